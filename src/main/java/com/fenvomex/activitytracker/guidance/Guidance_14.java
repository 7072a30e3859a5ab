/*
 * Shows one page of a paged guide as two full-screen images and moves the user to the pages on
 * either side. onCreate sets the page picture and a caption image chosen by CommonData.LANG. It
 * then reads the "Navigation" flag from the "Login_Info" preferences and wires three touch areas;
 * activity-level flings give the same back and forward moves. Each move builds a fresh Bundle from
 * this activity's own launch extras, starts the target with request code 11 and finishes this
 * page. The flag decides whether the close area works and whether user and date values travel
 * along.
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.setup.Illustrate;
import com.fenvomex.activitytracker.shared_tool.CommonData;

/**
 * Implements OnGestureListener itself so the detector built in onCreate calls back into this
 * activity; of those callbacks only onFling acts.
 */
public class Guidance_14 extends Activity implements OnGestureListener{
	private GestureDetector gestureDetector;
	/**
	 * Read again inside each listener at touch time rather than cached as a boolean, so a
	 * "Navigation" change made after onCreate is still seen.
	 */
	private SharedPreferences settings;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The guidance_4 layout is shared with Guidance_15; this page differs only in the
		// drawables set below.
		setContentView(R.layout.guidance_4);
		
		// Mode 0 is Context.MODE_PRIVATE.
		settings = getSharedPreferences("Login_Info", 0);
		
		gestureDetector = new GestureDetector(this);
		LinearLayout ll_Guidance = (LinearLayout)findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout)findViewById(R.id.ll_showText);
		ll_Guidance.setBackgroundResource(R.drawable.guidance_14);
		
		// Codes match exactly, so "ruRU" selects Russian but "ru" does not; any code not listed
		// here falls through to the English caption.
		if (CommonData.LANG.equals("zhTW")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_zhtw);
		}
		else if (CommonData.LANG.equals("fr")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_fr);
		}
		else if (CommonData.LANG.equals("es")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_es);
		}
		else if (CommonData.LANG.equals("ruRU")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_ru);
		}
		else if (CommonData.LANG.equals("it")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_it);
		}
		else if (CommonData.LANG.equals("pl")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_pl);
		}
		else if (CommonData.LANG.equals("hu")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_hu);
		}
		else if (CommonData.LANG.equals("uk")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_ua);
		}
		else if (CommonData.LANG.equals("pt")){
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_pt);
		}
		else{
			ll_showText.setBackgroundResource(R.drawable.guidance_14_text_enu);
		}
		
		// Only when Navigation is true does the close area get its image and a listener; otherwise
		// it keeps the layout's default look and does nothing on touch.
		LinearLayout ll_xx = (LinearLayout)findViewById(R.id.ll_xx);
		if(settings.getBoolean("Navigation", false)){
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_black);
			ll_xx.setOnTouchListener(new OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Acting only on ACTION_UP makes one tap fire once. Returning true for every
					// action keeps the DOWN event, which a touch listener needs in order to be
					// sent the later UP.
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						Intent intent = new Intent();
						// Rechecked at tap time: true opens Illustrate with the user name, ID and
						// date fields, false opens Homepage with no extras at all.
						if(settings.getBoolean("Navigation", false)){
							intent.setClass(Guidance_14.this, Illustrate.class);
							Bundle bundle = new Bundle();
							// Expects the page to have been started with extras; getExtras()
							// returns null otherwise and the getString call below would throw.
							Bundle getBundle = getIntent().getExtras();
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
						}
						else{
							intent.setClass(Guidance_14.this, Homepage.class);
						}
						// finish() straight after starting the next screen removes this page, so
						// the back stack does not keep a trail of guide pages.
						startActivityForResult(intent, 11);
						// Must follow the start call directly so the right-push animation replaces
						// the default transition.
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						finish();
					}
					return true;
				}
        	});	
		}
		
		LinearLayout ll_front = (LinearLayout)findViewById(R.id.ll_front);
		// Previous-page button, leading to Guidance_13.
		ll_front.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent();
					intent.setClass(Guidance_14.this, Guidance_13.class);
					Bundle bundle = new Bundle();	
					Bundle getBundle = getIntent().getExtras();
					
					// SECTION is always forwarded, reading as 0 if the key is absent; the user and
					// date fields are copied only while Navigation is true.
					bundle.putInt("SECTION", getBundle.getInt("SECTION")); 
					if(settings.getBoolean("Navigation", false)){
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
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
		// Next-page button, leading to Guidance_15; it forwards the same extras as the
		// previous-page button.
		ll_next.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent();
					intent.setClass(Guidance_14.this, Guidance_15.class);
					Bundle bundle = new Bundle();	
					Bundle getBundle = getIntent().getExtras();
					
					bundle.putInt("SECTION", getBundle.getInt("SECTION")); 
					if(settings.getBoolean("Navigation", false)){
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
					}
					intent.putExtras(bundle);
					startActivityForResult(intent, 11);
					// Forward moves use the left-push animation and backward moves the right-push
					// one, so the slide direction matches the swipe direction.
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				return true;
			}
		});
	}
	
	/**
	 * An empty body swallows the back key, so within the guide the page changes only through the
	 * touch areas or a fling.
	 */
	@Override
	public void onBackPressed()
	{
	}
	
	@Override  
	protected void onStop() {  
	    super.onStop();  
	    // Only a request for garbage collection; the runtime may ignore it.
	    System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		System.gc();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gets only touches no child view consumed. The three touch areas return true, so a swipe
		// that starts on one of them never reaches the detector.
		return gestureDetector.onTouchEvent(event);                                    
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Uses the horizontal pixel distance from the first down to the fling's end and ignores
		// velocity and vertical travel. For example, down at x=100 and up at x=200 gives 100 > 75
		// and goes back to Guidance_13. The reverse gives -100 < -75 and goes on to Guidance_15.
		// Anything from -75 to 75 stays here.
		if(e2.getX() - e1.getX() > 75)
		{
			Intent intent = new Intent();
			intent.setClass(Guidance_14.this, Guidance_13.class);
			Bundle bundle = new Bundle();	
			Bundle getBundle = getIntent().getExtras();
			
			bundle.putInt("SECTION", getBundle.getInt("SECTION")); 
			if(settings.getBoolean("Navigation", false)){
				bundle.putString("LastPage", "Devicelist");
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", getBundle.getInt("Year"));
				bundle.putInt("Month", getBundle.getInt("Month"));
				bundle.putInt("Day", getBundle.getInt("Day"));
				bundle.putInt("Week", getBundle.getInt("Week"));
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}
		else if(e2.getX() - e1.getX() < -75)
		{
			Intent intent = new Intent();
			intent.setClass(Guidance_14.this, Guidance_15.class);
			Bundle bundle = new Bundle();	
			Bundle getBundle = getIntent().getExtras();

			bundle.putInt("SECTION", getBundle.getInt("SECTION")); 
			if(settings.getBoolean("Navigation", false)){
				bundle.putString("LastPage", "Devicelist");
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", getBundle.getInt("Year"));
				bundle.putInt("Month", getBundle.getInt("Month"));
				bundle.putInt("Day", getBundle.getInt("Day"));
				bundle.putInt("Week", getBundle.getInt("Week"));
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		 }
		// Reports the fling as handled even when neither threshold was crossed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,	float distanceY) {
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
