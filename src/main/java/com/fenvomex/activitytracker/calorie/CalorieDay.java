/*
 * Shows one user's calorie figures for a single day and lets the user move between days, switch to
 * the week or month screens, open the home or setup screen, or share a screenshot. Each date load
 * runs in the same order: GetData reads the 24 hourly calorie values and the day total into
 * list_value and the total fields and redraws the chart. Three GetData1 calls then read the
 * minutes for intensity kinds 1 to 3, and the hour, minute and exercise-kcal texts are derived
 * from those minutes and the stored weight. showTV or showText then writes the texts. The date
 * lives in var_year, var_month, var_day and var_dayOFweek, which every screen switch passes on in
 * the intent extras.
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
import android.util.Log;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the date dialog opened by a long press on the date calls
 * onDateSet here. Implements OnGestureListener so the GestureDetector built in onCreate reports
 * flings to onFling; the other gesture callbacks do nothing.
 */
public class CalorieDay extends Activity implements DatePickerDialog.OnDateSetListener,GestureDetector.OnGestureListener{
	/**變數設置**/
	private Map<String, String> mapArg;	
	/**
	 * Holds the JSON text from the latest readDb call in GetData or GetData1. onCreate declares a
	 * local of the same name, so its reads never reach this field.
	 */
	private String dataReceived;
	private LinearLayout ll_back, ll_date, ll_arrow_left, ll_arrow_right, ll_day, ll_week, ll_month, ll_community;
	private LinearLayout ll_Graph, ll_Face, ll_homepage, ll_setuppage;
	private TextView tv_date, tv_day, tv_week, tv_month, tv_title;
	private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6;
	/**
	 * The exercise and total kcal texts, plus the activity time split into hours and minutes. Both
	 * total texts are set from the same value: the row's total divided by 1000 with integer
	 * division.
	 */
	private String str_tv_username, str_tv_1_exercise_Kcal, str_tv_2_total_Kcal, str_tv_3_hr, str_tv_3_min, str_tv_5_total_Kcal; 
	/**
	 * Intensity minutes per kind are kept as strings and parsed again at each use. The "0"
	 * defaults let the sums work when a day has no row. str_weight is read once in onCreate and
	 * parsed as an integer in every kcal calculation.
	 */
	private String	str_mildtime = "0", str_moderatetime = "0", str_vigoroustime = "0", str_weight;
	
	/**
	 * getBundle holds the launch extras, whose UserName and UserID are forwarded on every screen
	 * switch. bundle is reused across calls of putBundle only.
	 */
	private Bundle getBundle, bundle = new Bundle();
	private Shared_tool st;
	private GestureDetector detector;
	private SqliteReadWrite dblite;
	/**
	 * var_month counts from 1: it is lowered by 1 for the DatePickerDialog and raised by 1 in
	 * onDateSet. onDateSet stores var_dayOFweek as Calendar.DAY_OF_WEEK minus 1, so Sunday is 0
	 * and Saturday is 6.
	 */
	public int var_year, var_month, var_day, var_dayOFweek;
	
	/**
	 * histogram is created in onCreate and added into ll_Graph. sfh stays null until the first
	 * onResume, and onResume uses that null as its one-time marker.
	 */
	private SurfaceView histogram = null;
        private SurfaceHolder sfh = null;
        private Canvas canvas = null;
        private PlotCanvas draw = new PlotCanvas(this);
        /**
         * The chart data: one float per hour, each source value divided by 1000. It is replaced
         * with a new empty list before each GetData, because GetData appends. surfaceCreated and
         * the share screenshot both read whatever list the field holds at that moment.
         */
        private ArrayList<Float> list_value = new ArrayList<Float>();	
        /**
         * Opened as a progress dialog when the share button is pressed and dismissed at the end of
         * screenShotDialog's handling.
         */
        private AlertDialog dialog;
        /**選字串**/
        private Language lang, langSize_Test;
        private MultiSizeEngine Engine = new MultiSizeEngine(this);
        private Handler canvasdraw;  
        /**DatePickerDialog**/
        private String str_reload_date;      
        //截取要上傳到community之畫面
        private Handler screenShotDialog = new Handler() {
          	@Override
          	public void handleMessage(Message msg)  { 
              		if (msg.what == 1) { 
                      		ScreenShot scr = new ScreenShot(CalorieDay.this);    
                      		int[] cal = new int[2];
                      		// Fills cal with the graph layout's x and y position on screen, in
                      		// pixels.
                      		ll_Graph.getLocationOnScreen(cal);//想在螢幕上顯示是幾個點(x,y)

                      		// A SurfaceView draws into its own surface, so its pixels are not part
                      		// of the view drawing cache. ScreenShot therefore renders list_value
                      		// again into this bitmap, sized like the graph area.
                      		Bitmap bit_cal = Bitmap.createBitmap(ll_Graph.getWidth(), ll_Graph.getHeight(), Bitmap.Config.ARGB_8888);
                      		scr.Draw_Histogram_hotday(list_value, 2200, canvas, bit_cal);

                      		//需要截圖的view
                      		View content = findViewById(android.R.id.content).getRootView(); //一個layout的id                     		   
                      		// getDrawingCache only returns a bitmap once the drawing cache is
                      		// enabled on the view.
                      		content.setDrawingCacheEnabled(true);                      		   
                      		//獲取內容的位圖
                      		Bitmap bmp1 = content.getDrawingCache();

                      		// Copies the snapshot into a new mutable bitmap of the same size and
                      		// config, so the chart can be painted over it.
                      		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
                      		Canvas canvas = new Canvas(bmOverlay);
                      		canvas.drawBitmap(bmp1, 0, 0, null);
                      		// Paints the chart at the graph's on-screen position so that it covers
                      		// the blank SurfaceView area in the snapshot.
                      		canvas.drawBitmap(bit_cal, cal[0], cal[1], null);                     		   
                      		//獲取狀態欄高度
                      		Rect frame = new Rect();
                      		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                      		// The top of the visible display frame is taken as the status bar
                      		// height.
                      		int statusBarHeight = frame.top;                                        
                      		//扣掉狀態欄的高度
                      		int width = getWindowManager().getDefaultDisplay().getWidth();
                      		int height = getWindowManager().getDefaultDisplay().getHeight();
                      		// Crops that many rows off the top. Example: with a 1280-pixel-high
                      		// display and a 50-pixel status bar, the crop keeps 1230 rows starting
                      		// at row 50, across the full display width.
                      		Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight, width, height- statusBarHeight);
                    		
                      		// Any failure while writing is printed and the partial file removed. The
                      		// dialog is still dismissed, and the share intent is sent only if the file exists.
                      		try {
                    		    //設置輸出圖像名稱 看是jpg格式或者png格式
                      			new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/"+ "Qilive AvtivityTracker").mkdirs();
                      			// The stream opens in append mode, which is why touch_community
                      			// calls DeleteFile before this runs. Without it, the new JPEG
                      			// bytes would follow the old file's bytes.
                      			FileOutputStream fOut = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/"+ "Qilive AvtivityTracker"+ "/" + File.separator + "calorie_day.jpg", true);
                      			// Writes JPEG at quality 80. close is reached only when compress
                      			// returns without throwing.
                      			bmp3.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                      			fOut.close();                    					    
                      		} catch (Exception e) {
                      			e.printStackTrace();
                      			DeleteFile();
                      		}  
                      		// Runs after the write whether it succeeded or not, closing the dialog
                      		// opened on ACTION_DOWN.
                      		dialog.dismiss();                             		                     		
                  	}    
          	}
        };
        //(退出鍵)使用者go 上一頁
	private OnTouchListener touch_back = new OnTouchListener() {
	     	@Override
		public boolean onTouch(View v, MotionEvent event) {
		     	// Returning true for ACTION_DOWN is what makes the ACTION_UP of the same touch
		     	// arrive here. The down image only shows the press.
		     	if (event.getAction() == MotionEvent.ACTION_DOWN) {
		       		ll_back.setBackgroundResource(R.drawable.homepage_back_down);
		     	}
		     	else if (event.getAction() == MotionEvent.ACTION_UP) {
		     		ll_back.setBackgroundResource(R.drawable.homepage_back_up);    
		     		// Goes to Homepage with the user and the current date in the extras, so the
		     		// home screen opens on the day shown here.
		     		Intent intent = new Intent();
		     		intent.setClass(CalorieDay.this, Homepage.class);
		     		    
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
				// finish removes this screen, so going back from Homepage does not come back here.
				// The same pattern follows every screen switch in this class.
				finish();
		     		  
		     	}
		     	return true;
	   	}
	};
	//往前一天
	private OnTouchListener touch_arrow_left = new OnTouchListener() {
		     
	     	@Override
		public boolean onTouch(View v, MotionEvent event) {
		     	if (event.getAction() == MotionEvent.ACTION_DOWN) {
		       		ll_arrow_left.setBackgroundResource(R.drawable.homepage_arrow_left_down);
		     	}
		     	else if (event.getAction() == MotionEvent.ACTION_UP) {
		       		ll_arrow_left.setBackgroundResource(R.drawable.homepage_arrow_left_up);
		     
		       		// arDate holds day, month, year and weekday in that order. dateBackward leaves
		       		// the shifted date in the array, and the fields are read back from it.
		       		int[] arDate = {var_day, var_month, var_year, var_dayOFweek};
		     		st.dateBackward(1, arDate);
		 
		     		var_day = arDate[0];
		     		var_month = arDate[1];
		     		var_year = arDate[2];
		     		var_dayOFweek = arDate[3];			
		     		   
		     		// Takes the second, third and fourth space-separated tokens of makeDate's text
		     		// and upper-cases the first of them for the date label. The same code runs in
		     		// onCreate, onDateSet and the right arrow.
		     		String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
		     		String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
		     		tv_date.setText(var_showdate);
		     		tv_date.setGravity(Gravity.CENTER);    
		     		    
		     		str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);
				// A new empty list is needed because GetData appends. Reusing the old one would
				// leave the previous day's 24 values in front of the new ones.
				list_value = new ArrayList<Float>();
				
				// GetData must run before the face check below, which reads the total it sets. The
				// three GetData1 calls must finish before the time and kcal sums, which read all
				// three minute fields.
				GetData("resultcalorie",getBundle.getString("UserID"),str_reload_date);		
				GetData1("resultintensity",getBundle.getString("UserID"),"1",str_reload_date);
				GetData1("resultintensity",getBundle.getString("UserID"),"2",str_reload_date);
				GetData1("resultintensity",getBundle.getString("UserID"),"3",str_reload_date);
	     		   
	     		// Adds the minutes of all three kinds and splits them into hours and minutes.
	     		// Example: 30 + 20 + 45 = 95 gives 1 hour and 35 minutes.
	     		str_tv_3_hr = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime) + Integer.valueOf(str_moderatetime)) / 60);
	     		str_tv_3_min = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime)+ Integer.valueOf(str_moderatetime)) % 60); 				
	     			
	     		/**運動消耗**/   						
	     		str_tv_1_exercise_Kcal = String.valueOf(Math.round(Float.valueOf(str_mildtime).floatValue()*2/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_moderatetime).floatValue()*4/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_vigoroustime).floatValue()*7/60*Integer.valueOf(str_weight).intValue()));  					
						
	     		// The exercise kcal set above weights minutes by 2, 4 and 7 for the three kinds,
	     		// per 60 minutes and per unit of weight, then rounds. Example: weight 60, mild 30,
	     		// moderate 15, vigorous 0 gives 60 + 60 = 120. showTV then fills the texts; the
	     		// face is handled separately below.
	     		showTV();	  						
	     			
	     		/**表情**/
	     		if (Integer.valueOf(str_tv_2_total_Kcal)<= 2199){
		     		// Taken when the day total is at most 2199. The branch below takes 2200 and
		     		// up, so every integer total picks exactly one text, colour and face.
		     		tv_6.setText(lang.getTextAt(13));
		     		tv_6.setTextColor(Color.parseColor("#6EB701"));
		     		tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);   		   
		     		ll_Face.setBackgroundResource(R.drawable.face_soso);					
	     		} 
	     		if (Integer.valueOf(str_tv_2_total_Kcal)>= 2200){
	     			tv_6.setText(lang.getTextAt(14));
	     			tv_6.setTextColor(Color.parseColor("#EE8302"));
	     			tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	     		 
	     			ll_Face.setBackgroundResource(R.drawable.face_good);  						
	     		}  
				}					
				return true;
		  	}
		};
		
	/**
	 * Opens a DatePickerDialog on the shown date. var_month is lowered by 1 because the dialog
	 * counts months from 0. Choosing a date calls onDateSet.
	 */
	private OnLongClickListener longClick_date = new OnLongClickListener() {
					
	      	@Override
		public boolean onLongClick(View v) {	
			DatePickerDialog dlg = new DatePickerDialog(CalorieDay.this, CalorieDay.this, var_year, var_month-1, var_day);
			   
			dlg.updateDate(var_year, var_month-1, var_day);
			dlg.show();
			return true;
		}   
	};
	//往後一天
	private OnTouchListener touch_arrow_right = new OnTouchListener() {
					 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_arrow_right.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
	     		}
	     		else if (event.getAction() == MotionEvent.ACTION_UP) {
	     			ll_arrow_right.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);
	     			 // Same flow as the left arrow, except dateForward moves the date one day
	     			 // ahead.
	     			 int[] arDate = {var_day, var_month, var_year, var_dayOFweek};
	      			st.dateForward(1, arDate);//往後一天
			 
	      			var_day = arDate[0];
	      			var_month = arDate[1];
	      			var_year = arDate[2];
	      			var_dayOFweek = arDate[3];

	      			String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
	      			String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
	      			tv_date.setText(var_showdate);
	      			tv_date.setGravity(Gravity.CENTER);
				
	      			str_reload_date=st.makeSQLDateFormat(var_year,var_month,var_day);
				list_value = new ArrayList<Float>();
				
				GetData("resultcalorie",getBundle.getString("UserID"),str_reload_date);		
				GetData1("resultintensity",getBundle.getString("UserID"),"1",str_reload_date);
				GetData1("resultintensity",getBundle.getString("UserID"),"2",str_reload_date);
				GetData1("resultintensity",getBundle.getString("UserID"),"3",str_reload_date);
	     		   
	     		str_tv_3_hr = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime) + Integer.valueOf(str_moderatetime)) / 60);
	     		str_tv_3_min = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime)+ Integer.valueOf(str_moderatetime)) % 60); 				
	     			
	     		/**運動消耗**/   						
	     		str_tv_1_exercise_Kcal = String.valueOf(Math.round(Float.valueOf(str_mildtime).floatValue()*2/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_moderatetime).floatValue()*4/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_vigoroustime).floatValue()*7/60*Integer.valueOf(str_weight).intValue()));  					
						
	     		showTV();	  						
	     			
	     		/**表情**/
	     		if (Integer.valueOf(str_tv_2_total_Kcal)<= 2199){
		     		tv_6.setText(lang.getTextAt(13));
		     		tv_6.setTextColor(Color.parseColor("#6EB701"));
		     		tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);   		   
		     		ll_Face.setBackgroundResource(R.drawable.face_soso);   						
	     		} 
	     		if (Integer.valueOf(str_tv_2_total_Kcal)>= 2200){
	     			tv_6.setText(lang.getTextAt(14));
	     			tv_6.setTextColor(Color.parseColor("#EE8302"));
	     			tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	     		 
	     			ll_Face.setBackgroundResource(R.drawable.face_good);  						
	     		}  
				}					
				return true;
		  	}
		};
		
		/**
		 * Handles sharing. ACTION_DOWN opens the progress dialog. ACTION_UP deletes the old file,
		 * writes the new screenshot and opens a chooser to send it.
		 */
		private OnTouchListener touch_community = new OnTouchListener() {
					
		       	@Override
			public boolean onTouch(View v, MotionEvent event) {
			     	if (event.getAction() == MotionEvent.ACTION_DOWN) {
			       		ll_community.setBackgroundResource(R.drawable.homepage_community_down);
			     		dialog = ProgressDialog.show(CalorieDay.this, lang.getTextAt(15), lang.getTextAt(16));
			     	}
			     	else if (event.getAction() == MotionEvent.ACTION_UP) {
			     		ll_community.setBackgroundResource(R.drawable.homepage_community_up);    
			     		// Needed because screenShotDialog's stream appends to any existing file.
			     		DeleteFile();
			       		// A direct call, not a post, so the file exists or has been removed by the
			       		// time of the check below.
			       		screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));        		     		  
		     		  
			       		Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_SEND);                		
					String to[]= {"share@mail.example"};
					intent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
					intent.putExtra(android.content.Intent.EXTRA_TEXT, "Qilive AvtivityTracker");
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/"+ "Qilive AvtivityTracker"+ "/" + File.separator + "calorie_day.jpg");
					// When the write failed, the file was deleted, so no chooser is shown.
					if (!file.exists()) return true;
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ file.getAbsolutePath())); 
					intent.setType("image/jpeg");
					startActivity(Intent.createChooser(intent,lang.getTextAt(17)));  
			       }
			       return true;
			}
	    };
	    
	   		    
	    /**
	     * Switches to the month screen with the same date extras. On ACTION_DOWN it swaps the tab
	     * images so the month tab looks pressed and the day tab released.
	     */
	    private OnTouchListener touch_month = new OnTouchListener() {
					
	    	public boolean onTouch(View v, MotionEvent event) {
			     	if (event.getAction() == MotionEvent.ACTION_DOWN) {
			     		ll_day.setBackgroundResource(R.drawable.button_up);
			       		ll_month.setBackgroundResource(R.drawable.button_down);
			     	}
			     	else if (event.getAction() == MotionEvent.ACTION_UP) {
			     		Intent intent = new Intent();
			     		intent.setClass(CalorieDay.this, CalorieMonth.class);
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
	     * Switches to the week screen. onFling opens the same screen on a left swipe.
	     */
	    private OnTouchListener touch_week = new OnTouchListener() {
					
		public boolean onTouch(View v, MotionEvent event) {
		     	if (event.getAction() == MotionEvent.ACTION_DOWN) {
		       		ll_day.setBackgroundResource(R.drawable.button_up);
		       		ll_week.setBackgroundResource(R.drawable.button_down);
		     	}
		     	else if (event.getAction() == MotionEvent.ACTION_UP) {
		     		Intent intent = new Intent();
		     		intent.setClass(CalorieDay.this, CalorieWeek.class);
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
		 * Same switch to Homepage as touch_back, but started from the bottom bar.
		 */
		private OnTouchListener touch_homepage = new OnTouchListener() {
					
		       	@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);
	     			}
	     			else if (event.getAction() == MotionEvent.ACTION_UP) {
	     				Intent intent = new Intent();
	     				intent.setClass(CalorieDay.this, Homepage.class);
	     				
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
	   	
	   	
	   	/**
	   	 * Opens the setup screen with the extras from putBundle.
	   	 */
	   	private OnTouchListener touch_setuppage = new OnTouchListener() {
					
	       	@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);
	     			}
	     			else if (event.getAction() == MotionEvent.ACTION_UP) {
	     				
	     				Intent intent = new Intent();
					intent.setClass(CalorieDay.this, Setuppage.class);
					putBundle(intent);
					
					// Records this class as the last page in MultiSizeEngine before the setup
					// screen starts.
					MultiSizeEngine.LastPage = CalorieDay.class;
					
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
	     			} 
				
				return true;
		  	}
		};
		/**
		 * Closes this screen when the system closes its dialogs because the home key was pressed.
		 * The receiver is registered in onCreate and unregistered in onDestroy.
		 */
		private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
			final String SYSTEM_DIALOG_REASON_KEY = "reason";
	     		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	     		
	     		   
	     		@Override
	     		public void onReceive(Context context, Intent intent) { 
	     			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {						
	     				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);						
	     				// The reason extra may be absent, so it is tested for null before it is
	     				// compared.
	     				if (reason != null) {
	     					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)){
	     				
	     						CalorieDay.this.finish();
						}
					}
				}
			}   
		};		
			
		
		
		/**
		 * Sets up the screen, reads the day's data for the date in the launch extras and fills the
		 * texts. The chart is drawn later, when onResume's surface callback fires.
		 */
		protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			// requestWindowFeature has to run before setContentView, which is why it comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);	
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

			setContentView(R.layout.calorie_day);  
			
			
			IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(homePressReceiver, homeFilter);
			
			// findViews must run first, because setOnListener attaches listeners to the views it
			// finds.
			findViews();			
			setOnListener();
			
			LinearLayout drawpad = (LinearLayout) this.findViewById(R.id.ll_Graph); 			
			histogram = new SurfaceView(this);
		       
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT); 
			// The SurfaceView fills the graph layout. Its holder is only taken in onResume.
			drawpad.addView(histogram, param);   
			
			lang = new Language(CommonData.LANG, "CalorieDay");
			langSize_Test = new Language(CommonData.LANG, "Size_Test");
			    	    
			// The extras must contain Year, Month, Day, Week, UserName and UserID. Every handler
			// below reads them from getBundle.
			getBundle = this.getIntent().getExtras();
			st = new Shared_tool(this);
			detector = new GestureDetector(this, this);
			
			var_year = getBundle.getInt("Year");
			var_month = getBundle.getInt("Month");
			var_day = getBundle.getInt("Day");
			var_dayOFweek = getBundle.getInt("Week");

			String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
			String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
			
			// Sizes the date label with a sample string from langSize_Test and sets the shown date
			// text.
			Engine.CalcTextSize_2.SetTextSize(tv_date, langSize_Test.getTextAt(9), var_showdate, 0,"SWZ721B.TTF"); 
			
			tv_date.setGravity(Gravity.CENTER);
			tv_date.setTextColor(Color.BLACK);
			
			str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);	
						
			// Reads the user profile row and takes its weight from the first JSON object.
			mapArg = new HashMap<String, String>();	
			mapArg.put("table", "userprofile");
			mapArg.put("account", "demo_user");
			mapArg.put("password", "1234");	
			dblite = new SqliteReadWrite();
			String dataReceived = dblite.readDb(mapArg,this);
			
			// A parse failure or empty array only prints the stack trace and leaves str_weight
			// unset.
			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				str_weight = jsonObject.getString("weight");
					
			
			} catch (JSONException e) {
				e.printStackTrace();
					
			}															
					
			// Kind 1 fills str_mildtime, kind 2 str_moderatetime and kind 3 str_vigoroustime. In
			// each case a failure keeps the field's "0" initializer.
			mapArg = new HashMap<String, String>(); 
			mapArg.put("table", "resultintensity");
			mapArg.put("u_id", getBundle.getString("UserID"));
			mapArg.put("kind", "1"); 
			mapArg.put("recorddate",str_reload_date );		
			dblite = new SqliteReadWrite();
			dataReceived = dblite.readDb(mapArg,this);

			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				str_mildtime = jsonObject.getString("total");

		
			} catch (JSONException e) {
				e.printStackTrace();
					
			}
					
			mapArg = new HashMap<String, String>();
			mapArg.put("table", "resultintensity");
			mapArg.put("u_id", getBundle.getString("UserID"));
			mapArg.put("kind", "2"); 
			mapArg.put("recorddate",str_reload_date);	
			dblite = new SqliteReadWrite();
			dataReceived = dblite.readDb(mapArg,this);

			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				str_moderatetime = jsonObject.getString("total");

			} catch (JSONException e) {
				e.printStackTrace();
					
			}
					
			mapArg = new HashMap<String, String>();
			mapArg.put("table", "resultintensity");
			mapArg.put("u_id", getBundle.getString("UserID"));
			mapArg.put("kind", "3"); 
			mapArg.put("recorddate",str_reload_date );	
			dblite = new SqliteReadWrite();
			dataReceived = dblite.readDb(mapArg,this);
				
			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				str_vigoroustime = jsonObject.getString("total");
					
				
			} catch (JSONException e) {
				e.printStackTrace();
					
			}
					 			
			// Same time split as in the arrow handlers. Example: 10 + 0 + 50 = 60 minutes gives
			// "1" hour and "0" minutes.
			str_tv_3_hr = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime) + Integer.valueOf(str_moderatetime)) / 60);
			// The statement after this line computes the exercise kcal as in the arrow handlers.
			// Example: weight 70 and 60 vigorous minutes give 60 * 7 / 60 * 70 = 490.
			str_tv_3_min = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime)+ Integer.valueOf(str_moderatetime)) % 60); 
			
			/**運動消耗**/  		
			str_tv_1_exercise_Kcal = String.valueOf(Math.round(Float.valueOf(str_mildtime).floatValue()*2/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_moderatetime).floatValue()*4/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_vigoroustime).floatValue()*7/60*Integer.valueOf(str_weight).intValue()));  			
			/**先給值進去**/
			str_tv_username = getBundle.getString("UserName");			
		    // 每小時消耗熱量

			String[] var_hourData = new String[24];
			// Every hour starts as "0", and both totals as "0", so a day with no calorie row shows
			// zeros and a flat chart.
			Arrays.fill(var_hourData, "0");
			str_tv_2_total_Kcal = "0";
			str_tv_5_total_Kcal = "0";
			
			mapArg = new HashMap<String, String>();	
			mapArg.put("table", "resultcalorie");
			mapArg.put("u_id", getBundle.getString("UserID"));
			mapArg.put("recorddate", str_reload_date );
			dblite = new SqliteReadWrite();
			dataReceived = dblite.readDb(mapArg, this);
			
			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				// The row's keys run from hour01 to hour24 and fill array slots 0 to 23.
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
					
					// Integer division drops the remainder. Example: a total of 2350500 gives
					// "2350".
					str_tv_2_total_Kcal = String.valueOf(Integer.valueOf(jsonObject.getString("total")).intValue() / 1000);
					str_tv_5_total_Kcal =  String.valueOf(Integer.valueOf(jsonObject.getString("total")).intValue() / 1000);
					
				
			} catch (JSONException e) {
				e.printStackTrace();
					
			}
	    	// Slots the block above could not fill keep their "0" default, so a missing calorie
	    	// row gives zeros here. Each hourly value is divided by
	    	// 1000 as a float, so fractions are kept, unlike the totals.
	    	for(int var_i = 0; var_i < var_hourData.length; var_i++){		    			
	    		// Float division keeps the fraction. Example: "1500" becomes 1.5.
	    		list_value.add(Float.valueOf(var_hourData[var_i]).floatValue() / 1000);		    			
	    	}  		
		    	
		    // Sets the same listeners again, which only replaces the ones already set.
		    setOnListener();	
			
			// Runs last, because showText uses the kcal and time texts computed above.
			changeLanguage();
			
		}
	
		
		/**元件**/
		private void findViews(){
		
			// Looks up every layout and text view from calorie_day. It must run after
			// setContentView, or the lookups find nothing.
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
			tv_6 = (TextView) findViewById(R.id.tv_6);
		
		}
		
		
		/**切換語系**/
		private void changeLanguage(){
			
			// Picks font size offsets for the title and two summary lines by language code. An
			// unlisted code calls no showText, so the title, tabs and summary texts stay unset.
			if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN") || CommonData.LANG.equals("jaJP")) {				
				showText(-7, 0, 0, 0);				
			}else if (CommonData.LANG.equals("ENU") ) {
				showText(-7, 0, 0, 0);
			}else if (CommonData.LANG.equals("fr") || CommonData.LANG.equals("ruRU") || CommonData.LANG.equals("es") ) {
				showText(-3, 0, 1, 1);
			}else if (CommonData.LANG.equals("de") ) {
				showText(-7, 0, 1, 1);
			}else if (CommonData.LANG.equals("it") ) {
				showText(-7, 0, 2, 2);
			}else if (CommonData.LANG.equals("koKR") ) {
				showText(-3, 0, 0, 2);
			}else if (CommonData.LANG.equals("nl") ) {
				showText(-3, 0, 0, 0);
			}else if (CommonData.LANG.equals("pt") ) {
				showText(-3, 0, 1, 2);
			}else if (CommonData.LANG.equals("uk") ) {
				showText(-3, 0, 1, 0);
			}else if (CommonData.LANG.equals("pl") ) {
				showText(-3, 0, 1, 0);
			}else if (CommonData.LANG.equals("ro") ) {
				showText(-3, 0, 0, 0);
			}else if (CommonData.LANG.equals("hu") ) {
				showText(-3, 0, 1, 2);
			}
		}
		
		/**顯示文字**/
		private void showText(int textTitleSize, int textDWMSize, int tv1Size, int tv3Size){			
			
			// Each SetTextSize call receives the font file and a size offset. Where two texts are
			// passed, the first is a sizing sample and the second is the text shown.
			Engine.CalcTextSize_2.SetTextSize(tv_title, langSize_Test.getTextAt(1), lang.getTextAt(1), textTitleSize,"arial.ttf");					
			tv_title.setTextColor(Color.WHITE); 
			tv_title.setGravity(Gravity.CENTER);   	
			tv_title.setSingleLine();
				        
			Engine.CalcTextSize_2.SetTextSize(tv_day, langSize_Test.getTextAt(2), lang.getTextAt(2), 0,"arial.ttf",2);	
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
	  			 
			String sportsConsumptionSize = lang.getTextAt(5).toString();           
			// Fills the "xxxx" placeholder in the template with the value. The template is kept
			// apart because it is also the sizing sample.
			String sportsConsumption = sportsConsumptionSize.replace("xxxx", str_tv_1_exercise_Kcal);

			String totalConsumptionSize = lang.getTextAt(7).toString();
			String totalConsumption = totalConsumptionSize.replace("xxxx", str_tv_2_total_Kcal);
	    				
			String daySportSize = lang.getTextAt(8).toString();
			// Replaces "xx" with the hours and then "yy" with the minutes.
			String daySport = daySportSize.replace("xx", str_tv_3_hr).replace("yy", str_tv_3_min);
		
			String dayBurnedSize = lang.getTextAt(12).toString();           
			String dayBurned = dayBurnedSize.replace("xxxx", str_tv_5_total_Kcal);
				    				

			Engine.CalcTextSize_2.SetTextSize(tv_1, sportsConsumptionSize, sportsConsumption, tv1Size,"arial.ttf",3);				
			tv_1.setTextColor(Color.WHITE); 
			tv_1.setGravity(Gravity.CENTER);
			tv_1.setSingleLine(true);

			Engine.CalcTextSize_2.SetTextSize(tv_2, totalConsumption,"arial.ttf",3);
			tv_2.setTextColor(Color.WHITE); 
			tv_2.setGravity(Gravity.CENTER);
			tv_2.setSingleLine(true);

			Engine.CalcTextSize_2.SetTextSize(tv_3, daySportSize, daySport, tv3Size,"arial.ttf",4);
			tv_3.setTextColor(Color.BLACK); 
			tv_3.setGravity(Gravity.LEFT);
			tv_3.setSingleLine(true);

			Engine.CalcTextSize_2.SetTextSize(tv_5, dayBurned,"arial.ttf",4);
			tv_5.setTextColor(Color.BLACK); 
			tv_5.setGravity(Gravity.LEFT); 
			tv_5.setSingleLine();

			// Same threshold as the date handlers, here also sizing tv_6. A total of 2199 shows
			// text 13 and the soso face; 2200 shows text 14 and the good face.
			if (Integer.valueOf(str_tv_2_total_Kcal)<= 2199){ 
				Engine.CalcTextSize_2.SetTextSize(tv_6, lang.getTextAt(13),"arial.ttf",4);
			   	tv_6.setTextColor(Color.parseColor("#6EB701"));
			   	tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); 
			   	tv_6.setSingleLine();
			    
			    ll_Face.setBackgroundResource(R.drawable.face_soso);
			}
			if (Integer.valueOf(str_tv_2_total_Kcal)>= 2200){ 
				Engine.CalcTextSize_2.SetTextSize(tv_6, lang.getTextAt(14),"arial.ttf",4);
				tv_6.setTextColor(Color.parseColor("#EE8302"));
				tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tv_6.setSingleLine();
				
				ll_Face.setBackgroundResource(R.drawable.face_good);  
			}
			
		}
		
		/**
		 * Writes into the shared field bundle, so keys from an earlier call stay in it. User name
		 * and ID are passed on from getBundle.
		 */
		private void putBundle(Intent intent){
			
			// Always sets LastPage to "personaldata" along with the user and the current date.
			bundle.putString("LastPage", "personaldata");
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", var_year);
			bundle.putInt("Month", var_month);
			bundle.putInt("Day", var_day);
			bundle.putInt("Week", var_dayOFweek);

			intent.putExtras(bundle);				
		}
		
		
		/**
		 * Links each button to its handler. The date label takes a long click; all the others take
		 * raw touch events.
		 */
		private void setOnListener(){
		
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
		 * Writes only the four summary texts, without resizing. tv_6 and the face are left to the
		 * caller.
		 */
		private void showTV(){
		
			String sportsConsumptionSize = lang.getTextAt(5).toString();           
			String sportsConsumption = sportsConsumptionSize.replace("xxxx", str_tv_1_exercise_Kcal);

			String totalConsumptionSize = lang.getTextAt(7).toString();
			String totalConsumption = totalConsumptionSize.replace("xxxx", str_tv_2_total_Kcal);
	    				
			String daySportSize = lang.getTextAt(8).toString();
			String daySport = daySportSize.replace("xx", str_tv_3_hr).replace("yy", str_tv_3_min);
		
			String dayBurnedSize = lang.getTextAt(12).toString();           
			String dayBurned = dayBurnedSize.replace("xxxx", str_tv_5_total_Kcal);
				    				

			tv_1.setText(sportsConsumption);
					
			tv_2.setText(totalConsumption);

			tv_3.setText(daySport);

			tv_5.setText(dayBurned);
		}
		
		/**刪除post**/
		public void DeleteFile(){	
			// Builds the same path the screenshot writes to. The result of delete is ignored, so a
			// missing file is not an error.
			File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/"+ "Qilive AvtivityTracker"+ "/" + File.separator + "calorie_day.jpg");					
							   			   
			file.delete();
		}	

		protected void onDestroy() {
			super.onDestroy();
			// homePressReceiver is a final field set when the object is built, so this check
			// always passes and the receiver from onCreate is removed.
			if(homePressReceiver != null)
				unregisterReceiver(homePressReceiver);
					
			// System.gc only asks for a collection; the runtime may ignore it.
			System.gc();	 				
		}
		
		protected void onStop() {
			super.onStop();
	
			System.gc();  //回收      	 	
		}
		
		
		protected void onResume() {		
			super.onResume();	
			// Takes the holder and adds the callback only on the first resume. Later resumes
			// return here, so the callback is never added twice.
			if (sfh != null) return;
			sfh = histogram.getHolder();
			// The callback is added on the first resume only. surfaceCreated reads the list_value field
			// when it fires, so it draws the list for the date currently shown.
			sfh.addCallback(new SurfaceHolder.Callback(){
			
				@Override
				public void surfaceDestroyed(SurfaceHolder arg0) {
					
				}
				@Override
				public void surfaceCreated(SurfaceHolder arg0) {
					draw.Draw_Histogram_hotday(list_value,2200, sfh, histogram, canvas);
				}
				@Override
				public void surfaceChanged(SurfaceHolder arg0, int arg1,
						int arg2, int arg3) {
				
				}
			
				});				
		}	
		
	/**
	 * The back key acts like touch_back: it opens Homepage on the current date and closes this
	 * screen.
	 */
	public void onBackPressed() { 
		Intent intent = new Intent();
		intent.setClass(CalorieDay.this, Homepage.class);
		 		    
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
		public boolean onTouchEvent(MotionEvent event) {
			// Passes every touch that no child view consumed to the GestureDetector, which calls
			// onFling.
			return detector.onTouchEvent(event);
		}
			
		public boolean onDown(MotionEvent e) {
			return false;
		}
	
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				        float velocityY) {
			 	// A swipe that ends more than 75 pixels left of where it started opens the week
			 	// screen. Example: a start x of 300 and an end x of 200 gives -100, which
			 	// switches. A rightward swipe does nothing.
			 	if(e2.getX()-e1.getX()<-75){
			     		ll_day.setBackgroundResource(R.drawable.button_up);
			     		ll_week.setBackgroundResource(R.drawable.button_down);
			     		Intent intent = new Intent();
			     		intent.setClass(CalorieDay.this, CalorieWeek.class);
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
		/**
		 * Appends the 24 hourly values, each divided by 1000, to list_value and sets both total
		 * texts. On a missing row the list stays as it was and the totals are set to 0.
		 * The chart is redrawn either way.
		 */
		private void GetData(String table, String u_id, String recorddate )
		{
		
			// 每小時消耗熱量(先給值進去)
		    
		    mapArg = new HashMap<String, String>();	
			// Queries the calorie table for this user and date. Callers pass "resultcalorie".
			mapArg.put("table",table);
			mapArg.put("u_id",u_id);
			mapArg.put("recorddate",recorddate);
			// Reset before the read, so a missing row leaves both totals at "0" instead of the
			// previous day's value.
			str_tv_2_total_Kcal = "0";
			str_tv_5_total_Kcal = "0";
			dblite = new SqliteReadWrite();
			dataReceived = dblite.readDb(mapArg,this);
			
			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				
				list_value.add(Float.valueOf(jsonObject.getString("hour01"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour02"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour03"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour04"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour05"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour06"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour07"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour08"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour09"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour10"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour11"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour12"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour13"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour14"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour15"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour16"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour17"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour18"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour19"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour20"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour21"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour22"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour23"))/1000);
				list_value.add(Float.valueOf(jsonObject.getString("hour24"))/1000);
				
				str_tv_2_total_Kcal = String.valueOf(Integer.valueOf(jsonObject.getString("total")).intValue() / 1000);
				str_tv_5_total_Kcal =   String.valueOf(Integer.valueOf(jsonObject.getString("total")).intValue() / 1000);
				
			
			} catch (JSONException e) {
				e.printStackTrace();
			
			}
			// Redraws with sfh, which is the holder set in onResume. When the read failed, the
			// list passed in is the empty one the caller just created.
			draw.Draw_Histogram_hotday(list_value,2200, sfh, histogram, canvas);
			
		}
		
		
		/**
		 * Stores the total for one intensity kind in the matching field. On a missing row that
		 * field is set to "0".
		 */
		private void GetData1(String table, String u_id,String  kind, String recorddate )
		{
		
			
		    mapArg = new HashMap<String, String>();	
			mapArg.put("table",table);
			mapArg.put("u_id",u_id);
			mapArg.put("kind",kind);
			// Resets only the field for the given kind before the read, so a missing row shows
			// that kind as 0 minutes.
			if(kind=="1") str_mildtime = "0";
			if(kind=="2") str_moderatetime = "0";
			if(kind=="3") str_vigoroustime = "0";
			mapArg.put("recorddate",recorddate);
			dblite = new SqliteReadWrite();
			dataReceived = dblite.readDb(mapArg,this);
			
			try {
				JSONArray jsonArray = new JSONArray(dataReceived);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if(kind=="1"){
				str_mildtime = jsonObject.getString("total");
				Log.d("123456",str_mildtime);
				}
				if(kind=="2"){
				str_moderatetime = jsonObject.getString("total");
				Log.d("123456",str_moderatetime);
				}
				if(kind=="3"){
				str_vigoroustime = jsonObject.getString("total");
				Log.d("123456",str_vigoroustime);
				} 
					
			
	   		} catch (JSONException e) {
	   			e.printStackTrace();
		
	   		}
			
			
		}
		
		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			// GregorianCalendar takes the 0-based month as given. Subtracting 1 from DAY_OF_WEEK,
			// which runs from Sunday at 1 to Saturday at 7, gives 0 to 6.
			var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;
			var_year = year;
			// The picker's month counts from 0, and var_month counts from 1.
			var_month = monthOfYear+1;
			var_day = dayOfMonth;
			 	
					
			String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
			String var_showdate = var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
			tv_date.setText(var_showdate);
			tv_date.setGravity(Gravity.CENTER);					
			 			 		   
			str_reload_date = st.makeSQLDateFormat(var_year,var_month,var_day);
			// Same reload order as the arrow handlers: the list is replaced, calories are read,
			// then the three kinds, then the derived texts and the face.
			list_value = new ArrayList<Float>();
					
			/**點選DatePickerDialog後更新日期**/
			GetData("resultcalorie",getBundle.getString("UserID"),str_reload_date);		
			GetData1("resultintensity",getBundle.getString("UserID"),"1",str_reload_date);
			GetData1("resultintensity",getBundle.getString("UserID"),"2",str_reload_date);
			GetData1("resultintensity",getBundle.getString("UserID"),"3",str_reload_date);
					
			str_tv_3_hr = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime) + Integer.valueOf(str_moderatetime)) / 60);
			str_tv_3_min = String.valueOf((Integer.valueOf(str_mildtime)+Integer.valueOf(str_vigoroustime)+ Integer.valueOf(str_moderatetime)) % 60);								
						
			/**運動消耗**/  		
			str_tv_1_exercise_Kcal = String.valueOf(Math.round(Float.valueOf(str_mildtime).floatValue()*2/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_moderatetime).floatValue()*4/60*Integer.valueOf(str_weight).intValue()+Float.valueOf(str_vigoroustime).floatValue()*7/60*Integer.valueOf(str_weight).intValue()));  					
							
			showTV();	  						
						
			/**表情**/
			if (Integer.valueOf(str_tv_2_total_Kcal)<= 2199){
			    	tv_6.setText(lang.getTextAt(13));
			    	tv_6.setTextColor(Color.parseColor("#6EB701"));
			    	tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);   		   
				ll_Face.setBackgroundResource(R.drawable.face_soso);	   						
			} 
			if (Integer.valueOf(str_tv_2_total_Kcal)>= 2200){
				tv_6.setText(lang.getTextAt(14));
				tv_6.setTextColor(Color.parseColor("#EE8302"));
				tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	     		 
				ll_Face.setBackgroundResource(R.drawable.face_good);  						
			}  			 			
					
		}
		

	}
