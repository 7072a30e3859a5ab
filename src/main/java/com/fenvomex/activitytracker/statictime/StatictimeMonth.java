/*
 * Shows one user's month statistics around a selected date. Average loads a value and a list,
 * which draw a line chart and an animated intensity circle on two SurfaceViews, plus a rating face
 * and a comment chosen from four bands of that value. onCreate must run its setup steps in order,
 * and onResume then hooks the surfaces so drawing starts once they exist. The arrows, the date
 * picker and onDateSet change the shared date fields and call action() to redraw. The Day, Week,
 * Setup and Home buttons and a rightward fling pass the same user and date to another screen and
 * finish this one, while the community button writes a composite screenshot to a JPEG and offers
 * it through a share chooser.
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
import android.graphics.Typeface;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class StatictimeMonth extends Activity implements DatePickerDialog.OnDateSetListener,OnGestureListener{
	private final String TAG = StatictimeMonth.class.getSimpleName();
	private LinearLayout ll_back,ll_arrowLeft,ll_date,ll_arrowRigth,ll_community,ll_DayBn,ll_WeekBn,ll_MonthBn;
	private LinearLayout ll_statictimeMonthGraph,ll_statictimeMonthCircle,ll_statictimeMonthFace;
	private LinearLayout ll_homepage_bm,ll_setuppage_bm;
	private TextView tv_date,tv_statictimeTitle,tv_Day,tv_Week,tv_Month,tv_statictimeMonthface,tv_statictimeMonthComment;
	/**
	 * Runs run_drawCir on the main thread; action() and every navigation path remove pending posts
	 * of it before restarting or leaving.
	 */
	private Handler hand_cir;

	private Shared_tool st;
	private Language lang;
	/**
	 * Second string table, read with the "Size_Test" key; its entries are passed to SetTextSize
	 * alongside the visible text taken from lang.
	 */
	private Language langSize_test;
	/**
	 * Result of the last getData call; its list feeds both line chart drawings and is rebuilt
	 * whenever the date changes.
	 */
	private Average avg;
	
	/**
	 * Extras this screen was started with; it must hold Year, Month, Day and Week ints plus the
	 * UserID and UserName strings that are passed on when navigating.
	 */
	private Bundle getBundle;
	/**
	 * Progress dialog shown on press of the community button and dismissed at the end of the
	 * screenshot handler.
	 */
	private AlertDialog dialog;
	
	private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas canvas = null; 
	private PlotCanvas draw = new PlotCanvas(StatictimeMonth.this);
	private SurfaceHolder sfh_cir = null;
	private SurfaceView histogram_cir = null;
	private Canvas canvas_cir = null; 
	/**
	 * Current sweep value of the circle animation, advanced by 10 per frame and reset to 0 when a
	 * sequence ends or action() restarts it.
	 */
	private int var_drawCount = 0;
	/**
	 * Value returned by avg.gainSQLDB(); it is split into var_avg/60 and var_avg%60 for the text
	 * and compared against the band limits to choose the face and colour.
	 */
	private int var_avg = 0;
	
	
	public int var_day;
	/**
	 * Held 1-based here; every call that takes a Calendar-style month passes var_month-1.
	 */
	public int var_month;
	public int var_year;
	/**
	 * 0 for Sunday through 6 for Saturday when set by onDateSet, which subtracts 1 from
	 * Calendar.DAY_OF_WEEK.
	 */
	public int var_dayOFweek;
	private MultiSizeEngine Engine;
	private GestureDetector detector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.statictime_month);
		
		// Order matters: getData needs the date and bundle from Init, and findViewByIdTVInit sizes
		// the comment using var_avg, so it follows getData. showComment needs the looked-up views,
		// and addParam must create the SurfaceViews before onResume asks them for holders.
		Init();
		getData(); //using getBundle.getString
		findViewByIdTVInit();//TextView
		findViewByIdllInit();//LinearLayout
		setOnListener();//setOnTouchListener
		showComment();
		addParam();
	}
	
	/**
	 * Redraws everything for a newly chosen date: it reloads the data, updates the texts and
	 * repaints the line chart directly. It then restarts the circle from frame 0 after removing
	 * any still-queued frame, so two sequences don't interleave on one surface.
	 */
	private void action(){
		getData(); //using getBundle.getString
		showComment();
		draw.Draw_LineChart_staticmonth(avg.getList(),660,var_year,var_month-1,var_dayOFweek,var_day,sfh,histogram,canvas);
		hand_cir.removeCallbacks(run_drawCir);
		var_drawCount = 0;
		hand_cir.post(run_drawCir);
	}
	/**
	 * Creates the helpers, registers the home-key receiver (unregistered in onDestroy) and copies
	 * the date from the extras; the extras must be present or the getInt reads fail.
	 */
	private void Init(){
		st = new Shared_tool();
		Engine = new MultiSizeEngine(this);
		lang = new Language(CommonData.LANG,TAG);
		langSize_test = new Language(CommonData.LANG,"Size_Test");
		hand_cir = new Handler();
		detector = new GestureDetector(this, this);
		getBundle = this.getIntent().getExtras();
		
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
		registerReceiver(homePressReceiver, homeFilter);
		
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}
	private void findViewByIdTVInit() {
		tv_date = (TextView)findViewById(R.id.tv_Date);
		tv_statictimeTitle = (TextView)findViewById(R.id.tv_statictimeTitle);
		tv_Day = (TextView)findViewById(R.id.tv_Day);	
		tv_Week = (TextView)findViewById(R.id.tv_Week);	
		tv_Month = (TextView)findViewById(R.id.tv_Month);
		tv_statictimeMonthface = (TextView)findViewById(R.id.tv_statictimeMonthface);
		tv_statictimeMonthComment = (TextView)findViewById(R.id.tv_statictimeMonthComment);
		// Sizing runs here because it needs the TextViews found just above.
		changeLanguage();
	}
	private void findViewByIdllInit() {
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_arrowLeft = (LinearLayout)findViewById(R.id.ll_arrow_left);
		ll_date = (LinearLayout)findViewById(R.id.ll_date);
		ll_arrowRigth = (LinearLayout)findViewById(R.id.ll_arrow_rigth);
		ll_community = (LinearLayout)findViewById(R.id.ll_community);
		ll_DayBn = (LinearLayout)findViewById(R.id.ll_Day);
		ll_WeekBn = (LinearLayout)findViewById(R.id.ll_Week);
		ll_MonthBn = (LinearLayout)findViewById(R.id.ll_Month);
		ll_statictimeMonthGraph = (LinearLayout)findViewById(R.id.ll_statictimeMonthGraph);
		ll_statictimeMonthCircle = (LinearLayout)findViewById(R.id.ll_statictimeMonthCircle);
		ll_statictimeMonthFace = (LinearLayout)findViewById(R.id.ll_statictimeMonthFace);
		ll_homepage_bm = (LinearLayout)findViewById(R.id.ll_homepage_bm);
		ll_setuppage_bm = (LinearLayout)findViewById(R.id.ll_setuppage_bm);
	}
	/**
	 * Picks four size offsets per language code, in the order title, day/date, face and comment,
	 * and applies them through showText. A code not listed here skips showText, so fonts, colours
	 * and gravity stay as the layout defines them.
	 */
	private void changeLanguage(){
		if(CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN") || CommonData.LANG.equals("ENU")){
			showText(-7, 0, -4, 7);
		}else if(CommonData.LANG.equals("jaJP")){
			showText(-7, 0, 3, 7);
		}else if(CommonData.LANG.equals("fr")){
			showText(-7, 0, 4, 10);
		}else if(CommonData.LANG.equals("de")){
			showText(-7, 0, 3, 8);
		}else if(CommonData.LANG.equals("it")){
			showText(-7, 0, 2, 10);
		}else if(CommonData.LANG.equals("koKR")){
			showText(-3, 0, 5, 8);
		}else if(CommonData.LANG.equals("nl")){
			showText(-3, 0, 3, 8);
		}else if(CommonData.LANG.equals("es")){
			showText(-3, 2, 0, 8);
		}else if(CommonData.LANG.equals("pt")){
			showText(-3, 0, 3, 8);
		}else if(CommonData.LANG.equals("ruRU")){
			showText(-3, 0, 2, 10);
		}else if(CommonData.LANG.equals("hu")){
			showText(-3, 0, 2, 10);
		}else if(CommonData.LANG.equals("pl")){
			showText(-3, 0, 2, 10);
		}else if(CommonData.LANG.equals("ro")){
			showText(-3, 0, 5, 10);
		}else if(CommonData.LANG.equals("uk")){
			showText(-3, 0, 2, 10);
		}
	}
	/**
	 * Sets size, font, colour and alignment for each label through Engine.CalcTextSize_2. tv_Week
	 * and tv_Month use the overload without a size offset, so textDWMSize reaches only the date
	 * and Day labels.
	 */
	private void showText(int textTitleSize,int textDWMSize,int textFaceSize,int textCommentSize){
		Engine.CalcTextSize_2.SetTextSize(tv_date, showDay(), showDay(), textDWMSize, "SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);
		tv_date.setTextColor(Color.BLACK);
		tv_date.setSingleLine(); 
		
		Engine.CalcTextSize_2.SetTextSize(tv_statictimeTitle, langSize_test.getTextAt(1), lang.getTextAt(1), textTitleSize, "arial.ttf");
		tv_statictimeTitle.setTextColor(Color.WHITE);
		tv_statictimeTitle.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(2), textDWMSize, "arial.ttf",Typeface.BOLD);
		tv_Day.setTextColor(Color.WHITE);
		tv_Day.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(3), "arial.ttf",Typeface.BOLD);
		tv_Week.setTextColor(Color.WHITE);
		tv_Week.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(4), "arial.ttf",Typeface.BOLD);
		tv_Month.setTextColor(Color.WHITE);	
		tv_Month.setGravity(Gravity.CENTER);
		
		// xx and yy in text 5 become var_avg/60 and var_avg%60; for example, var_avg 135 gives 2
		// and 15. showComment builds the same string and sets the text that this call sizes.
		String avg = lang.getTextAt(5).toString().replace("xx", String.valueOf(var_avg/60)).replace("yy", String.valueOf(var_avg%60));
		Engine.CalcTextSize_2.SetTextSize(tv_statictimeMonthComment, avg, avg, textCommentSize, "arial.ttf");
		tv_statictimeMonthComment.setTextColor(Color.BLACK);
		
		// Uses the same four bands as showComment. They cover every int, so exactly one branch
		// sizes the face label, and its text must match what showComment displays.
		if(var_avg<=239){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeMonthface, langSize_test.getTextAt(30), lang.getTextAt(10), textFaceSize, "arial.ttf");
			tv_statictimeMonthface.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else if(240<=var_avg && var_avg<=480){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeMonthface, langSize_test.getTextAt(30), lang.getTextAt(11), textFaceSize, "arial.ttf");
			tv_statictimeMonthface.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else if(481<=var_avg && var_avg<=660){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeMonthface, langSize_test.getTextAt(30), lang.getTextAt(12), textFaceSize, "arial.ttf");
			tv_statictimeMonthface.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		else if(661<=var_avg){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeMonthface, langSize_test.getTextAt(30), lang.getTextAt(13), textFaceSize, "arial.ttf");
			tv_statictimeMonthface.setGravity(Gravity.CENTER_HORIZONTAL);
		}

	}
	/**
	 * Builds a month-range Average for the current date, with the UserID from the extras and the
	 * resultintensity table, then stores what gainSQLDB returns. It must run before anything reads
	 * var_avg or avg.getList().
	 */
	private void getData(){
		String var_tableName = "resultintensity";
		avg = new Average(var_year,var_month,var_day,var_dayOFweek,"month",getBundle.getString("UserID"),var_tableName,StatictimeMonth.this);
		var_avg = avg.gainSQLDB();
	}
	/**
	 * The SurfaceViews are created in code and fill their containers; onResume depends on them
	 * already existing.
	 */
	private void addParam(){
		histogram = new SurfaceView(this);
		histogram_cir = new SurfaceView(this);
		
		LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		ll_statictimeMonthGraph.addView(histogram, param);
		ll_statictimeMonthCircle.addView(histogram_cir, param);
	}
	
	/**
	 * ll_MonthBn is looked up but gets no listener here.
	 */
	private void setOnListener(){
		ll_back.setOnTouchListener(touch_back);
		ll_arrowLeft.setOnTouchListener(touch_arrowLeft);
		ll_date.setOnLongClickListener(longClick_date);
		ll_arrowRigth.setOnTouchListener(touch_arrowRigth);
		ll_community.setOnTouchListener(touch_community);
		ll_DayBn.setOnTouchListener(touch_day);
		ll_WeekBn.setOnTouchListener(touch_week);
		ll_homepage_bm.setOnTouchListener(touch_homepage_bottom);
		ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
	}
	
	/*==============================Show Function==============================*/
	private String showDay(){
		// Relies on makeDate returning at least four space-separated tokens: the first is dropped,
		// the second is upper-cased, and the next two are joined with the spacing shown.
		String[] var_showdatetemp = st.makeDate(var_year,var_month,var_day).split(" ");
		return var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
	}
	/**
	 * Writes the date and comment text, then picks the face image, label and colour from the
	 * var_avg bands: up to 239, 240–480, 481–660, and 661 or more. For example, 300 chooses
	 * face_good with text 11.
	 */
	private void showComment(){
		tv_date.setText(showDay());
		
		String avg = lang.getTextAt(5).toString().replace("xx", String.valueOf(var_avg/60)).replace("yy", String.valueOf(var_avg%60));
		
		tv_statictimeMonthComment.setText(avg);

		if(var_avg<=239){
			ll_statictimeMonthFace.setBackgroundResource(R.drawable.face_verygood);
			tv_statictimeMonthface.setText(lang.getTextAt(10));
			tv_statictimeMonthface.setTextColor(Color.rgb(204, 2, 19));
		}
		else if(240<=var_avg && var_avg<=480){
			ll_statictimeMonthFace.setBackgroundResource(R.drawable.face_good);
			tv_statictimeMonthface.setText(lang.getTextAt(11));
			tv_statictimeMonthface.setTextColor(Color.rgb(238, 131, 2));
		}
		else if(481<=var_avg && var_avg<=660){
			ll_statictimeMonthFace.setBackgroundResource(R.drawable.face_soso);
			tv_statictimeMonthface.setText(lang.getTextAt(12));
			tv_statictimeMonthface.setTextColor(Color.rgb(110, 183, 1));
		}
		else if(661<=var_avg){
			ll_statictimeMonthFace.setBackgroundResource(R.drawable.face_notgood);
			tv_statictimeMonthface.setText(lang.getTextAt(13));
			tv_statictimeMonthface.setTextColor(Color.rgb(2, 14, 131));
		}
	}
	/**
	 * Stops the circle animation, hands the user and current date to Homepage, and finishes this
	 * screen so it isn't kept behind.
	 */
	private void backHomepage(){
		hand_cir.removeCallbacks(run_drawCir);
		
		Intent intent = new Intent();  
        intent.setClass(StatictimeMonth.this, Homepage.class);  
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
	@Override
	public void onBackPressed() {
		// backHomepage already calls finish; the super call then runs the default back handling.
		backHomepage();
		super.onBackPressed();
	}	
	/*==============================Handler Function==============================*/
	private Handler screenShotDialog =new Handler(){
		   public void handleMessage(Message msg)
		   {
		       switch (msg.what)
		       {
		       case 1:
	       		   ScreenShot scr = new ScreenShot(StatictimeMonth.this);
		           int[] var_lineChart = new int[2];
	       		   int[] var_Cir = new int[2];
	       		   // Screen positions of both graph containers, used to place their redrawn
	       		   // bitmaps on the composite.
	       		   ll_statictimeMonthGraph.getLocationOnScreen(var_lineChart);
	       		   ll_statictimeMonthCircle.getLocationOnScreen(var_Cir);
	       		   Bitmap bit_lineChart = Bitmap.createBitmap(ll_statictimeMonthGraph.getWidth(), ll_statictimeMonthGraph.getHeight(), Config.ARGB_8888);  
	       		   Bitmap bit_Cir = Bitmap.createBitmap(ll_statictimeMonthCircle.getWidth(), ll_statictimeMonthCircle.getHeight(), Config.ARGB_8888);  
	       		   // Surface content is redrawn into offscreen bitmaps because a SurfaceView's
	       		   // pixels are not part of the view drawing cache captured below.
	       		   scr.Draw_LineChart_staticmonth(avg.getList(),660,var_year,var_month-1,var_dayOFweek,var_day,canvas,bit_lineChart);
	       		   int var_count= 0;
	       		   // Replays the circle sweep frame by frame into bit_Cir and stops at the same
	       		   // limit run_drawCir uses, so the captured circle matches the one on screen;
	       		   // var_i 0 to 270 in steps of 10 allows at most 28 frames.
	       		   for(int var_i=0;var_i<=270;var_i+=10){
	       			   scr.Draw_IntensityCircle_Static_Dynamic(var_count, String.valueOf(var_avg/60)+lang.getTextAt(7), String.valueOf(var_avg%60)+lang.getTextAt(8), canvas_cir, bit_Cir);
	       			   var_count += 10;
	       			   if(var_avg/660.0*270.0<=var_count)
	       				   break;
	       		   }
	       		   View content = findViewById(android.R.id.content).getRootView();
	       		   content.setDrawingCacheEnabled(true);
	       		   Bitmap bmp1 = content.getDrawingCache();
	       		   Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
	               Canvas canvas = new Canvas(bmOverlay);
	               canvas.drawBitmap(bmp1, 0, 0, null);
	               canvas.drawBitmap(bit_lineChart, var_lineChart[0], var_lineChart[1], null); 
	               canvas.drawBitmap(bit_Cir, var_Cir[0], var_Cir[1], null); 
	       		   Rect frame = new Rect();
	       		   getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	       		   // The top of the visible frame gives the status bar height, which is cropped
	       		   // off the top of the composite.
	       		   int statusBarHeight = frame.top;   
	       		   int width = getWindowManager().getDefaultDisplay().getWidth();   
	       		   Bitmap bmp3=Bitmap.createBitmap( bmOverlay, 0, statusBarHeight, width, getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);   
	       		   try {
	       		        // The stream opens in append mode (second argument true), which is why
	       		        // touch_community deletes the old file first. On any failure the partial
	       		        // file is removed, so the existence check before sharing skips the share.
	       		        FileOutputStream outputStream =new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+"Qilive AvtivityTracker"+"/"+File.separator+"statictime_month.jpg",true);
	       		        bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
	       		        outputStream.close();
	       		   } catch (Exception e) {
	       		        e.printStackTrace();
	       		        DeleteFile();
	       		   }
	       		   // Closes the dialog opened on ACTION_DOWN of the community button.
	       		   dialog.dismiss();
		           break;
		       }
		   }
	};
	/**
	 * Draws one circle frame per run and reposts itself until the sweep reaches var_avg/660*270 or
	 * passes 270. Example: var_avg 330 gives a limit of 135, so frames 0 to 130 are drawn (14
	 * runs) before var_drawCount resets to 0. Large values stop after frame 270.
	 */
	private Runnable run_drawCir = new Runnable(){
		public void run() {
			draw.Draw_IntensityCircle_Static_Dynamic(var_drawCount, String.valueOf(var_avg/60)+lang.getTextAt(7), String.valueOf(var_avg%60)+lang.getTextAt(8), sfh_cir, histogram_cir, canvas_cir);
			var_drawCount += 10;
			if(var_drawCount <= 270){
				if(var_avg/660.0*270.0<=var_drawCount){
					var_drawCount = 0;
					hand_cir.removeCallbacks(this);
				}
				else hand_cir.post(this);
			}else {
				var_drawCount = 0;
				hand_cir.removeCallbacks(this);
			}
		}
	};
	/**
	 * Finishes the screen when the system closes dialogs with the reason "homekey"; other reasons
	 * and a missing reason are ignored.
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
	/*==================================surface=================================*/
	protected void onResume(){
		super.onResume();
		// Registers the surface callbacks only on the first resume; later resumes return early
		// because sfh is already set, and the callbacks redraw whenever a surface is recreated.
		if(sfh != null) return;
		sfh = histogram.getHolder();
		// 回传SurfaceHolder
		sfh.addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {}
			public void surfaceCreated(SurfaceHolder holder) {
				// The chart can be drawn only once the surface exists, so drawing waits for this
				// callback.
				draw.Draw_LineChart_staticmonth(avg.getList(),660,var_year,var_month-1,var_dayOFweek,var_day,sfh,histogram,canvas);
			}
			public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {}
		});
		sfh_cir = histogram_cir.getHolder();
		// 回传SurfaceHolder
		sfh_cir.addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {}
			public void surfaceCreated(SurfaceHolder holder) {
				// Each newly created circle surface restarts the animation from the current
				// var_drawCount.
				hand_cir.post(run_drawCir);  
			}
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
		});
	}
	protected void onStop() {
		super.onStop();
		// Drops queued frames while the screen is not visible.
		hand_cir.removeCallbacks(run_drawCir);
		System.gc();		
	}
	protected void onDestroy(){
		super.onDestroy(); 
		if (homePressReceiver != null) {  
		     // Pairs with the registerReceiver call in Init.
		     unregisterReceiver(homePressReceiver);  
		}  
		hand_cir.removeCallbacks(run_drawCir);
		System.gc();
	}
	/*==================================Delete=================================*/
	private void DeleteFile(){
		// Uses the same path as the screenshot writer and the share intent; all three must stay in
		// step.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+"Qilive AvtivityTracker"+"/"+File.separator+"statictime_month.jpg");
		file.delete();
	}
	/*================================Touch Function===============================*/
	/*================================TouchListener===============================*/
	private OnTouchListener touch_back = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes ACTION_DOWN, which is what lets ACTION_UP reach this
			// listener. It shows the pressed image on down and navigates on up.
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				
				backHomepage();
			}
			return true;
		}
	};
	private OnTouchListener touch_arrowLeft = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up);
				// dateBackward works on this array in place, in the order day, month, year,
				// weekday, and the new values are read back from it.
				int[] arDate = {var_day,var_month,var_year,var_dayOFweek};
				st.dateBackward(1, arDate);
				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];
				
				action();
			}
			return true;
		}
	};
	private OnLongClickListener longClick_date = new OnLongClickListener(){
		public boolean onLongClick(View v) {
			// DatePickerDialog months are 0-based, hence var_month-1.
			DatePickerDialog dlg = new DatePickerDialog(StatictimeMonth.this, StatictimeMonth.this, var_year,
					var_month-1, var_day);
			dlg.updateDate(var_year, var_month-1, var_day);
			dlg.show();
			return true;
		}
	};
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0–6; a Monday,
		// for example, gives 1.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		var_year = year;
		var_month = monthOfYear + 1;
		var_day = dayOfMonth;
		action();
	}
	private OnTouchListener touch_arrowRigth = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
				
				int[] arDate = {var_day,var_month,var_year,var_dayOFweek};
				// Same in-place array exchange as the left arrow, moving one day forward.
				st.dateForward(1, arDate);
				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];
				
				action();
			}
			return true;	
		}
	};
	private OnTouchListener touch_community = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				// The progress dialog opens on press and is closed by the screenshot handler on
				// release.
				dialog = ProgressDialog.show(StatictimeMonth.this, lang.getTextAt(14), lang.getTextAt(15)); 
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				
				// Deleted first because the screenshot stream appends.
				DeleteFile();
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_SEND);
				String[] to={"feedback@mail.example"};    
				intent.putExtra(Intent.EXTRA_EMAIL, to);
				intent.putExtra(Intent.EXTRA_SUBJECT, "Example Tracker");
				intent.putExtra(Intent.EXTRA_TEXT, "Example Tracker");
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"/"+"Qilive AvtivityTracker"+"/"+File.separator+"statictime_month.jpg");
				// No file means the capture failed, so nothing is shared; the touch is still
				// consumed.
				if(!file.exists()) return true;
				// Attaches the image as a file URI with a JPEG type for the chooser.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
				intent.setType("image/jpeg");
				startActivity(Intent.createChooser(intent, lang.getTextAt(16)));	
			}
			return true;	
		}
	};
	private OnTouchListener touch_day = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_DayBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				// Stops the animation before leaving; the Day screen receives the same user and
				// current date.
				hand_cir.removeCallbacks(run_drawCir);
				
				Intent intent = new Intent();  
		        intent.setClass(StatictimeMonth.this, StatictimeDay.class);  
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
	private OnTouchListener touch_week = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_WeekBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				// Stops the animation before handing the same user and date to the Week screen.
				hand_cir.removeCallbacks(run_drawCir);
				
				Intent intent = new Intent();  
		        intent.setClass(StatictimeMonth.this, StatictimeWeek.class);  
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
	private OnTouchListener touch_homepage_bottom = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				backHomepage();
			}
			return true;
		}
		
	};
	private OnTouchListener touch_setuppage_bottom = new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){ 
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				hand_cir.removeCallbacks(run_drawCir);
				
				Intent intent = new Intent();  
		        intent.setClass(StatictimeMonth.this, Setuppage.class);  
		        Bundle bundle = new Bundle();  
		        bundle.putString("UserName", getBundle.getString("UserName"));  
		        bundle.putString("UserID", getBundle.getString("UserID"));
		        bundle.putInt("Year", var_year);
		        bundle.putInt("Month", var_month);
		        bundle.putInt("Day", var_day);
		        bundle.putInt("Week", var_dayOFweek);
		        intent.putExtras(bundle);  
		        // Records this class in MultiSizeEngine.LastPage before opening setup.
		        MultiSizeEngine.LastPage = StatictimeMonth.class;
		        startActivityForResult(intent,11); 
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		        finish();
			}
			return true;
		}
	};
	/*=====================================GestureListener===============================*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by views go through the gesture detector, which reports flings to
		// onFling.
		return detector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal distance counts: a rightward move of more than 75 pixels, such as x 100
		// to 200, opens the week screen. Leftward or shorter flings do nothing but still return
		// true.
		if(e2.getX()-e1.getX()>75){
			ll_WeekBn.setBackgroundResource(R.drawable.button_down);
			ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			
			hand_cir.removeCallbacks(run_drawCir);
			
			Intent intent = new Intent();  
	        intent.setClass(StatictimeMonth.this, StatictimeWeek.class);  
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
}
