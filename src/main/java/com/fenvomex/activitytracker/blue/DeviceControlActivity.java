/*
 * Runs one sync session with a Bluetooth LE band: it binds BluetoothLeService, waits for the GATT
 * connection, then drives a fixed chain of request and reply steps on controlHandler. The steps
 * are firmware version, battery, optional user info, data size, block-by-block data transfer with
 * CRC checks, a finish command, time sync and reset, and end in a battery dialog.
 * mGattUpdateReceiver decodes each notification into flags or into the block buffer. Each polling
 * Runnable checks its flag every 100 ms, counts waiting time in the shared waitVersionSec, and
 * calls transError once 2400 ms pass without a reply. Leaving, by back, home, a call or an error,
 * goes through disconnectBluetooth, which cancels every pending step.
 */
package com.fenvomex.activitytracker.blue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DeviceControlActivity extends Activity {

	private static final String TAG = DeviceControlActivity.class
			.getSimpleName();
	/**
	 * Only devices whose name contains this text get the user-info step (ranGetBatt); all others
	 * go straight to the data-size request.
	 */
	private final String DSB005 = "Q.4049 Tracker";

	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	private Language lang;
	private SaveSD sd;// SaveSD
	private Action action_Data;// Action
	private MultiSizeEngine Engine;
	private TextView tv_load, textPartProgressTitle, textPartProgress,
			textAllProgressTitle, textAllProgress;
	private ProgressBar part, all;
	private Handler controlHandler;
	/**
	 * Set only when a call starts ringing; onPause then leaves the sync through doBack.
	 */
	private boolean flag_phoneListener;
	private MyPhoneStateListener MyListener;
	private Bitmap bitmap;
	private Bitmap map;
	private String str_battInfo;

	// 設定的cap
	private int capBlock = 4102;
	private int lenBlockPerOrder = 512;
	/**
	 * Room for a whole session read through cap: 4102 * 512 = 2,100,224 bytes. The receiver stops
	 * storing once it is full.
	 */
	private byte buffer[] = new byte[capBlock * lenBlockPerOrder];// 從cap讀出的檔案存放
	/**
	 * iReadCount counts notifications in the current block (206 make one block), and
	 * iReadDataCount is the write position in buffer. iReceive7ECount counts blocks already
	 * accepted, and iReceiveStart is the block number requested now. resedCount counts
	 * stalled-block retries and starts at -1.
	 */
	private int iReadDataCount = 0, iReadCount_Old = 0, iReadCount = 0,
			iReceive7EIndex = 0, iReceive7ECount = 0, iReceiveStart = 0,
			resedCount = -1;
	private BluetoothLeService mBluetoothLeService;
	private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
	private BluetoothGattCharacteristic mNotifyCharacteristic;
	private String mDeviceName;
	private String mDeviceAddress;
	private int data_comm;// 配合Action
	/**
	 * flag_connect is set when services are discovered and checked by the 10 s connectBluetooth
	 * timeout. flag_service is set by fwVersion and checked by the 6 s BluetoothServiceCovered
	 * timeout.
	 */
	private boolean flag_connect = false, flag_service = false;
	private boolean flagVersion = false;
	private int waitVersionSec = 0;
	private boolean flagBatt = false, flagUserInfo = false, flagDataInfo = false,
			flagSetTime = false;
	private boolean flagReset = false, flag_back = false, flagShowBatt = false,
			flag_phone = false;

	// 負責和 Service 接著
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {

			// The connect here is the first connection attempt; onResume repeats it only when the
			// service is already bound.
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
					.getService();
			if (!mBluetoothLeService.initialize()) {
				Log.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}

			// Automatically connects to the device upon successful start-up
			// initialization.
			mBluetoothLeService.connect(mDeviceAddress);
			Log.i(TAG, "連接裝置 Automatically connects to the device upon successful start-up initialization.");
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去標題列
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 設定視窗直立
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.gatt_services_characteristics);
		// phoneSwitch must run before anything else so that it records, in flag_phone, whether it
		// turned the reminder switch off; later calls use that to turn it back on.
		phoneSwitch();
		phoneListener();
		init();
		initComponents();

		// Bind to the service
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// Binding is asynchronous; the actual connect happens in onServiceConnected. The 10 s
		// timeout below reports an error if no service discovery has set flag_connect by then.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
		// 連接超時，跳出
		controlHandler.postDelayed(connectBluetooth, 10000);

	}

	/**
	 * The listener stays registered until onDestroy switches it to LISTEN_NONE.
	 */
	private void phoneListener() {
		// Register TelephonyMangager
		MyListener = new MyPhoneStateListener();
		TelephonyManager Tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Tel.listen(MyListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Only the ringing state matters; idle and off-hook are ignored, so a call that has already
	 * ended still leaves flag_phoneListener set.
	 */
	public class MyPhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			// incoming call
			case TelephonyManager.CALL_STATE_RINGING:
				flag_phoneListener = true;
				break;
			// finishstate
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			// outgoingcall
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			}

		}

	};

	private void init() {

		// Initialize the property for the multi-size.
		Engine = new MultiSizeEngine(DeviceControlActivity.this);
		// Initialize the language files.
		lang = new Language(CommonData.LANG, TAG);

		// If the preferences were never written, the fallback values given here are used for the
		// SaveSD account and uid.
		SharedPreferences settings = getSharedPreferences("PREF_DEMO", 0);
		String uid = settings.getString("uid", "17913");
		String ACCOUNT = settings.getString("ACCOUNT", "demo_user");
		String PASSWORD = settings.getString("PASSWORD", "1234");
		String Path = String.valueOf(this.getFilesDir());

		action_Data = new Action();
		sd = new SaveSD(uid, ACCOUNT, PASSWORD, Path, DeviceControlActivity.this);

		// Get the device name and address.（由上一頁丟過來）
		controlHandler = new Handler();
		final Intent intent = getIntent();
		mDeviceName = intent.getStringExtra(EXTRAS_DEVICE_NAME);
		mDeviceAddress = intent.getStringExtra(EXTRAS_DEVICE_ADDRESS);
		flag_back = false;

	}

	private void initComponents() {

		// Set background
		LinearLayout ll_blueSync = (LinearLayout) findViewById(R.id.ll_bluetoothSync);
		try {
			// decodeFile returns null when the file is missing, and the null check below then
			// leaves map an empty screen-sized bitmap.
			bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator
					+ "/"
					+ "Qilive AvtivityTracker"
					+ "/"
					+ File.separator
					+ "bluetoothBackground.jpg");

			int iScreenW;// 螢幕寬
			int iScreenH;// 螢幕高

			// The background is drawn at full screen size in pixels and is not scaled, so a larger
			// image is cropped at the right and bottom.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			iScreenW = dm.widthPixels;
			iScreenH = dm.heightPixels;

			// Draw paintBitmap on the screen.
			map = Bitmap.createBitmap(iScreenW, iScreenH,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(map);
			Paint paint = new Paint();
			// alpha處理背景層
			paint.setAlpha(40);
			// Alpha 40 out of 255 draws the picture at about 16% opacity so the widgets stay
			// readable.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, paint);
			}
		} catch (java.lang.NullPointerException e) {
			transError();
		}

		ll_blueSync.setBackgroundDrawable(new BitmapDrawable(map));

		part = (ProgressBar) findViewById(R.id.progressbar);
		all = (ProgressBar) findViewById(R.id.progressbar2);
		tv_load = (TextView) findViewById(R.id.tv_load);
		textPartProgressTitle = (TextView) findViewById(R.id.partial_title);
		textPartProgress = (TextView) findViewById(R.id.partProgress);
		textAllProgressTitle = (TextView) findViewById(R.id.all_title);
		textAllProgress = (TextView) findViewById(R.id.allProgress);

		Engine.CalcTextSize_2.SetTextSize(tv_load, lang.getTextAt(6),
				lang.getTextAt(2), 0,
				"arial.ttf");
		tv_load.setSingleLine();
		Engine.CalcTextSize_2.SetTextSize(textPartProgressTitle,
				lang.getTextAt(0), lang.getTextAt(0),
				0,
				"arial.ttf", 1);
		Engine.CalcTextSize_2.SetTextSize(textAllProgressTitle,
				lang.getTextAt(1), "arial.ttf", 1);
		Engine.CalcTextSize_2.SetTextSize(textPartProgress,
				"100%",
				"0%", 0,
				"arial.ttf", 2);
		textPartProgress.setSingleLine();
		Engine.CalcTextSize_2.SetTextSize(textAllProgress,
				"0%",
				"arial.ttf", 2);
		textAllProgress.setSingleLine();

	}

	// 暫停/恢復提醒開關
	private void phoneSwitch() {
		// flag_phone starts false. On the first call, a switch that is on is turned off and
		// flag_phone becomes true; on each later call the switch is turned back on. If the switch
		// was off at the start, flag_phone stays false and nothing is ever written.
		SharedPreferences settings = getSharedPreferences(
				"REMINDER_SETUPPAGE", 0);
		// 提醒開關重開
		if (flag_phone == true) {
			settings.edit()
					.putBoolean(
							"REMINDER_SETUPPAGE_SWITCH",
							true).commit();
		}
		// 暫時關閉提醒開關
		if (settings.getBoolean(
				"REMINDER_SETUPPAGE_SWITCH",
				false)
				&& flag_phone == false) {
			settings.edit()
					.putBoolean(
							"REMINDER_SETUPPAGE_SWITCH",
							false)
					.commit();
			flag_phone = true;
		}
	}

	// 顯示電量
	private void showBatInfo() {
		// A resedCount of 6 is above the retry limit of 4, so Data_resend would not reschedule
		// itself. flagShowBatt keeps the disconnect broadcast that follows from showing the error
		// dialog.
		resedCount = 6;
		flagShowBatt = true;

		if (mBluetoothLeService != null) {
			mBluetoothLeService.restartSerice();
			mBluetoothLeService.disconnect();
			mBluetoothLeService.close();
		}

		// Second phoneSwitch call: restores the reminder switch that the first call turned off.
		phoneSwitch();
		int var_battInfo = Integer.valueOf(str_battInfo);

		part.setVisibility(View.GONE);
		all.setVisibility(View.GONE);
		tv_load.setVisibility(View.GONE);
		textPartProgressTitle.setVisibility(View.GONE);
		textPartProgress.setVisibility(View.GONE);
		textAllProgressTitle.setVisibility(View.GONE);
		textAllProgress.setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				DeviceControlActivity.this);
		View view = DeviceControlActivity.this.getLayoutInflater().inflate(
				R.layout.batt_info_dialog, null);
		TextView tv_battInfoTittle = (TextView) view
				.findViewById(R.id.tv_batt_info_tittle);
		TextView tv_battInfo = (TextView) view.findViewById(R.id.tv_batt_info);
		Button bn_battInfo = (Button) view.findViewById(R.id.bn_batt_info);
		tv_battInfoTittle.setText(lang.getTextAt(8));
		// The battery value is the third byte of the 04 reply, shown with the unit text. 20 or
		// below is shown in red, and anything higher in green.
		if (var_battInfo <= 20) {
			tv_battInfo.setText(str_battInfo + lang.getTextAt(9));
			tv_battInfo.setTextColor(Color.RED);
		} else {
			tv_battInfo.setText(str_battInfo + lang.getTextAt(9));
			tv_battInfo.setTextColor(Color.GREEN);
		}
		bn_battInfo.setText(lang.getTextAt(10));
		builder.setView(view);
		final Dialog dialog = builder.create();
		bn_battInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				doBack();
			}
		});
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * All write helpers use the first characteristic from GetWriteUUID and turn a
	 * NullPointerException into the error dialog.
	 */
	public void fwVersion() {
		if (mGattCharacteristics != null) {
			// Setting flag_service here, before the write, is what the 6 s BluetoothServiceCovered
			// check sees; a first version request that arrives in time cancels that failure path.
			flag_service = true;
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.fw_Version(characteristic);
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}
	}

	public void dataInfo() { // 確認資料大小
		if (mGattCharacteristics != null) {
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.Read_datainfo(characteristic);
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}
	}

	/**
	 * Requests one block, numbered start, from the band. Its 206 notifications land in buffer
	 * while data_comm is 1. Unlike the other helpers this call has no NullPointerException guard.
	 */
	public void read_Data(int start) {
		if (mGattCharacteristics != null) {
			final BluetoothGattCharacteristic characteristic = mBluetoothLeService
					.GetWriteUUID().get(0);
			mBluetoothLeService.Read_data(characteristic, start, 1);
		}
	}

	/**
	 * Sends the finish command with the four values taken from the data-size reply;
	 * resend_DataFinish repeats it every 400 ms until the band answers with 07.
	 */
	public void dataFinish() { // 結束掃描.停止裝置寫資料
		if (mGattCharacteristics != null) {
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.dataFinish_Send(characteristic,
						action_Data.getDataInfo(0),
						action_Data.getDataInfo(1),
						action_Data.getDataInfo(2),
						action_Data.getDataInfo(3));
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}// mGattCharacteristics
	}

	public void timeSync() { // 同步時間
		if (mGattCharacteristics != null) {
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.Time_sync(characteristic);
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}
	}

	public void reSet() {
		if (mGattCharacteristics != null) {
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.Reset_watch(characteristic);
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}
	}

	/**
	 * Height and weight sent to the band. The built-in 176 and 72 are used when neither preference
	 * branch below matches.
	 */
	public void useInfo() {

		// 使用者身高體重設定直
		int var_height = 176;
		int var_weight = 72;
		SharedPreferences settings = getSharedPreferences(
				"Personaldata", 0);

		// When both unit preferences are "0", the stored values are used as they are.
		if (settings.getString("Height", "0").equals(
				"0")
				&& settings.getString("Weight", "0")
						.equals("0")) {
			var_height = Integer.parseInt(settings.getString(
					"User_Height",
					"176"));
			var_weight = Integer.parseInt(settings.getString(
					"User_Weight",
					"72"));
		} else if (settings.getString("Height", "1")
				.equals("1")
				&& settings.getString("Weight", "0")
						.equals("1")) {
			// 英制換算為公制
			var_height = (int) (Integer.parseInt(settings.getString(
					"User_Height",
					"172")) * 2.54);
			// The imperial branch converts inches to cm and pounds to kg and truncates: 70 in *
			// 2.54 = 177.8 becomes 177, and 150 lb * 0.45359237 = 68.04 becomes 68.
			var_weight = (int) (Integer.parseInt(settings.getString(
					"User_Weight",
					"62")) * 0.45359237);
		}

		if (mGattCharacteristics != null) {
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.userInfo(characteristic, var_height,
						var_weight);
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}// mGattCharacteristics
	}

	public void battInfo() {
		if (mGattCharacteristics != null) {
			BluetoothGattCharacteristic characteristic = null;
			try {
				characteristic = mBluetoothLeService.GetWriteUUID().get(0);
				mBluetoothLeService.battInfo(characteristic);
			} catch (java.lang.NullPointerException e) {
				transError();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void doBack() {
		disconnectBluetooth();

		// doBack disconnects first, so no step still pending can fire once Homepage has started.
		GregorianCalendar CurrentTime = new GregorianCalendar();
		Intent in = new Intent();
		in.setClass(DeviceControlActivity.this, Homepage.class);
		/* 將要傳送給Homepage的資料寫入Bundle 再將Bundle中的資料送到Intent中 */
		Bundle b = new Bundle();
		b.putBoolean("EnterPassword", false);
		b.putInt("Year", CurrentTime.get(Calendar.YEAR));
		// Calendar months count from 0, so 1 is added. DAY_OF_WEEK - 1 maps Sunday..Saturday to
		// 0..6.
		b.putInt("Month", CurrentTime.get(Calendar.MONTH) + 1);
		b.putInt("Day", CurrentTime.get(Calendar.DAY_OF_MONTH));
		b.putInt("Week", CurrentTime.get(Calendar.DAY_OF_WEEK) - 1);
		in.putExtras(b);
		DeviceControlActivity.this.startActivityForResult(in, 11);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both receivers are registered here and removed in onPause, so GATT broadcasts are
		// handled only while the activity is in the foreground.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homeFilter);
		if (mBluetoothLeService != null) {
			mBluetoothLeService.connect(mDeviceAddress);
		}
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onBackPressed() {
		// doBack already calls finish; super then ends the activity the default way.
		doBack();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
		unregisterReceiver(homePressReceiver);
		// A call that rang during the sync ends the session when the activity loses the
		// foreground.
		if (flag_phoneListener) {
			doBack();
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		disconnectBluetooth();
		// Third phoneSwitch call: turns the reminder switch back on if it was turned off in
		// onCreate.
		phoneSwitch();
		if (MyListener != null) {
			TelephonyManager Tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			Tel.listen(MyListener, PhoneStateListener.LISTEN_NONE);
			MyListener = null;
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			// map is recycled only inside this check, that is, when a background image was
			// actually decoded.
			map.recycle();
			bitmap = null;
			map = null;
		}
		System.gc();
	}

	/**
	 * Action strings the service broadcasts. The receiver compares against these same literals, so
	 * both sides must change together.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;

	}

	/**
	 * Notifications must be on before any request is written, because every reply arrives as
	 * ACTION_DATA_AVAILABLE. ran_Batt calls this again every 300 ms while the version reply is
	 * late.
	 */
	private void EnableNotifi() {
		if (mGattCharacteristics != null) {

			final BluetoothGattCharacteristic characteristic = mBluetoothLeService
					.GetNotifiUUID().get(0);
			final int charaProp = characteristic.getProperties();

			if (((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0)) {
				// An earlier notify characteristic is turned off first, so a repeated call does
				// not leave two subscriptions.
				if (mNotifyCharacteristic != null) {
					mBluetoothLeService.setCharacteristicNotification(
							mNotifyCharacteristic, false);
					mNotifyCharacteristic = null;
				}
				mBluetoothLeService.enablenotifi(characteristic);
			}
			if (((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
				mNotifyCharacteristic = characteristic;
				mBluetoothLeService.setCharacteristicNotification(
						characteristic, true);
			}
		}
	}

	/**
	 * Pressing Home sends ACTION_CLOSE_SYSTEM_DIALOGS with the reason "homekey". Other reasons,
	 * such as the recent-apps key, are ignored.
	 */
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {

		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					// Tears down like disconnectBluetooth but without cancelling the handler
					// steps; finish then leaves without opening Homepage.
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						// home 键处理点
						if (mBluetoothLeService != null) {
							mBluetoothLeService.restartSerice();
							mBluetoothLeService.disconnect();
							mBluetoothLeService.close();
							unbindService(mServiceConnection);
							mBluetoothLeService = null;
						}
						finish();
					}
				}
			}
		}
	};

	/**
	 * 負責接backgroundservice發過來的訊息
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				Log.i(TAG, "connected to a GATT server.");
				invalidateOptionsMenu();

			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				Log.i(TAG, "GATT_DISCONNECTED");
				// A disconnect caused by disconnectBluetooth (flag_back) or by the battery dialog
				// (flagShowBatt) is expected; any other disconnect shows the error dialog.
				if (!flag_back && !flagShowBatt) {
					tv_load.setText(lang.getTextAt(3));
					transError();
				}
				invalidateOptionsMenu();
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				Log.i(TAG,
						"Show all the supported services and characteristics on the user interface.");
				EnableNotifi();
				flag_connect = true;

				// Version polling starts 5 s after discovery, and the service-discovery check at 6
				// s finds flag_service already set if fwVersion has run by then.
				controlHandler.postDelayed(ran_Version, 5000);

				// 藍芽執行服務超過6秒，就切斷做動作
				controlHandler.postDelayed(BluetoothServiceCovered, 6000);

			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				String recvData = "";
				final byte[] data_info = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				if (data_info == null) {
					return;
				}
				// Builds a lowercase hex string with two digits per byte; for example the bytes
				// 0x55, 0x3A give "553a". Only the second byte, characters 2..3, is used below.
				for (int i = 0; i < data_info.length; i++) {
					if ((data_info[i] & 0xff) < 16) {
						recvData += "0";
						recvData += Integer.toHexString(data_info[i] & 0xff);
					} 
					else
						recvData += Integer.toHexString(data_info[i] & 0xff);
				}

				// data_comm 1 means a block transfer is running, and every notification is then
				// raw block data rather than a command reply.
				switch (data_comm) {
				case 1:
					byte[] b_temp = intent
							.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
					iReadCount++;
					for (byte b : b_temp) {
						// A 0x7E byte resets iReceive7EIndex, which CheckCRC passes to checkBlock.
						if (b == 0x7E)
							iReceive7EIndex = 0;
						// Bytes beyond the buffer's capacity are dropped; iReadCount still counts
						// the notification.
						if (iReadDataCount < buffer.length) {
							buffer[iReadDataCount] = b;
							iReadDataCount++;
						}
					}
					break;
				default:
					// Replies shorter than two bytes carry no command code and are ignored.
					if (recvData.length() < 4) {
						break;
					}
					// The second byte selects the reply: 05 data size, 00 time set, 03 reset, 02
					// firmware version, 04 battery, 3a user info, 07 finish. Each sets the flag
					// its polling Runnable waits for.
					if (recvData.substring(2, 4).equals("05")) {
						flagDataInfo = true;
						byte[] data_Info = intent
								.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");// 取得ByteArray方法
						action_Data.thisDataInfo(data_Info);

					} else if (recvData.substring(2, 4).equals("00")) {
						flagSetTime = true;
					} else if (recvData.substring(2, 4).equals("03")) {
						flagReset = true;
					} else if (recvData.substring(2, 4).equals("02")) {
						flagVersion = true;
						final byte[] Version_Info = intent
								.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
						SharedPreferences settings = getSharedPreferences(
								"Regarding_PREF", 0);

						// The version text is the 15 bytes at indexes 2..16, read one char per
						// byte. Shorter replies still set flagVersion but store nothing.
						if (Version_Info.length > 16)
						settings.edit()
								.putString(
										"Regarding_FIREWARE_VERSION_UPDATETIME",
										String.valueOf((char) Version_Info[2])
												+ String.valueOf((char) Version_Info[3])
												+ String.valueOf((char) Version_Info[4])
												+ String.valueOf((char) Version_Info[5])
												+ String.valueOf((char) Version_Info[6])
												+ String.valueOf((char) Version_Info[7])
												+ String.valueOf((char) Version_Info[8])
												+ String.valueOf((char) Version_Info[9])
												+ String.valueOf((char) Version_Info[10])
												+ String.valueOf((char) Version_Info[11])
												+ String.valueOf((char) Version_Info[12])
												+ String.valueOf((char) Version_Info[13])
												+ String.valueOf((char) Version_Info[14])
												+ String.valueOf((char) Version_Info[15])
												+ String.valueOf((char) Version_Info[16])).commit();
						
					} else if (recvData.substring(2, 4).equals("04")) {
						final byte[] battInfo = intent
								.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
						// The battery level is byte 2 as a signed decimal; a reply without it
						// leaves flagBatt false, so ranGetBatt keeps waiting.
						if (battInfo.length > 2) {
							flagBatt = true;
							str_battInfo = String.valueOf(battInfo[2]);
						}
						
					} else if (recvData.substring(2, 4).equals("3a")) { // 使用者資料回覆
						flagUserInfo = true;
						// The user-info reply itself starts data-size polling; ran_UserInfo only
						// sends the request.
						controlHandler.postDelayed(ran_DataInfo, 400);
					} else if (recvData.substring(2, 4).equals("07")) { // 資料結束Action回傳
						final byte data_Finish[] = intent
								.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
						// Action records the finish reply; resend_DataFinish reads it through
						// getDeviceDataFinishInfo.
						action_Data.acceptDeviceDataFinishInfo(data_Finish);
					}
					break;

				}// swith
			}// else if ACTION_DATA_AVAILABLE
		}// onReceive
	};// mGattUpdateReceiver

	/**
	 * Posted once from onCreate. ran_Version removes it when version polling starts, and
	 * disconnectBluetooth removes it on exit.
	 */
	private Runnable connectBluetooth = new Runnable() {
		public void run() {
			if (!flag_connect) {
				transError();
			}
			controlHandler.removeCallbacks(connectBluetooth);
		}
	};

	private Runnable BluetoothServiceCovered = new Runnable(){
		public void run(){
			if(!flag_service){
				disconnectBluetooth();
				transError();
				Log.i(TAG, "藍芽Service Discovery 失敗");
			}
			controlHandler.removeCallbacks(BluetoothServiceCovered);
		}
	};
	
	/**
	 * Sends the first version request and hands over to ran_Batt, which waits for the 02 reply.
	 */
	private Runnable ran_Version = new Runnable() { // 韌體版本
		@Override
		public void run() {
			controlHandler.removeCallbacks(connectBluetooth);
			fwVersion();
			waitVersionSec = 0;
			controlHandler.removeCallbacks(ran_Version);
			controlHandler.postDelayed(ran_Batt, 100);
		}
	};

	/**
	 * Example: with no 02 reply, ticks at 300, 600... re-enable notifications, ticks at 700, 1400,
	 * 2100 resend the request, and the tick at 2400 gives up.
	 */
	private Runnable ran_Batt = new Runnable() {
		@Override
		public void run() {
			if (flagVersion) {
				battInfo();
				waitVersionSec = 0;
				controlHandler.removeCallbacks(ran_Batt);
				controlHandler.postDelayed(ranGetBatt, 100);
			} else {
				waitVersionSec = waitVersionSec + 100;
				if (waitVersionSec >= 2400) {// 等待逾時
					controlHandler.removeCallbacks(ran_Batt);
					transError();
				} else {
					if (waitVersionSec % 300 == 0) {
						EnableNotifi();
					}
					if (waitVersionSec % 700 == 0) {
						fwVersion();
					}
					controlHandler.postDelayed(ran_Batt, 100);
				}
			}
		}
	};

	/**
	 * After the battery reply, the device name decides the branch: user info first, or the
	 * data-size request directly. The 1500 ms resend happens once before the 2400 ms limit.
	 */
	private Runnable ranGetBatt = new Runnable() { // 電池電量
		@Override
		public void run() {
			if (flagBatt) {
				if (mDeviceName.contains(DSB005)) { // 設定使用者資料
					useInfo();
					controlHandler.postDelayed(ran_UserInfo, 100);
				} else { // skip useInfo
					dataInfo();
					controlHandler.postDelayed(ran_DataInfo, 100);
				}
				waitVersionSec = 0;
				controlHandler.removeCallbacks(ranGetBatt);
			} else {
				waitVersionSec = waitVersionSec + 100;
				if (waitVersionSec >= 2400) {// 等待逾時
					controlHandler.removeCallbacks(ranGetBatt);
					transError();
				} else {
					if (waitVersionSec % 1500 == 0) {
						battInfo(); // 電池資訊
					}
					controlHandler.postDelayed(ranGetBatt, 100);
				}
			}
		}
	};

	/**
	 * Once the 3a reply arrives this sends the data-size request but posts nothing; the receiver's
	 * 400 ms ran_DataInfo post continues the chain.
	 */
	private Runnable ran_UserInfo = new Runnable() {
		@Override
		public void run() {
			if (flagUserInfo) { // 評估資料的大小
				dataInfo();
				waitVersionSec = 0;
				controlHandler.removeCallbacks(ran_UserInfo);
			} else {
				waitVersionSec = waitVersionSec + 100;
				if (waitVersionSec >= 2400) {// 等待逾時
					controlHandler.removeCallbacks(ran_UserInfo);
					transError();
					
				} else {
					if (waitVersionSec % 1500 == 0) {
						useInfo(); // 使用者設定身高體重資訊
					}
					controlHandler.postDelayed(ran_UserInfo, 100);
				}

			}
		}
	};

	/**
	 * Waits for the 05 data-size reply, then either starts the block transfer or, with nothing to
	 * read, skips straight to time sync.
	 */
	private Runnable ran_DataInfo = new Runnable() {
		@Override
		public void run() {
			if (flagDataInfo) { // 收到資料資訊
				if (action_Data.getDataReceiveSize() > 0) {
					iReceiveStart = action_Data.getDataReceiveStart();
					read_Data(iReceiveStart); // 讀取資料
					// From here on, every notification goes into buffer until CheckCRC accepts the
					// last block.
					data_comm = 1;

					// 顯示進度條
					tv_load.setText(lang.getTextAt(6));
					// Data_resend watches for stalled blocks every 5 s, while progressBarRunnable
					// updates the bars and detects complete blocks.
					controlHandler.postDelayed(Data_resend, 5000);
					controlHandler.post(progressBarRunnable);

				} else { // 沒有資料
					tv_load.setText(lang.getTextAt(4));
					timeSync();
					waitVersionSec = 0;
					controlHandler.postDelayed(ran_SetTime, 100);
				}
				controlHandler.removeCallbacks(ran_DataInfo);
			} else {
				waitVersionSec = waitVersionSec + 100;
				if (waitVersionSec >= 2400) {// 等待逾時
					controlHandler.removeCallbacks(ran_DataInfo);
					transError();
				} else {
					if (waitVersionSec % 1500 == 0) {
						dataInfo();
					}
					controlHandler.postDelayed(ran_DataInfo, 100);
				}

			}
		}
	};

	/**
	 * Waits for the 00 time-sync reply, then sends reset and hands over to run_waitreset.
	 */
	private Runnable ran_SetTime = new Runnable() {
		@Override
		public void run() {
			if (flagSetTime) {
				reSet();
				waitVersionSec = 0;
				controlHandler.removeCallbacks(ran_SetTime);
				controlHandler.postDelayed(run_waitreset, 100);
			} else {
				waitVersionSec = waitVersionSec + 100;
				if (waitVersionSec >= 2400) {// 等待逾時
					controlHandler.removeCallbacks(ran_SetTime);
					transError();

				} else {
					if (waitVersionSec % 1500 == 0) {
						timeSync();
					}
					controlHandler.postDelayed(ran_SetTime, 100);
				}

			}
		}

	};

	// CRC check
	private Runnable CheckCRC = new Runnable() {
		@Override
		public void run() {
			// 206 notifications make one block; progressBarRunnable posts this as soon as the
			// count is reached.
			if (iReadCount == 206) {
				action_Data.crc.setBuffer(buffer, 4120);
				// A block that passes the check is counted only if more blocks remain, and a
				// failed block is requested again at the same number.
				if (action_Data.crc.checkBlock(iReceive7EIndex)) {
					if (iReceive7ECount + 1 == action_Data
							.getDataReceiveSize()) {
						controlHandler.removeCallbacks(progressBarRunnable);

						// If saving fails, the error path runs before the finish command, so the
						// band is never told the data was taken.
						if (!sd.saveSD(action_Data.crc.getRightBlockList())) { // 存檔
							transError(); // no 0x17, so the band keeps its data
							return;
						}

						// Block transfer mode ends here, so later notifications are decoded as
						// replies again, including the 07 finish reply.
						tv_load.setText(lang.getTextAt(5));
						data_comm = 0; // 傳輸資料狀態

						// Data finished: 0x17 until the band's 07 reply, then the time sync
						controlHandler.post(resend_DataFinish);

						Log.d(TAG, "已經收完資料");
						controlHandler.removeCallbacks(CheckCRC);
						controlHandler.removeCallbacks(Data_resend);
						controlHandler.removeCallbacks(progressBarRunnable);

					} else {
						iReceive7ECount = iReceive7ECount + 1;
						// Block numbers wrap: if getDataReceiveFlash() returns 10 and block 10 was
						// just read, the next request is block 0.
						if (iReceiveStart == action_Data.getDataReceiveFlash()) {
							iReceiveStart = -1;
						}
						iReceiveStart = iReceiveStart + 1;
						read_Data(iReceiveStart);
						iReadCount = 0;
						iReadDataCount = 0;
					}

				} else {
					read_Data(iReceiveStart);
					iReadCount = 0;
					iReadDataCount = 0;
				}
			}
		}
	};

	private Runnable progressBarRunnable = new Runnable() {
		public void run() {
			try {
				// 封包進度
				textPartProgress.setText(iReadCount * 100
						/ 206
						+ "%");
				// Block progress: 103 of 206 notifications gives 103 * 100 / 206 = 50%.
				part.setProgress(iReadCount * 100
						/ 206);

				// 傳送進度（path數量的進度%）
				textAllProgress.setText((iReceive7ECount
						* 206 + iReadCount)
						* 100
						/ (action_Data.getDataReceiveSize()
								* 206)
						+ "%");

				// Total progress over all blocks: with 4 blocks, 1 done and 103 notifications into
				// the next, (206 + 103) * 100 / 824 = 37% in integer division.
				all.setProgress((iReceive7ECount
						* 206 + iReadCount)
						* 100
						/ (action_Data.getDataReceiveSize()
								* 206));

				// Detects a complete block about every 25 ms. CheckCRC, posted with no delay, runs
				// before the next tick and resets iReadCount, so a block is not checked twice.
				if (iReadCount == 206) {
					controlHandler.postDelayed(CheckCRC, 0);
				}
				controlHandler.postDelayed(progressBarRunnable, 25);
			} 
			catch (ArithmeticException e) {
				// A data size of 0 makes the total-progress division throw, and the session then
				// returns to Homepage.
				doBack();
				controlHandler.removeCallbacks(progressBarRunnable);
			}
		}
	};

	/**
	 * Every 5 s: if no notification has arrived since the last check, the same block is requested
	 * again. Starting from -1, five stalls raise resedCount to 4, and the next run gives up with
	 * the error dialog and stops rescheduling.
	 */
	private Runnable Data_resend = new Runnable() { // 重送功能
		@Override
		public void run() {
			if (resedCount >= 4) {
				resedCount++;
				transError();
				controlHandler.removeCallbacks(Data_resend);
			} else if (iReadCount == iReadCount_Old) {
				resedCount++;
				read_Data(iReceiveStart);
				iReadCount = 0;
				iReadDataCount = 0;
			}

			if (resedCount <= 4) {
				iReadCount_Old = iReadCount;
				controlHandler.postDelayed(Data_resend, 5000);
			}

		}
	};

	/**
	 * Repeats the finish command every 400 ms for as long as the band has not acknowledged it,
	 * with no time limit; it then starts time sync.
	 */
	private Runnable resend_DataFinish = new Runnable() {
		@Override
		public void run() {
			if (action_Data.getDeviceDataFinishInfo()) {
				controlHandler.removeCallbacks(resend_DataFinish);
				timeSync(); // 同步時間
				waitVersionSec = 0;
				controlHandler.postDelayed(ran_SetTime, 100);
			} else {
				dataFinish();
				controlHandler.postDelayed(resend_DataFinish, 400);
			}
		}
	};

	/**
	 * Waits for the 03 reset reply and ends in the battery dialog. On timeout it shows the error
	 * without removing itself, since nothing is posted again.
	 */
	private Runnable run_waitreset = new Runnable() { // 等待重置回覆
		@Override
		public void run() {
			if (flagReset) {
				showBatInfo();
				controlHandler.removeCallbacks(run_waitreset);
			} else {
				waitVersionSec = waitVersionSec + 100;
				if (waitVersionSec >= 2400) {// 傳送步驟失敗
					transError();
				} else {
					if (waitVersionSec % 1500 == 0) {
						reSet();
					}
					controlHandler.postDelayed(run_waitreset, 100);
				}
			}
		}
	};

	private void disconnectBluetooth() {
		// Set first so the GATT_DISCONNECTED broadcast caused by this teardown does not open the
		// error dialog.
		flag_back = true;

		if (mBluetoothLeService != null) {
			mBluetoothLeService.restartSerice();
			mBluetoothLeService.disconnect();
			mBluetoothLeService.close();
			unbindService(mServiceConnection);
			mBluetoothLeService = null;
		}

		// Every Runnable the sync posts is removed, so no step can fire after the service is gone.
		controlHandler.removeCallbacks(connectBluetooth);
		controlHandler.removeCallbacks(BluetoothServiceCovered);
		controlHandler.removeCallbacks(ran_Version);
		controlHandler.removeCallbacks(ran_UserInfo);
		controlHandler.removeCallbacks(ran_Batt);
		controlHandler.removeCallbacks(ran_SetTime);
		controlHandler.removeCallbacks(ran_DataInfo);
		controlHandler.removeCallbacks(ranGetBatt);
		controlHandler.removeCallbacks(CheckCRC);
		controlHandler.removeCallbacks(Data_resend);
		controlHandler.removeCallbacks(progressBarRunnable);
		controlHandler.removeCallbacks(resend_DataFinish);
		controlHandler.removeCallbacks(run_waitreset);

	}
	
	private void transError() {
		disconnectBluetooth();

		// transError can run from initComponents before the views are found, so they are hidden
		// only when all of them exist.
		if (part != null && all != null && tv_load != null
				&& textPartProgressTitle != null && textPartProgress != null
				&& textAllProgressTitle != null && textAllProgress != null) {
			part.setVisibility(View.GONE);
			all.setVisibility(View.GONE);
			tv_load.setVisibility(View.GONE);
			textPartProgressTitle.setVisibility(View.GONE);
			textPartProgress.setVisibility(View.GONE);
			textAllProgressTitle.setVisibility(View.GONE);
			textAllProgress.setVisibility(View.GONE);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(
				DeviceControlActivity.this);
		View view = DeviceControlActivity.this.getLayoutInflater().inflate(
				R.layout.batt_info_dialog, null);
		TextView tvEventTittle = (TextView) view
				.findViewById(R.id.tv_batt_info_tittle);
		Button bnEvent = (Button) view.findViewById(R.id.bn_batt_info);
		tvEventTittle.setText(lang.getTextAt(12));
		tvEventTittle.setTextSize(20);
		bnEvent.setText(lang.getTextAt(10));
		builder.setView(view);
		final Dialog dialog = builder.create();
		bnEvent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				doBack();
			}
		});
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

}// DeviceControlActivity
