/*
 * One test per purpose of the results library, each on a fresh test.db holding only the profile
 * that setUp inserts. Tests that read band data first run the two-day upload through
 * AnalysisServer, then compare resultshow's dash-joined answers, which start with "work", or
 * markers such as "nodata", "noInfo" or "false" when there is nothing to show. Expected numbers
 * follow from the fixture's hourly values, so a change to LibraryFixture.twoDays changes many
 * assertions.
 */
package com.example.analysisserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.example.resultselect.UserProfile;
import com.example.resultselect.resultshow;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per purpose of the results library, through its own SQL on a DBHelper database. */
@RunWith(RobolectricTestRunner.class)
public class ResultLibraryTest {
    private static final String UID = LibraryFixture.UID;
    private SQLiteDatabase db;
    private resultshow show;

    @Before
    public void setUp() {
        // openDb deletes any earlier test.db, so rows never carry over between tests.
        db = LibraryFixture.openDb("test.db");
        show = new resultshow(db);
        LibraryFixture.addUser(show);
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void analysisAddsEachUploadIntoHourlyRowsAndSleepEpisodes() throws Exception {
        assertTrue(LibraryFixture.analyse(db, LibraryFixture.twoDays()));
        // Steps come back in twelve two-hour bins; 18-19 holds the 6000-step run plus 500 from
        // 19:00, and 22-23 holds only the 500 from 22:00.
        assertEquals("work-0-0-0-500-1000-1000-1000-1000-1000-6500-1000-500",
                show.activityHistogramByDay("step", UID, "2015", "01", "06"));
        // Calories per bin: 18-19 is 450 + 80 = 530, and 22-23 is 80 + the 60 of 23:00 = 140.
        assertEquals("work-0-0-0-80-160-160-160-160-160-530-160-140",
                show.activityHistogramByDay("calorie", UID, "2015", "01", "06"));
        // Sedentary 15 x 40 + 20 at 23:00 = 620, light 15 x 15 + 10 = 235, moderate 15 x 5 + 20 =
        // 95, vigorous only the run's 30.
        assertEquals("work-620-235-95-30", show.activityHistogramByDay("intensity", UID, "2015", "01", "06"));
        assertEquals("nodata", show.activityHistogramByDay("distance", UID, "2015", "01", "08"));
        // The 430 minutes are 40 + 360 + 30; asleep at 23:20 after 20 of 23:00's 60 minutes awake,
        // and awake at 6:30 after the 30 asleep minutes of the 6:00 hour.
        assertTrue(show.sleepSelectByDay("mng", UID, "2015", "1", "7").contains("\"sleeptotaltime\":430,"
                + "\"offbedtime\":\"2015-1-7 7:0:0\",\"wakeuptime\":\"2015-1-7 6:30:0\",\"sleeptime\":\"2015-1-6 23:20:0\","
                + "\"onbedtime\":\"2015-1-6 23:0:0\",\"score\":0,\"ordernum\":1,\"recordDate\":\"2015-01-06\""));

        // Analysing the same upload again adds into the existing hourly rows, doubling every bin,
        // and records the night as a second episode instead of replacing the first.
        LibraryFixture.analyse(db, LibraryFixture.twoDays());
        assertEquals("work-0-0-0-1000-2000-2000-2000-2000-2000-13000-2000-1000",
                show.activityHistogramByDay("step", UID, "2015", "01", "06"));
        assertTrue(show.sleepSelectByDay("mng", UID, "2015", "1", "7").contains("\"ordernum\":2"));
    }

    @Test
    public void weightPlanIsAddedSearchedAndReplaced() {
        // With no plan, the search answers 0 followed by 70, which matches the profile's weight.
        assertEquals("work-0-70", show.WeightPlan(UID, "search", "", "", "", "", "", ""));
        assertEquals("work-", show.WeightPlan(UID, "add", "70", "72", "65", "2", "2015/01/01", "2015/06/30"));
        assertEquals("work-1-70-72-65-2-514-2015/01/01-2015/06/30", show.WeightPlan(UID, "search", "", "", "", "", "", ""));
        // An edit replaces the single plan: the next search shows the new values and still one
        // plan.
        assertEquals("work-", show.WeightPlan(UID, "edit", "70", "71", "64", "1", "2015/01/01", "2015/03/31"));
        assertEquals("work-1-70-71-64-1-257-2015/01/01-2015/03/31", show.WeightPlan(UID, "search", "", "", "", "", "", ""));
        // An empty target field makes the add answer "noInfo".
        assertEquals("noInfo", show.WeightPlan(UID, "add", "70", "", "64", "1", "2015/01/01", "2015/03/31"));
    }

    @Test
    public void weightTrendAndLossViewReadTheHistory() {
        show.WeightPlan(UID, "add", "70", "72", "65", "2", "2015/01/01", "2015/06/30");
        // History rows are inserted directly; the 6th has none, so the trend shows 0 for it
        // between the two recorded weights.
        db.execSQL("INSERT INTO loseweight_history VALUES (1, 71, '2015/01/05'), (1, 70, '2015/01/07')");
        assertEquals("work-65-170-2015/01/05-71-2015/01/06-0-2015/01/07-70-range-71-70-69-68-67-66-65-64-63-"
                + "BMI1-55.5-BMI2-72.0-BMI3-81.0", show.WeightTrend(UID, "2015", "1", "7", 2));
        // An empty user id answers "false".
        assertEquals("false", show.WeightTrend("", "2015", "1", "7", 2));
        assertEquals("work-1-170-70-72-65-2-257-2015/01/01-2015/06/30-1", show.WeightLossView(UID));
    }

    @Test
    public void calorieBalanceSetsIntakeAgainstBurned() throws Exception {
        LibraryFixture.analyse(db, LibraryFixture.twoDays());
        show.DietTransaction("", UID, "2015", "1", "6", "3", "ins", "1", "1");
        // Intake 280 is one unit of food 1; burned 1710 is fifteen 80 kcal hours + 450 for the run
        // + 60 at 23:00.
        assertEquals("work-280-1710-", show.CaloriesBalance(UID, "2015", "1", "6"));
        // On the 6th the G value is 1710 - 280 = 1430; the 7th burns 6 x 55 + 65 + 6 x 90 = 935.
        assertTrue(show.CaloriesView(UID, "2015", "1", "7", 1).endsWith("-2015/01/06-280-1710-G-1430-2015/01/07-0-935-G-2365-"));
        assertTrue(show.CaloriesBalanceWeek(UID, "2015", "1", "8", 6).contains("-2015/01/06-G-1430-2015/01/07-G-935-range◎"));
        // no plan and no data: the scale still has its 100 kcal step
        assertEquals("work-noInfo-2014/01/01-G-0-2014/01/02-G-0-2014/01/03-G-0-2014/01/04-G-0-2014/01/05-G-0-"
                + "2014/01/06-G-0-2014/01/07-G-0-range◎0◎-100◎-200◎-300◎-400◎-500◎-600◎",
                show.CaloriesBalanceWeek(UID, "2014", "1", "8", 6));
    }

    @Test
    public void sleepViewsReadTheNightBefore() throws Exception {
        LibraryFixture.analyse(db, LibraryFixture.twoDays());
        // The trailing 7-10 is the 430 minutes asleep written as hours and minutes.
        assertEquals("work-R-0:50-2015/1/6-16-2015/1/6-22-2015/1/7-4-2015/1/7-10-2015/1/7-16-2015/1/6-23:20-2015/1/7-6:30-7-10",
                show.sleepBank(UID, "2015", "1", "7"));
        assertEquals("work-2-2015/01/06-23:20-2015/01/07-06:30-Suggest-2015/01/06-23:30-2015/01/07-06:30-"
                + "2015/01/06-16-2015/01/06-22-2015/01/07-04-2015/01/07-10-2015/01/07-16",
                show.sleepObservation(UID, "2015", "1", "7"));
        assertTrue(show.sleepObservation(UID, "2015", "1", "9").startsWith("work-0-2015/01/08-23:20-"));
        // A month with no sleep data answers "noInfo".
        assertEquals("noInfo", show.sleepObservation(UID, "2015", "2", "1"));
        // 89 matches 430 minutes asleep out of the 480 from 23:00 to 07:00 (89.6%); a week with no
        // data answers "nodata".
        assertEquals("work-0-20-30-0-89", show.sleepSelectAvgWeek("effi", UID, "2015", "01", "07"));
        assertEquals("nodata", show.sleepSelectAvgWeek("effi", UID, "2014", "01", "07"));
        assertEquals("work-23-0-7-10-20-89-0-r", show.sleepSelectAvgWeek("total", UID, "2015", "01", "07"));
    }

    @Test
    public void healthDiaryAndDailyScores() throws Exception {
        LibraryFixture.analyse(db, LibraryFixture.twoDays());
        // Nine units of food 1 at 280 kcal each give the 2520 kcal in the diary; the 7th's 5000
        // steps are 200 + 6 x 800.
        show.DietTransaction("", UID, "2015", "1", "7", "3", "ins", "9", "1");
        assertEquals("work-Calories-935.0大卡-Walk&Distance-5000步/3.31公里-Intensity-77%-SleepTotalTime-7.0小時10.0分鐘"
                + "-SleepEffi-89%-SleepPose-noData-DietCalories-2520大卡-Nutrient-47g-Pyramid-9碗",
                show.HealthDiary(UID, "2015", "1", "7"));
        // 2015/1/8: each food group eaten as suggested for a man of 31 (2500 kcal)
        for (String[] quantityAndFood : new String[][] {{"4", "1"}, {"2", "4"}, {"8", "2"}, {"5", "5"}, {"4", "3"}, {"8", "6"}}) {
            show.DietTransaction("", UID, "2015", "1", "8", "3", "ins", quantityAndFood[0], quantityAndFood[1]);
        }
        String month = show.HealthDiary3(UID, "2015", "1");
        assertTrue(month, month.contains("-2015/1/6-ActivityScore-3-SleepScore-3-DietScore-0-"));
        assertTrue(month, month.contains("-2015/1/7-ActivityScore-1-SleepScore-3-DietScore-2-"));
        assertTrue(month, month.contains("-2015/1/8-ActivityScore-0-SleepScore-0-DietScore-5-"));
    }

    @Test
    public void dietRecordsAndTheirView() {
        Calendar now = Calendar.getInstance();
        // The birthday falls on the 28th of the current month 30 years back, and the expected TDEE
        // uses the same UserProfile.getAge, so the check does not depend on the run date.
        String birthday = (now.get(Calendar.YEAR) - 30) + "/" + (now.get(Calendar.MONTH) + 1) + "/28";
        db.execSQL("UPDATE userprofile SET birthday=?", new Object[] {birthday});
        // The Harris-Benedict formula for men, with the profile's 70 kg and 170 cm, times an
        // activity factor of 1.5.
        long tdee = Math.round((66.0 + 13.7 * 70 + 5.0 * 170 - 6.8 * UserProfile.getAge(birthday)) * 1.5);

        assertEquals("新增成功！", show.DietTransaction("", UID, "2015", "1", "6", "1", "ins", "1", "1"));
        assertEquals("新增成功！", show.DietTransaction("", UID, "2015", "1", "6", "1", "ins", "2", "2"));
        // Updating record 1 to two units of food 1 gives 560 kcal; with two units of food 2 at 150
        // kcal, the subtotal is 710.
        assertEquals("更新成功！", show.DietTransaction("1", UID, "2015", "1", "6", "1", "upd", "2", "1"));
        assertEquals("work◎早餐◎1◎白飯◎2◎碗◎560◎大卡◎早餐◎2◎水煮蛋◎2◎粒◎150◎大卡◎早餐◎小計◎710.0大卡",
                show.DietView(UID, "2015", "1", "6", "diary-calorie"));
        assertEquals("work-" + Math.round(710.0 / tdee * 100) + "-%-" + (double) tdee + "-大卡-710-大卡-" + (tdee - 710.0) + "-大卡",
                show.DietView(UID, "2015", "1", "6", "analysis-calorie"));
        // Deleting record 2 leaves only food 1's record, which the pyramid analysis then reflects.
        assertEquals("刪除成功！", show.DietTransaction("2", UID, "2015", "1", "6", "1", "del", "2", "2"));
        assertEquals("work-0-%-0-%-0-%-0-%-0-%-50-%", show.DietView(UID, "2015", "1", "6", "analysis-pyramid"));
        // A day without records answers "nodata".
        assertEquals("nodata", show.DietView(UID, "2015", "1", "7", "diary-calorie"));
    }

    @Test
    public void weightLossMenuIsChosenPerDay() {
        assertTrue(show.WeightLossPackage(UID).startsWith("work-1-低於1200卡低熱量菜單-A-早餐-熱咖啡-1-杯-39-卡-"));
        assertEquals("新增成功！", show.WeightLossPackageAdd(UID, "2015", "1", "6", "3"));
        assertEquals("新增成功！", show.WeightLossPackageAdd(UID, "2015", "1", "6", "5"));
        // Two menus chosen for the same day leave only the later one, 5.
        assertEquals("work-5", show.WeightLossPackageView(UID, "2015", "1", "6"));
        assertEquals("noInfo", show.WeightLossPackageView(UID, "2015", "1", "7"));
        // An empty menu choice answers "false".
        assertEquals("false", show.WeightLossPackageAdd(UID, "2015", "1", "6", ""));
    }

    @Test
    public void activityCaloriesAreLoggedAndShown() {
        // Each item's kcal per minute is 70 kg x its factor / 60, for example jogging 70 x 7.0 /
        // 60.
        assertEquals("work-1-散步-" + 70 * 3.5 / 60 + "-2-慢跑-" + 70 * 7.0 / 60 + "-3-騎腳踏車-" + 70 * 6.0 / 60
                + "-4-游泳-" + 70 * 8.0 / 60 + "-", show.ActivityCaloriesItem(UID));
        // The entry is triples of item, minutes and kcal: jogging 30 min for 245, walking 20 min
        // for 82; the view lists them in entry order.
        assertEquals("新增成功！", show.ActivityCaloriesAdd(UID, "2015", "1", "6", "2-30-245-1-20-82"));
        assertEquals("work-2-慢跑-" + 70 * 7.0 / 60 + "-1-散步-" + 70 * 3.5 / 60 + "-",
                show.ActivityCaloriesView(UID, "2015", "1", "6"));
        // An empty entry still succeeds, and the day's list afterwards is empty.
        assertEquals("新增成功！", show.ActivityCaloriesAdd(UID, "2015", "1", "6", ""));
        assertEquals("work-", show.ActivityCaloriesView(UID, "2015", "1", "6"));
    }

    @Test
    public void intensityAndActivityAverages() throws Exception {
        LibraryFixture.analyse(db, LibraryFixture.twoDays());
        assertEquals("work-620-235-95-30", show.intensity("", UID, "2015", "01", "06"));
        // For the 7th: sedentary 6 x 30 = 180, light 30 + 6 x 20 = 150, moderate 60, vigorous 0,
        // and 390 sleep minutes (6 x 60 + 30).
        assertEquals("work-180-150-60-0-390-0", show.intensitySixKind("", UID, "2015", "01", "07"));
        assertEquals("nodata", show.intensity("", UID, "2015", "01", "08"));
        assertEquals("work-7-0.0-46.0", show.ResultIntensity_intensityWeek(UID, "2015", "1", "6"));
        // 13500 steps are fifteen 500-step hours plus the 6000-step run.
        assertEquals("work-1710-13500-8920-s", show.activity("", UID, "2015", "01", "06"));
        // Averages over the two days with data: (1710 + 935) / 2 = 1322.5 shown as 1322, and
        // (13500 + 5000) / 2 = 9250.
        assertEquals("work-1322-9250-6120-s", show.activityAvgWeek("", UID, "2015", "01", "07"));
        assertEquals("nodata", show.activityAvgMonth("", UID, "2014", "01", "07"));
        db.execSQL("delete from resultintensity");
        // Emptying resultintensity leaves the activity answer unchanged.
        assertEquals("work-1710-13500-8920-s", show.activity("", UID, "2015", "01", "06"));
    }

    @Test
    public void userProfileIsSelectedByPasswordAndUpdated() {
        String user = show.UserProfile_selectUser("demo_user", "1234");
        assertTrue(user, user.contains("\"u_id\":\"1\"") && user.contains("\"password\":\"81aaec388138a8a2b5d0e79943c660c6\""));
        // A wrong password yields the nodate status.
        assertEquals("{\"status\":\"nodate\"}", show.UserProfile_selectUser("demo_user", "12345"));
        show.UserProfile_updateUser("demo_user", "1234", "abcd", "", "", "Demo Two", "1990/5/20", "2", "160", "55",
                "A123456789", "0912345678", "demo@example.com");
        // The update also changed the password, so the old one no longer selects the user; the
        // birthday's slashes come back JSON-escaped.
        assertEquals("{\"status\":\"nodate\"}", show.UserProfile_selectUser("demo_user", "1234"));
        user = show.UserProfile_selectUser("demo_user", "abcd");
        assertTrue(user, user.contains("\"name\":\"Demo Two\"") && user.contains("\"weight\":\"55\"")
                && user.contains("\"birthday\":\"1990\\/5\\/20\""));
    }
}
