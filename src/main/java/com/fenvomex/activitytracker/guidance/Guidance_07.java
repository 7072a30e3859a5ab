/*
 * Shows the page after Guidance_06 in a portrait-only picture guide and moves the user to
 * Guidance_06, to Guidance_08, or out of the guide. onCreate reuses the guidance_4 layout, sets
 * this page's background and a caption picked by CommonData.LANG, and attaches listeners to
 * ll_front, ll_next and, when the "Navigation" flag in "Login_Info" is true, ll_xx. Flings reach
 * onFling through the GestureDetector and go to the same neighbours as the buttons. Each move
 * copies "SECTION", plus the UserName, UserID, Year, Month, Day and Week values when "Navigation"
 * is true, from this activity's extras into a new Bundle, starts the target with request code 11
 * and finishes this page.
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
import android.content.Context;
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

public class Guidance_07 extends Activity implements OnGestureListener
{
	/**
	 * Consulted for "Navigation" in onCreate and again inside every listener, so the latest stored
	 * value decides each move.
	 */
	private SharedPreferences settings;
	/**
	 * Receives only the touches forwarded from onTouchEvent, that is, those left unconsumed by the
	 * page's views.
	 */
	private GestureDetector gestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The same layout as Guidance_06, so this page's pictures come from the
		// setBackgroundResource calls below.
		setContentView(R.layout.guidance_4);
		
		settings = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
		gestureDetector = new GestureDetector(this);
		
		LinearLayout ll_Guidance = (LinearLayout)findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout)findViewById(R.id.ll_showText);
		
		ll_Guidance.setBackgroundResource(R.drawable.guidance_07);
		// Exact string match on CommonData.LANG. An unlisted code such as "de" gets the enu
		// caption, and "uk" selects the ua image.
		if(CommonData.LANG.equals("zhTW"))
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_zhtw);
		else if(CommonData.LANG.equals("fr"))
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_fr);
		else if(CommonData.LANG.equals("es"))
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_es);
		else if(CommonData.LANG.equals("ruRU"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_ru);
		else if(CommonData.LANG.equals("it"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_it);
		else if(CommonData.LANG.equals("pl"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_pl);
		else if(CommonData.LANG.equals("hu"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_hu);
		else if(CommonData.LANG.equals("uk"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_ua);
		else if(CommonData.LANG.equals("pt"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_pt);
		else	
			ll_showText.setBackgroundResource(R.drawable.guidance_07_text_enu);
		
		LinearLayout ll_xx = (LinearLayout)findViewById(R.id.ll_xx);
		// Without the flag ll_xx gets neither the image nor a listener.
		if(settings.getBoolean("Navigation", false)){
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_black);
			
			// Returns true for every event so the view keeps receiving the gesture up to
			// ACTION_UP.
			ll_xx.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					// Only the lift of the finger triggers the move; down and move events are
					// swallowed.
					if(e.getAction()==MotionEvent.ACTION_UP){
						Intent intent = new Intent();
						// A second check: if "Navigation" became false after onCreate, the user
						// goes to Homepage with no extras.
						if(settings.getBoolean("Navigation", false)){
							intent.setClass(Guidance_07.this, Illustrate.class);
							Bundle bundle = new Bundle();
							Bundle getBundle = getIntent().getExtras();
							// "LastPage" is fixed to "Devicelist". Absent strings become null and
							// absent ints 0, so the target receives every key either way.
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
						}
						else
							intent.setClass(Guidance_07.this, Homepage.class);
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						finish();
					}
					
					// Returning true for every event, ACTION_DOWN included, keeps the rest of the
					// gesture coming to ll_xx, so the ACTION_UP branch can run.
					return true;
				}
				
			});
		}
		
		LinearLayout ll_front = (LinearLayout)findViewById(R.id.ll_front);
		ll_front.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if(e.getAction()==MotionEvent.ACTION_UP){
					Intent intent = new Intent();
					intent.setClass(Guidance_07.this, Guidance_06.class);
					Bundle bundle = new Bundle();
					Bundle getBundle = getIntent().getExtras();
					// Forwarded on every page move, 0 when absent; the rest of the bundle depends
					// on "Navigation".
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
					// The request code is the same 11 for every move out of this page. finish()
					// then removes this page so only the newly opened one remains from this step.
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					finish();
				}
				
				return true;
			}
			
		});
		
		LinearLayout ll_next = (LinearLayout)findViewById(R.id.ll_next);
		ll_next.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if(e.getAction()==MotionEvent.ACTION_UP){
					Intent intent = new Intent();
					intent.setClass(Guidance_07.this, Guidance_08.class);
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
					// Moving forward uses the left-push animations, backward the right-push pair.
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				
				return true;
			}
			
		});
	}
	
	/**
	 * Overridden with an empty body so the back key cannot leave the guide.
	 */
	@Override
	public void onBackPressed(){
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		System.gc();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.gc();
	}

	/**
	 * Returns whatever the GestureDetector reports for the event it was given.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Only the horizontal distance between the first and last events counts. A drag from x 300 to
	 * x 180 gives -120, below -75, so Guidance_08 opens; a drag from 300 to 250 gives -50 and
	 * nothing happens.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// swipe right goes to the previous page, swipe left to the next one
		if(e2.getX() - e1.getX()>75){
			Intent intent = new Intent();
			intent.setClass(Guidance_07.this, Guidance_06.class);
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
		else if(e2.getX() - e1.getX()<-75){
			// Bundle rules match the ll_next listener, so Guidance_08 sees the same extras after a
			// swipe or a tap.
			Intent intent = new Intent();
			intent.setClass(Guidance_07.this, Guidance_08.class);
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
		
		// Reported as handled even when the distance stayed inside the ±75 band.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * Scrolls are ignored; the page reacts only to completed flings.
	 */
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
