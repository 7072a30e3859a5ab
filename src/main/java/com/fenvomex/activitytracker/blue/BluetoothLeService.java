/*
 * Clients bind, call initialize and then connect; the GATT callback marks the link connected,
 * broadcasts, and starts service discovery, which fills the write and notify lists and announces
 * ACTION_GATT_SERVICES_DISCOVERED. Clients must wait for that broadcast before calling
 * GetWriteUUID or GetNotifiUUID, because the lists are empty until then. The send helpers each
 * build an Action frame and pass it to write. mBluetoothGatt, mBluetoothDeviceAddress and
 * mConnected together decide whether connect reuses the link. Unbinding closes the link, so the
 * next connect opens a new one.
 */
package com.fenvomex.activitytracker.blue;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The bound service DeviceControlActivity syncs the band through: one GATT connection to the
 * band's service fff0, the Action frames written to fff5, and each notification on fff4 broadcast
 * as ACTION_DATA_AVAILABLE with its bytes in EXTRA_DATA.
 */
public class BluetoothLeService extends Service {
	private final static String TAG = BluetoothLeService.class.getSimpleName();

	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	private static final UUID SERVICE_UUID = UUID.fromString("f000fff0-0451-4000-b000-000000000000");
	private static final UUID NOTIFY_UUID = UUID.fromString("f000fff4-0451-4000-b000-000000000000");
	private static final UUID WRITE_UUID = UUID.fromString("f000fff5-0451-4000-b000-000000000000");
	// The standard client characteristic configuration descriptor.
	private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Fetched once and kept; the adapter is read from it again on every initialize.
	 */
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Together with mBluetoothGatt, this lets connect reuse the link when it is asked for the same
	 * band again.
	 */
	private String mBluetoothDeviceAddress;
	/**
	 * Set and cleared only by the connection callback, and cleared by close; connect trusts it to
	 * skip a reconnect.
	 */
	private boolean mConnected = false;
	/**
	 * Shared by most send helpers; Time_sync builds its own Action.
	 */
	private Action action = new Action();
	// Filled with fff5 and fff4 before ACTION_GATT_SERVICES_DISCOVERED goes out.
	private List<BluetoothGattCharacteristic> writeList = new ArrayList<BluetoothGattCharacteristic>();
	private List<BluetoothGattCharacteristic> notifiList = new ArrayList<BluetoothGattCharacteristic>();

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	/**
	 * Hands out this service object itself, so a client in the same process calls its methods
	 * directly.
	 */
	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// close nulls mBluetoothGatt, so the next connect goes through connectGatt even for the
		// same address.
		close();
		return super.onUnbind(intent);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i(TAG, "Connected to GATT server.");
				mConnected = true;
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Discovery can run only on a connected link; onServicesDiscovered continues from
				// here.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i(TAG, "Disconnected from GATT server, status " + status);
				// mBluetoothGatt is kept, so connect to the same address then calls
				// mBluetoothGatt.connect() instead of building a new link.
				mConnected = false;
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(SERVICE_UUID);
			if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
				Log.w(TAG, "onServicesDiscovered without fff0: " + status);
				return;
			}
			BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
			BluetoothGattCharacteristic write = service.getCharacteristic(WRITE_UUID);
			// Discovery is announced only when both fff4 and fff5 are there.
			if (notify != null && write != null) {
				// Clearing first keeps one entry in each list when discovery runs again, so
				// clients can use get(0).
				restartSerice();
				notifiList.add(notify);
				writeList.add(write);
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			}
		}

		// 裝置回傳特徵值
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
		}
	};

	private void broadcastUpdate(final String action) {
		sendBroadcast(new Intent(action));
	}

	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		// Sends the bytes the characteristic holds when the notification arrives.
		intent.putExtra(EXTRA_DATA, characteristic.getValue());
		sendBroadcast(intent);
	}

	/**
	 * Returns false when there is no manager or no adapter; until this succeeds, connect refuses
	 * with mBluetoothAdapter null.
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/**
	 * Connects to the band at address; called again on every onResume, so an open connection to
	 * the same band is kept and a closed one is opened again.
	 */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// Already connected gives true with no request; otherwise the result is that of the
			// reconnect request on the kept link.
			return mConnected || mBluetoothGatt.connect();
		}
		// Reached for a new address or after close left mBluetoothGatt null.
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// autoConnect false: a direct connection attempt, as BackGroundBleService makes.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		// True only means the attempt started; the connected state arrives later through
		// onConnectionStateChange.
		return true;
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			// Keeps the GATT object, so a later connect to the same band can reopen it; close
			// releases it.
			mBluetoothGatt.disconnect();
		}
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		mConnected = false;
	}

	/** Forgets the band's characteristics; the next service discovery finds them again. */
	public void restartSerice() {
		writeList.clear();
		notifiList.clear();
	}

	public List<BluetoothGattCharacteristic> GetWriteUUID() {
		return writeList;
	}

	public List<BluetoothGattCharacteristic> GetNotifiUUID() {
		return notifiList;
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		// Needs an open link: mBluetoothGatt is null before connect and after close.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
	}

	/** Turns the band's notifications on by writing Action.notifyenabled() to fff4's descriptor. */
	public void enablenotifi(BluetoothGattCharacteristic characteristic) {
		// Notifications arrive only when both the local switch from setCharacteristicNotification
		// and this descriptor write are done.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
		descriptor.setValue(action.notifyenabled());
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	/** Writes one Action frame (e.g. a reminder setting Reminder_DeviceScan builds) to fff5. */
	public void write(BluetoothGattCharacteristic characteristic, byte[] frame) {
		characteristic.setValue(frame);
		// Returns once the write is queued; the band's reply comes back as a notification,
		// broadcast as ACTION_DATA_AVAILABLE.
		mBluetoothGatt.writeCharacteristic(characteristic);
	}

	public void fw_Version(BluetoothGattCharacteristic characteristic) {
		write(characteristic, action.reply_version());
	}

	public void Read_datainfo(BluetoothGattCharacteristic characteristic) {
		write(characteristic, action.dataInfo_Send());
	}

	public void Read_data(BluetoothGattCharacteristic characteristic, int start, int count) {
		// Splits both numbers into high and low bytes: start 300 gives 0x01, 0x2C, and count 20
		// gives 0x00, 0x14; bits above 16 are dropped.
		write(characteristic, action.dataSend((byte) (start >> 8), (byte) start, (byte) (count >> 8), (byte) count));
	}

	/**
	 * Unlike Read_data, takes the high and low bytes already split.
	 */
	public void dataFinish_Send(BluetoothGattCharacteristic characteristic, byte startH, byte startL, byte fileH, byte fileL) {
		write(characteristic, action.dataFinish_Send(startH, startL, fileH, fileL));
	}

	public void Time_sync(BluetoothGattCharacteristic characteristic) {
		// An Action reads the clock when it is built, so the time goes out from a new one.
		write(characteristic, new Action().timeSend());
	}

	public void Reset_watch(BluetoothGattCharacteristic characteristic) {
		write(characteristic, action.resetSend());
	}

	public void userInfo(BluetoothGattCharacteristic characteristic, int height, int weight) {
		write(characteristic, action.userInfo(height, weight));
	}

	public void battInfo(BluetoothGattCharacteristic characteristic) {
		write(characteristic, action.battery());
	}
}
