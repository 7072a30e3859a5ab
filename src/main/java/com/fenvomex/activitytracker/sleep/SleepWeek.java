/*
 * Shows one week of sleep results for a user: an average in hours and minutes, a face and message
 * graded by that average, a line chart of the week against a target, and a circle that fills in
 * steps. Every date change runs the same sequence. The arrow buttons, the date picker and the
 * first creation of the chart surface all do it: getData reloads the Average for the current date,
 * var_avg is split into sleepTotalTimeH and sleepTotalTimeM for the labels, the chart is redrawn
 * and run_drawCir is restarted on hand_cir. The date fields var_year, var_month (1-based), var_day
 * and var_dayOFweek are shared state. Each navigation intent passes them on under the same bundle
 * keys that onCreate reads. A share button renders both charts into bitmaps, writes a JPEG of the
 * screen to external storage and offers it through a send chooser.
 */
package com.fenvomex.activitytracker.sleep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Registered as its own date-set listener for the picker opened by a long press, and as the
 * gesture listener for detector; of the gesture callbacks only onFling acts.
 */
public class SleepWeek extends Activity implements OnDateSetListener, OnGestureListener{

	private final String TAG = SleepWeek.class.getSimpleName();
	
	/**
	 * Used for its CalcTextSize_2 sizing calls in onCreate, and its static LastPage is set before
	 * the setup page opens.
	 */
	MultiSizeEngine Engine;
	private LinearLayout drawpad;
	private LinearLayout ll_sleepWeekCircle;
	
	/**
	 * Extras of the starting intent. getData reads UserID from it on every load, and each
	 * navigation copies UserName and UserID from it into the next page's bundle.
	 */
	Bundle getBundle;	
	
	/**
	 * Date currently shown. var_month is 1-based: onDateSet adds 1 to the picker's month, and the
	 * picker and chart calls subtract 1 again. onDateSet stores var_dayOFweek with Sunday as 0.
	 */
	public int var_year;
	public int var_month;
	public int var_day;
	public int var_dayOFweek;
	
	private TextView sleepL1Text;
	private TextView sleepWeekC1Text;
	private TextView sleepReachTimeText;
	private TextView sleepTotalTime;
	private TextView sleepTitleText;
	private LinearLayout ll_Face;
	
	private TextView tv_Date;	
	private TextView tv_Day;
	private TextView tv_Week;
	private TextView tv_Month;
	/**
	 * Replaced in onCreate from the bundle date before it is first shown.
	 */
	private String DateStr = "2013-12-27";
	
	private Shared_tool st;
	
	/**
	 * The average split into whole hours and leftover minutes. run_drawCir and the screenshot
	 * handler label the circle with these two, so they must be updated before the circle is
	 * restarted.
	 */
	private int sleepTotalTimeM = 0;
	private int sleepTotalTimeH = 0;
	
	
	private LinearLayout sleepWeekButton;
	private LinearLayout sleepDayButton;
	private LinearLayout sleepMonthButton;
	
	private LinearLayout ll_community;
	private LinearLayout ll_back;
	private LinearLayout ll_homepage_bm;
	private LinearLayout ll_setuppage_bm;
	private LinearLayout ll_date;
	
	/**
	 * Result of the latest getData; its getList feeds the line chart and the screenshot chart. A
	 * new instance replaces it on every date change.
	 */
	private Average avg;
	private String dataReceived;
	
	private SqliteReadWrite dblite;
	
	private ArrayList<Float> list_value = new ArrayList<Float>();
	
	/*draw circle and use Handler*/
	
	private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas canvas = null;
	private PlotCanvas draw = new PlotCanvas(this);
	/**
	 * Progress of the circle animation. run_drawCir adds 10 on each run, and it is set back to 0
	 * when the animation stops or a new date is loaded.
	 */
	private int var_drawCount = 0;
	/**
	 * Created on the main thread in onCreate, so posted runnables run there after the current
	 * event handler returns.
	 */
	private Handler hand_cir;
	private GestureDetector detector;
	
	private SurfaceHolder sfh_cir = null;
	private SurfaceView histogram_cir = null;
	private Canvas canvas_cir = null;
	/**
	 * Week average in minutes from Average.gainSQLDB. After each load it is capped at 480 (8*60).
	 * The values 360 and 480 split it into three grades.
	 */
	private int var_avg = 0;
	/**
	 * Results table passed to every Average built by getData.
	 */
	private String var_tableName = "resultsleepmng";
	
	/**
	 * Preference file and key for the sleep target, stored as text with hours and minutes around a
	 * colon.
	 */
	public final String PREF = "Targetset_PREF";
	public final String PREF_SLEEP = "Targetset_SLEEP";
	
	/*share preference*/
	private int var_targset;
	
	/**
	 * Texts for this page. Index 6 holds xx and yy placeholders for hours and minutes, index 7
	 * only xx for minutes, and 13 to 15 are the three grade messages.
	 */
	Language lang;
	
	/*screen Shot*/
	private AlertDialog dialog;
	private Handler screenShotDialog;
	
	/**
	 * Texts used only as sizing samples, for tv_Date and sleepL1Text.
	 */
	Language langSize_Test;
	
	/*Finish when the Home key is pressed*/
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver(){
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		@Override
		public void onReceive(Context context, Intent intent) {
			// The system sends this broadcast when system dialogs should close. Only the reason
			// value for the home key finishes the page; a missing or other reason is ignored.
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null)
				{
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
					{
						finish();
					}
				}
			}
		}
	};
	
	
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		   // The no-title feature has to be requested before setContentView, which Android
		   // requires.
		   super.onCreate(savedInstanceState);	
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		   setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		   setContentView(R.layout.sleep_week);
		   
		   //Finish when the Home key is pressed
	       IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	       // Registered here and unregistered in onDestroy, so the receiver lives exactly as long
	       // as the activity.
	       registerReceiver(homePressReceiver,homeFilter);
		   
		   getBundle = this.getIntent().getExtras();	
		   //get target value
		   SharedPreferences settings = getSharedPreferences(PREF,MODE_PRIVATE);
		   String sleepTime = settings.getString(PREF_SLEEP, "07:30");
		   // Converts the target text to minutes: "07:30" gives 7*60 + 30 = 450. The text must
		   // contain a colon with a number on each side; otherwise substring or parseInt throws
		   // here and onCreate fails.
		   var_targset = Integer.parseInt(sleepTime.substring(0,sleepTime.indexOf(":")))*60 + Integer.parseInt(sleepTime.substring(sleepTime.indexOf(":")+1,sleepTime.length()));
		   
		   //Set back button
		   ll_back = (LinearLayout) findViewById(R.id.ll_back);
		   ll_back.setOnTouchListener(touch_back);	  
		   
		   ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage_bm);
		   ll_homepage_bm.setOnTouchListener(touch_homepage_bottom);
		   
		   ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage_bm);
		   ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
		   		   
		   //Set date bar
		   ll_date = (LinearLayout) findViewById(R.id.ll_date);
		   // A long press opens the date picker, and the chosen date comes back through onDateSet.
		   ll_date.setOnLongClickListener(longClick_date);
		   
		   /*drawCir use circle view LL*/
		   ll_sleepWeekCircle = (LinearLayout) findViewById(R.id.ll_sleepWeekCircle);
		   // Since this runs on the main thread, run_drawCir also runs on the main thread and
		   // never concurrently with the touch handlers.
		   hand_cir = new Handler();
		   detector = new GestureDetector(this, this);
		   //set sfh & histogram
			histogram_cir = new SurfaceView(this);
			LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// The circle surface fills its container view.
			ll_sleepWeekCircle.addView(histogram_cir, param1);
			
		   /*draw Line Chart*/
			drawpad = (LinearLayout) this.findViewById(R.id.ll_sleepWeekGraph);
			histogram = new SurfaceView(this);
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// The chart surface fills its container; its holder is fetched only in onResume, and
			// drawing waits until that surface exists.
			drawpad.addView(histogram, param);
			
			/*Week Button*/
			sleepWeekButton = (LinearLayout) findViewById(R.id.ll_Week);
			
			/*Day Button*/
			sleepDayButton = (LinearLayout) findViewById(R.id.ll_Day);
			// The week button gets no listener of its own because this page is the week view; it
			// is only repainted as released when day or month is pressed.
			sleepDayButton.setOnTouchListener(touch_sleepDayButton);
			
			/*Month Button*/
			sleepMonthButton = (LinearLayout) findViewById(R.id.ll_Month);
			sleepMonthButton.setOnTouchListener(touch_sleepMonthButton);
			
			/*Community*/
			ll_community = (LinearLayout) findViewById(R.id.ll_community);
			ll_community.setOnTouchListener(touch_community);
		   
			final LinearLayout leftDayButton = (LinearLayout) findViewById(R.id.ll_arrow_left);
			leftDayButton.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// Press only swaps the arrow image; the date moves on release.
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						leftDayButton.setBackgroundResource(R.drawable.homepage_arrow_left_down); 
					}	
					else if (event.getAction() == MotionEvent.ACTION_UP){
						leftDayButton.setBackgroundResource(R.drawable.homepage_arrow_left_up);
						
						int[] arDate = {var_day,var_month,var_year,var_dayOFweek};
						// dateBackward works on the array in place, in the order day, month, year,
						// weekday, so the values are copied back into the fields afterwards; here
						// it steps back one day.
						st.dateBackward(1,arDate);
						var_day = arDate[0];
						var_month = arDate[1];
						var_year = arDate[2];
						var_dayOFweek = arDate[3];
						
						// makeDate's text split on spaces must have at least four parts; parts 1
						// to 3 form the date bar text, with the month part upper-cased.
						String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
						DateStr = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
						tv_Date.setText(DateStr);
						
						// Has to run before the labels and chart below, which read var_avg and
						// avg.
						getData();
						
						// Splits minutes into hours and remainder: 455 gives 455/60 = 7 hours and
						// 455%60 = 35 minutes.
						sleepTotalTimeM = var_avg;
						sleepTotalTimeH = sleepTotalTimeM / 60;
						sleepTotalTimeM = sleepTotalTimeM%60;
						
						// With no whole hours only the minutes template (index 7) is used. For
						// example, 45 minutes shows as 45 minutes and not as 0 hours 45 minutes.
						if (sleepTotalTimeH==0){
							// This local String avg exists only inside the branch; the
							// avg.getList() call below refers again to the Average field.
							String avg = lang.getTextAt(7).toString().replace("xx", String.valueOf(sleepTotalTimeM));
							sleepTotalTime.setText(avg);
						}
						else{
							String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(sleepTotalTimeH)).replace("yy", String.valueOf(sleepTotalTimeM));
							sleepTotalTime.setText(avg);
						}
						
						// The chart takes a 0-based month, hence var_month-1.
						draw.Draw_LineChart_sleepweek(avg.getList(), var_targset, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
						
						// Removing queued runs and zeroing the counter restarts the circle from
						// empty for the new week, instead of letting an earlier animation keep
						// stepping.
						hand_cir.removeCallbacks(run_drawCir);
						var_drawCount = 0;
						hand_cir.post(run_drawCir);
	     		
						// The cap comes after the post, but the posted runnable runs only after
						// this handler returns, so the animation already sees the capped value.
						// For example, 600 becomes 480 and the circle fills to its end.
						if(var_avg > 480){
								var_avg = 480;
							}
								     		
				     	int xsleepTotalTimeM = 8*60-var_avg;
				     	if (var_avg == 0)
				     		xsleepTotalTimeM = 0;
						     	
				     	int xsleepTotalTimeH = xsleepTotalTimeM/60;
				     	xsleepTotalTimeM = xsleepTotalTimeM%60;
				     	
					//Adjust facial expression
				     	
						if (var_avg<360){
							// The grades run as follows. Below 360 minutes (6 hours) gives the
							// first message and face. From 360 to 479 gives the second, and 480
							// gives the third. Because the cap runs first, any longer average also
							// lands in the third grade.
							sleepL1Text.setText(lang.getTextAt(13));
							sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
							ll_Face.setBackgroundResource(R.drawable.face_notgood);}
						else if (var_avg>=360&&var_avg<480){
							sleepL1Text.setText(lang.getTextAt(14));
							ll_Face.setBackgroundResource(R.drawable.face_good);
							sleepL1Text.setTextColor(Color.rgb(238,131,2));}
						else{
							sleepL1Text.setText(lang.getTextAt(15));
							sleepL1Text.setTextColor(Color.rgb(110,183,1));
							ll_Face.setBackgroundResource(R.drawable.face_soso);}					
						}		
					// Returning true for every action keeps the view receiving the move and up
					// events that follow a press.
					return true;
				}
			});
			
			// Mirrors the left arrow, but dateForward moves the date one day ahead before the same
			// reload and redraw.
			final LinearLayout rightDayButton = (LinearLayout) findViewById(R.id.ll_arrow_rigth);
			rightDayButton.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						rightDayButton.setBackgroundResource(R.drawable.homepage_arrow_rigth_down); 
					}	
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						rightDayButton.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
						
						int[] arDate = {var_day,var_month,var_year,var_dayOFweek};
						st.dateForward(1,arDate);
						var_day = arDate[0];
						var_month = arDate[1];
						var_year = arDate[2];
						var_dayOFweek = arDate[3];
						
						String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
						DateStr = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
						tv_Date.setText(DateStr);
						
						
						getData();
						sleepTotalTimeM = var_avg;
						sleepTotalTimeH = sleepTotalTimeM / 60;
						sleepTotalTimeM = sleepTotalTimeM%60; 
						
						if (sleepTotalTimeH==0){
							String avg = lang.getTextAt(7).toString().replace("xx", String.valueOf(sleepTotalTimeM));
							sleepTotalTime.setText(avg);
						}
						else {
							String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(sleepTotalTimeH)).replace("yy", String.valueOf(sleepTotalTimeM));
							sleepTotalTime.setText(avg);
						}
						
						draw.Draw_LineChart_sleepweek(avg.getList(), var_targset, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
						
						hand_cir.removeCallbacks(run_drawCir);
						var_drawCount = 0;
						hand_cir.post(run_drawCir);
	     		
						if(var_avg > 480){
							var_avg = 480;
						}
							     		
			     		int xsleepTotalTimeM = 8*60-var_avg;
			     		if (var_avg == 0)
			     			xsleepTotalTimeM = 0;
					     	
				     	int xsleepTotalTimeH = xsleepTotalTimeM/60;
				     	xsleepTotalTimeM = xsleepTotalTimeM%60;
					     //Adjust facial expression
							
						if (var_avg<360){
							sleepL1Text.setText(lang.getTextAt(13));
							sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
							ll_Face.setBackgroundResource(R.drawable.face_notgood);}
						else if (var_avg>=360&&var_avg<480){
							sleepL1Text.setText(lang.getTextAt(14));
							sleepL1Text.setTextColor(Color.rgb(238,131,2));
							ll_Face.setBackgroundResource(R.drawable.face_good);}
						else{
							sleepL1Text.setText(lang.getTextAt(15));
							sleepL1Text.setTextColor(Color.rgb(110,183,1));
							ll_Face.setBackgroundResource(R.drawable.face_soso);}					
					}		
					return true;
				}
			});
			
			LinearLayout backButton = (LinearLayout) findViewById(R.id.ll_back);
			backButton.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								backHomepage();												
							}
				});
			
			// The listeners set above use Engine, lang and st, which are created only here; they
			// can only fire after onCreate returns, so the objects exist by then. Engine must
			// exist before the sizing calls below.
			Engine = new MultiSizeEngine(this);
			   lang = new Language(CommonData.LANG, "SleepWeek");
			   //for Size Test
			   langSize_Test = new Language(CommonData.LANG, "Size_Test");
			   /*shared function*/
			   st = new Shared_tool(this);
		   
		   // The starting intent must carry these extras. Year, Month (1-based), Day and Week set
		   // the first date shown.
		   var_year = this.getBundle.getInt("Year");
		   var_month = this.getBundle.getInt("Month");
		   var_day = this.getBundle.getInt("Day");
		   var_dayOFweek = this.getBundle.getInt("Week");
		   
		   tv_Date = (TextView) findViewById(R.id.tv_Date);
			  
			  String[] var_showdatetemp= st.makeDate(var_year, var_month, var_day).split(" ");	
				
			  //show the month, day and year parts of the formatted date
			  
			  DateStr = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
		   
		   // The date bar is sized against a sample text, then given its real formatted date.
		   Engine.CalcTextSize_2.SetTextSize(tv_Date, langSize_Test.getTextAt(9), DateStr,0,
					"SWZ721B.TTF");
		   tv_Date.setGravity(Gravity.CENTER);
		   tv_Date.setTextColor(Color.BLACK);
		   
		   sleepL1Text = (TextView) findViewById(R.id.tv_sleepMess);
		   sleepTotalTime = (TextView) findViewById(R.id.tv_sleepWeekC1);
		   sleepTitleText = (TextView) findViewById(R.id.tv_sleepTitle);
		   
		   ll_Face = (LinearLayout) findViewById(R.id.ll_Face);
		   
		   tv_Day = (TextView) findViewById(R.id.tv_Day);
		   tv_Week = (TextView) findViewById(R.id.tv_Week);
		   tv_Month = (TextView) findViewById(R.id.tv_Month);
		   
		   // The three period buttons are sized from the same sample texts with the same font.
		   Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),0,"arial.ttf",1);				
		   tv_Day.setTextColor(Color.WHITE);
		   tv_Day.setGravity(Gravity.CENTER);
		   
		   Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2), "arial.ttf",1);
		   tv_Week.setTextColor(Color.WHITE);
		   tv_Week.setGravity(Gravity.CENTER);
		   
		   Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3), "arial.ttf",1);
		   tv_Month.setTextColor(Color.WHITE);
		   tv_Month.setGravity(Gravity.CENTER); 
		   
		   
		   
		   // Each language branch sizes the message, title and average labels. The branches differ
		   // only in SetTextSize's numeric argument: 10 or 8 for the message, and 5, 6 or 7 for
		   // the average. A language not listed here skips this sizing and keeps the layout's
		   // sizes.
		   if (CommonData.LANG.equals("zhTW")|| CommonData.LANG.equals("ENU")||CommonData.LANG.equals("zhCN") )
		   {
			   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),10,
							"arial.ttf",2);
			   sleepL1Text.setTextColor(Color.BLUE);
			   
			   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
			   sleepTitleText.setTextColor(Color.WHITE);
			   sleepTitleText.setGravity(Gravity.CENTER);
			   
			  // The average label is sized with a sample holding 23 and 59; its real text is
			  // written later, once data is loaded.
			  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
			  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5, "arial.ttf");
			  sleepTotalTime.setTextColor(Color.BLACK);
			  sleepTotalTime.setGravity(Gravity.LEFT);
		   }
			else if (CommonData.LANG.equals("jaJP"))
			{
				Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),10,
						"arial.ttf",2);
				sleepL1Text.setTextColor(Color.BLUE);
				
				Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				sleepTitleText.setTextColor(Color.WHITE);
				sleepTitleText.setGravity(Gravity.CENTER);
				
				String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				sleepTotalTime.setTextColor(Color.BLACK);
				sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("fr"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),10,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");

				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("it"))
			{
				Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),10,
							"arial.ttf",2);
				sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1); 
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 7, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("koKR"))
			{
				// From this branch on the message label uses 8 instead of the 10 used above.
				Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
						"arial.ttf",2);
				sleepL1Text.setTextColor(Color.BLUE);
				
				Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				sleepTitleText.setTextColor(Color.WHITE);
				sleepTitleText.setGravity(Gravity.CENTER);
				
				String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				sleepTotalTime.setTextColor(Color.BLACK);
				sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("de"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("ruRU"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("nl"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("pt"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("es"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("hu"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("pl"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("ro"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 5, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
			else if (CommonData.LANG.equals("uk"))
			{
				   Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26), langSize_Test.getTextAt(26),8,
							"arial.ttf",2);
				   sleepL1Text.setTextColor(Color.BLUE);
				   
				   Engine.CalcTextSize_2.SetTextSize(sleepTitleText,lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf",1);
				   sleepTitleText.setTextColor(Color.WHITE);
				   sleepTitleText.setGravity(Gravity.CENTER);
				   
				  String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(23)).replace("yy", String.valueOf(59));
				  Engine.CalcTextSize_2.SetTextSize(sleepTotalTime, avg, avg, 6, "arial.ttf");
				  sleepTotalTime.setTextColor(Color.BLACK);
				  sleepTotalTime.setGravity(Gravity.LEFT);
			}
		   	
		   	/*draws the charts into bitmaps and saves the screen as a shareable image*/
		   	screenShotDialog = new Handler(){
				public void handleMessage(Message msg){
					if(msg.what ==1){
						ScreenShot scr = new ScreenShot(SleepWeek.this);
						int[] var_lineChart = new int[2];
						int[] var_Cir = new int[2];
						// Screen positions of the two chart containers, used to paint their
						// bitmaps onto the screen capture at the same places.
						drawpad.getLocationOnScreen(var_lineChart);
						ll_sleepWeekCircle.getLocationOnScreen(var_Cir);
						Bitmap bit_lineChart = Bitmap.createBitmap(drawpad.getWidth(),
								drawpad.getHeight(), Config.ARGB_8888);
						Bitmap bit_Cir = Bitmap.createBitmap(ll_sleepWeekCircle.getWidth(),
								ll_sleepWeekCircle.getHeight(), Config.ARGB_8888);
						// The chart is drawn again into its own bitmap, since SurfaceView content
						// is not part of a view's drawing cache.
						scr.Draw_LineChart_sleepweek(avg.getList(), var_targset,
								var_year, var_month-1, var_dayOFweek, var_day, canvas, bit_lineChart);
						// Replays the circle steps onto bit_Cir with the same stop rule as
						// run_drawCir. For var_avg 240 the target is 240/480*270 = 135, so steps 0
						// to 130 are drawn and the loop breaks when var_count reaches 140. At most
						// 28 steps run.
						int var_count = 0;
						for(int var_i =0 ; var_i<=27; var_i++){
							scr.Draw_IntensityCircle_Dynamic(var_count, 
									String.valueOf(sleepTotalTimeH)+lang.getTextAt(5),
									String.valueOf(sleepTotalTimeM)+lang.getTextAt(4),
									canvas_cir, bit_Cir);
							var_count += 10;
							if(((double)var_avg/480)*270 <= var_count)
								break;
						}

						// Captures the whole window's view tree as a bitmap, which is copied into
						// bmOverlay so the charts can be painted over it.
						View content = findViewById(android.R.id.content).getRootView();
						content.setDrawingCacheEnabled(true);
						Bitmap bmp1 = content.getDrawingCache();
						Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
						Canvas canvas = new Canvas(bmOverlay);
						//screen
						canvas.drawBitmap(bmp1, 0, 0, null);
						//linechart
						canvas.drawBitmap(bit_lineChart, var_lineChart[0], var_lineChart[1], null);
						//cir
						canvas.drawBitmap(bit_Cir, var_Cir[0], var_Cir[1], null);
						// frame.top gives the status bar height. The crop starts below it and
						// spans the display width and the rest of the display height.
						Rect frame = new Rect();
					    SleepWeek.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					    int statusBarHeight = frame.top;
				    	int width = getWindowManager().getDefaultDisplay().getWidth();
						Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight,
								width,(getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight));
						try {
							// The stream opens in append mode, so the old file must be deleted
							// first (DeleteFile on touch up). Otherwise the new JPEG would be
							// added after the old bytes. The folder must already exist. Any
							// failure is printed and the file removed, and the dialog is still dismissed.
							FileOutputStream fileOutputStream = new FileOutputStream(
									Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/" +
											"Qilive AvtivityTracker"+"/"+File.separator+"sleep_week.jpg", true);
							bmp3.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
							fileOutputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
							DeleteFile();
						}
							
							// Runs after the try and catch whether or not writing succeeded. It
							// closes the progress dialog that touch_community opened on
							// ACTION_DOWN, so that field must have been set there.
							dialog.dismiss();
					}
				}
			};
	}
	 
	/**
	 * Builds a new Average for the current date in week mode, from the results table and the
	 * bundle's user ID, and keeps its gainSQLDB result as var_avg. Callers then read var_avg and
	 * avg.getList() for labels and chart.
	 */
	private void getData(){
		avg = new Average(var_year, var_month, var_day, var_dayOFweek, "week", getBundle.getString("UserID"), var_tableName, this);		   		   
	   	var_avg = avg.gainSQLDB();
	}
	
	 @Override
     protected void onResume() {
         super.onResume();
         if (sfh != null) return;
         
         /*draw line chart*/
         sfh = histogram.getHolder();
         
         // The callback is added on the first resume only. Loading and drawing wait for surfaceCreated
         // because Draw_LineChart_sleepweek needs the surface.
         sfh.addCallback(new SurfaceHolder.Callback() {
             
             @Override
             public void surfaceDestroyed(SurfaceHolder holder) {
             }
             
             // Runs each time the chart surface is created, so returning after the surface was
             // destroyed loads the data and posts the circle again.
             @Override
             public void surfaceCreated(SurfaceHolder holder) {
             // get data from DB	
             getData();     		
     		sleepTotalTimeM = var_avg;
            sleepTotalTimeH = sleepTotalTimeM / 60;
	 			sleepTotalTimeM = sleepTotalTimeM%60;
	 		
	 		if (sleepTotalTimeH==0){
	 			String avg = lang.getTextAt(7).toString().replace("xx", String.valueOf(sleepTotalTimeM));
	 			sleepTotalTime.setText(avg);
	 		}
			else {
				String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(sleepTotalTimeH)).replace("yy", String.valueOf(sleepTotalTimeM));
				sleepTotalTime.setText(avg);
			}

			if (var_avg<360){
				sleepL1Text.setText(lang.getTextAt(13));
				sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
				ll_Face.setBackgroundResource(R.drawable.face_notgood);
				}
			else if (var_avg>=360&&var_avg<480){
				sleepL1Text.setText(lang.getTextAt(14));
				sleepL1Text.setTextColor(Color.rgb(238,131,2));
				ll_Face.setBackgroundResource(R.drawable.face_good);
				}
			else{
				sleepL1Text.setText(lang.getTextAt(15));
				sleepL1Text.setTextColor(Color.rgb(110,183,1));
				ll_Face.setBackgroundResource(R.drawable.face_soso);
				}
                 draw.Draw_LineChart_sleepweek(avg.getList(), var_targset, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
                 
		     	// Posted before the cap below; as in the arrow handlers, the first run happens
		     	// after this callback returns and sees the capped var_avg.
		     	hand_cir.post(run_drawCir);
		     		
				if(var_avg > 480){
					var_avg = 480;
				}
					     		
		     	int xsleepTotalTimeM = 8*60-var_avg;
		     	if (var_avg == 0)
		     		xsleepTotalTimeM = 0;
				     	
		     	int xsleepTotalTimeH = xsleepTotalTimeM/60;
		     	xsleepTotalTimeM = xsleepTotalTimeM%60;
             }

             @Override
             public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
             }
         });
     }
	 
	 /**
	  * Stops the circle and opens the homepage with the same user and the current date, then
	  * finishes this page.
	  */
	 private void backHomepage(){
		hand_cir.removeCallbacks(run_drawCir);
		
		Intent intent = new Intent();
		 intent.setClass(SleepWeek.this, Homepage.class);
		 Bundle bundle = new Bundle();      		
		 bundle.putString("UserName", getBundle.getString("UserName"));		 
		 bundle.putString("UserID", getBundle.getString("UserID"));
		 bundle.putInt("Year", var_year);
		 bundle.putInt("Month", var_month);
		 bundle.putInt("Day", var_day);
		 bundle.putInt("Week", var_dayOFweek);
		 
		 intent.putExtras(bundle);		
		 // Every page opened from here uses request code 11. Finishing right after leaves only the
		 // new page on the stack.
		 startActivityForResult(intent, 11);
		 overridePendingTransition(R.anim.push_right_in,
		 		R.anim.push_right_out);
		 
		 SleepWeek.this.finish();
	}
	 
	 @Override
	 public void onBackPressed() {
		 	// The super call finishes the activity, and backHomepage then also opens the homepage
		 	// with the current date.
		 	super.onBackPressed();
		 backHomepage();
	 }
	 
		@Override
		protected void onDestroy() {
			super.onDestroy();
			
		     if (homePressReceiver != null)
		    	 unregisterReceiver(homePressReceiver);
		     
		     // Drops queued circle steps so none run once the activity is gone.
		     hand_cir.removeCallbacks(run_drawCir);
		     
		     System.gc();
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			System.gc();
		}
	 
	 
	 /**
	  * monthOfYear is 0-based and is stored 1-based. var_dayOFweek is set to the weekday of the
	  * chosen date.
	  */
	 @Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives Sunday 0 through Saturday 6;
			// a Wednesday gives 4 - 1 = 3.
			var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
			
			
			var_day = dayOfMonth;
			var_month = monthOfYear+1;
			var_year = year;
			  
			  String[] var_showdatetemp= st.makeDate(var_year, var_month, var_day).split(" ");	
				
			  //show the month, day and year parts of the formatted date
			  
			  DateStr = var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
			  tv_Date.setText(DateStr);
			
			getData();
			
			sleepTotalTimeM = var_avg;
			sleepTotalTimeH = sleepTotalTimeM / 60;
			sleepTotalTimeM = sleepTotalTimeM%60;
			
			if (sleepTotalTimeH==0){
				String avg = lang.getTextAt(7).toString().replace("xx", String.valueOf(sleepTotalTimeM));
				sleepTotalTime.setText(avg);
			}
			else {
				String avg = lang.getTextAt(6).toString().replace("xx", String.valueOf(sleepTotalTimeH)).replace("yy", String.valueOf(sleepTotalTimeM));
				sleepTotalTime.setText(avg);
			}
			
			if (var_avg<360){
				sleepL1Text.setText(lang.getTextAt(13));
				sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
				ll_Face.setBackgroundResource(R.drawable.face_notgood);}
			else if (var_avg>=360&&var_avg<480){
				sleepL1Text.setText(lang.getTextAt(14));
				sleepL1Text.setTextColor(Color.rgb(238,131,2));
				ll_Face.setBackgroundResource(R.drawable.face_good);}
			else{
				sleepL1Text.setText(lang.getTextAt(15));
				sleepL1Text.setTextColor(Color.rgb(110,183,1));
				ll_Face.setBackgroundResource(R.drawable.face_soso);}


			draw.Draw_LineChart_sleepweek(avg.getList(), var_targset, var_year,
					var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
			
			// Restarts the circle from empty for the picked date, as the arrow handlers do.
			hand_cir.removeCallbacks(run_drawCir);
			var_drawCount = 0;
			hand_cir.post(run_drawCir);
     		
			if(var_avg > 480){
				var_avg = 480;
			}
				     		
	     	int xsleepTotalTimeM = 8*60-var_avg;
	     	if (var_avg == 0)
	     	xsleepTotalTimeM = 0;
				    	
	     	int xsleepTotalTimeH = xsleepTotalTimeM/60;
	     	xsleepTotalTimeM = xsleepTotalTimeM%60;
		}
	 
	 
	 /**
	  * On release it opens the day view with the same user and date, sliding right. On press it
	  * marks day as pressed and week as released. Other actions are consumed with no effect.
	  */
	 private View.OnTouchListener touch_sleepDayButton = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP){
				hand_cir.removeCallbacks(run_drawCir);
				
				Intent intent = new Intent();
				intent.setClass(SleepWeek.this, SleepDay.class);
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
				
				SleepWeek.this.finish();
			}
			else if (event.getAction() == MotionEvent.ACTION_DOWN){
				sleepDayButton.setBackgroundResource(R.drawable.button_down);
				sleepWeekButton.setBackgroundResource(R.drawable.button_up);
			}
			return true;
		}
	 };
	 
	 /**
	  * Same as the day button but opens the month view and slides left.
	  */
	 private View.OnTouchListener touch_sleepMonthButton = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP){
				hand_cir.removeCallbacks(run_drawCir);
				
				Intent intent = new Intent();
				intent.setClass(SleepWeek.this, SleepMonth.class);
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
				
				SleepWeek.this.finish();
			}
			else if (event.getAction() == MotionEvent.ACTION_DOWN){
				sleepMonthButton.setBackgroundResource(R.drawable.button_down);
				sleepWeekButton.setBackgroundResource(R.drawable.button_up);
			}
			return true;
		}
	 };
	 
	 /**
	  * Press shows the pressed back image; release restores it and returns to the homepage.
	  */
	 private View.OnTouchListener touch_back = new View.OnTouchListener(){
			@Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if(event.getAction() == MotionEvent.ACTION_DOWN){
		        	ll_back.setBackgroundResource(R.drawable.homepage_back_down);
		        }	
				else if (event.getAction() == MotionEvent.ACTION_UP){
					ll_back.setBackgroundResource(R.drawable.homepage_back_up);
					
					backHomepage();
					
				}			
				return true;
		    }
	};	
	
	/**
	 * Release returns to the homepage; press only swaps the bottom bar image.
	 */
	private View.OnTouchListener touch_homepage_bottom = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
            }	
			else if (event.getAction() == MotionEvent.ACTION_UP){	
				
				backHomepage();
				
			}			
			return true;
		}	
	};
	
	/*change to setup page*/
	private View.OnTouchListener touch_setuppage_bottom = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
            }	
			else if (event.getAction() == MotionEvent.ACTION_UP){	
				
				hand_cir.removeCallbacks(run_drawCir);
				
				Intent intent = new Intent();
				// Records this page in the static LastPage before setup opens, so the setup page
				// can tell which page it came from.
				MultiSizeEngine.LastPage = SleepWeek.class;
				intent.setClass(SleepWeek.this, Setuppage.class);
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
				
				SleepWeek.this.finish();
			}			
			return true;
		}	
	};
	
	/*long press on the date bar opens the date picker*/
	private View.OnLongClickListener longClick_date = new View.OnLongClickListener(){

		@Override
		public boolean onLongClick(View v) {
			// The picker takes a 0-based month, hence var_month-1; the chosen date arrives in
			// onDateSet.
			DatePickerDialog dlg = new DatePickerDialog(SleepWeek.this,
					SleepWeek.this,
					var_year,var_month-1,var_day);
			dlg.updateDate(var_year, var_month-1, var_day);
			dlg.show();
			
			return true;
		}
		
	};
		
	/*share a screenshot of this page*/
	private View.OnTouchListener touch_community = new View.OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				// The progress dialog opens on press and is closed by the screenshot handler on
				// release.
				dialog = ProgressDialog.show(SleepWeek.this, lang.getTextAt(10), lang.getTextAt(11));
	        }	
			else if (event.getAction() == MotionEvent.ACTION_UP){	
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				
				// Runs before the screenshot so that the exists check below passes only for a file
				// written just now.
				DeleteFile();
				Message msg = screenShotDialog.obtainMessage(1);
				// A direct call, not a posted message, so the JPEG is written before the intent
				// below is built.
				screenShotDialog.handleMessage(msg);
				
				Intent intent = new Intent();  
		        intent.setAction(Intent.ACTION_SEND);  
		        String[] to = { "share@mail.example" };  
		        intent.putExtra(Intent.EXTRA_EMAIL, to);  
		        intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
		        intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
		        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/" +
						"Qilive AvtivityTracker"+"/"+File.separator+"sleep_week.jpg");  
		        // Attaches the JPEG as a file URI to its absolute path on external storage.
		        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath())); 
		          
		        intent.setType("image/jpeg");  
		        // If writing failed, the catch block deleted the file, so no chooser is shown.
		        if (file.exists())
		        	startActivity(Intent.createChooser(intent, lang.getTextAt(12)));
            }					
			return true;
		}
	};
	
		
	 /**
	  * Draws one step of the circle per run and posts itself again until the target
	  * var_avg/480*270 is reached. For var_avg 480 the target is 270. Steps 0 to 260 are drawn;
	  * after step 260 the counter is 270, so it stops and resets. For var_avg 0 only step 0 is
	  * drawn.
	  */
	 private Runnable run_drawCir = new Runnable()
	 {
		public void run()
		{
			/*draw the circle one step further*/
			draw.Draw_IntensityCircle_Dynamic(var_drawCount, 
					String.valueOf(sleepTotalTimeH)+lang.getTextAt(5),
					String.valueOf(sleepTotalTimeM)+lang.getTextAt(4),
					sfh_cir, histogram_cir, canvas_cir);
			
			/*step by 10, up to 270*/
			var_drawCount += 10;

			if(var_drawCount <=270)
			{
				// Stops once the counter has reached or passed the scaled average, so the last
				// drawn step is the last one below the target.
				if( ((double)(var_avg) / 480 * 270 ) <= var_drawCount )
				{
					var_drawCount = 0;
					// Also drops any other queued copy of this runnable, so no second run
					// continues after the stop.
					hand_cir.removeCallbacks(this);
				}
				else
				hand_cir.post(this);
			}
			else
			{
				// Reached only when the target exceeds 270, that is when var_avg is above 480.
				var_drawCount = 0;
				hand_cir.removeCallbacks(this);
			}
		}
	 };
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity go to the gesture detector, which calls back onFling and
        // the other listener methods.
        return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		// A horizontal move of more than 75 pixels to the right opens the day view, and more than
		// 75 to the left opens the month view. From x=100 to x=200 is +100, so the day view opens.
		// Shorter moves and both velocities are ignored.
		if (event2.getX() - event1.getX() > 75) {
			sleepDayButton.setBackgroundResource(R.drawable.button_down);
			sleepWeekButton.setBackgroundResource(R.drawable.button_up);
			
			hand_cir.removeCallbacks(run_drawCir);
			
			Intent intent = new Intent();
			 intent.setClass(SleepWeek.this, SleepDay.class);
			 Bundle bundle = new Bundle();      		
			 bundle.putString("UserName", getBundle.getString("UserName"));		 
			 bundle.putString("UserID", getBundle.getString("UserID"));
			 bundle.putInt("Year", var_year);
			 bundle.putInt("Month", var_month);
			 bundle.putInt("Day", var_day);
			 bundle.putInt("Week", var_dayOFweek);
			 
				 intent.putExtras(bundle);		
				 startActivityForResult(intent, 11);
			 overridePendingTransition(R.anim.push_right_in,
			 		R.anim.push_right_out);
			 
			 SleepWeek.this.finish();
			 

		} else if (event2.getX() - event1.getX() < -75) {
			sleepMonthButton.setBackgroundResource(R.drawable.button_down);
			sleepWeekButton.setBackgroundResource(R.drawable.button_up);
			
			hand_cir.removeCallbacks(run_drawCir);
			
			Intent intent = new Intent();

			 intent.setClass(SleepWeek.this, SleepMonth.class);
			 Bundle bundle = new Bundle();      		
			 bundle.putString("UserName", getBundle.getString("UserName"));		 
		 
			 bundle.putString("UserID", getBundle.getString("UserID"));
			 bundle.putInt("Year", var_year);
			 bundle.putInt("Month", var_month);
			 bundle.putInt("Day", var_day);
			 bundle.putInt("Week", var_dayOFweek);
			 intent.putExtras(bundle);		
			 startActivityForResult(intent, 11);
			
			 overridePendingTransition(R.anim.push_left_in,
			 		R.anim.push_left_out);
			 
			 SleepWeek.this.finish();
			 
		}
		// Returns true even when the move was too short to switch pages.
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
	
	/**
	 * Removes the shared JPEG path. A missing file simply makes File.delete return false, and the
	 * result is ignored.
	 */
	public void DeleteFile(){
		File folder = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/" +
						"Qilive AvtivityTracker"+"/"+File.separator+"sleep_week.jpg");
						
						folder.delete();
	}
	
}
