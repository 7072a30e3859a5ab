/*
 * Runs the alarm reminder's Send path end to end. The alarm page hands its settings to
 * Reminder_DeviceScan, which talks to a Band installed in the Bluetooth shadows and then returns
 * to the alarm page. One test checks the settings frame the band kept and what the reopened page
 * shows. The other makes every connection fail and checks that nothing reached the band or the
 * live alarm preferences.
 */
package com.fenvomex.activitytracker.setup;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fenvomex.activitytracker.setup.Pages.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvomex.activitytracker.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import band.Band;

/** Reminder_DeviceScan against the band stand-in: the alarm page's Send, to the band and back. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDeviceScanTest {

    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    private Band band;
    private Setuppage menu;

    @Before
    public void setUp() {
        menu = setuppage();
        // Band keeps its installed list per Application, so bands from earlier tests are dropped
        // and this one is the only band the scan can find.
        band = Band.install(ADDRESS, "Q.4049 Tracker");
        // Stores the band's address as the phone's paired address so the scan page has this device
        // to reach.
        menu.getSharedPreferences("Phone", 0).edit().putString("Address", ADDRESS).commit();
    }

    /**
     * Reaches the alarm page as a user would: through the menu's alarm row, then the reminder
     * list's ll_smartring row.
     */
    private Activity alarmPage() {
        Activity reminders = tapTo(menu, menu.findViewById(R.id.ll_alarm), Reminder_Setuppage.class);
        return tapTo(reminders, reminders.findViewById(R.id.ll_smartring), Reminder_Alarm.class);
    }

    /**
     * The first field of the time row holds the alarm time as HH:MM.
     */
    private static EditText time(Activity alarm) {
        return field((ViewGroup) alarm.findViewById(R.id.ll_reminder_alarm_time_set), 0);
    }

    /** Send, confirmed: the scan page runs until the band has answered or cannot be reached. */
    private static Activity send(Activity alarm) {
        tap(alarm.findViewById(R.id.ll_edit));
        press(BUTTON_POSITIVE);
        Activity scan = open(startedTo(alarm, Reminder_DeviceScan.class));
        // Advancing the main looper by three seconds runs the replies Band posts there, plus any
        // timers due in that span, so the scan has finished or given up by the time send returns.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return scan;
    }

    private static Activity backTo(Activity scan) {
        // The scan page must start Reminder_Alarm again and pass the user id back; the page is
        // then reopened from that intent.
        Intent back = startedTo(scan, Reminder_Alarm.class);
        assertEquals("17913", back.getStringExtra("UserID"));
        return open(back);
    }

    @Test
    public void alarmReachesTheBandAndShowsWhenReopened() {
        Activity page = alarmPage();
        // Turning the switch on opens a time picker, and OK sets 06:30.
        tap(page.findViewById(R.id.ll_switch));
        ((TimePickerDialog) dialog()).updateTime(6, 30);
        press(BUTTON_POSITIVE);
        Activity week = tapTo(page, page.findViewById(R.id.ll_reminder_alarm_time_week), Reminder_Alarm_Week.class);
        week.findViewById(R.id.cb_mon).performClick();
        week.findViewById(R.id.cb_fri).performClick();
        // Leaving the week page returns to the alarm page with Monday and Friday ticked.
        Activity back = tapTo(week, week.findViewById(R.id.ll_back), Reminder_Alarm.class);

        // The reopened page's values come from what was saved after the band answered.
        Activity again = backTo(send(back));
        // On, Monday (bit 1) and Friday (bit 5) of Sunday-first days: 0x80 | 0x02 | 0x20; 06:30 in BCD.
        assertArrayEquals(new byte[] {0x31, (byte) 0xA2, 0x06, 0x30},
                Arrays.copyOfRange(band.setting(0x31), 1, 5));
        assertEquals("06:30", time(again).getText().toString());
        assertEquals("Days: Mon/Fri",
                ((TextView) again.findViewById(R.id.tv_reminder_alarm_time_week_show)).getText().toString());
        // Friday is stored in the live Reminder_Alarm preferences, not only shown on the page.
        assertTrue(again.getSharedPreferences("Reminder_Alarm", 0).getBoolean("Reminder_Alarm_Fri", false));
    }

    @Test
    public void unreachableBandLeavesTheLiveAlarm() {
        // Seeds a live alarm, on at 07:15, before the page opens.
        menu.getSharedPreferences("Reminder_Alarm", 0).edit()
                .putBoolean("Reminder_Alarm_Switch", true).putString("Reminder_Alarm_Time", "07:15").commit();
        // From here on every connection attempt fails with status 133, so the frame cannot be
        // delivered.
        band.failConnections = true;
        Activity page = alarmPage();
        // This edited 06:30 must not replace the live 07:15 once the send fails.
        time(page).setText("06:30");

        // send still returns the scan page, which by then shows the failure dialog.
        Activity scan = send(page);
        assertEquals("The band cannot be reached. Your settings were not changed.",
                shadowOf((AlertDialog) dialog()).getMessage().toString());
        // Dismissing the dialog lets the scan page go back to the alarm page.
        press(BUTTON_POSITIVE);
        Activity again = backTo(scan);
        // No frame was written to the band at all.
        assertEquals(Arrays.asList(), band.codes());
        assertEquals("07:15", time(again).getText().toString());
        SharedPreferences live = again.getSharedPreferences("Reminder_Alarm", 0);
        assertEquals("07:15", live.getString("Reminder_Alarm_Time", ""));
    }
}
