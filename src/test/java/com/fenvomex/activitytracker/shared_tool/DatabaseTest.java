/*
 * Exercises SqliteReadWrite against the database that AppStorage.firstStart sets up. readDb takes
 * a map holding a table name and column filters and returns a JSON array string. analysisUpdata
 * runs an update statement for a user, and updataDb writes a profile row. Each test reads its
 * result back through readDb.
 */
package com.fenvomex.activitytracker.shared_tool;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvomex.activitytracker.AppStorage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SqliteReadWrite dblite = new SqliteReadWrite();

    @Before
    public void firstStart() {
        // Runs before each test so the shipped profile and tables exist.
        AppStorage.firstStart(context);
    }

    /**
     * Arguments alternate key, value, so map("table", "userprofile") gives {table=userprofile}; an
     * odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> mapArg = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            mapArg.put(pairs[i], pairs[i + 1]);
        }
        return mapArg;
    }

    private JSONObject read(String... pairs) throws Exception {
        // Only the first object in the returned array is checked.
        return new JSONArray(dblite.readDb(map(pairs), context)).getJSONObject(0);
    }

    private JSONObject profile(String password) throws Exception {
        // The profile is looked up by account and password together.
        return read("table", "userprofile", "account", "demo_user", "password", password);
    }

    private JSONObject steps(String day) throws Exception {
        return read("table", "resultstep", "u_id", "17913", "recorddate", day);
    }

    @Test
    public void firstStartShipsTheProfileUnderItsPassword() throws Exception {
        JSONObject user = profile("1234");
        assertEquals("17913", user.getString("u_id"));
        assertEquals(1985, Integer.parseInt(user.getString("birthday").split("/")[0]));
        assertEquals(65, Integer.parseInt(user.getString("weight")));
        assertEquals("1", user.getString("gender"));
        // A wrong password still returns a row, with u_id "0", instead of failing.
        assertEquals("0", profile("4321").getString("u_id"));
    }

    @Test
    public void analysedDayIsReadBackAndOtherDaysAreZeros() throws Exception {
        // The update names the day as '5/20/14' while the read asks for 2014-05-20; both must
        // reach the same row for 500 to come back.
        dblite.analysisUpdata(17913, "update resultstep set hour08=hour08+500,total=total+500"
                + " where u_id=17913 and recorddate='5/20/14'", context);
        JSONObject day = steps("2014-05-20");
        assertEquals("500", day.getString("hour08"));
        assertEquals("0", day.getString("hour01"));
        assertEquals("500", day.getString("total"));
        // A day with no stored row reads back as zeros, u_id included.
        JSONObject empty = steps("2014-05-21");
        assertEquals("0", empty.getString("u_id"));
        assertEquals("0", empty.getString("total"));
    }

    @Test
    public void personalDataSaveIsReadBack() throws Exception {
        // Every profile column is passed, with bmi and basel given as "1".
        dblite.updataDb(map("table", "userprofile", "u_id", "17913", "account", "demo_user",
                "password", "1234", "name", "Ann", "gender", "0", "birthday", "1990/2/3",
                "height", "160", "weight", "55", "bmi", "1", "basel", "1"), context);
        JSONObject user = profile("1234");
        assertEquals("Ann", user.getString("name"));
        assertEquals("0", user.getString("gender"));
        assertEquals("1990/2/3", user.getString("birthday"));
        assertEquals("55", user.getString("weight"));
    }
}
