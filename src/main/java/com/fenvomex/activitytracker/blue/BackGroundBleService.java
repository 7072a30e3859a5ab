/*
 * Finds one Bluetooth LE device by address, connects to it, sends it a command and passes its
 * reply on as a broadcast. Other components drive it with broadcasts: BT4_SENT supplies the
 * address and arms scanning, and BT4_SENT1 supplies the command bytes. A daemon timer polls shared
 * flags every 1.5 s to start the scan and to look up the GATT service. Scan and GATT callbacks
 * hand their work to mHandler by message number. After the first notified value arrives, the reply
 * goes out as BT4_RESPONSE, the link is closed and mHandler1 shows a notification.
 */
package com.fenvomex.activitytracker.blue;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;

import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;

import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

@SuppressLint({"HandlerLeak", "NewApi", "DefaultLocale"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BackGroundBleService extends Service {
    
    // The one active GATT link. Each connectGatt in message 100 replaces it, and it is set to null
    // after a reply or 500 ms after onDestroy. Messages 99, 109 and 110 dereference it, so they
    // need a connection to exist.
    private BluetoothGatt mBluetoothGatt = null;
    
    private static final UUID MY_UUID                    =
	   UUID.fromString("f000fff1-0451-4000-b000-000000000000");
    // Checked in onCharacteristicWrite. Only a finished write to the fff4 characteristic releases
    // message 110, so the later write to fff5 does not start another send.
    private static final UUID charUUID                   =
	   UUID.fromString("f000fff4-0451-4000-b000-000000000000");
    // Holds the same value as MY_UUID. broadcastUpdate forwards only values from characteristics
    // whose UUID differs from this one, so fff4 notifications pass through.
    public static final UUID UUID_HEART_RATE_MEASUREMENT =
	   UUID.fromString("f000fff1-0451-4000-b000-000000000000");	
    
    private BluetoothDevice deviceExt;
    
    Context context;
    
    NotificationManager notificationManager;    
    Intent notifyIntent,notifyIntent1,notifyIntent2;
    
    BluetoothAdapter mBluetoothAdapter;
    BluetoothManager bluetoothManager;
    BluetoothGattService mBluetoothGattService;
    BluetoothGattCharacteristic characteristic,  characteristic1, characteristic2;
    
    private static final long   SCAN_PERIOD       = 10000;
    private static final int    REQUEST_ENABLE_BT = 1;
    
    BroadcastBackground receiver;
    AlertDialog mess, mess1, mess2;
    
    String onOffStr, firstUseStr, portStr, boxNumStr;
    String ipStr, carNumStr, carOnOffStr, gps1LongStr, gps1LatStr, gps2LongStr, gps2LatStr, carStopStr, iccid, imsi, imei, filepath;
    String adInfoOldStr, adInfoNewStr, adInfoTimeNewStr, adInfoTimeOldStr, carErrorStr, distStr, passNumStr;
    String carSatelliteStr                  = "0";
    String carSensorStr                     = "0";
    String phoneNumStr                      = " ";
    String audioOnOffStr                    = "ON";       
    int internetConnectNewCount             = 0;
    int internetConnectOldCount             = 0;
    int internetConnectCount                = 0;
    int checkNull                           = 0;
    int errorCount, count, time60sCount     = 0;
    int time300sCount, phoneNumCount        = 0;
    boolean requestServerInfoFlag;
    Timer timer, timer1;
    File ipFile, gpsFolder, adFile, audioFile;
    FileReader fr;
    PowerManager.WakeLock wl;
    boolean noSdCardFlag         = false;
    boolean batteryModeFlag      = false;
    boolean startCarStopSoundFlag= false;
    boolean requestNewAdFlag     = false;
    boolean test                 = false;
    // for checking BT is disconnected
    boolean  getBleServiceIsReadyFlag   = false;//Ready is connected
    Byte command2Byte            = (byte) 0x00;
    
    // Set by BT4_SENT and read by timerTask1. It stays true across ticks until startLeScan
    // succeeds, so a disabled adapter is switched on in one tick and scanned in a later one.
    boolean bleScannerFlag       = false;
    String addressBt             = "";
    // The address the scan matches. The starting value holds only until BT4_SENT replaces it. A
    // missing BtAddress extra makes it null, and equals() in onLeScan then never matches.
    String userAddressBt             = "84:DD:20:F0:91:0A";
    
    BluetoothSocket mBluetoothSocket = null;
    OutputStream mOutputStream       = null;
    
    public CRCinfo crc               = new CRCinfo();
    
    AudioManager am;
    
    // True from connection until the service lookup succeeds. While it is set, every timer tick
    // sends message 99, and onConnectionStateChange ignores a repeated STATE_CONNECTED.
    boolean    startSentBleDataFlag = false;
    boolean    disconnectBleFlag    = false;
    byte systemyear              = 0x00;
    byte systemmonth             = 0x00;
    byte systemday               = 0x00;
    byte systemhour              = 0x00;
    byte systemminute            = 0x00;
    // Bytes that message 110 writes to fff5. BT4_SENT1 replaces the array, so its length follows
    // the sender and not the 20 bytes allocated here.
    byte[] finalCommand          = new byte[20];
    boolean exterBtFlag          = false;
    boolean beginStartBleServiceFlag = false;

    
    @Override
    public IBinder onBind(Intent intent) {
	return null;
    }
    
    
    // Gets the adapter, listens for the control broadcasts and starts the polling timer, then
    // broadcasts BT4_START.
    public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);
	
	bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
	mBluetoothAdapter = bluetoothManager.getAdapter();

	IntentFilter filter = new IntentFilter();  
	filter.addAction("com.fenvomex.activitytracker.BT4_SENT");
	filter.addAction("com.fenvomex.activitytracker.BT4_SENT1");
	filter.addAction("android.provider.Telephony.SMS_RECEIVED");
	receiver = new BroadcastBackground(); 
	
	// From API 33 the receiver can be registered as not exported, which keeps broadcasts from
	// other apps out. Before that, only senders holding the app's signature permission reach it.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	} else {
	    registerReceiver(receiver, filter, "com.fenvomex.activitytracker.permission.BT4", null);
	}
	mess           = new AlertDialog.Builder(this).create();
	mess.setCanceledOnTouchOutside(false);
	mess.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	
	mess1           = new AlertDialog.Builder(this).create();
	mess1.setCanceledOnTouchOutside(false);
	mess1.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	
	mess2           = new AlertDialog.Builder(this).create();
	mess2.setCanceledOnTouchOutside(false);
	mess2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	
	// The null check stops a repeated start from scheduling a second timer. The daemon Timer first
	// runs after 1 s and then every 1.5 s.
	if (timer1 == null) {
	    timer1 = new Timer(true);
	    timer1.schedule(timerTask1, 1000, 1500);	// 1秒後開始，每1.5秒執行
	}
	
	Intent intentff=new Intent("com.fenvomex.activitytracker.BT4_START");
	sendBroadcast(intentff);	
	
    }
    
    
    // Stops listening and polling first, so no new scan or message 99 is raised, then stops any
    // running scan and closes the GATT link.
    public void onDestroy() {
	super.onDestroy();
	unregisterReceiver(receiver);
	timer1.cancel();
	beginStartBleServiceFlag=false;
	
	if (deviceExt != null)
	{
	    deviceExt=null;
	}
	
	if (mBluetoothAdapter != null)
	{
	    mBluetoothAdapter.stopLeScan(mLeScanCallback);
	    mBluetoothAdapter = null;
	}
	    
	if (mBluetoothGatt != null)
	{
	  mBluetoothGatt.disconnect();
	  mBluetoothGatt.close();
	  // The field is cleared 500 ms later instead of at once. Until then it still refers to the
	  // closed link.
	  Handler closeHandler=new Handler();
	  //0.5秒後執行
	  closeHandler.postDelayed(new Runnable(){
	    @Override
	    public void run() {
		mBluetoothGatt = null;
      		      closeHandler.removeCallbacks(this);// 取消排程
      		     }
      		    }, 500);
	}
		
    }
    
    // Built when the service is created, so it runs on that thread's looper. Scan, timer and GATT
    // callbacks all send their work here by message number. Numbers 101 to 108 do nothing.
    Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
	    
	    // The timer sends this until discovery has finished. If the service or either
	    // characteristic is still missing, startSentBleDataFlag stays true and the lookup repeats
	    // on the next 1.5 s tick. Once both are found, clearing the flag stops the polling, and
	    // BT4_READY tells listeners that a command may be sent.
	    if (msg.what == 99)
	    {
		
		mBluetoothGattService = mBluetoothGatt.getService(UUID.fromString("f000fff0-0451-4000-b000-000000000000"));
		
		if (mBluetoothGattService != null) {
		    characteristic1        = mBluetoothGattService.getCharacteristic(UUID.fromString("f000fff4-0451-4000-b000-000000000000"));
	            characteristic2        = mBluetoothGattService.getCharacteristic(UUID.fromString("f000fff5-0451-4000-b000-000000000000"));
		}
		if((mBluetoothGattService != null)&&(characteristic1 != null)&&(characteristic2 != null)){
		    startSentBleDataFlag = false;
		    //藍芽裝置已就緒
		    Intent intentff=new Intent("com.fenvomex.activitytracker.BT4_READY");
		    sendBroadcast(intentff);	       
		}	
	    }
	    else if (msg.what == 100) // 連接找到的藍芽裝置
	    {
		if (deviceExt != null) 
		{
		    Log.d("20141029-4", "deviceExt.connectGatt");	
		    // autoConnect is false, so this is a direct connection attempt. The result arrives in
		    // onConnectionStateChange, which sends this message again to retry after a failure or
		    // a lost link.
		    mBluetoothGatt = deviceExt.connectGatt(BackGroundBleService.this, false, mGattCallback);			
		}
		Log.d("20141029-5", "deviceExt.connectGatt");
	    }
	    else if (msg.what == 101) 
	    {
	    }
	    else if (msg.what == 102)
	    {
	    }
	    else if (msg.what == 103)
	    {
	    }
	    else if (msg.what == 104)
	    {
	    }
	    else if (msg.what == 105)
	    {
	    }
	    else if (msg.what == 106)
	    {
	    }
	    else if (msg.what == 107)
	    {		
	    }
	    else if (msg.what == 108)
	    {
	    	
	    }
	    else if (msg.what == 109)
	    {
	    	//I need to send command
	    	Log.i("步驟1", "打開EnableNotifi");
		// Needs mBluetoothGattService to have been looked up already by message 99.
		characteristic         = mBluetoothGattService.getCharacteristic(UUID.fromString("f000fff4-0451-4000-b000-000000000000"));
		// Turns on local delivery of fff4 changes to onCharacteristicChanged before the write
		// below.
		mBluetoothGatt.setCharacteristicNotification(characteristic, true);
		int data=1; //0x01
		// Writes the value 1 as one unsigned byte at offset 0. When this write finishes,
		// onCharacteristicWrite sends message 110.
		characteristic.setValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
		// A refused write gets no onCharacteristicWrite, so the command goes out at once.
		if (!mBluetoothGatt.writeCharacteristic(characteristic))
		    sendEmptyMessage(110);
	    }
	    else if (msg.what == 110)
	    {
		Log.i("步驟2", "傳送data");
		//傳送data
		characteristic         = mBluetoothGattService.getCharacteristic(UUID.fromString("f000fff5-0451-4000-b000-000000000000"));
		// The whole finalCommand array becomes the value. When this write finishes, the UUID does
		// not match charUUID, so no further message follows.
		characteristic.setValue(finalCommand);	
		mBluetoothGatt.writeCharacteristic(characteristic); 
		
	    }
	}
    };
    
    
    // Runs on the timer's own thread. It calls the adapter directly but sends GATT work to
    // mHandler.
    TimerTask timerTask1 = new TimerTask() {
	public void run() {
	    if (bleScannerFlag)
	    {
		//開藍芽
		if (!mBluetoothAdapter.isEnabled()) {
		    // enable() only requests the switch. bleScannerFlag stays true, so a later tick scans
		    // once the adapter reports that it is enabled.
		    mBluetoothAdapter.enable();
		    Log.d("mBluetoothAdapter.enable()", "" + mBluetoothAdapter.isEnabled());
		} else {
		    Log.d("開始藍芽掃描", "---->");
		    // The flags are cleared only when the scan really starts, so a refused scan is tried
		    // again on the next tick.
		    if (mBluetoothAdapter.startLeScan(mLeScanCallback))
		    {
			bleScannerFlag=false;
			startSentBleDataFlag = false;
		    }
		}
	    }
	    
	    if (startSentBleDataFlag )
	    {
		Log.d("1 -->", "先取得服務");
		
		Message msg          = new Message();
		msg.what             = 99;
		mHandler.sendMessage(msg);
	    }
	    
	}   
	
    };
    
    
    // Called for each advertisement seen. Every one is ignored until its address matches
    // userAddressBt.
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
	
	@Override
	public void onLeScan(final BluetoothDevice device, int rssi,
		byte[] scanRecord) {
	    
	    // 搜尋到指定裝置便停止掃描並連接
	    Log.d("搜尋到穿戴式裝置", "(device=" + device + "-RSSI=" + rssi + ")");
	    String BleAddressStr = device.getAddress();
	    if (BleAddressStr.equals(userAddressBt)) {
		Log.d("停止掃描", "停止掃描");
		// Stopping here keeps later advertisements from the same device from queuing more connect
		// messages.
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		if (device != null)
		{
		    deviceExt = device;
		    Message msg          = new Message();
		    msg.what             = 100;
		    mHandler.sendMessage(msg);
		}
		
	    }
	}
	
	
    };
    
    private BluetoothGattCallback mGattCallback =new BluetoothGattCallback(){
	
	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
		int newState) {
	    super.onConnectionStateChange(gatt, status, newState);
	    // A non-success status means the connection attempt or the link failed. The old link is
	    // closed and message 100 opens a new one to the stored deviceExt, so a failure is retried
	    // without a new scan.
	    if (status!=BluetoothGatt.GATT_SUCCESS){
		Log.d("20141029-3", "state="+status);
		getBleServiceIsReadyFlag = false;
		
		if (mBluetoothGatt!=null){
		    mBluetoothGatt.disconnect();
		    mBluetoothGatt.close();
		}
		Message msg           = new Message();
		msg.what              = 100;
		mHandler.sendMessage(msg);
		
		startSentBleDataFlag = false;
		
	    }
	    else if (newState == BluetoothProfile.STATE_CONNECTED){
		// The flag stops a second STATE_CONNECTED in the same session from running discovery
		// again. Discovery finishes later and no discovery callback is overridden, so message 99
		// polls for the service instead.
		if (!startSentBleDataFlag)
		{
		    Log.d("已連線", "已連線");
		    if (mBluetoothGatt != null) 
		    {
			mBluetoothGatt.discoverServices();
			startSentBleDataFlag = true;
			getBleServiceIsReadyFlag=true;
		    }
		}
		
	    }
	    else if(newState==BluetoothProfile.STATE_DISCONNECTED){	
		Log.d("執行藍芽命令","mBluetoothGatt.disconnect(偵測裝置已斷線);"); 
		
		// Only a link that had reached STATE_CONNECTED is reconnected here. Clearing the flag
		// first makes one disconnect start exactly one reconnection.
		if (getBleServiceIsReadyFlag)
		{
		    getBleServiceIsReadyFlag = false;
		    if (mBluetoothGatt!=null){
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
		    }
		    Message msg           = new Message();
		    msg.what              = 100;
		    mHandler.sendMessage(msg);
		    
		    startSentBleDataFlag = false;
		}
		
	    }
	}
	
	// 裝置回傳特徵值
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
		BluetoothGattCharacteristic characteristic) {
	    Log.d("更新特徵值", "回傳值 "+characteristic.getUuid());
	    // Every notified value goes to broadcastUpdate, which decides whether it ends the
	    // exchange.
	    broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
	}
	
	// The command goes to fff5 only after the write to fff4 has completed.
	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
		BluetoothGattCharacteristic characteristic, int status) {
	    super.onCharacteristicWrite(gatt, characteristic, status);
	    if (charUUID.equals(characteristic.getUuid())) {
		Message msg          = new Message();
		msg.what             = 110;
		mHandler.sendMessage(msg);
	    }
	}
	
	
    };
    
    public static final String ACTION_DATA_AVAILABLE =
	    "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";	
    // Ends the exchange after the first value from a characteristic other than
    // UUID_HEART_RATE_MEASUREMENT. The raw bytes go out as BtResData in BT4_RESPONSE, the link is
    // closed and set to null, and mHandler1 shows a success notification. Sending another command
    // therefore needs a new connection, which BT4_SENT starts.
    private void broadcastUpdate(final String action,
	    final BluetoothGattCharacteristic characteristic) {
	
	if (!UUID_HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
	    byte[] receiveCommand     = characteristic.getValue();
	    //傳送給主畫面
	    Intent intentff           = new Intent("com.fenvomex.activitytracker.BT4_RESPONSE");
	    Bundle bundleff           = new Bundle();
	    bundleff.putByteArray("BtResData", receiveCommand);
	    intentff.putExtras(bundleff);
	    sendBroadcast(intentff);
	    
	    startSentBleDataFlag=false;
	    disconnectBleFlag=true;
	    //Handler Thread
	    Message msg          = new Message();
	    msg.what             = 108;
	    mHandler1.sendMessage(msg);
	    
	    Log.d("裝置已回應成功"," ");
			if (mBluetoothGatt!=null)
			    {
			     mBluetoothGatt.disconnect();
			     mBluetoothGatt.close();
			     mBluetoothGatt=null;
			    }
	    
	}
    }
    
    // Shows notifications to the user on the thread that created the service. Both branches post
    // ID 1, so each one replaces the previous one.
    Handler mHandler1 = new Handler() {
	public void handleMessage(Message msg) {
	    if (msg.what == 108) {
		
		String var_msg = "";
		// The text follows CommonData.LANG. "zhTW" and "ENU" have texts, and any other value
		// leaves the message empty.
		if(CommonData.LANG.equals("zhTW")){
		    var_msg = "裝置連結成功";
		}else if (CommonData.LANG.equals("ENU")){		  
		    var_msg = "Device set successfully.";
		}
		final NotificationManager   notificationManager  =(NotificationManager)(BackGroundBleService.this.getSystemService(Context.NOTIFICATION_SERVICE));
		final Context               context           =(Context)(BackGroundBleService.this.getApplicationContext());
		final Notification.Builder  notificationBuilder  = new Notification.Builder(context);
		final Notification          myNotification;
		myNotification  = notificationBuilder.setContentTitle("Qilive AvtivityTracker")
			.setContentText(var_msg)
			.setTicker(var_msg)
			.setWhen(System.currentTimeMillis())
			.setDefaults(Notification.DEFAULT_VIBRATE) // 通知時以預設方式震動
			.setAutoCancel(true)      // 當點選通知後，取消該通知
			.setSmallIcon(R.drawable.icon_qilive)
			.setLights(0xFFFF00, 300, 1000)
			.setOngoing(false)
			.build();
		notificationManager.notify(1, myNotification);
	    } else if (msg.what == 1000) {
		final NotificationManager   notificationManager  = (NotificationManager) (BackGroundBleService.this.getSystemService(Context.NOTIFICATION_SERVICE));
		final Context               context           = (Context) (BackGroundBleService.this.getApplicationContext());
		final Notification.Builder  notificationBuilder  = new Notification.Builder(context);
		final Notification          myNotification;
		myNotification  = notificationBuilder.setContentTitle("Qilive AvtivityTracker啟動藍芽服務")
			.setContentText("Qilive AvtivityTracker啟動藍芽服務")
			.setTicker("Qilive AvtivityTracker啟動藍芽服務")
			.setWhen(System.currentTimeMillis())
			.setDefaults(Notification.DEFAULT_VIBRATE) // 通知時以預設方式震動
			.setAutoCancel(true)      // 當點選通知後，取消該通知
			.setSmallIcon(R.drawable.icon_qilive)
			.setLights(0xFFFF00, 300, 1000)
			.setOngoing(false)
			.build();
		notificationManager.notify(1, myNotification);
	    }
	    
	    
	}
    };
    
    
    // An inner class, so it can set the service's fields directly. Registered without a scheduler,
    // it runs on the main thread, the same thread that mHandler uses.
    public class BroadcastBackground extends BroadcastReceiver{
        @Override 
        public void onReceive(Context context, Intent intent) { 
            String action = intent.getAction(); 
           	 Log.i("BackgroundBleReceive=", action.toString());
      	 if(action.equals("com.fenvomex.activitytracker.BT4_SENT")){
      	     //接收傳過來的裝置位址
      	     Bundle bundle     = intent.getExtras();
      	     userAddressBt     = bundle.getString("BtAddress");
      	     // Setting this lets the next timer tick switch the adapter on or start the scan for
      	     // the new address.
      	     bleScannerFlag    = true;
      	     
      	     disconnectBleFlag=false;
      	     Log.d("20141029-2", ""+mBluetoothAdapter.isEnabled());
      	 }
      	  
      	 if(action.equals("com.fenvomex.activitytracker.BT4_SENT1")){
      	     //接收傳過來的data
      	     Bundle bundle     = intent.getExtras();
      	     // The array from the sender becomes finalCommand unchanged. Message 110 reads it
      	     // later, after the fff4 write has finished.
      	     finalCommand      = bundle.getByteArray("BtData");
      	 
	     //I need to send command
	     //Handler Thread
	     Message msg          = new Message();
	     // Message 109 writes 0x01 to fff4 and does not wait for BT4_READY; the command follows
	     // when that write completes.
	     msg.what             = 109;
	     mHandler.sendMessage(msg);
      	 }
      }
    }
    
}
