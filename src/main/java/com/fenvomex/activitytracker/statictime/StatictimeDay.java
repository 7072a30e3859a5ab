/*
 * Shows one day's statistics for a user. It reads 24 hourly values and a daily total from the
 * local database, subtracts the minutes spent in bed in each hour, and shows the result as a
 * histogram on a SurfaceView. Text lines show the remaining total, a count of hours at or above
 * 40, and a band label with a face image. The date, user id and name arrive in the launching
 * Intent's extras; onCreate computes the first day, and the arrow touches and the long-press date
 * picker (via onDateSet) move the date and call GetData1, which recomputes the shared fields and
 * redraws. list_value, str_tv_statictime, str_tv_2_hr, str_tv_2_min and str_tv_3_alarmtimes are
 * written by the computing code and read by the label code, so labels must be set after each
 * computation.
 */
package com.fenvomex.activitytracker.statictime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.canvas.PlotCanvas;
import com.fenvomex.activitytracker.canvas.ScreenShot;
import com.fenvomex.activitytracker.setup.Setuppage;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the picker opened by a long press on the date reports back to
 * onDateSet, and OnGestureListener so the GestureDetector built in onCreate can call onFling for
 * the swipe to the week view.
 */
public class StatictimeDay extends Activity implements DatePickerDialog.OnDateSetListener, GestureDetector.OnGestureListener{
	private LinearLayout ll_back, ll_arrow_left, ll_date, 
	ll_arrow_right, ll_community, ll_homepage, ll_setuppage;
	private LinearLayout ll_day, ll_week, ll_month, ll_Graph, ll_Face;
	private TextView tv_date, tv_title, tv_day, tv_week, tv_month, 
	tv_1, tv_2, tv_3, tv_4, tv_5;
	private GregorianCalendar calendar = new GregorianCalendar();
	/**
	 * str_reload_date is the current date in the form makeSQLDateFormat returns, used as the
	 * "recorddate" query value. str_tv_statictime holds the day's "total" as text and is parsed
	 * with Integer.valueOf wherever a band is chosen, so it is set to "0" when the read fails.
	 */
	private String str_reload_date, str_tv_statictime;
	private String str_tv_2_hr, str_tv_2_min, str_tv_3_alarmtimes, str_tv_username;
	private Language lang, langSize_Test;
	private Bundle getBundle;
	private AlertDialog dialog;
	
	/**
	 * var_month is 1-based, as stored by onDateSet, and is turned back into a zero-based month for
	 * Calendar and DatePickerDialog. var_dayOFweek is DAY_OF_WEEK minus 1 after onDateSet, so
	 * Sunday is 0. These four values are passed on in every navigation bundle.
	 */
	public int var_year, var_month, var_day, var_dayOFweek;
	
	private MultiSizeEngine Engine = new MultiSizeEngine(this);

	private Shared_tool st;
	
	//For data readout
	private SqliteReadWrite dblite;
	private String dataReceived;
	private Map<String, String> mapArg;
	
	/**
	 * Holds 24 entries, index 0 for "hour01". After computing, each entry is that hour's value
	 * capped at 60 minus that hour's in-bed minutes, so an entry can be negative. The same list is
	 * drawn on the SurfaceView and on the screenshot, in both cases with 40 as the second
	 * argument.
	 */
	private ArrayList<Float> list_value = new ArrayList<Float>(); 
	
	/**
	 * Stays null until the first onResume. GetData1 draws through it, and it is only called from
	 * the touch and date-picker handlers, which run after onResume.
	 */
	private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas canvas = null;
	private PlotCanvas draw = new PlotCanvas(this);
	
	private Handler canvasdraw;
	
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView adds content, so this order
		// cannot be changed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 直向顯示
		setContentView(R.layout.statictime_day);
		
	    // Registered here and unregistered in onDestroy. It lets the home key finish this screen.
	    IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	    registerReceiver(homePressReceiver, homeFilter);
		
		findViews();

		setOnListener();
		
		// Touches reach this detector only through onTouchEvent at the end of the class.
		gestureDetector = new GestureDetector(this, this);
		
		// The SurfaceView is created in code and fills ll_Graph. Its first drawing happens in the
		// surfaceCreated callback added in onResume.
		LinearLayout drawpad=(LinearLayout)findViewById(R.id.ll_Graph); 
		histogram = new SurfaceView(this);
	    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
	    drawpad.addView(histogram, param);  
	    
	    lang = new Language(CommonData.LANG, "StatictimeDay");
	    langSize_Test = new Language(CommonData.LANG, "Size_Test");
		// The launching intent must carry extras. Bundle.getInt returns 0 for any of Year, Month,
		// Day or Week that is missing.
		getBundle = this.getIntent().getExtras();
		
		st = new Shared_tool(this);

		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
		
		// Takes the second, third and fourth space-separated words of the text st.makeDate
		// returns, uppercasing the second, to build the date label. The same steps are repeated
		// wherever the date changes.
		String var_showdatetemp[] = st.makeDate(var_year, var_month, var_day).split(" ");
		String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
		Engine.CalcTextSize_2.SetTextSize(tv_date, langSize_Test.getTextAt(9), var_showdate, 0, "SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);
		tv_date.setTextColor(Color.BLACK);
		str_reload_date = st.makeSQLDateFormat(var_year, var_month, var_day);
		str_tv_username = getBundle.getString("UserName");
		// One string per hour of the day, index 0 to 23, filled from the first database row below.
		String[] var_hourData = new String[24];
		
		// Query for the day's hourly values: table "resultintensity", kind "0", this user and this
		// date. readDb returns JSON text.
		mapArg = new HashMap<String, String>();
		mapArg.put("table", "resultintensity");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("kind", "0");
		mapArg.put("recorddate", str_reload_date);
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);
		// Only the first object of the returned array is read. Keys "hour01" to "hour24" go to
		// indexes 0 to 23, and "total" goes to str_tv_statictime.
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);

			JSONObject jsonObject = jsonArray.getJSONObject(0);
			var_hourData[0] = jsonObject.getString("hour01");
			var_hourData[1] = jsonObject.getString("hour02");
			var_hourData[2] = jsonObject.getString("hour03");
			var_hourData[3] = jsonObject.getString("hour04");
			var_hourData[4] = jsonObject.getString("hour05");
			var_hourData[5] = jsonObject.getString("hour06");
			var_hourData[6] = jsonObject.getString("hour07");
			var_hourData[7] = jsonObject.getString("hour08");
			var_hourData[8] = jsonObject.getString("hour09");
			var_hourData[9] = jsonObject.getString("hour10");
			var_hourData[10] = jsonObject.getString("hour11");
			var_hourData[11] = jsonObject.getString("hour12");
			var_hourData[12] = jsonObject.getString("hour13");
			var_hourData[13] = jsonObject.getString("hour14");
			var_hourData[14] = jsonObject.getString("hour15");
			var_hourData[15] = jsonObject.getString("hour16");
			var_hourData[16] = jsonObject.getString("hour17");
			var_hourData[17] = jsonObject.getString("hour18");
			var_hourData[18] = jsonObject.getString("hour19");
			var_hourData[19] = jsonObject.getString("hour20");
			var_hourData[20] = jsonObject.getString("hour21");
			var_hourData[21] = jsonObject.getString("hour22");
			var_hourData[22] = jsonObject.getString("hour23");
			var_hourData[23] = jsonObject.getString("hour24");
			str_tv_statictime = jsonObject.getString("total");
		} catch (JSONException e) {
			// On any JSON failure (no row, text that is not an array, a missing key) every hour
			// and the total become "0". Values parsed before the failure are overwritten, and the
			// Integer.valueOf calls below always get a number string.
			e.printStackTrace();
			for (int var_i = 0 ; var_i < var_hourData.length ; var_i++) {
				var_hourData[var_i] = "0";
			}
			str_tv_statictime = "0";
		}

		
		// Calendar.set does not clear the millisecond field, but dividing by 1000 below drops it,
		// so searchTime1 is the local midnight in whole seconds.
		Calendar tacalendar = Calendar.getInstance();
		tacalendar.set(var_year, var_month-1, var_day, 0, 0, 0);
		
		long searchTime1 = (tacalendar.getTimeInMillis() / 1000);
		// 86399 is one second less than a day, so the range runs from midnight to the day's last
		// second. For example, midnight at S seconds gives the range S to S+86399.
		long searchTime2 = searchTime1 + 86399;

		mapArg = new HashMap<String, String>();
		mapArg.put("table", "resultsleepmng");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", str_reload_date);
		dataReceived = dblite.readDb(mapArg, this);
		

		// The range keys are added to the same map, which still holds table, u_id and recorddate,
		// before resultStaticsleepmngDB reads it.
		mapArg.put("recorddateStart", searchTime1 + "");
		mapArg.put("recorddateEnd", searchTime2 + "");
		dataReceived = dblite.resultStaticsleepmngDB(mapArg, StatictimeDay.this);
		// minutes in bed for each hour of the day
		int var_sleep[] = new int[24];
		
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);

			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// onbedTime and offbedTime are epoch seconds, since they are turned into Dates by
			// multiplying by 1000.
			int sleep1 = Integer.valueOf(jsonObject.getString("onbedTime"));
			int sleep4 = Integer.valueOf(jsonObject.getString("offbedTime"));
			int sleepTemp = Integer.valueOf(jsonObject.getString("sleepTotalTime"));
			
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			// The long literal 1000L makes the product a long; an int product of current epoch
			// seconds times 1000 would overflow. The HH:mm text uses the device's default time
			// zone.
			String str_sleep1 = sdf.format(new java.util.Date(sleep1*1000L));
			String str_sleep4 = sdf.format(new java.util.Date(sleep4*1000L));
			
			// Bed time in a later hour than the off-bed time means the night crosses midnight. For
			// example, 22:15 to 06:40 sets var_sleep[22] to 60-15=45 and [23] to 60; the second
			// loop sets [6] to 40 and [5] down to [0] to 60. All other hours stay 0.
			if (Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) > Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":")))) {
				for (int var_i = Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) ; var_i < var_sleep.length ; var_i++) {
					if (var_i == Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":")))) {
						var_sleep[var_i] = 60 - Integer.parseInt(str_sleep1.substring(str_sleep1.indexOf(":") + 1, str_sleep1.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
				for (int var_i = Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":"))) ; var_i >= 0 ; var_i--) {
					if (var_i == Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":")))) {
						var_sleep[var_i] = Integer.parseInt(str_sleep4.substring(str_sleep4.indexOf(":") + 1, str_sleep4.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
			}
			else {
				// Same-day case. For example, 01:20 to 07:50: the first loop sets [1] to 40 and
				// [2] to [6] to 60, and the second sets [7] to 50 and writes 60 again into [6]
				// down to [2]. When both times fall in the same hour, neither loop runs and every
				// entry stays 0.
				for (int var_i = Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) ; var_i < Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":"))) ; var_i++) {
					if (var_i == Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":")))) {
						var_sleep[var_i] = 60 - Integer.parseInt(str_sleep1.substring(str_sleep1.indexOf(":") + 1, str_sleep1.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
				for (int var_i = Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":"))) ; var_i > Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) ; var_i--) {
					if (var_i == Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":")))) {
						var_sleep[var_i] = Integer.parseInt(str_sleep4.substring(str_sleep4.indexOf(":") + 1, str_sleep4.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
			}
					
			} catch (JSONException e) {
				// When no bed record is parsed, var_sleep keeps its all-zero start, so the hourly
				// values below are used unchanged.
				e.printStackTrace();
			}
		
		
		// Counts hours whose raw value minus in-bed minutes is at least 40, using values before
		// the cap at 60 below. For example, "52" with 10 in bed gives 42, which counts.
		str_tv_3_alarmtimes = "0";
		for (int var_i = 0 ; var_i < var_hourData.length ; var_i++) {
			if ((Integer.valueOf(var_hourData[var_i]) - var_sleep[var_i]) >= 40) {
				str_tv_3_alarmtimes = String.valueOf(Integer.valueOf(str_tv_3_alarmtimes) + 1);
			}
		}
		
		int var = 0;
		int sleep = 0;

		for (int var_i = 0 ; var_i < var_hourData.length ; var_i++) {
			// Caps each hour at 60 before subtracting. For example, "75" with 45 in-bed minutes
			// adds 15 to list_value. The in-bed minutes of all 24 hours are also summed.
			if (Float.valueOf(var_hourData[var_i])>60) {
				var_hourData[var_i]="60";
			}
			sleep = sleep + Integer.valueOf(var_sleep[var_i]);
			list_value.add(Float.valueOf(Float.valueOf(var_hourData[var_i])-var_sleep[var_i]));
		}
		
		for (int i = 0; i < list_value.size(); i++) {
			if (list_value.get(i) > 0) {
				var = (int)(list_value.get(i) + var);
			}
		}

		// Total minus in-bed minutes, floored at 0, then split into hours and minutes. For
		// example, total 530 and sleep 400 give 130, shown as "2" and "10".
		int temp = Integer.valueOf(str_tv_statictime)-sleep;
		if (temp <= 0) {temp=0;} 
		str_tv_2_hr = String.valueOf(temp/60);
		str_tv_2_min = String.valueOf(temp%60);

		// Must run after the strings above are set, because showText puts them into the labels.
		changeLanguage();
	}
	
	/**
	 * Must run before setOnListener and any code that uses these views; each lookup returns null
	 * if the layout lacks that id.
	 */
	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_arrow_left = (LinearLayout) findViewById(R.id.ll_arrow_left);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_arrow_right = (LinearLayout) findViewById(R.id.ll_arrow_right);
		ll_community = (LinearLayout) findViewById(R.id.ll_community);

		ll_day = (LinearLayout) findViewById(R.id.ll_day);
		ll_week = (LinearLayout) findViewById(R.id.ll_week);
		ll_month = (LinearLayout) findViewById(R.id.ll_month);
		ll_Graph = (LinearLayout) findViewById(R.id.ll_Graph);
		ll_Face = (LinearLayout) findViewById(R.id.ll_Face);
		
		ll_homepage = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage = (LinearLayout) findViewById(R.id.ll_setuppage);
		
		
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
	}
	
	/**
	 * Each known language code picks four size arguments for showText and whether the title wraps.
	 * zh, ENU, jaJP and the western European codes keep the title on one line; ruRU, hu, pl, ro
	 * and uk let it wrap. An unlisted code calls nothing, so the labels keep their layout text.
	 */
	private void changeLanguage() {
		if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")) {
			showText(-7, 0, -4, 0);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("ENU")){
			showText(-7, 0, -8, -1);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("jaJP")){
			showText(-7, 0, -8, -1);
			tv_title.setSingleLine();
		} else if(CommonData.LANG.equals("fr")){
			showText(-7, 0, 2, -2);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("it")){
			showText(-7, 0, 0, -2);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("es")){
			showText(-7, 0, 1, -2);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("de")){
			showText(-7, 0, -4, -3);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("nl")){
			showText(-7, 0, -4, -1);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("pt")){
			showText(-7, 0, 1, -1);
			tv_title.setSingleLine();
		}else if(CommonData.LANG.equals("koKR")){
			showText(-7, 0, -8, 0);
			tv_title.setSingleLine();
            }
        else if(CommonData.LANG.equals("ruRU")){
			showText(-3, 0, 0, 0);
			tv_title.setSingleLine(false);
		}else if(CommonData.LANG.equals("hu")){
			showText(-3, 0, 0, 0);
			tv_title.setSingleLine(false);
		}else if(CommonData.LANG.equals("pl")){
			showText(-3, 0, 0, 0);
			tv_title.setSingleLine(false);
		}else if(CommonData.LANG.equals("ro")){
			showText(-3, 0, 0, 0);
			tv_title.setSingleLine(false);
		}else if(CommonData.LANG.equals("uk")){
			showText(-3, 0, 0, 0);
			tv_title.setSingleLine(false);
		}
	}
	/**
	 * The four ints are passed as the size arguments of SetTextSize for the title, the day tab,
	 * tv_1 and tv_3; the week and month tabs and tv_2 use the call without one. tv_2 shows hours,
	 * text 6, minutes, text 7, and tv_3 shows text 8, the alarm count and text 9.
	 */
	private void showText(int textTitleSize, int textDWMSize, int tv1Size, int tv3Size) {
		Engine.CalcTextSize_2.SetTextSize(tv_title, langSize_Test.getTextAt(1), lang.getTextAt(1), textTitleSize,"arial.ttf");
		tv_title.setTextColor(Color.WHITE);
		tv_title.setGravity(Gravity.CENTER);
				
		Engine.CalcTextSize_2.SetTextSize(tv_day, langSize_Test.getTextAt(2), lang.getTextAt(2), textDWMSize,"arial.ttf",2);
		tv_day.setTextColor(Color.WHITE);
		tv_day.setGravity(Gravity.CENTER);
		tv_day.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_week, lang.getTextAt(3),"arial.ttf",2);
		tv_week.setTextColor(Color.WHITE);
		tv_week.setGravity(Gravity.CENTER);
		tv_week.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_month, lang.getTextAt(4),"arial.ttf",2);
		tv_month.setTextColor(Color.WHITE);
		tv_month.setGravity(Gravity.CENTER);
		tv_month.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_1, lang.getTextAt(5), lang.getTextAt(5),tv1Size,"arial.ttf",3);
		tv_1.setTextColor(Color.WHITE);
		tv_1.setGravity(Gravity.CENTER);
		tv_1.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_2, str_tv_2_hr+" "+lang.getTextAt(6)+" "+str_tv_2_min+" "+lang.getTextAt(7),"arial.ttf",3);
		tv_2.setTextColor(Color.WHITE);
		tv_2.setGravity(Gravity.CENTER);
		tv_2.setSingleLine(true);
		
		
		Engine.CalcTextSize_2.SetTextSize(tv_3, langSize_Test.getTextAt(8), lang.getTextAt(8)+" "+str_tv_3_alarmtimes+" "+lang.getTextAt(9), tv3Size,"arial.ttf",4);
		tv_3.setTextColor(Color.BLACK);
		tv_3.setGravity(Gravity.LEFT);
		tv_3.setSingleLine();
		
		// Bands of the raw total, not the bed-corrected one: up to 239 uses text 10 and
		// face_verygood, 240 to 480 text 11, 481 to 660 text 12, and 661 or more text 13. The
		// ranges cover every integer without overlap, so exactly one branch runs.
		if (Integer.valueOf(str_tv_statictime) <= 239) {
			Engine.CalcTextSize_2.SetTextSize(tv_5, lang.getTextAt(10),"arial.ttf",4);
			tv_5.setTextColor(Color.parseColor("#CC0213"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			tv_5.setSingleLine();
			ll_Face.setBackgroundResource(R.drawable.face_verygood);
		}
		if (Integer.valueOf(str_tv_statictime) <= 480 && Integer.valueOf(str_tv_statictime) >= 240) {
			Engine.CalcTextSize_2.SetTextSize(tv_5, lang.getTextAt(11),"arial.ttf",4);
			tv_5.setTextColor(Color.parseColor("#EE8302"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			tv_5.setSingleLine();
			ll_Face.setBackgroundResource(R.drawable.face_good);
		}
		if (Integer.valueOf(str_tv_statictime) <= 660 && Integer.valueOf(str_tv_statictime) >= 481) {
			Engine.CalcTextSize_2.SetTextSize(tv_5, lang.getTextAt(12),"arial.ttf",4);
			tv_5.setTextColor(Color.parseColor("#6EB701"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			tv_5.setSingleLine();
			ll_Face.setBackgroundResource(R.drawable.face_soso);
		}
		if (Integer.valueOf(str_tv_statictime) >= 661) {
			Engine.CalcTextSize_2.SetTextSize(tv_5, lang.getTextAt(13),"arial.ttf",4);
			tv_5.setTextColor(Color.parseColor("#020E82"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			tv_5.setSingleLine();
			ll_Face.setBackgroundResource(R.drawable.face_notgood);
		}
	}
	
	private void setOnListener() {
		ll_back.setOnTouchListener(touch_back);
		ll_arrow_left.setOnTouchListener(touch_arrow_left);
		ll_date.setOnLongClickListener(longClick_date);
		ll_arrow_right.setOnTouchListener(touch_arrow_right);
		ll_community.setOnTouchListener(touch_community);
		
		ll_week.setOnTouchListener(touch_week);
		ll_month.setOnTouchListener(touch_month);
		
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_setuppage.setOnTouchListener(touch_setuppage);
	}

	/**
	 * Shows the pressed image on ACTION_DOWN and navigates on ACTION_UP. Returning true for every
	 * event is needed so the view keeps receiving the gesture after ACTION_DOWN and gets the
	 * ACTION_UP at all.
	 */
	private View.OnTouchListener touch_back = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				Intent intent = new Intent();
				intent.setClass(StatictimeDay.this, Homepage.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				// finish right after starting Homepage removes this screen, so backing out of
				// Homepage does not land here; the same pattern is used for every navigation
				// below.
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};
	
	
	private View.OnTouchListener touch_arrow_left = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_arrow_left.setBackgroundResource(R.drawable.homepage_arrow_left_down);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_arrow_left.setBackgroundResource(R.drawable.homepage_arrow_left_up);
				// dateBackward works on the array in the order day, month, year, day of week and
				// its results are copied back in that order, so the order must match.
				int arDate[] = new int[] {var_day, var_month, var_year, var_dayOFweek};
				st.dateBackward(1, arDate);
				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];
				String var_showdatetemp[] = st.makeDate(var_year, var_month, var_day).split(" ");
				String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
				tv_date.setText(var_showdate);
				tv_date.setGravity(Gravity.CENTER);
				str_reload_date = st.makeSQLDateFormat(var_year, var_month, var_day);
				// A fresh list is needed because GetData1 appends 24 entries rather than replacing
				// them.
				list_value = new ArrayList<Float>();
				GetData1("resultintensity", getBundle.getString("UserID"), "0", str_reload_date);
				
				// Only setText is used here, so the sizes chosen by showText in onCreate are kept.
				tv_2.setText(str_tv_2_hr+" "+lang.getTextAt(6)+" "+str_tv_2_min+" "+lang.getTextAt(7));
				tv_2.setTextColor(Color.WHITE);
				tv_2.setGravity(Gravity.CENTER);
				tv_2.setSingleLine(true);
				
				tv_3.setText(lang.getTextAt(8)+" "+str_tv_3_alarmtimes+" "+lang.getTextAt(9));
				tv_3.setTextColor(Color.BLACK);
				tv_3.setGravity(Gravity.LEFT);
				
				// Same bands as in showText, applied to the new day's total.
				if (Integer.valueOf(str_tv_statictime) <= 239) {
					tv_5.setText(lang.getTextAt(10));
					tv_5.setTextColor(Color.parseColor("#CC0213"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_verygood);
				}
				if (Integer.valueOf(str_tv_statictime) <= 480 && Integer.valueOf(str_tv_statictime) >= 240) {
					tv_5.setText(lang.getTextAt(11));
					tv_5.setTextColor(Color.parseColor("#EE8302"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_good);
				}
				if (Integer.valueOf(str_tv_statictime) <= 660 && Integer.valueOf(str_tv_statictime) >= 481) {
					tv_5.setText(lang.getTextAt(12));
					tv_5.setTextColor(Color.parseColor("#6EB701"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_soso);
				}
				if (Integer.valueOf(str_tv_statictime) >= 661) {
					tv_5.setText(lang.getTextAt(13));
					tv_5.setTextColor(Color.parseColor("#020E82"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_notgood);
				}
			}
			return true;
		}
	};
	
	
	private View.OnLongClickListener longClick_date = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// DatePickerDialog months are zero-based, hence var_month-1. The chosen date comes
			// back through onDateSet.
			DatePickerDialog dlg = new DatePickerDialog(StatictimeDay.this, 
					StatictimeDay.this, var_year, var_month-1, var_day);
			dlg.updateDate(var_year, var_month-1, var_day);
			dlg.show();
			return true;
		}
	};
	
	private View.OnTouchListener touch_arrow_right = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_arrow_right.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
				
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_arrow_right.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);

				// Mirrors the left arrow, moving one day forward with dateForward and reloading
				// through GetData1.
				int arDate[] = new int[] {var_day, var_month, var_year, var_dayOFweek};
				st.dateForward(1, arDate);
				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];
				String var_showdatetemp[] = st.makeDate(var_year, var_month, var_day).split(" ");
				String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
				tv_date.setText(var_showdate);
				tv_date.setGravity(Gravity.CENTER);
				str_reload_date = st.makeSQLDateFormat(var_year, var_month, var_day);
				list_value = new ArrayList<Float>();

				GetData1("resultintensity", getBundle.getString("UserID"), "0", str_reload_date);
				
				tv_2.setText(str_tv_2_hr+" "+lang.getTextAt(6)+" "+str_tv_2_min+" "+lang.getTextAt(7));
				tv_2.setTextColor(Color.WHITE);
				tv_2.setGravity(Gravity.CENTER);
				tv_2.setSingleLine(true);
				
				tv_3.setText(lang.getTextAt(8)+" "+str_tv_3_alarmtimes+" "+lang.getTextAt(9));
				tv_3.setTextColor(Color.BLACK);
				tv_3.setGravity(Gravity.LEFT);
				
				if (Integer.valueOf(str_tv_statictime) <= 239) {
					tv_5.setText(lang.getTextAt(10));
					tv_5.setTextColor(Color.parseColor("#CC0213"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_verygood);
				}
				if (Integer.valueOf(str_tv_statictime) <= 480 && Integer.valueOf(str_tv_statictime) >= 240) {
					tv_5.setText(lang.getTextAt(11));
					tv_5.setTextColor(Color.parseColor("#EE8302"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_good);
				}
				if (Integer.valueOf(str_tv_statictime) <= 660 && Integer.valueOf(str_tv_statictime) >= 481) {
					tv_5.setText(lang.getTextAt(12));
					tv_5.setTextColor(Color.parseColor("#6EB701"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_soso);
				}
				if (Integer.valueOf(str_tv_statictime) >= 661) {
					tv_5.setText(lang.getTextAt(13));
					tv_5.setTextColor(Color.parseColor("#020E82"));
					tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					ll_Face.setBackgroundResource(R.drawable.face_notgood);
				}
			}
			return true;
		}
	};
	private View.OnTouchListener touch_community = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				// The progress dialog is kept in the field so screenShotDialog can dismiss it once
				// the image is written.
				dialog = ProgressDialog.show(StatictimeDay.this, lang.getTextAt(14), lang.getTextAt(15));
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				// The old file is deleted first because the save below opens the file in append
				// mode. handleMessage is called directly instead of sending the message, so the
				// screenshot is written before the existence check below.
				DeleteFile();
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
				
				//決定分享方式
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
				intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+"Qilive AvtivityTracker"+"/"+File.separator+"statictime_day.jpg");
				// If saving failed, the handler deleted the file, so this returns without offering
				// a share.
				if (!file.exists()) return true;
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
				intent.setType("image/jpeg");
				startActivity(Intent.createChooser(intent, lang.getTextAt(16)));
			}
			return true;
		}
	};
	
	
	private View.OnTouchListener touch_month = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The pressed state swaps the day and month tab images; ACTION_UP opens the month view
			// with the current date and user.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_day.setBackgroundResource(R.drawable.button_up);
				ll_month.setBackgroundResource(R.drawable.button_down);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent();
				intent.setClass(StatictimeDay.this, StatictimeMonth.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};
	
	
	private View.OnTouchListener touch_week = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Same as the month tab, but opens StatictimeWeek.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_day.setBackgroundResource(R.drawable.button_up);
				ll_week.setBackgroundResource(R.drawable.button_down);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent();
				intent.setClass(StatictimeDay.this, StatictimeWeek.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};
	
	
	/**
	 * Handles only message 1. The whole window is captured, the histogram is pasted over it, the
	 * status bar is cropped off, and the result is saved as a JPEG at quality 80.
	 */
	private Handler screenShotDialog = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
			ScreenShot scr = new ScreenShot(StatictimeDay.this);
			int[] statictime = new int[2];
			ll_Graph.getLocationOnScreen(statictime);
			// SurfaceView pixels do not appear in the view drawing cache, so the histogram is
			// drawn again into its own bitmap, the size of ll_Graph, by ScreenShot.
			Bitmap bit_statictime = Bitmap.createBitmap(ll_Graph.getWidth(), ll_Graph.getHeight(), Config.ARGB_8888);
			scr.Draw_Histogram_staticday(list_value, 40, canvas, bit_statictime);
			
			// The root view's drawing cache holds the visible view tree. It is copied into a new
			// bitmap of the same size and config so the graph can be drawn on top.
			View v=findViewById(android.R.id.content).getRootView();
			v.setDrawingCacheEnabled(true);
			Bitmap bmp1 = v.getDrawingCache();
			Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
			Canvas canvas = new Canvas(bmOverlay);
			canvas.drawBitmap(bmp1, 0, 0, null);
			// getLocationOnScreen gives the graph's screen position, and the root view starts at
			// the top of the screen, so those coordinates place the graph over its blank area.
			canvas.drawBitmap(bit_statictime, statictime[0], statictime[1], null);

			/*設定顯示的螢幕大小*/
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// frame.top is the status bar height. The crop keeps the full display width and the
			// rest of the height; for example, a display 1920 high with top 75 keeps 1845 rows.
			int statusBarHeight = frame.top;
			int width = getWindowManager().getDefaultDisplay().getWidth();
			Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight, width,
					getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
			/*存檔取名*/
			String finalFileName;
			try {
				finalFileName = "statictime_day.jpg";
				FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+"Qilive AvtivityTracker"+"/"+File.separator+finalFileName, true); //true will keep old data
				bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed write deletes any partial file, so the share step finds no file and
				// stops.
				DeleteFile();
			}
			
			// dialog was shown on ACTION_DOWN of the share button.
			dialog.dismiss();
			}
		}
	};
	private View.OnTouchListener touch_homepage = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {

				Intent intent = new Intent();
				intent.setClass(StatictimeDay.this, Homepage.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};
	private View.OnTouchListener touch_setuppage = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				
				Intent intent = new Intent();
				intent.setClass(StatictimeDay.this, Setuppage.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				// This class is stored in MultiSizeEngine.LastPage before the setup page opens.
				MultiSizeEngine.LastPage = StatictimeDay.class;
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};
	
	/**
	 * Uses the same path as the save and share steps. File.delete just returns false when the file
	 * does not exist.
	 */
	public void DeleteFile(){
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+"Qilive AvtivityTracker"+"/"+File.separator+"statictime_day.jpg");
		file.delete();
	}
	
	
	
	/**
	 * Finishes this screen when the close-system-dialogs broadcast carries the reason "homekey".
	 * Other reasons, or no reason extra, are ignored.
	 */
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	    
	    @Override
	    public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
	                if (reason != null){
	                	if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
	                		finish();
		                }
	                }
	            }
	    }
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The guard keeps the callback from being added again on later resumes. The single
		// callback still redraws list_value each time the surface is created again.
		if (sfh != null) return;
	    
		sfh = histogram.getHolder();

		sfh.addCallback(new SurfaceHolder.Callback() {
	        @Override
	        public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                        int height) {
	        }

	        @Override
	        public void surfaceCreated(SurfaceHolder holder) {
	        	draw.Draw_Histogram_staticday(list_value, 40, holder, histogram, canvas);
	        }

	        @Override
	        public void surfaceDestroyed(SurfaceHolder holder) {
	        }
	      });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homePressReceiver != null){
			unregisterReceiver(homePressReceiver); 
		}
		System.gc();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to Homepage with the current date instead of the default back behaviour.
		Intent intent = new Intent();
		intent.setClass(StatictimeDay.this, Homepage.class);
		Bundle bundle = new Bundle();
		bundle.putString("UserName", getBundle.getString("UserName"));
		bundle.putString("UserID", getBundle.getString("UserID"));
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);
		intent.putExtras(bundle);
		startActivityForResult(intent, 11);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();		
	}
	
	/**
	 * Appends the day's 24 hourly values to list_value, subtracts in-bed minutes in place,
	 * recomputes the hour, minute and alarm strings and the total, then redraws. Callers must pass
	 * an empty list_value, and must update the labels afterwards. The bed query uses the given
	 * recorddate but the user id from the launch extras.
	 */
	private void GetData1(String table, String u_id, String kind, String recorddate) {
		
		mapArg = new HashMap<String, String>();
		mapArg.put("table", table);
		mapArg.put("u_id", u_id);
		mapArg.put("kind", kind);
		mapArg.put("recorddate", recorddate);
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);
		

		try {
			JSONArray jsonArray = new JSONArray(dataReceived);

			JSONObject jsonObject = jsonArray.getJSONObject(0);
			list_value.add(Float.valueOf(jsonObject.getString("hour01")));
			list_value.add(Float.valueOf(jsonObject.getString("hour02")));
			list_value.add(Float.valueOf(jsonObject.getString("hour03")));
			list_value.add(Float.valueOf(jsonObject.getString("hour04")));
			list_value.add(Float.valueOf(jsonObject.getString("hour05")));
			list_value.add(Float.valueOf(jsonObject.getString("hour06")));
			list_value.add(Float.valueOf(jsonObject.getString("hour07")));
			list_value.add(Float.valueOf(jsonObject.getString("hour08")));
			list_value.add(Float.valueOf(jsonObject.getString("hour09")));
			list_value.add(Float.valueOf(jsonObject.getString("hour10")));
			list_value.add(Float.valueOf(jsonObject.getString("hour11")));
			list_value.add(Float.valueOf(jsonObject.getString("hour12")));
			list_value.add(Float.valueOf(jsonObject.getString("hour13")));
			list_value.add(Float.valueOf(jsonObject.getString("hour14")));
			list_value.add(Float.valueOf(jsonObject.getString("hour15")));
			list_value.add(Float.valueOf(jsonObject.getString("hour16")));
			list_value.add(Float.valueOf(jsonObject.getString("hour17")));
			list_value.add(Float.valueOf(jsonObject.getString("hour18")));
			list_value.add(Float.valueOf(jsonObject.getString("hour19")));
			list_value.add(Float.valueOf(jsonObject.getString("hour20")));
			list_value.add(Float.valueOf(jsonObject.getString("hour21")));
			list_value.add(Float.valueOf(jsonObject.getString("hour22")));
			list_value.add(Float.valueOf(jsonObject.getString("hour23")));
			list_value.add(Float.valueOf(jsonObject.getString("hour24")));
			
			str_tv_statictime = jsonObject.getString("total");
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Partial values are cleared and replaced by 24 zeros, so indexes 0 to 23 exist for
			// the loop below; the total becomes "0".
			list_value.clear();
			for (int var_i = 0 ; var_i < 24 ; var_i++) {
				list_value.add(0f);
			}
			str_tv_statictime = "0";
		}
		

		Calendar tacalendar = Calendar.getInstance();
		// Same midnight-to-last-second range as in onCreate, built from the current var_year,
		// var_month and var_day.
		tacalendar.set(var_year, var_month-1, var_day, 0, 0, 0);
		
		long searchTime1 = (tacalendar.getTimeInMillis() / 1000);
		long searchTime2 = searchTime1 + 86399;
		
		mapArg = new HashMap<String, String>();
		mapArg.put("table", "resultsleepmng");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", recorddate);
		dataReceived = dblite.readDb(mapArg, this);
		
		mapArg.put("recorddateStart", searchTime1 + "");
		mapArg.put("recorddateEnd", searchTime2 + "");
		dataReceived = dblite.resultStaticsleepmngDB(mapArg, StatictimeDay.this);
		// minutes in bed for each hour of the day
		int var_sleep[] = new int[24];
		
		// Fills var_sleep exactly as onCreate does; see the worked times there.
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);

			JSONObject jsonObject = jsonArray.getJSONObject(0);
			int sleep1 = Integer.valueOf(jsonObject.getString("onbedTime"));
			int sleep4 = Integer.valueOf(jsonObject.getString("offbedTime"));
			int sleepTemp = Integer.valueOf(jsonObject.getString("sleepTotalTime"));
			
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
			String str_sleep1 = sdf.format(new java.util.Date(sleep1*1000L));
			String str_sleep4 = sdf.format(new java.util.Date(sleep4*1000L));
			
			if (Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) > Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":")))) {
				for (int var_i = Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) ; var_i < var_sleep.length ; var_i++) {
					if (var_i == Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":")))) {
						var_sleep[var_i] = 60 - Integer.parseInt(str_sleep1.substring(str_sleep1.indexOf(":") + 1, str_sleep1.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
				for (int var_i = Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":"))) ; var_i >= 0 ; var_i--) {
					if (var_i == Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":")))) {
						var_sleep[var_i] = Integer.parseInt(str_sleep4.substring(str_sleep4.indexOf(":") + 1, str_sleep4.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
			}
			else {
				for (int var_i = Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) ; var_i < Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":"))) ; var_i++) {
					if (var_i == Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":")))) {
						var_sleep[var_i] = 60 - Integer.parseInt(str_sleep1.substring(str_sleep1.indexOf(":") + 1, str_sleep1.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
				for (int var_i = Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":"))) ; var_i > Integer.parseInt(str_sleep1.substring(0, str_sleep1.indexOf(":"))) ; var_i--) {
					if (var_i == Integer.parseInt(str_sleep4.substring(0, str_sleep4.indexOf(":")))) {
						var_sleep[var_i] = Integer.parseInt(str_sleep4.substring(str_sleep4.indexOf(":") + 1, str_sleep4.length()));
					}
					else {
						var_sleep[var_i] = 60;
					}
				}
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
			int sleep = 0;
			// Each entry is capped at 60 and replaced at the same index by capped value minus
			// in-bed minutes, so positions stay hour-aligned. For example, 75 with 10 in bed
			// becomes 50.
			for (int var_i = 0 ; var_i < var_sleep.length ; var_i++) {
				float temp = list_value.get(var_i);
				if (temp>60) {
					temp=60;
				}
				list_value.remove(var_i);
				list_value.add(var_i, temp - var_sleep[var_i]);
				sleep = sleep + var_sleep[var_i];
			}
			
			
			int var = 0;
			for (int i = 0; i < list_value.size(); i++) {
				if (list_value.get(i) > 0) {
					var = (int)(list_value.get(i) + var);
				}
			}
			
			// These results are recomputed even when no bed-time record is read; every in-bed
			// minute is then 0.
			int tempStaticTime = Integer.valueOf(str_tv_statictime)-sleep;
			if (tempStaticTime <= 0) {tempStaticTime=0;} 
			
			str_tv_2_hr = String.valueOf(tempStaticTime/60);
			str_tv_2_min = String.valueOf(tempStaticTime%60);
			
			
			// Here the count uses the capped, corrected entries, so any entry of at least 40
			// counts, for example 50 from the case above.
			str_tv_3_alarmtimes = "0";
			for (int var_i = 0 ; var_i < list_value.size() ; var_i++) {
				if (list_value.get(var_i) >= 40) {
					str_tv_3_alarmtimes = String.valueOf(Integer.valueOf(str_tv_3_alarmtimes) + 1);
				}
			}
			
		draw.Draw_Histogram_staticday(list_value, 40, sfh, histogram, canvas);
	}	

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives 0 to 6. monthOfYear is zero-based,
		// so the stored month adds 1.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		Log.d("onDateSet", "onDateSet");
		var_year = year;
		var_month = monthOfYear+1;
		var_day = dayOfMonth;
		String var_showdatetemp[] = st.makeDate(var_year, var_month, var_day).split(" ");
		String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
		tv_date.setText(var_showdate);
		tv_date.setGravity(Gravity.CENTER);
		str_reload_date = st.makeSQLDateFormat(var_year, var_month, var_day);
		// Fresh list because GetData1 appends.
		list_value = new ArrayList<Float>(); 
		
		GetData1("resultintensity", getBundle.getString("UserID"), "0", str_reload_date);
		
		// Labels are refreshed with setText after GetData1 has recomputed the strings.
		tv_2.setText(str_tv_2_hr+" "+lang.getTextAt(6)+" "+str_tv_2_min+" "+lang.getTextAt(7));
		tv_2.setTextColor(Color.WHITE);
		tv_2.setGravity(Gravity.CENTER);
		tv_2.setSingleLine(true);
		
		
		tv_3.setText(lang.getTextAt(8)+" "+str_tv_3_alarmtimes+" "+lang.getTextAt(9));
		tv_3.setTextColor(Color.BLACK);
		tv_3.setGravity(Gravity.LEFT);
		
		// Same bands as showText.
		if (Integer.valueOf(str_tv_statictime) <= 239) {
			tv_5.setText(lang.getTextAt(10));
			tv_5.setTextColor(Color.parseColor("#CC0213"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			ll_Face.setBackgroundResource(R.drawable.face_verygood);
		}
		if (Integer.valueOf(str_tv_statictime) <= 480 && Integer.valueOf(str_tv_statictime) >= 240) {
			tv_5.setText(lang.getTextAt(11));
			tv_5.setTextColor(Color.parseColor("#EE8302"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			ll_Face.setBackgroundResource(R.drawable.face_good);
		}
		if (Integer.valueOf(str_tv_statictime) <= 660 && Integer.valueOf(str_tv_statictime) >= 481) {
			tv_5.setText(lang.getTextAt(12));
			tv_5.setTextColor(Color.parseColor("#6EB701"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			ll_Face.setBackgroundResource(R.drawable.face_soso);
		}
		if (Integer.valueOf(str_tv_statictime) >= 661) {
			tv_5.setText(lang.getTextAt(13));
			tv_5.setTextColor(Color.parseColor("#020E82"));
			tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			ll_Face.setBackgroundResource(R.drawable.face_notgood);
		}
		
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward swipe of more than 75 pixels opens the week view. For example, from x 400 to
		// x 300 gives -100, which is below -75. Rightward or shorter swipes do nothing, yet the
		// event is still reported as handled.
		if (e2.getX()-e1.getX()<-75){
			ll_day.setBackgroundResource(R.drawable.button_up);
			ll_week.setBackgroundResource(R.drawable.button_down);
			Intent intent = new Intent();
			intent.setClass(StatictimeDay.this, StatictimeWeek.class);
			Bundle bundle = new Bundle();
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", var_year);
			bundle.putInt("Month", var_month);
			bundle.putInt("Day", var_day);
			bundle.putInt("Week", var_dayOFweek);
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach the activity. Passing them to the
		// detector is what lets onFling fire.
		return gestureDetector.onTouchEvent(event);
	}
}
