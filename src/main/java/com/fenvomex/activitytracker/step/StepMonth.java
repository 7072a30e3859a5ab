/*
 * Shows one user's step results for the month that contains a chosen date. The user ID and the
 * date arrive in the launching intent's extras. Step and distance averages are loaded through
 * Average. They pick a face picture, a face text and a comment, and the month's list feeds a line
 * chart and an animated circle drawn on two SurfaceViews. Arrow buttons, a long-pressed date
 * picker and the action() refresh move the shown date. The day, week, home and setup buttons and a
 * rightward fling start another page with the user and date in a Bundle, then finish this one. The
 * share button writes a JPEG of the screen and hands it to a send chooser.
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
import android.content.SharedPreferences;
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

public class StepMonth extends Activity implements DatePickerDialog.OnDateSetListener,GestureDetector.OnGestureListener
{
	/*Overview:
	 * 一個月的計步
	 * 此程式會將人物的一個月的平均步數計算出來，並呈現
	 * 面板、折線圖、評語
	 * 可左右動態回傳幅息圖                                                              */
	
	/*Private identifier*/
	private final String TAG=StepMonth.class.getSimpleName();//log識別字串
	/**
	 * Containers found in findViewByIdllInit; the graph and circle containers receive the
	 * SurfaceViews in addParam and are measured again for the screenshot.
	 */
	private LinearLayout ll_MonthBn,ll_WeekBn,ll_DayBn,ll_back,ll_arrowLeft,ll_date,ll_arrowRigth,ll_community,ll_stepMonthCircle,ll_stepMonthGraph,ll_stepMonthFace,ll_homepage_bm,ll_setuppage_bm;
	private TextView tv_date,tv_stepTitle,tv_Day,tv_Week,tv_Month,tv_stepMonthface,tv_stepMonthComment;
	/**
	 * Each holder and view pair is passed together with its canvas field to the PlotCanvas drawing
	 * calls: this pair for the line chart, the _cir pair for the circle.
	 */
	private SurfaceHolder sfh=null;
	private SurfaceView histogram=null;
	private Canvas canvas = null;
	private PlotCanvas draw=new PlotCanvas(this);
	private SurfaceHolder sfh_cir=null;
	private SurfaceView histogram_cir=null;
	private Canvas canvas_cir = null;
	/**
	 * Current sweep value of the circle animation, raised by 10 per frame and reset to 0 when it
	 * ends; run_drawCir and action() both change it.
	 */
	private int var_drawCount=0;
	private Handler hand_cir;
	private MultiSizeEngine Engine;
	/**
	 * Month is 1-based (the date picker gets var_month-1), and the weekday set by onDateSet runs 0
	 * for Sunday to 6 for Saturday.
	 */
	public  int var_year,var_month,var_day,var_dayOFweek; 
	private Shared_tool st;
	/**
	 * lang supplies the shown texts; langSize_test supplies sample strings that are passed to the
	 * text sizing calls.
	 */
	private Language lang,langSize_test;
	private Bundle getBundle;
	/**
	 * Kept after getData because its getList() feeds the line chart in action(), onResume and the
	 * screenshot.
	 */
	private Average avg;
	private static final String PREF="Targetset_PREF";
    private static final String PREF_STEPS="Targetset_STEPS";
    /**
     * Target comes from shared preferences in Init; the two averages come from getData, and both
     * start at 0 until it runs.
     */
    private int  var_target,var_stepavg=0,var_distanceavg=0;
    private AlertDialog dialog;
    private GestureDetector detector;
    
    /*注册HOME按键监听*/
    private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {  
	    // Only a close-system-dialogs broadcast whose reason extra equals the home-key value
	    // finishes the page; other or missing reasons leave it open.
	    final String SYSTEM_DIALOG_REASON_KEY = "reason";  
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";    
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	        String action = intent.getAction();  
	        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {  
	            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);  
	            if (reason != null) {   
	                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {   
	                    //home key处理点  
	                     finish();  
	                }   
	            }  
	        }  
	    }  
	}; 
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getData runs before the text setup because showText and showComment both read
        // var_stepavg and var_distanceavg to choose the face text.
        setContentView(R.layout.step_month);
        /*Init*/
		Init();
		/*資料抓取*/
	    getData();
		/*findViewByIdInit*/
		findViewByIdTVInit();
		/*findViewByLLInit*/
		findViewByIdllInit();
		/*setOnListener*/
		setOnListener();
		/*新增及設定參數*/
		showComment();
		// The SurfaceViews are added last, after their containers are found; their holders are
		// only fetched in onResume, which runs after onCreate.
		addParam();
    }

    /*Init*/
    private void Init()
    {
    	/*Initialize*/
    	st=new Shared_tool();
    	Engine=new MultiSizeEngine(this);
    	lang=new Language(CommonData.LANG,TAG);	
    	langSize_test=new Language(CommonData.LANG,"Size_Test");
    	hand_cir=new Handler();
    	detector=new GestureDetector(this,this);
        // Year, Month, Day, Week, UserID and UserName are read from these extras here and again
        // whenever another page is started.
        getBundle=this.getIntent().getExtras();
        SharedPreferences targetSettings= getSharedPreferences(PREF,MODE_PRIVATE);
	    // Non-digit characters are stripped before parsing, so a stored value such as "8,000"
	    // becomes 8000; with no stored value the default 7500 is used.
	    var_target=Integer.parseInt(targetSettings.getString(PREF_STEPS, "7500").replaceAll("[^\\d]",""));
	      
	    /*屏幕监听*/
	    IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
		// Registered once per creation and unregistered in onDestroy.
		registerReceiver(homePressReceiver, homeFilter); 
	      
	    /*接收参数*/
	    var_year=getBundle.getInt("Year");
	    var_month=getBundle.getInt("Month");
	    var_day=getBundle.getInt("Day");
	    var_dayOFweek=getBundle.getInt("Week");
	    
    }
   
    /*findViewByIdTVInit*/
    private void findViewByIdTVInit()
    {
	    /*找出相對應TV的元件*/
		tv_date = (TextView) findViewById(R.id.tv_Date);
		tv_stepTitle = (TextView) findViewById(R.id.tv_stepTitle);
		tv_Day = (TextView) findViewById(R.id.tv_Day);
		tv_Week = (TextView) findViewById(R.id.tv_Week);
		tv_Month = (TextView) findViewById(R.id.tv_Month);
		tv_stepMonthface= (TextView) findViewById(R.id.tv_stepMonthface);
		tv_stepMonthComment= (TextView) findViewById(R.id.tv_stepMonthComment);
		/*狀態改變*/
		changeLanguage();
    }
    
    /*findViewByIdLLInit*/
    private void findViewByIdllInit()
    {
		/*找出相對應LL的元件*/
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_arrowLeft = (LinearLayout) findViewById(R.id.ll_arrow_left);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_arrowRigth = (LinearLayout) findViewById(R.id.ll_arrow_rigth);
		ll_community = (LinearLayout) findViewById(R.id.ll_community);
		ll_DayBn = (LinearLayout) findViewById(R.id.ll_Day);
		ll_WeekBn = (LinearLayout) findViewById(R.id.ll_Week);
		ll_MonthBn = (LinearLayout) findViewById(R.id.ll_Month);
	    ll_stepMonthGraph=(LinearLayout) findViewById(R.id.ll_stepMonthGraph);
	    ll_stepMonthCircle=(LinearLayout) findViewById(R.id.ll_stepMonthCircle);
	    ll_stepMonthFace=(LinearLayout) findViewById(R.id.ll_stepMonthFace);
	    ll_homepage_bm=(LinearLayout) findViewById(R.id.ll_homepage_bm);
	    ll_setuppage_bm=(LinearLayout) findViewById(R.id.ll_setuppage_bm);

    }
    
    /*changeLanguage*/
    private void changeLanguage()
    {
    	/*狀態改變*/
    	if(CommonData.LANG.equals("zhTW")||CommonData.LANG.equals("zhCN"))
    	{
    	    /*tv control index 0~4 =>Date Title Day Week Month*/
			showText(-7,0,0,-5);
    	}
    	else if(CommonData.LANG.equals("ENU"))
    	{
			// Each branch passes size offsets for title, date/day-week-month, face and comment; a
			// language matching no branch makes no showText call, so its texts keep their layout
			// size and color.
			showText(-7,0,0,1);
    	}
    	else if(CommonData.LANG.equals("jaJP"))
    	{
			showText(-7,0,0,-2);
    	}
    	else if(CommonData.LANG.equals("fr")||CommonData.LANG.equals("de"))
    	{
			showText(-7,0,0,4);
    	}
    	else if(CommonData.LANG.equals("it"))
    	{
			showText(-7,0,0,5);
    	}
    	else if(CommonData.LANG.equals("nl")||CommonData.LANG.equals("pt")||CommonData.LANG.equals("es")||CommonData.LANG.equals("hu")||CommonData.LANG.equals("uk")||CommonData.LANG.equals("ro"))
    	{
			showText(-3,0,0,5);
    	}
    	else if(CommonData.LANG.equals("koKR"))
    	{
			showText(-3,0,0,2);
    	}
    	else if(CommonData.LANG.equals("ruRU"))
    	{
			showText(-3,0,-1,5);
    	}
       	else if(CommonData.LANG.equals("pl"))
    	{
			showText(-3,0,0,6);
    	}
    }
    
    /**
     * Applies sizing, font, color and gravity to each TextView; the offsets from changeLanguage
     * are passed through to CalcTextSize_2 along with a sample string and the shown string.
     */
    private void showText(int textTitleSize,int textDWMSize,int textFaceSize,int textCommentSize)
    {
        /*Date*/
		Engine.CalcTextSize_2.SetTextSize(tv_date,showDay(),showDay(),textDWMSize,"SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);
		tv_date.setTextColor(Color.BLACK);
		tv_date.setSingleLine();
		/*Title*/
		Engine.CalcTextSize_2.SetTextSize(tv_stepTitle,langSize_test.getTextAt(1),lang.getTextAt(1),textTitleSize,"arial.ttf");
		tv_stepTitle.setTextColor(Color.WHITE);
		tv_stepTitle.setGravity(Gravity.CENTER);
		/*Day*/
		Engine.CalcTextSize_2.SetTextSize(tv_Day,lang.getTextAt(2),lang.getTextAt(2),textDWMSize,"arial.ttf",1);
		tv_Day.setTextColor(Color.WHITE);
		tv_Day.setGravity(Gravity.CENTER);
		/*Week*/
		Engine.CalcTextSize_2.SetTextSize(tv_Week,lang.getTextAt(3),"arial.ttf",1);
		tv_Week.setTextColor(Color.WHITE);
		tv_Week.setGravity(Gravity.CENTER);
		/*Month*/
		Engine.CalcTextSize_2.SetTextSize(tv_Month,lang.getTextAt(4),"arial.ttf",1);
		tv_Month.setTextColor(Color.WHITE);
		tv_Month.setGravity(Gravity.CENTER);
		/*面相*/
		if(var_stepavg<5000)
			Engine.CalcTextSize_2.SetTextSize(tv_stepMonthface,langSize_test.getTextAt(31),lang.getTextAt(9),textFaceSize,"arial.ttf");
		else if(5000<=var_stepavg&&var_stepavg<7500)
			Engine.CalcTextSize_2.SetTextSize(tv_stepMonthface,langSize_test.getTextAt(31),lang.getTextAt(10),textFaceSize,"arial.ttf");
		else if(7500<=var_stepavg&&var_stepavg<10000)
			Engine.CalcTextSize_2.SetTextSize(tv_stepMonthface,langSize_test.getTextAt(31),lang.getTextAt(11),textFaceSize,"arial.ttf");
		else if(10000<=var_stepavg)
			Engine.CalcTextSize_2.SetTextSize(tv_stepMonthface,langSize_test.getTextAt(31),lang.getTextAt(12),textFaceSize,"arial.ttf");
		// The face text is sized with sample 31 and one of texts 9 to 12, chosen by the same step
		// thresholds as showComment; the black color set here is replaced by showComment's color
		// for that band.
		tv_stepMonthface.setTextColor(Color.BLACK);
		/*評論*/
		String avgSize=lang.getTextAt(5).toString();
		// The sizing sample is the raw step template, while the string passed in has both "xxxx"
		// placeholders filled and a blank line between the two parts.
		String avg=avgSize.replace("xxxx",String.valueOf(var_stepavg))+"\n\n"+lang.getTextAt(7).toString().replace("xxxx",String.valueOf(var_distanceavg));//評論字串
		Engine.CalcTextSize_2.SetTextSize(tv_stepMonthComment,avgSize,avg,textCommentSize,"arial.ttf");
		tv_stepMonthComment.setTextColor(Color.BLACK);
    }
    
    /*gianData*/
    private void getData()
    {
		/*Get step avg*/
		String var_tableName="resultstep";//table name
		// Both averages use period "month" and the same date and user; only the table name
		// differs.
		avg=new Average(var_year,var_month,var_day,var_dayOFweek,"month",getBundle.getString("UserID"),var_tableName,this);
		var_stepavg=avg.gainSQLDB();
		
		/*Get distance avg*/
		var_tableName="resultdistance";//table name
		Average avg_distance=new Average(var_year,var_month,var_day,var_dayOFweek,"month",getBundle.getString("UserID"),var_tableName,this);
		// The distance Average is local because only its number is used.
		var_distanceavg=avg_distance.gainSQLDB();
    }
    
    /*addParam*/
    private void addParam()
    {
    	/*新增圖形*/
	    histogram = new SurfaceView(this);
	    histogram_cir=new SurfaceView(this);
	    
	    /*參數設定*/
	    LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	 
	    /*將histogram加入layout*/
	    ll_stepMonthGraph.addView(histogram,param);
	    // Both surfaces fill their containers.
	    ll_stepMonthCircle.addView(histogram_cir,param);
    }
    
    /*對各個按鈕設置監聽器*/
	private void setOnListener()
	{
		/*返回首頁*/
		ll_back.setOnTouchListener(touch_back);
		
		/*左鍵*/
		ll_arrowLeft.setOnTouchListener(touch_arrowLeft);
		
		/*中間按鈕*/
		ll_date.setOnLongClickListener(longClick_date);
		
		/*右鍵*/
		ll_arrowRigth.setOnTouchListener(touch_arrowRigth);
		
		/*社群按鈕*/
		ll_community.setOnTouchListener(touch_community);
		
		/*左方Day按鈕*/
		ll_DayBn.setOnTouchListener(touch_day);
		
		/*左方Week按鈕*/
		ll_WeekBn.setOnTouchListener(touch_week);
		
		/*下方bottom homepage*/
		ll_homepage_bm.setOnTouchListener(touch_homepage_bottom);
		
		/*下方bottom setuppage*/
		ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
	}
	
	/*Touch Action*/
	View.OnTouchListener touch_back=new View.OnTouchListener()
	{
		// Each touch listener returns true so the view keeps getting the gesture; ACTION_DOWN
		// shows the pressed image and ACTION_UP restores it and acts.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ll_back.setBackgroundResource(R.drawable.homepage_back_down);
			}
			else
			if(event.getAction()==MotionEvent.ACTION_UP)
			{   
				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				/*跳回 Homepage*/
		        backHomepage();
			}
			return true;
		}	
	};
	
	/*Touch Action*/
	View.OnTouchListener touch_arrowLeft=new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_down);
			}
			else 
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up);
				 /*向前一天*/
		         int [] arDate={var_day,var_month,var_year,var_dayOFweek};
		         // The date goes into the array as day, month, year, weekday; the values read back
		         // after the call become the new date before action() refreshes everything.
		         st.dateBackward(1, arDate);
		         var_day=arDate[0];
		         var_month=arDate[1];
		         var_year=arDate[2];
		         var_dayOFweek=arDate[3];
		         action();
			}
			return true;
		}	
	};
	
	/*LongClick Action*/
	View.OnLongClickListener longClick_date=new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v) {
			// DatePickerDialog takes a 0-based month, so March (3) is passed as 2; onDateSet
			// converts it back.
			DatePickerDialog dlg=new DatePickerDialog(StepMonth.this,StepMonth.this,var_year,var_month-1,var_day);
			 dlg.updateDate(var_year,var_month-1,var_day);
	         dlg.show();
			return true;
		}
		
	};
	
	/*Touch Action*/
	View.OnTouchListener touch_arrowRigth=new View.OnTouchListener()
	{		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
				 /*向後一天*/
		         int [] arDate={var_day,var_month,var_year,var_dayOFweek};
		         st.dateForward(1, arDate);
		         var_day=arDate[0];
		         var_month=arDate[1];
		         var_year=arDate[2];
		         var_dayOFweek=arDate[3];
		         action();
			}	
			return true;
		}
	};
	
	/*Touch Action*/
	View.OnTouchListener touch_community=new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				// The progress dialog opens on press and is dismissed at the end of the screenshot
				// handler on release.
				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				/*進度條*/
				dialog = ProgressDialog.show(StepMonth.this,lang.getTextAt(13),lang.getTextAt(14));
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				// Order matters: the old file is deleted first because the handler opens the
				// output stream in append mode, then the handler is called directly, so the file
				// is written before it is looked up below.
				ll_community.setBackgroundResource(R.drawable.homepage_community_up);
				/*刪除檔案*/
		        DeleteFile();
		        /*截圖*/ 
		        screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));
		        /* Create the Intent */ 
		        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		        /* Fill it with Data */ 
		        intent.setAction(Intent.ACTION_SEND);
		        // Recipient, subject and body are fixed strings; only the attached image changes.
		        String[] to = {"share@mail.example"}; 
		        intent.putExtra(android.content.Intent.EXTRA_EMAIL, to); 
		        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker"); 
		        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
		        /* Attach the screenshot and set the MIME Type*/ 
		        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"/"+ "Qilive AvtivityTracker" + "/" + File.separator + "step_month.jpg");
		        // If writing failed, the handler already deleted the file, so nothing is shared.
		        if(!file.exists()) return true;
			    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));
		        intent.setType("image/jpeg"); 
		        startActivity(Intent.createChooser(intent,lang.getTextAt(15))); 
			}
			return true;
		}
	};
	
	/*Touch Action*/
	View.OnTouchListener touch_day=new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				/*改變圖片*/
				ll_DayBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{                                         		
				/*跳至 日的畫面*/
				hand_cir.removeCallbacks(run_drawCir);
				// The circle animation is cancelled before leaving so no frames are posted for a
				// finished page; the user and current date go along in the Bundle.
				Intent intent=new Intent();
				intent.setClass(StepMonth.this, StepDay.class);
				
		    	Bundle bundle=new Bundle();
		    	bundle.putString("UserName",getBundle.getString("UserName"));
		    	bundle.putString("UserID",getBundle.getString("UserID"));
				bundle.putInt("Year",var_year);
				bundle.putInt("Month",var_month);
				bundle.putInt("Day",var_day);
				bundle.putInt("Week",var_dayOFweek);
			    intent.putExtras(bundle);
				// Request code 11 is used for every page started here, and finish() drops this
				// page from the back stack.
				StepMonth.this.startActivityForResult(intent,11);
				StepMonth.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
				
			}
			return true;
		}
	};
	
	/*Touch Action*/
	View.OnTouchListener touch_week=new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				/*改變圖片*/
				ll_WeekBn.setBackgroundResource(R.drawable.button_down);
				ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP)
			{				                                         		
				/*跳至 週的畫面*/
				hand_cir.removeCallbacks(run_drawCir);
				// Same hand-off as the day button, but to the week page.
				Intent intent=new Intent();
				intent.setClass(StepMonth.this, StepWeek.class);
				
		    	Bundle bundle=new Bundle();
		    	bundle.putString("UserName",getBundle.getString("UserName"));
		    	bundle.putString("UserID",getBundle.getString("UserID"));
				bundle.putInt("Year",var_year);
				bundle.putInt("Month",var_month);
				bundle.putInt("Day",var_day);
				bundle.putInt("Week",var_dayOFweek);
			    intent.putExtras(bundle);
				StepMonth.this.startActivityForResult(intent,11);
				StepMonth.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
				
			}
			return true;
		}
	};
	
	View.OnTouchListener touch_homepage_bottom=new View.OnTouchListener() 
    {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}
			else
			if(event.getAction()==MotionEvent.ACTION_UP)
			{   
		        // Unlike the back button, the pressed image is not restored here before leaving.
		        backHomepage();
			}
			return true;
		}	
	};
	
	View.OnTouchListener touch_setuppage_bottom=new View.OnTouchListener() 
    {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}
			else
			if(event.getAction()==MotionEvent.ACTION_UP)
			{   
				hand_cir.removeCallbacks(run_drawCir);
		        Intent intent=new Intent();
				intent.setClass(StepMonth.this, Setuppage.class);
				
		    	Bundle bundle=new Bundle();
		    	bundle.putString("UserName",getBundle.getString("UserName"));
		    	bundle.putString("UserID",getBundle.getString("UserID"));
				bundle.putInt("Year",var_year);
				bundle.putInt("Month",var_month);
				bundle.putInt("Day",var_day);
				bundle.putInt("Week",var_dayOFweek);
			    intent.putExtras(bundle);
			    
			    /*設定跳回的頁面*/
			    MultiSizeEngine.LastPage=StepMonth.class;
			    
				// LastPage is set before the start so the setup page can return here; this is the
				// only exit that slides to the left.
				StepMonth.this.startActivityForResult(intent,11);
				StepMonth.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
			return true;
		}	
	};
	
	/**
	 * Refreshes everything after a date change: it reloads the averages and texts, redraws the
	 * chart with a 0-based month, and restarts the circle animation from 0.
	 */
	private void action()
    {
	    /*根據資料變更文字*/
    	getData();
	   	// showComment changes only texts, colors and the face picture; sizes set by showText stay
	   	// as they were.
	   	showComment();
	   	
	   	/*根據資料動態變更幅息圖*/
		draw.Draw_LineChart_stepmonth(avg.getList(),var_target,var_year,var_month-1,var_dayOFweek,var_day,sfh,histogram,canvas);
    	
    	/*動態繪製avg圓形圖*/
		hand_cir.removeCallbacks(run_drawCir);
		// Pending frames are removed before the count is reset, so only one chain of frames
		// advances var_drawCount from 0.
		var_drawCount=0;
		hand_cir.post(run_drawCir);	
    }
	
    private void showComment()
    {
		/*Date*/
	    tv_date.setText(showDay());
	    /*面相*/
	    if(var_stepavg<5000)
	    {
	    	// Bands are half-open: 4999 gives the not-good face, 5000 to 7499 so-so, 7500 to 9999
	    	// good, 10000 and up very good.
	    	ll_stepMonthFace.setBackgroundResource(R.drawable.face_notgood);
	    	tv_stepMonthface.setTextColor(Color.rgb(2,14,131));
	    	tv_stepMonthface.setText(lang.getTextAt(9));
	    }
	    else if(5000<=var_stepavg&&var_stepavg<7500)
	    {
	    	ll_stepMonthFace.setBackgroundResource(R.drawable.face_soso);
	    	tv_stepMonthface.setTextColor(Color.rgb(110,183,1));
	    	tv_stepMonthface.setText(lang.getTextAt(10));
	    }
	    else if(7500<=var_stepavg&&var_stepavg<10000)
	    {
	    	ll_stepMonthFace.setBackgroundResource(R.drawable.face_good);
	    	tv_stepMonthface.setTextColor(Color.rgb(238,131,2));
	    	tv_stepMonthface.setText(lang.getTextAt(11));
	    }
	    else if(10000<=var_stepavg)
	    {
	    	ll_stepMonthFace.setBackgroundResource(R.drawable.face_verygood);
	    	tv_stepMonthface.setTextColor(Color.rgb(204,2,19));
	    	tv_stepMonthface.setText(lang.getTextAt(12));
	    }
	    /*評論*/
	    String avgSize=lang.getTextAt(5).toString().replace("xxxx",String.valueOf(var_stepavg));
	 	// Example: with a step average of 6200 and a distance average of 4, text 5 gets 6200 and
	 	// text 7 gets 4 in place of "xxxx", joined by a blank line.
	 	String avg=avgSize+"\n\n"+lang.getTextAt(7).toString().replace("xxxx",String.valueOf(var_distanceavg));//評論字串
	    tv_stepMonthComment.setText(avg);
    }
    
    private String showDay()
    {
	    /*Date*/
	    String var_showDate[];
    	// The makeDate result must have at least four space-separated parts; parts 1 to 3 are
    	// used, the first upper-cased and followed by two spaces.
    	var_showDate=st.makeDate(var_year,var_month,var_day).split(" "); //以空白切割
    	return (var_showDate[1].toUpperCase()+"  "+var_showDate[2]+" "+var_showDate[3]);
    }
    
    /*回到Home Page*/
    private void backHomepage()
    {
		// Shared by the back arrow, the bottom home button and the system back key.
		hand_cir.removeCallbacks(run_drawCir);
        Intent intent=new Intent();
		intent.setClass(StepMonth.this, Homepage.class);
		
    	Bundle bundle=new Bundle();
    	bundle.putString("UserName",getBundle.getString("UserName"));
    	bundle.putString("UserID",getBundle.getString("UserID"));
		bundle.putInt("Year",var_year);
		bundle.putInt("Month",var_month);
		bundle.putInt("Day",var_day);
		bundle.putInt("Week",var_dayOFweek);
	    intent.putExtras(bundle);
	    
		StepMonth.this.startActivityForResult(intent,11);
		StepMonth.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
    }

    /*返回上一頁*/ 
	@Override
	public void onBackPressed() 
	{
	    // backHomepage has already started the home page and finished this one before the default
	    // back handling runs.
	    backHomepage();
	    super.onBackPressed();
    }
    
    /*畫面開啟時的Function*/
    @Override  
    protected void onResume() {  
	    super.onResume();  
	    
	    /*sfh線圖設定*/
	    if(sfh!=null) return;
	    // The guard leaves sfh set after the first resume, so the two surface callbacks are added
	    // only once.
	    sfh = histogram.getHolder();
	 	sfh.addCallback(new SurfaceHolder.Callback()
	 	{
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {}

			@Override
			public void surfaceCreated(SurfaceHolder holder) 
			{
			    // The chart is drawn only after its surface exists; every later redraw comes from
			    // action().
			    draw.Draw_LineChart_stepmonth(avg.getList(),var_target,var_year,var_month-1,var_dayOFweek,var_day,sfh,histogram,canvas);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {}	  
		}); 	  
	    
		/*sfh圓形圖設定*/
	    sfh_cir = histogram_cir.getHolder();
	 	sfh_cir.addCallback(new SurfaceHolder.Callback()
	 	{
			/*動態繪製avg圓形圖*/
			@Override
			public void surfaceCreated(SurfaceHolder holder) 
			{
				// Starts the animation from the current var_drawCount, which is 0 unless a chain
				// was stopped mid-way.
				hand_cir.post(run_drawCir);
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {}	  
		}); 			      
    }   
    
    
    /*離開當前頁面時需要處理的Function*/ 
    @Override  
    protected void onStop() {  
	    // Frames are cancelled when the page stops so the Handler does not keep drawing while it
	    // is hidden.
	    super.onStop(); 
	    
	    /*動態繪製avg圓形圖*/
	 	hand_cir.removeCallbacks(run_drawCir);
	    
	    /*釋放記憶體*/
	    System.gc();
    }
    
    @Override
    protected void onDestroy() {  
	    super.onDestroy();
	    
	    /*解除監聽器*/
	    if (homePressReceiver != null) {  
	        // Pairs with the registration in Init.
	        unregisterReceiver(homePressReceiver);  
	    }  
	    
	    /*動態繪製avg圓形圖*/
	    hand_cir.removeCallbacks(run_drawCir);
	    
	    /*釋放記憶體*/
	    System.gc();
    }

    /*動態繪製avg圓形圖*/
 	Runnable run_drawCir=new Runnable()
 	{
		@Override
		public void run() 
		{
			// Each frame draws the circle at the current sweep, then decides whether to post the
			// next one.
			draw.Draw_IntensityCircle_Dynamic(var_drawCount,String.valueOf(var_stepavg),lang.getTextAt(16),sfh_cir,histogram_cir,canvas_cir);
			var_drawCount+=10;
			// The sweep stops at var_stepavg/10000*270; for an average of 5000 the limit is 135,
			// so frames are drawn at 0 to 130 and the run ends when the count reaches 140; a very
			// large average stops after the frame at 270.
			if(var_drawCount<=270)
			{
				/*達成率換算成角度*/
				if(var_stepavg/10000.0*270.0<=var_drawCount)
				{
					var_drawCount=0;
					hand_cir.removeCallbacks(this);
				}
				else hand_cir.post(this);
			}
			else 
			{
				// Past 270 the sweep ends no matter the average.
				var_drawCount=0;
				hand_cir.removeCallbacks(this);
			}
		}
 	};
	
 	 /*截圖*/
 	Handler screenShotDialog=new Handler()
 	{
	        @Override
	        public void handleMessage(Message msg) 
	        {
	        	// Only message 1 builds the screenshot; the share listener calls this directly and
	        	// not through the message queue.
	        	if(msg.what==1)
	        	{
	        		ScreenShot scr=new ScreenShot(StepMonth.this);
	        		 /*量地圖的歸零點*/
					 int [] var_lineChart=new int[2];
					 int [] var_Cir=new int[2];
					 // The screen positions let the redrawn chart and circle bitmaps be pasted
					 // over the captured window at the same places.
					 ll_stepMonthGraph.getLocationOnScreen(var_lineChart);//得到lineChart左上角座標
					 ll_stepMonthCircle.getLocationOnScreen(var_Cir);//得到Circle左上角座標
			 
					 /*bit of Views*/
					 Bitmap bit_lineChart= Bitmap.createBitmap(ll_stepMonthGraph.getWidth(), ll_stepMonthGraph.getHeight(), Bitmap.Config.ARGB_8888);
					 Bitmap bit_Cir= Bitmap.createBitmap(ll_stepMonthCircle.getWidth(), ll_stepMonthCircle.getHeight(), Bitmap.Config.ARGB_8888);
			 
					 /*Draw LineChart*/
				     scr.Draw_LineChart_stepmonth(avg.getList(),var_target,var_year,var_month-1,var_dayOFweek,var_day, canvas,bit_lineChart);
				     /*Draw Circle*/
				     int var_dest=0;
				     // Same stop rule as run_drawCir, run without delay: at most 28 passes (sweep
				     // 0 to 270), stopping once the sweep reaches the average's angle, so the
				     // bitmap ends at the final frame.
				     for(int var_i=0;var_i<=27;var_i++)
				     {				    	 
				         scr.Draw_IntensityCircle_Dynamic(var_dest,String.valueOf(var_stepavg),lang.getTextAt(16),canvas_cir,bit_Cir);
				         var_dest+=10;
					     if(var_stepavg/10000.0*270.0<=var_dest) break;
				     }			 
				 
			         /*BitMap of Screen*/
				     View content = findViewById(android.R.id.content).getRootView();
				     // The root view's drawing cache is the base image the two redrawn bitmaps are
				     // laid on.
				     content.setDrawingCacheEnabled(true);
				     Bitmap bmp1 =content.getDrawingCache();
				 
				     /*WarkingBitMap*/
				     Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
				     Canvas canvas = new Canvas(bmOverlay);
				     canvas.drawBitmap(bmp1, 0, 0, null);
				     // Drawn after the window image so the charts end up on top.
				     canvas.drawBitmap(bit_lineChart,var_lineChart[0],var_lineChart[1], null);
				     canvas.drawBitmap(bit_Cir,var_Cir[0],var_Cir[1], null);
   
				     /*OutBitMap*/
				     Rect frame =new Rect();
				     getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				     // The visible frame's top is the status bar height; the crop starts there and
				     // keeps display height minus that, so a 1280-pixel display with a 50-pixel
				     // bar gives a 1230-pixel image.
				     int statusBarHeight = frame.top;
				     int width = getWindowManager().getDefaultDisplay().getWidth();//手機寬度
		 		     Bitmap bmp3 = Bitmap.createBitmap(bmOverlay,0, statusBarHeight,width, getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight );
		 		     try {
			 		         // Quality 80 JPEG; the stream is opened in append mode, which is why
			 		         // the file is deleted before each capture.
			 		         FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"/"+ "Qilive AvtivityTracker" + "/" + File.separator + "step_month.jpg", true);
							 bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
							 outputStream.close();
					     } 
		 		     catch (Exception e) {
							 // A write failure is printed and the file deleted; the dialog is still
							 // dismissed and the share is skipped.
							 e.printStackTrace();
							 DeleteFile();
						 }
		 		     
		 		     // Runs on both success and failure, closing the dialog opened on press.
		 		     dialog.dismiss();
	        	}
	        }	      
	 };
                      
	private void DeleteFile()
	{
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"/"+ "Qilive AvtivityTracker" + "/" + File.separator + "step_month.jpg");
		// Same path as the writer and the share check; the result of delete() is ignored, so a
		// missing file is not an error.
		file.delete(); 
	}
                            
 	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) 
	{
		// Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives 0 to 6; a Wednesday
		// becomes 3.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
		var_year=year;
		// The picker's month is 0-based, so index 4 is stored as 5.
		var_month=monthOfYear+1;
		var_day=dayOfMonth;
		action();
	}
	
	/*下面的function是實作OnGestureListener必須定義的方法*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events reaching the activity are passed to the gesture detector.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// No press handling; only flings are acted on.
		return false;
	}

	
	/*向右滑*/
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		// Only a rightward move of more than 75 pixels between down and up opens the week page, so
		// moving from x=100 to x=200 qualifies; leftward or shorter flings do nothing but are
		// still reported as handled.
		if(e2.getX()-e1.getX()>75)
		{
			/*更改圖片*/
			ll_WeekBn.setBackgroundResource(R.drawable.button_down);
			ll_MonthBn.setBackgroundResource(R.drawable.button_up);
			
			/*跳至 週的畫面*/
			hand_cir.removeCallbacks(run_drawCir);
			Intent intent=new Intent();
			intent.setClass(StepMonth.this, StepWeek.class);
			
	    	Bundle bundle=new Bundle();
	    	bundle.putString("UserName",getBundle.getString("UserName"));
	    	bundle.putString("UserID",getBundle.getString("UserID"));
			bundle.putInt("Year",var_year);
			bundle.putInt("Month",var_month);
			bundle.putInt("Day",var_day);
			bundle.putInt("Week",var_dayOFweek);
		    intent.putExtras(bundle);
		    StepMonth.this.startActivityForResult(intent,11);
			StepMonth.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}
		return true;
	}


	@Override
	public void onLongPress(MotionEvent e) {
		
	}


	/**
	 * Scrolls are not used; returning false leaves them unhandled.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) 
	{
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
