/*
 * Shows one page of a portrait-only picture guide and sends the user to the page before it, the
 * page after it, or out of the guide. onCreate fills the guidance_4 layout with this page's
 * background and a caption image chosen by CommonData.LANG. It then wires the ll_front and ll_next
 * controls, and wires ll_xx only when the "Navigation" flag in "Login_Info" is true; horizontal
 * flings reach onFling through the GestureDetector and lead to the same two neighbours. Every move
 * builds a new Bundle from this activity's own extras, starts the target with request code 11 and
 * then finishes this page.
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

public class Guidance_06 extends Activity implements OnGestureListener
{
	/**
	 * Opened from "Login_Info"; its "Navigation" flag is read again at each move instead of being
	 * kept from onCreate.
	 */
	private SharedPreferences settings;
	/**
	 * Built with this activity as its listener, it only sees the touches that reach onTouchEvent,
	 * which for an Activity means those no child view consumed.
	 */
	private GestureDetector gestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Guide pages share this layout, so the page-specific pictures are set in code below.
		setContentView(R.layout.guidance_4);
		
		settings = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
		gestureDetector = new GestureDetector(this);
		
		LinearLayout ll_Guidance = (LinearLayout)findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout)findViewById(R.id.ll_showText);
		
		ll_Guidance.setBackgroundResource(R.drawable.guidance_06);
		// Picks the caption by exact match on CommonData.LANG. Any other value, for example "de",
		// falls through to the enu image, and "uk" maps to the ua image.
		if(CommonData.LANG.equals("zhTW"))
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_zhtw);
		else if(CommonData.LANG.equals("fr"))
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_fr);
		else if(CommonData.LANG.equals("es"))
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_es);
		else if(CommonData.LANG.equals("ruRU"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_ru);
		else if(CommonData.LANG.equals("it"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_it);
		else if(CommonData.LANG.equals("pl"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_pl);
		else if(CommonData.LANG.equals("hu"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_hu);
		else if(CommonData.LANG.equals("uk"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_ua);
		else if(CommonData.LANG.equals("pt"))	
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_pt);
		else
			ll_showText.setBackgroundResource(R.drawable.guidance_06_text_enu);
		
		LinearLayout ll_xx = (LinearLayout)findViewById(R.id.ll_xx);
		// ll_xx gets its image and listener only when "Navigation" is true; otherwise it keeps
		// what the layout gives it and has no touch handling of its own.
		if(settings.getBoolean("Navigation", false)){
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_black);
			
			
			ll_xx.setOnTouchListener(new OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					// Acts only when the finger lifts, so one press leaves the page once, not on
					// every move event.
					if(e.getAction()==MotionEvent.ACTION_UP){
						Intent intent = new Intent();
						// Checked again because the flag may have changed since onCreate; when
						// false the user goes to Homepage with no extras at all.
						if(settings.getBoolean("Navigation", false)){
							intent.setClass(Guidance_06.this, Illustrate.class);
							Bundle bundle = new Bundle();
							Bundle getBundle = getIntent().getExtras();
							// "LastPage" is always "Devicelist" here, whatever this page received.
							// Missing user strings arrive as null and missing date ints as 0,
							// through Bundle's defaults.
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
							intent.setClass(Guidance_06.this, Homepage.class);
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						finish();
					}
					
					// Returning true for every event, ACTION_DOWN included, keeps the rest of the
					// gesture coming to this view, so the ACTION_UP branch can run.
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
					intent.setClass(Guidance_06.this, Guidance_05.class);
					Bundle bundle = new Bundle();
					Bundle getBundle = getIntent().getExtras();
					// "SECTION" is forwarded on every move between guide pages, as 0 if this page
					// got none; the other values follow only when "Navigation" is true.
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
					// All moves out of this page use request code 11. The finish() after it
					// removes this page, so paging back and forth does not stack up copies.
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
					intent.setClass(Guidance_06.this, Guidance_07.class);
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
					// Forward moves use the left-push animations and backward moves the right-push
					// pair, matching the swipe directions in onFling.
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				
				return true;
			}
			
		});
	}
	
	/**
	 * Empty, so the back key does nothing; the page is left only through its controls or a swipe.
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
	 * Passes touches that no view consumed to the GestureDetector, which calls onDown, onFling and
	 * the other listener methods below.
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
	 * Only horizontal distance counts; velocity and vertical movement are ignored. From x 100 to x
	 * 200 the difference is 100, above 75, so Guidance_05 opens; from 200 to 150 it is -50, inside
	 * the band, and nothing happens.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// swipe right goes to the previous page, swipe left to the next one
		if(e2.getX() - e1.getX()>75){
			Intent intent = new Intent();
			intent.setClass(Guidance_06.this, Guidance_05.class);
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
			// Builds the same extras as the ll_next listener, so a left swipe and a tap on ll_next
			// hand Guidance_07 identical values.
			Intent intent = new Intent();
			intent.setClass(Guidance_06.this, Guidance_07.class);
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
		
		// Reported as handled whether or not a page change happened.
		return true;
	}

	/**
	 * Long press, show-press, scroll and single tap have no action on this page; the false returns
	 * leave those events unhandled.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		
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
