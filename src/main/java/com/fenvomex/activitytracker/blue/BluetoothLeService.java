package com.fenvomex.activitytracker.blue;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

// TEMPORARY compile skeleton: replaced by the real class in the band-sync issue.
public class BluetoothLeService extends Service {
	public class LocalBinder extends Binder {
		BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}
	public IBinder onBind(Intent intent) { return new LocalBinder(); }
	public boolean initialize() { return false; }
	public boolean connect(String address) { return false; }
	public void disconnect() {}
	public void close() {}
	public void restartSerice() {}
	public List<BluetoothGattCharacteristic> GetWriteUUID() { return new ArrayList<BluetoothGattCharacteristic>(); }
	public List<BluetoothGattCharacteristic> GetNotifiUUID() { return new ArrayList<BluetoothGattCharacteristic>(); }
	public void setCharacteristicNotification(BluetoothGattCharacteristic ch, boolean enabled) {}
	public void enablenotifi(BluetoothGattCharacteristic ch) {}
	public void fw_Version(BluetoothGattCharacteristic ch) {}
	public void Read_datainfo(BluetoothGattCharacteristic ch) {}
	public void Read_data(BluetoothGattCharacteristic ch, int start, int count) {}
	public void dataFinish_Send(BluetoothGattCharacteristic ch, byte a, byte b, byte c, byte d) {}
	public void Time_sync(BluetoothGattCharacteristic ch) {}
	public void Reset_watch(BluetoothGattCharacteristic ch) {}
	public void userInfo(BluetoothGattCharacteristic ch, int height, int weight) {}
	public void battInfo(BluetoothGattCharacteristic ch) {}
}
