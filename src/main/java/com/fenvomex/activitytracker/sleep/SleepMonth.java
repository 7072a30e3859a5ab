/*
 * Shows the monthly sleep summary for one user and date: an average in minutes read from the
 * "resultsleepmng" table, a text line, a face image, a line chart and an animated circle. Each
 * date change (left or right arrow, the date picker, or the first surface creation after onResume)
 * calls getData, which rebuilds avg and var_avg, and then the same display steps redraw everything
 * from those two fields. The circle is stepped frame by frame by run_drawCir on hand_cir. The
 * navigation handlers cancel it before starting another activity and finishing, and onDestroy
 * cancels it too. Touching the community button builds a screenshot in external storage and offers
 * it through a send chooser.
 */
package com.fenvomex.activitytracker.sleep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.fenvomex.activitytracker.shared_tool.Average;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * Acts as the date-set listener for the picker opened by longClick_date and as the gesture
 * listener behind gestureDetector; of the gesture callbacks, only onFling does anything.
 */
public class SleepMonth extends Activity implements
		DatePickerDialog.OnDateSetListener, GestureDetector.OnGestureListener {
	private final String TAG = SleepMonth.class.getSimpleName();

	MultiSizeEngine Engine;
	/**
	 * Extras from the starting intent. UserName and UserID are read from it again on every
	 * navigation and in getData, while Year, Month, Day and Week are read only once, in onCreate.
	 */
	Bundle getBundle;

	private Shared_tool st;
	private Average avg;
	Language lang, langSize_Test;
	private String DateStr = "2013-12-27";
	/**
	 * sleepTotalTimeM and sleepTotalTimeH hold var_avg split into hours and minutes after each
	 * refresh; the circle labels in run_drawCir and the screenshot read them as they stand.
	 */
	private int sleepTotalTimeM = 0;
	private int sleepTotalTimeH = 0;

	private ArrayList<Float> list_value = new ArrayList<Float>();

	// -------------------------------Layout-------------------------------------
	private LinearLayout sleepMonthButton;
	private LinearLayout sleepWeekButton;
	private LinearLayout sleepDayButton;
	private LinearLayout ll_Face;
	private LinearLayout ll_sleepMonthCircle;

	private TextView tv_Date;
	private TextView tv_Day,tv_Week,tv_Month,tv_user;
	
	private TextView sleepTotalTime;
	private TextView sleepTitleText;
	private TextView sleepL1Text;
	private TextView sleepReachTimeText;

	// -----------------------------------------------------------------------------------

	// -------------------------------Graph-------------------------------------

	private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas canvas = null;
	private PlotCanvas draw = new PlotCanvas(this);
	
	private SurfaceHolder sfh_cir = null;
	private SurfaceView histogram_cir=null;
	private Canvas canvas_cir=null;
	/**
	 * Current sweep value of the circle animation. It rises by 10 per frame and is set back to 0
	 * when the animation stops or a refresh restarts it.
	 */
	private int var_drawCount = 0;
	
	/**
	 * Target sleep in minutes, parsed once in onCreate from the preference text and passed to
	 * every line-chart draw.
	 */
	private int var_targset;

	// -----------------------------------------------------------------------------------

	// -------------------------------Bottom
	// Menu-------------------------------------
	private LinearLayout ll_back;
	private LinearLayout ll_homepage_bm;
	private LinearLayout ll_setuppage_bm;
	private LinearLayout ll_date;
	private LinearLayout drawpad;
	private LinearLayout ll_community;
	private AlertDialog dialog;
	// -----------------------------------------------------------------------------------
	private String dataReceived;

	// ----------SQLite-------------------
	private SqliteReadWrite dblite;
	/**
	 * Average sleep in minutes from the last getData. After display, the refresh paths clamp it to
	 * at most 480, so later readers (the circle and the screenshot) may see the clamped value.
	 */
	private int var_avg = 0;
	private String var_tableName = "resultsleepmng";
	// --------------------------------------------

	// --------------------Date
	// Declare----------------------------------------------
	public int var_year;
	/**
	 * var_month is kept 1-based; the chart calls and the date picker are all given var_month - 1.
	 */
	public int var_month;
	public int var_day;
	/**
	 * When set by onDateSet this is Calendar.DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is
	 * 6.
	 */
	public int var_dayOFweek;
	private Handler hand_cir;
	private GestureDetector gestureDetector;
	// --------------------------------------------------------------------------------------------------
	private Map<String, String> mapArg;
	/**
	 * Preference file and key for the target sleep time, stored as hours and minutes separated by
	 * a colon.
	 */
	public final String PREF = "Targetset_PREF";
	public final String PREF_SLEEP = "Targetset_SLEEP";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.sleep_month);

		// --------------------------Receive Broadcast View
		IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and unregistered in onDestroy; while registered, the activity finishes
		// when the system closes its dialogs for a Home key press.
		this.registerReceiver(homePressReceiver, homeFilter);
		// --------------------------------------------------------------------

		getBundle = this.getIntent().getExtras();
		SharedPreferences settings = getSharedPreferences(PREF, 0);
		String sleepTime = settings.getString(PREF_SLEEP, "07:30");
		// The default "07:30" gives 7*60 + 30 = 450 minutes. A stored value without a colon, or
		// with a non-numeric part, makes substring or parseInt throw here, before any view is set
		// up.
		var_targset = Integer.parseInt(sleepTime.substring(0,
				sleepTime.indexOf(":"))) * 60
				+ Integer.parseInt(sleepTime.substring(
						sleepTime.indexOf(":") + 1, sleepTime.length()));

		// ----------------------------Back button---------------------------------------
		// Get the ll View from front layout

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		// These listeners are attached before st, lang and the date fields are set further down;
		// that order works because touch callbacks only run after onCreate returns.
		ll_back.setOnTouchListener(touch_back);

		ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage_bm);
		ll_homepage_bm.setOnTouchListener(touch_homepage_bottom);
		ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage_bm);
		ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
		// ----------------------------------------------------------------------------------
		// Get date
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_date.setOnLongClickListener(longClick_date);

		// -----------------------------------------------Start draw
		// GH4_Sensor_Graph---------------------------------

		ll_sleepMonthCircle = (LinearLayout) findViewById(R.id.ll_sleepMonthCircle);
		// The Handler is created on the UI thread, so run_drawCir frames and the touch handlers
		// run on the same thread and never overlap.
		hand_cir = new Handler();
		// gestureDetector gets events only through onTouchEvent at the end of the class.
		gestureDetector = new GestureDetector(this, this);
		histogram_cir = new SurfaceView(this);
		LayoutParams param1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// The circle surface is added in code to fill its container; its frames are drawn by
		// run_drawCir.
		ll_sleepMonthCircle.addView(histogram_cir, param1);

		drawpad = (LinearLayout) findViewById(R.id.ll_sleepMonthGraph);
		histogram = new SurfaceView(this);

		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// The chart surface's holder is fetched in onResume, and the first chart is drawn only
		// once this surface exists.
		drawpad.addView(histogram, param);
		// --------------------------------------------------------------------------------------
		// ----------------------Get the radio button of Month, Week, Day
		// from front layout--------------------------------
		sleepMonthButton = (LinearLayout) this.findViewById(R.id.ll_Month);
		sleepWeekButton = (LinearLayout) this.findViewById(R.id.ll_Week);
		sleepWeekButton.setOnTouchListener(touch_sleepWeekButton);
		sleepDayButton = (LinearLayout) this.findViewById(R.id.ll_Day);
		sleepDayButton.setOnTouchListener(touch_sleepDayButton);
		
		ll_community = (LinearLayout) findViewById(R.id.ll_community);
		ll_community.setOnTouchListener(touch_community);
		// ----------------------------------------------------------------------------------

		// ----------Get the previous day button from front layout-------------------------------
		final LinearLayout leftDayButton = (LinearLayout) this
				.findViewById(R.id.ll_arrow_left);
		leftDayButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					leftDayButton
							.setBackgroundResource(R.drawable.homepage_arrow_left_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					leftDayButton
							.setBackgroundResource(R.drawable.homepage_arrow_left_up);
					// The date is packed as day, month, year, day-of-week, and the fields are
					// reloaded from the array in that same order after the call, so whatever the
					// call leaves in the array becomes the shown date.
					int[] arDate = { var_day, var_month, var_year, var_dayOFweek };
					st.dateBackward(1, arDate);
					var_day = arDate[0];
					var_month = arDate[1];
					var_year = arDate[2];
					var_dayOFweek = arDate[3];

					// getData must run before the text and chart below, because both read the
					// var_avg and avg that it replaces.
					getData();					

					// Uses tokens 1 to 3 of the space-separated makeDate result, upper-casing the
					// first. A result with fewer than four tokens would throw
					// ArrayIndexOutOfBoundsException.
					String[] var_showdatetemp = st.makeDate(var_year,
							var_month, var_day).split(" ");
					DateStr = var_showdatetemp[1].toUpperCase() + "  "
							+ var_showdatetemp[2] + " " + var_showdatetemp[3];

					tv_Date.setText(DateStr);
					// Example: var_avg 455 gives H = 7 and M = 35, so template 6 gets xx = 7 and
					// yy = 35. var_avg 45 gives H = 0, so template 7 is used with only xx = 45.
					sleepTotalTimeM = var_avg;
					sleepTotalTimeH = sleepTotalTimeM / 60;
					sleepTotalTimeM = sleepTotalTimeM % 60;
					if (sleepTotalTimeH == 0) {
						String avg = lang.getTextAt(7)
								.toString()
								.replace("xx",
										String.valueOf(sleepTotalTimeM));
						sleepTotalTime.setText(avg);
					} else {
						String avg = lang
								.getTextAt(6)
								.toString()
								.replace("xx",
										String.valueOf(sleepTotalTimeH))
								.replace("yy",
										String.valueOf(sleepTotalTimeM));
						sleepTotalTime.setText(avg);
					}
					// Three bands of minutes: below 360 uses text 13, 360 to 479 uses text 14, and
					// 480 and above uses text 15, each with its own colour and face drawable.
					if (var_avg < 360) {
						sleepL1Text.setText(lang.getTextAt(13));
						sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
						ll_Face.setBackgroundResource(R.drawable.face_notgood);
					} else if (var_avg >= 360 && var_avg < 480) {
						sleepL1Text.setText(lang.getTextAt(14));
						sleepL1Text.setTextColor(Color.rgb(238, 131, 2));
						ll_Face.setBackgroundResource(R.drawable.face_good);
					} else {
						sleepL1Text.setText(lang.getTextAt(15));
						sleepL1Text.setTextColor(Color.rgb(110, 183, 1));
						ll_Face.setBackgroundResource(R.drawable.face_soso);
					}
					// sfh is assigned in onResume. A chart draw from this handler therefore relies
					// on onResume having run, which it has by the time touches arrive.
					draw.Draw_LineChart_sleepmonth(avg.getList(),var_targset, 
							var_year, var_month - 1, var_dayOFweek, var_day, sfh,
							histogram, canvas);

					// Any pending frame is removed and the count reset before posting, so a
					// restart never runs two frame chains at once and the sweep begins at 0.
					hand_cir.removeCallbacks(run_drawCir);
					var_drawCount = 0;
					hand_cir.post(run_drawCir);							
					int xsleepTotalTimeM ;
					
					// The clamp changes the field after the text and face have been chosen. The
					// posted runnable runs only after this handler returns, so it sees the clamped
					// value: with 480, the share is 270 and the last frame drawn is 260.
					if (var_avg > 480){
						var_avg = 480 ;
					}				
					xsleepTotalTimeM = 480 - var_avg;					
					if (var_avg == 0)
						xsleepTotalTimeM = 0;
					int hours = xsleepTotalTimeM / 60; 	// since both are ints, you get an int
					int minutes = xsleepTotalTimeM % 60;					
				}
				
				return true;
			}
		});

		// ----------Get the next day button from front layout-------------------------------
		final LinearLayout rightDayButton = (LinearLayout) this
				.findViewById(R.id.ll_arrow_rigth);
		rightDayButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightDayButton
							.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					rightDayButton
							.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
					// Same steps as the left arrow, but moving the date forward; the packing order
					// and the reload order are the same.
					int[] arDate = { var_day, var_month, var_year, var_dayOFweek };
					st.dateForward(1, arDate);
					var_day = arDate[0];
					var_month = arDate[1];
					var_year = arDate[2];
					var_dayOFweek = arDate[3];
					// Refreshes var_avg and avg for the new date before any of the display code
					// below reads them.
					getData();					

					String[] var_showdatetemp = st.makeDate(var_year,
							var_month, var_day).split(" ");
					DateStr = var_showdatetemp[1].toUpperCase() + "  "
							+ var_showdatetemp[2] + " " + var_showdatetemp[3];

					tv_Date.setText(DateStr);
					sleepTotalTimeM = var_avg;
					sleepTotalTimeH = sleepTotalTimeM / 60;
					sleepTotalTimeM = sleepTotalTimeM % 60;
					if (sleepTotalTimeH == 0) {
						String avg = lang.getTextAt(7)
								.toString()
								.replace("xx",
										String.valueOf(sleepTotalTimeM));
						sleepTotalTime.setText(avg);
					} else {
						String avg = lang
								.getTextAt(6)
								.toString()
								.replace("xx",
										String.valueOf(sleepTotalTimeH))
								.replace("yy",
										String.valueOf(sleepTotalTimeM));
						sleepTotalTime.setText(avg);
					}
					if (var_avg < 360) {
						sleepL1Text.setText(lang.getTextAt(13));
						sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
						ll_Face.setBackgroundResource(R.drawable.face_notgood);
					} else if (var_avg >= 360 && var_avg < 480) {
						sleepL1Text.setText(lang.getTextAt(14));
						sleepL1Text.setTextColor(Color.rgb(238, 131, 2));
						ll_Face.setBackgroundResource(R.drawable.face_good);
					} else {
						sleepL1Text.setText(lang.getTextAt(15));
						sleepL1Text.setTextColor(Color.rgb(110, 183, 1));
						ll_Face.setBackgroundResource(R.drawable.face_soso);
					}
					draw.Draw_LineChart_sleepmonth(avg.getList(), 
							var_targset, 
							var_year, var_month - 1, var_dayOFweek, var_day, sfh,
							histogram, canvas);				
					// Cancels and resets, as in the left handler, so that the animation restarts
					// from 0.
					hand_cir.removeCallbacks(run_drawCir);
					var_drawCount = 0;
					hand_cir.post(run_drawCir);						
							
					int xsleepTotalTimeM ;					
					// As on the left arrow, the field is clamped to 480 after display, and the
					// frames posted just above see the clamped value.
					if (var_avg > 480){
						var_avg = 480 ;
					}				
					xsleepTotalTimeM = var_avg;			
					if (var_avg == 0)
						xsleepTotalTimeM = 0;
					int hours = xsleepTotalTimeM / 60; 	// since both are ints, you get an int
					int minutes = xsleepTotalTimeM % 60;
				}
				return true;
			}
		});

		final LinearLayout backButton = (LinearLayout) this
				.findViewById(R.id.ll_back);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// when you click on back button
				backHomepage();
				
			}
		});
		// ------------------------------------------------------------------------------------
		// ---------------------------Create top title----------------------------------------
		Engine = new MultiSizeEngine(this);
		// lang supplies this screen's texts by index (templates 6 and 7, status texts 13 to 15,
		// dialog texts 10 to 12); langSize_Test supplies sample strings used only for sizing.
		lang = new Language(CommonData.LANG, "SleepMonth");
		langSize_Test = new Language(CommonData.LANG,"Size_Test");
		// --------------Star Shared Tool---------------
		st = new Shared_tool(this);
		// Bundle.getInt returns 0 for a missing key, so a caller that omits the date starts at
		// year, month and day 0; extras must be present at all, or getBundle is null here.
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");

		tv_Date = (TextView) this.findViewById(R.id.tv_Date);

		String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day)
				.split(" ");
		DateStr = var_showdatetemp[1].toUpperCase() + "  "
				+ var_showdatetemp[2] + " " + var_showdatetemp[3];

		tv_Date = (TextView) this.findViewById(R.id.tv_Date);
		// The text size is computed from the sample at langSize_Test index 9 together with
		// DateStr, not from DateStr alone.
		Engine.CalcTextSize_2.SetTextSize(tv_Date, langSize_Test.getTextAt(9), DateStr,
				0, "SWZ721B.TTF");
		tv_Date.setGravity(Gravity.CENTER);
		tv_Date.setTextColor(Color.BLACK);	
		// ---------------------------------------------------------------------------------------------
		// -------------------------Create display mesage------------------------------------

		sleepTotalTime = (TextView) this.findViewById(R.id.tv_sleepMonthC1);
		sleepTitleText = (TextView) this.findViewById(R.id.tv_sleepTitle);
		sleepL1Text = (TextView) this.findViewById(R.id.tv_sleepMess);
		ll_Face = (LinearLayout) this.findViewById(R.id.ll_Face);
		tv_Day = (TextView) this.findViewById(R.id.tv_Day);
		tv_Week = (TextView) this.findViewById(R.id.tv_Week);
		tv_Month = (TextView) this.findViewById(R.id.tv_Month);

		Engine.CalcTextSize_2.SetTextSize(tv_Day,lang.getTextAt(2), lang.getTextAt(1), 0,
				"arial.ttf",1);
		tv_Day.setTextColor(Color.WHITE);
		tv_Day.setGravity(Gravity.CENTER);

		Engine.CalcTextSize_2.SetTextSize(tv_Week,lang.getTextAt(2), "arial.ttf",1);
		tv_Week.setTextColor(Color.WHITE);
		tv_Week.setGravity(Gravity.CENTER);

		Engine.CalcTextSize_2.SetTextSize(tv_Month,lang.getTextAt(3), "arial.ttf",1);
		tv_Month.setTextColor(Color.WHITE);
		tv_Month.setGravity(Gravity.CENTER);
		
		// -----------------------------------------------------------------------------------------------------------
		// Specific for differently language
		if (CommonData.LANG.equals("zhTW")||CommonData.LANG.equals("ENU")||CommonData.LANG.equals("zhCN")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 10,
					"arial.ttf",2);			
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("jaJP")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 10,
					"arial.ttf",2);				
	
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("fr")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 10,
					"arial.ttf",2);		
			
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("it")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 10,
					"arial.ttf",2);				
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 7,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("koKR")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);							
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
			
		} else if (CommonData.LANG.equals("de")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);			
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("ruRU")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
					"arial.ttf",2);		
			 			 
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("nl")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);						
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("pt")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);					
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("es")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);			
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("hu")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);	
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("pl")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);					
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("ro")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);					
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		} else if (CommonData.LANG.equals("uk")) {
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text,langSize_Test.getTextAt(26), langSize_Test.getTextAt(26), 8,
					"arial.ttf",2);						
			sleepL1Text.setTextColor(Color.BLUE);
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),
					lang.getTextAt(0), -7, "arial.ttf",1);
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(23))
					.replace("yy", String.valueOf(59));
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6,
					"arial.ttf");
			sleepTotalTime.setTextColor(Color.BLACK);
			sleepTotalTime.setGravity(Gravity.LEFT);
		}
	}

	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/**
	 * Builds a new Average on every call for the current date in "month" mode, with this user's
	 * UserID and the table name. var_avg comes from gainSQLDB, and avg keeps the list that the
	 * chart and the screenshot read. Until the first call, avg is null.
	 */
	private void getData() {
		avg = new Average(var_year, var_month, var_day, var_dayOFweek, "month",
				getBundle.getString("UserID"), var_tableName, this);	
		var_avg = avg.gainSQLDB();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The surface callback is added once per activity instance: after the first resume sfh is
		// non-null and later resumes return here.
		if (sfh != null) return;
		sfh = histogram.getHolder();
		sfh.addCallback(new Callback() {

			public void surfaceDestroyed(SurfaceHolder holder) {

			}

			// Performs the first data load and draw. The callback stays registered, so a recreated
			// surface reloads and redraws the current date.
			public void surfaceCreated(SurfaceHolder holder) {
				getData();
				sleepTotalTimeM = var_avg;
				sleepTotalTimeH = sleepTotalTimeM / 60;
				sleepTotalTimeM = sleepTotalTimeM % 60;
				if (sleepTotalTimeH == 0) {
					String avg = lang.getTextAt(7)
							.toString()
							.replace("xx",
									String.valueOf(sleepTotalTimeM));
					sleepTotalTime.setText(avg);
				} else {
					String avg = lang
							.getTextAt(6)
							.toString()
							.replace("xx",
									String.valueOf(sleepTotalTimeH))
							.replace("yy",
									String.valueOf(sleepTotalTimeM));
					sleepTotalTime.setText(avg);
				}
				if (var_avg < 360) {
					sleepL1Text.setText(lang.getTextAt(13));
					sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
					ll_Face.setBackgroundResource(R.drawable.face_notgood);
				} else if (var_avg >= 360 && var_avg < 480) {
					sleepL1Text.setText(lang.getTextAt(14));
					sleepL1Text.setTextColor(Color.rgb(238, 131, 2));
					ll_Face.setBackgroundResource(R.drawable.face_good);
				} else {
					sleepL1Text.setText(lang.getTextAt(15));
					sleepL1Text.setTextColor(Color.rgb(110, 183, 1));
					ll_Face.setBackgroundResource(R.drawable.face_soso);
				}
				draw.Draw_LineChart_sleepmonth(avg.getList(), var_targset,
						var_year, var_month - 1, var_dayOFweek, var_day, sfh,
						histogram, canvas);				
				// Unlike the other refresh paths, this one neither removes callbacks nor resets
				// the count. It depends on var_drawCount being 0, which is both its initial value
				// and its value after any finished chain.
				hand_cir.post(run_drawCir);						
						
				int xsleepTotalTimeM ;				
				// The same clamp as in the arrow handlers; the frame posted above runs after this
				// callback and sees the value limited to 480.
				if (var_avg > 480){
					var_avg = 480 ;
				}				
				xsleepTotalTimeM = 480 - var_avg;				
				if (var_avg == 0)
					xsleepTotalTimeM = 0;
				int hours = xsleepTotalTimeM / 60; 	// since both are ints, you get an int
				int minutes = xsleepTotalTimeM % 60;
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {

			}

		});
		
	}

	private void backHomepage() {
		// Removes any pending frame, so no circle draw runs once this activity has finished.
		hand_cir.removeCallbacks(run_drawCir);
		Intent intent = new Intent();
		intent.setClass(SleepMonth.this, Homepage.class);
		Bundle bundle = new Bundle();
		bundle.putString("UserName", getBundle.getString("UserName"));
		bundle.putString("UserID", getBundle.getString("UserID"));
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);

		intent.putExtras(bundle);

		// Request code 11 is used by every navigation in this class. finish right after the start
		// keeps this screen out of the back stack, and the transition override must follow
		// startActivityForResult to apply.
		SleepMonth.this.startActivityForResult(intent, 11);
		SleepMonth.this.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
		SleepMonth.this.finish();
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so the user returns to Homepage with the current
		// date and user in the extras.
		backHomepage();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (null != homePressReceiver)
			this.unregisterReceiver(homePressReceiver);

		// Removes pending frames so none is drawn after destruction; the receiver is unregistered
		// just above.
		hand_cir.removeCallbacks(run_drawCir);
		System.gc();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are 0-based, so monthOfYear is stored plus one. DAY_OF_WEEK runs from
		// Sunday = 1, so subtracting one gives Sunday = 0.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		var_day = dayOfMonth;// Day
		var_month = monthOfYear + 1;// Month
		var_year = year;// Year

		// Reloads the data for the picked date before the text, face and chart below read it.
		getData();

		String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day)
				.split(" ");
		DateStr = var_showdatetemp[1].toUpperCase() + "  "
				+ var_showdatetemp[2] + " " + var_showdatetemp[3];
		tv_Date.setText(DateStr);
		sleepTotalTimeM = var_avg;
		sleepTotalTimeH = sleepTotalTimeM / 60;
		sleepTotalTimeM = sleepTotalTimeM % 60;
		if (sleepTotalTimeH == 0) {
			String avg = lang.getTextAt(7).toString()
					.replace("xx", String.valueOf(sleepTotalTimeM));
			sleepTotalTime.setText(avg);
		} else {
			String avg = lang.getTextAt(6).toString()
					.replace("xx", String.valueOf(sleepTotalTimeH))
					.replace("yy", String.valueOf(sleepTotalTimeM));
			sleepTotalTime.setText(avg);
		}
		if (var_avg < 360) {
			sleepL1Text.setText(lang.getTextAt(13));
			sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
			ll_Face.setBackgroundResource(R.drawable.face_notgood);
		} else if (var_avg >= 360 && var_avg < 480) {
			sleepL1Text.setText(lang.getTextAt(14));
			sleepL1Text.setTextColor(Color.rgb(238, 131, 2));
			ll_Face.setBackgroundResource(R.drawable.face_good);
		} else {
			sleepL1Text.setText(lang.getTextAt(15));
			sleepL1Text.setTextColor(Color.rgb(110, 183, 1));
			ll_Face.setBackgroundResource(R.drawable.face_soso);
		}
		draw.Draw_LineChart_sleepmonth(avg.getList(), var_targset, var_year,
				var_month - 1, var_dayOFweek, var_day, sfh, histogram, canvas);
		
		// Cancels any running chain and resets the count before posting, so the circle sweeps
		// again from 0 for the new date.
		hand_cir.removeCallbacks(run_drawCir);
		var_drawCount = 0;
		hand_cir.post(run_drawCir);
		
		int xsleepTotalTimeM;
		// The clamp happens after display, as in the other refresh paths, so the posted frames see
		// at most 480.
		if (var_avg > 480) {
			var_avg = 480;
		}
		xsleepTotalTimeM = 480 - var_avg;
		if (var_avg == 0)
			xsleepTotalTimeM = 0;
		int hours = xsleepTotalTimeM / 60; 	// since both are ints, you get an int
		int minutes = xsleepTotalTimeM % 60;		
	}

	/**
	 * ACTION_DOWN only swaps button backgrounds; ACTION_UP opens the day view with the user and
	 * the current date. Returning true keeps the ACTION_UP for this listener.
	 */
	private View.OnTouchListener touch_sleepDayButton = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(SleepMonth.this, SleepDay.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				SleepMonth.this.startActivityForResult(intent, 11);
				SleepMonth.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				SleepMonth.this.finish();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sleepDayButton.setBackgroundResource(R.drawable.button_down);
				sleepMonthButton.setBackgroundResource(R.drawable.button_up);
			}
			return true;

		}
	};
	
	
	
	/**
	 * ACTION_DOWN shows the progress dialog and stores it in dialog; the screenshot handler
	 * dismisses it, so an ACTION_UP must follow a matching ACTION_DOWN.
	 */
	private View.OnTouchListener touch_community= new OnTouchListener() {	
		public boolean onTouch(View v, MotionEvent event) { 
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				dialog = ProgressDialog.show(SleepMonth.this, lang.getTextAt(10),lang.getTextAt(11));
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				// The old file is deleted first because the screenshot stream opens in append
				// mode. Starting from no file makes the new JPEG the whole file.
				DeleteFile(); 
				// handleMessage is called directly instead of being sent, so the file is written
				// before the existence check below runs.
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));	            

				// Share the screenshot by e-mail
				Intent intent = new Intent();   
				intent.setAction(Intent.ACTION_SEND);   
				String[] to = { "share@mail.example" }; 
				intent.putExtra(Intent.EXTRA_EMAIL, to); 
				intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");   
				intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
				
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator  + "/"+"Qilive AvtivityTracker"+"/"+ File.separator+ "sleep_month.jpg");
				// If the write failed and the file was removed, the method returns without opening
				// the chooser.
				if (!file.exists()) return true;
			    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ file.getAbsolutePath()));
			    intent.setType("image/jpeg"); 
				startActivity(Intent.createChooser(intent,lang.getTextAt(12)));					
        }
			return true;
			}
		};
		
	/**
	 * Handles only what == 1. It redraws the chart and circle into bitmaps, lays them over a
	 * capture of the window, crops the result and writes it as JPEG.
	 */
	private Handler screenShotDialog = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 1) {

				ScreenShot scr = new ScreenShot(SleepMonth.this);

				int[] var_lineChart = new int[2];
				int[] var_Cir = new int[2];

				// The screen positions of the two containers are taken so that their bitmaps can
				// be placed at the same spots on the capture.
				drawpad.getLocationOnScreen(var_lineChart);
				ll_sleepMonthCircle.getLocationOnScreen(var_Cir);

				// SurfaceView pixels are not captured by the view drawing cache, so the chart and
				// circle are redrawn into bitmaps of their containers' sizes.
				Bitmap b1 = Bitmap.createBitmap(drawpad.getWidth(),
				drawpad.getHeight(), Bitmap.Config.ARGB_8888);
				
				Bitmap b3 = Bitmap.createBitmap(ll_sleepMonthCircle.getWidth(),
						ll_sleepMonthCircle.getHeight(), Bitmap.Config.ARGB_8888);
										
				scr.Draw_LineChart_sleepmonth(avg.getList(),var_targset, var_year,
						var_month - 1, var_dayOFweek, var_day, canvas, b1);

				// Replays run_drawCir's stepping: the count goes 0, 10, ... up to 270, at most 28
				// draws, and stops once var_avg / 480 * 270 is no greater than the count. For
				// example, var_avg 240 gives 135, so the draws run through 130.
				int var_count = 0;
				for (int var_i = 0; var_i <= 27; var_i++) {
					
					scr.Draw_IntensityCircle_Dynamic(var_count, String.valueOf(sleepTotalTimeH)
							+ lang.getTextAt(5), String.valueOf(sleepTotalTimeM)
							+ lang.getTextAt(4), canvas_cir, b3);					
					var_count = var_count + 10;					
					if ((((double) var_avg / 480.0 )*270) <= var_count)
						break;
				}
								
				// Captures the root view's drawing cache and copies it onto an overlay bitmap of
				// the same size and config before the two bitmaps are drawn on top.
				View content = findViewById(android.R.id.content).getRootView();
				
				content.setDrawingCacheEnabled(true);
				Bitmap bmp1 = content.getDrawingCache();
				Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),
						bmp1.getHeight(), bmp1.getConfig());

				Canvas c = new Canvas(bmOverlay);

				c.drawBitmap(bmp1, 0, 0, null);

				c.drawBitmap(b1, var_lineChart[0], var_lineChart[1], null);
				c.drawBitmap(b3, var_Cir[0], var_Cir[1], null);
				Rect frame = new Rect();
				SleepMonth.this.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				// The visible frame's top is used as the status bar height. The crop removes that
				// strip and keeps the display's width and remaining height, so the overlay must be
				// at least that large or createBitmap throws.
				int statusBarHeight = frame.top;

				int width = SleepMonth.this.getWindowManager()
						.getDefaultDisplay().getWidth();
				int height = SleepMonth.this.getWindowManager()
						.getDefaultDisplay().getHeight();

				Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight,
						width, height - statusBarHeight);

				try {
					// This path must match the one in DeleteFile and the share intent character
					// for character. A failed write is printed and the file deleted; the dialog is still
					// dismissed and nothing is shared.
					FileOutputStream outputStream = new FileOutputStream(
							Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator  + "/"+"Qilive AvtivityTracker"+"/"+ File.separator+ "sleep_month.jpg",
							true);

					// JPEG at quality 80, written to the same path that DeleteFile and the share
					// intent use.
					bmp3.compress(CompressFormat.JPEG, 80, outputStream);

					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					DeleteFile();
				}
				// Reached after both success and failure; dialog is the one created on ACTION_DOWN
				// in touch_community.
				dialog.dismiss();

			}
		}
	};

	/**
	 * Mirrors touch_sleepDayButton but opens the week view; the pending circle frames are
	 * cancelled before leaving.
	 */
	private OnTouchListener touch_sleepWeekButton = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(SleepMonth.this, SleepWeek.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				SleepMonth.this.startActivityForResult(intent, 11);
				SleepMonth.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				SleepMonth.this.finish();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sleepWeekButton.setBackgroundResource(R.drawable.button_down);
				sleepMonthButton.setBackgroundResource(R.drawable.button_up);
			}

			return true;
		}
	};
	// Animates the circle in steps of 10 until the average's share of 8 hours (270 = full) is reached
	private Runnable run_drawCir=new Runnable() {
		
		@Override
		public void run() {
			draw.Draw_IntensityCircle_Dynamic(var_drawCount, String.valueOf(sleepTotalTimeH)
					+ lang.getTextAt(5), String.valueOf(sleepTotalTimeM)
					+ lang.getTextAt(4), sfh_cir,histogram_cir,canvas_cir);
			
			var_drawCount=var_drawCount+10;
			
			// The count passing 270 ends the chain in every case. For example, var_avg 600 gives a
			// share of 337.5, which is never reached, so the last frame drawn is 270 and the count
			// of 280 stops it.
			if(var_drawCount<=270){
				if ((((double) var_avg / 480.0 )*270) <= var_drawCount){
					// The count is reset to 0 on stop, so the surfaceCreated path, which posts
					// without resetting, starts from the beginning.
					var_drawCount=0;
					hand_cir.removeCallbacks(this);
				} else {
					// Reposted with no delay, so the frames are paced only by the message queue.
					hand_cir.post(this);
				}
			} else {
				var_drawCount=0;
				hand_cir.removeCallbacks(this);
			}
		}
	};
	private final BroadcastReceiver homePressReceiver  = new BroadcastReceiver() {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		@Override
		public void onReceive(Context context, Intent intent) {	 
   	      // Only a close-dialogs broadcast whose reason extra equals "homekey" finishes the
   	      // activity; any other reason is ignored.
   	      if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
              String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
              if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
            	  SleepMonth.this.finish();
                  
              }
          }
		}
	};
	/**
	 * The pressed background is shown on ACTION_DOWN; on ACTION_UP it is restored and the activity
	 * returns to Homepage.
	 */
	private View.OnTouchListener touch_back = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				backHomepage();
			}
			return true;
		}
	};

	private View.OnTouchListener touch_homepage_bottom = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_homepage_bm
						.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Leaves on ACTION_UP without restoring the background, since backHomepage
				// finishes the activity.
				backHomepage();
			}

			return true;

		}
	};

	private View.OnTouchListener touch_setuppage_bottom = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_setuppage_bm
						.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Cancels the frames, then records this class in MultiSizeEngine.LastPage before
				// opening the setup page. It uses the left-side transition pair, unlike the other
				// exits.
				hand_cir.removeCallbacks(run_drawCir);
				MultiSizeEngine.LastPage=SleepMonth.class;
				Intent intent = new Intent();
				intent.setClass(SleepMonth.this, Setuppage.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);

				intent.putExtras(bundle);

				SleepMonth.this.startActivityForResult(intent, 11);
				SleepMonth.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				SleepMonth.this.finish();
			}

			return true;

		}

	};

	private View.OnLongClickListener longClick_date = new OnLongClickListener() {
		public boolean onLongClick(View v) {
			// Opens the picker at the shown date, with the month converted to 0-based; the picked
			// date comes back through onDateSet because this activity is the listener.
			DatePickerDialog dlg = new DatePickerDialog(SleepMonth.this,
					SleepMonth.this, var_year, var_month - 1, var_day);
			dlg.updateDate(var_year, var_month - 1, var_day);
			dlg.show();
			return true;
		}
	};
	/**
	 * Deletes the shared screenshot path. File.delete returns false when there is no file, and
	 * that result is ignored, so calling this with no file does nothing further.
	 */
	public void DeleteFile(){
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator  + "/"+"Qilive AvtivityTracker"+"/"+ File.separator+ "sleep_month.jpg");
    	file.delete();
	}
	// ------------------------------------
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Only a rightward swipe of more than 75 pixels in x opens the week view; velocity and y
		// are ignored. For example, a swipe from x = 100 to x = 180 is 80 pixels, which is enough.
		// Every fling returns true.
		if (e2.getX() - e1.getX() > 75) {
			sleepWeekButton.setBackgroundResource(R.drawable.button_down);
			sleepMonthButton.setBackgroundResource(R.drawable.button_up);

			Intent intent = new Intent();
			intent.setClass(SleepMonth.this, SleepWeek.class);
			Bundle bundle = new Bundle();
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", var_year);
			bundle.putInt("Month", var_month);
			bundle.putInt("Day", var_day);
			bundle.putInt("Week", var_dayOFweek);
			intent.putExtras(bundle);
			SleepMonth.this.startActivityForResult(intent, 11);
			SleepMonth.this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			SleepMonth.this.finish();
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
	public boolean onTouchEvent(MotionEvent me) {

		// The activity receives only touches that no child view consumed, and the button listeners
		// return true, so a swipe starting on a button never reaches the detector.
		return gestureDetector.onTouchEvent(me);
	}
}
