/*
 * Shows one month's calorie summary for the date and user passed in the launching extras. getData
 * builds an Average for that date, and its average and list drive a line chart and an animated
 * ring, each drawn on its own SurfaceView. It also drives a face and a comment that compare the
 * average against 2200. The arrows, the date picker and the swipe either shift the date and call
 * action to reload and redraw, or start a sibling screen with the same extras and finish this one.
 * onCreate's call order matters: Init loads the date before getData, getData sets var_avg before
 * findViewByIdTVInit sizes the texts from it, and addParam must create the surfaces before
 * onResume reads their holders.
 */
package com.fenvomex.activitytracker.calorie;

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

public class CalorieMonth extends Activity implements 
														DatePickerDialog.OnDateSetListener,
														GestureDetector.OnGestureListener{

	/**
	 * Passed to Language as its second argument, so the text table for this screen is picked by
	 * the class's simple name.
	 */
	private final String TAG = CalorieMonth.class.getSimpleName();
	/**
	 * lang supplies the shown strings; langSize_test is used only as the first text argument of
	 * SetTextSize, next to the string from lang.
	 */
	private Language 	lang,
						langSize_test;
	private Shared_tool st;
	private MultiSizeEngine Engine;
	/**
	 * var_month is 1-based: onDateSet adds 1, and the charts and picker are given var_month-1.
	 * var_dayOFweek is 0-based from Calendar.DAY_OF_WEEK minus 1, so Sunday is 0.
	 */
	public 	int var_year,
				var_month,
				var_day,
				var_dayOFweek;
	private TextView	tv_date,
						tv_calTitle,
						tv_Day,
						tv_Week,
						tv_Month,
						tv_calMonthface,
						tv_calMonthComment;
	private LinearLayout 	ll_back,
							ll_arrowLeft,
							ll_date,
							ll_arrowRigth,
							ll_community,
							ll_DayBn,
							ll_WeekBn,
							ll_MonthBn,
							ll_calMonthGraph,
							ll_calMonthCircle,
							ll_calMonthFace,
							ll_homepage_bm,
							ll_setuppage_bm;
	/**
	 * Main-thread handler through which run_drawCir reposts itself; every path that leaves or
	 * restarts the ring removes its callbacks first so two animations never share var_drawCount.
	 */
	private Handler hand_cir;
	private GestureDetector detector;
	private Bundle getBundle;
	private AlertDialog dialog;
	/**
	 * Replaced by getData whenever the date changes; the chart reads getList from the current
	 * instance.
	 */
	private Average avg;

	//--Histogram
	private SurfaceHolder sfh = null;
	private SurfaceView histogram=null;
	private Canvas	canvas=null;
	private PlotCanvas draw=new PlotCanvas(this);

	//--Circle
	private SurfaceHolder sfh_cir = null;
	private SurfaceView histogram_cir=null; 
	private Canvas	canvas_cir=null;
	/**
	 * var_drawCount is the ring's current sweep, stepped by 10 and capped at 270; var_target is
	 * read once in Init and used only by the on-screen chart.
	 */
	private int		var_drawCount=0,
					var_target;
	private final String 	PREF = "Targetset_PREF",
							PREF_CALORIE = "Targetset_CALORIE";


	//--Average
	private int var_avg=0;

	//--Share
	private Handler screenShotDialog = new Handler(){
		// Called directly from touch_community, so it runs at once on the UI thread. It redraws
		// the chart and ring into offscreen bitmaps, pastes them over a capture of the window,
		// crops off the status bar, writes a JPEG and dismisses the progress dialog.
		public void handleMessage(Message msg){
			if (msg.what == 1) {
				String cal;
				// Japanese uses a fixed unit label; every other language takes text 8, matching
				// run_drawCir.
				if(CommonData.LANG.equals(("jaJP"))){
					cal="Kcal";
				}else{
					cal=lang. getTextAt(8);
				}
				
				ScreenShot scr = new ScreenShot(CalorieMonth.this);
				int[]	var_lineChart = new int[2],
						var_Cir = new int[2];
				// Screen positions of the two containers, used as offsets when the chart bitmaps
				// are pasted onto the full-window capture.
				ll_calMonthGraph.getLocationOnScreen(var_lineChart);
				ll_calMonthCircle.getLocationOnScreen(var_Cir);
				Bitmap bit_lineChart = null; 
				Bitmap bit_Cir = null;
				bit_lineChart = Bitmap.createBitmap(ll_calMonthGraph.getWidth(), ll_calMonthGraph.getHeight(), Bitmap.Config.ARGB_8888);
				bit_Cir = Bitmap.createBitmap(ll_calMonthCircle.getWidth(), ll_calMonthCircle.getHeight(), Bitmap.Config.ARGB_8888);
				// The shared chart is drawn against a fixed 2200, while the on-screen chart in
				// action and surfaceCreated uses var_target.
				scr.Draw_LineChart_hotmonth(avg.getList(), 2200, var_year, var_month-1, var_dayOFweek, var_day, canvas, bit_lineChart);
				int var_count=0;							
				// Replays the ring's animation steps into bit_Cir with the same stop test as
				// run_drawCir, and var_i caps it at 28 steps. Example: var_avg 1100 gives a limit
				// of 1100/2200*270 = 135, so steps 0 to 130 are drawn and the loop breaks once the
				// count reaches 140.
				for(int var_i=0;var_i<=27;var_i++){
					scr.Draw_IntensityCircle_Dynamic(var_count,String.valueOf(var_avg),cal,canvas_cir,bit_Cir);
					var_count+=10;
					if(var_avg/2200.0*270 <= var_count){
						break;
					}
				}
				
				// Get the windows background
				View content = findViewById(android.R.id.content).getRootView();
				// The drawing cache must be on, or getDrawingCache has no bitmap of the root view
				// to return.
				content.setDrawingCacheEnabled(true);
				Bitmap bmp1 = content.getDrawingCache();
				
                // A new bitmap of the same size and config is made so the capture and both chart
                // bitmaps can be drawn onto one canvas.
                Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),bmp1.getHeight(), bmp1.getConfig());
                
                /* 定義畫布 */
                Canvas canvas = new Canvas(bmOverlay);
                
                /* 將圖片畫到畫布上,定位X軸,Y軸 */
                canvas.drawBitmap(bmp1, 0, 0, null);
                /* 將圖片繪到画布上,圖片座標(X軸,Y軸) */
                canvas.drawBitmap(bit_lineChart,var_lineChart[0],var_lineChart[1], null);
                canvas.drawBitmap(bit_Cir,var_Cir[0],var_Cir[1], null);
                
               
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The visible frame starts just below the status bar, so its top equals the status
                // bar height.
                int statusBarHeight = frame.top;
                
                int width = getWindowManager().getDefaultDisplay().getWidth();
                Bitmap bmp3;
                // Drops the status bar strip. Example: a 1280-pixel-tall display with a 50-pixel
                // bar crops from y 50 with height 1230.
                bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight, width, getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
				try {
					/* 圖片儲存路徑 */
					FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"/" +"Qilive AvtivityTracker"+"/" +File.separator+"calorie_month.jpg", true);
					/* 將繪製的畫布圖片,儲存為jpg格式圖片 */
					bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure removes the partial file, so the file.exists check in
					// touch_community then skips the share chooser.
					DeleteFile();
				}
				// The dialog shown on ACTION_DOWN in touch_community is dismissed on success and
				// failure alike.
				dialog.dismiss();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.calorie_month);
		Init();
		getData();
		findViewByIdTVInit();
		findViewByIdllInit();
		setOnListener();
		showComment();
		addParam();
	}
	/**
	 * Refreshes after a date change: it reloads the average, updates the texts and redraws the
	 * chart straight away. It then restarts the ring from 0, removing queued callbacks before
	 * resetting var_drawCount so an older run cannot keep stepping it.
	 */
	private void action(){
		getData();
		showComment();
		draw.Draw_LineChart_hotmonth(avg.getList(), var_target, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
		hand_cir.removeCallbacks(run_drawCir);
		var_drawCount = 0;
		hand_cir.post(run_drawCir);
	}
	private void Init(){
		st= new Shared_tool();
		Engine = new MultiSizeEngine(this);
		lang = new Language(CommonData.LANG,TAG);
		langSize_test = new Language(CommonData.LANG,"Size_Test");
		hand_cir = new Handler();
		detector = new GestureDetector(this, this);
		// The extras must hold Year, Month, Day, Week, UserID and UserName; this code reads
		// getBundle without a null check.
		getBundle = this.getIntent().getExtras();
		//--target initial---
		var_target = (int) Float.parseFloat(getSharedPreferences(PREF, MODE_PRIVATE)
														.getString(PREF_CALORIE, "0")
														.replaceAll("[^\\d+\\.\\d]", ""));
		//-----******---------
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
		// Listens for close-system-dialogs so a Home press finishes this screen; unregistered in
		// onDestroy.
		registerReceiver(homePressReceiver, homeFilter);
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day= getBundle.getInt("Day");
		var_dayOFweek= getBundle.getInt("Week");
	}
	private void findViewByIdTVInit(){
		tv_date = (TextView)this.findViewById(R.id.tv_Date);
		tv_calTitle = (TextView)this.findViewById(R.id.tv_calTitle);
		tv_Day = (TextView)this.findViewById(R.id.tv_Day);
		tv_Week = (TextView)this.findViewById(R.id.tv_Week);
		tv_Month = (TextView)this.findViewById(R.id.tv_Month);
		tv_calMonthface = (TextView)this.findViewById(R.id.tv_calMonthface);
		tv_calMonthComment = (TextView)this.findViewById(R.id.tv_calMonthComment);
		changeLanguage();
	}
	private void findViewByIdllInit(){
		ll_back = (LinearLayout)this.findViewById(R.id.ll_back);
		ll_arrowLeft = (LinearLayout)this.findViewById(R.id.ll_arrow_left);
		ll_date = (LinearLayout)this.findViewById(R.id.ll_date);
		ll_arrowRigth= (LinearLayout)this.findViewById(R.id.ll_arrow_rigth);
		ll_community = (LinearLayout)this.findViewById(R.id.ll_community);
		ll_DayBn = (LinearLayout)this.findViewById(R.id.ll_Day);
		ll_WeekBn = (LinearLayout)this.findViewById(R.id.ll_Week);
		ll_MonthBn = (LinearLayout)this.findViewById(R.id.ll_Month);
		ll_calMonthGraph= (LinearLayout)this.findViewById(R.id.ll_calMonthGraph);
		ll_calMonthCircle= (LinearLayout)this.findViewById(R.id.ll_calMonthCircle);
		ll_calMonthFace= (LinearLayout)this.findViewById(R.id.ll_calMonthFace);
		ll_homepage_bm = (LinearLayout)this.findViewById(R.id.ll_homepage_bm);
		ll_setuppage_bm = (LinearLayout)this.findViewById(R.id.ll_setuppage_bm);
	}

	// Text sizes per language: title, day/week/month, face, comment
	private void changeLanguage(){
		// Each branch passes offsets in the order title, day/week/month, face, comment. A language
		// code matching no branch skips showText, so its text sizes, gravity and colors are never
		// set.
		if(CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN") || CommonData.LANG.equals("ENU")){
			showText(-7, 0, 0, -2);
		}
		else if(CommonData.LANG.equals("jaJP")){
			showText(-7, 0, 0, 4);
		}
		else if(CommonData.LANG.equals("fr")){
			showText(-7, 0, 0, 6);
		}
		else if(CommonData.LANG.equals("de")){
			showText(-7, 0, 0, 5);
		}
		else if(CommonData.LANG.equals("it")){
			showText(-7, 0, 0, 3);
		}
		else if(CommonData.LANG.equals("koKR")){
			showText(-3, 0, 0, -2);
		}
		else if(CommonData.LANG.equals("nl") || CommonData.LANG.equals("es")){
			showText(-3, 0, 0, 4);
		}
		else if(CommonData.LANG.equals("pt") || CommonData.LANG.equals("hu") || 
				CommonData.LANG.equals("ro") || CommonData.LANG.equals("uk")){
			showText(-3, 0, 0, 5);
		}
		else if(CommonData.LANG.equals("ruRU")){
			showText(-3, 0, -2, 5);
		}
		else if(CommonData.LANG.equals("pl")){
			showText(-3, 0, 0, 6);
		}
	}
	/**
	 * Each int goes unchanged as the size argument of SetTextSize for its views; tv_date uses
	 * textDWMSize, and the tv_Week and tv_Month overload takes no size.
	 */
	private void showText(int textTitleSize,int textDWMSize,int textFaceSize,int textCommentSize){
		Engine.CalcTextSize_2.SetTextSize(tv_date,showDay(), showDay(), textDWMSize, "SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);
		tv_date.setTextColor(Color.BLACK);
		tv_date.setSingleLine();
		Engine.CalcTextSize_2.SetTextSize(tv_calTitle, langSize_test.getTextAt(1), lang.getTextAt(1), textTitleSize, "arial.ttf");
		tv_calTitle.setTextColor(Color.WHITE);
		tv_calTitle.setGravity(Gravity.CENTER);
		//---------------------------------
		Engine.CalcTextSize_2.SetTextSize(tv_Day, lang. getTextAt(2), lang. getTextAt(2), textDWMSize, "arial.ttf",1);
		tv_Day.setTextColor(Color.WHITE);
		tv_Day.setGravity(Gravity.CENTER);
		//---------------------------------
		Engine.CalcTextSize_2.SetTextSize(tv_Week,lang. getTextAt(3), "arial.ttf", 1);
		tv_Week.setTextColor(Color.WHITE);
		tv_Week.setGravity(Gravity.CENTER);
		//---------------------------------
		Engine.CalcTextSize_2.SetTextSize(tv_Month,lang.getTextAt(4), "arial.ttf", 1);
		tv_Month.setTextColor(Color.WHITE);
		tv_Month.setGravity(Gravity.CENTER);
		//---------------------------------
		String avg,avgSize = lang.getTextAt(7).toString();
		// Same 2200 threshold as showComment. Above it, the remaining amount shown is 0; otherwise
		// it is 2200-var_avg, so an average of 1800 shows 400. "xxxx" is the placeholder replaced
		// in texts 7 and 9.
		if(var_avg>2200){		
			avg =avgSize.replace("xxxx", String.valueOf(var_avg))+"\n\n"+lang. getTextAt(9).replace("xxxx", String.valueOf(0));
			Engine.CalcTextSize_2.SetTextSize(tv_calMonthface, langSize_test.getTextAt(31), lang.getTextAt(6),  textFaceSize, "arial.ttf");
			Engine.CalcTextSize_2.SetTextSize(tv_calMonthComment,avgSize,avg ,textCommentSize, "arial.ttf");
		}else{
			avg =avgSize.replace("xxxx", String.valueOf(var_avg))+"\n\n"+lang. getTextAt(9).replace("xxxx",  String.valueOf(2200-var_avg));
			Engine.CalcTextSize_2.SetTextSize(tv_calMonthface, langSize_test.getTextAt(31), lang.getTextAt(5),  textFaceSize, "arial.ttf");
			Engine.CalcTextSize_2.SetTextSize(tv_calMonthComment,avgSize,avg ,textCommentSize, "arial.ttf");
		}
		// Sets black for sizing; showComment, which runs later in onCreate and in action, recolors
		// the face red or green.
		tv_calMonthface.setTextColor(Color.BLACK);
		tv_calMonthComment.setTextColor(Color.BLACK);
	}
	/**
	 * Builds an Average in "month" mode for the current date and the extras' UserID over the
	 * "resultcalorie" table, then stores the value gainSQLDB returns.
	 */
	private void getData(){
		String var_tableName = "resultcalorie";
		avg = new Average(var_year, var_month, var_day, var_dayOFweek, "month", getBundle.getString("UserID"), var_tableName,this);
		var_avg = avg.gainSQLDB();
	}

	/**
	 * The surfaces are built in code and fill their containers; onResume reads their holders, so
	 * this must run first.
	 */
	private void addParam(){
		histogram = new SurfaceView(this);
		histogram_cir = new SurfaceView(this);
		LinearLayout.LayoutParams param =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
		ll_calMonthGraph.addView(histogram,param);
		ll_calMonthCircle.addView(histogram_cir,param);
	}
	/**
	 * ll_MonthBn gets no listener; only the Day and Week buttons switch screens from here.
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
	/**
	 * Splits makeDate's result on spaces and uses fields 1 to 3, upper-casing field 1; the string
	 * must have at least four space-separated fields.
	 */
	private String showDay(){
		String[] var_showdatetemp = (st.makeDate(var_year, var_month, var_day)).split(" ");
		return var_showdatetemp[1].toUpperCase()+"  "+var_showdatetemp[2] + " " +var_showdatetemp[3];
	
	}
	/**
	 * Above 2200 shows the very-good face, text 6 and a red label; otherwise the so-so face, text
	 * 5 and a green label. An average of exactly 2200 takes the else branch, with 0 remaining.
	 */
	private void showComment(){
		tv_date.setText(showDay());

		String avg,avgSize = lang.getTextAt(7).toString().replace("xxxx", String.valueOf(var_avg));
		if(var_avg>2200){		
			avg =avgSize +"\n\n"+lang. getTextAt(9).replace("xxxx", String.valueOf(0));
			ll_calMonthFace.setBackgroundResource(R.drawable.face_verygood);
			tv_calMonthface.setText(lang.getTextAt(6));
			tv_calMonthface.setTextColor(Color.rgb(0xCC, 0x02, 0x13));
			tv_calMonthComment.setText(avg);

		}else{
			avg =avgSize +"\n\n"+lang. getTextAt(9).replace("xxxx", String.valueOf(2200-var_avg));
			ll_calMonthFace.setBackgroundResource(R.drawable.face_soso);
			tv_calMonthface.setText(lang.getTextAt(5));
			tv_calMonthface.setTextColor(Color.rgb(0x6E, 0xB7, 0x01));
			tv_calMonthComment.setText(avg);
		}

	}
	/**
	 * Stops the ring, passes the user and the currently shown date so the homepage opens on the
	 * same day, and finishes this screen.
	 */
	private void backHomepage(){
		hand_cir.removeCallbacks(run_drawCir);
		Intent intent = new Intent();
		intent.setClass(CalorieMonth.this, Homepage.class);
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
		CalorieMonth.this.finish();
	}
	@Override  
	public void onBackPressed() {
		// backHomepage has already started the homepage and finished this screen before the
		// default back handling runs.
		backHomepage();
		super.onBackPressed();  
	}

	protected void onResume(){
		super.onResume();
		// A non-null sfh_cir means the callbacks were added on an earlier resume; the guard stops
		// duplicate callbacks that would draw twice.
		if(sfh_cir != null){
			return;
		}
		sfh = histogram.getHolder();
		sfh.addCallback(new SurfaceHolder.Callback() {
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
			public void surfaceCreated(SurfaceHolder holder) {
				// Runs each time the surface is created, including on return from the background,
				// so the chart is redrawn.
				draw.Draw_LineChart_hotmonth(avg.getList(), var_target, var_year, var_month-1, var_dayOFweek, var_day, sfh, histogram, canvas);
			}

			public void surfaceDestroyed(SurfaceHolder holder) {	

			}

		});
		//---------******------------

		sfh_cir = histogram_cir.getHolder();
		sfh_cir.addCallback(new SurfaceHolder.Callback() {
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
			public void surfaceCreated(SurfaceHolder holder) {
				// The ring starts only once its surface exists; onStop removes it, and a recreated
				// surface starts it again from the current var_drawCount.
				hand_cir.post(run_drawCir);
			}
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {
			}
		});
	}
	protected void onStop(){
		super.onStop();
		// Stops the ring so no frames are queued while the screen is hidden.
		hand_cir.removeCallbacks(run_drawCir);
		
		System.gc();
	}
	protected void onDestroy(){
		super.onDestroy();
		if(homePressReceiver != null){
			unregisterReceiver(homePressReceiver);  
		}
		
		hand_cir.removeCallbacks(run_drawCir);

		System.gc();
	}

	//----------------------Button Click Event----------------
	private View.OnTouchListener touch_back = new View.OnTouchListener(){
		// Same pattern as the other buttons: DOWN shows the pressed image and UP acts. Returning
		// true consumes DOWN so UP is delivered.
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				backHomepage();
			}
			return true;
		}
	};

	private View.OnTouchListener touch_arrowLeft = new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up);
				//-----------------------
				int[] arDate = new int[]{
						var_day,
						var_month,
						var_year,
						var_dayOFweek
				};
				// dateBackward reads and rewrites the array in place in the order day, month,
				// year, weekday, so the fields are copied back from the same indices.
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

		public boolean onLongClick(View v) {
			// The picker takes a 0-based month, hence var_month-1.
			DatePickerDialog dlg = new DatePickerDialog(CalorieMonth.this,CalorieMonth.this,var_year, var_month-1, var_day);
			dlg.updateDate(var_year, var_month-1, var_day);
			dlg.show();
			return true;
		}
	};
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the 0-to-6
		// range used elsewhere.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		this.var_year = year;
		// The picker gives a 0-based month, so 1 is added to keep var_month 1-based.
		this.var_month = monthOfYear+1;
		this.var_day = dayOfMonth;

		action();
	}
	private View.OnTouchListener touch_arrowRigth = new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
				hand_cir.removeCallbacks(run_drawCir);
				//-----------------------
				int[] arDate = new int[]{
						var_day,
						var_month,
						var_year,
						var_dayOFweek
				};
				// Moves the date one step forward through the same in-place array as the left
				// arrow.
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
	private View.OnTouchListener touch_community = new View.OnTouchListener(){

		// DOWN shows a progress dialog. UP deletes the old JPEG, renders the new one through
		// screenShotDialog synchronously, then shares it if it was written.
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				dialog =ProgressDialog.show(CalorieMonth.this, lang.getTextAt(13), lang.getTextAt(14));
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				DeleteFile();
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
				//-------cilide for share------
				Intent intent= new Intent();
				intent.setAction(android.content.Intent.ACTION_SEND);
				// Recipient, subject and text are prefilled in the send intent.
				String[] to= {"share@mail.example"};
				intent.putExtra(Intent.EXTRA_EMAIL, to );
				intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
				intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"/" +"Qilive AvtivityTracker"+"/" +File.separator+"calorie_month.jpg");
				if (!file.exists()) return true;
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath())); 
				intent.setType("image/jpeg");
				startActivity(Intent.createChooser(intent, lang.getTextAt(15)));
			}
			return true;
		}
	};
	/**
	 * Opens the day view for the same user and date, then finishes this screen.
	 */
	private View.OnTouchListener touch_day = new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {

			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_DayBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(CalorieMonth.this, CalorieDay.class);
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
				CalorieMonth.this.finish();
			}
			return true;
		}
	};
	/**
	 * Opens the week view with the same extras; a rightward swipe in onFling does the same.
	 */
	private View.OnTouchListener touch_week = new View.OnTouchListener(){

		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_WeekBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(CalorieMonth.this, CalorieWeek.class);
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
				CalorieMonth.this.finish();
			}
			return true;
		}
	};
	/**
	 * Only UP acts, through backHomepage, which also stops the ring.
	 */
	private View.OnTouchListener touch_homepage_bottom = new View.OnTouchListener(){

		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				backHomepage();
			}
			return true;
		}
	};
	private View.OnTouchListener touch_setuppage_bottom = new View.OnTouchListener(){

		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}else if(event.getAction()==MotionEvent.ACTION_UP){
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(CalorieMonth.this, Setuppage.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				// Stores this class in MultiSizeEngine.LastPage before the setup page starts.
				MultiSizeEngine.LastPage = CalorieMonth.class;
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				CalorieMonth.this.finish();
			}
			return true;
		}
	};
	//---------------Intensity of Circle-------------------
	private Runnable run_drawCir = new Runnable(){

		// Each run draws one frame at var_drawCount, adds 10 and reposts with no delay until the
		// sweep reaches var_avg's share of 270 or passes 270. Examples: var_avg 0 draws one frame;
		// 1100 draws frames 0 to 130; 2200 or more draws frames 0 to 270, which is 28 frames.
		public void run() {
			String cal;
			if(CommonData.LANG.equals(("jaJP"))){
				cal="Kcal";
			}else{
				cal=lang. getTextAt(8);
			}
			draw.Draw_IntensityCircle_Dynamic(var_drawCount,String.valueOf(var_avg),cal,sfh_cir,histogram_cir,canvas_cir);
			var_drawCount+=10;
			if(var_drawCount<=270){
				if(var_avg/2200.0*270 <= var_drawCount){
					var_drawCount = 0;
					hand_cir.removeCallbacks(this);
				}else{
					hand_cir.post(this);
				}
			}else{
				var_drawCount = 0;
				hand_cir.removeCallbacks(this);
			}

		}};
		//----------------------------------HomeButton----------------------------------
		private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
			// The "reason" extra equal to "homekey" marks a Home press; other reasons, or none,
			// leave the screen open.
			final String SYSTEM_DIALOG_REASON_KEY = "reason";
			final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
					if (reason != null) {
						if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
							CalorieMonth.this.finish();
						}
					}
				}
			}
		};


		//-----------------------GestureDetector------------
		public boolean onTouchEvent(MotionEvent me) {
			// Touches not consumed by child views are passed to the gesture detector, which calls
			// onFling.
			return detector.onTouchEvent(me);
		}
		public boolean onDown(MotionEvent e) {
			return false;
		}
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Only a rightward swipe of more than 75 pixels acts, switching to the week view;
			// leftward swipes and velocity are ignored.
			if(e2.getX()-e1.getX()>75){
				ll_WeekBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(CalorieMonth.this, CalorieWeek.class);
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
				CalorieMonth.this.finish();
			}
			return true;
		}
		public void onLongPress(MotionEvent e) {

		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}
		public void onShowPress(MotionEvent e) {

		}
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		private void DeleteFile(){
			
			File file= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator + "/" +"Qilive AvtivityTracker"+ "/" +File.separator+"calorie_month.jpg" );
			// Removes the shared JPEG so the append-mode write starts from an empty file; the
			// boolean result is ignored, so an absent file is not an error.
			file.delete();
		}
}
