package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.blue.Action;
import com.fenvomex.activitytracker.blue.BluetoothLeService;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

/**
 * Sends one reminder setting to the band (the one in prefs Phone/Address) through
 * BluetoothLeService, as DeviceControlActivity does. "Command" names the setting: "Hand", "Phone",
 * "Wristband", "Alarm" or "Statictime". When the band answers the frame, the page's drafts become
 * the live values; when it cannot be reached, it says so and the live values stay. Either way it
 * returns to the page the user came from with the same extras.
 */
public class Reminder_DeviceScan extends Activity {

	private final String TAG = Reminder_DeviceScan.class.getSimpleName();
	// Connection, discovery and the band's answer must come within 10 seconds.
	private static final long SEND_PERIOD = 10000;

	private static final String[] ALARM_WEEK = { "Reminder_Alarm_Sun", "Reminder_Alarm_Mon", "Reminder_Alarm_Tue",
			"Reminder_Alarm_Wen", "Reminder_Alarm_Thu", "Reminder_Alarm_Fri", "Reminder_Alarm_Sat" };
	// The drafts as Reminder_Alarm_Week writes them: Friday's key has no "_Old".
	private static final String[] ALARM_WEEK_OLD = { "Reminder_Alarm_Sun_Old", "Reminder_Alarm_Mon_Old",
			"Reminder_Alarm_Tue_Old", "Reminder_Alarm_Wen_Old", "Reminder_Alarm_Thu_Old", "Reminder_Alarm_Fri",
			"Reminder_Alarm_Sat_Old" };

	private Language lang;
	private Handler handler;
	private Bundle getBundle;
	private String command;
	private byte[] frame;
	// The drafts as live values, committed only when the band has answered.
	private SharedPreferences.Editor live;
	private boolean flag_done;
	private BluetoothLeService mBluetoothLeService;

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			String address = getSharedPreferences("Phone", 0).getString("Address", null);
			if (!mBluetoothLeService.initialize() || !mBluetoothLeService.connect(address)) {
				done(false);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.reminder_devicescan);

		lang = new Language(CommonData.LANG, TAG);
		((TextView) findViewById(R.id.tv_load)).setText(lang.getTextAt(0));
		getBundle = getIntent().getExtras();
		command = getBundle.getString("Command");
		readDrafts();

		handler = new Handler();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
		filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
		filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
		registerReceiver(mGattUpdateReceiver, filter);
		bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
		handler.postDelayed(sendTimeout, SEND_PERIOD);
	}

	/** Builds the Command's frame from the page's drafts and readies the live values. */
	private void readDrafts() {
		Action action = new Action();
		if ("Hand".equals(command)) {
			boolean right = getSharedPreferences("RightHandOld", 0).getBoolean("HandOld", false);
			frame = action.rightHand(right);
			live = getSharedPreferences("RightHand", 0).edit().putBoolean("Hand", right);
		} else if ("Phone".equals(command)) {
			// Reminder_Setuppage saves the call-alert switch itself before the hand-off.
			SharedPreferences settings = getSharedPreferences("REMINDER_SETUPPAGE", 0);
			frame = action.phoneSwitch(settings.getBoolean("REMINDER_SETUPPAGE_SWITCH", false));
			live = settings.edit();
		} else if ("Wristband".equals(command)) {
			SharedPreferences settings = getSharedPreferences("REMINDER_SETUPPAGE", 0);
			boolean sleep = settings.getBoolean("REMINDER_WRISTBAND_SLEEP_SWITCHOLD", false);
			frame = action.forCeSleeping(sleep);
			live = settings.edit().putBoolean("REMINDER_WRISTBAND_SLEEP_SWITCH", sleep);
		} else if ("Alarm".equals(command)) {
			SharedPreferences draft = getSharedPreferences("Reminder_Alarm_Old", 0);
			SharedPreferences settings = getSharedPreferences("Reminder_Alarm", 0);
			boolean on = draft.getBoolean("Reminder_Alarm_Switch_Old", false);
			String time = draft.getString("Reminder_Alarm_Time_Old", "07:00");
			live = settings.edit().putBoolean("Reminder_Alarm_Switch", on).putString("Reminder_Alarm_Time", time);
			// The week days are drafts only while the week page has marked them saved.
			boolean saved = draft.getBoolean("Reminder_Alarm_Save_Old", false);
			boolean[] week = new boolean[ALARM_WEEK.length];
			for (int i = 0; i < week.length; i++) {
				week[i] = saved ? draft.getBoolean(ALARM_WEEK_OLD[i], false) : settings.getBoolean(ALARM_WEEK[i], false);
				live.putBoolean(ALARM_WEEK[i], week[i]);
			}
			frame = action.alarm(on, time, week);
		} else if ("Statictime".equals(command)) {
			SharedPreferences draft = getSharedPreferences("Reminder_Statictime_Old", 0);
			boolean on = draft.getBoolean("Reminder_Statictime_Switch_Old", false);
			String min = draft.getString("Inactive_Minute_Old", "1");
			String begin = draft.getString("Reminder_Begin_Time_Old", "08:00");
			String end = draft.getString("Reminder_End_Time_Old", "20:00");
			frame = action.sedentaryTime(on, min, begin, end);
			live = getSharedPreferences("Reminder_Statictime", 0).edit().putBoolean("Reminder_Statictime_Switch", on)
					.putString("Inactive_Minute", min).putString("Reminder_Begin_Time", begin)
					.putString("Reminder_End_Time", end);
		}
	}

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (flag_done || mBluetoothLeService == null) {
				return;
			}
			if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
				done(false);
			} else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				BluetoothGattCharacteristic notify = mBluetoothLeService.GetNotifiUUID().get(0);
				mBluetoothLeService.setCharacteristicNotification(notify, true);
				mBluetoothLeService.enablenotifi(notify);
				// The band takes the frame once the descriptor write is through.
				handler.postDelayed(sendFrame, 500);
			} else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
				byte[] answer = intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA);
				// The band answers a setting 0x30..0x35 with 0x38..0x3D.
				if (answer != null && answer.length > 1 && answer[0] == 0x7E && answer[1] == frame[1] + 8) {
					done(true);
				}
			}
		}
	};

	private final Runnable sendFrame = new Runnable() {
		public void run() {
			if (!flag_done && mBluetoothLeService != null) {
				mBluetoothLeService.write(mBluetoothLeService.GetWriteUUID().get(0), frame);
			}
		}
	};

	private final Runnable sendTimeout = new Runnable() {
		public void run() {
			if (!flag_done) {
				Log.i(TAG, "no answer from the band");
				done(false);
			}
		}
	};

	/**
	 * Ends the sending. On the band's answer the drafts become the live values and the page comes
	 * back; otherwise a message says the band cannot be reached, and its button goes back.
	 */
	private void done(boolean answered) {
		flag_done = true;
		handler.removeCallbacks(sendTimeout);
		handler.removeCallbacks(sendFrame);
		if (mBluetoothLeService != null) {
			mBluetoothLeService.restartSerice();
			mBluetoothLeService.disconnect();
			mBluetoothLeService.close();
		}
		// The alarm drafts are used up either way; Reminder_Alarm then shows the live alarm.
		if ("Alarm".equals(command)) {
			getSharedPreferences("Reminder_Alarm_Old", 0).edit().putBoolean("Reminder_Alarm_Save_Old", false).commit();
		}
		if (answered) {
			live.commit();
			back();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(lang.getTextAt(1));
		builder.setCancelable(false);
		builder.setPositiveButton(lang.getTextAt(2), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				back();
			}
		});
		builder.show();
	}

	/** Back to the page the Command came from, with the extras this page got. */
	private void back() {
		Intent intent = new Intent();
		if ("Alarm".equals(command)) {
			intent.setClass(this, Reminder_Alarm.class);
		} else if ("Statictime".equals(command)) {
			intent.setClass(this, Reminder_Statictime.class);
		} else {
			intent.setClass(this, Reminder_Setuppage.class);
		}
		Bundle bundle = new Bundle(getBundle);
		bundle.remove("Command");
		intent.putExtras(bundle);
		startActivityForResult(intent, 11);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(sendTimeout);
		handler.removeCallbacks(sendFrame);
		unregisterReceiver(mGattUpdateReceiver);
		unbindService(mServiceConnection);
	}
}
