/*
 * Shows one week of a user's activity data: an average in minutes, a mood face, a comment, a line
 * chart and an animated circle. It also lets the user change the date, switch to the day or month
 * view, open home or setup, or share a screenshot. onCreate reads the date and user from the
 * launching intent, queries the average through Average, sizes the texts, fills the views and adds
 * two SurfaceViews. The surfaces draw once they are created. Every date change goes through
 * action(), which queries again and redraws. Each exit passes the same bundle of user and date
 * keys on and finishes this activity.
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
import com.fenvomex.activitytracker.shared_tool.Average;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Acts as its own DatePickerDialog listener (onDateSet) and as the GestureDetector listener, so
 * horizontal flings anywhere on the screen switch between the day and month views.
 */
public class StatictimeWeek extends Activity implements DatePickerDialog.OnDateSetListener, GestureDetector.OnGestureListener{
	
	private final String TAG = StatictimeWeek.class.getSimpleName();
	
	private Shared_tool st;
	private MultiSizeEngine Engine;
	private Language lang;
	private Language langSize_test;
	
	private TextView tv_date,tv_statictimeTitle,
	tv_Day,tv_Week,tv_Month,
	tv_statictimeWeekface,tv_statictimeWeekComment;

	private LinearLayout ll_back,//Top1
	ll_arrowLeft,ll_date,ll_arrowRigth,ll_community,//Top2
	ll_DayBn,ll_WeekBn,ll_MonthBn,//中間三個按鈕
	ll_statictimeWeekGraph,ll_statictimeWeekCircle,
	ll_statictimeWeekFace,
	ll_homepage_bm,ll_setuppage_bm;
		
	/**
	 * var_month is 1-based: it is passed as var_month-1 to the date picker and the chart, and
	 * onDateSet stores monthOfYear+1. var_dayOFweek follows onDateSet, where 0 is Sunday and 6 is
	 * Saturday.
	 */
	public int var_dayOFweek,var_year,var_month,var_day;
	
	private Handler hand_cir;
	
	private GestureDetector detector;
	
	/**
	 * Extras of the launching intent. Init reads Year, Month, Day and Week from it, getData reads
	 * UserID, and every navigation copies UserName and UserID forward. A missing bundle fails in
	 * Init.
	 */
	private Bundle getBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.statictime_week);
		
		// Order matters: getData must set var_avg before findViewByIdTVInit, because that call
		// reaches showText, which formats var_avg. The layouts must be found before addParam
		// attaches the surfaces to them.
		Init();
		getData();
		findViewByIdTVInit();
		findViewByIdllInit();
		setOnListener();
		showComment();
		addParam();
	}
	
	/**
	 * Shared refresh after any date change. It recomputes the weekly average, updates the texts
	 * and face, and redraws the line chart straight onto the existing surface, since
	 * surfaceCreated will not fire again.
	 */
	private void action(){
		getData();
		showComment();
		draw.Draw_LineChart_staticweek(avg.getList(), 660, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);	
		// Restarts the circle animation from 0, stopping any run still in progress first.
		hand_cir.removeCallbacks(run_drawCir);
		var_drawCount = 0;
		hand_cir.post(run_drawCir);
	}
	
	/**
	 * Creates the helpers and reads the starting date from the intent extras. For a key that is
	 * absent, Bundle.getInt yields 0.
	 */
	private void Init(){
		st = new Shared_tool();
		Engine=new MultiSizeEngine(this);
		lang = new Language(CommonData.LANG, TAG);
		langSize_test = new Language(CommonData.LANG, "Size_Test");
		
		hand_cir = new Handler();
		detector = new GestureDetector(this, this);
		getBundle = this.getIntent().getExtras();
		
//		按下Home鍵時結束頁面
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Paired with unregisterReceiver in onDestroy. The receiver finishes this page when the
		// system reports a Home press.
		this.registerReceiver(homePressReceiver, homeFilter);
		
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek =  getBundle.getInt("Week");
	}

	private void findViewByIdTVInit(){
		tv_date = (TextView)findViewById(R.id.tv_Date);
		tv_statictimeTitle = (TextView)findViewById(R.id.tv_statictimeTitle);
		
		tv_Day = (TextView)findViewById(R.id.tv_Day);
		tv_Week = (TextView)findViewById(R.id.tv_Week);
		tv_Month = (TextView)findViewById(R.id.tv_Month);
		
		tv_statictimeWeekface = (TextView)findViewById(R.id.tv_statictimeWeekface);
		tv_statictimeWeekComment = (TextView)findViewById(R.id.tv_statictimeWeekComment);
		
		// Runs only after the text views above exist, because changeLanguage sizes and colours
		// them.
		changeLanguage();
	}
	
	private void findViewByIdllInit(){
		
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_arrowLeft = (LinearLayout)findViewById(R.id.ll_arrow_left);
		ll_date = (LinearLayout)findViewById(R.id.ll_date);
		ll_arrowRigth = (LinearLayout)findViewById(R.id.ll_arrow_rigth);
		ll_community = (LinearLayout)findViewById(R.id.ll_community);
		
		ll_DayBn = (LinearLayout)findViewById(R.id.ll_Day);
		ll_WeekBn = (LinearLayout)findViewById(R.id.ll_Week);
		ll_MonthBn = (LinearLayout)findViewById(R.id.ll_Month);
		
		ll_statictimeWeekGraph = (LinearLayout)findViewById(R.id.ll_statictimeWeekGraph);
		ll_statictimeWeekCircle = (LinearLayout)findViewById(R.id.ll_statictimeWeekCircle);
		ll_statictimeWeekFace = (LinearLayout)findViewById(R.id.ll_statictimeWeekFace);
		
		ll_homepage_bm = (LinearLayout)findViewById(R.id.ll_homepage_bm);
		ll_setuppage_bm = (LinearLayout)findViewById(R.id.ll_setuppage_bm);
	}
	
	//切換語言則在此修改UI
	private void changeLanguage()
	{
		// Picks per-language size offsets for the title, the Day/Week/Month labels, the face text
		// and the comment. Any CommonData.LANG value not listed skips showText entirely, so those
		// views keep their layout styling.
		if(CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN") || CommonData.LANG.equals("ENU"))
		{
			showText(-7, 0, -4, 7);
			
		}else if(CommonData.LANG.equals("jaJP")){
			
			showText(-7, 0, 2, 9);
	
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
			
			showText(-3, 0, 2, 8);
		
		}else if(CommonData.LANG.equals("pt")){
			
			showText(-3, 0, 3, 8);
		
		}else if(CommonData.LANG.equals("ruRU")){
			
			showText(-3, 0, 2, 10);
		
		}else if(CommonData.LANG.equals("pl")){
			
			showText(-3, 0, 2, 10);
		
		}else if(CommonData.LANG.equals("ro")){
			
			showText(-3, 0, 5, 10);
		
		}else if(CommonData.LANG.equals("hu")){
			
			showText(-3, 0, 2, 10);
		
		}else if(CommonData.LANG.equals("uk")){
			
			showText(-3, 0, 2, 10);
		
		}
	}
	
	/**
	 * Applies the language-specific size offsets through the MultiSizeEngine text sizer, with
	 * fixed colours and gravity. The face text is sized for whichever of the four var_avg bands
	 * showComment will later fill it with.
	 */
	private void showText(int textTitleSize,int textDWMSize,int textFaceSize,int textCommentSize)
	{
		Engine.CalcTextSize_2.SetTextSize(tv_date, showDay(), showDay(), textDWMSize,"SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);
		tv_date.setTextColor(Color.BLACK);
		tv_date.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_statictimeTitle, langSize_test.getTextAt(1), lang.getTextAt(1), textTitleSize,"arial.ttf");
		tv_statictimeTitle.setTextColor(Color.WHITE);
		tv_statictimeTitle.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(2), textDWMSize,"arial.ttf",1);
		tv_Day.setTextColor(Color.WHITE);
		tv_Day.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(3), "arial.ttf",1);
		tv_Week.setTextColor(Color.WHITE);
		tv_Week.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(4), "arial.ttf",1);
		tv_Month.setTextColor(Color.WHITE);
		tv_Month.setGravity(Gravity.CENTER);
		
		// Template 5 carries xx and yy placeholders for hours and minutes. For example, var_avg =
		// 135 gives xx = 2 and yy = 15.
		String avg = lang.getTextAt(5).toString().replace("xx", String.valueOf(var_avg/60)).replace("yy", String.valueOf(var_avg%60));
		Engine.CalcTextSize_2.SetTextSize(tv_statictimeWeekComment, avg,avg, textCommentSize,"arial.ttf");
		tv_statictimeWeekComment.setTextColor(Color.BLACK);
		
		// Same bands as showComment: up to 239, 240–480, 481–660, and 661 or more. Together they
		// cover every int value, so exactly one branch runs.
		if(var_avg <= 239){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeWeekface,langSize_test.getTextAt(30), lang.getTextAt(10), textFaceSize,"arial.ttf");
			tv_statictimeWeekface.setGravity(Gravity.CENTER_HORIZONTAL);
		}else if( 240 <= var_avg && var_avg <= 480){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeWeekface,langSize_test.getTextAt(30), lang.getTextAt(11), textFaceSize,"arial.ttf");
			tv_statictimeWeekface.setGravity(Gravity.CENTER_HORIZONTAL);
		}else if( 481 <= var_avg && var_avg <= 660){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeWeekface,langSize_test.getTextAt(30), lang.getTextAt(12), textFaceSize,"arial.ttf");
			tv_statictimeWeekface.setGravity(Gravity.CENTER_HORIZONTAL);
		}else if( 661 <= var_avg){
			Engine.CalcTextSize_2.SetTextSize(tv_statictimeWeekface,langSize_test.getTextAt(30), lang.getTextAt(13), textFaceSize,"arial.ttf");
			tv_statictimeWeekface.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		
	}
	
	/**
	 * Weekly average from gainSQLDB. It is treated as minutes throughout (divided by 60 for hours,
	 * remainder for minutes) and drives the face band, the comment and the circle sweep.
	 */
	private int var_avg;
	private Average avg;
	/**
	 * Builds a new Average for the current date in "week" mode against the resultintensity table
	 * for this user. The returned value and avg.getList() feed the texts, the line chart and the
	 * screenshot. It is called again on every date change.
	 */
	private void getData(){
		String var_tableName = "resultintensity";
		avg = new Average(var_year, var_month, var_day, var_dayOFweek,	"week", getBundle.getString("UserID"),var_tableName, StatictimeWeek.this);
		var_avg = avg.gainSQLDB();
	}
	
	/**
	 * Holders stay null until onResume, and onResume uses sfh being null to attach the surface
	 * callbacks only once. The 660 passed with the line-chart data is the same value that scales
	 * the circle and bounds the third face band.
	 */
	private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas canvas = null;
	private PlotCanvas draw = new PlotCanvas(StatictimeWeek.this);
	
	private SurfaceHolder sfh_cir = null;
	private SurfaceView histogram_cir = null;
	private Canvas canvas_cir = null;
	/**
	 * Current sweep position of the circle animation, in steps of 10. It is reset to 0 when an
	 * animation ends or restarts.
	 */
	private int var_drawCount = 0;
	
	/**
	 * Creates the two drawing surfaces and fills the chart containers with them. This runs in
	 * onCreate, so both SurfaceViews exist before onResume asks them for holders.
	 */
	private void addParam(){
		
		histogram = new SurfaceView(this);
		histogram_cir = new SurfaceView(this);
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		ll_statictimeWeekGraph.addView(histogram, param);
		ll_statictimeWeekCircle.addView(histogram_cir, param);
		
	}
	
	private void setOnListener(){
		ll_back.setOnTouchListener(touch_back);
		ll_arrowLeft.setOnTouchListener(touch_arrowLeft);
		ll_date.setOnLongClickListener(longClick_date);
		ll_arrowRigth.setOnTouchListener(touch_arrowRigth);
		ll_community.setOnTouchListener(touch_community);
		
		ll_DayBn.setOnTouchListener(touch_day);
		ll_MonthBn.setOnTouchListener(touch_month);
		
		ll_homepage_bm.setOnTouchListener(touch_homepage_bottom);
		ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
	}

	
	/**
	 * Splits the shared date string on single spaces and rebuilds tokens 1–3 with the first one
	 * upper-cased. This needs makeDate to return at least four space-separated tokens, or the
	 * indexing throws.
	 */
	private String showDay()
	{
		String var_showdatetemp[] = st.makeDate(var_year, var_month, var_day).split(" ");
        
		return var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2]+" "+var_showdatetemp[3];
	}
	
	/**
	 * Refreshes the date label, then picks a face drawable, face text (strings 10–13) and colour
	 * from the var_avg band, and fills the comment with the hours/minutes template.
	 */
	private void showComment(){
		tv_date.setText(showDay());

		String avg = lang.getTextAt(5).toString().replace("xx", String.valueOf(var_avg/60)).replace("yy", String.valueOf(var_avg%60));
		if (var_avg <= 239) {
			ll_statictimeWeekFace.setBackgroundResource(R.drawable.face_verygood);
			tv_statictimeWeekface.setText(lang.getTextAt(10));
			tv_statictimeWeekface.setTextColor(Color.rgb(204, 2, 19));
		} else if (240 <= var_avg && var_avg <= 480) {
			ll_statictimeWeekFace.setBackgroundResource(R.drawable.face_good);
			tv_statictimeWeekface.setText(lang.getTextAt(11));
			tv_statictimeWeekface.setTextColor(Color.rgb(238, 131, 2));
		} else if(481 <= var_avg && var_avg <= 660){
			ll_statictimeWeekFace.setBackgroundResource(R.drawable.face_soso);
			tv_statictimeWeekface.setText(lang.getTextAt(12));
			tv_statictimeWeekface.setTextColor(Color.rgb(110, 183, 1));
		} else if(661 <= var_avg){
			ll_statictimeWeekFace.setBackgroundResource(R.drawable.face_notgood);
			tv_statictimeWeekface.setText(lang.getTextAt(13));
			tv_statictimeWeekface.setTextColor(Color.rgb(2, 14, 131));
		}
		tv_statictimeWeekComment.setText(avg);
	}

	private AlertDialog dialog;
	/**
	 * Builds the shareable screenshot when message 1 is handled. touch_community calls
	 * handleMessage directly rather than sending the message, so the JPEG is written before the
	 * share step checks whether the file exists.
	 */
	private Handler screenShotDialog = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ScreenShot scr = new ScreenShot(StatictimeWeek.this);

				int[] var_lineChart = new int[2];
				int[] var_Cir = new int[2];
				
				// The screen positions of the two chart containers are where the re-rendered chart
				// bitmaps get pasted over the captured view.
				ll_statictimeWeekGraph.getLocationOnScreen(var_lineChart);
				ll_statictimeWeekCircle.getLocationOnScreen(var_Cir);

//			    產生畫布&繪圖在畫布上
				Bitmap bit_lineChart = Bitmap.createBitmap(ll_statictimeWeekGraph.getWidth(), ll_statictimeWeekGraph.getHeight(),Bitmap.Config.ARGB_8888);			    
				Bitmap bit_Cir = Bitmap.createBitmap(ll_statictimeWeekCircle.getWidth(), ll_statictimeWeekCircle.getHeight(),Bitmap.Config.ARGB_8888);
				
				// ScreenShot re-renders the same data into off-screen bitmaps sized to the
				// containers, mirroring what PlotCanvas draws on the live surfaces.
				scr.Draw_LineChart_staticweek(avg.getList(), 660, var_year, var_month-1, var_dayOFweek, var_day, canvas, bit_lineChart);
				
				int var_count = 0;
				// Replays the circle animation's steps so the bitmap ends at the same sweep as the
				// screen. With var_avg = 330 the target is 330/660*270 = 135, so counts 0 to 130
				// are drawn and the loop breaks at 140. The 28 iterations cover counts 0–270, the
				// full range run_drawCir can reach.
				for(int var_i=0;var_i<=27;var_i++){
				
					scr.Draw_IntensityCircle_Static_Dynamic(var_count,String.valueOf(String.valueOf(var_avg / 60)+lang.getTextAt(7)),
						String.valueOf(String.valueOf(var_avg % 60)+lang.getTextAt(8)), canvas_cir,bit_Cir);
					
					var_count = var_count+10;
					if(((double)var_avg/660)*270<=var_count){
						break;
					}
				}
				
				// Captures the whole window through the root view's drawing cache. The chart
				// bitmaps are then layered on top at their containers' positions.
				View content = findViewById(android.R.id.content).getRootView();
				content.setDrawingCacheEnabled(true);
				// get bitmap from view
				Bitmap bmp1 = content.getDrawingCache();

				Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),bmp1.getHeight(), bmp1.getConfig());
				Canvas canvas = new Canvas(bmOverlay);
				canvas.drawBitmap(bmp1, 0, 0, null);
				// 圖表繪製canvas
				canvas.drawBitmap(bit_lineChart, var_lineChart[0], var_lineChart[1], null);
				canvas.drawBitmap(bit_Cir, var_Cir[0], var_Cir[1], null);
				
				// 去除狀態列, 只保留螢幕下方部份
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The visible frame's top is taken as the status bar height and cropped off. For
				// example, a 1280-pixel-high display with frame.top = 50 keeps rows 50 to 1279,
				// which is 1230 rows.
				int statusBarHeight = frame.top;
				int width = StatictimeWeek.this.getWindowManager()
						.getDefaultDisplay().getWidth();
				Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0,
						statusBarHeight, width, StatictimeWeek.this
								.getWindowManager().getDefaultDisplay()
								.getHeight()
								- statusBarHeight);

				try {
					FileOutputStream outputStream;
					outputStream = new FileOutputStream(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "statictime_week.jpg", true);
					bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					// On any failure the partial file is removed, so the file.exists() check in
					// touch_community skips the chooser.
					DeleteFile();
				}
				// Closes the progress dialog that touch_community opened on ACTION_DOWN.
				dialog.dismiss();

			}
		}
	};
	
	/**
	 * Stops the circle animation, returns to Homepage with the current user and date in the
	 * bundle, plays the slide-right transition and finishes this page.
	 */
	private void backHomepage(){
		hand_cir.removeCallbacks(run_drawCir);
		Intent intent = new Intent();
		intent.setClass(StatictimeWeek.this, Homepage.class);
	    Bundle bundle =new Bundle();
	    bundle.putString("UserName",  getBundle.getString("UserName") );
	    bundle.putString("UserID", getBundle.getString("UserID") );
	    bundle.putInt("Year", var_year);
	    bundle.putInt("Month", var_month);
	    bundle.putInt("Day", var_day);
	    bundle.putInt("Week", var_dayOFweek);
	    
	    intent.putExtras(bundle);
	    startActivityForResult(intent, 11);
	    //切換頁面效果
	    StatictimeWeek.this.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
	    finish();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
        backHomepage();
	}
	
	private void DeleteFile() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "statictime_week.jpg");
		file.delete();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Stops callbacks from being added again when onResume runs a second time after a pause.
		// The surfaces were already created in onCreate by addParam.
		if (sfh != null) return;
		/*       畫圖    */
		sfh = histogram.getHolder();
		sfh.addCallback(new SurfaceHolder.Callback(){

			public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
			}

			public void surfaceCreated(SurfaceHolder holder) {
				// The line chart is drawn whenever its surface is created, because the surface
				// does not exist until then.
				draw.Draw_LineChart_staticweek(avg.getList(), 660, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}	
		});
		
		sfh_cir = histogram_cir.getHolder();
		sfh_cir.addCallback(new SurfaceHolder.Callback(){

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Starts the circle animation on the UI-thread handler once its surface exists.
				// Each run draws one frame and reposts itself.
				hand_cir.post(run_drawCir);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
	}
	
	@Override
    protected void onStop()
    {
        super.onStop();
        // Removing pending frames stops the animation from drawing while the page is hidden.
        hand_cir.removeCallbacks(run_drawCir);
        System.gc();
    }
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(homePressReceiver != null)
		{
			// Balances the registerReceiver call in Init.
			this.unregisterReceiver(homePressReceiver);
		}
	    hand_cir.removeCallbacks(run_drawCir);
	    System.gc();
	}
    	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0–6.
		// For example, a Sunday stores 0.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		var_year = year;
		// The picker's month is 0-based, but this page keeps the month 1-based.
		var_month = (monthOfYear+1);
		var_day = dayOfMonth;
		action();
	}
	
	private View.OnTouchListener touch_back = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each touch listener swaps to the pressed drawable on ACTION_DOWN and acts on
			// ACTION_UP. Returning true consumes ACTION_DOWN, so the later ACTION_UP is delivered
			// to the same listener.
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				backHomepage();
			}
			return true;
		}
	};
	
	private View.OnTouchListener touch_arrowLeft = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_down);
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up);
				// The date is packed as day, month, year, day-of-week. It is read back from the
				// array after the call, so the shared tool updates it in place, here moving one
				// day earlier.
				int[] arDate = {  var_day, var_month,
						var_year, var_dayOFweek};
				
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
	
	private View.OnLongClickListener longClick_date = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// The picker takes a 0-based month, hence var_month-1. Its result comes back through
			// onDateSet, which calls action().
			DatePickerDialog dlg = new DatePickerDialog(StatictimeWeek.this,StatictimeWeek.this, var_year, var_month-1, var_day);
			dlg.updateDate(var_year, var_month-1, var_day);
			dlg.show();
			return true;
		}
	};
	
	private View.OnTouchListener touch_arrowRigth = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
				int[] arDate = {  var_day, var_month,
						var_year, var_dayOFweek};
				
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
	
	private View.OnTouchListener touch_community = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				// Opens the progress dialog on press. The screenshot handler dismisses it after
				// the file is written.
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				//顯示視窗
				dialog = ProgressDialog.show(StatictimeWeek.this, lang.getTextAt(14),lang.getTextAt(15));
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				// The old screenshot is deleted first, because the file is reopened in append
				// mode. The screenshot is then generated synchronously, and only then is the share
				// intent built.
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				//螢幕截圖--------------------------------start
				DeleteFile();
				// 產生截圖
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
				// 分享功能--------------------------------
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// 設定收件人
				String[] to = { "share@tracker.example" };
				intent.putExtra(Intent.EXTRA_EMAIL, to);
				// 設定主旨
				intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
				// 設定內容
				intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
				// 設定檔案
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "statictime_week.jpg");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
						+ file.getAbsolutePath()));
				// 設定種類
				intent.setType("image/jpeg");
				// 叫出對話視窗
				if (file.exists())
					startActivity(Intent.createChooser(intent, lang.getTextAt(16)));
				//螢幕截圖--------------------------------end
			}
			return true;
		}
	};
	
	private View.OnTouchListener touch_day = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Highlights the Day button while pressed. On release it stops the animation and
			// replaces this page with StatictimeDay, carrying the same user and date keys.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_DayBn.setBackgroundResource(R.drawable.button_down);
				ll_WeekBn.setBackgroundResource(R.drawable.button_up);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(StatictimeWeek.this, StatictimeDay.class);
			    Bundle bundle =new Bundle();
			    bundle.putString("UserName",  getBundle.getString("UserName") );
			    bundle.putString("UserID", getBundle.getString("UserID") );
			    bundle.putInt("Year", var_year);
			    bundle.putInt("Month", var_month);
			    bundle.putInt("Day", var_day);
			    bundle.putInt("Week", var_dayOFweek);
			    intent.putExtras(bundle);
			    
			    startActivityForResult(intent, 11);
			    //切換頁面效果
			    StatictimeWeek.this.overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
			    finish();
			}
			return true;
		}
	};
	
	private View.OnTouchListener touch_month = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Highlights Month while pressed. On release it stops the animation and opens
			// StatictimeMonth with the slide-left transition.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				
				ll_WeekBn.setBackgroundResource(R.drawable.button_up);
				ll_MonthBn.setBackgroundResource(R.drawable.button_down);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(StatictimeWeek.this, StatictimeMonth.class);
			    Bundle bundle =new Bundle();
			    bundle.putString("UserName",  getBundle.getString("UserName") );
			    bundle.putString("UserID", getBundle.getString("UserID") );
			    bundle.putInt("Year", var_year);
			    bundle.putInt("Month", var_month);
			    bundle.putInt("Day", var_day);
			    bundle.putInt("Week", var_dayOFweek);
			    intent.putExtras(bundle);
			    
			    startActivityForResult(intent, 11);
			    //切換頁面效果
			    StatictimeWeek.this.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
			    finish();
			}
			return true;
		}
	};
	
	private View.OnTouchListener touch_homepage_bottom = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				backHomepage();
			}
			return true;
		}
	};
	
	private View.OnTouchListener touch_setuppage_bottom = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				// Navigation to Setuppage follows the same pattern as the other exits, but also
				// records this class in the static MultiSizeEngine.LastPage before starting the
				// new page.
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(StatictimeWeek.this, Setuppage.class);
			    Bundle bundle =new Bundle();
			    bundle.putString("UserName",  getBundle.getString("UserName") );
			    bundle.putString("UserID", getBundle.getString("UserID") );
			    bundle.putInt("Year", var_year);
			    bundle.putInt("Month", var_month);
			    bundle.putInt("Day", var_day);
			    bundle.putInt("Week", var_dayOFweek);
			    
			    intent.putExtras(bundle);
			    
			    MultiSizeEngine.LastPage = StatictimeWeek.class;
			    
			    startActivityForResult(intent, 11);
			    //切換頁面效果
			    StatictimeWeek.this.overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
			    finish();
			}
			return true;
		}
	};
	
	/**
	 * One animation frame per run: it draws the circle at var_drawCount, advances by 10, then
	 * either reposts itself or resets to 0 and stops. It stops once the sweep reaches
	 * var_avg/660*270, or once the count passes 270.
	 */
	private Runnable run_drawCir = new Runnable() {
		
		@Override
		public void run() {
			draw.Draw_IntensityCircle_Static_Dynamic(var_drawCount, String.valueOf(String.valueOf(var_avg / 60)+lang.getTextAt(7)),
					String.valueOf(String.valueOf(var_avg % 60)+lang.getTextAt(8)),sfh_cir,histogram_cir, canvas_cir);
			
			// A var_avg above 660 makes the target exceed 270, so it is the count cap that ends
			// the run. Frames 0 to 270 are drawn, 28 in all, and the count of 280 fails the cap
			// check.
			var_drawCount = var_drawCount +10;
			if(var_drawCount <=270){
				if(((double)var_avg/660)*270<=var_drawCount){
					var_drawCount = 0;
					hand_cir.removeCallbacks(run_drawCir);
				}else{
					hand_cir.post(run_drawCir);
				}
			}else{
				var_drawCount = 0;
				hand_cir.removeCallbacks(run_drawCir);
			}
			
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach the GestureDetector, which reports flings to
		// onFling.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// A horizontal drag of more than 75 pixels to the right opens the day view, and more than
		// 75 to the left opens the month view. Smaller moves change nothing, but the fling is
		// still reported as consumed.
		if(e2.getX()-e1.getX() > 75){
			ll_DayBn.setBackgroundResource(R.drawable.button_down);
			ll_WeekBn.setBackgroundResource(R.drawable.button_up);
			hand_cir.removeCallbacks(run_drawCir);
			Intent intent = new Intent();
			intent.setClass(StatictimeWeek.this, StatictimeDay.class);
		    Bundle bundle =new Bundle();
		    bundle.putString("UserName",  getBundle.getString("UserName") );
		    bundle.putString("UserID", getBundle.getString("UserID") );
		    bundle.putInt("Year", var_year);
		    bundle.putInt("Month", var_month);
		    bundle.putInt("Day", var_day);
		    bundle.putInt("Week", var_dayOFweek);
		    
		    intent.putExtras(bundle);
		    
		    startActivityForResult(intent, 11);
		    //切換頁面效果
		    StatictimeWeek.this.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
		    finish();
		}else if(e2.getX()-e1.getX() < -75){
			ll_WeekBn.setBackgroundResource(R.drawable.button_up);
			ll_MonthBn.setBackgroundResource(R.drawable.button_down);
			hand_cir.removeCallbacks(run_drawCir);
			Intent intent = new Intent();
			intent.setClass(StatictimeWeek.this, StatictimeMonth.class);
		    Bundle bundle =new Bundle();
		    bundle.putString("UserName",  getBundle.getString("UserName") );
		    bundle.putString("UserID", getBundle.getString("UserID") );
		    bundle.putInt("Year", var_year);
		    bundle.putInt("Month", var_month);
		    bundle.putInt("Day", var_day);
		    bundle.putInt("Week", var_dayOFweek);
		    
		    intent.putExtras(bundle);
		    
		    startActivityForResult(intent, 11);
		    //切換頁面效果
		    StatictimeWeek.this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
		    finish();
		}
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
	
	//按下Home鍵時結束頁面
	private final BroadcastReceiver homePressReceiver=new BroadcastReceiver(){

	    // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. Only the value "homekey" finishes
	    // the page, and a missing reason is ignored.
	    final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) 
	        {
	            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
	            if (reason != null)
	            {
	            	// Finishing here means returning from Home relaunches through the normal entry
	            	// flow rather than resuming this page.
	            	if(reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
	                {
		            	finish();
	                }
	            }   
	        }   
	    }	
	};
}
