/*
 * Runs the results library end to end on one fresh database and prints each answer instead of
 * asserting it. The user is inserted first, because every later call works on UID, the u_id that
 * profile receives. The two-day upload is analysed next, which fills the hourly and sleep rows
 * that the 2015/01/06-07 sleep, diary, intensity and activity queries read. Weight-plan, diet,
 * menu and activity calls write their own rows before the views that read them.
 */
package com.example.analysisserver;

import android.database.sqlite.SQLiteDatabase;

import com.example.resultselect.resultshow;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The results library at work: a DBHelper database, a two-day raw upload analysed by
 * AnalysisServer, and a few answers of resultshow from each group.
 * Run with: mvn -q test -Dtest=AnalysisExample
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisExample {

    @Test
    public void run() throws Exception {
        // openDb deletes any earlier example.db, so repeated runs never add to old rows.
        SQLiteDatabase db = LibraryFixture.openDb("example.db");
        resultshow show = new resultshow(db);
        String uid = LibraryFixture.UID;

        LibraryFixture.addUser(show);
        show.UserProfile_updateUser("demo_user", "1234", "", "", "", "Demo Two", "1984/1/1", "1", "170", "72",
                "A123456789", "0912345678", "demo@example.com");
        print("user profile (inserted, updated)", show.UserProfile_selectUser("demo_user", "1234"));
        // The analysis must come before the queries below, since they read the rows it writes for
        // those two days.
        print("analysis of 2015/01/06-07", Boolean.toString(LibraryFixture.analyse(db, LibraryFixture.twoDays())));

        print("weight plan add", show.WeightPlan(uid, "add", "72", "72", "65", "2", "2015/01/01", "2015/06/30"));
        print("weight plan", show.WeightPlan(uid, "search", "", "", "", "", "", ""));
        // The trend is asked for the current day, so this answer depends on the date the example
        // runs.
        Calendar today = Calendar.getInstance();
        print("weight trend", show.WeightTrend(uid, Integer.toString(today.get(Calendar.YEAR)),
                Integer.toString(today.get(Calendar.MONTH) + 1), Integer.toString(today.get(Calendar.DAY_OF_MONTH)), 2));

        print("diet record", show.DietTransaction("", uid, "2015", "1", "6", "3", "ins", "2", "1"));
        // A second diet record for 2015/1/6, so the view and the balances below cover more than
        // one entry.
        show.DietTransaction("", uid, "2015", "1", "6", "5", "ins", "1", "2");
        print("diet view", show.DietView(uid, "2015", "1", "6", "diary-calorie"));
        print("calorie balance", show.CaloriesBalance(uid, "2015", "1", "6"));
        print("calorie balance week", show.CaloriesBalanceWeek(uid, "2015", "1", "8", 6));

        print("sleep bank", show.sleepBank(uid, "2015", "1", "7"));
        print("sleep observation", show.sleepObservation(uid, "2015", "1", "7"));
        print("sleep of the day", show.sleepSelectByDay("mng", uid, "2015", "1", "7"));
        print("sleep week", show.sleepSelectAvgWeek("effi", uid, "2015", "01", "07"));

        print("health diary", show.HealthDiary(uid, "2015", "1", "7"));
        String month = show.HealthDiary3(uid, "2015", "1");
        // Keeps only the part of the month answer from the 6th's entry up to the 8th's; if either
        // marker is missing, indexOf gives -1 and substring throws.
        print("health scores", month.substring(month.indexOf("2015/1/6-"), month.indexOf("2015/1/8-")));

        print("weight-loss menu add", show.WeightLossPackageAdd(uid, "2015", "1", "6", "3"));
        print("weight-loss menu", show.WeightLossPackageView(uid, "2015", "1", "6"));

        print("activity items", show.ActivityCaloriesItem(uid));
        print("activity add", show.ActivityCaloriesAdd(uid, "2015", "1", "6", "2-30-252"));
        print("activity view", show.ActivityCaloriesView(uid, "2015", "1", "6"));

        print("intensity", show.intensity("", uid, "2015", "01", "06"));
        print("intensity week", show.ResultIntensity_intensityWeek(uid, "2015", "1", "6"));
        print("activity week", show.activityAvgWeek("", uid, "2015", "01", "07"));
        print("steps by hour pairs", show.activityHistogramByDay("step", uid, "2015", "01", "06"));
        db.close();
    }

    private static void print(String what, String answer) {
        System.out.println(what + ": " + answer);
    }
}
