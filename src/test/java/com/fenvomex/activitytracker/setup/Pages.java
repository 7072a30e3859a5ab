package com.fenvomex.activitytracker.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvomex.activitytracker.AppStorage;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: walks the setup pages the way a user does, from Homepage's setup button on. */
final class Pages {

    private Pages() {
    }

    /** The database's first start, Homepage (first run), then its setup button: Setuppage. */
    static Setuppage setuppage() {
        AppStorage.firstStart(RuntimeEnvironment.getApplication());
        Homepage home = open(new Intent(RuntimeEnvironment.getApplication(), Homepage.class));
        return (Setuppage) tapTo(home, home.findViewById(R.id.ll_setuppage_bm), Setuppage.class);
    }

    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T page = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return page;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger down and up on the view, as its touch listener sees it. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The activity this page started last, checked for its class; null when none. */
    static Intent started(Activity page) {
        return shadowOf(page).getNextStartedActivity();
    }

    static Intent startedTo(Activity page, Class<?> expected) {
        Intent next = started(page);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the view and opens the page it starts, which must be of the expected class. */
    static Activity tapTo(Activity page, View view, Class<?> expected) {
        tap(view);
        return open(startedTo(page, expected));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        idle();
    }

    /** Types into the PIN dialog showing and presses OK. */
    static void typeAndOk(String text) {
        ViewGroup content = (ViewGroup) dialog().getWindow().getDecorView();
        field(content, 0).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The n-th EditText under the group, in layout order. */
    static EditText field(ViewGroup group, int n) {
        int[] left = {n};
        return find(group, left);
    }

    private static EditText find(ViewGroup group, int[] left) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && left[0]-- == 0) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = find((ViewGroup) child, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
