/*
 * Checks how the reminder pages hand their settings to Reminder_DeviceScan without any band
 * present. Each test edits a page, checks that the intent it starts carries the command and the
 * user id, and reads the "_Old" draft preferences the page saved for the scan page. A bad value is
 * stopped before any page starts, with an error dialog that states the allowed range.
 */
package com.fenvomex.activitytracker.setup;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fenvomex.activitytracker.setup.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Each call builds a new menu and opens the reminder list from it.
     */
    private static Activity reminders() {
        Setuppage menu = setuppage();
        return tapTo(menu, menu.findViewById(R.id.ll_alarm), Reminder_Setuppage.class);
    }

    /** Send, confirmed: handed to the band with its command; returns the drafts it saved (switch on). */
    private static SharedPreferences send(Activity page, String command) {
        // ll_edit is Send; the positive button confirms it.
        tap(page.findViewById(R.id.ll_edit));
        press(BUTTON_POSITIVE);
        Intent scan = startedTo(page, Reminder_DeviceScan.class);
        assertEquals(command, scan.getStringExtra("Command"));
        assertEquals("17913", scan.getStringExtra("UserID"));
        // The draft file is named after the command: "Alarm" gives "Reminder_Alarm_Old" with key
        // "Reminder_Alarm_Switch_Old", and the switch must be stored as on.
        SharedPreferences draft = page.getSharedPreferences("Reminder_" + command + "_Old", 0);
        assertTrue(draft.getBoolean("Reminder_" + command + "_Switch_Old", false));
        return draft;
    }

    /** Send with a bad setting: the error dialog, and the page stays. */
    private static void rejected(Activity page, String message) {
        tap(page.findViewById(R.id.ll_edit));
        assertEquals(message, shadowOf((AlertDialog) dialog()).getMessage().toString());
        // A null from started means no activity was launched, so the page stays open.
        assertNull(started(page));
    }

    @Test
    public void handAndCallAlertAreHandedToTheBand() {
        Activity page = reminders();
        // Picking the right hand hands "Hand" to the scan page at once, with no Send or
        // confirmation, and saves true under "RightHandOld"/"HandOld".
        page.findViewById(R.id.rb_righthand).performClick();
        assertEquals("Hand", startedTo(page, Reminder_DeviceScan.class).getStringExtra("Command"));
        assertTrue(page.getSharedPreferences("RightHandOld", 0).getBoolean("HandOld", false));

        // Reopens the reminder list from its own intent so the next started intent is checked on a
        // fresh page.
        Activity again = open(page.getIntent());
        tap(again.findViewById(R.id.ll_phonecall_switch));
        // Even after the negative button, the call alert is handed on as "Phone" and its switch is
        // saved as on.
        press(BUTTON_NEGATIVE);
        assertEquals("Phone", startedTo(again, Reminder_DeviceScan.class).getStringExtra("Command"));
        assertTrue(again.getSharedPreferences("REMINDER_SETUPPAGE", 0)
                .getBoolean("REMINDER_SETUPPAGE_SWITCH", false));
    }

    @Test
    public void alarmTimeIsCheckedKeptAcrossTheWeekPageAndHandedOn() {
        Activity menu = reminders();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_smartring), Reminder_Alarm.class);
        tap(page.findViewById(R.id.ll_switch));
        ((TimePickerDialog) dialog()).updateTime(6, 30);
        press(BUTTON_POSITIVE);
        Activity week = tapTo(page, page.findViewById(R.id.ll_reminder_alarm_time_week),
                Reminder_Alarm_Week.class);
        week.findViewById(R.id.cb_mon).performClick();
        // Coming back from the week page shows the chosen day and keeps the 06:30 picked before
        // leaving.
        Activity back = tapTo(week, week.findViewById(R.id.ll_back), Reminder_Alarm.class);
        assertEquals("Days: Mon",
                ((TextView) back.findViewById(R.id.tv_reminder_alarm_time_week_show)).getText().toString());
        EditText time = field((ViewGroup) back.findViewById(R.id.ll_reminder_alarm_time_set), 0);
        assertEquals("06:30", time.getText().toString());

        // 24:00 lies past 23:59, so Send is refused.
        time.setText("24:00");
        rejected(back, "Enter the time as HH:MM, from 00:00 to 23:59.");
        time.setText("06:30");
        SharedPreferences draft = send(back, "Alarm");
        // The draft keeps both the time and the Monday tick.
        assertEquals("06:30", draft.getString("Reminder_Alarm_Time_Old", ""));
        assertTrue(draft.getBoolean("Reminder_Alarm_Mon_Old", false));
    }

    @Test
    public void sedentaryMinutesAreCheckedAndHandedOn() {
        Activity menu = reminders();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_longsit), Reminder_Statictime.class);
        tap(page.findViewById(R.id.ll_switch));
        EditText minutes = field((ViewGroup) page.findViewById(R.id.ll_time), 0);
        // Zero is below the minimum of 1 minute.
        minutes.setText("0");
        rejected(page, "Minutes must be 1 to 1440, and times HH:MM from 00:00 to 23:59.");
        minutes.setText("45");
        SharedPreferences draft = send(page, "Statictime");
        assertEquals("45", draft.getString("Inactive_Minute_Old", ""));
        // Begin and end were never edited, so 08:00 and 20:00 are the values the page started
        // with.
        assertEquals("08:00", draft.getString("Reminder_Begin_Time_Old", ""));
        assertEquals("20:00", draft.getString("Reminder_End_Time_Old", ""));
    }
}
