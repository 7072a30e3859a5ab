/*
 * Tests Homepage in Robolectric by starting it the way the app does and then working its views,
 * dialogs and started intents. start() runs MainActivity's delayed jump. homepage() clears the
 * first-run flag in Login_Info and opens Homepage with that jump's intent, so the page gets
 * MainActivity's extras. Each test begins from the state AppStorage.firstStart sets up, plus
 * whatever database rows and preference values the test writes itself. pixels() counts
 * exact-colour pixels in a ring's surface bitmap, which lets tests compare how full a ring is
 * between days without knowing how it is drawn.
 */
package com.fenvomex.activitytracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvomex.activitytracker.blue.DeviceScanActivity;
import com.fenvomex.activitytracker.calorie.CalorieDay;
import com.fenvomex.activitytracker.guidance.GuidanceTest;
import com.fenvomex.activitytracker.guidance.Guidance_02;
import com.fenvomex.activitytracker.setup.Setuppage;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.sleep.SleepDay;
import com.fenvomex.activitytracker.statictime.StatictimeDay;
import com.fenvomex.activitytracker.step.StepDay;

import host.DeviceSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

    /**
     * STEP_RING is also RING_COLOURS[0], so the step ring can be counted on its own after the
     * arrow moves the day.
     */
    private static final int STEP_RING = Color.parseColor("#00bea7");
    /**
     * RING_COLOURS and CIRCLES are index-matched: ring i inside CIRCLES[i] is drawn in
     * RING_COLOURS[i], in step, calorie, static and sleep order.
     */
    private static final int[] RING_COLOURS = {STEP_RING, Color.parseColor("#cc0212"), Color.parseColor("#7d00bf"), Color.parseColor("#005fbf")};
    /**
     * GRAY is the unfilled part of a ring: the less of the target reached, the more of it there
     * is.
     */
    private static final int GRAY = Color.parseColor("#dddcdd");
    private static final int[] CIRCLES = {R.id.ll_stepCircle, R.id.ll_calCircle, R.id.ll_staticCircle, R.id.ll_sleepCircle};

    /**
     * JUnit makes a new instance for each test, so every test gets its own handle on the
     * preferences MainActivity and Homepage read.
     */
    private final SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("Login_Info", 0);

    @Before
    public void firstStart() {
        // ringsShowThePickedDaysRowsAndTheDayBeforeAfterTheArrow opens the database with flags 0,
        // which has no create flag, so it relies on this having run first.
        AppStorage.firstStart(RuntimeEnvironment.getApplication());
    }

    /** The app's start: MainActivity's jump after 500 ms, to the page it names. */
    private static Intent start() {
        // setup() takes the activity through create, start and resume, which is when the delayed
        // jump gets posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the clock 500 ms lets the posted jump run; getNextStartedActivity also removes
        // the intent, so each call sees only the latest start.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return shadowOf(main).getNextStartedActivity();
    }

    /** A later run's start: the Homepage MainActivity opens. */
    private Homepage homepage() {
        // commit() writes synchronously, so the flag is stored before MainActivity reads it inside
        // start().
        login.edit().putBoolean("Initial_Login", false).commit();
        Homepage page = Robolectric.buildActivity(Homepage.class, start()).setup().get();
        // One second of looper time lets the page's posted loading and drawing finish before tests
        // read its views.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return page;
    }

    private static int pixels(Homepage page, int circle, int colour) {
        // The circle layout's first child is the SurfaceView; its DeviceSurfaceView shadow holds
        // the bitmap the app drew.
        View surface = ((ViewGroup) page.findViewById(circle)).getChildAt(0);
        Bitmap ring = ((DeviceSurfaceView) Shadow.extract(surface)).getSurfaceBitmap();
        int[] all = new int[ring.getWidth() * ring.getHeight()];
        // getPixels fills all row by row with a stride of the bitmap width, so each pixel is read
        // once.
        ring.getPixels(all, 0, ring.getWidth(), 0, 0, ring.getWidth(), ring.getHeight());
        int n = 0;
        for (int p : all) {
            // Only exact matches count, so blended edge pixels are left out; the counts are only
            // good for comparing against each other.
            n += p == colour ? 1 : 0;
        }
        return n;
    }

    /** A dialog button as the user presses it: its listener runs from the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A result row of the profile's user: u_id, then lead (the date, and the kind where there is one), hours, total. */
    private static String row(String lead, int total) {
        // Builds a row of 24 zero hour columns before the total, for example row("'2014-05-20'",
        // 5000) gives (17913,'2014-05-20',0,…,0,5000).
        return "(17913," + lead + ",0".repeat(24) + "," + total + ")";
    }

    @Test
    public void firstRunOpensTheGuideAndLaterRunsTheHomepage() {
        // Before the flag is cleared the app counts as on its first run, so the jump goes to the
        // guide.
        assertEquals(Guidance_02.class.getName(), start().getComponent().getClassName());
        login.edit().putBoolean("Initial_Login", false).commit();
        Intent later = start();
        assertEquals(Homepage.class.getName(), later.getComponent().getClassName());
        // A later run opens Homepage with EnterPassword set, which is what makes the PIN check
        // possible.
        assertTrue(later.getBooleanExtra("EnterPassword", false));
    }

    @Test
    public void ringsShowThePickedDaysRowsAndTheDayBeforeAfterTheArrow() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(CommonData.getDbPath(), null, 0);
        // Two step days go in, so moving back one day still leaves a smaller step ring to draw.
        db.execSQL("insert into resultstep values " + row("'2014-05-20'", 5000) + "," + row("'2014-05-19'", 2000));
        // Calories are stored as kcal × 1000, so 1100000 is 1100 kcal.
        db.execSQL("insert into resultcalorie values " + row("'2014-05-20'", 1100000));
        // The intensity row has an extra kind column, here 0, before the hours.
        db.execSQL("insert into resultintensity values " + row("'2014-05-20',0", 600));
        Calendar bed = Calendar.getInstance();
        // Calendar months count from 0, so 4 is May: bed time is 23:00 on the 19th, which is the
        // night before the row's date.
        bed.set(2014, 4, 19, 23, 0, 0);
        long on = bed.getTimeInMillis() / 1000;
        // The four times run from bed time to eight hours (28800 s) later, with ten minutes in
        // from each end.
        db.execSQL("insert into resultsleepmng values (17913,'2014-05-20',1,80,?,?,?,?,450)", new Object[] {on, on + 600, on + 8 * 3600 - 600, on + 8 * 3600});
        db.close();
        // The target is stored as display text with a grouping comma, and the step ring is
        // measured against it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Targetset_PREF", 0).edit().putString("Targetset_STEPS", "5,000").commit();
        Homepage page = homepage();
        // The greeting has two spaces before the name.
        assertEquals("Hello,  Demo User", ((TextView) page.findViewById(R.id.tv_User)).getText().toString());

        page.findViewById(R.id.ll_date).performLongClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 again means May, so the picker is set to 20 May 2014, the date of every row
        // inserted above.
        picker.updateDate(2014, 4, 20);
        click(picker, AlertDialog.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("MAY  20, 2014", ((TextView) page.findViewById(R.id.tv_Date)).getText().toString());
        int[] day = new int[4];
        for (int i = 0; i < 4; i++) {
            day[i] = pixels(page, CIRCLES[i], RING_COLOURS[i]);
            // Every ring has a row for the 20th, so each must draw some of its colour.
            assertTrue("ring " + i, day[i] > 0);
        }
        // Gray pixels counted while the step ring is at its target, to compare with the 19th's
        // count.
        int grayAtTarget = pixels(page, R.id.ll_stepCircle, GRAY);

        GuidanceTest.tap(page.findViewById(R.id.ll_arrow_left));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("MAY  19, 2014", ((TextView) page.findViewById(R.id.tv_Date)).getText().toString());
        int steps = pixels(page, R.id.ll_stepCircle, STEP_RING);
        // 2000 of the 5000-step target must draw fewer step pixels than the full 5000, but still
        // some.
        assertTrue(steps > 0 && steps < day[0]);
        // 5000 steps fill the ring against the 5,000 target; 2000 leave most of it gray.
        assertTrue(grayAtTarget * 4 < pixels(page, R.id.ll_stepCircle, GRAY));
        // Only the step table has a row for the 19th, so the other three rings draw none of their
        // colour.
        for (int i = 1; i < 4; i++) {
            assertEquals("ring " + i, 0, pixels(page, CIRCLES[i], RING_COLOURS[i]));
        }
        GuidanceTest.tap(page.findViewById(R.id.ll_step_button));
        // The Week extra sent with the step page names the shown day's weekday.
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("Week", -1));   // a Monday
    }

    @Test
    public void pinLockAsksAgainAfterAWrongPinAndCancelCloses() {
        // With the switch on, Homepage asks for this PIN because start() passes EnterPassword.
        login.edit().putBoolean("Login_Password_Switch", true).putString("Login_Password", "4321").commit();
        Homepage page = homepage();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("1111");
        click(ask, AlertDialog.BUTTON_POSITIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A wrong PIN opens a new dialog instead of keeping the old one, so both the identity and
        // the showing state are checked.
        assertTrue(again != ask && again.isShowing());
        ((EditText) shadowOf(again).getView()).setText("4321");
        click(again, AlertDialog.BUTTON_POSITIVE);
        // With the right PIN no further dialog appears and the one shown closes.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == again && !again.isShowing());
        assertFalse(page.isFinishing());

        // A second open with the PIN still on shows the lock again.
        page = homepage();
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        locked.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Either result of Back is accepted here, and only Cancel is required to close the page.
        assertTrue(locked.isShowing() || page.isFinishing());
        click(locked, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
    }

    @Test
    public void buttonsOpenTheirPagesOnTheShownDayAndBackAsksFirst() {
        // pages and buttons are index-matched: button i must start pages[i].
        Class<?>[] pages = {StepDay.class, CalorieDay.class, StatictimeDay.class, SleepDay.class, Setuppage.class};
        int[] buttons = {R.id.ll_step_button, R.id.ll_cal_button, R.id.ll_static_button, R.id.ll_sleep_button, R.id.ll_setuppage_bm};
        for (int i = 0; i < buttons.length; i++) {
            // A new Homepage for each button, moved back a day by the arrow, so the Day extra has
            // to come from the shown day and not from today.
            Homepage page = homepage();
            GuidanceTest.tap(page.findViewById(R.id.ll_arrow_left));
            GuidanceTest.tap(page.findViewById(buttons[i]));
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(pages[i].getName(), opened.getComponent().getClassName());
            assertEquals(page.var_day, opened.getIntExtra("Day", 0));
            assertEquals("17913", opened.getStringExtra("UserID"));
            if (pages[i] == StatictimeDay.class) {
                // StatictimeDay is also built from the intent, so an exception during its startup
                // with these extras fails the test.
                Robolectric.buildActivity(StatictimeDay.class, opened).setup();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
        Homepage page = homepage();
        page.onBackPressed();
        // Back opens a confirm dialog: the negative button keeps the page open and the positive
        // one finishes it.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(page.isFinishing());
        page.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareSendsTheWrittenPictureAndSyncOpensTheScanThatBackLeaves() throws Exception {
        // Running AsyncTasks inline means the picture is written before the share tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Homepage page = homepage();
        GuidanceTest.tap(page.findViewById(R.id.ll_community));
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Comparing canonical files ignores differences in how the same path is written.
        assertEquals(new File(CommonData.getDbDir(), "bluetoothBackground.jpg").getCanonicalFile(), picture.getCanonicalFile());
        try (FileInputStream in = new FileInputStream(picture)) {
            // A JPEG file starts with the bytes FF D8.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }

        // Deleting the picture first proves that the sync tap writes it again.
        picture.delete();
        GuidanceTest.tap(page.findViewById(R.id.ll_sync_bn));
        assertTrue(picture.length() > 0);
        Intent scanning = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceScanActivity.class.getName(), scanning.getComponent().getClassName());

        // No band in range: the scan lists nothing, and Back returns to Homepage for today.
        DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class, scanning).setup().get();
        // Ten seconds lets the scan run with no band found.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(0, scan.getListView().getCount());
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
        Intent back = shadowOf(scan).getNextStartedActivity();
        // The default of true means that a missing EnterPassword extra also fails, so Back has to
        // send false explicitly.
        assertFalse(back.getBooleanExtra("EnterPassword", true));
        Homepage again = Robolectric.buildActivity(Homepage.class, back).setup().get();
        // The page opened by Back shows today's date, not a day picked earlier.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), again.var_day);
    }
}
