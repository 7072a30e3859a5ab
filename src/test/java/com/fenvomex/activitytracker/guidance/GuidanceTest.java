/*
 * Walks the guidance pages by simulated taps and swipes, checking which page each gesture starts
 * and which picture a page shows. Each next page is built from the intent its predecessor started,
 * so extras carry over as they do in the app. Pictures are compared by the drawable resource that
 * a view's background was created from.
 */
package com.fenvomex.activitytracker.guidance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.setup.Illustrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    /**
     * Dispatches a down and an up at (5, 5), 50 ms apart, straight to the view.
     */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Sends a down, a move halfway and an up 40 ms later, all at y 600, to the whole activity;
     * going from 600 to 200 is a 400 px swipe to the left.
     */
    private static void fling(Activity page, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 600, 0));
    }

    /** The page the app started next, opened as the host opens it. */
    private static Activity next(Activity page, Class<? extends Activity> expected) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static int picture(Activity page, int id) {
        // Robolectric records the resource a drawable was made from, so the background can be
        // compared with R.drawable ids.
        return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static Activity page(Class<? extends Activity> cls, Intent extras) {
        // The caller's intent keeps its extras and only gets its class set.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void choiceOnPage3PicksThePicturesTheLaterPagesShow() {
        // Each row holds the option to tap on page 3, then the picture page 4 and page 5 must show
        // for it.
        int[][] choices = {{R.id.ll_a, R.drawable.guidance_04a, R.drawable.guidance_05a}, {R.id.ll_b, R.drawable.guidance_04b, R.drawable.guidance_05b}};
        for (int[] choice : choices) {
            Activity page = page(Guidance_02.class, new Intent());
            tap(page.findViewById(R.id.ll_next));
            page = next(page, Guidance_03.class);
            tap(page.findViewById(choice[0]));
            page = next(page, Guidance_04.class);
            assertEquals(choice[1], picture(page, R.id.ll_Guidance));
            // Swiping left from page 4 opens page 5.
            fling(page, 600, 200);
            page = next(page, Guidance_05.class);
            assertEquals(choice[2], picture(page, R.id.ll_Guidance));
            // ll_front leads back to page 4, which must still show the chosen picture.
            tap(page.findViewById(R.id.ll_front));
            assertEquals(choice[1], picture(next(page, Guidance_04.class), R.id.ll_Guidance));
        }
        // Page 17 of section 1 leads on to Homepage.
        Activity last = page(Guidance_17.class, new Intent().putExtra("SECTION", 1));
        tap(last.findViewById(R.id.ll_next));
        next(last, Homepage.class);
    }

    @Test
    public void guideOpenedFromHelpReturnsThereWithTheUsersDate() {
        // Marks the guide as opened from Help.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login_Info", 0).edit().putBoolean("Navigation", true).commit();
        Intent fromHelp = new Intent().putExtra("UserName", "Demo User").putExtra("Year", 2014).putExtra("Month", 5).putExtra("Day", 20);
        // fromHelp is copied, so SECTION does not stay in it for page 17 below.
        Activity page = page(Guidance_09.class, new Intent(fromHelp).putExtra("SECTION", 1));
        tap(page.findViewById(R.id.ll_xx));
        assertEquals(20, next(page, Illustrate.class).getIntent().getIntExtra("Day", 0));
        page = page(Guidance_17.class, new Intent(fromHelp));
        // Without SECTION, a left swipe on page 17 goes to Illustrate and carries the user's
        // extras.
        fling(page, 600, 200);
        assertEquals("Demo User", next(page, Illustrate.class).getIntent().getStringExtra("UserName"));
    }

    @Test
    @Config(qualifiers = "uk-rUA")
    public void textPicturesFollowTheLanguage() {
        page(Guidance_02.class, new Intent());
        Activity page = page(Guidance_14.class, new Intent().putExtra("SECTION", 0));
        // Under the Ukrainian locale, page 14 shows the _ua text picture.
        assertEquals(R.drawable.guidance_14_text_ua, picture(page, R.id.ll_showText));
    }
}
