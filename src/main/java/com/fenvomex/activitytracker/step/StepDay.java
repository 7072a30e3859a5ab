/*
 * Shows one day of step data for a user as a 24-bar histogram and summary text. onCreate reads the
 * hourly step counts and the daily step and distance totals from SQLite, keyed by the user id and
 * date from the launching extras, then sizes and fills the text views. The current date lives in
 * var_year, var_month, var_day and var_dayOFweek, and the day's data in list_value and the
 * str_tv_* strings. The arrows and the date picker change these fields, reset list_value, refill
 * it through GetData and then refresh the text, rating face and graph. The other buttons, a
 * leftward fling and the home key send the user id, name and current date to another page and
 * finish this one. The share button writes a JPEG screenshot to external storage and opens a send
 * chooser for it.
 */
package com.fenvomex.activitytracker.step;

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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the date picker reports back through onDateSet, and
 * OnGestureListener so the detector created in onCreate can report flings to onFling.
 */
public class StepDay extends Activity implements DatePickerDialog.OnDateSetListener, GestureDetector.OnGestureListener {
	
	/**************************** Handler ************************/
	private Handler canvasdraw;   
	
	/**************************** Param ************************/
	private Shared_tool st;
	/**
	 * Built in onCreate and fed from onTouchEvent; among its callbacks only onFling acts.
	 */
	private GestureDetector detector;
	/**
	 * Progress dialog shown when the share button is pressed down and dismissed at the end of the
	 * screenshot handler; it stays null until the first press.
	 */
	private AlertDialog dialog;
	
	/**************************** Graph ************************/	
	private SurfaceHolder sfh = null;
	/**
	 * Created in onCreate and added to ll_Graph to fill it; sfh is its holder, fetched on the
	 * first onResume.
	 */
	private SurfaceView histogram = null;
	private Canvas canvas = null;
	/**
	 * Draws the histogram onto the surface, both when the surface is created and at the end of
	 * every GetData call.
	 */
	private PlotCanvas draw = new PlotCanvas(this);
    /**
     * Hourly step values for the shown day: index 0 holds hour01 and index 23 holds hour24. Each
     * date change replaces it with a new empty list before GetData refills it. The surface
     * callback and the screenshot both read it.
     */
    private ArrayList<Float> list_value = new ArrayList<Float>();
    
    /**************************** MultiMSize Engine ************************/
    private MultiSizeEngine Engine = new MultiSizeEngine(this);
	
    /**************************** Receive Data ************************/
    Bundle getBundle;
    /**
     * Date being shown. The month counts from 1: onDateSet stores the picker month plus 1, and the
     * picker is opened with var_month - 1. All four values are put into the extras of every page
     * this activity opens.
     */
    public int var_day;
    public int var_month;
    public int var_year;	
    /**
     * When onDateSet sets it, Sunday is 0 and Saturday is 6. Otherwise it comes from the extras or
     * from Shared_tool's date stepping.
     */
    public int var_dayOFweek;
    /**
     * Date key for the recorddate column, rebuilt by makeSQLDateFormat whenever the date changes.
     */
    private String str_reload_date;
    
    String[] var_hourData;
    
    /**************************** TextView ************************/
	private TextView tv_date;		
	private TextView tv_title;
	private TextView tv_day;
	private TextView tv_week;
	private TextView tv_month;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	
	/**************************** String ************************/
	private String str_tv_1_step;
	/**
	 * Distance total as text. The display divides it by 100000 and shows two decimals.
	 */
	private String str_tv_1_km;
	private String str_tv_2_step;
	private String str_tv_2_km;
	
	/**************************** LinearLayout ************************/
	private LinearLayout ll_back;
	private LinearLayout ll_arrow_left;
	private LinearLayout ll_date;
	private LinearLayout ll_arrow_right;
	private LinearLayout ll_community;
	
	private LinearLayout ll_day;
	private LinearLayout ll_week;
	private LinearLayout ll_month;
	private LinearLayout ll_Graph;
	private LinearLayout ll_Face;
	
	private LinearLayout ll_homepage;
	private LinearLayout ll_setuppage;
	
	/**************************** Select SQLite ************************/	
	private SqliteReadWrite dblite;
	/**
	 * Query arguments for readDb: table name, user id and record date. A new map is built for
	 * every query.
	 */
	private Map<String, String> mapArg;
	/**
	 * JSON array text returned by readDb; only the first object in it is ever read.
	 */
	private String dataReceived;
		
	/**************************** Language ************************/
	private Language lang;
	/**
	 * Second language table. Its entries are passed to SetTextSize alongside the text to show.
	 */
	private Language langSize_Test;
	
	/**************************** Screen Shot  ************************/
	private Handler screenShotDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ScreenShot scr = new ScreenShot(StepDay.this);
				
				// Filled with ll_Graph's x and y on screen, where the redrawn graph is pasted
				// below.
				int[] step = new int[2];
			    ll_Graph.getLocationOnScreen(step);
			    
			    // The graph is redrawn into its own bitmap the size of ll_Graph because a
			    // SurfaceView's pixels are not part of the view drawing cache captured next.
			    Bitmap bit_step = Bitmap.createBitmap(ll_Graph.getWidth(), ll_Graph.getHeight(), Bitmap.Config.ARGB_8888);
			    	    
			    scr.Draw_Histogram_stepday(list_value, 10000, canvas, bit_step);
			    
				// Captures the whole window's view tree; the graph area in this capture lacks the
				// surface's drawing.
				View content = findViewById(android.R.id.content).getRootView();
				content.setDrawingCacheEnabled(true);
				Bitmap bmp1 = content.getDrawingCache();
					
				// Copy of the capture, same size and config, onto which the graph bitmap is laid
				// at its on-screen position.
				Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),	bmp1.getHeight(), bmp1.getConfig());

				Canvas canvas = new Canvas(bmOverlay);
				canvas.drawBitmap(bmp1, 0, 0, null);
				canvas.drawBitmap(bit_step, step[0], step[1], null);
				
				Rect frame = new Rect();
				StepDay.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The top of the visible frame is the status bar height, which is cut off below.
				int statusBarHeight = frame.top;	 
				     
				int width = StepDay.this.getWindowManager().getDefaultDisplay().getWidth();
				int height = StepDay.this.getWindowManager().getDefaultDisplay().getHeight();
					    
				// Keeps the rows below the status bar. For example, with a 50-pixel bar on a
				// 1280-pixel-high display, it takes 1230 rows starting at y = 50, full display
				// width.
				Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight, width, height - statusBarHeight);
				try {
					// Append mode is on, which is why the caller deletes the file first. The
					// folder must already exist. Any failure is printed and the file deleted, so the
					// share is skipped.
					FileOutputStream outputStream =	new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "/"+ "Qilive AvtivityTracker"+ "/" + File.separator+ "step_day.jpg",true);
					// JPEG at quality 80 into the app folder under external storage.
					bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					DeleteFile();
				}
			    
			    		
				// Runs after both success and failure, so the progress dialog from the press-down
				// always closes here.
				dialog.dismiss();
			}
		}
	};

	/**************************** Change Activity ************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);																							// layout 不能在此行之前，設定沒有title的windows給佔滿
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);																		// 直式
		setContentView(R.layout.step_day);
	 	  
        /************************ Change Activity ************************/
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Unregistered in onDestroy. The receiver finishes this activity when the system reports
		// the home key.
		registerReceiver(homePressReceiver, homeFilter);
		
		/****************************** Object *******************************/													
		findViews();	
		// Listeners are attached after findViews because they reference the looked-up layouts.
		setOnListener();
		// This activity is both the context and the listener; touches reach the detector only
		// through onTouchEvent.
		detector = new GestureDetector(this, this);
		
		/**************************************** Graph ******************************************/
		LinearLayout drawpad=(LinearLayout)findViewById(R.id.ll_Graph);
		histogram = new SurfaceView(this);																									// 宣告繪圖板
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);											// 準備繪圖板大小
		drawpad.addView(histogram, param);																										// 加入繪圖板 histogram到 LinearLayout
		
		/**************************************** Language ****************************************/
		lang = new Language(CommonData.LANG, "StepDay");																						// 語言檔
		langSize_Test = new Language(CommonData.LANG, "Size_Test");																			// Size語言檔   		
		st = new Shared_tool(this);
		// Every page opened from here receives the same keys back (UserName, UserID, Year, Month,
		// Day, Week), so these extras stay the source of the user id and name for the activity's
		// life.
		getBundle=this.getIntent().getExtras();
		var_year = getBundle.getInt("Year");																								 
	    var_month = getBundle.getInt("Month");																								 
	    var_day = getBundle.getInt("Day");					
	    var_dayOFweek = getBundle.getInt("Week");																								 		
		// Takes the second, third and fourth space-separated parts of makeDate's text and
		// uppercases the first of them; the same three lines recur wherever the date changes.
		String[] var_showdatetemp = st.makeDate(var_year,var_month,var_day).split(" ");			
		String var_showdate = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
		// Sizes the date text against entry 9 of the size table, with offset 0 and its own font;
		// later date changes only call setText and keep this size.
		Engine.CalcTextSize_2.SetTextSize(tv_date, langSize_Test.getTextAt(9), var_showdate, 0, "SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);																									// 靠中對齊
		tv_date.setTextColor(Color.BLACK);
		
		/**************************************** Get Data ****************************************/
		str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);
	
		// One slot per hour of the day, filled from hour01 to hour24 in order.
		String[] var_hourData = new String[24];
		
		/*************************************************** SELECT ***************************************************/
		mapArg = new HashMap<String, String>();
		mapArg.put("table", "resultstep");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", str_reload_date);			
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);
		
		try {
			// An empty result array makes getJSONObject(0) throw JSONException. That is caught
			// below, leaving the slots and the total null for the zero-filling that follows.
			JSONArray jsonArray = new JSONArray(dataReceived);
				
			JSONObject jsonObject = jsonArray.getJSONObject(0);			
			
			// Column hourNN goes to index NN - 1, matching the order GetData uses when it appends.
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
				
			// The daily step total is read from the same row as the hourly values.
			str_tv_1_step = jsonObject.getString("total");			
		} catch (JSONException e) {									
			e.printStackTrace();
		}
		
		// Slots and the total left empty by a missing row count as zero.
		for(int var_i=0;var_i<var_hourData.length;var_i++){
			if (var_hourData[var_i] == null) var_hourData[var_i] = "0";
		}
		if (str_tv_1_step == null) str_tv_1_step = "0";
		// Parsing requires every slot to hold a number string; empty slots were set to "0" above.
		for(int var_i=0;var_i<var_hourData.length;var_i++){
			// The list order is the hour order, so the histogram's first bar is hour01.
			list_value.add(Float.valueOf(var_hourData[var_i]));
		}		
		/**************************************************************************************************************/
		
		/*************************************************** SELECT ***************************************************/
		mapArg = new HashMap<String, String>();
		// Same user and date, now in the distance table; only its total is used.
		mapArg.put("table", "resultdistance");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", str_reload_date);			
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);
		
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);					
			JSONObject jsonObject = jsonArray.getJSONObject(0);		
			str_tv_1_km = jsonObject.getString("total");
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		/**************************************************************************************************************/
		/*************************************************** SELECT ***************************************************/
		if (str_tv_1_km == null) str_tv_1_km = "0";
		// Repeats the step query to fill the second step string, which nothing else in this
		// onCreate sets.
		mapArg = new HashMap<String, String>();
		mapArg.put("table", "resultstep");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", str_reload_date);			
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);
				
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);					
			JSONObject jsonObject = jsonArray.getJSONObject(0);					
			str_tv_2_step = jsonObject.getString("total");
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		/**************************************************************************************************************/
		/*************************************************** SELECT ***************************************************/
		mapArg = new HashMap<String, String>();
		mapArg.put("table", "resultdistance");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", str_reload_date);			
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);			
		
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);		
			JSONObject jsonObject = jsonArray.getJSONObject(0);		
			str_tv_2_km = jsonObject.getString("total");

		} catch (JSONException e) {			
			e.printStackTrace();
		}
		/**************************************************************************************************************/
		
		/************************************** Change Language *************************************/
		changeLanguage();
	}	

	/**************************************** Object ****************************************/
	private void findViews(){
		// Must run before setOnListener and before any text is sized, since both use these fields.
		ll_back=(LinearLayout)findViewById(R.id.ll_back);
		ll_arrow_left=(LinearLayout)findViewById(R.id.ll_arrow_left);
		ll_date=(LinearLayout)findViewById(R.id.ll_date);
		ll_arrow_right=(LinearLayout)findViewById(R.id.ll_arrow_right);
		ll_community=(LinearLayout)findViewById(R.id.ll_community);
		
		ll_day=(LinearLayout)findViewById(R.id.ll_day);
		ll_week=(LinearLayout)findViewById(R.id.ll_week);
		ll_month=(LinearLayout)findViewById(R.id.ll_month);
		ll_Graph=(LinearLayout)findViewById(R.id.ll_Graph);
		ll_Face=(LinearLayout)findViewById(R.id.ll_Face);
		
		ll_homepage=(LinearLayout)findViewById(R.id.ll_homepage);
		ll_setuppage=(LinearLayout)findViewById(R.id.ll_setuppage);
		
		tv_date=(TextView)findViewById(R.id.tv_date);																									// 时间
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_day=(TextView)findViewById(R.id.tv_day);
		tv_week=(TextView)findViewById(R.id.tv_week);
		tv_month=(TextView)findViewById(R.id.tv_month);

		tv_1=(TextView)findViewById(R.id.tv_1);
		tv_2=(TextView)findViewById(R.id.tv_2);
		tv_3=(TextView)findViewById(R.id.tv_3);
		tv_4=(TextView)findViewById(R.id.tv_4);				
	}
	
	private void setOnListener(){
		// ll_day, ll_Graph and ll_Face get no listener; ll_day is the button for this page itself.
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
		
	/**************************** Change Language ************************/
	private void changeLanguage() {
		/***************************************** 基本 *******************************************/
		if (CommonData.LANG.equals("zhCN") || CommonData.LANG.equals("ENU")) {
			// Arguments are the offsets for the title, the day tab, tv_1 and tv_2, in that order.
			showText(-7, 0, 0, -5);
		} 
		/*********************************** 亚洲文字 / 法德意文字 ***********************************/
		else if (CommonData.LANG.equals("zhTW")) {
			showText(-7, 0, 0, 0);
		} else if (CommonData.LANG.equals("jaJP")) {
			showText(-7, 0, 0, 0);			
		} else if (CommonData.LANG.equals("fr")||CommonData.LANG.equals("it"))				// 法 / 意
		{ 
			showText(-7, 0, 0, 5);
		}	
		/**************************************** 其他文字 ****************************************/
		else if (CommonData.LANG.equals("de")) {																			// 德
			showText(-7, 0, -3, 5);
		}
		/**************************************** 俄文 ****************************************/
		else if (CommonData.LANG.equals("ruRU")) {																			// 俄
			showText(-3, 0, 0, 4);
		}
		/**************************************** 韓文 ****************************************/
		else if (CommonData.LANG.equals("koKR")) {																			// 韓
			showText(-3, 0, 0, 2);
		}
		/******************************** 荷、西、羅、波 **********************************/
		else if(CommonData.LANG.equals("nl")){																				// 荷
			showText(-3, 0, -1, 4);
		}
		else if (CommonData.LANG.equals("es") || CommonData.LANG.equals("ro")||CommonData.LANG.equals("pl")) {				// 西、羅、波
			showText(-3, 0, 0, 3);
		}
		else if (CommonData.LANG.equals("pt") || CommonData.LANG.equals("uk")) {											// 葡、烏
			showText(-3, 0, 0, 5);
		}
		else if (CommonData.LANG.equals("hu")) {																			// 匈
			showText(-3, 0, 0, 3);
		}
	}
	
	/********************************** Show Test(text) ************************************/
	private void showText(int textTitleSize, int textDWMSize, int tv1Size,
			int tv2Size) {
		
		Engine.CalcTextSize_2.SetTextSize(tv_title, langSize_Test.getTextAt(1), lang.getTextAt(1), textTitleSize, "arial.ttf");
		tv_title.setTextColor(Color.WHITE);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setSingleLine();
		
		// The trailing 2 is also passed for the week and month tabs, while tv_2, tv_3 and tv_4 use
		// 3.
		Engine.CalcTextSize_2.SetTextSize(tv_day, langSize_Test.getTextAt(2), lang.getTextAt(2), textDWMSize, "arial.ttf", 2);
		 
		tv_day.setTextColor(Color.WHITE);
		tv_day.setGravity(Gravity.CENTER);
		tv_day.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_week, lang.getTextAt(3), "arial.ttf", 2);
		tv_week.setTextColor(Color.WHITE);
		tv_week.setGravity(Gravity.CENTER);
		tv_week.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_month, lang.getTextAt(4), "arial.ttf", 2);
		tv_month.setTextColor(Color.WHITE);
		tv_month.setGravity(Gravity.CENTER);
		tv_month.setSingleLine();
		
		// Template 5 filled with 10000 steps and 99.99. It is passed as the sizing text for tv_1,
		// so that input does not change with the day's figures.
		String todayWalkSize = lang.getTextAt(5).toString().replace("xxxx", "10000").replace("yyyy", "99.99");
		// Real values: 8000 steps and a distance total of 123456 give "8000" and "1.23" (123456 /
		// 100000 = 1.23456, formatted to two decimals).
		String todayWalk = lang.getTextAt(5).toString().replace("xxxx", str_tv_1_step).replace("yyyy", String.format("%.2f",Float.parseFloat(str_tv_1_km) / 100000));								
		Engine.CalcTextSize_2.SetTextSize(tv_1, todayWalkSize, todayWalk, tv1Size, "arial.ttf");				
		// tv_2 shows the same text as tv_1 but is sized against entry 9 with mode 3 instead of the
		// filled template.
		Engine.CalcTextSize_2.SetTextSize(tv_2, lang.getTextAt(9), todayWalk, tv2Size, "arial.ttf", 3);
		
		tv_1.setTextColor(Color.WHITE);
		tv_1.setGravity(Gravity.CENTER);
		tv_1.setSingleLine();		
		
		tv_2.setTextColor(Color.BLACK);
		tv_2.setGravity(Gravity.LEFT); 
		tv_2.setSingleLine();	
		
		// tv_3's text comes from entry 9 alone; nothing else in this file changes it.
		Engine.CalcTextSize_2.SetTextSize(tv_3, lang.getTextAt(9), "arial.ttf", 3);
		tv_3.setTextColor(Color.BLACK);
		tv_3.setGravity(Gravity.LEFT); 
		
		// Four bands on the step total: up to 4999, 5000–7499, 7500–9999 and 10000 or more. They
		// do not overlap and together cover every int, so exactly one branch runs. For example,
		// 6200 fails the first test and matches the second, giving text 11, the green colour and
		// face_soso.
		if(Integer.valueOf(str_tv_1_step)<=4999){
			Engine.CalcTextSize_2.SetTextSize(tv_4, lang.getTextAt(10), "arial.ttf", 3);
			tv_4.setTextColor(Color.parseColor("#020E82"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 
			tv_4.setSingleLine();	
			ll_Face.setBackgroundResource(R.drawable.face_notgood);
		}	
		if(Integer.valueOf(str_tv_1_step)<=7499 && Integer.valueOf(str_tv_1_step)>=5000){			
			Engine.CalcTextSize_2.SetTextSize(tv_4, lang.getTextAt(11), "arial.ttf", 3);
			tv_4.setTextColor(Color.parseColor("#6EB701"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 
			tv_4.setSingleLine();	
			ll_Face.setBackgroundResource(R.drawable.face_soso);			
		}	
		if(Integer.valueOf(str_tv_1_step)<=9999 && Integer.valueOf(str_tv_1_step)>=7500){			
			Engine.CalcTextSize_2.SetTextSize(tv_4, lang.getTextAt(12), "arial.ttf", 3);
			tv_4.setTextColor(Color.parseColor("#EE8302"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 
			tv_4.setSingleLine();	
			ll_Face.setBackgroundResource(R.drawable.face_good);
		}	
		// 10000 is also the scale value passed with list_value to both histogram draw calls.
		if(Integer.valueOf(str_tv_1_step)>=10000){			
			Engine.CalcTextSize_2.SetTextSize(tv_4, lang.getTextAt(13), "arial.ttf", 3);
			tv_4.setTextColor(Color.parseColor("#CC0213"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 
			tv_4.setSingleLine();	
			ll_Face.setBackgroundResource(R.drawable.face_verygood);
		}	
	}
	
	/**************************** Show Data ************************/
	private void showData(){
		// Used after a date change. It rebuilds the tv_1 and tv_2 text with the same substitutions
		// as showText but keeps the sizes set there.
		String todayWalk = lang.getTextAt(5).toString().replace("xxxx", str_tv_1_step).replace("yyyy", String.format("%.2f",Float.parseFloat(str_tv_1_km) / 100000));		
		tv_1.setText(todayWalk);
		tv_2.setText(todayWalk);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		if (homePressReceiver != null)
			unregisterReceiver(homePressReceiver);
		System.gc();
	}
	
	@Override
	protected void onStop() {		
		super.onStop();
		System.gc();
	}

	/**************************** Graph ************************/
	@Override
	protected void onResume() {	
		super.onResume();
		// The callback is added on the first resume only, and it draws each time the surface is
		// created.
		if (sfh != null) return;
		// Holder of the SurfaceView added to ll_Graph in onCreate; GetData also draws through it.
		sfh = histogram.getHolder();
		sfh.addCallback(new SurfaceHolder.Callback() {			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {				
			}
							
			@Override
			public void surfaceCreated(SurfaceHolder holder) {		
				// Reads the list_value field when the surface is created, so a surface created
				// again after a date change draws the current day.
				draw.Draw_Histogram_stepday(list_value,10000, sfh, histogram, canvas);								
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {			
			}			
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the home page with the current date and user, using the rightward
		// animation, and finishes so this page is not left underneath.
		Intent intent = new Intent();
		intent.setClass(StepDay.this, Homepage.class);

		Bundle bundle = new Bundle();
		bundle.putString("UserName", getBundle.getString("UserName"));
		bundle.putString("UserID", getBundle.getString("UserID"));
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);

		intent.putExtras(bundle);
		// Request code 11 is used for every page this activity opens.
		StepDay.this.startActivityForResult(intent, 11);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		StepDay.this.finish();
	}
	
	/**************************** Get Data ************************/
	private void GetData(String table, String u_id, String recorddate) {
		mapArg = new HashMap<String, String>();
		mapArg.put("table", table);
		mapArg.put("u_id", u_id);
		mapArg.put("recorddate", recorddate);
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, this);
		
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);								
			JSONObject jsonObject = jsonArray.getJSONObject(0);					
				// Step rows fill both the hourly list and both step total strings.
				if (table == "resultstep") {						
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

					str_tv_1_step = jsonObject.getString("total");					
					str_tv_2_step = jsonObject.getString("total");
				}
				// Distance rows fill only the two distance strings.
				if (table == "resultdistance") {															
					str_tv_1_km = jsonObject.getString("total");
					str_tv_2_km = jsonObject.getString("total");
				}
		} catch (JSONException e) {
			e.printStackTrace();
			if (table == "resultstep") {
				str_tv_1_step = "0";
				str_tv_2_step = "0";
			}
			if (table == "resultdistance") {
				str_tv_1_km = "0";
				str_tv_2_km = "0";
			}
		}
		// Draws after each call. The date-change paths call it for steps then distance, so the
		// second draw repeats the first with the same list.
		draw.Draw_Histogram_stepday(list_value,10000, sfh, histogram, canvas);	
	}
	
	/**
	 * Removes the screenshot at the same path the screenshot handler writes; this comes before
	 * each capture because the write appends.
	 */
	public void DeleteFile() {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "/"+ "Qilive AvtivityTracker"+ "/" + File.separator+ "step_day.jpg");
		file.delete();
	}

	/**************************** DatePickDialog 时间设定************************/	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		 // Calendar counts weekdays from 1 for Sunday to 7 for Saturday; subtracting 1 gives 0 to
		 // 6.
		 var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		 var_year  = year;
		 // DatePicker months run from 0, so 1 is added to match var_month's numbering.
		 var_month = monthOfYear + 1;
		 var_day   = dayOfMonth;		 
		 	 
		 String[] var_showdatetemp = st.makeDate(var_year,var_month,var_day).split(" ");
		 String var_showdate = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
		 
		tv_date.setText(var_showdate);							
		tv_date.setGravity(Gravity.CENTER);																
		
		str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);
		// A fresh list, so GetData's appends start at hour01.
		list_value = new ArrayList<Float>();
		// Both queries finish before showData, which parses the step and distance strings
		// together.
		GetData("resultstep", getBundle.getString("UserID"), str_reload_date);				
		GetData("resultdistance", getBundle.getString("UserID"), str_reload_date);
		tv_1.setTextColor(Color.WHITE);
		tv_1.setGravity(Gravity.CENTER);
		tv_2.setTextColor(Color.BLACK);
		tv_2.setGravity(Gravity.LEFT); 
		showData();
		
		// Same four bands as in showText, but only the text, colour and face change; tv_4 keeps
		// the size it was given there.
		if(Integer.valueOf(str_tv_1_step)<=4999){
			tv_4.setText(lang.getTextAt(10));		
			tv_4.setTextColor(Color.parseColor("#020E82"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
			ll_Face.setBackgroundResource(R.drawable.face_notgood);
		}	
		if(Integer.valueOf(str_tv_1_step)<=7499 && Integer.valueOf(str_tv_1_step)>=5000){			
			tv_4.setText(lang.getTextAt(11));		
			tv_4.setTextColor(Color.parseColor("#6EB701"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
			ll_Face.setBackgroundResource(R.drawable.face_soso);
		}	
		if(Integer.valueOf(str_tv_1_step)<=9999 && Integer.valueOf(str_tv_1_step)>=7500){			
			tv_4.setText(lang.getTextAt(12));	
			tv_4.setTextColor(Color.parseColor("#EE8302"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
			ll_Face.setBackgroundResource(R.drawable.face_good);
		}	
		if(Integer.valueOf(str_tv_1_step)>=10000){			
			tv_4.setText(lang.getTextAt(13));		
			tv_4.setTextColor(Color.parseColor("#CC0213"));
			tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 		
			ll_Face.setBackgroundResource(R.drawable.face_verygood);
		}	
	}
	
	/************************************* Gesture *************************************/
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// Only touches that reach the activity go through the detector; the listener views consume
		// their own touches.
		return detector.onTouchEvent(event);
	}	
	
	/***************************************************************************************************/
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	// A leftward swipe switches to the week view
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {	
		
		// The fling must end more than 75 pixels left of where it started. For example, from x =
		// 400 to x = 300 gives -100, which opens the week view, while from 400 to 350 gives -50,
		// which does nothing.
		if (e2.getX() - e1.getX() < -75) {						
			ll_day.setBackgroundResource(R.drawable.button_up);
			ll_week.setBackgroundResource(R.drawable.button_down);				

			Intent intent = new Intent();
			intent.setClass(this, StepWeek.class);

			Bundle bundle = new Bundle();
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", var_year);
			bundle.putInt("Month", var_month);
			bundle.putInt("Day", var_day);
			bundle.putInt("Week", var_dayOFweek);
					
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			finish();		
		}
		// Reports the fling as handled whether or not the view switched.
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
	
	/************************************* Touch Event  *************************************/
	private OnTouchListener touch_back=new OnTouchListener() {
		@Override
		public boolean onTouch(View v,MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);																				
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);																					
				
				Intent intent = new Intent();
				intent.setClass(StepDay.this, Homepage.class);

				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);

				intent.putExtras(bundle);
				StepDay.this.startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				StepDay.this.finish();			
			}
        return true;
		}
	};	
	
	private OnTouchListener touch_arrow_left=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_arrow_left.setBackgroundResource(R.drawable.homepage_arrow_left_down);				
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_arrow_left.setBackgroundResource(R.drawable.homepage_arrow_left_up);
				// Shared_tool steps the date in place in this array, ordered day, month, year and
				// weekday, and the fields are read back from it in the same order.
				int[] arDate = {var_day, var_month, var_year, var_dayOFweek};
				// One day back; the rest of this branch matches the refresh in onDateSet.
				st.dateBackward(1, arDate);
				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];
	
				String[] var_showdatetemp = st.makeDate(var_year,var_month,var_day).split(" ");
				String var_showdate = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
				 
				tv_date.setText(var_showdate);							
				tv_date.setGravity(Gravity.CENTER);								
								
				str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);
				// Reset before the two GetData calls so the new day's hours do not follow the old
				// ones.
				list_value = new ArrayList<Float>();
				
				GetData("resultstep", getBundle.getString("UserID"), str_reload_date);								
				GetData("resultdistance", getBundle.getString("UserID"), str_reload_date);
				
				tv_1.setTextColor(Color.WHITE);
				tv_1.setGravity(Gravity.CENTER);
				tv_2.setTextColor(Color.BLACK);
				tv_2.setGravity(Gravity.LEFT); 
				showData();
				if(Integer.valueOf(str_tv_1_step)<=4999){
					tv_4.setText(lang.getTextAt(10));	
					tv_4.setTextColor(Color.parseColor("#020E82"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 		
					ll_Face.setBackgroundResource(R.drawable.face_notgood);
				}	
				if(Integer.valueOf(str_tv_1_step)<=7499 && Integer.valueOf(str_tv_1_step)>=5000){			
					tv_4.setText(lang.getTextAt(11));
					tv_4.setTextColor(Color.parseColor("#6EB701"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 		
					ll_Face.setBackgroundResource(R.drawable.face_soso);
				}	
				if(Integer.valueOf(str_tv_1_step)<=9999 && Integer.valueOf(str_tv_1_step)>=7500){			
					tv_4.setText(lang.getTextAt(12));			
					tv_4.setTextColor(Color.parseColor("#EE8302"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 		
					ll_Face.setBackgroundResource(R.drawable.face_good);
				}	
				if(Integer.valueOf(str_tv_1_step)>=10000){			
					tv_4.setText(lang.getTextAt(13));			
					tv_4.setTextColor(Color.parseColor("#CC0213"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 		
					ll_Face.setBackgroundResource(R.drawable.face_verygood);
				}		
			}
			return true;
		}
	};
	
	private OnLongClickListener longClick_date=new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The picker takes a zero-based month, hence var_month - 1; the chosen date returns
			// through onDateSet.
			DatePickerDialog dlg = new DatePickerDialog(StepDay.this,StepDay.this, var_year, var_month - 1, var_day);								
			dlg.updateDate(var_year,var_month - 1,var_day); 
			dlg.show();
			return true;
		}
	};
	
	private OnTouchListener touch_arrow_right=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_arrow_right.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
			} else if(event.getAction()==MotionEvent.ACTION_UP){
			ll_arrow_right.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
				int[] arDate = {var_day, var_month, var_year, var_dayOFweek};
				// One day forward; the rest of this branch matches the refresh in onDateSet.
				st.dateForward(1, arDate);
				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];
	
				String[] var_showdatetemp = st.makeDate(var_year,var_month,var_day).split(" ");
				String var_showdate = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
				 
				tv_date.setText(var_showdate);							
				tv_date.setGravity(Gravity.CENTER);										
								
				str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);
				list_value = new ArrayList<Float>();
				GetData("resultstep", getBundle.getString("UserID"), str_reload_date);								
				GetData("resultdistance", getBundle.getString("UserID"), str_reload_date);
				
				tv_1.setTextColor(Color.WHITE);
				tv_1.setGravity(Gravity.CENTER);
				tv_2.setTextColor(Color.BLACK);
				tv_2.setGravity(Gravity.LEFT); 
				showData();
				if(Integer.valueOf(str_tv_1_step)<=4999){
					tv_4.setText(lang.getTextAt(10));	
					tv_4.setTextColor(Color.parseColor("#020E82"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
					ll_Face.setBackgroundResource(R.drawable.face_notgood);
				}	
				if(Integer.valueOf(str_tv_1_step)<=7499 && Integer.valueOf(str_tv_1_step)>=5000){			
					tv_4.setText(lang.getTextAt(11));
					tv_4.setTextColor(Color.parseColor("#6EB701"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
					ll_Face.setBackgroundResource(R.drawable.face_soso);
				}	
				if(Integer.valueOf(str_tv_1_step)<=9999 && Integer.valueOf(str_tv_1_step)>=7500){			
					tv_4.setText(lang.getTextAt(12));			
					tv_4.setTextColor(Color.parseColor("#EE8302"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
					ll_Face.setBackgroundResource(R.drawable.face_good);
				}	
				if(Integer.valueOf(str_tv_1_step)>=10000){			
					tv_4.setText(lang.getTextAt(13));			
					tv_4.setTextColor(Color.parseColor("#CC0213"));
					tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 			
					ll_Face.setBackgroundResource(R.drawable.face_verygood);
				}	
			}
			return true;
		}
	};
	
	private OnTouchListener touch_community=new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				// Shown on press so it is on screen while the capture runs on release; the
				// screenshot handler dismisses it.
				dialog = ProgressDialog.show(StepDay.this, lang.getTextAt(14), lang.getTextAt(15));																				
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				// Clears the previous image first, because the handler opens the file in append
				// mode.
				DeleteFile();
				// Called directly, not sent, so the JPEG is on disk before the existence check
				// below.
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
				Intent intent = new Intent();
			    intent.setAction(Intent.ACTION_SEND);
			    String[] to={"share@tracker.example"};
			    // EXTRA_EMAIL takes an array of recipient addresses, here holding one entry.
			    intent.putExtra(Intent.EXTRA_EMAIL,to);
			    intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
			    intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
			    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "/"+ "Qilive AvtivityTracker"+ "/" + File.separator+ "step_day.jpg");
			    // If writing failed, the handler deleted the file, so no chooser opens and the
			    // press just ends.
			    if (!file.exists()) return true;
			    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath())); 
			    intent.setType("image/jpeg");
			    // The chooser title is language entry 15, the same text as the progress dialog
			    // message.
			    startActivity(Intent.createChooser(intent, lang.getTextAt(15)));
			}
        return true;
		}
	};	
	
	private OnTouchListener touch_month=new OnTouchListener() {
		@Override
		public boolean onTouch(View v,MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				// On press, the day button shows as raised and the month button as pressed, before
				// the month page opens on release.
				ll_day.setBackgroundResource(R.drawable.button_up);
				ll_month.setBackgroundResource(R.drawable.button_down);																																			
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				Intent intent = new Intent();
				intent.setClass(StepDay.this, StepMonth.class);

				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);

				intent.putExtras(bundle);
				// Like every page switch here, it passes the current date and user and finishes,
				// so only the new page stays open.
				StepDay.this.startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				StepDay.this.finish();					
			}
        return true;
		}
	};	
	
	private OnTouchListener touch_week=new OnTouchListener() {
		@Override
		public boolean onTouch(View v,MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				// The same button swap as the leftward fling, which also opens the week page.
				ll_day.setBackgroundResource(R.drawable.button_up);
				ll_week.setBackgroundResource(R.drawable.button_down);																			
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				Intent intent = new Intent();
				intent.setClass(StepDay.this, StepWeek.class);

				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);

				intent.putExtras(bundle);
				StepDay.this.startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				StepDay.this.finish();			
			}
        return true;
		}
	};	
	
	private OnTouchListener touch_homepage=new OnTouchListener() {
		@Override
		public boolean onTouch(View v,MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){																											
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);																																
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				Intent intent = new Intent();
				// Same target and extras as the back button and touch_back.
				intent.setClass(StepDay.this, Homepage.class);

				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);

				intent.putExtras(bundle);
				StepDay.this.startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				StepDay.this.finish();			
			}
        return true;
		}
	};	
	
	private OnTouchListener touch_setuppage=new OnTouchListener() {
		@Override
		public boolean onTouch(View v,MotionEvent event) {												
			if(event.getAction()==MotionEvent.ACTION_DOWN){						
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);							
			
			} else if(event.getAction()==MotionEvent.ACTION_UP){
				Intent intent = new Intent();
				intent.setClass(StepDay.this, Setuppage.class);

				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);

				intent.putExtras(bundle);
				// Records this class in the engine's static LastPage field before the setup page
				// opens.
				MultiSizeEngine.LastPage = StepDay.class;
				StepDay.this.startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				StepDay.this.finish();										
			}
        return true;
		}
	};	
	
	/*********************************** Home and Lock Button(Broadcast)   ***********************************/
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		final String SYSTEM_DIALOG_REASON_KEY="reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY="homekey";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
					
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) 
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
						
				// A broadcast without a reason extra is ignored, so equals is never called on
				// null.
				if (reason != null) 
				{
					if ( reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) 
					{
					finish();
					}
				}
			}			
		}
	};	
	/***********************************************************************************************/
}
