/*
 * Opens each of the twelve chart screens the way Homepage does and checks the texts, face
 * drawables, navigation intents and share pictures they produce from rows inserted for user 17913.
 * start() must run first: it places the asset database at CommonData's path, starts MainActivity
 * so the screen is measured, and opens the local database that hourly() and sleep() write into.
 * open() launches a screen for a day of May 2014, tap() sends touch events and idles the looper,
 * and the assert helpers read the views and the next started intent.
 */
package com.fenvomex.activitytracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.fenvomex.activitytracker.calorie.CalorieDay;
import com.fenvomex.activitytracker.calorie.CalorieMonth;
import com.fenvomex.activitytracker.calorie.CalorieWeek;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;
import com.fenvomex.activitytracker.sleep.SleepDay;
import com.fenvomex.activitytracker.sleep.SleepMonth;
import com.fenvomex.activitytracker.sleep.SleepWeek;
import com.fenvomex.activitytracker.statictime.StatictimeDay;
import com.fenvomex.activitytracker.statictime.StatictimeMonth;
import com.fenvomex.activitytracker.statictime.StatictimeWeek;
import com.fenvomex.activitytracker.step.StepDay;
import com.fenvomex.activitytracker.step.StepMonth;
import com.fenvomex.activitytracker.step.StepWeek;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The twelve chart screens (step, calorie, sedentary, sleep by day, week and month) opened as
 * Homepage opens them, on the user's rows for Tuesday 2014-05-20.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void start() {
        // This must precede any database use, because it creates the database file at the path the
        // screens read.
        AppStorage.firstStart(context);
        // The app's start measures the screen for the charts.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets the measurement posted by the start complete before any chart is drawn.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        db = new Shared_tool(context).getDbLocal();
    }

    // ---------------------------------------------------------------- step

    @Test
    public void stepDayShowsTheDaysStepsDistanceAndFace() {
        hourly("resultstep", "2014-05-20", null, 8000);
        // Distance 523400 shows as 5.23 km, so it is divided by 100000.
        hourly("resultdistance", "2014-05-20", null, 523400);
        Activity day = open(StepDay.class, 20);
        assertTrue(texts(day).contains("8000 steps  5.23 km"));
        assertTrue(texts(day).contains("Good"));
        assertFace(day, R.id.ll_Face, R.drawable.face_good);
    }

    @Test
    public void stepWeekAveragesTheDaysWithData() {
        hourly("resultstep", "2014-05-20", null, 9000);
        hourly("resultstep", "2014-05-15", null, 6000);
        // The 13th lies outside the week of the 20th, so its 30000 is left out: (9000 + 6000) / 2
        // = 7500.
        hourly("resultstep", "2014-05-13", null, 30000);
        hourly("resultdistance", "2014-05-20", null, 700000);
        Activity week = open(StepWeek.class, 20);
        // The average distance of 7 km is 700000 over the one day that has a distance row.
        assertTrue(texts(week).contains("Daily average: 7500 steps\n\nAverage distance: 7 km"));
        assertFace(week, R.id.ll_stepWeekFace, R.drawable.face_good);
    }

    @Test
    public void stepArrowReloadsTheDayAndTabCarriesIt() {
        hourly("resultstep", "2014-05-19", null, 4000);
        hourly("resultdistance", "2014-05-19", null, 300000);
        Activity day = open(StepDay.class, 20);
        // The left arrow reloads the same screen for the 19th; the month tab then carries 19
        // onward.
        tap(day, R.id.ll_arrow_left);
        assertTrue(texts(day).contains("MAY  19, 2014"));
        assertTrue(texts(day).contains("4000 steps  3.00 km"));
        assertFace(day, R.id.ll_Face, R.drawable.face_notgood);
        tap(day, R.id.ll_month);
        assertMovedTo(day, StepMonth.class, 19);
    }

    // ---------------------------------------------------------------- calorie

    @Test
    public void calorieDayShowsBurnedExerciseFromIntensityAndWeight() {
        hourly("resultcalorie", "2014-05-20", null, 2300000);
        hourly("resultintensity", "2014-05-20", 1, 30);
        hourly("resultintensity", "2014-05-20", 2, 15);
        hourly("resultintensity", "2014-05-20", 3, 6);
        // Exercise time 30 + 15 + 6 = 51 min; exercise kcal 65 + 65 + 45.5 = 175.5, shown as 176;
        // 2300000 shows as 2300 kcal.
        List<String> texts = texts(open(CalorieDay.class, 20));
        // 65 kg: 30 min x 2 + 15 min x 4 + 6 min x 7 kcal per kg-hour
        assertTrue(texts.containsAll(Arrays.asList("Exercise: 176 kcal", "Total burned: 2300 kcal",
                "Exercise time: 0 h 51 min", "Calories burned: 2300 kcal", "Great job")));
    }

    @Test
    public void calorieMonthAveragesTheDaysWithData() {
        hourly("resultcalorie", "2014-05-01", null, 1800000);
        hourly("resultcalorie", "2014-04-20", null, 1600000);
        // April 19 is outside the month ending on the 20th: (1800 + 1600) / 2 = 1700, and 500
        // still to burn implies a 2200 target.
        hourly("resultcalorie", "2014-04-19", null, 9000000);
        Activity month = open(CalorieMonth.class, 20);
        assertTrue(texts(month).contains("Daily average: 1700 kcal\n\nStill to burn: 500 kcal"));
        assertFace(month, R.id.ll_calMonthFace, R.drawable.face_soso);
    }

    @Test
    public void calorieArrowMovesTheWeekAndTabCarriesIt() {
        hourly("resultcalorie", "2014-05-21", null, 2800000);
        Activity week = open(CalorieWeek.class, 20);
        // The arrow id is used as spelled in the layout; 2800 exceeds the 2200 target, and the
        // remainder stops at 0 instead of going negative.
        tap(week, R.id.ll_arrow_rigth);
        assertTrue(texts(week).contains("Daily average: 2800 kcal\n\nStill to burn: 0 kcal"));
        tap(week, R.id.ll_Day);
        assertMovedTo(week, CalorieDay.class, 21);
    }

    // ---------------------------------------------------------------- sedentary

    @Test
    public void statictimeDayTakesTheInBedMinutesOff() {
        hourly("resultintensity", "2014-05-20", 0, 600, 7, 30, 40, 50, 20, 10, 60, 60, 30, 20, 10, 40, 50, 20, 30, 40, 60, 60);
        // The night begins on the 19th at 23:10 with 435 minutes in bed, and those minutes are
        // subtracted from the 20th's 600 sedentary minutes.
        sleep("2014-05-20", 19, 23, 10, 435, 420);
        Activity day = open(StatictimeDay.class, 20);
        // in bed 23:10-06:25: 600 - 435 minutes; the hours still at 40 or more count as alerts
        assertTrue(texts(day).containsAll(Arrays.asList("2 hr 45 min", "Sedentary alerts: 9 times", "Fair")));
        assertFace(day, R.id.ll_Face, R.drawable.face_soso);
    }

    @Test
    public void statictimeWeekAveragesTheDaysWithDataIntoContiguousBands() {
        hourly("resultintensity", "2014-05-20", 0, 200);
        hourly("resultintensity", "2014-05-16", 0, 280);
        hourly("resultintensity", "2014-05-13", 0, 900);
        Activity week = open(StatictimeWeek.class, 20);
        // The 13th is outside the week: (200 + 280) / 2 = 240 min, which is 4 hr 0 min.
        assertTrue(texts(week).containsAll(Arrays.asList("Daily average: 4 hr 0 min", "Good")));
        assertFace(week, R.id.ll_statictimeWeekFace, R.drawable.face_good);
    }

    @Test
    public void statictimeArrowMovesTheMonthAndTabCarriesIt() {
        hourly("resultintensity", "2014-04-19", 0, 660);
        Activity month = open(StatictimeMonth.class, 20);
        // April 19 is not in the month of the 20th, so the average is 0 until the arrow moves back
        // a month; then 660 min is 11 hr.
        assertTrue(texts(month).contains("Daily average: 0 hr 0 min"));
        tap(month, R.id.ll_arrow_left);
        assertTrue(texts(month).containsAll(Arrays.asList("Daily average: 11 hr 0 min", "Fair")));
        tap(month, R.id.ll_Week);
        assertMovedTo(month, StatictimeWeek.class, 19);
    }

    // ---------------------------------------------------------------- sleep

    @Test
    public void sleepDayShowsTheNightBeforeNoonWithItsEfficiency() {
        sleep("2014-05-20", 19, 23, 10, 435, 380);
        sleep("2014-05-21", 20, 22, 0, 500, 470);
        List<String> texts = texts(open(SleepDay.class, 20));
        // 380 minutes asleep are 6 hr 20 min; 79% and 1hr40min both agree with an eight-hour
        // measure (380/480 and 480 - 380); 88% and 20 min come from the inserted efficiency row
        // and the 1200 s until sleep.
        assertTrue(texts.containsAll(Arrays.asList("6 hr 20 min", "79%", "88%", " 20 min", "1hr40min",
                "A little short of sleep")));
    }

    @Test
    public void sleepWeekAveragesTheNightsWithData() {
        sleep("2014-05-20", 19, 23, 10, 435, 400);
        sleep("2014-05-16", 15, 23, 10, 435, 500);
        sleep("2014-05-13", 12, 23, 10, 435, 100);
        Activity week = open(SleepWeek.class, 20);
        // The 13th is outside the week: (400 + 500) / 2 = 450 min, which is 7 hr 30 min.
        assertTrue(texts(week).containsAll(Arrays.asList("7 hr 30 min", "A little short of sleep")));
        assertFace(week, R.id.ll_Face, R.drawable.face_good);
    }

    @Test
    public void sleepDatePickerLoadsThatNightAndTabCarriesIt() {
        sleep("2014-05-10", 9, 22, 0, 540, 500);
        Activity day = open(SleepDay.class, 20);
        day.findViewById(R.id.ll_date).performLongClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 4 is May.
        picker.updateDate(2014, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(day).containsAll(Arrays.asList("MAY  10, 2014", "8 hr 20 min", "Plenty of sleep")));
        tap(day, R.id.ll_Month);
        assertEquals(6, shadowOf(day).peekNextStartedActivity().getIntExtra("Week", -1));   // a Saturday
        assertMovedTo(day, SleepMonth.class, 10);
    }

    /** Every screen's date picker: the weekday passed on is the picked day's. */
    @Test
    public void datePickerPassesOnThePickedDaysWeekday() {
        for (Class<? extends Activity> screen : Arrays.asList(StepDay.class, StepWeek.class, StepMonth.class,
                CalorieDay.class, CalorieWeek.class, CalorieMonth.class, StatictimeDay.class, StatictimeWeek.class,
                StatictimeMonth.class, SleepDay.class, SleepWeek.class, SleepMonth.class)) {
            Activity activity = open(screen, 20);
            activity.findViewById(R.id.ll_date).performLongClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2014, 4, 10);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Screens carry one of two home button ids; whichever one the layout has is tapped.
            tap(activity, activity.findViewById(R.id.ll_homepage) != null ? R.id.ll_homepage : R.id.ll_homepage_bm);
            Intent home = shadowOf(activity).getNextStartedActivity();
            // Each screen must pass on the picked day, 10, and its weekday, 6, counting Sunday as
            // 0.
            assertEquals(screen.getSimpleName(), Arrays.asList(10, 6), Arrays.asList(home.getIntExtra("Day", 0), home.getIntExtra("Week", -1)));
        }
    }

    // ---------------------------------------------------------------- share

    /** Every screen writes its own picture: the screen as shown, a fresh JPEG under the app folder. */
    @Test
    public void shareSendsAJpegOfTheScreenAsShown() throws Exception {
        hourly("resultstep", "2014-05-20", null, 8000, 7, 500, 900, 1200, 300, 0, 0, 0, 800, 2000, 1500, 700);
        hourly("resultcalorie", "2014-05-20", null, 2000000, 7, 90000, 120000, 150000, 80000, 70000, 60000, 100000, 200000);
        hourly("resultintensity", "2014-05-20", 0, 300, 8, 40, 50, 20, 10, 60, 60, 30);
        sleep("2014-05-20", 19, 23, 10, 435, 380);
        for (Class<? extends Activity> screen : Arrays.asList(StepDay.class, StepWeek.class, StepMonth.class,
                CalorieDay.class, CalorieWeek.class, CalorieMonth.class, StatictimeDay.class, StatictimeWeek.class,
                StatictimeMonth.class, SleepDay.class, SleepWeek.class, SleepMonth.class)) {
            Activity activity = open(screen, 20);
            Bitmap shown = picture(activity);
            long written = 0;
            // Sharing twice checks that the second picture overwrites the first file.
            for (int share = 0; share < 2; share++) {
                tap(activity, R.id.ll_community);
                // The started intent is a chooser; the send intent travels inside it as
                // EXTRA_INTENT.
                Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(screen.getSimpleName(), Arrays.asList(Intent.ACTION_SEND, "image/jpeg"), Arrays.asList(send.getAction(), send.getType()));
                File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
                // The picture is written into the same folder as the database.
                assertEquals(new File(CommonData.getDbPath()).getParentFile(), file.getParentFile());
                byte[] jpeg = Files.readAllBytes(file.toPath());
                // a second share replaces the file rather than adding to it
                assertTrue(screen.getSimpleName(), jpeg.length > 0 && (written == 0 || written == jpeg.length));
                written = jpeg.length;
                assertTrue(screen.getSimpleName(), resembles(shown, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A result row: the total and, from the given hour on, the hourly values (others 0). */
    private void hourly(String table, String date, Integer kind, int total, int... fromHourThenValues) {
        // Each row starts with the user id and the date; only tables with a kind column receive
        // the kind.
        List<Object> row = new ArrayList<Object>(Arrays.asList(17913, date));
        if (kind != null) {
            row.add(kind);
        }
        for (int hour = 1; hour <= 24; hour++) {
            // The first vararg is the starting hour, so hour h gets values[h - start + 1]; with
            // start 7, hour 7 gets values[1]; hours outside the given values, and all hours when
            // none are passed, get 0.
            int i = fromHourThenValues.length == 0 ? 0 : hour - fromHourThenValues[0] + 1;
            row.add(i >= 1 && i < fromHourThenValues.length ? fromHourThenValues[i] : 0);
        }
        row.add(total);
        // One placeholder per column, so the insert matches the row whatever its length.
        db.execSQL("insert into " + table + " values (" + "?,".repeat(row.size() - 1) + "?)", row.toArray());
    }

    /** A night going to bed on May bedDay at hh:mm, asleep 20 min later, up after inBed minutes. */
    private void sleep(String date, int bedDay, int hh, int mm, int inBed, int asleep) {
        Calendar bed = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds, so the stored times land exactly on
        // the minute.
        bed.clear();
        bed.set(2014, Calendar.MAY, bedDay, hh, mm);
        long on = bed.getTimeInMillis() / 1000;
        long off = on + inBed * 60L;
        // Columns after the episode fields: bed time, asleep 1200 s later, awake 900 s before
        // getting up, up time, and the minutes asleep.
        db.execSQL("insert into resultsleepmng values (17913,?,1,90,?,?,?,?,?)",
                new Object[] {date, on, on + 1200, off - 900, off, asleep});
        // Every night receives the same efficiency row, ending in 88.
        db.execSQL("insert into resultsleepeffi values (17913,?,1,90,20,15,2,88)", new Object[] {date});
    }

    /** Opens a chart screen as Homepage does, on May day 2014 (the 20th is a Tuesday). */
    private static Activity open(Class<? extends Activity> screen, int day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("UserName", "demo").putExtra("UserID", "17913")
                .putExtra("Year", 2014).putExtra("Month", 5).putExtra("Day", day).putExtra("Week", (day + 3) % 7);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling 3 seconds lets loading and drawing posted during setup finish before the test
        // reads the views.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    private static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A down and then an up event are sent at (1, 1), 10 ms apart, so handlers that watch
        // touches fire the same way a click would trigger them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static void assertMovedTo(Activity from, Class<? extends Activity> screen, int day) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("17913", 2014, 5, day), Arrays.asList(next.getStringExtra("UserID"),
                next.getIntExtra("Year", 0), next.getIntExtra("Month", 0), next.getIntExtra("Day", 0)));
        // Moving to another screen must also finish the current one.
        assertTrue(from.isFinishing());
    }

    private static void assertFace(Activity activity, int id, int face) {
        // Compares the resource the face view's background was created from.
        assertEquals(face, shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId());
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        StartApp.collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The window as the user sees it, as the start saves it: the views and the surfaces' pictures. */
    private static Bitmap picture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        // View.draw does not paint surface contents, so those are drawn onto the same canvas
        // afterwards.
        StartApp.drawSurfaces(root, canvas);
        return picture;
    }

    /** Same size, and on average each colour channel within JPEG's loss. */
    private static boolean resembles(Bitmap a, Bitmap b) {
        if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
            return false;
        }
        int[] p = new int[a.getWidth() * a.getHeight()];
        int[] q = new int[p.length];
        a.getPixels(p, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
        b.getPixels(q, 0, a.getWidth(), 0, 0, a.getWidth(), a.getHeight());
        long diff = 0;
        for (int i = 0; i < p.length; i++) {
            // Shifts 0, 8 and 16 compare blue, green and red; alpha is skipped.
            for (int shift = 0; shift < 24; shift += 8) {
                diff += Math.abs(((p[i] >> shift) & 0xff) - ((q[i] >> shift) & 0xff));
            }
        }
        // Integer division: with 100 x 100 pixels the divisor is 30000, so a total difference
        // below 240000 passes.
        return diff / (3L * p.length) < 8;
    }
}
