/*
 * Shows the signed-in user's stored devices in a list and lets the user delete one selected device
 * or all of them after a confirmation dialog. onCreate reads the user and date from the incoming
 * extras, loads the device rows from SQLite into two parallel arrays of addresses and names, and
 * binds an adapter over them. A row tap stores its position in var_deviceListArg2, and the
 * select-all button sets deleteAllDeviceListFlag. The delete button reads these two fields to pick
 * its dialog, and after a confirmed delete it reloads the list and resets the position to -1. The
 * back, home and setup buttons and the system back key pass the same user and date extras to
 * another page and finish this one, while a receiver finishes the page when the Home key closes
 * system dialogs.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Devicelist extends Activity{
	private LinearLayout ll_back,ll_homepage,ll_setuppage,ll_delete,ll_deviceChoseAll;
	private ListView list_device;
	TextView tv_deviceChoseAll,tv_delete;
	View v_deviceList;
	/**
	 * Parallel arrays filled by gainDB: index i of each holds the address and name of the same
	 * stored row, so both have the same length.
	 */
	String[] var_DeviceName,var_DeviceAddress;

	Bundle getBundle,bundle;
	String LastPage,UserName,UserID;
	/**
	 * var_deviceListArg2 holds the adapter position of the highlighted row, or -1 when none is
	 * chosen, and touch_delete indexes both device arrays with it; the date fields are only
	 * carried on to the next page.
	 */
	int var_year,var_month,var_day,var_dayOFweek,var_deviceListArg2;
	/**
	 * Set by the select-all button only when the list has rows, and cleared by the next row tap;
	 * while true, delete offers to remove every device of the user.
	 */
	boolean deleteAllDeviceListFlag=false;
	int deviceListCount=0;
	String language_country;
	Language lang,langSize_Test;
	
	MultiSizeEngine Engine= new MultiSizeEngine(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicelist);
		
			// No row is chosen yet, so the delete button shows no dialog until a row is tapped or
			// select-all is pressed.
			var_deviceListArg2=-1;

		// The receiver reacts to the system-dialog close broadcast; this registration is paired
		// with the unregister call in onDestroy.
		IntentFilter homePressFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homePressFilter);
		
		// Order matters: GetBundle must set UserID before gainDB queries with it, and findViews
		// must fill the view fields before listeners and the adapter are attached to them.
		GetBundle();
		findViews();
		setOnListener();
		gainDB();
		setAdater();
		deleteDevice();
		
		
		// The adapter reads langSize_Test only inside getView, which the list calls during layout
		// after onCreate returns, so creating it after setAdater still works.
		lang =new Language(CommonData.LANG,"Devicelist");
		langSize_Test=new  Language(CommonData.LANG,"Size_Test");
		
		tv_deviceChoseAll=(TextView)findViewById(R.id.tv_deviceChoseAll);
		tv_deviceChoseAll.setGravity(Gravity.CENTER);
		tv_deviceChoseAll.setTextColor(Color.WHITE);
		tv_deviceChoseAll.setSingleLine();
		// The select-all label uses entry 1 of the Devicelist language table and the delete label
		// entry 0.
		Engine.CalcTextSize_2.SetTextSize(tv_deviceChoseAll,lang.getTextAt(1),lang.getTextAt(1),-4, "arial.ttf", 1);
		tv_delete=(TextView)findViewById(R.id.tv_delete);
		tv_delete.setGravity(Gravity.CENTER);
		tv_delete.setTextColor(Color.WHITE);
		tv_delete.setSingleLine();
		Engine.CalcTextSize_2.SetTextSize(tv_delete,lang.getTextAt(0),lang.getTextAt(0),-4, "arial.ttf");
   	  }
   	private void deleteDevice() {
		list_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Tapping a single row cancels a pending select-all and drops its list highlight,
				// so the delete dialog then targets only this row.
				if(deleteAllDeviceListFlag)
				{
					list_device.setBackgroundColor(0);
					deleteAllDeviceListFlag=false;
				}
				

				// clear the highlight of every visible row
				for (int i = 0; i < arg0.getCount(); i++) {

						// getChildAt indexes only the row views currently attached to the list, so
						// indices beyond them return null and are skipped.
						v_deviceList = arg0.getChildAt(i);
					if(v_deviceList != null)
					{
						v_deviceList.setBackgroundColor(0);
					}
					
				}
				// The tapped view gets the pressed drawable, and its position is kept for
				// touch_delete.
				arg1.setBackgroundResource(R.drawable.setuppage_touch_down);
				var_deviceListArg2=arg2;
			}

		});
	}
	
   
	private void setOnListener() {
		ll_back.setOnTouchListener(touch_back);
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_setuppage.setOnTouchListener(touch_setuppage);
		ll_delete.setOnTouchListener(touch_delete);
		ll_deviceChoseAll.setOnTouchListener(touch_deviceChoseAll);
	}

	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_homepage=(LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage=(LinearLayout) findViewById(R.id.ll_setuppage);
		list_device = (ListView) findViewById(R.id.list_device);
		ll_delete=(LinearLayout) findViewById(R.id.ll_delete);
		ll_deviceChoseAll=(LinearLayout) findViewById(R.id.ll_deviceChoseAll);
	}
	
	/**
	 * These keys match the ones putBundle writes, so the user and date pass unchanged from page to
	 * page.
	 */
	private void GetBundle() {
		// 定義bundle:先取得其他頁面傳過來的bundle
		getBundle = this.getIntent().getExtras();
		// 取getBundle裡設定好的值
		UserName = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}

	private void gainDB() {
		// readDeviceListDb receives the table name and user id; each returned element is parsed
		// below through its toString text.
		ArrayList myList = new ArrayList();
		HashMap<String,String> mapArg =new HashMap<String,String>();
		mapArg.put("table", "devicelist");
		mapArg.put("u_id", UserID);
		SqliteReadWrite dblite=new SqliteReadWrite();
		myList=dblite.readDeviceListDb(mapArg, Devicelist.this);
		// Arrays are sized to the row count, so an empty result leaves the adapter with zero rows.
		var_DeviceName = new String[myList.size()];
		var_DeviceAddress = new String[myList.size()];
		
		// each record reads as "<address,name>"
		String[] var_temp;
		for(int i=0;i<myList.size();i++){
			// Limit 2 splits only at the first comma, so a record "<A1,Band,2>" gives address "A1"
			// and name "Band,2" once the angle brackets are stripped.
			var_temp=myList.get(i).toString().split(",", 2);
			var_DeviceAddress[i] =var_temp[0].replace("<", "");
			var_DeviceName[i] =var_temp[1].replace(">","");
		}
	}


	/**
	 * Builds a fresh adapter over the current arrays on each call, which is how the list shows the
	 * data again after a delete.
	 */
	private void setAdater() {
		BaseAdapter adapter = new BaseAdapter() {
			
			@Override
			public int getCount() {
				// The row count follows var_DeviceName, which gainDB replaces on each reload.
				return var_DeviceName.length;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View v = getLayoutInflater().inflate(R.layout.devicelist_textview, parent, false);
				TextView tv_deviceName = (TextView) v.findViewById(R.id.tv_deviceName);
				TextView tv_deviceAddress = (TextView) v.findViewById(R.id.tv_deviceAddress);
	
				
				// The name is sized with size-test entry 16 and mode 1, the address below with
				// entry 17 and mode 2, before each text is set.
				Engine.CalcTextSize_2.SetTextSize(tv_deviceName,langSize_Test.getTextAt(16),var_DeviceName[position],0, "arial.ttf", 1);
				Engine.CalcTextSize_2.SetTextSizeCreated(tv_deviceName,var_DeviceName[position],0, "arial.ttf", 1);
				tv_deviceName.setText(var_DeviceName[position]);
				tv_deviceName.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/" + "arial.ttf"));
				tv_deviceName.setTextColor(Color.rgb(88, 92, 95));
				tv_deviceName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tv_deviceName.setSingleLine(); 
				
				Engine.CalcTextSize_2.SetTextSize(tv_deviceAddress,langSize_Test.getTextAt(17),var_DeviceAddress[position],0, "arial.ttf", 2);
				Engine.CalcTextSize_2.SetTextSizeCreated(tv_deviceAddress,var_DeviceAddress[position],0, "arial.ttf", 2);
				tv_deviceAddress.setText(var_DeviceAddress[position]);
				tv_deviceAddress.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/" + "arial.ttf"));
				tv_deviceAddress.setTextColor(Color.rgb(88, 92, 95));
				tv_deviceAddress.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tv_deviceAddress.setSingleLine(); 

				return v;
			}
		};
		list_device.setAdapter(adapter);
		
	}
	
	/**
	 * Finger down clears the background; finger up shows the released image, opens the
	 * paired-device setup page with the user extras and finishes this page. Returning true
	 * consumes the down event, which is what lets the up event reach this listener.
	 */
	private OnTouchListener touch_back = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_back.setBackgroundColor(0);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 改按鈕顯示:
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				// 離開頁面:
				Intent intent = new Intent();
				intent.setClass(Devicelist.this, PairedDeviceSetuppage.class);

				// 將必要參數傳到PairedDeviceSetuppage.class
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				finish();
			}
			return true;

		}
	};
	
	
	
	
	/**
	 * Same pattern as the back button, with the pressed image on finger down and Homepage as the
	 * target on finger up.
	 */
	private OnTouchListener touch_homepage = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 改按鈕顯示
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 離開頁面:
				Intent intent = new Intent();
				intent.setClass(Devicelist.this, Homepage.class);
				// 將必要參數傳到Homepage.class
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				finish();
				
				
			}
			return true;
		}
	};
	
	
	/**
	 * Same pattern as the back button, opening Setuppage on finger up.
	 */
	private OnTouchListener touch_setuppage = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 改按鈕顯示
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// 離開頁面:
				Intent intent = new Intent();
				intent.setClass(Devicelist.this, Setuppage.class);
				// 將必要參數傳到setuppage.class
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				finish();
				
				
			}
			return true;
		}
	};
	
	/**
	 * Acts only on finger up; select-all takes priority over a single chosen row, and with neither
	 * set no dialog appears.
	 */
	private OnTouchListener touch_delete = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Assigned only once, in the single-row branch, so the confirm listener can capture
			// them as effectively final locals.
			String DeviceAddressStr;
			String DeviceNameStr;

			if (event.getAction() == MotionEvent.ACTION_UP) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Devicelist.this);
				View alertView = getLayoutInflater().inflate(R.layout.dialog,
						null);

				// A pending select-all wins over a single selected row, so the dialog offers to
				// delete every listed device of the user.
				if(deleteAllDeviceListFlag)
				{
					// Title, confirm and cancel texts come from entries 2, 4 and 5 of the language
					// table.
					builder.setTitle(lang.getTextAt(2));
					builder.setPositiveButton(lang.getTextAt(4),
							new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							Map<String, String> mapArg = new HashMap<String, String>();
							mapArg.put("u_id", UserID);
							SqliteReadWrite dblite = new SqliteReadWrite();
							// Deletes by the listed user id only, independent of which row is highlighted.
							dblite.deleteAllDeviceListDb(mapArg,
									Devicelist.this);

							// Clears the select-all highlight, then reloads from the database and
							// rebinds so the emptied list shows, and drops any chosen row.
							list_device.setBackgroundColor(0);

							gainDB();
							setAdater();
							var_deviceListArg2=-1;

						}
					});
					builder.setNegativeButton(lang.getTextAt(5),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});
					builder.show();
				}
				else if(var_deviceListArg2!=-1)
				{
						// The message shows the chosen address and name, read by index before the
						// dialog opens, so the pair deleted is the pair shown.
						builder.setTitle(lang.getTextAt(3));
						builder.setMessage("Address("+ var_DeviceAddress[var_deviceListArg2]
								+ ")" +"\n"+"DeviceName("+var_DeviceName[var_deviceListArg2]+")");

						builder.setView(alertView);
						DeviceAddressStr=var_DeviceAddress[var_deviceListArg2];
						DeviceNameStr=var_DeviceName[var_deviceListArg2];
						
						
						builder.setPositiveButton(lang.getTextAt(4), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
								Map<String, String> mapArg = new HashMap<String, String>();
								// The delete matches on name and address rather than user id;
								// appending "" turns a null value into the text "null".
								mapArg.put("DeviceNAME", DeviceNameStr + "");
								mapArg.put("DeviceADDRESS", DeviceAddressStr + "");
								
								SqliteReadWrite dblite = new SqliteReadWrite();
								dblite.deleteDeviceListDb(mapArg, Devicelist.this);
								
								
								// Reload and rebind so the removed row disappears, then clear the
								// choice so a second press cannot reuse the old index.
								gainDB();
								setAdater();
								var_deviceListArg2=-1;
								
								
								
							}
						});
						
						builder.setNegativeButton(lang.getTextAt(5),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});

						builder.show();
				}
			}
			return true;
		}
	};
	
	
	/**
	 * Only finger down is handled; with an empty list nothing is marked, so delete cannot enter
	 * select-all mode.
	 */
	private OnTouchListener touch_deviceChoseAll = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event)  {
							
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if(list_device.getCount()>0) {
					list_device.setBackgroundResource(R.drawable.setuppage_touch_down);
				  
					deleteAllDeviceListFlag=true;
				}
		
			}
			
			return true;
		}
	};
	
	
	
    /**
     * Finishes the page only when the close-dialogs broadcast carries reason "homekey"; a missing
     * or different reason leaves it open.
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
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        finish();
                    }
                }
            }
        }
    };
	
	/**
	 * Builds a new bundle on each call and sets LastPage to this page, so the target page can tell
	 * where the user came from.
	 */
	private void putBundle(Intent intent) 
	{
		bundle = new Bundle();
		bundle.putString("LastPage", "Devicelist");
		bundle.putString("UserName", UserName);
		bundle.putString("UserID", UserID);
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);
		intent.putExtras(bundle);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The receiver field is final and initialised at construction, so this check passes and
		// the registration from onCreate is undone.
		if (homePressReceiver != null)  
		unregisterReceiver(homePressReceiver);
		System.gc();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		System.gc();
	}
	/**
	 * Follows the same navigation as the back button: the paired-device setup page opens with the
	 * user extras, and this page finishes before the default handling runs.
	 */
	@Override
	public void onBackPressed() 
	{
		// 離開頁面:
					Intent intent = new Intent();
					intent.setClass(Devicelist.this, PairedDeviceSetuppage.class);

					// 將必要參數傳到PairedDeviceSetuppage.class
					putBundle(intent);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					finish();
		super.onBackPressed();
	}
	
		
}
