/*
 * Goes through Setuppage's About, Help and device-list pages with the Pages helpers, starting from
 * Homepage's setup button. Each test first fills the preferences or the database. It then taps
 * through to the page and checks what the page shows, what it starts, or what a confirmed dialog
 * leaves in the database.
 */
package com.fenvomex.activitytracker.setup;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fenvomex.activitytracker.setup.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.guidance.Guidance_01;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpDevicesTest {

    private final SqliteReadWrite dblite = new SqliteReadWrite();

    /**
     * Consecutive argument pairs become key/value entries.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> mapArg = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            mapArg.put(pairs[i], pairs[i + 1]);
        }
        return mapArg;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheAppAndFirmwareVersions() {
        Setuppage menu = setuppage();
        // The firmware string is stored before About opens, and the page must show it unchanged.
        menu.getSharedPreferences("Regarding_PREF", 0).edit()
                .putString("Regarding_FIREWARE_VERSION_UPDATETIME", "1.0.2.15.0312.1").commit();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_regarding), Regarding.class);
        assertEquals("1.0", text(page, R.id.tv_app_version_value));
        assertEquals("1.0.2.15.0312.1", text(page, R.id.tv_firmware_version_value));
    }

    @Test
    public void helpOpensGuideAndContactAndResetEmptiesTheUsersResults() throws Exception {
        Setuppage menu = setuppage();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_illustrate), Illustrate.class);
        tap(page.findViewById(R.id.ll_troubleshooting));
        // Troubleshooting starts Gmail; the navigation tap then starts the guide.
        startedTo(page, Gmail.class);
        tap(page.findViewById(R.id.ll_navigation));
        startedTo(page, Guidance_01.class);
        // Opening the guide from Help sets the Navigation flag.
        assertTrue(page.getSharedPreferences("Login_Info", 0).getBoolean("Navigation", false));

        // Adds 500 to hour08 and to total; the where clause dates the row '5/20/14', while readDb
        // below asks for "2014-05-20".
        dblite.analysisUpdata(17913, "update resultstep set hour08=hour08+500,total=total+500"
                + " where u_id=17913 and recorddate='5/20/14'", page);
        Map<String, String> day = map("table", "resultstep", "u_id", "17913", "recorddate", "2014-05-20");
        // Reading back 500 shows the update reached this row, and that its total was 0 before.
        assertEquals("500", new JSONArray(dblite.readDb(day, page)).getJSONObject(0).getString("total"));
        // Reopens Illustrate from its own intent, giving a fresh page for the reset.
        Activity again = open(page.getIntent());
        tap(again.findViewById(R.id.ll_reset));
        press(BUTTON_POSITIVE);
        JSONObject row = new JSONArray(dblite.readDb(day, again)).getJSONObject(0);
        // After the confirmed reset, the row reads u_id 0.
        assertEquals("0", row.getString("u_id"));
        assertEquals("Reset complete", ((TextView) shadowOf((AlertDialog) dialog()).getView()
                .findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void selectedDeviceAndThenAllAreDeletedFromTheList() {
        Setuppage menu = setuppage();
        for (String[] band : new String[][] {{"AA:01", "Band one"}, {"AA:02", "Band two"}}) {
            // Two paired bands for user 17913, written in this order.
            dblite.writeDeviceListDb(map("table", "devicelist", "u_id", "17913", "uuid", band[0],
                    "devicename", band[1]), menu);
        }
        Activity paired = tapTo(menu, menu.findViewById(R.id.ll_devicelist), PairedDeviceSetuppage.class);
        Activity page = tapTo(paired, paired.findViewById(R.id.ll_device_list), Devicelist.class);
        ListView list = page.findViewById(R.id.list_device);
        assertEquals(2, list.getCount());
        // Selects the first row, "Band one".
        list.performItemClick(list.getChildAt(0), 0, 0);
        tap(page.findViewById(R.id.ll_delete));
        press(BUTTON_POSITIVE);
        // A further looper drain is needed before the list shows the deletion.
        idle();
        assertEquals(1, list.getCount());
        assertEquals("Band two", ((TextView) list.getChildAt(0).findViewById(R.id.tv_deviceName)).getText());

        // Selects every remaining row before the second delete.
        tap(page.findViewById(R.id.ll_deviceChoseAll));
        tap(page.findViewById(R.id.ll_delete));
        press(BUTTON_POSITIVE);
        assertEquals(0, list.getCount());
    }
}
