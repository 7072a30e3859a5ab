/*
 * Shows one day of sleep results for a user: the starting user and date arrive in the intent
 * extras, readSqliteData fills the chart and text fields, and the screen can step a day at a time,
 * jump to a picked date, or switch to the week, month, home and setup screens by starting them and
 * finishing itself. onCreate wires the buttons and sizes every label per language, but reads no
 * data. readSqliteData first runs from the SurfaceHolder callback added in onResume, once the
 * chart surface exists, and runs again after every date change. The selected date lives in
 * var_year, var_month (1-based) and var_day, while sleep1–sleep4, the sleepTotalTime fields and
 * DateStr are scratch state that each read overwrites. Sharing writes a JPEG of the screen, with
 * the chart pasted in, to external storage and offers it through an ACTION_SEND chooser.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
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
import java.io.IOException;
import java.sql.Date;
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
 * The activity is its own DatePickerDialog listener and GestureDetector listener, so onDateSet and
 * onFling below are the entry points for picked dates and for swipes.
 */
public class SleepDay extends Activity implements DatePickerDialog.OnDateSetListener,GestureDetector.OnGestureListener {

	private LinearLayout ll_back,ll_homepage_bm,ll_setuppage_bm,ll_Face,ll_date,ll_community;
	/**
	 * Chart painter for the SurfaceView; every call hands it the holder and the view to draw on.
	 */
	private PlotCanvas draw = new PlotCanvas(this);
	private ArrayList<Float> list_value = new ArrayList<Float>();
	private TextView tv_Date,sleepReachText,SleepLatencyText,WakeUpLatencyText,interTimeText,EfficiencyText,sleepTotalTimeText,sleepTitleText,sleepEfficiencyText, sleepLatencyText, wakeupDelayText, wakeupTimesText, sleepTimeText,sleepScoreText, sleepLostText, sleepDebtText, sleepL1Text;
	private TextView tv_Day,tv_Week,tv_Month;
	Bundle getBundle;
	/**
	 * The selected day. var_month is treated as 1-based, and var_dayOFweek is 0 for Sunday through
	 * 6 for Saturday when onDateSet sets it. Every navigation handler passes these four on as
	 * Year, Month, Day and Week.
	 */
	public int var_year,var_month,var_day,var_dayOFweek;
	Language lang,langSize_Test;
	private Shared_tool st;
	/**
	 * These fields are captured once at construction from the current time. The month here is
	 * Calendar's 0-based value, unlike var_month, and day_of_week uses the same 0-for-Sunday shift
	 * as onDateSet.
	 */
	GregorianCalendar calendar = new GregorianCalendar();
    public int year=calendar.get(calendar.YEAR);
    public int month=calendar.get(calendar.MONTH);
    public int day=calendar.get(calendar.DATE);
    public int day_of_week=calendar.get(calendar.DAY_OF_WEEK)-1;
    int obj=270;
    /**
     * Holder of the chart surface. It stays null until the first onResume, and that null also
     * records whether the surface callback has been added yet.
     */
    private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas  canvas = null;
	private SurfaceView histogram2 = null;
	private Canvas  canvas2 = null; 
	private SurfaceView histogram3 = null;
	private Canvas  canvas3 = null; 
	private SurfaceView histogram4 = null;
	private Canvas  canvas4 = null;  
	private LinearLayout drawpad; 
	/**
	 * Scratch values shared by readSqliteData and the screenshot handler. Each read overwrites
	 * them, and inside readSqliteData sleep1–sleep3 change meaning: first they hold the night's
	 * stamps, then latency values.
	 */
	private int sleepTotalTimeM1=0,sleepTotalTimeM=0,sleepTotalTimeH=0,sleep1 = 0,sleep2 = 0, sleep3 = 0, sleep4 = 0;
	private LinearLayout sleepWeekButton,sleepMonthButton,sleepDayButton;
	private SqliteReadWrite dblite;
	private Map<String, String> mapArg;
	private String dataReceived;
	private Handler canvasdraw;
	private GestureDetector detector;
	/**
	 * Progress dialog shown while the share image is built. It is created when the community
	 * button is pressed and dismissed by the screenshot handler.
	 */
	private AlertDialog dialog;
	/**
	 * Text-size helper bound to this activity; all label sizing goes through its CalcTextSize_2
	 * member.
	 */
	MultiSizeEngine Engine = new MultiSizeEngine(this);
	/**
	 * Holds the date label shown in tv_Date and, inside readSqliteData, the date strings used for
	 * queries. onCreate replaces the initial value before anything reads it.
	 */
	private String DateStr = "2013-12-27";
	
	/**
	 * Sets up the views and listeners and reads the starting user and date from the extras. No
	 * data is loaded here; that waits for the chart surface in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, because requestWindowFeature throws once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		setContentView(R.layout.sleep_day);
		
		// The extras are required. The Year, Month, Day and Week reads below, and the UserID and
		// UserName reads in every navigation handler, use this bundle without a null check, so
		// starting this activity without extras fails.
		getBundle = this.getIntent().getExtras();
		
		// Listens for system-dialog closes so that a Home press can finish this activity;
		// onDestroy unregisters it.
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homeFilter);

		ll_back = (LinearLayout) findViewById(R.id.ll_back); // back button
		ll_back.setOnTouchListener(touch_back); // 
		ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage_bm); // bottom home page button
		ll_homepage_bm.setOnTouchListener(touch_homepage_bottom); //bottom call home button
		ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage_bm); // bottom setting page button
		ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom); //bottom call setting button
		ll_date = (LinearLayout) findViewById(R.id.ll_date); // date area
		ll_date.setOnLongClickListener(longClick_date); //long press opens the date picker
		
		// Community button: it builds a screenshot and offers it for sending.
		ll_community = (LinearLayout) findViewById(R.id.ll_community);
		ll_community.setOnTouchListener(touch_community);

		// The day tab gets no listener; it only changes image when the week or month tab is
		// pressed.
		sleepDayButton = (LinearLayout) findViewById(R.id.ll_Day);

		sleepWeekButton = (LinearLayout) findViewById(R.id.ll_Week);
		sleepWeekButton.setOnTouchListener(touch_sleepWeekButton);

		sleepMonthButton = (LinearLayout) findViewById(R.id.ll_Month);
		sleepMonthButton.setOnTouchListener(touch_sleepMonthButton);
		
		// Left arrow: it swaps the pressed and released images on down and up, and on release it
		// steps the selected date one day back and reloads.
		final LinearLayout leftDayButton = (LinearLayout) findViewById(R.id.ll_arrow_left);
		leftDayButton.setOnTouchListener(new OnTouchListener(){ //left arrow
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					leftDayButton.setBackgroundResource(R.drawable.homepage_arrow_left_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					leftDayButton.setBackgroundResource(R.drawable.homepage_arrow_left_up);
							// The date goes to Shared_tool packed as {day, month, year, dayOfWeek}
							// and is read back from the same array, so dateBackward is expected to
							// write its result into it. The packing order must match the indices
							// read back.
							int[] arDate = { var_day, var_month, var_year, var_dayOFweek};
							st.dateBackward(1, arDate);
							var_day = arDate[0];
							var_month = arDate[1];
							var_year = arDate[2];
							var_dayOFweek = arDate[3];
							// The label takes tokens 1 to 3 of makeDate's space-separated result,
							// upper-cases the first and puts two spaces after it. A result with
							// fewer than four tokens throws ArrayIndexOutOfBoundsException.
							// onCreate and onDateSet build the label the same way.
							String[] var_showdatetemp=st.makeDate(var_year,var_month,var_day).split(" ");  
							DateStr=var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
							tv_Date.setText(DateStr);
							// The reload runs after the label is set, because readSqliteData then
							// reuses DateStr for its own query strings.
							readSqliteData();
				}
				
				return true;
			}
		});
		
		// Right arrow: the mirror of the left arrow, moving one day forward.
		final LinearLayout rightDayButton = (LinearLayout) findViewById(R.id.ll_arrow_rigth);
		rightDayButton.setOnTouchListener(new OnTouchListener(){ //right arrow
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					rightDayButton.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					rightDayButton.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
						// Same packing as the left arrow, but dateForward moves the date one day
						// ahead.
						int[] arDate = { var_day, var_month, var_year, var_dayOFweek};
						st.dateForward(1, arDate);
						var_day = arDate[0];
						var_month = arDate[1];
						var_year = arDate[2];
						var_dayOFweek = arDate[3];
						String[] var_showdatetemp=st.makeDate(var_year,var_month,var_day).split(" ");  
						DateStr=var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
						tv_Date.setText(DateStr);
						readSqliteData();
				}					
				return true;
			}
		});
		
				LinearLayout backButton = (LinearLayout) findViewById(R.id.ll_back);
				backButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						backHomepage();
					}
		});	
		
		// lang holds this screen's strings; in the duration labels index 12 is the minute unit and
		// index 13 the hour unit. langSize_Test supplies sample strings that are used only as
		// sizing arguments.
		lang = new Language(CommonData.LANG, "SleepDay");
		langSize_Test = new Language(CommonData.LANG, "Size_Test");
		// st must exist before any arrow press, since both arrow handlers call it. It is created
		// here, after the listeners are attached, while onCreate still holds the main thread, so
		// no touch can arrive first.
		st = new Shared_tool(this);
		// The activity itself is the gesture listener, and onTouchEvent feeds it the events.
		detector = new GestureDetector(this, this);
		
		// Missing keys read as 0, which would give an invalid date for makeDate and the queries.
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
		
		tv_Date = (TextView) findViewById(R.id.tv_Date);
		// Initial date label, built the same way as in the arrow handlers.
		String[] var_showdatetemp=st.makeDate(var_year,var_month,var_day).split(" ");  
		DateStr=var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
		// The date label is sized through the engine using a sample string and the font file named
		// in the call.
		Engine.CalcTextSize_2.SetTextSize(tv_Date, langSize_Test.getTextAt(9), DateStr,0, "SWZ721B.TTF");
		tv_Date.setGravity(Gravity.CENTER);
		tv_Date.setTextColor(Color.BLACK);
		
		
		tv_Day = (TextView)findViewById(R.id.tv_Day);

		tv_Week = (TextView)findViewById(R.id.tv_Week);
		
		tv_Month = (TextView) findViewById(R.id.tv_Month);
		

		sleepEfficiencyText = (TextView) findViewById(R.id.tv_sleepReach);//睡眠效率
		sleepReachText = (TextView) findViewById(R.id.sleepReach);
		sleepLatencyText = (TextView) findViewById(R.id.sleepLatency);//入睡潜伏期
		SleepLatencyText = (TextView) findViewById(R.id.tv_sleepLatency);
		wakeupDelayText = (TextView) findViewById(R.id.wakeupDelay);//眠后醒来所时间
		wakeupTimesText = (TextView) findViewById(R.id.wakeupTimes);//觉醒次数
		sleepTotalTimeText = (TextView) findViewById(R.id.sleepTotalTime);
		sleepLostText = (TextView) findViewById(R.id.sleepLost);
		sleepTitleText = (TextView) findViewById(R.id.tv_sleepTitle);
		sleepTimeText = (TextView) findViewById(R.id.tv_sleepTime);
		sleepScoreText = (TextView) findViewById(R.id.tv_sleepScore);
		WakeUpLatencyText = (TextView) findViewById(R.id.tv_WakeUpLatency);
		interTimeText = (TextView) findViewById(R.id.tv_InterTime);
		EfficiencyText = (TextView) findViewById(R.id.tv_Efficiency);
		sleepDebtText = (TextView) findViewById(R.id.tv_sleepDebt);
		sleepL1Text = (TextView) findViewById(R.id.tv_sleepMess);
		// Container whose background shows the face image chosen from the night's total in
		// readSqliteData.
		ll_Face = (LinearLayout) findViewById(R.id.ll_Face);
		
		
		// Per-language sizing. Each branch repeats the same calls on the same views; they differ
		// only in some numeric arguments and, for it and de, in the first text of the title call.
		// A language code not listed matches no branch, and those views keep their layout
		// defaults.
		if(CommonData.LANG.equals("jaJP")||(CommonData.LANG.equals("zhTW"))||(CommonData.LANG.equals("ENU"))||(CommonData.LANG.equals("zhCN"))){
		
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),0,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			//睡眠效率
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),6,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),1,"arial.ttf");
			// The debt label is forced to one line so the sized text does not wrap.
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();
			
			//睡眠指导
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),8,"arial.ttf");
			
			
			//睡眠时长
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),3,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			

			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),3,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);

			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}
		else if(CommonData.LANG.equals("fr")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),0,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			//睡眠效率
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),1,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),1,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();	
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			//觉醒时间
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),3,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),-5,"arial.ttf",4);
			
			
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		
		}else if(CommonData.LANG.equals("it")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),0,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			//睡眠效率
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText,langSize_Test.getTextAt(1), lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),1,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),4,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();	
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			//觉醒时间
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),3,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),-3,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("koKR")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),0,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),8,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();					
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26), 8 ,"arial.ttf");
			
			//觉醒时间
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),3,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),-1 ,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		
		}else if(CommonData.LANG.equals("de")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);

			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(1),lang.getTextAt(0),-9,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),1,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),8,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();	
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			//觉醒时间
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),3,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),-1,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("ruRU")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),6,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),8,"arial.ttf");
			
			
			//睡眠时长
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),1,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("nl")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),6,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),8,"arial.ttf");
			
			
			//睡眠时长
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}
		else if(CommonData.LANG.equals("pt")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),5,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			
			//睡眠时长
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("es")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),5,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			
			//睡眠时长
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("ro")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),5,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			//睡眠时长 
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("pl")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),-4,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			//睡眠时长 
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("hu")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),0,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),1,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),-2,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			
			//睡眠时长 
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}else if(CommonData.LANG.equals("uk")){
			Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(1),1,"arial.ttf",1);
			tv_Day.setTextColor(Color.WHITE);
			tv_Day.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(2),"arial.ttf",1);
			tv_Week.setTextColor(Color.WHITE);
			tv_Week.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(3),"arial.ttf",1);
			tv_Month.setTextColor(Color.WHITE);
			tv_Month.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTitleText, lang.getTextAt(0),lang.getTextAt(0),-7,"arial.ttf");
			sleepTitleText.setTextColor(Color.WHITE);
			sleepTitleText.setGravity(Gravity.CENTER);
			
			Engine.CalcTextSize_2.SetTextSize(sleepTimeText,""+lang.getTextAt(4),""+lang.getTextAt(4),2,"arial.ttf",2);
			sleepTimeText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepScoreText,""+lang.getTextAt(5),"arial.ttf",2);
			sleepScoreText.setTextColor(Color.WHITE);
			Engine.CalcTextSize_2.SetTextSize(sleepReachText,lang.getTextAt(5),"arial.ttf",2);
			sleepReachText.setTextColor(Color.WHITE);
			sleepReachText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepEfficiencyText,""+lang.getTextAt(4),"arial.ttf",2);
			sleepEfficiencyText.setTextColor(Color.WHITE);
			//睡眠债
			Engine.CalcTextSize_2.SetTextSize(sleepDebtText, langSize_Test.getTextAt(40),lang.getTextAt(10),5,"arial.ttf");
			sleepDebtText.setTextColor(Color.BLACK);
			sleepDebtText.setSingleLine();				
			Engine.CalcTextSize_2.SetTextSize(sleepL1Text, langSize_Test.getTextAt(26),langSize_Test.getTextAt(26),7,"arial.ttf");
			//睡眠时长 
			Engine.CalcTextSize_2.SetTextSize(sleepLostText, " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12), " 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12),0,"arial.ttf",4);
			sleepLostText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(sleepTotalTimeText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepTotalTimeText.setTextColor(Color.WHITE);
			sleepTotalTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(sleepLatencyText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			sleepLatencyText.setTextColor(Color.WHITE);
			sleepLatencyText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupDelayText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupDelayText.setTextColor(Color.WHITE);
			wakeupDelayText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(wakeupTimesText,(" 23 "+lang.getTextAt(13)+" 59 "+lang.getTextAt(12)), "arial.ttf",2);
			wakeupTimesText.setTextColor(Color.WHITE);
			wakeupTimesText.setGravity(Gravity.CENTER);
			
			//入睡潜伏期
			Engine.CalcTextSize_2.SetTextSize(SleepLatencyText, "  "+lang.getTextAt(7),"    "+lang.getTextAt(6),0,"arial.ttf",4);
			SleepLatencyText.setTextColor(Color.BLACK);
			Engine.CalcTextSize_2.SetTextSize(WakeUpLatencyText, "  "+lang.getTextAt(7),"arial.ttf",4);
			WakeUpLatencyText.setTextColor(Color.BLACK);
			
			Engine.CalcTextSize_2.SetTextSize(interTimeText, ""+lang.getTextAt(8),"arial.ttf",4);
			interTimeText.setTextColor(Color.BLACK);
			interTimeText.setGravity(Gravity.CENTER);
			Engine.CalcTextSize_2.SetTextSize(EfficiencyText, ""+lang.getTextAt(9),"arial.ttf",4);
			EfficiencyText.setTextColor(Color.BLACK);
		}
		
	
		// The chart is a SurfaceView created in code and stretched to fill drawpad. Its holder
		// callback, added in onResume, triggers the first data load.
		drawpad = (LinearLayout) findViewById(R.id.drawpad1);
		histogram = new SurfaceView(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		drawpad.addView(histogram, param);
	}
	
	//读取Sqlite的数据以供显示
	void readSqliteData(){


		// Loads and shows one day in two lookups: the night record by time window, then the
		// efficiency record by date. DateStr changes role here, from display label to query date.
		// If the first lookup succeeds, DateStr is replaced by the record's own recordDate, so the
		// second lookup follows the matched record rather than the computed date.
		DateStr = st.makeSQLDateFormat(var_year,var_month,var_day);
		
		//计算时间
		Calendar  tacalendar = Calendar.getInstance();
		// Calendar months are 0-based while var_month is 1-based, hence the -1. Anchoring at
		// 12:00:00 makes the window end at noon of the selected day, and the division by 1000
		// drops the leftover milliseconds.
		tacalendar.set(var_year, var_month-1, var_day, 12, 0, 0);
		long searchTime1 = tacalendar.getTimeInMillis();
		searchTime1/=1000;
		// The window covers the 24 hours before that noon: for a noon stamp t in seconds, the
		// bounds are t and t - 86400.
		long searchTime2 = searchTime1-86400;

		mapArg=new HashMap<String, String>();
		
		//睡眠时长
		mapArg.put("table", "resultsleepmng");
		mapArg.put("u_id", getBundle.getString("UserID"));
		// The key named recorddateStart carries the later bound (selected day's noon) and
		// recorddateEnd the earlier one.
		mapArg.put("recorddateStart", "" + searchTime1);
		mapArg.put("recorddateEnd", "" + searchTime2);
		dblite=new SqliteReadWrite();
		// resultsleepmngDB returns JSON array text; the parsing below uses only its first element.
		dataReceived=dblite.resultsleepmngDB(mapArg,SleepDay.this);        
		
		
		try {
			// The first element of the returned JSON array is used as the day's record. An empty
			// array throws a JSONException here, and the day is then shown as empty.
			JSONArray jsonArray = new JSONArray(dataReceived);
			// 在记录中取出数据
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// Overwrites DateStr with the stored date, and the efficiency lookup below uses that
			// value.
			DateStr = jsonObject.getString("recordDate");
			// The four stamps are epoch seconds (they are multiplied by 1000 before formatting) in
			// the order on bed, asleep, awake, off bed. The chart segments are the gaps between
			// consecutive stamps.
			sleep1 = Integer.valueOf(jsonObject.getString("onbedTime"));//睡眠开始
			sleep2 = Integer.valueOf(jsonObject.getString("sleepTime"));	
			sleep3 = Integer.valueOf(jsonObject.getString("wakeupTime"));
			sleep4 = Integer.valueOf(jsonObject.getString("offbedTime"));
			
			// sleepTotalTime is in minutes: 450 splits into 7 and 30, shown with the hour and
			// minute texts. Under an hour only the minutes part is shown, so 45 gives 45 and the
			// minute text.
			sleepTotalTimeM1 = Integer.valueOf(jsonObject.getString("sleepTotalTime"));
			sleepTotalTimeH = sleepTotalTimeM1 / 60;
			sleepTotalTimeM = sleepTotalTimeM1 % 60;
			if (sleepTotalTimeH == 0) {
				sleepTotalTimeText.setText(sleepTotalTimeM+" "+lang.getTextAt(12));
			} else {
				sleepTotalTimeText.setText(sleepTotalTimeH+" "+lang.getTextAt(13)+" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			}
			//睡眠率
			int sleepArrayInt=sleepTotalTimeM1*100/480;
			// The percentage is the share of a fixed 480-minute goal by integer division: 420
			// minutes gives 42000/480 = 87 (87.5 truncated). A longer night, such as 540 giving
			// 112, is clamped to 100.
			if(sleepArrayInt>100)sleepArrayInt=100;
			sleepReachText.setText(sleepArrayInt+ "%");
			
			// An on-bed stamp of 0 counts as no recorded night, and the chart is drawn with fixed
			// axis labels and three empty segments.
			if(sleep1 ==0){

					draw.Draw_Histogram_sleepday("12:00AM", "09:00AM", 0,  0, 0, sfh, histogram, canvas);

			}else{
				// "hh" gives hours 01–12, and the English locale keeps the AM/PM marker in English
				// whatever the device language is. For example, 23:15 formats as "11:15 PM".
				SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
				// The long multiply avoids int overflow, since a stamp of 1,500,000,000 seconds
				// times an int 1000 would exceed 2,147,483,647. Segment lengths are plain
				// differences of the stamps, so they are in seconds, and any one is negative if
				// its stamps are out of order.
				draw.Draw_Histogram_sleepday(sdf.format(new Date(sleep1*1000L)), sdf.format(new Date(sleep4*1000L)),
						sleep2 - sleep1,sleep3 - sleep2,sleep4 - sleep3, sfh, histogram, canvas);				
			}
			
			
			// The shortfall against the same 480-minute goal overwrites sleepTotalTimeM1: 420
			// gives 60, shown as 1 and 0 with the hour and minute texts. A total above 480, or
			// exactly 0, shows as 0.
			if(Integer.valueOf(jsonObject.getString("sleepTotalTime"))>480)sleepTotalTimeM1=0;
			else if(Integer.valueOf(jsonObject.getString("sleepTotalTime"))==0)sleepTotalTimeM1=0;
			else sleepTotalTimeM1=480-Integer.valueOf(jsonObject.getString("sleepTotalTime"));
			// Same hours and minutes split as the total above.
			sleepTotalTimeH = sleepTotalTimeM1 / 60;
			sleepTotalTimeM = sleepTotalTimeM1 % 60;
			if (sleepTotalTimeH == 0) {
				// Unlike sleepTotalTimeText, no spaces are inserted here, so each number and its
				// unit text are joined directly.
				sleepLostText.setText(sleepTotalTimeM+ lang.getTextAt(12));
			} else {
				sleepLostText.setText(sleepTotalTimeH+ lang.getTextAt(13) + sleepTotalTimeM + lang.getTextAt(12));
			}
			
			// Three bands choose the message, face and colour. Below 360 minutes, including a 0
			// total: text 11 with face_notgood. From 360 to 479: text 17 with face_good. From 480
			// on: text 18 with face_soso. For example, 400 falls in the middle band.
			if(Integer.valueOf(jsonObject.getString("sleepTotalTime"))<360){
				sleepL1Text.setText(lang.getTextAt(11));
				ll_Face.setBackgroundResource(R.drawable.face_notgood);
				sleepL1Text.setTextColor(Color.rgb(2, 14, 130));
			}
			else if(Integer.valueOf(jsonObject.getString("sleepTotalTime"))>=360&&Integer.valueOf(jsonObject.getString("sleepTotalTime"))<480){
				//睡眠不足
				sleepL1Text.setText(lang.getTextAt(17));
				ll_Face.setBackgroundResource(R.drawable.face_good);
				sleepL1Text.setTextColor(Color.rgb(238, 131, 2));
			}
			else{
				//睡眠过多
				sleepL1Text.setText(lang.getTextAt(18));
				ll_Face.setBackgroundResource(R.drawable.face_soso);
				sleepL1Text.setTextColor(Color.rgb(110, 183, 1));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Clears the stamps and total so nothing from a previously shown day survives, blanks
			// the text fields and face, and draws the same empty chart as the sleep1 == 0 case.
			sleep1 = sleep2 = sleep3 = sleep4 = 0;
			sleepTotalTimeM1 = 0;
			sleepTotalTimeText.setText("0 "+lang.getTextAt(12));
			sleepReachText.setText("0%");
			sleepLostText.setText("0"+lang.getTextAt(12));
			sleepL1Text.setText("");
			ll_Face.setBackgroundResource(0);
			draw.Draw_Histogram_sleepday("12:00AM", "09:00AM", 0,  0, 0, sfh, histogram, canvas);
		}
		
		//睡眠质量
		mapArg = new HashMap<String, String>();
		// The second lookup matches the exact record date rather than a time window. It runs
		// whether or not the first lookup found a record, using DateStr as left above.
		mapArg.put("table", "resultsleepeffi");
		mapArg.put("u_id", getBundle.getString("UserID"));
		mapArg.put("recorddate", DateStr);
		dblite = new SqliteReadWrite();
		dataReceived = dblite.readDb(mapArg, SleepDay.this);
		try {
			JSONArray jsonArray = new JSONArray(dataReceived);
			// 在记录中取出数据
			JSONObject jsonObject = jsonArray.getJSONObject(0);

			// sleep1–sleep3 are reused here for latency, wake-up delay and wake-up count, so after
			// this method they no longer hold the night's stamps. The screenshot handler reads the
			// stamps again rather than relying on these fields.
			sleep1 = Integer.valueOf(jsonObject.getString("sleepLatency"));
			sleep2 = Integer.valueOf(jsonObject.getString("wakeupDelay")); 
			sleep3 = Integer.valueOf(jsonObject.getString("wakeupTimes"));
			//睡眠率
			sleepEfficiencyText.setText(jsonObject.getString("sleepEfficiency")+"%");
			
			// Each of the three values goes through the same minutes-to-hours split with a leading
			// space: 75 gives 1 and 15. Values under 60 show only the minutes.
			sleepTotalTimeM1 = sleep1;
			sleepTotalTimeH = sleepTotalTimeM1 / 60;
			sleepTotalTimeM = sleepTotalTimeM1 % 60;
			if (sleepTotalTimeH == 0) {
				sleepLatencyText.setText(" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			} else {
				sleepLatencyText.setText(" "+sleepTotalTimeH+" "+lang.getTextAt(13)+" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			}
			
			sleepTotalTimeM1 = sleep2;
			sleepTotalTimeH = sleepTotalTimeM1 / 60;
			sleepTotalTimeM = sleepTotalTimeM1 % 60;
			if (sleepTotalTimeH == 0) {
				wakeupDelayText.setText(" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			} else {
				wakeupDelayText.setText(" "+sleepTotalTimeH+" "+lang.getTextAt(13)+" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			}
			
			sleepTotalTimeM1 = sleep3;
			sleepTotalTimeH = sleepTotalTimeM1 / 60;						
			sleepTotalTimeM = sleepTotalTimeM1 % 60;
			if (sleepTotalTimeH == 0) {
				wakeupTimesText.setText(" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			} else {
				wakeupTimesText.setText(" "+sleepTotalTimeH+" "+lang.getTextAt(13)+" "+sleepTotalTimeM+" "+lang.getTextAt(12));
			}

		} catch (JSONException e) {
			// When this record is absent, only the trace is printed. The latency, delay and count
			// fields keep whatever text they had, whereas the first lookup resets its fields.
			e.printStackTrace();
		}
	}
	
	/**
	 * Data loading is tied to the chart surface, so reads and drawing happen only once the surface
	 * exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The null check adds the callback only once. surfaceCreated still fires each time the
		// surface is rebuilt, as when the activity returns to the foreground, so the day is read
		// and drawn again then.
		if (sfh == null) {
		sfh = histogram.getHolder();
		sfh.addCallback(new Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// The first read of the day happens here, not in onCreate.
				readSqliteData();
			}
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
		}
	
	}

	/**
	 * Week tab: on release it opens the week view with the current user and the date now selected
	 * here, so arrow and picker changes carry over. This activity then finishes instead of staying
	 * under the week view.
	 */
	private View.OnTouchListener touch_sleepWeekButton = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
						Intent intent = new Intent();
						intent.setClass(SleepDay.this, SleepWeek.class);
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
						finish();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// On press the tab images swap, showing the week tab pressed and the day tab
				// released, before the switch happens on release.
				sleepWeekButton
						.setBackgroundResource(R.drawable.button_down);
				sleepDayButton.setBackgroundResource(R.drawable.button_up);
			}
			return true;
		}
	};

	/**
	 * Month tab: the same flow as the week tab, opening the month view with the same extras.
	 */
	private View.OnTouchListener touch_sleepMonthButton = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent intent = new Intent();
					intent.setClass(SleepDay.this, SleepMonth.class);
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
					finish();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				sleepMonthButton.setBackgroundResource(R.drawable.button_down);
				sleepDayButton.setBackgroundResource(R.drawable.button_up);
			}
			return true;
		}
	};


	
	/**
	 * Draws the chart with fixed axis labels and fixed segment lengths of 320, 800 and 320 instead
	 * of stored data.
	 */
	private Runnable Data_draw = new Runnable() {
		public void run() {
			draw.Draw_Histogram_sleepday(
					"12:00AM","09:00AM",320, 800, 320,
					sfh, histogram, canvas);
		}
	};

	/**
	 * Back arrow: pressed image on down; on release, the released image and a return to the home
	 * page. Returning true consumes the whole gesture.
	 */
	private View.OnTouchListener touch_back = new View.OnTouchListener() { // touch event for the back button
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

	/**
	 * Only the pressed image is set. On release the activity leaves for the home page, so the
	 * image is never reset.
	 */
	private View.OnTouchListener touch_homepage_bottom = new View.OnTouchListener() { // touch event for the bottom home button
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				backHomepage();
			}

			return true;
		}
	};

	/**
	 * Setup button: opens the setup page with the same user and date extras as the other screens,
	 * then finishes.
	 */
	private View.OnTouchListener touch_setuppage_bottom = new View.OnTouchListener() { // touch event for the bottom setting button
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent();
				intent.setClass(SleepDay.this, Setuppage.class);
				// Before the setup page starts, this class is stored in the static
				// MultiSizeEngine.LastPage.
				MultiSizeEngine.LastPage = SleepDay.class;
				Bundle bundle = new Bundle();

				// 保存personInfo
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
				finish();
			}
			return true;
		}
	};
	
	/**
	 * Long press on the date area opens a date picker on the selected day. The chosen date comes
	 * back through onDateSet on this activity.
	 */
	private OnLongClickListener longClick_date = new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
            // The picker takes a 0-based month, hence var_month - 1.
            DatePickerDialog dlg = new DatePickerDialog(SleepDay.this, SleepDay.this, var_year, var_month-1, var_day);
           
            dlg.updateDate(var_year, var_month-1, var_day);
            dlg.show();
			return true;
		}
	};

	//屏幕截图
	private Handler screenShotDialog = new Handler() {
		// Builds the image to share. The community touch handler calls it directly rather than
		// posting a message, so it runs synchronously, and the file exists or has been removed by
		// the time the send step checks. Only message code 1 does anything.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ScreenShot scr = new ScreenShot(SleepDay.this);
				int[] var_sleep = new int[2];
				// The chart container's screen position is used later to paste the redrawn chart
				// at the same place in the full-window capture. The blank bitmap matches the
				// container's current size; a width or height of 0 would make createBitmap throw.
				drawpad.getLocationOnScreen(var_sleep);
				Bitmap bit_sleep = Bitmap.createBitmap(drawpad.getWidth(),
						drawpad.getHeight(), Config.ARGB_8888);
				

				// The night is looked up again by exact record date through readDb, not by time
				// window, because sleep1–sleep4 may hold other values after readSqliteData. On
				// success the total-time label is rewritten as well.
				DateStr = st.makeSQLDateFormat(var_year,var_month,var_day);
				mapArg = new HashMap<String, String>();
				
				//睡眠时长
				mapArg.put("table", "resultsleepmng");
				mapArg.put("u_id", getBundle.getString("UserID"));
				mapArg.put("recorddate", DateStr);
				dblite = new SqliteReadWrite();
				dataReceived = dblite.readDb(mapArg, SleepDay.this);
				try {
					JSONArray jsonArray = new JSONArray(dataReceived);
					// 在记录中取出数据
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					sleep1 = Integer.valueOf(jsonObject.getString("onbedTime"));//睡眠开始
					sleep2 = Integer.valueOf(jsonObject.getString("sleepTime"));	
					sleep3 = Integer.valueOf(jsonObject.getString("wakeupTime"));
					sleep4 = Integer.valueOf(jsonObject.getString("offbedTime"));
					
					sleepTotalTimeM1 = Integer.valueOf(jsonObject.getString("sleepTotalTime"));
					sleepTotalTimeH = sleepTotalTimeM1 / 60;
					sleepTotalTimeM = sleepTotalTimeM1 % 60;
					if (sleepTotalTimeH == 0) {
						sleepTotalTimeText.setText(sleepTotalTimeM+" "+lang.getTextAt(12));
					} else {
						sleepTotalTimeText.setText(sleepTotalTimeH+" "+lang.getTextAt(13)+" "+sleepTotalTimeM+" "+lang.getTextAt(12));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// On failure only sleep1 is zeroed, which selects the empty chart below; the
					// other stamps go unused in that case.
					sleep1 = 0;
				}

				//睡眠率
				int sleepArrayInt=sleepTotalTimeM1*100/480;
				// Same 480-minute percentage and clamp as in readSqliteData.
				if(sleepArrayInt>100)sleepArrayInt=100;
				sleepReachText.setText(sleepArrayInt+ "%");

				
				// The same empty-or-real choice as in readSqliteData, but ScreenShot draws the
				// chart into bit_sleep instead of onto the SurfaceView.
				if(sleep1 ==0){
					scr.Draw_Histogram_sleepday("12:00AM", "09:00AM", 0,  0, 0, canvas, bit_sleep);
				}else{
					SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",Locale.ENGLISH);
					scr.Draw_Histogram_sleepday(sdf.format(new Date(sleep1*1000L)), sdf.format(new Date(sleep4*1000L)),
							sleep2 - sleep1,sleep3 - sleep2,sleep4 - sleep3, canvas,bit_sleep);			
				}

				// A SurfaceView draws on its own surface, so the root view's drawing cache holds
				// the window without the chart. bit_sleep is therefore pasted over it at the
				// drawpad's screen coordinates.
				View content = findViewById(android.R.id.content).getRootView(); 
							content.setDrawingCacheEnabled(true);
							Bitmap bmp1 = content.getDrawingCache();

							// bmOverlay takes the cache's size and config. The cache is drawn
							// first and the chart on top, so the chart wins where they overlap.
							Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
							 Canvas canvas = new Canvas(bmOverlay);
								canvas.drawBitmap(bmp1, 0, 0, null);
								canvas.drawBitmap(bit_sleep, var_sleep[0], var_sleep[1], null);
								Rect frame = new Rect();
					  		  	// The top edge of the visible display frame is used as the status
					  		  	// bar height.
					  		  	SleepDay.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					  		  	int statusBarHeight = frame.top;
					  		  	
					  		  	int width = getWindowManager().getDefaultDisplay().getWidth();
				
							// Crops off the status bar. On a display 1280 pixels high with a top
							// of 50, rows 50 to 1279 are kept, 1230 in all, across the full
							// display width.
							Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight, width, getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight);

							  			// The stream opens in append mode, so a clean image
							  			// depends on the touch handler deleting sleep_day.jpg
							  			// before calling this handler. Otherwise a new JPEG would
							  			// follow the old one in the same file.
							  			try {
							  				// The file sits in the "Qilive AvtivityTracker" folder on
							  				// external storage. The same path is built in
							  				// DeleteFile and in the share handler, so all three
							  				// must change together.
							  				FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "sleep_day.jpg", true);
							  				try {
							  				// JPEG at quality 80. A false return from compress
							  				// becomes an IOException so it takes the same cleanup
							  				// path as a write error, and the inner finally closes
							  				// the stream either way.
							  				boolean written = bmp3.compress(    
							  						Bitmap.CompressFormat.JPEG, 80   ,  								 outputStream);   
								   
								                        if (!written) throw new IOException();
								                        } finally {
								                        outputStream.close();  
								                        }
								                } catch    (Exception    e)    {  
								                    e.printStackTrace();  
								                    // Any failure, including a stream that cannot be
								                    // opened, deletes the file so a partial image is
								                    // never offered. The send step then finds no file
								                    // and shows no chooser.
								                    DeleteFile();
								                }                  										
									 // dialog is the progress dialog opened on press in
									 // touch_community. It is dismissed whether or not the image
									 // was written.
									 dialog.dismiss(); 
				
			}
		}
	};
		
	
	 /**
	  * Unregisters the receiver registered in onCreate. The field is final and initialised, so the
	  * check always passes.
	  */
	 @Override
	 protected void onDestroy() {
	  super.onDestroy();
	  if (homePressReceiver != null) {
	    this.unregisterReceiver(homePressReceiver);
	  }
	 	System.gc();
	 }
	 
	 /**
	  * onStop only adds a System.gc request after the framework stop; nothing here depends on a
	  * collection actually running.
	  */
	 @Override
		protected void onStop() {
			super.onStop();
			 System.gc();
		}
	 
	 /**
	  * Finishes this activity when the system closes dialogs because Home was pressed, so the day
	  * view is not left in the background.
	  */
	 private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		  
		  final String SYSTEM_DIALOG_REASON_KEY = "reason";
		  final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		  
		  @Override
		  public void onReceive(Context context, Intent intent) {
		   String action = intent.getAction();
		   if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
		    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
		    // The reason extra may be absent, hence the null check. Only the value homekey acts,
		    // and other reasons are ignored.
		    if (reason != null) {
		     if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
		      // home
		      finish();
		     }
		    }
		   }
		  }
		 };


	/**
	 * Returns to Homepage with the current user and selected date, using the right-slide
	 * animations (the opposite of the left slide used by the forward screens), then finishes this
	 * activity.
	 */
	private void backHomepage() {
		Intent intent = new Intent();// 图表界面返回
		intent.setClass(SleepDay.this, Homepage.class);
		Bundle bundle = new Bundle();

		// 保存personInfo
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
	 * Back goes to the home page instead of whatever screen lies below; backHomepage already
	 * finishes this activity before the super call runs.
	 */
	public void onBackPressed() {
		backHomepage();
		super.onBackPressed();
	};
	
	/**
	 * Builds a label from the same makeDate tokens as the arrows and onDateSet, but joins the
	 * first two tokens with no space instead of two.
	 */
	private String showDay(){
		String[] var_showdatetemp=st.makeDate(var_year,var_month,var_day).split(" ");  
		return (var_showdatetemp[1].toUpperCase()+var_showdatetemp[2]+" "+var_showdatetemp[3]);
	}
	
	/**
	 * Picker callback: stores the picked date in the 1-based fields, refreshes the label and
	 * reloads the day.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6; a
		// Wednesday gives 4 - 1 = 3. The picker's month is 0-based, which suits the
		// GregorianCalendar constructor here and needs month + 1 for var_month.
		var_dayOFweek = new GregorianCalendar(year, month, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		var_day=dayOfMonth;
		var_month=month+1;
		var_year=year;
		String[] var_showdatetemp=st.makeDate(var_year,var_month,var_day).split(" ");  
		DateStr=var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
		tv_Date.setText(DateStr);
		readSqliteData();
	}
	
	 /**
	  * Removes the share image if present. File.delete returns false when there is nothing to
	  * delete, so this is called before writing and after a failed write.
	  */
	 public void DeleteFile(){
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "sleep_day.jpg");
			file.delete();
		}

	  /**
	   * Community button: on press it shows the progress dialog; on release it rebuilds
	   * sleep_day.jpg and, if the file exists, opens a send chooser with it.
	   */
	  private OnTouchListener touch_community = new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					ll_community.setBackgroundResource(R.drawable.homepage_community_down);
					// The dialog opens on press so it is showing while the image is built on
					// release; its title and message are texts 14 and 15.
					dialog = ProgressDialog.show(SleepDay.this, lang.getTextAt(14), lang.getTextAt(15));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ll_community.setBackgroundResource(R.drawable.homepage_community_up);
					
					// The old image is deleted first, because the handler writes in append mode
					// and the exists() check below must not find a file left from an earlier
					// share.
					DeleteFile();
				
					 // A direct call, so the image is complete (or deleted) before the intent
					 // below is built.
					 screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
				// Send intent carrying a fixed recipient, subject and body text, with the image
				// attached.
				Intent   intent=new   Intent(Intent.ACTION_SEND);  
	        	String[] to =new String[]{"user@mail.example"};  
	        	intent.putExtra(Intent.EXTRA_EMAIL,to);  
	        	intent.putExtra(Intent.EXTRA_SUBJECT, "Sample Fitness App");  
	        	intent.putExtra(Intent.EXTRA_TEXT, "Sample Fitness App"); 
	        	File    file    =    new    File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "sleep_day.jpg");  
	        	intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));  
	        	intent.setType("image/jpeg");  
	        	// The chooser, titled with text 16, appears only if the image was written; after a
	        	// failed write nothing is sent.
	        	if (file.exists()) startActivity(Intent.createChooser(intent, lang.getTextAt(16))); 

				}
				return true;
			}
		};
		
		/**
		 * Only touches that no child view consumes reach the activity, and the button touch
		 * listeners here return true, so a swipe must start outside those buttons.
		 */
		@Override
	    public boolean onTouchEvent(MotionEvent event){
	       return detector.onTouchEvent(event);
	    }
		
		/**
		 * onDown returns false and the other callbacks do nothing; only onFling acts.
		 */
		public boolean onDown(MotionEvent e) {
			return false;
		}
		public void onShowPress(MotionEvent e) {
		}
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}
		public void onLongPress(MotionEvent e) {
		}	
		
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Only the horizontal travel matters; vertical distance and velocity are ignored.
			float x = e2.getX() - e1.getX();
			// Only a right-to-left swipe longer than 75 pixels counts. A swipe from x 300 to x 200
			// gives -100 and opens the week view with the same extras as the week tab;
			// left-to-right and shorter swipes are ignored. The method returns true either way.
			if (x < -75 ) {
				sleepWeekButton.setBackgroundResource(R.drawable.button_down);
				sleepDayButton.setBackgroundResource(R.drawable.button_up);
				Intent intent = new Intent();
				intent.setClass(SleepDay.this, SleepWeek.class);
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
				finish();
			}
			return true;
		}
}
