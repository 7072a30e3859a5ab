/*
 * Shows app version and firmware version/update-time labels with their stored values. onCreate
 * registers a Home-key receiver, copies user and date extras into fields, finds views, and wires
 * the back and bottom-bar handlers. It then loads the two values from SharedPreferences and
 * finally styles all four text views for the current language. restorePrefs must run before
 * changeLanguage because showText sizes the value views from the loaded strings. Every navigation
 * rebuilds an Intent from the saved fields through putBundle, starts the target and finishes this
 * page.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Regarding extends Activity{
	
	private MultiSizeEngine Engine= new MultiSizeEngine(this);
	
	private LinearLayout ll_back=null;
	private LinearLayout ll_version=null;
	private LinearLayout ll_homepage=null;
	private LinearLayout ll_setuppage=null;
	private LinearLayout ll_productnumber=null;
	private LinearLayout ll_updatetime=null;
	private TextView tv_edit_done=null;//修改，完成
	private TextView tv_app_version=null;//App版本
	private TextView tv_app_version_value=null;//App版本值
	private TextView tv_firmware_version_value=null;//韌體版本&更新時間 值
	private TextView tv_firmware_version=null;//韌體版本&更新時間
	
	// 儲存參數
	public final String PREF = "Regarding_PREF";
	/**
	 * Key names inside the private preference file PREF; restorePrefs reads both, with fixed
	 * defaults when a key is absent.
	 */
	public final String PREF_APP_VERSION = "Regarding_APP_VERSION"; 	//APP版本
	public final String PREF_FIREWARE_VERSION = "Regarding_FIREWARE_VERSION_UPDATETIME";	//韌體版本&更新時間
	
	private Bundle getBundle; //接收值
	/**
	 * Copies of the incoming extras taken in GetBundle, so putBundle can rebuild them for each
	 * outgoing Intent without going back to the original Bundle.
	 */
	private String UserName,UserID,LastPage;
	private int var_year,var_month,var_day,var_dayOFweek;
	private Bundle bundle;
	
	private Language lang;
	// 儲存語系
	private String language_country;

	// App版本
	private String pref_app_version;
	// 韌體版本&更新時間
	private String pref_fireware_version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regarding);
	
		// 監聽Home鍵結束程式
		IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homeFilter);
		
		// GetBundle reads getIntent().getExtras() directly, so this page expects to be opened with
		// the user and date extras present.
		GetBundle();
		findViews();
		setOnListener();
		
		// Runs after findViews because it writes the loaded values into the value text views. It
		// runs before changeLanguage, which reads pref_app_version and pref_fireware_version.
		restorePrefs();
		// 語言
		lang = new Language(CommonData.LANG, "Regarding");
		// lang must exist before changeLanguage, since calTextLength and showText both read its
		// entries.
		changeLanguage();
	} 
	
	// 按鍵設定
	private void setOnListener() {
		// Three rows react to touch; each listener navigates away on release and finishes this
		// page.
		ll_back.setOnTouchListener(touch_back);	     //返回
		ll_homepage.setOnTouchListener(touch_homepage);	//主頁
		ll_setuppage.setOnTouchListener(touch_setuppage);	// 設定
	}
	
	/**
	 * 返回上頁實作方法
	 */
	//返回
	private View.OnTouchListener touch_back = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN gives press feedback: the back row clears its background, and the bar buttons
			// show a pressed image. UP navigates. Returning true consumes the gesture so the UP
			// event still reaches this view.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				//更換背景
				ll_back.setBackgroundColor(Color.TRANSPARENT);	    
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				//更換背景
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);	
				
				Intent intent = new Intent();
        		intent.setClass(Regarding.this,Setuppage.class);
        		putBundle(intent);
        		// Request code 11 matches the other navigations here; finish() right after removes
        		// this page from the back stack.
        		startActivityForResult(intent,11);
        		//左至右手機畫面動畫
        		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
        		
        		finish();
			}
			return true;
		}
		
	};

	
	// 返回到主頁實作方法
	private View.OnTouchListener touch_homepage = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				//更換背景
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				Intent intent = new Intent();
    			// Both bottom-bar buttons on this page use the right-in/right-out animations, the
    			// same as the back row.
    			intent.setClass(Regarding.this,Homepage.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				//左至右手機畫面動畫
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				finish();
			}
			return true;
		}
		
	};
	
	// 進入設定頁面實作方法
	private View.OnTouchListener touch_setuppage = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				//更換背景
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				Intent intent = new Intent();
    			intent.setClass(Regarding.this,Setuppage.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				//左至右手機畫面動畫
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				
				finish();
			}
			return true;
		}
		
	};

	/**
	 * 依照手機所選的語言做調整
	 */
	private void changeLanguage() {

       // Both Chinese codes share the value 12, and each other code passes its own value. A code
       // not listed leaves all four views unstyled, so the values show only through the plain
       // setText calls in restorePrefs.
       if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN"))
    	   //Chinese
    	   showText(calTextLength(),  12);
       else if (CommonData.LANG.equals("ENU"))
    	   //English
    	   showText(calTextLength(),  13);
        // Japanese
        else if(CommonData.LANG.equals("jaJP"))
        	showText(calTextLength(),  12);
           // French       
        else if (CommonData.LANG.equals("fr"))
        	showText(calTextLength(), 10);                		
        // Italian       
        else if (CommonData.LANG.equals("it"))
        	showText(calTextLength(), 10);
        // Spanish
        else if (CommonData.LANG.equals("es"))
        	showText(calTextLength(), 9);
        // Portuguese 
        else if (CommonData.LANG.equals("pt"))
        	showText(calTextLength(), 8);                 
        // Dutch 
        else if (CommonData.LANG.equals("nl"))
        	showText(calTextLength(), 10);
        // Korean 
        else if (CommonData.LANG.equals("koKR"))
        	showText(calTextLength(), 12);
        // German 
        else if (CommonData.LANG.equals("de"))
        	showText(calTextLength(), 10);
        // Русский (Russian) 
        else if (CommonData.LANG.equals("ruRU"))
        	showText(calTextLength(), 7);
        // Hungarian 
        else if (CommonData.LANG.equals("hu"))
        	showText(calTextLength(), 9);
        // Polish 
        else if (CommonData.LANG.equals("pl"))
        	showText(calTextLength(), 12);
        // Romanian 
        else if (CommonData.LANG.equals("ro"))
        	showText(calTextLength(), 12);
        // Ukrainian 
        else if (CommonData.LANG.equals("uk"))
        	showText(calTextLength(), 12);
	}
	
	/**
	 * Picks the longest of the two label texts and the PREF_FIREWARE_VERSION key string, so the
	 * reference handed to showText is never shorter than that constant.
	 */
	private String calTextLength() {
		String result= "";
		
		ArrayList<String> list = new ArrayList<String>();

		list.add(lang.getTextAt(0));  //App版本
		list.add(lang.getTextAt(1));  //韌體版本&更新時間
		list.add(PREF_FIREWARE_VERSION);
		
		Collections.sort(list, new Comparator<String>(){

			@Override
			public int compare(String lhs, String rhs) {
				// Same ordering rule as the other page: for lengths 5 and 9, 9 - 5 = 4 becomes 1,
				// so the 9-character string moves ahead. Equal lengths keep insertion order
				// because Collections.sort is stable.
				int com = rhs.length() - lhs.length();
				if(com > 0)
					com = 1;
				else if(com < 0)
					com = -1;
				else
					com = 0;
				return com;
			}
			
		});
		// The list always holds three entries, so index 0 exists.
		result = list.get(0);
		return result;
	}

	/**
	 * Only the app-version label is sized with the reference string and the language value. The
	 * other three views use the shorter SetTextSize overload with just their text, a font name and
	 * 1. Labels are left-aligned, values right-aligned, and every view is forced onto one line.
	 */
	private void showText(String strSize, int textSize) {
		
		//App版本
		Engine.CalcTextSize_2.SetTextSize(tv_app_version, strSize,lang.getTextAt(0), textSize, "arial.ttf", 1);

		tv_app_version.setTextColor(Color.rgb(88, 92, 95));
		tv_app_version.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv_app_version.setSingleLine();	//強制只能一行
		
		//韌體版本&更新時間
		Engine.CalcTextSize_2.SetTextSize(tv_firmware_version, lang.getTextAt(1), "arial.ttf", 1);
		

		tv_firmware_version.setTextColor(Color.rgb(88, 92, 95));
		tv_firmware_version.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv_firmware_version.setSingleLine();	//強制只能一行
		
		
		//App版本描述
		Engine.CalcTextSize_2.SetTextSize(tv_app_version_value, pref_app_version, "arial.ttf", 1);
		tv_app_version_value.setTextColor(Color.rgb(88, 92, 95));
		tv_app_version_value.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		tv_app_version_value.setSingleLine();	//強制只能一行
		
		//韌體版本&更新時間描述
		Engine.CalcTextSize_2.SetTextSize(tv_firmware_version_value, pref_fireware_version, "arial.ttf", 1);
		tv_firmware_version_value.setTextColor(Color.rgb(88, 92, 95));
		tv_firmware_version_value.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		tv_firmware_version_value.setSingleLine();	//強制只能一行

	}

	private void findViews() {
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		
		ll_version=(LinearLayout) findViewById(R.id.ll_app_version);
		
		ll_homepage=(LinearLayout) findViewById(R.id.ll_homepage);
		
		ll_setuppage=(LinearLayout) findViewById(R.id.ll_setuppage);
		
		tv_app_version=(TextView) findViewById(R.id.tv_app_version);
		
		tv_firmware_version =(TextView) findViewById(R.id.tv_firmware_version);
		
		tv_app_version_value=(TextView) findViewById(R.id.tv_app_version_value);
		
		tv_firmware_version_value=(TextView) findViewById(R.id.tv_firmware_version_value);
		
	}
	
	/**
	 * 取出儲存值
	 */
	private void restorePrefs() {
		// Reads the private preference file named by PREF; the fixed default strings are used when
		// a key was never stored.
		SharedPreferences settings = getSharedPreferences(PREF, MODE_PRIVATE);
		
		// 暫存App版本
		pref_app_version = settings.getString(PREF_APP_VERSION, "1.2.3.4.5.06");
		
		pref_fireware_version = settings.getString(PREF_FIREWARE_VERSION, "0.3.0.14.0820.1");
		
		// 有暫存到App版本值
		if(!("".equals(pref_app_version))){
			// setText is skipped when a stored value is the empty string, leaving the view's
			// layout text in place.
			tv_app_version_value.setText(pref_app_version);
		}
		
		// 有暫存到韌體版本&更新時間值
		if(!("".equals(pref_fireware_version))){
			tv_firmware_version_value.setText(pref_fireware_version);
		}

	}
	
	/**
	 * Copies the launch extras into fields; a missing date key yields 0, and a missing name or ID
	 * yields null.
	 */
	private void GetBundle(){
		//接收值
		getBundle = this.getIntent().getExtras();
		UserName = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}
	
	private void putBundle(Intent intent){
		bundle = new Bundle();                       
		// Each outgoing Intent gets a new Bundle tagged LastPage "Devicelist", plus the saved user
		// and date fields.
		bundle.putString("LastPage", "Devicelist");     //上一頁
		bundle.putString("UserName", UserName);
		bundle.putString("UserID", UserID);
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);
		intent.putExtras(bundle);
	}

	/**
	* 返回鍵監聽 Start
	*/
	// 監聽 Home 鍵
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver()
	{
		// The Home key closes the page: ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra, and
		// only "homekey" triggers finish. A missing reason is passed over by the null test.
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
	
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
				{
					// 結束程式
					finish();
				}
			
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver registered in onCreate so it does not outlive the activity.
		super.onDestroy();
	
		// Home 鍵
		if (homePressReceiver != null)
			unregisterReceiver(homePressReceiver);

		System.gc();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	
		// System.gc only asks the VM for a collection; here it is requested every time the page
		// stops.
		System.gc();
	}

	// 返回鍵
	@Override
	public void onBackPressed()
	{
	    // The Back key does not call super: it always opens Setuppage with the saved extras and
	    // the backward animation, then finishes.
	    Intent intent = new Intent();
    	intent.setClass(this,Setuppage.class);
		putBundle(intent);
		startActivityForResult(intent, 11);
		//左至右手機畫面動畫
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		
		finish();
	}
	/**
	* 返回鍵監聽 End
	*/
}
