/*
 * Lets the user pick which weekdays a reminder alarm applies to, with one checkbox per day from
 * Sunday to Saturday. On creation it loads seven day flags into flag_week, either from a pending
 * copy in the "Reminder_Alarm_Old" preferences or from the "Reminder_Alarm" store, and shows them
 * on the checkboxes. Each checkbox change flips its flag in memory. Leaving by the back bar, the
 * bottom homepage or setup buttons, or the hardware back key first writes the flags to the pending
 * store, then starts the next screen with the user and date extras copied forward. A home-key
 * broadcast closes the screen without that save.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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

public class Reminder_Alarm_Week extends Activity{
	private final String TAG = Reminder_Alarm_Week.class.getSimpleName();
	private LinearLayout ll_back, ll_homepage_bm, ll_setuppage_bm, ll_bm, ll_reminder_alarm_week_sun, ll_reminder_alarm_week_mon, ll_reminder_alarm_week_tue,
					     ll_reminder_alarm_week_wen, ll_reminder_alarm_week_thu, ll_reminder_alarm_week_fri, ll_reminder_alarm_week_sat;
	private TextView tv_reminder_alarm_week_sun, tv_reminder_alarm_week_mon, tv_reminder_alarm_week_tue, tv_reminder_alarm_week_wen,
					 tv_reminder_alarm_week_thu, tv_reminder_alarm_week_fri, tv_reminder_alarm_week_sat;
	private CheckBox cb_sun, cb_mon, cb_tue, cb_wen, cb_thu, cb_fri, cb_sat;
	private Bundle getBundle;
	private MultiSizeEngine Engine;
	private Language lang;
	/**
	 * Name of the stored preference file; init reads from it only when no pending selection has
	 * been marked in "Reminder_Alarm_Old", and nothing in this class writes to it.
	 */
	private final String PREF = "Reminder_Alarm";
	/**
	 * Keys into the PREF store, indexed Sunday = 0 through Saturday = 6, the same index order used
	 * by flag_week and the checkboxes.
	 */
	private final String[] PREF_WEEK = {"Reminder_Alarm_Sun", "Reminder_Alarm_Mon", "Reminder_Alarm_Tue", "Reminder_Alarm_Wen", "Reminder_Alarm_Thu", "Reminder_Alarm_Fri", "Reminder_Alarm_Sat"};
	/**
	 * In-memory selection shared by init, the checkbox listeners and saveSharedPreferences; init
	 * fills all seven slots before any of them is unboxed.
	 */
	private Boolean[] flag_week = new Boolean[7];
	private SharedPreferences settings;
	/**
	 * Picks a per-language size offset and passes it, with the longest day label, to setTextSize;
	 * a language code not in this chain makes no call, so the labels keep their layout size.
	 */
	private void changeLanguage()	{
		if(CommonData.LANG.equals("zhTW"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("zhCN"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("ENU"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("jaJP"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("fr"))
			setTextSize(calTextLenght(), -7);
		else if(CommonData.LANG.equals("it"))
			setTextSize(calTextLenght(), -12);
		else if(CommonData.LANG.equals("es"))
			setTextSize(calTextLenght(), -7);
		else if(CommonData.LANG.equals("pt"))
			setTextSize(calTextLenght(), 0);
		else if(CommonData.LANG.equals("nl"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("koKR"))
			setTextSize(calTextLenght(), -10);
		else if(CommonData.LANG.equals("de"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("ruRU"))
			setTextSize(calTextLenght(), 0);
		else if(CommonData.LANG.equals("hu"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("pl"))
			setTextSize(calTextLenght(), 0);
		else if(CommonData.LANG.equals("ro"))
			setTextSize(calTextLenght(), -5);
		else if(CommonData.LANG.equals("uk"))
			setTextSize(calTextLenght(), 0);
    }
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.reminder_alarm_week);
		// The order matters: init fills flag_week and lang before findViewByIds reads them, and
		// the checkboxes get their initial state before setOnTouchListener attaches the change
		// listeners, so that setup doesn't flip any flag.
		init();
		findViewByIds();
		setOnTouchListener();
		// Runs last because it needs both lang from init and the text views found above.
		changeLanguage();
	}
	/**
	 * Creates the text-size engine and language table, registers the home-key receiver that
	 * onDestroy unregisters, keeps the incoming extras for the navigation handlers, and loads the
	 * seven day flags.
	 */
	private void init() {
		Engine = new MultiSizeEngine(this);
		lang = new Language(CommonData.LANG, TAG);
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homeFilter);
		getBundle = getIntent().getExtras ();
		// Pending-copy keys indexed Sunday = 0 to Saturday = 6; this array must stay identical to
		// the one in saveSharedPreferences so reads and writes hit the same keys.
		String[] PREF_WEEKOLD = {"Reminder_Alarm_Sun_Old", "Reminder_Alarm_Mon_Old", "Reminder_Alarm_Tue_Old",
								 "Reminder_Alarm_Wen_Old", "Reminder_Alarm_Thu_Old", "Reminder_Alarm_Fri", "Reminder_Alarm_Sat_Old"};
		// Pending selection saved by saveSharedPreferences takes priority over the stored one
		settings = getSharedPreferences("Reminder_Alarm_Old", 0);
		// The marker is set by saveSharedPreferences and nothing here clears it, so after the
		// first save every later visit reads the pending copy; a missing key defaults each day to
		// false.
		if(settings.getBoolean("Reminder_Alarm_Save_Old", false))	{		
			for(int i=0; i<flag_week.length; i++)
				flag_week[i] = settings.getBoolean(PREF_WEEKOLD[i], false);
		}
		else	{
			// Fallback when no pending selection is marked: read the stored flags, with each
			// missing day treated as unchecked.
			settings = getSharedPreferences(PREF, 0);		
			for(int i=0; i<flag_week.length; i++)
				flag_week[i] = settings.getBoolean(PREF_WEEK[i], false);
		}
	}
	/**
	 * Looks up all views and sets each checkbox from its flag_week slot; checkbox order must match
	 * the array index (Sunday 0 … Saturday 6).
	 */
	private void findViewByIds() {
		ll_back               = (LinearLayout) findViewById(R.id.ll_back);
		ll_homepage_bm        = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage_bm       = (LinearLayout) findViewById(R.id.ll_setuppage);
		ll_bm                 = (LinearLayout) findViewById(R.id.ll_bm);
		ll_reminder_alarm_week_sun = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_sun);
		ll_reminder_alarm_week_mon = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_mon);
		ll_reminder_alarm_week_tue = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_tue);
		ll_reminder_alarm_week_wen = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_wen);
		ll_reminder_alarm_week_thu = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_thu);
		ll_reminder_alarm_week_fri = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_fri);
		ll_reminder_alarm_week_sat = (LinearLayout) findViewById(R.id.ll_reminder_alarm_week_sat);
		tv_reminder_alarm_week_sun = (TextView) findViewById(R.id.tv_reminder_alarm_week_sun);
		tv_reminder_alarm_week_mon = (TextView) findViewById(R.id.tv_reminder_alarm_week_mon);
		tv_reminder_alarm_week_tue = (TextView) findViewById(R.id.tv_reminder_alarm_week_tue);
		tv_reminder_alarm_week_wen = (TextView) findViewById(R.id.tv_reminder_alarm_week_wen);
		tv_reminder_alarm_week_thu = (TextView) findViewById(R.id.tv_reminder_alarm_week_thu);
		tv_reminder_alarm_week_fri = (TextView) findViewById(R.id.tv_reminder_alarm_week_fri);
		tv_reminder_alarm_week_sat = (TextView) findViewById(R.id.tv_reminder_alarm_week_sat);
		cb_sun = (CheckBox) findViewById(R.id.cb_sun);
		cb_sun.setChecked(flag_week[0]);
		
		cb_mon = (CheckBox) findViewById(R.id.cb_mon);
		cb_mon.setChecked(flag_week[1]);
		
		cb_tue = (CheckBox) findViewById(R.id.cb_tue);
		cb_tue.setChecked(flag_week[2]);
		
		cb_wen = (CheckBox) findViewById(R.id.cb_wen);
		cb_wen.setChecked(flag_week[3]);
		
		cb_thu = (CheckBox) findViewById(R.id.cb_thu);
		cb_thu.setChecked(flag_week[4]);
		
		cb_fri = (CheckBox) findViewById(R.id.cb_fri);
		cb_fri.setChecked(flag_week[5]);
		
		cb_sat = (CheckBox) findViewById(R.id.cb_sat);
		cb_sat.setChecked(flag_week[6]);
	}
	/**
	 * Attaches the three navigation handlers and the seven per-day checkbox listeners.
	 */
	private void setOnTouchListener()	{
		ll_back.setOnTouchListener(touch_back);
		ll_homepage_bm.setOnTouchListener(touch_homepage);
		ll_setuppage_bm.setOnTouchListener(touch_setup);
		cb_sun.setOnCheckedChangeListener(change_sun);
		cb_mon.setOnCheckedChangeListener(change_mon);
		cb_tue.setOnCheckedChangeListener(change_tue);
		cb_wen.setOnCheckedChangeListener(change_wen);
		cb_thu.setOnCheckedChangeListener(change_thu);
		cb_fri.setOnCheckedChangeListener(change_fri);
		cb_sat.setOnCheckedChangeListener(change_sat);
	}
	/**
	 * Back bar: on touch down it clears the background, and on release it saves the selection and
	 * returns to Reminder_Alarm with a right-slide transition.
	 */
	private OnTouchListener touch_back = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true for every event keeps the full gesture, so ACTION_UP reaches this
			// listener after ACTION_DOWN.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_back.setBackgroundColor(0x00000000);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				// Saving happens before finish so the next visit's init finds the pending
				// selection.
				saveSharedPreferences();
				Intent intent = new Intent();
				intent.setClass(Reminder_Alarm_Week.this, Reminder_Alarm.class);
		    	Bundle bundle = new Bundle();
		        bundle.putString("LastPage", "Setuppage");
		        // Copies the user and date extras from the incoming bundle so the target screen
		        // gets the same context; LastPage is always sent as "Setuppage".
		        bundle.putString("UserName", getBundle.getString("UserName"));
		        bundle.putString("UserID", getBundle.getString("UserID"));
		        bundle.putInt("Year", getBundle.getInt("Year"));
		    	bundle.putInt("Month", getBundle.getInt("Month"));
		    	bundle.putInt("Day", getBundle.getInt("Day"));
		    	bundle.putInt("Week", getBundle.getInt("Week"));
		        intent.putExtras(bundle);
		        startActivityForResult(intent,11);
		        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		        // Ends this screen, so the started screen replaces it rather than stacking above
		        // it.
		        finish();
			}
			return true;
		}
	};
	/**
	 * Bottom homepage button: shows the pressed drawable on touch down, then saves and opens
	 * Homepage with a left-slide transition on release.
	 */
	private OnTouchListener touch_homepage = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			else if(event.getAction()==MotionEvent.ACTION_UP){
				saveSharedPreferences();
				Intent intent = new Intent();
				intent.setClass(Reminder_Alarm_Week.this, Homepage.class);
		    	Bundle bundle = new Bundle();
		        bundle.putString("LastPage", "Setuppage");
		        bundle.putString("UserName", getBundle.getString("UserName"));
		        bundle.putString("UserID", getBundle.getString("UserID"));
		        bundle.putInt("Year", getBundle.getInt("Year"));
		    	bundle.putInt("Month", getBundle.getInt("Month"));
		    	bundle.putInt("Day", getBundle.getInt("Day"));
		    	bundle.putInt("Week", getBundle.getInt("Week"));
		        intent.putExtras(bundle);
		        startActivityForResult(intent,11);
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		        finish();
			}
			return true;
		}
	};
	/**
	 * Bottom setup button: same flow as the homepage button, but it opens Setuppage.
	 */
	private OnTouchListener touch_setup = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			else if(event.getAction()==MotionEvent.ACTION_UP){
				saveSharedPreferences();
				Intent intent = new Intent();
				intent.setClass(Reminder_Alarm_Week.this, Setuppage.class);
		    	Bundle bundle = new Bundle();
		        bundle.putString("LastPage", "Setuppage");
		        bundle.putString("UserName", getBundle.getString("UserName"));
		        bundle.putString("UserID", getBundle.getString("UserID"));
		        bundle.putInt("Year", getBundle.getInt("Year"));
		    	bundle.putInt("Month", getBundle.getInt("Month"));
		    	bundle.putInt("Day", getBundle.getInt("Day"));
		    	bundle.putInt("Week", getBundle.getInt("Week"));
		        intent.putExtras(bundle);
		        startActivityForResult(intent,11);
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		        finish();
			}
			return true;
		}
	};
	/**
	 * Each day listener ignores isChecked and inverts its own flag instead, so a user click that
	 * moves the box from false to true moves the flag from false to true, and the following
	 * setChecked passes the box's current value.
	 */
	private OnCheckedChangeListener change_sun = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[0] = !flag_week[0];
			cb_sun.setChecked(flag_week[0]);
		}
	};
	private OnCheckedChangeListener change_mon = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[1] = !flag_week[1];
			cb_mon.setChecked(flag_week[1]);
		}
	};
	private OnCheckedChangeListener change_tue = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[2] = !flag_week[2];
			cb_tue.setChecked(flag_week[2]);
		}
	};
	private OnCheckedChangeListener change_wen = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[3] = !flag_week[3];
			cb_wen.setChecked(flag_week[3]);
		}
	};
	private OnCheckedChangeListener change_thu = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[4] = !flag_week[4];
			cb_thu.setChecked(flag_week[4]);
		}
	};
	private OnCheckedChangeListener change_fri = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[5] = !flag_week[5];
			cb_fri.setChecked(flag_week[5]);
		}
	};
	private OnCheckedChangeListener change_sat = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			flag_week[6] = !flag_week[6];
			cb_sat.setChecked(flag_week[6]);
		}
	};
	/**
	 * Returns the longest of the seven day labels (language entries 2 to 8), used as the sizing
	 * reference in setTextSize.
	 */
	private String calTextLenght() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(lang.getTextAt(2));
		list.add(lang.getTextAt(3));
		list.add(lang.getTextAt(4));
		list.add(lang.getTextAt(5));
		list.add(lang.getTextAt(6));
		list.add(lang.getTextAt(7));
		list.add(lang.getTextAt(8));
		
		// Longest label first
		Collections.sort(list, new Comparator<String>()	{
			@Override
			public int compare(String lhs, String rhs) {
				// Orders by descending length and is clamped to -1, 0 or 1; for example "Mon" (3)
				// against "Wednesday" (9) gives 9 - 3 = 6, clamped to 1, so Wednesday sorts first.
				int com1 = rhs.length() - lhs.length();
				if (com1 > 0) 		com1 = 1;
				else if (com1 < 0)	com1 = -1;
				else                com1 = 0;
				return com1;
			}
		});
		// Collections.sort is stable, so when several labels tie for the longest, the one earliest
		// in Sunday-to-Saturday order is returned.
		return list.get(0);
	}
	/**
	 * Applies bold arial sizing and the same grey to all seven labels; only the Sunday call
	 * receives the longest label and the language offset, while the other six use the overload
	 * that takes just their own text.
	 */
	private void setTextSize(String strSize, int textSize)	{
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_sun, strSize, lang.getTextAt(2), textSize, "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_sun.setTextColor(Color.rgb(88,92,95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_mon, lang.getTextAt(3), "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_mon.setTextColor(Color.rgb(88,92,95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_tue, lang.getTextAt(4), "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_tue.setTextColor(Color.rgb(88,92,95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_wen, lang.getTextAt(5), "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_wen.setTextColor(Color.rgb(88,92,95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_thu, lang.getTextAt(6), "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_thu.setTextColor(Color.rgb(88,92,95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_fri, lang.getTextAt(7), "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_fri.setTextColor(Color.rgb(88,92,95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_week_sat, lang.getTextAt(8), "arial.ttf", Typeface.BOLD);
		tv_reminder_alarm_week_sat.setTextColor(Color.rgb(88,92,95));
	}
	/**
	 * Writes the current selection to the pending store read by init, marking it present first and
	 * then committing each day separately; every commit writes synchronously before the caller
	 * goes on to start the next screen.
	 */
	private void saveSharedPreferences()	{
		String[] PREF_WEEKOLD = {"Reminder_Alarm_Sun_Old", "Reminder_Alarm_Mon_Old", "Reminder_Alarm_Tue_Old",
				 				 "Reminder_Alarm_Wen_Old", "Reminder_Alarm_Thu_Old", "Reminder_Alarm_Fri", "Reminder_Alarm_Sat_Old"};
		SharedPreferences settingsOld = getSharedPreferences("Reminder_Alarm_Old", 0);
		settingsOld.edit().putBoolean("Reminder_Alarm_Save_Old", true).commit();
		// Index i maps flag_week[i] to PREF_WEEKOLD[i], so Sunday's flag goes to the first key and
		// Saturday's to the last.
		for(int i=0; i<flag_week.length; i++)
			settingsOld.edit().putBoolean(PREF_WEEKOLD[i], flag_week[i]).commit();
	}
	/**
	 * Listens for the close-system-dialogs broadcast that init registers, and finishes the screen
	 * when the home key caused it.
	 */
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
	            // Only the "homekey" reason closes the screen; the selection isn't saved on this
	            // path, so toggles since the last save are lost.
	            if (reason != null && (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) ) { //Home键
	            	finish();
	            }
	        }  
	    }
	};
	/**
	 * Unregisters the receiver registered in init; registration happens once per instance, and
	 * this is its only matching release.
	 */
	protected void onDestroy()	{
		super.onDestroy();
		if (homePressReceiver != null) {
			this.unregisterReceiver(homePressReceiver);
		}
		System.gc();
	}
	protected void onStop()				{		super.onStop();		System.gc();}
	/**
	 * Replaces the default back action with the same save-and-return flow as the back bar, so the
	 * selection is kept and Reminder_Alarm gets the copied extras.
	 */
	public void onBackPressed ()     	{
		
		// Must run before finish so the pending copy holds the latest toggles when this screen is
		// opened again.
		saveSharedPreferences();
		
		Intent intent = new Intent();

        intent.setClass(Reminder_Alarm_Week.this, Reminder_Alarm.class);
		
    	Bundle bundle = new Bundle();
        bundle.putString("LastPage", "Setuppage");
        bundle.putString("UserName", getBundle.getString("UserName"));
        bundle.putString("UserID", getBundle.getString("UserID"));
        bundle.putInt("Year", getBundle.getInt("Year"));
    	bundle.putInt("Month", getBundle.getInt("Month"));
    	bundle.putInt("Day", getBundle.getInt("Day"));
    	bundle.putInt("Week", getBundle.getInt("Week"));
        intent.putExtras(bundle);

	    startActivityForResult(intent,11);
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
}
