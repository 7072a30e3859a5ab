/*
 * Shows one user's calorie results for a week. The date and user ID come from the launching
 * Intent's extras, an Average built over the "resultcalorie" table supplies the weekly figures,
 * and these are drawn as a line chart and an animated circle on two SurfaceViews added at runtime,
 * plus a face icon and comment text chosen by comparing the average with 2200. The arrow buttons
 * and the date picker shift the stored date and call action() to reload and redraw. Swipes and the
 * Day, Month, Home and Setup buttons start another screen with the same extras and finish this
 * one. The share button writes a composite screenshot to external storage and offers it through a
 * send chooser.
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

/**
 * The activity is its own date-set listener and gesture listener, so the DatePickerDialog and the
 * GestureDetector both call back into methods of this class.
 */
public class CalorieWeek extends Activity implements DatePickerDialog.OnDateSetListener, GestureDetector.OnGestureListener
{

	/**
	 * Besides naming the class, TAG is passed to Language in Init as the key for this screen's
	 * string table, so renaming the class changes which strings are loaded.
	 */
	private final String TAG=CalorieWeek.class.getSimpleName();
	//SurfaceView
	private SurfaceHolder sfh=null ;
	/**
	 * Stays null until addParam creates it, and onResume reads its holder, so addParam must run in
	 * onCreate before the first resume.
	 */
	private SurfaceView histogram=null ;
	/**
	 * Never assigned in this class, so the drawing calls always receive null here.
	 */
	private Canvas canvas=null ;
	/**
	 * Built during field initialisation with this activity as context; it draws both on-screen
	 * charts.
	 */
	private PlotCanvas draw=new PlotCanvas(this) ;
	private TextView tv_date , tv_calTitle , tv_Day , tv_Week , tv_Month , tv_calWeekface , tv_calWeekComment ;
	private LinearLayout ll_back , ll_arrowLeft , ll_date , ll_arrowRigth , ll_community , ll_DayBn , ll_WeekBn 
 , ll_calWeekGraph , ll_calWeekCircle , ll_MonthBn , ll_calWeekFace , ll_homepage_bm , ll_setuppage_bm ;
	//跳轉設置
	private Bundle getBundle ;
	/**
	 * var_month is 1-based, because the pickers and charts get var_month-1 and onDateSet stores
	 * monthOfYear+1; onDateSet stores var_dayOFweek 0-based from Sunday.
	 */
	public int var_year , var_month , var_day , var_dayOFweek ;
	/**
	 * Read once in Init from shared preferences and passed to the on-screen line chart.
	 */
	private int var_target ;
	/**
	 * Rebuilt on every getData call; its list feeds the on-screen chart and the screenshot chart.
	 */
	private Average avg  ;
	private Shared_tool st ;
	private Language lang ; 
	/**
	 * Preferences file and key that hold the target; the default "0" parses to a target of 0.
	 */
	private final String PREF = "Targetset_PREF" ;
	private final String PREF_CALORIE = "Targetset_CALORIE" ;
	//紀錄取得的資料
	private int var_avg = 0 ;
	private MultiSizeEngine Engine ;
	//測試文字大小
	private Language langSize_test ;

	/**
	 * Set when the share button is pressed and dismissed at the end of the screenshot handler.
	 */
	private AlertDialog dialog;
	/**
	 * Outcome of the last screenshot write; the share handler only builds the send Intent when it
	 * is true.
	 */
	private boolean var_shotSaved = false ;
	/**
	 * Fed from onTouchEvent; it calls back onFling, which handles the swipes that switch views.
	 */
	private GestureDetector detector ;

	// 圖表部分
		private SurfaceHolder sfh_cir=null ;
		private SurfaceView histogram_cir=null ;
		private Canvas canvas_cir=null ;
		/**
		 * Progress counter for the circle animation. It rises in steps of 10 and is set back to 0
		 * when a run ends or when action() restarts the drawing.
		 */
		private int var_drawCount=0 ;
		
		//super
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState) ;
			// The no-title feature has to be requested before setContentView, or the window
			// rejects it.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.calorie_week) ;
			// The order matters. Init reads the bundle and the date fields that getData needs.
			// getData sets var_avg before the text views are sized. The views must be found before
			// showComment and setOnListener use them and before addParam attaches the surfaces.
			Init() ;
			getData() ;
			findViewByIdTVInit() ;
			findViewByIdllInit() ;
			setOnListener() ;
			showComment() ;
			addParam() ;
		}
		
		// 日期改變後重新讀取並繪圖
		private void action()
		{
			// Re-queries with the new date fields, then refreshes the text and redraws the line
			// chart right away, because the surface already exists.
			getData() ;
			showComment() ; 
			draw.Draw_LineChart_hotweek(avg.getList() , var_target ,var_year , var_month-1 , var_dayOFweek , var_day
									, sfh , histogram , canvas) ;
			// Cancels any pending frame and resets the counter, so the circle animation starts
			// again from zero and does not carry on from the old date's run.
			hand_cir.removeCallbacks(run_drawCir) ;
			var_drawCount = 0 ;
			hand_cir.post(run_drawCir) ;
		}
		/**
		 * 初始化
		 */
		private void Init()
		{
			st = new Shared_tool() ;
			Engine = new MultiSizeEngine( this) ;
			lang = new Language( CommonData.LANG , TAG) ;
			langSize_test = new Language( CommonData.LANG , "Size_Test") ; 
			// Created on the main thread in onCreate, so the posted circle frames run on the UI
			// thread.
			hand_cir = new Handler() ;
			detector = new GestureDetector(this, this) ;
			// The launch extras are kept so that later navigation can forward UserName and UserID.
			getBundle = this.getIntent().getExtras() ;
			String temp = getSharedPreferences(PREF, 0).getString(PREF_CALORIE, "0") ;
			// Strips every character outside digits, '+' and '.', then truncates. For example,
			// "1,850.7 kcal" becomes "1850.7" and then 1850.
			var_target = (int) Float.parseFloat(temp.replaceAll("[^\\d+\\.\\d]", "")) ;
			 //註冊廣播   
	        IntentFilter  homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);   
	        // Registered here and unregistered in onDestroy; it finishes the activity when the
	        // system reports a Home press.
	        registerReceiver(homePressReceiver, homeFilter); 
			// Bundle.getInt returns 0 for a missing key, so an Intent without these extras starts
			// at year 0, month 0, day 0.
			var_year = getBundle.getInt("Year") ;
			var_month = getBundle.getInt("Month") ;
			var_day = getBundle.getInt("Day") ;
			var_dayOFweek = getBundle.getInt("Week") ; 
		} 
		/**********************************************
		 * 
		 * 找到TextView
		 * 
		 **********************************************/
		private void findViewByIdTVInit()
		{
			tv_date = (TextView) findViewById( R.id.tv_Date) ;
			tv_calTitle = (TextView) findViewById( R.id.tv_calTitle) ;
			tv_Day = (TextView) findViewById( R.id.tv_Day) ;
			tv_Week = (TextView) findViewById( R.id.tv_Week) ;
			tv_Month = (TextView) findViewById( R.id.tv_Month) ;
			tv_calWeekface = (TextView) findViewById( R.id.tv_calWeekface) ;
			tv_calWeekComment = (TextView) findViewById( R.id.tv_calWeekComment) ;
			// Called only after every text view has been found, because showText writes sizes and
			// colours into them.
			changeLanguage() ;
		} 
		/**********************************************
		 * 
		 * 找到LinearLayout
		 * 
		 **********************************************/
		private void findViewByIdllInit()
		{
			ll_back = (LinearLayout) findViewById( R.id.ll_back) ;
			ll_arrowLeft = (LinearLayout) findViewById( R.id.ll_arrow_left) ;
			ll_date = (LinearLayout) findViewById( R.id.ll_date) ;
			ll_arrowRigth = (LinearLayout) findViewById( R.id.ll_arrow_rigth) ;
			ll_community = (LinearLayout) findViewById( R.id.ll_community) ;
			ll_DayBn = (LinearLayout) findViewById( R.id.ll_Day) ;
			ll_WeekBn = (LinearLayout) findViewById( R.id.ll_Week) ;
			ll_MonthBn = (LinearLayout) findViewById( R.id.ll_Month) ;
			ll_calWeekGraph = (LinearLayout) findViewById( R.id.ll_calWeekGraph) ;
			ll_calWeekCircle = (LinearLayout) findViewById( R.id.ll_calWeekCircle) ; 
			ll_calWeekFace = (LinearLayout) findViewById( R.id.ll_calWeekFace) ; 
			ll_homepage_bm = (LinearLayout) findViewById( R.id.ll_homepage_bm) ;
			ll_setuppage_bm = (LinearLayout) findViewById( R.id.ll_setuppage_bm) ;
		}
		/*************************************
		 * 更換語言
		 *************************************/
		private void changeLanguage()
		{
			// Picks four size offsets (title, day/week/month, face, comment) for each language
			// code. A code not listed here skips showText, so the views keep their layout sizes
			// and colours.
			if(CommonData.LANG.equals("zhTW")  || CommonData.LANG.equals("zhCN")  || CommonData.LANG.equals("ENU"))
			{
				showText(-7 , 0 , 0 , -2) ;
			}
			else if(CommonData.LANG.equals("jaJP"))
			{
				showText(-7 , 0 , 0 , 4) ;
			}
			else if(CommonData.LANG.equals("fr"))
			{
				showText(-7 , 0 , 0 , 6) ;
			}
			else if(CommonData.LANG.equals("de"))
			{
				showText(-7 , 0 , 0 , 5) ;
			}
			else if(CommonData.LANG.equals("it"))
			{
				showText(-7 , 0 , 0 , 3) ;
			}
			else if(CommonData.LANG.equals("koKR"))
			{
				showText(-3 , 0 , 0 , -2) ;
			}
			else if(CommonData.LANG.equals("nl") || CommonData.LANG.equals("es"))
			{
				showText(-3 , 0 , 0 , 4) ;
			}
			else if(CommonData.LANG.equals("pt") || CommonData.LANG.equals("hu") || CommonData.LANG.equals("ro") || CommonData.LANG.equals("uk"))
			{
				showText(-3 , 0 , 0 , 5) ;
			}
			else if(CommonData.LANG.equals("ruRU")) {
				// The only branch that also offsets the face text.
				showText(-3 , 0 , -2 , 5) ;
			}
			else if(CommonData.LANG.equals("pl")) {
				showText(-3 , 0 , 0 , 6) ;
			}
		}
		/**********************************************
		 * 
		 * 顯示字
		 * 
		 **********************************************/
		private void showText( int textTitleSize , int textDWMSize  ,int textFaceSize , int textCommentSize)
		{
			// Each SetTextSize call receives a sample string, the text to show, the language's
			// offset and a font file name; the week and month overloads get only their own label.
			Engine.CalcTextSize_2.SetTextSize( tv_date, langSize_test.getTextAt(9) , showDay() , textDWMSize , "SWZ721B.TTF" ) ;//日期
			tv_date.setGravity(Gravity.CENTER) ;
	    	tv_date.setTextColor(Color.BLACK) ;
	    	tv_date.setSingleLine() ;
			// String 7 is the average template, and its "xxxx" placeholder is replaced by var_avg.
			// The raw template also serves as the sample text when sizing the comment.
			String avgSize = lang.getTextAt(7).toString() ;
			Engine.CalcTextSize_2.SetTextSize( tv_calTitle,langSize_test.getTextAt(1) , lang.getTextAt(1) , textTitleSize , "arial.ttf" ) ; //標題
			tv_calTitle.setTextColor(Color.WHITE) ;
			tv_calTitle.setGravity(Gravity.CENTER) ;
			Engine.CalcTextSize_2.SetTextSize( tv_Day,lang.getTextAt(2) , lang.getTextAt(2) , textDWMSize , "arial.ttf" , 1) ; //Day
			tv_Day.setTextColor(Color.WHITE) ;
			tv_Day.setGravity(Gravity.CENTER) ;
			Engine.CalcTextSize_2.SetTextSize( tv_Week,lang.getTextAt(3) , "arial.ttf" , 1) ; // week
			tv_Week.setTextColor(Color.WHITE) ;
			tv_Week.setGravity(Gravity.CENTER) ;
			Engine.CalcTextSize_2.SetTextSize( tv_Month,lang.getTextAt(4) , "arial.ttf" ,1) ; //month
			tv_Month.setTextColor(Color.WHITE) ;
			tv_Month.setGravity(Gravity.CENTER) ; 
	    	// Mirrors the branch in showComment, so the text sized here matches the text later set
	    	// there.
	    	if( var_avg > 2200)
	    	{
	    		String avg = avgSize.replace("xxxx" , String.valueOf(var_avg)) + "\n\n" + lang.getTextAt(9).replace("xxxx", String.valueOf(0)) ;
	    		Engine.CalcTextSize_2.SetTextSize( tv_calWeekface,langSize_test.getTextAt(31) , lang.getTextAt(6) , textFaceSize , "arial.ttf") ; // face
	    		Engine.CalcTextSize_2.SetTextSize( tv_calWeekComment,avgSize , avg , textCommentSize , "arial.ttf") ; // 平均
	    	}
	    	else
	    	{
	    		// The second line shows the shortfall from 2200. For example, var_avg 1500 gives
	    		// "700"; above 2200 the first branch shows 0 instead.
	    		String avg =  avgSize.replace("xxxx" , String.valueOf(var_avg)) + "\n\n" + lang.getTextAt(9).replace("xxxx", String.valueOf(2200- var_avg)) ;
	    		Engine.CalcTextSize_2.SetTextSize( tv_calWeekface,langSize_test.getTextAt(31) , lang.getTextAt(5) , textFaceSize , "arial.ttf") ; // face
	    		Engine.CalcTextSize_2.SetTextSize( tv_calWeekComment,avgSize , avg , textCommentSize , "arial.ttf") ; // 平均
	    	}
	    	tv_calWeekface.setTextColor(Color.BLACK) ;// face
	    	tv_calWeekComment.setTextColor(Color.BLACK) ;// 平均
		}
		/**
		 * 取得資料庫的資料
		 */
		private void getData()
		{
			String var_tableName = "resultcalorie" ;
			// Queries a week around the stored date for the user from the extras, using "week"
			// mode on the calorie result table.
			avg = new Average( var_year , var_month , var_day , var_dayOFweek , "week" , getBundle.getString("UserID") , var_tableName , this) ;
			var_avg = avg.gainSQLDB() ;
		}
		/*************************************
		 * 新增參數
		 *************************************/
		private void addParam()
		{
			 // Both surfaces are created in code and stretched to fill their container layouts;
			 // their holders get callbacks in onResume.
			 histogram=new SurfaceView(this) ;
			histogram_cir=new SurfaceView(this) ;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ; 
			ll_calWeekGraph.addView(histogram, param) ;
			ll_calWeekCircle.addView(histogram_cir, param) ; 
		}

		/*************************************
		 * 
		 * 設置點擊事件
		 *
		 *************************************/
		private void setOnListener()
		{
			ll_back.setOnTouchListener(touch_back);
			ll_arrowLeft.setOnTouchListener(touch_arrowLeft);
			ll_date.setOnLongClickListener(longClick_date);
			ll_arrowRigth.setOnTouchListener(touch_arrowRigth);
			ll_community.setOnTouchListener(touch_community);
			ll_DayBn.setOnTouchListener(touch_day) ;
			ll_MonthBn.setOnTouchListener(touch_month) ;
			ll_homepage_bm.setOnTouchListener(touch_homepage_bottom) ;
			ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom) ;
		}
		/*
		 * 建立show
		 * */
		private String showDay()
		{
			// Splits the formatted date on spaces and rebuilds it from tokens 1 to 3, uppercasing
			// the first of them, so makeDate must return at least four space-separated tokens.
			String[] var_showdatetemp = st.makeDate(var_year,var_month,var_day).split(" ") ;
			String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3] ;
			return var_showdate ;
		}
		/**
		 * 設置評論
		 */
		private void showComment()
		{
			// Called from onCreate and from action(), so the date label and comment follow every
			// date change.
			tv_date.setText( showDay()) ;
			String avgSize = lang.getTextAt(7).toString() ;
			avgSize = avgSize.replace("xxxx" , String.valueOf(var_avg)) ;
			if( var_avg > 2200)
			{
				String avg = avgSize + "\n\n" + lang.getTextAt(9).replace("xxxx", String.valueOf(0)) ;
				// Above 2200 the screen shows the "very good" face, text 6 in red and a remaining
				// amount of 0. Otherwise it shows the "so so" face, text 5 in green and the
				// shortfall.
				ll_calWeekFace.setBackgroundResource( R.drawable.face_verygood) ;
				tv_calWeekface.setText(lang.getTextAt(6)) ;
				tv_calWeekface.setTextColor(Color.rgb(204, 2, 19)) ;
				tv_calWeekComment.setText(avg) ;
			}
			else
			{
				String avg = avgSize + "\n\n" + lang.getTextAt(9).replace("xxxx", String.valueOf(2200- var_avg)) ;
				ll_calWeekFace.setBackgroundResource( R.drawable.face_soso) ;
				tv_calWeekface.setText(lang.getTextAt(5)) ;
				tv_calWeekface.setTextColor(Color.rgb(110, 183, 1)) ;
				tv_calWeekComment.setText(avg) ;
			}
		} 

		/**
		 * 回homepage
		 */
		private void backHomepage()
		{
			// Stops pending circle frames before leaving, so no frame draws after finish.
			hand_cir.removeCallbacks(run_drawCir) ; 
			Intent intent = new Intent();
			intent.setClass( CalorieWeek.this, Homepage.class);
			Bundle bundle = new Bundle() ;
			// Forwards the user and the current, possibly shifted, date, so the home page opens on
			// the day the user was viewing.
			bundle.putString("UserName", getBundle.getString("UserName")) ;
			bundle.putString("UserID", getBundle.getString("UserID")) ;
			bundle.putInt("Year", var_year) ;
			bundle.putInt("Month", var_month) ;
			bundle.putInt("Day", var_day) ;
			bundle.putInt("Week", var_dayOFweek) ;
			intent.putExtras(bundle);
			// Starts the new screen and finishes this one at once, so it is not left on the back
			// stack.
			startActivityForResult(intent, 11);  
			CalorieWeek.this.overridePendingTransition( R.anim.push_right_in, R.anim.push_right_out);
			CalorieWeek.this.finish() ;
		}
		/**
		 * 觸屏
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Only touches that no child view consumed reach here and the gesture detector.
			return detector.onTouchEvent(event) ;
		}

		@Override
		public boolean onDown(MotionEvent event) {
			// Returning false from onDown is passed back through onTouchEvent.
			return false ;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{

			// 向右滑
			if( e2.getX() - e1.getX() > 75)
			{
				// Updates the tab backgrounds to show the target view before the screen changes.
				ll_DayBn.setBackgroundResource(R.drawable.button_down) ; 
				ll_WeekBn.setBackgroundResource(R.drawable.button_up) ; 
				hand_cir.removeCallbacks(run_drawCir) ;
				Intent intent = new Intent();
				intent.setClass( CalorieWeek.this, CalorieDay.class);
				Bundle bundle = new Bundle() ;
				bundle.putString("UserName", getBundle.getString("UserName")) ;
				bundle.putString("UserID", getBundle.getString("UserID")) ;
				bundle.putInt("Year", var_year) ;
				bundle.putInt("Month", var_month) ;
				bundle.putInt("Day", var_day) ;
				bundle.putInt("Week", var_dayOFweek) ;
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);  
				CalorieWeek.this.overridePendingTransition( R.anim.push_right_in, R.anim.push_right_out);
				CalorieWeek.this.finish() ;
			}
			// 向左滑
			else if( e2.getX() - e1.getX() < -75)
			{
				ll_WeekBn.setBackgroundResource(R.drawable.button_up) ; 
				ll_MonthBn.setBackgroundResource(R.drawable.button_down) ;
				hand_cir.removeCallbacks(run_drawCir) ;
				Intent intent = new Intent();
				intent.setClass( CalorieWeek.this, CalorieMonth.class);
				Bundle bundle = new Bundle() ;
				bundle.putString("UserName", getBundle.getString("UserName")) ;
				bundle.putString("UserID", getBundle.getString("UserID")) ;
				bundle.putInt("Year", var_year) ;
				bundle.putInt("Month", var_month) ;
				bundle.putInt("Day", var_day) ;
				bundle.putInt("Week", var_dayOFweek) ;
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);  
				CalorieWeek.this.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);
				CalorieWeek.this.finish() ;
			}
			return true ;
		}
		@Override
		public void onLongPress(MotionEvent e) { 
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}
		@Override
		public void onShowPress(MotionEvent e) { 
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		/*************************************
		 * 
		 * 按鈕部分
		 * 
		 *************************************/
		//back
		private View.OnTouchListener touch_back = new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every button listener follows the same pattern: ACTION_DOWN shows the pressed
				// image, and ACTION_UP restores it and acts. Returning true keeps the view
				// receiving the ACTION_UP that follows.
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_back.setBackgroundResource( R.drawable.homepage_back_down) ;
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					ll_back.setBackgroundResource(R.drawable.homepage_back_up) ;
					backHomepage() ;
				}
				return true ;
			}
		} ;
		//arrow left
		private View.OnTouchListener touch_arrowLeft = new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_arrowLeft.setBackgroundResource( R.drawable.homepage_arrow_left_down) ;
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up) ;
					// The array order is day, month, year, weekday. dateBackward works on the
					// array, and the shifted values are read back from the same slots before the
					// redraw.
					int[] arDate = new int[]{ var_day , var_month , var_year , var_dayOFweek} ;
					st.dateBackward( 1 , arDate) ;
					var_day = arDate[0] ;
					var_month = arDate[1] ;
					var_year = arDate[2] ;
					var_dayOFweek = arDate[3] ;
					action() ;
				}
				return true ;
			}
		} ; 
		//date
		private View.OnLongClickListener longClick_date = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// DatePickerDialog takes a 0-based month, hence var_month-1; the chosen date comes
				// back through onDateSet.
				DatePickerDialog dlg = new DatePickerDialog(CalorieWeek.this, 
						CalorieWeek.this, var_year, var_month-1, var_day);
				dlg.updateDate(var_year, var_month - 1, var_day);  
				dlg.show();
				return true;
			}
			
		};
		//ll_arrowRigth
		private View.OnTouchListener touch_arrowRigth = new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_arrowRigth.setBackgroundResource( R.drawable.homepage_arrow_rigth_down) ;
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up) ;
					int[] arDate = new int[]{ var_day , var_month , var_year , var_dayOFweek} ;
					st.dateForward( 1 , arDate) ;
					var_day = arDate[0] ;
					var_month = arDate[1] ;
					var_year = arDate[2] ;
					var_dayOFweek = arDate[3] ;
					action() ;
				}
				return true ;
			}
		} ;
		
		//screenShotDialog
		private Handler screenShotDialog = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Only message 1 does work. The share listener calls this method directly rather
				// than through the queue, so it runs to the end before the listener checks
				// var_shotSaved.
				if( msg.what == 1)
				{
					String cal = "" ;
					// 對應語言
				 	if( CommonData.LANG.equals("jaJP"))
				 	{
				 		cal = "Kcal" ;
				 	}
				 	else
				 	{
				 		cal = lang.getTextAt(8) ;
				 	}
				 	ScreenShot scr = new ScreenShot( CalorieWeek.this) ; 
					int[] var_lineChart = new int[2] ;
					int[] var_Cir = new int[2] ; 
					// Records the screen positions where the chart bitmaps are pasted over the
					// window capture.
					ll_calWeekGraph.getLocationOnScreen( var_lineChart) ;
					ll_calWeekCircle.getLocationOnScreen(var_Cir);
					
					Bitmap bit_lineChart = Bitmap.createBitmap( ll_calWeekGraph.getWidth() , ll_calWeekGraph.getHeight() , Bitmap.Config.ARGB_8888);
					Bitmap bit_Cir = Bitmap.createBitmap( ll_calWeekCircle.getWidth() , ll_calWeekCircle.getHeight() , Bitmap.Config.ARGB_8888);
					
					scr.Draw_LineChart_hotweek( avg.getList() , 2200 ,var_year , var_month-1 ,var_dayOFweek , var_day
										, canvas , bit_lineChart ) ;
					int var_count = 0 ;
					// Draws the circle frame by frame into the bitmap until the counter reaches
					// var_avg/2200*270, capped at 28 frames. For example, var_avg 1100 gives 135:
					// frames 0 to 130 are drawn, then the counter reaches 140 and setting var_i to
					// 28 ends the loop.
					for( int var_i = 0 ; var_i <= 27 ; var_i++)
					{
						scr.Draw_IntensityCircle_Dynamic(var_count , String.valueOf(var_avg) , cal , canvas_cir , bit_Cir ) ;
						var_count = var_count + 10 ;
						double var_change = (double)var_avg / 2200 * 270 ;
						if(var_change <= var_count)
						{
							var_i = 28 ;
						}
					}
					
					// SurfaceView pixels are not part of the view hierarchy's drawing cache, so
					// the charts redrawn into bitmaps are pasted over that capture at their screen
					// positions.
					View content = CalorieWeek.this.findViewById(android.R.id.content).getRootView();
					content.setDrawingCacheEnabled(true);
					Bitmap bmp1 = content.getDrawingCache() ;
					Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),bmp1.getHeight(), bmp1.getConfig());
					
		 	        Canvas canvas = new Canvas( bmOverlay) ; 
		 	        canvas.drawBitmap( bmp1 , 0, 0, null );
		 	        canvas.drawBitmap( bit_lineChart , var_lineChart[0], var_lineChart[1], null ); 
		 	        canvas.drawBitmap( bit_Cir , var_Cir[0], var_Cir[1], null );
		 	        
		 	       Rect frame = new Rect(); 
	 	        	getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
	 	            // The top of the visible frame is the status bar height; that strip is cut off
	 	            // so the image starts below it, cropped to the display's width and height.
	 	            int statusBarHeight = frame.top;
	 	           int width = getWindowManager().getDefaultDisplay().getWidth() ;
	 	          int height = getWindowManager().getDefaultDisplay().getHeight() ;
	 	          Bitmap bmp3 = Bitmap.createBitmap( bmOverlay , 0, statusBarHeight , width , height - statusBarHeight) ; 
		 	        
		 	       try 
					{
						FileOutputStream outputStream = new FileOutputStream(Environment
						.getExternalStorageDirectory().getAbsolutePath()+File.separator
						+ "/" + "Qilive AvtivityTracker" + "/" + File.separator + "calorie_week.jpg" , true ) ;
						// JPEG at quality 80. Any exception, such as a missing folder, leaves
						// var_shotSaved false, so no share Intent is sent.
						bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
						outputStream.close();
						var_shotSaved = true ;
					}catch (Exception e) 
					{
						var_shotSaved = false ;
						e.printStackTrace() ;
					}
		 	       // Dismissed whether or not the write succeeded.
		 	       dialog.dismiss();
				}
			}
		};
		//community
		private View.OnTouchListener touch_community = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_community.setBackgroundResource( R.drawable.homepage_community_down) ;
					// The progress dialog opens on press and is closed by the screenshot handler
					// when the finger lifts.
					dialog = ProgressDialog.show(CalorieWeek.this, lang.getTextAt(13), lang.getTextAt(14));
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					ll_community.setBackgroundResource( R.drawable.homepage_community_up) ;
					 // The output stream opens in append mode, so without deleting the old file
					 // first the new JPEG would be written after the previous file's bytes.
					 DeleteFile() ;
					screenShotDialog.handleMessage( screenShotDialog.obtainMessage(1)) ;
					// If the save failed, the touch is consumed and the send chooser is not shown.
					if( !var_shotSaved)
					{
						return true ;
					}
					Intent intent = new Intent();
	                intent.setAction(Intent.ACTION_SEND); 
	                String[] to = { "share@tracker.example"};
	                intent.putExtra(Intent.EXTRA_EMAIL, to);
	                intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker"); 
	                intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
	                // 讀取
	    			File file = new File( Environment
	    			.getExternalStorageDirectory().getAbsolutePath()+File.separator
	    			+ "/" + "Qilive AvtivityTracker" + "/" + File.separator + "calorie_week.jpg") ; 
	    			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));      
	                intent.setType("image/jpeg");  
					CalorieWeek.this.startActivity(Intent.createChooser(intent, lang.getTextAt(15))); 
				}
				return true;
			}
		};
		//day
		private View.OnTouchListener touch_day = new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_DayBn.setBackgroundResource(R.drawable.button_down) ; 
					ll_WeekBn.setBackgroundResource(R.drawable.button_up) ; 
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					
					// The day view gets the same user and date extras and a slide-right
					// transition; the month button below uses slide-left.
					hand_cir.removeCallbacks(run_drawCir) ;
					Intent intent = new Intent();
					intent.setClass( CalorieWeek.this, CalorieDay.class);
					Bundle bundle = new Bundle() ;
					bundle.putString("UserName", getBundle.getString("UserName")) ;
					bundle.putString("UserID", getBundle.getString("UserID")) ;
					bundle.putInt("Year", var_year) ;
					bundle.putInt("Month", var_month) ;
					bundle.putInt("Day", var_day) ;
					bundle.putInt("Week", var_dayOFweek) ;
					intent.putExtras(bundle);
					startActivityForResult(intent, 11);  
					CalorieWeek.this.overridePendingTransition( R.anim.push_right_in, R.anim.push_right_out);
					CalorieWeek.this.finish() ;
				}
				return true ;
			}
		} ;
		private View.OnTouchListener touch_month = new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_WeekBn.setBackgroundResource(R.drawable.button_up) ; 
					ll_MonthBn.setBackgroundResource(R.drawable.button_down) ;
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					
					hand_cir.removeCallbacks(run_drawCir) ;
					Intent intent = new Intent();
					intent.setClass( CalorieWeek.this, CalorieMonth.class);
					Bundle bundle = new Bundle() ;
					bundle.putString("UserName", getBundle.getString("UserName")) ;
					bundle.putString("UserID", getBundle.getString("UserID")) ;
					bundle.putInt("Year", var_year) ;
					bundle.putInt("Month", var_month) ;
					bundle.putInt("Day", var_day) ;
					bundle.putInt("Week", var_dayOFweek) ;
					intent.putExtras(bundle);
					startActivityForResult(intent, 11);  
					CalorieWeek.this.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);
					CalorieWeek.this.finish() ;
				}
				return true ;
			}
		} ;
		//ll_homepage_bm
		private View.OnTouchListener touch_homepage_bottom = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) { 
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_homepage_bm.setBackgroundResource( R.drawable.homepage_bottom_index_down) ; 
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					// Leaving through backHomepage also stops the circle animation and finishes
					// this screen.
					backHomepage() ;
				}
				return true ;
			}
		};
		//ll_setup
		private View.OnTouchListener touch_setuppage_bottom = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					ll_setuppage_bm.setBackgroundResource( R.drawable.homepage_bottom_set_down);  
				}
				else if( event.getAction() == MotionEvent.ACTION_UP)
				{
					// Also records this class in MultiSizeEngine.LastPage before starting the
					// setup page.
					hand_cir.removeCallbacks(run_drawCir) ;
					Intent intent = new Intent();
					intent.setClass( CalorieWeek.this, Setuppage.class);
					Bundle bundle = new Bundle() ;
					bundle.putString("UserName", getBundle.getString("UserName")) ;
					bundle.putString("UserID", getBundle.getString("UserID")) ;
					bundle.putInt("Year", var_year) ;
					bundle.putInt("Month", var_month) ;
					bundle.putInt("Day", var_day) ;
					bundle.putInt("Week", var_dayOFweek) ;
					intent.putExtras(bundle);
					MultiSizeEngine.LastPage = CalorieWeek.class ;
					startActivityForResult(intent, 11);  
					CalorieWeek.this.overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out);
					CalorieWeek.this.finish() ;
				}
				return true; 
			}
		};
		/*******************************************************************************************
		 * 
		 * 返回鍵回首頁
		 * 
		 *******************************************************************************************/
		@Override
		public void onBackPressed()
		{
			// backHomepage has already started the home page and finished this activity before the
			// default back handling runs.
			this.backHomepage() ;
			super.onBackPressed() ;
		}
		/******************************************************************************************
		 * 
		 * 更新圖表
		 * 
		 ******************************************************************************************/
		@Override
		protected void onResume()
		{
			super.onResume() ;
			// onResume runs on every return to the screen, but sfh stays set after the first pass,
			// so the surface callbacks are added only once.
			if( sfh != null)
			{
				return ;
			}
			sfh=histogram.getHolder() ;
			sfh.addCallback( new SurfaceHolder.Callback() {

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {

				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) { 
					// The line chart is drawn whenever its surface is created, using the current
					// average list and the stored target.
					draw.Draw_LineChart_hotweek(avg.getList() , var_target ,var_year , var_month-1 , var_dayOFweek , var_day
							, sfh , histogram , canvas) ; 
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {

				}
			}) ;
			//繪圖 -- 圖表
			sfh_cir = histogram_cir.getHolder() ;
			sfh_cir.addCallback( new SurfaceHolder.Callback() {
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					
				}
				
				@Override
				public void surfaceCreated(SurfaceHolder holder) { 
					// Posting the runnable starts the circle animation once the surface can be
					// drawn on.
					hand_cir.post(run_drawCir) ;
				}
				
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width,
						int height) {
					
				}
			}) ;
		} 
		
		// 繪圖 -- 循環圈 -- 線程
		private Handler hand_cir ;
		/**
		 * Each run draws one frame at var_drawCount and adds 10. It posts itself again until the
		 * counter reaches var_avg/2200*270 or passes 270. For example, var_avg 0 stops after frame
		 * 0, 2200 stops after frame 260, and 3300 runs through frame 270 and stops when the
		 * counter hits 280.
		 */
		private Runnable run_drawCir = new Runnable()
		{

			@Override
			public void run() {
				String cal = "" ;
				// 對應語言
			 	if( CommonData.LANG.equals("jaJP"))
			 	{
			 		cal = "Kcal" ;
			 	}
			 	else
			 	{
			 		cal = lang.getTextAt(8) ;
			 	}
				draw.Draw_IntensityCircle_Dynamic(var_drawCount, String.valueOf(var_avg), cal, sfh_cir, histogram_cir, canvas_cir) ;
				var_drawCount = var_drawCount + 10 ;
				if( var_drawCount <= 270)
				{
					double var_change = (double)var_avg / 2200 * 270 ;
					if(var_change <= var_drawCount)
					{
						var_drawCount = 0 ;
						hand_cir.removeCallbacks(this) ;
					}
					else
					hand_cir.post(this) ;
				}
				else
				{
					var_drawCount = 0 ;
					hand_cir.removeCallbacks(this) ;
				}
			}
			
		} ;

		@Override
		protected void onStop() { 
			super.onStop() ;
			// Stops pending frames while the screen is not visible.
			hand_cir.removeCallbacks(run_drawCir) ;
			// 釋放資源
			System.gc() ;
		}
		
		@Override
		protected void onDestroy()
		{
			super.onDestroy() ;
			 //註銷廣播
	        if(homePressReceiver != null)
	        {
	            // Matches the registration in Init, so the receiver is released with the activity.
	            unregisterReceiver(homePressReceiver);
	        }
			hand_cir.removeCallbacks(run_drawCir) ;
			// 釋放資源
			System.gc() ;
		}

		// 抓home鍵
		private final BroadcastReceiver homePressReceiver = new BroadcastReceiver()
		{
			final String SYSTEM_DIALOG_REASON_KEY = "reason" ;
			// The system dialog-close broadcast carries this reason when Home was pressed; any
			// other reason is ignored.
			final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey" ;
			
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
				{
					String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
					if(reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
					{
						 finish() ;
					}
				}
			}
		} ;
		
		// 刪除舊的截圖
		private void DeleteFile()
		{
			// Same path that the screenshot handler writes and the share Intent attaches.
			File file = new File( Environment
	    			.getExternalStorageDirectory().getAbsolutePath()+File.separator
	    			+ "/" + "Qilive AvtivityTracker" + "/" + File.separator + "calorie_week.jpg") ; 
			file.delete() ;
		}
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			// Calendar.DAY_OF_WEEK counts Sunday as 1, so subtracting 1 stores Sunday as 0 and
			// Saturday as 6.
			var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
			var_year = year;
			// The picker's 0-based month is stored 1-based to match the rest of this class.
			var_month = (monthOfYear + 1);
			var_day = dayOfMonth;
			action() ;
		}
}
