package com.fenvomex.activitytracker.setup;

import android.app.Activity;

// TEMPORARY compile skeleton: replaced by the real class in the reminder issue.
public class Reminder_DeviceScan extends Activity {
}
