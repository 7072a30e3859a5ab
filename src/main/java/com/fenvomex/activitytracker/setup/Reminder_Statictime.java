/*
 * Runs the settings screen for a fixed-time inactivity reminder: a minute count, a begin and end
 * time of day, and an on/off switch. init loads these from preferences; the layout text is then
 * sized for the current language, and EditTexts built in code sit beside the TextViews that show
 * the same values. edit() flips between display mode and edit mode, swapping which widgets are
 * visible and copying values through the str_ fields. The edit button checks the values with
 * judgeFormat and, once confirmed, saves them and opens Reminder_DeviceScan with the command
 * "Statictime". Back, homepage and setup navigation ask for confirmation once edit mode has been
 * entered, and every navigation passes the user and date extras from the starting Intent.
 */
package com.fenvomex.activitytracker.setup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Reminder_Statictime extends Activity {
	/**
	 * Passed to Language with the current language code; the getTextAt indices used below then
	 * supply every visible string on this screen.
	 */
	private final String TAG = Reminder_Statictime.class.getSimpleName();

	private MultiSizeEngine Engine;
	private Language lang;
	/**
	 * Extras of the Intent that started this screen; every navigation reads UserName, UserID,
	 * Year, Month, Day and Week from it and passes them on unchanged.
	 */
	private Bundle getBundle;
	
	private LinearLayout ll_back, ll_edit, ll_homepage_bm, ll_setuppage_bm,  ll_switch, ll_statictime_switch;
	private LinearLayout ll_time, ll_begin, ll_end;
	private TextView tv_edit, tv_reminder_statictime, tv_timeover;
	private TextView tv_minute_num, tv_minute_unit, tv_reminder_begin, tv_time_begin, tv_reminder_end, tv_time_end;
	
	/**
	 * flag_editable is true while the EditTexts are shown. flag_editBefore becomes true the first
	 * time edit mode is entered and is never reset, so any later exit asks for confirmation.
	 * flag_switch mirrors the on/off switch.
	 */
	private boolean flag_editBefore, flag_editable = false, flag_switch;
	private EditText et_minute_num, et_time_begin, et_time_end;
	/**
	 * Working copies of the minute count and the begin and end times ("HH:mm"). They carry values
	 * between preferences, the TextViews and the EditTexts.
	 */
	private String str_min, str_begin, str_end;
	/**
	 * Set to "Begin" or "End" just before a time picker opens, so the shared timeSetListener knows
	 * which EditText to write.
	 */
	private String str_BeginEnd = "";
	/**
	 * Only one time picker exists at a time; the listener sets its title after a time is chosen.
	 */
	private TimePickerDialog setTimeDialog;
	/**
	 * Becomes true once the time TextViews have been sized by timeSetTextSize; after that, edit()
	 * only copies text into them.
	 */
	private boolean flag_timeSetTextSize;
    
    // Preference
 	private final String PREF = "Reminder_Statictime", PREF_SWITCH = "Reminder_Statictime_Switch",
 						 PREF_MIN = "Inactive_Minute", PREF_BEGIN = "Reminder_Begin_Time", PREF_END = "Reminder_End_Time";
 	
 	/**
 	 * Each runtime EditText fills its container in both directions, the same space the matching
 	 * TextView takes.
 	 */
 	private LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
 	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// activity移除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 設定螢幕方直
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The window feature request comes before setContentView, because Android accepts feature
		// requests only before content is set.
		setContentView(R.layout.reminder_statictime);
		
		// Order matters: init loads Engine, lang and the stored strings that later steps read;
		// views must be found before listeners and text sizes are set; and the EditTexts must
		// exist before staticTimeSwitch calls edit().
		init();
		findViewByIds();
		setOnTouchListener();
		changeLanguage();
		addEditText();
		staticTimeSwitch();
	}
	
	
	/**
	 *## Initiation ##
	 */
	private void init(){
    	getBundle = this.getIntent().getExtras();
    	Engine = new MultiSizeEngine(this);
    	lang = new Language(CommonData.LANG, TAG);
    	
    	// 返回桌面鍵接收註冊。
    	IntentFilter homeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    	// Registered here and unregistered in onDestroy, so the receiver lives as long as this
    	// activity.
    	registerReceiver(homePressReceiver, homeFilter);
    	
    	// On first launch nothing is stored, so the switch is off, the interval is "1" minute and
    	// the window is "08:00" to "20:00".
    	SharedPreferences settings = getSharedPreferences(PREF, 0);
    	flag_switch = settings.getBoolean(PREF_SWITCH, false);
    	str_min = settings.getString(PREF_MIN, "1");
    	str_begin = settings.getString(PREF_BEGIN, "08:00");
    	str_end = settings.getString(PREF_END, "20:00");
	}
	
	
	/**
	 *## Widget Setting ##
	 */
	private void findViewByIds(){
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
		ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage);
		ll_switch = (LinearLayout) findViewById(R.id.ll_switch);
		ll_statictime_switch = (LinearLayout) findViewById(R.id.ll_statictime_switch);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_begin = (LinearLayout) findViewById(R.id.ll_begin);
		ll_end = (LinearLayout) findViewById(R.id.ll_end);
		
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_reminder_statictime = (TextView) findViewById(R.id.tv_reminder_statictime);
		tv_timeover = (TextView) findViewById(R.id.tv_timeover);
		tv_minute_num = (TextView) findViewById(R.id.tv_minute_num);
		tv_minute_unit = (TextView) findViewById(R.id.tv_minute_unit);
		tv_reminder_begin = (TextView) findViewById(R.id.tv_reminder_begin);
		tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
		tv_reminder_end = (TextView) findViewById(R.id.tv_reminder_end);
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
	}
	
	
	/**
	 *## OnTouch Listener Setting ##
	 */
	private void setOnTouchListener(){
		ll_back.setOnTouchListener(touch_back);
		ll_edit.setOnTouchListener(touch_edit);
		ll_switch.setOnTouchListener(touch_switch);
		ll_homepage_bm.setOnTouchListener(touch_homepage);
		ll_setuppage_bm.setOnTouchListener(touch_setup);
	}
	
    
	/**
	 *## Change Language ##
	 */
	private void changeLanguage(){
    	// Each language passes its own size offsets for the edit button, title, overrun text,
    	// minute unit and begin label, then the minute count. If LANG matches none of these codes,
    	// setTextSize is never called and these TextViews keep their layout sizes and colours.
    	if(CommonData.LANG.equals("zhTW")){
    	 	// The overrun message is texts 3 and 4 joined by a line break. It is passed as the
    	 	// text to show, while text 3 alone is passed as the first string argument.
    	 	setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, -10, -10, 0, 0, -15);
    	}
    	else if(CommonData.LANG.equals("zhCN")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 0, -6, 0, 0, -15);
    	}
    	else if(CommonData.LANG.equals("ENU")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -7, 1, -3, -16, -22, -15);
    	}
    	else if(CommonData.LANG.equals("jaJP")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, -2, 0, -14, -17, -15);
    	}
    	else if(CommonData.LANG.equals("fr")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 0, -5, -30, -24, -15);
    	}
    	else if(CommonData.LANG.equals("it")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), 0, 0, 0, -12, -26, -15);
    	}
    	else if(CommonData.LANG.equals("es")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -4, 0, -4, -25, -23, -15);
    	}
    	else if(CommonData.LANG.equals("pt")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 0, -1, -30, -26, -15);
    	}
    	else if(CommonData.LANG.equals("nl")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 7, -2, -16, -26, -15);
    	}
    	else if(CommonData.LANG.equals("koKR")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, -16, -16, -20, -17, -15);
    	}
    	else if(CommonData.LANG.equals("de")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 0, 0, -5, -20, -15);
    	}
    	else if(CommonData.LANG.equals("ruRU")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 4, 0, -16, -18, -15);
    	}
    	else if(CommonData.LANG.equals("hu")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, -14, 0, -14, -20, -15);
    	}
    	else if(CommonData.LANG.equals("pl")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 4, -26, -18, -24, -15);
    	}
    	else if(CommonData.LANG.equals("ro")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 0, 0, -5, -20, -15);
    	}
    	else if(CommonData.LANG.equals("uk")){
    		setTextSize(calTextLength(), lang.getTextAt(3)+"\n"+lang.getTextAt(4), -2, 4, 0, -28, -18, -15);
    	}
	}
	
    
	/**
	 *## Cal Length of Language ##
	 */
	private String calTextLength(){
		// Collects texts 5 and 6, the minute-unit and begin-label strings, to find which is
		// longer.
		ArrayList<String> list = new ArrayList<String>();
		list.add(lang.getTextAt(5));
		list.add(lang.getTextAt(6));
		
		// The comparator orders by length, longest first. Collections.sort is stable, so on equal
		// lengths text 5 stays first.
		Collections.sort(list, new Comparator<String>(){
			@Override
			public int compare(String lhs, String rhs) {
				int com1 = rhs.length() - lhs.length();
		        if (com1 > 0) { com1 = 1; } else if (com1 < 0) { com1 = -1; } else { com1 = 0; }
				return com1;
			}
	    });	
		// Returns the longer string; for lengths 3 and 5 the length-5 string comes back.
		// setTextSize passes it as the reference for the begin label.
		return list.get(0);
	}
	
	
	/**
	 *## Language TextView Size ##
	 */
	private void setTextSize(String strSize, String timeOver, int editSize, int titleSize, int timeOverSzie, int timeUnitSize, int startSize, int timeSize){
		// Each label is passed to the size engine with a reference string, the text to show, a
		// per-language offset and the font file. Colours are set after each call.
		Engine.CalcTextSize_2.SetTextSize(tv_edit, lang.getTextAt(1), lang.getTextAt(1), editSize, "arial.ttf");
		tv_edit.setTextColor(Color.WHITE);
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_statictime, lang.getTextAt(2), lang.getTextAt(2), titleSize, "arial.ttf");
		tv_reminder_statictime.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_timeover, lang.getTextAt(3), timeOver, timeOverSzie, "arial.ttf");
		tv_timeover.setTextColor(Color.rgb(88, 92, 95));
		// The minute count is passed with "13:25" as its reference string instead of the stored
		// value.
		Engine.CalcTextSize_2.SetTextSize(tv_minute_num, "13:25", str_min, timeSize, "arial.ttf", 1);
		tv_minute_num.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_minute_unit, lang.getTextAt(5), lang.getTextAt(5), timeUnitSize, "arial.ttf");
		tv_minute_unit.setTextColor(Color.rgb(88, 92, 95));
		// Passes the longer of texts 5 and 6 as the reference for the begin label, with text 6 as
		// the text shown.
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_begin, strSize, lang.getTextAt(6), startSize, "arial.ttf", 2);
		tv_reminder_begin.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_time_begin, str_begin, "arial.ttf", 1);
		tv_time_begin.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_reminder_end, lang.getTextAt(7), "arial.ttf", 2);
		tv_reminder_end.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_time_end, str_end, "arial.ttf", 1);
		tv_time_end.setTextColor(Color.rgb(88, 92, 95));
	}
	
	
	/**
	 *## TextView Size $ Time ##
	 */
	private void timeSetTextSize(){
		// Resizes only the three value TextViews, with "1325" as the minute reference and a fixed
		// -15 offset. edit() calls it once, the first time display mode is entered;
		// staticTimeSwitch calls it when starting with the switch off.
		Engine.CalcTextSize_2.SetTextSize(tv_minute_num, "1325", str_min, -15, "arial.ttf", 1);
		tv_minute_num.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_time_begin, str_begin, "arial.ttf", 1);
		tv_time_begin.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_time_end, str_end, "arial.ttf", 1);
		tv_time_end.setTextColor(Color.rgb(88, 92, 95));
	}
	
	
 	/**
	 *## add EditText in LinearLayout ##
	 */
	private void addEditText(){
		// The edit widgets are built in code and placed in the same containers as the TextViews;
		// edit() shows one set and hides the other.
		et_minute_num = new EditText(this);
		et_minute_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_minute_num.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		et_minute_num.setTextColor(Color.rgb(88, 92, 95));
		et_minute_num.setText(str_min);
		// 8 is View.GONE, so the field takes no space until edit mode sets visibility to 0
		// (View.VISIBLE).
		et_minute_num.setVisibility(8);
		et_minute_num.setSingleLine(true);
		// At most four digits, so the longest entry is 9999; judgeFormat then accepts only 1 to
		// 1440.
		et_minute_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)}); 
		
		// Added after the TextView already in ll_time, using the shared full-size params.
		ll_time.addView(et_minute_num, param);
		
		et_time_begin = new EditText(this);
		et_time_begin.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		et_time_begin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		et_time_begin.setTextColor(Color.rgb(88, 92, 95));
		et_time_begin.setText(str_begin);
		et_time_begin.setVisibility(8);
		et_time_begin.setSingleLine(true);
		
		ll_begin.addView(et_time_begin, param);
		
		et_time_end = new EditText(this);
		et_time_end.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		et_time_end.setTextColor(Color.rgb(88, 92, 95));
		et_time_end.setText(str_end);
		et_time_end.setVisibility(8);
		et_time_end.setSingleLine(true);
		
		ll_end.addView(et_time_end, param);
	}
	
	
	/**
	 *## Static Time Reminder Switch ##
	 */
	private void staticTimeSwitch(){
		// edit() flips flag_editable, which starts false. With the switch on, this single call
		// enters edit mode and shows the EditTexts.
		if(flag_switch){
			ll_statictime_switch.setBackgroundResource(R.drawable.reminder_switch_on);
			edit();
		}
		else {
			ll_statictime_switch.setBackgroundResource(R.drawable.reminder_switch_off);
			// With the switch off, the time TextViews are sized at once, and the flag stops edit()
			// from sizing them again.
			flag_timeSetTextSize = true;
			if(flag_timeSetTextSize){
				timeSetTextSize();
			}
			// Presetting flag_editable to true makes the following edit() flip it back to false,
			// so the screen opens in display mode and flag_editBefore stays false.
			flag_editable = true;
			edit();
		}
	}
	
	
	/**
	 *## Save Shared Preferences ##
	 */
	private void saveSharedPreferences(){
		// Save Shared Preferences...
    	if(flag_editable){
    		// Takes values from whichever widgets are visible: the EditTexts in edit mode, the
    		// TextViews otherwise.
    		str_min = et_minute_num.getText().toString();
			str_begin = et_time_begin.getText().toString();
			str_end = et_time_end.getText().toString();
    	}
    	else {
    		str_min = tv_minute_num.getText().toString();
    		str_begin = tv_time_begin.getText().toString();
    		str_end = tv_time_end.getText().toString();
    	}
    	
	    // Writes to the "Reminder_Statictime_Old" file under keys ending in "_Old", not to the
	    // PREF file and keys that init reads. commit() writes synchronously before the next screen
	    // starts.
	    SharedPreferences settings1 = getSharedPreferences("Reminder_Statictime_Old", 0);
	  	settings1.edit()
	  			 .putBoolean("Reminder_Statictime_Switch_Old", flag_switch)
	      		 .putString("Inactive_Minute_Old", str_min)
	      		 .putString("Reminder_Begin_Time_Old", str_begin)
	      		 .putString("Reminder_End_Time_Old", str_end)
	      		 .commit();
	}
	
	
	/**
	 *## Judge & Format
	 */
	private boolean judgeFormat(String min, String begin, String end){
		// Returns true only when min is a whole number from 1 to 1440 and begin and end each have
		// exactly one colon with hour 0–23 and minute 0–59. For example, "30", "08:00", "20:00"
		// gives true; "0" or "1441" as the minute gives false.
		boolean flag_judge = false;
		if(min.equals("")) flag_judge = false;
		else {
			// An empty minute string returns false before this point.
			int var_min = Integer.parseInt(min);
			// Both times must contain a colon; for example, "8" without one fails here and the
			// result stays false.
			if(var_min > 0 && var_min < 1441  && begin.contains(":") && end.contains(":")){
				try{
					//分割字串以判斷字串格式是否正確
					String[] temp_begin = begin.split(":");
					String[] temp_end = end.split(":");
					
					// 取＂時＂、＂分＂的值判斷時間範圍是否正確
					int var_begin_hr = Integer.parseInt(temp_begin[0]), 
						var_begin_min = Integer.parseInt(temp_begin[1]), 
						var_end_hr = Integer.parseInt(temp_end[0]),
						var_end_min = Integer.parseInt(temp_end[1]);
					
					// An extra part, as in "08:00:00", gives three elements and fails here. A
					// non-numeric part such as "ab" or an empty hour as in ":30" makes parseInt
					// throw NumberFormatException first, which is caught.
					if(temp_begin.length == 2 && temp_end.length == 2){
						if(var_begin_hr >= 0 && var_begin_hr < 24 && var_begin_min >= 0 && var_begin_min < 60 && var_end_hr >= 0 && var_end_hr < 24 && var_end_min >= 0 && var_end_min < 60){
							flag_judge = true;
						}
					}
				}
				catch(NumberFormatException e){
				}
				catch(ArrayIndexOutOfBoundsException e){
				}
			}
		}
		
		// flag_judge only becomes true inside the range check; every caught exception leaves it
		// false.
		return flag_judge;
	}
    
    
	/**
	 *## Edit ##
	 */
	private void edit(){
		// Each call flips between edit and display mode. Callers rely on flag_editable being the
		// opposite of the mode they want before the call.
		flag_editable =! flag_editable;
    	if(flag_editable){
    		// Any entry into edit mode, including the one at startup with the switch on, makes
    		// later navigation ask for confirmation.
    		flag_editBefore = true;
    		
    		InputMethodManager inputManager = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    		
    		// Skipped on the first entry after startup with the switch off, where the str_ fields
    		// still hold the stored values.
    		if(!flag_timeSetTextSize){
	    		// An empty minute field means the EditTexts hold nothing to keep, so the values
	    		// come from the TextViews; otherwise the EditTexts' current values are kept.
	    		if(et_minute_num.getText().toString().equals("")){
	    			str_min = tv_minute_num.getText().toString();
	    			str_begin = tv_time_begin.getText().toString();
	    			str_end = tv_time_end.getText().toString();
	    		}
	    		else {
	    			str_min = et_minute_num.getText().toString();
	    			str_begin = et_time_begin.getText().toString();
	    			str_end = et_time_end.getText().toString();
	    		}
    		}
			
			tv_edit.setText(lang.getTextAt(1));
			et_minute_num.setVisibility(0);
			tv_minute_num.setVisibility(8);
			// The EditTexts get the current values each time, so text changed in display mode is
			// carried into edit mode.
			et_minute_num.setText(str_min);
			et_minute_num.requestFocus();
			inputManager.showSoftInput(et_minute_num, 0);   // 啟動數字鍵盤
			
			et_time_begin.setVisibility(0);
			tv_time_begin.setVisibility(8);
			et_time_begin.setText(str_begin);
			// The time fields get touch listeners that open a time picker, so times are chosen
			// through the dialog instead of typed.
			et_time_begin.setOnTouchListener(editTouch_Begin);
			
			et_time_end.setVisibility(0);
			tv_time_end.setVisibility(8);
			et_time_end.setText(str_end);
			et_time_end.setOnTouchListener(editTouch_End);
    	}
    	else {
    		// Leaving edit mode captures the edited values before the EditTexts are hidden.
    		str_min = et_minute_num.getText().toString();
			str_begin = et_time_begin.getText().toString();
			str_end = et_time_end.getText().toString();
			
			et_minute_num.setVisibility(8);
			tv_minute_num.setVisibility(0);
			et_time_begin.setVisibility(8);
			tv_time_begin.setVisibility(0);
			et_time_end.setVisibility(8);
			tv_time_end.setVisibility(0);
			
			// The first display mode after startup sizes the TextViews from the str_ fields. Later
			// switches just copy the edited strings into them.
			if(!flag_timeSetTextSize){
				timeSetTextSize();
				flag_timeSetTextSize = true;
			}
			else {
		    	// The TextViews show the values just read from the EditTexts, so both widget sets
		    	// agree after each switch.
		    	tv_minute_num.setText(str_min);
				tv_time_begin.setText(str_begin);
				tv_time_end.setText(str_end);
			}
    	}
    }
	
	
    /**
     * Takes a View, the signature used by layout click handlers, and only hides the keyboard.
     */
    public void hide(View v){
    	hideSoftKeyboard();
    }
    
    
    private void hideSoftKeyboard(){
    	// Hides any soft keyboard attached to this window, using the decor view's token, so it
    	// does not matter which field has focus.
    	InputMethodManager inputManager = (InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager != null){
        	inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    
    
	/**
	 *## onDestroy ##
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// 返回桌面鍵註冊刪除。
    	if(homePressReceiver != null){
    		// The receiver field is final and set at construction, so the check always passes and
    		// the receiver registered in init is removed here.
    		unregisterReceiver(homePressReceiver);
    	}
    	
		// Requests a garbage collection as the activity is destroyed; the VM may ignore it.
		System.gc();
	}
	
	
	/**
	 *## onStop ##
	 */
	@Override
	protected void onStop(){
		super.onStop();
		// Same collection request when the screen leaves view.
		System.gc();
	}
	
	
	/**
	 *## Back Function ##
	 */
	@Override
	public void onBackPressed(){
		// Back returns to Reminder_Setuppage; once edit mode has been entered, a dialog with text
		// 9 asks first.
		if(flag_editBefore){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(lang.getTextAt(9));
			builder.setPositiveButton(lang.getTextAt(10), new android.content.DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					Intent intent = new Intent();
					intent.setClass(Reminder_Statictime.this, Reminder_Setuppage.class);
					Bundle bundle = new Bundle();
					bundle.putString("LastPage", "Setuppage");
					// All navigation forwards the same six extras from getBundle, with LastPage
					// set to "Setuppage".
					bundle.putString("UserName", getBundle.getString("UserName"));
					bundle.putString("UserID", getBundle.getString("UserID"));
					bundle.putInt("Year", getBundle.getInt("Year"));
					bundle.putInt("Month", getBundle.getInt("Month"));
					bundle.putInt("Day", getBundle.getInt("Day"));
					bundle.putInt("Week", getBundle.getInt("Week"));
					intent.putExtras(bundle);
					// Starts the next screen with request code 11 and then finishes this one, so
					// back from there does not return here.
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					finish();
				}
			});
			builder.setNegativeButton(lang.getTextAt(11), new android.content.DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					// Cancelling only closes the dialog; the screen and its edits stay as they
					// are.
					dialog.cancel();
				}
			});
			builder.show();
		}
		else {
			Intent intent = new Intent();
			intent.setClass(Reminder_Statictime.this, Reminder_Setuppage.class);
			Bundle bundle = new Bundle();
			bundle.putString("LastPage", "Setuppage");
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", getBundle.getInt("Year"));
			bundle.putInt("Month", getBundle.getInt("Month"));
			bundle.putInt("Day", getBundle.getInt("Day"));
			bundle.putInt("Week", getBundle.getInt("Week"));
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
			finish();
		}
	}
	

	
	private OnTouchListener touch_back = new OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event){
			// DOWN clears the button background for pressed feedback; UP restores the normal
			// drawable before navigating back to Reminder_Setuppage.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_back.setBackgroundColor(Color.TRANSPARENT);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				if(flag_editBefore){
					AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Statictime.this);
					builder.setMessage(lang.getTextAt(9));
					builder.setPositiveButton(lang.getTextAt(10), new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							//設定跳轉目標activity
							Intent intent = new Intent();
							intent.setClass(Reminder_Statictime.this, Reminder_Setuppage.class);
							Bundle bundle = new Bundle();
							bundle.putString("LastPage", "Setuppage");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							finish();
						}
					});
					builder.setNegativeButton(lang.getTextAt(11), new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.cancel();
						}
					});
					builder.show();
				}
				else {
					//設定跳轉目標activity
					Intent intent = new Intent();
					intent.setClass(Reminder_Statictime.this, Reminder_Setuppage.class);
					Bundle bundle = new Bundle();
					bundle.putString("LastPage", "Setuppage");
					bundle.putString("UserName", getBundle.getString("UserName"));
					bundle.putString("UserID", getBundle.getString("UserID"));
					bundle.putInt("Year", getBundle.getInt("Year"));
					bundle.putInt("Month", getBundle.getInt("Month"));
					bundle.putInt("Day", getBundle.getInt("Day"));
					bundle.putInt("Week", getBundle.getInt("Week"));
					intent.putExtras(bundle);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					finish();
				}
			}
			// Returning true consumes every event, so the view gets no click of its own and this
			// code handles each touch.
			return true;
		}
	};
	
	
	private OnTouchListener touch_edit = new OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event){
			// Acts on finger release: reads the visible values, validates them, then either asks
			// to save or shows an error dialog.
			if(event.getAction() == MotionEvent.ACTION_UP){
				 
				// Same widget choice as saveSharedPreferences, so the values checked here are the
				// ones that will be stored.
				if(flag_editable){
					str_min = et_minute_num.getText().toString();
					str_begin = et_time_begin.getText().toString();
					str_end = et_time_end.getText().toString();
				}
				else {
					str_min = tv_minute_num.getText().toString();
					str_begin = tv_time_begin.getText().toString();
					str_end = tv_time_end.getText().toString();
				}
				
				// Only values that pass judgeFormat reach the save dialog; nothing is stored or
				// sent otherwise.
				boolean flag_format = judgeFormat(str_min, str_begin, str_end);
				if(flag_format){
					AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Statictime.this);		
					builder.setTitle(lang.getTextAt(12));
					builder.setPositiveButton(lang.getTextAt(10), new android.content.DialogInterface.OnClickListener(){	
						public void onClick(DialogInterface dialog, int which){	
							// Saving happens only on the positive button, just before
							// Reminder_DeviceScan starts.
							saveSharedPreferences();
							
							Intent intent = new Intent();
							intent.setClass(Reminder_Statictime.this, Reminder_DeviceScan.class);
							Bundle bundle = new Bundle();
							bundle.putString("LastPage", "Setuppage");
							// The extra "Command" tells Reminder_DeviceScan which setting this
							// screen sends, unlike the other navigations from here.
							bundle.putString("Command", "Statictime");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							finish();
						}
					});
					builder.setNegativeButton(lang.getTextAt(11), new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.cancel();
						}
					});
					builder.show();
				}
				else {
					// Invalid values show a dialog with a centred white title (text 13) and
					// message 14, and the user stays on this screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Statictime.this);
					
					TextView tv_title = new TextView(Reminder_Statictime.this);
					tv_title.setText(lang.getTextAt(13));
					tv_title.setGravity(Gravity.CENTER);
					tv_title.setTextSize(20);
					tv_title.setTextColor(Color.WHITE);
					builder.setCustomTitle(tv_title);
					builder.setMessage(lang.getTextAt(14));
					
					Dialog dialog = builder.create();
					dialog.show();
					// Touching outside closes the error dialog, since it has no buttons.
					dialog.setCanceledOnTouchOutside(true);
				}
			}
			return true;
		}
	};
	
	
	private OnTouchListener touch_switch = new OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_UP){
				// Toggling the switch also calls edit(): turning it on enters edit mode, and
				// turning it off returns to display mode with the edited values.
				flag_switch =! flag_switch;
				if(flag_switch){
					ll_statictime_switch.setBackgroundResource(R.drawable.reminder_switch_on);
					edit();
				}
				else {
					ll_statictime_switch.setBackgroundResource(R.drawable.reminder_switch_off);
					// The keyboard is hidden first, as display mode has no visible input field.
					hideSoftKeyboard();
					edit();
				}
			}
			return true;
		}
	};
	
	
	private OnTouchListener touch_homepage = new OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event){
			// DOWN shows the pressed home-tab image; UP goes to Homepage, or asks first once edit
			// mode has been entered.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				if(flag_editBefore){
					AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Statictime.this);
					builder.setMessage(lang.getTextAt(9));
					builder.setPositiveButton(lang.getTextAt(10), new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// 跳頁到首頁
							Intent intent = new Intent();
							intent.setClass(Reminder_Statictime.this, Homepage.class);
							Bundle bundle = new Bundle();
							bundle.putString("LastPage", "Setuppage");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
							finish();
						}
					});
					builder.setNegativeButton(lang.getTextAt(11), new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							// Cancelling restores the released image, because the pressed image
							// from DOWN would otherwise stay on screen.
							ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_up);
							dialog.cancel();
						}
					});
					builder.show();
				}
				else {
					// 跳頁到首頁
					Intent intent = new Intent();
					intent.setClass(Reminder_Statictime.this, Homepage.class);
					Bundle bundle = new Bundle();
					bundle.putString("LastPage", "Setuppage");
					bundle.putString("UserName", getBundle.getString("UserName"));
					bundle.putString("UserID", getBundle.getString("UserID"));
					bundle.putInt("Year", getBundle.getInt("Year"));
					bundle.putInt("Month", getBundle.getInt("Month"));
					bundle.putInt("Day", getBundle.getInt("Day"));
					bundle.putInt("Week", getBundle.getInt("Week"));
					intent.putExtras(bundle);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					finish();
				}
			}
			return true;
		}
	};
	
	
	private OnTouchListener touch_setup = new OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Same flow as the home tab, but the target is Setuppage and the setup-tab images are
			// used.
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				if(flag_editBefore){
					AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Statictime.this);		
					builder.setMessage(lang.getTextAt(9));
					builder.setPositiveButton(lang.getTextAt(10), new android.content.DialogInterface.OnClickListener(){	
						public void onClick(DialogInterface dialog, int which){	
							Intent intent = new Intent();
							// Goes to Setuppage, not Reminder_Setuppage as the back button does.
							intent.setClass(Reminder_Statictime.this, Setuppage.class);
							Bundle bundle = new Bundle();
							bundle.putString("LastPage", "Setuppage");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
							finish();
						}
					});
					builder.setNegativeButton(lang.getTextAt(11), new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_up);
							dialog.cancel();
						}
					});
					builder.show();
				}
				else {
					Intent intent = new Intent();
					intent.setClass(Reminder_Statictime.this, Setuppage.class);
					Bundle bundle = new Bundle();
					bundle.putString("LastPage", "Setuppage");
					bundle.putString("UserName", getBundle.getString("UserName"));
					bundle.putString("UserID", getBundle.getString("UserID"));
					bundle.putInt("Year", getBundle.getInt("Year"));
					bundle.putInt("Month", getBundle.getInt("Month"));
					bundle.putInt("Day", getBundle.getInt("Day"));
					bundle.putInt("Week", getBundle.getInt("Week"));
					intent.putExtras(bundle);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					finish();
				}
			}
			return true;
		}
	};
	
	private OnTouchListener editTouch_Begin = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// The picker opens only if the field takes focus. Its start time is parsed from
				// the field's text: "08:30" splits at index 2 into "08" (8) and "30" (30).
				if(et_time_begin.requestFocus()){
					str_BeginEnd = "Begin";
					int var_h = Integer.valueOf(et_time_begin.getText().toString().substring(0, et_time_begin.getText().toString().indexOf(":")));
					int var_m = Integer.valueOf(et_time_begin.getText().toString().substring((et_time_begin.getText().toString().indexOf(":")+1), et_time_begin.getText().toString().length()));
					// The final argument true sets a 24-hour picker, matching the "HH:mm" strings
					// stored here.
					setTimeDialog = new TimePickerDialog(Reminder_Statictime.this, timeSetListener, var_h, var_m, true);
					setTimeDialog.show();
				}
			}
			// Consuming DOWN keeps the field from placing a cursor or raising the keyboard; only
			// the dialog edits the time.
			return true;
		}
	};
	
	
	private OnTouchListener editTouch_End = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(et_time_end.requestFocus()){
					// Same parse as the begin field, marked "End" so the listener writes the end
					// field.
					str_BeginEnd = "End";
					
					int var_h = Integer.valueOf(et_time_end.getText().toString().substring(0, et_time_end.getText().toString().indexOf(":")));
					int var_m = Integer.valueOf(et_time_end.getText().toString().substring((et_time_end.getText().toString().indexOf(":")+1), et_time_end.getText().toString().length()));
					setTimeDialog = new TimePickerDialog(Reminder_Statictime.this, timeSetListener, var_h, var_m, true);
					setTimeDialog.show();
				}
			}
			return true;
		}
	};
	
	
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener(){
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Pads each part to two digits: 7 and 5 become "07:05", and 20 and 0 become "20:00".
			String var_hour = String.valueOf(hourOfDay);
			String var_minu = String.valueOf(minute);
			if(var_hour.length() < 2){
				var_hour = "0"+var_hour;
			}
			if(var_minu.length() < 2){
				var_minu = "0"+var_minu;	
			}
			// Shows the chosen time as the dialog's title.
			setTimeDialog.setTitle(var_hour+":"+var_minu);
			// Writes only the field named by str_BeginEnd; the TextViews are updated later, when
			// edit() leaves edit mode.
			if(str_BeginEnd.equals("Begin")){	
				et_time_begin.setText(var_hour+":"+var_minu);
			}
			if(str_BeginEnd.equals("End")){
				et_time_end.setText(var_hour+":"+var_minu);	
			}
		}
	};
	
	
	/**
	 *## 返回桌面接收器，在activity開始時就宣告接收註冊。 ##
	 */
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver(){
		// The broadcast carries a "reason" extra; "homekey" marks a Home press, unlike other
		// reasons for closing system dialogs.
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	    @Override
	    public void onReceive(Context context, Intent intent){
	    	// The filter registered in init passes only this action, so the action check matches
	    	// every delivered broadcast.
	    	if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
		        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
		        // A Home press ends the activity without saving and without a confirmation dialog;
		        // other reasons, or a missing extra, are ignored.
		        if(reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)){
		        	// Home Button Press
		        	finish();
		        }
			}
        }
	};
	
}
