/*
 * Displays one page of a swipeable guide: a picture with a text image chosen by app language, and
 * ways to move back to Guidance_11 or on to Guidance_13. onCreate reads the "Login_Info"
 * preferences and wires three touch areas. Each exit builds a fresh Intent from this activity's
 * own extras, carrying SECTION and, when the "Navigation" flag is set, the user and date fields.
 * It then starts the target and finishes this page. The back key is ignored, so the page is left
 * only through those areas or a horizontal fling caught by the GestureDetector fed from
 * onTouchEvent.
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.setup.Illustrate;
import com.fenvomex.activitytracker.shared_tool.CommonData;

public class Guidance_12 extends Activity implements GestureDetector.OnGestureListener{	
	/**
	 * Turns touches passed in by onTouchEvent into callbacks on this activity, of which only
	 * onFling acts.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Opened in onCreate and read again inside each handler, so the Navigation flag is checked at
	 * the moment of each tap or swipe.
	 */
	private SharedPreferences settings;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消標題
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		//直式
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// This layout id is also used by Guidance_13; each page sets its own picture and text
		// images below, so only the backgrounds differ.
		setContentView(R.layout.guidance_4);
		
		//開啟設定檔
        settings = getSharedPreferences("Login_Info", MODE_PRIVATE);
		
		// Passing this activity makes it the listener for the gesture callbacks at the end of the
		// class.
		gestureDetector=new GestureDetector(this);
		
		LinearLayout ll_Guidance = (LinearLayout)findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout)findViewById(R.id.ll_showText);
		ll_Guidance.setBackgroundResource(R.drawable.guidance_12);
		// CommonData.LANG is matched exactly and case-sensitively; any code not listed, e.g. "de",
		// falls through to the _enu image, and "uk" maps to the _ua drawable.
		if(CommonData.LANG.equals("zhTW"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_zhtw);
		else if(CommonData.LANG.equals("fr"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_fr);
		else if(CommonData.LANG.equals("es"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_es);
		else if(CommonData.LANG.equals("ruRU"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_ru);	
		else if(CommonData.LANG.equals("it"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_it);	
		else if(CommonData.LANG.equals("pl"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_pl);	
		else if(CommonData.LANG.equals("hu"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_hu);	
		else if(CommonData.LANG.equals("uk"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_ua);	
		else if(CommonData.LANG.equals("pt"))		
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_pt);
		else 
			ll_showText.setBackgroundResource(R.drawable.guidance_12_text_enu);
		
		LinearLayout ll_xx = (LinearLayout)findViewById(R.id.ll_xx);		
		// The close area gets its icon and listener only when Navigation is true at creation;
		// otherwise it keeps the layout's default look and has no handler here.
		if( settings.getBoolean("Navigation", false) ){			
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_black);
			ll_xx.setOnTouchListener(new View.OnTouchListener(){
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Acting on ACTION_UP and returning true for every event lets this area
					// consume the whole gesture, so its touches never reach onTouchEvent and
					// cannot also count as a fling.
					if( event.getAction() == MotionEvent.ACTION_UP ){				
						Intent intent = new Intent();
						// The flag is read again at release: if still true the user goes to
						// Illustrate with the session fields, if it has since become false the
						// user goes to Homepage with no extras.
						if( settings.getBoolean("Navigation", false) ){
							intent.setClass(Guidance_12.this, Illustrate.class);
							
							Bundle bundle = new Bundle();	
							// Requires this activity to have been started with extras; absent int
							// keys read as 0 and absent strings as null.
							Bundle getBundle = getIntent().getExtras();	
							// LastPage is the constant "Devicelist" on every path that sets it,
							// whichever screen opened the guide.
							bundle.putString("LastPage", "Devicelist");					
							bundle.putString("UserName", getBundle.getString("UserName") );
							bundle.putString("UserID", getBundle.getString("UserID") );
							bundle.putInt("Year", getBundle.getInt("Year") );
							bundle.putInt("Month", getBundle.getInt("Month") );
							bundle.putInt("Day", getBundle.getInt("Day") );
							bundle.putInt("Week", getBundle.getInt("Week") );
							intent.putExtras(bundle);
						}
						else
							intent.setClass(Guidance_12.this, Homepage.class);						
	            		// Request code 11 is used by every exit on this page; calling finish()
	            		// right after removes this page instead of leaving it under the new one.
	            		startActivityForResult(intent, 11);
	            		// Right-side animations go with going back or closing, left-side ones with
	            		// moving to the next page.
	            		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);						
						finish();
					}
					return true;
				}
				
			});	
		}
		
		LinearLayout ll_front = (LinearLayout)findViewById(R.id.ll_front);
		ll_front.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_UP ){				
					Intent intent = new Intent();
					intent.setClass(Guidance_12.this, Guidance_11.class);					
					Bundle bundle = new Bundle();	
					Bundle getBundle = getIntent().getExtras();		
					// SECTION is forwarded on every page change whether or not Navigation is set,
					// so the whole guide keeps the value it was opened with; a missing key
					// forwards 0.
					bundle.putInt("SECTION", getBundle.getInt("SECTION"));
					// The session fields travel only when Navigation is true, because the close
					// area needs them to open Illustrate.
					if( settings.getBoolean("Navigation", false) ){
						bundle.putString("LastPage", "Devicelist");					
						bundle.putString("UserName", getBundle.getString("UserName") );
						bundle.putString("UserID", getBundle.getString("UserID") );
						bundle.putInt("Year", getBundle.getInt("Year") );
						bundle.putInt("Month", getBundle.getInt("Month") );
						bundle.putInt("Day", getBundle.getInt("Day") );
						bundle.putInt("Week", getBundle.getInt("Week") );
					}
					intent.putExtras(bundle);
            		startActivityForResult(intent, 11);
            		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);						
					finish();
				}
				return true;
			}			
		});
		
		LinearLayout ll_next = (LinearLayout)findViewById(R.id.ll_next);		
		ll_next.setOnTouchListener(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_UP ){				
					Intent intent = new Intent();
					// Same payload as the back path; only the target class and the animation
					// differ.
					intent.setClass(Guidance_12.this, Guidance_13.class);					
					Bundle bundle = new Bundle();	
					Bundle getBundle = getIntent().getExtras();		
					bundle.putInt("SECTION", getBundle.getInt("SECTION"));
					if( settings.getBoolean("Navigation", false) ){
						bundle.putString("LastPage", "Devicelist");					
						bundle.putString("UserName", getBundle.getString("UserName") );
						bundle.putString("UserID", getBundle.getString("UserID") );
						bundle.putInt("Year", getBundle.getInt("Year") );
						bundle.putInt("Month", getBundle.getInt("Month") );
						bundle.putInt("Day", getBundle.getInt("Day") );
						bundle.putInt("Week", getBundle.getInt("Week") );
					}
					intent.putExtras(bundle);
            		startActivityForResult(intent, 11);
            		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);						
					finish();
				}
				return true;
			}
			
		});	
    }
    
	@Override
	public void onBackPressed(){
		//do nothing
	}  
	
    @Override
    protected void onStop() {
        super.onStop();
        // Asks the VM to collect garbage once the page is hidden; the runtime may ignore the
        // request.
        System.gc();
    }    
        
    @Override
    protected void onDestroy() {    	
		super.onDestroy();
		System.gc();
    }    
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches no child view consumed arrive here; the detector's answer becomes this
		// method's return value.
		return gestureDetector.onTouchEvent(event);
	}
		
	public boolean onDown(MotionEvent e){
		// Returning false leaves the press unclaimed; the detector still keeps this down event as
		// e1 for a later onFling.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only horizontal distance counts, not velocity: x=100 to x=200 gives +100 > 75 and goes
		// back to Guidance_11, x=300 to x=200 gives -100 and goes forward, and anything within 75
		// pixels either way changes nothing.
		if(e2.getX()-e1.getX()>75){
			//向右滑，回上一頁
			Intent intent = new Intent();
			intent.setClass(Guidance_12.this, Guidance_11.class);
			
			Bundle bundle = new Bundle();					
			Bundle getBundle = getIntent().getExtras();			
			bundle.putInt("SECTION", getBundle.getInt("SECTION"));
			if( settings.getBoolean("Navigation", false) ){
				bundle.putString("LastPage", "Devicelist");					
				bundle.putString("UserName", getBundle.getString("UserName") );
				bundle.putString("UserID", getBundle.getString("UserID") );
				bundle.putInt("Year", getBundle.getInt("Year") );
				bundle.putInt("Month", getBundle.getInt("Month") );
				bundle.putInt("Day", getBundle.getInt("Day") );
				bundle.putInt("Week", getBundle.getInt("Week") );
			}
			intent.putExtras(bundle);
			
            startActivityForResult(intent, 11);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);						
			finish();
		}else if(e2.getX()-e1.getX()<-75){
			//向左滑，到下一頁
			Intent intent = new Intent();
			intent.setClass(Guidance_12.this, Guidance_13.class);
			
			Bundle bundle = new Bundle();					
			Bundle getBundle = getIntent().getExtras();
			bundle.putInt("SECTION", getBundle.getInt("SECTION"));
			if( settings.getBoolean("Navigation", false) ){
				bundle.putString("LastPage", "Devicelist");					
				bundle.putString("UserName", getBundle.getString("UserName") );
				bundle.putString("UserID", getBundle.getString("UserID") );
				bundle.putInt("Year", getBundle.getInt("Year") );
				bundle.putInt("Month", getBundle.getInt("Month") );
				bundle.putInt("Day", getBundle.getInt("Day") );
				bundle.putInt("Week", getBundle.getInt("Week") );
			}
			intent.putExtras(bundle);
			
            startActivityForResult(intent, 11);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);						
			finish();
		}
		// true is returned even when the swipe was too short to change pages.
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

	public void onShowPress(MotionEvent e){
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
