/*
 * onResume registers the adapter-state receiver and either starts a scan or turns the adapter on,
 * so the scan starts once the state broadcast says it is on. Every scan is stopped by the stopScan
 * timer, by onPause, by a pick or by Back. mDevices and mRows grow together, in the same order, so
 * a list position picks the matching device. A pick saves the band before handing it to
 * DeviceControlActivity and finishing.
 */
package com.fenvomex.activitytracker.blue;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans for BLE bands and lists them (name, address). The band picked becomes the app's band: it is
 * added to the devicelist table when not there, its address goes to prefs Phone/Address (where
 * BackGroundService finds it), and DeviceControlActivity syncs it.
 */
public class DeviceScanActivity extends ListActivity {

	// Stops scanning after 10 seconds.
	private static final long SCAN_PERIOD = 10000;

	private BluetoothAdapter mBluetoothAdapter;
	private Handler mHandler;
	/**
	 * Kept in step with mRows: row i shows device i, and onListItemClick relies on that.
	 */
	private final ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
	private final ArrayList<Map<String, String>> mRows = new ArrayList<Map<String, String>>();
	private SimpleAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the UI thread, so stopScan runs there after SCAN_PERIOD.
		mHandler = new Handler();
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// Two text lines per row: the name on top, the address below.
		mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
				new String[] { "name", "address" }, new int[] { android.R.id.text1, android.R.id.text2 });
		setListAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so the receiver is registered only while the page
		// is shown.
		registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		// Enabling is asynchronous: the scan then starts when the adapter reports it is on.
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		} else {
			scanLeDevice(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mStateReceiver);
		scanLeDevice(false);
		// Both lists are emptied together, so each resume builds a new list from a fresh scan.
		mDevices.clear();
		mRows.clear();
		mAdapter.notifyDataSetChanged();
	}

	private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as off, so it starts no scan.
			if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON) {
				scanLeDevice(true);
			}
		}
	};

	private final Runnable stopScan = new Runnable() {
		public void run() {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	};

	private void scanLeDevice(final boolean enable) {
		// Removing any pending stop first means each new scan gets a full 10 seconds, and an
		// explicit stop leaves no timer behind.
		mHandler.removeCallbacks(stopScan);
		if (enable) {
			mHandler.postDelayed(stopScan, SCAN_PERIOD);
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Same index as the row clicked, since both lists are filled in the same order.
		final BluetoothDevice device = mDevices.get(position);
		scanLeDevice(false);
		// Saved before DeviceControlActivity starts, so the prefs already hold this address.
		saveDevice(device.getAddress(), device.getName());

		final Intent intent = new Intent(this, DeviceControlActivity.class);
		intent.putExtra(DeviceControlActivity.EXTRAS_DEVICE_NAME, device.getName());
		intent.putExtra(DeviceControlActivity.EXTRAS_DEVICE_ADDRESS, device.getAddress());
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// Finishing means Back from DeviceControlActivity does not return to the scan.
		finish();
	}

	/** Back stops the scan and returns to Homepage for today, as DeviceControlActivity.doBack does. */
	@Override
	public void onBackPressed() {
		scanLeDevice(false);
		GregorianCalendar CurrentTime = new GregorianCalendar();
		Intent in = new Intent(this, Homepage.class);
		in.putExtra("EnterPassword", false);
		in.putExtra("Year", CurrentTime.get(Calendar.YEAR));
		// Calendar months count from 0, so March becomes 3 here.
		in.putExtra("Month", CurrentTime.get(Calendar.MONTH) + 1);
		in.putExtra("Day", CurrentTime.get(Calendar.DAY_OF_MONTH));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Week runs from 0 to 6.
		in.putExtra("Week", CurrentTime.get(Calendar.DAY_OF_WEEK) - 1);
		startActivity(in);
		finish();
	}

	/** The picked band: a devicelist row for the user when it has none, and prefs Phone/Address. */
	private void saveDevice(String address, String name) {
		// Uses "17913" as the user id when none is saved.
		String uid = getSharedPreferences("PREF_DEMO", 0).getString("uid", "17913");
		HashMap<String, String> mapArg = new HashMap<String, String>();
		mapArg.put("table", "devicelist");
		mapArg.put("u_id", uid);
		mapArg.put("uuid", address);
		mapArg.put("devicename", name);
		SqliteReadWrite dblite = new SqliteReadWrite();
		// The search answers the string "FALSE" when the user has no row for this band, so picking
		// the same band again adds no second row.
		if (dblite.searchDeviceListDb(mapArg, this).equals("FALSE")) {
			dblite.writeDeviceListDb(mapArg, this);
		}
		// commit writes synchronously, before DeviceControlActivity reads the prefs.
		getSharedPreferences("Phone", 0).edit().putString("Address", address).commit();
	}

	// Device scan callback.
	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// The list data is changed only on the UI thread, where the adapter reads it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A band is listed once, even though its repeated advertisements fire this
					// callback again and again.
					if (!mDevices.contains(device)) {
						mDevices.add(device);
						Map<String, String> row = new HashMap<String, String>();
						// getName can be null for a band that advertises no name; the row's first
						// line is then left empty.
						row.put("name", device.getName());
						row.put("address", device.getAddress());
						mRows.add(row);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	};
}
