package com.fenvomex.activitytracker.blue;

import android.app.Activity;

// TEMPORARY compile skeleton: replaced by the real class in the band-sync issue.
public class DeviceScanActivity extends Activity {
}
