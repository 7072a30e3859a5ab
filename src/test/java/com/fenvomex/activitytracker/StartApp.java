/*
 * Walks the app screen by screen from the launcher activity, chaining through the intent each
 * activity starts. Every screen is built with Robolectric and idled for 3 s so its timers fire.
 * After that collect gathers its visible texts, and the decor view is drawn to a bitmap with each
 * surface's bitmap laid on top by drawSurfaces. The walk ends when a screen starts nothing, or
 * after 10 screens.
 */
package com.fenvomex.activitytracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import host.DeviceSurfaceView;

/**
 * The start: does the host's part and no more. Starts the manifest's launcher activity, lets its
 * timers run, follows each activity the app starts, and for each screen prints the activity's name
 * and visible texts and saves target/screens/n-Activity.png. Run with
 *
 *   mvn -q test -Dtest=StartApp                          (first run)
 *   mvn -q test -Dtest=StartApp -Dstart.laterRun=true    (a later run)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the system property is the text "true", ignoring
        // case.
        if (Boolean.getBoolean("start.laterRun")) {
            app.getSharedPreferences("Login_Info", Activity.MODE_PRIVATE).edit().putBoolean("Initial_Login", false).commit();
        }
        // The path is relative to the working directory, which is the project folder under Maven.
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of 10 stops the walk if screens keep starting one another in a loop.
        for (int n = 1; intent != null && n <= 10; n++) {
            // asSubclass throws if the started class is not an Activity, which ends the run with
            // an error.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<String>();
            collect(root, texts);
            System.out.println(n + " " + cls.getSimpleName() + " " + texts);
            // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out view still gets
            // a 1×1 picture.
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            root.draw(canvas);
            // Surfaces are drawn after the view tree so they show on top, as they do on a device.
            drawSurfaces(root, canvas);
            try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + cls.getSimpleName() + ".png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // This consumes the next started intent; if there is none the result is null and the
            // loop stops.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are listed; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A surface's picture is not part of the view drawing: put each where its view is. */
    static void drawSurfaces(View view, Canvas canvas) {
        if (view instanceof SurfaceView) {
            // The bitmap is null for a surface the app has not drawn to, and that surface is then
            // left out.
            Bitmap surface = ((DeviceSurfaceView) Shadow.extract(view)).getSurfaceBitmap();
            if (surface != null) {
                int[] at = new int[2];
                // Window coordinates match the decor view's canvas, because the decor view sits at
                // the window's origin.
                view.getLocationInWindow(at);
                canvas.drawBitmap(surface, at[0], at[1], null);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }
}
