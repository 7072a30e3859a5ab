/*
 * Shows the guidance page that follows Guidance_08, in one of two variants chosen by the SECTION
 * extra, each with a text image picked by CommonData.LANG. A tap on the front or next area, or a
 * horizontal swipe, opens Guidance_08 or Guidance_10. Each move passes SECTION along and, while
 * the "Navigation" preference is set, the user name, ID and date fields, then finishes this page.
 * In navigation mode a white close control leads to Illustrate. Every path reads the launching
 * intent's extras, so they must be present.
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

public class Guidance_09 extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * The "Navigation" flag in this file is read in onCreate and read again by every touch and
	 * fling handler.
	 */
	private SharedPreferences settings;
	private GestureDetector gestureDetector;
	
	/**
	 * The back key is swallowed, so leaving depends on the areas and swipes wired below.
	 */
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to come before setContentView, which is why it follows super.onCreate directly.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout is shared with Guidance_08; the background calls below tell the pages apart.
		setContentView(R.layout.guidance_4);
		
		settings = getSharedPreferences("Login_Info", MODE_PRIVATE);
		
		Bundle bundle = getIntent().getExtras();
		// Read once to choose the images; the listeners below read SECTION from the intent again.
		// An absent key gives 0, which selects variant a.
		final int section = bundle.getInt("SECTION");
		
		gestureDetector = new GestureDetector(this);
		
		LinearLayout ll_Guidance = (LinearLayout) findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		
		/* Background Image & Text */
		if (section == 0) {
			ll_Guidance.setBackgroundResource(R.drawable.guidance_09a);
			// LANG is matched exactly, and unknown values get the English image. For example, "uk"
			// maps to the _ua drawable and "pt" to _pt.
			if (CommonData.LANG.equals("zhTW")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_zhtw);
			} else if (CommonData.LANG.equals("fr")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_fr);
			} else if (CommonData.LANG.equals("es")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_es);
			} else if (CommonData.LANG.equals("ruRU")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_ru);
			} else if (CommonData.LANG.equals("it")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_it);
			} else if (CommonData.LANG.equals("pl")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_pl);
			} else if (CommonData.LANG.equals("hu")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_hu);
			} else if (CommonData.LANG.equals("uk")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_ua);
			} else if (CommonData.LANG.equals("pt")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_pt);
			} else {
				ll_showText.setBackgroundResource(R.drawable.guidance_09a_text_enu);
			}
		} else if (section == 1) {
			ll_Guidance.setBackgroundResource(R.drawable.guidance_09b);
			if (CommonData.LANG.equals("zhTW")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_zhtw);
			} else if (CommonData.LANG.equals("fr")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_fr);
			} else if (CommonData.LANG.equals("es")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_es);
			} else if (CommonData.LANG.equals("ruRU")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_ru);
			} else if (CommonData.LANG.equals("it")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_it);
			} else if (CommonData.LANG.equals("pl")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_pl);
			} else if (CommonData.LANG.equals("hu")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_hu);
			} else if (CommonData.LANG.equals("uk")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_ua);
			} else if (CommonData.LANG.equals("pt")) {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_pt);
			} else {
				ll_showText.setBackgroundResource(R.drawable.guidance_09b_text_enu);
			}
		}
		
		/* Close button, shown only during navigation */
		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);
		
		// Outside navigation mode the close area gets neither an image nor a touch listener.
		if (settings.getBoolean("Navigation", false)) {
			// This page uses the white close image, where Guidance_08 uses the black one.
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_white);
			ll_xx.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Navigates only on finger lift. Returning true for every action keeps the
					// gesture with this view until then.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Intent intent = new Intent();
						
						// The flag is read again here. If it was cleared after onCreate, Homepage
						// opens and no extras are attached.
						if (settings.getBoolean("Navigation", false)) {
							intent.setClass(Guidance_09.this, Illustrate.class);
							
							Bundle bundle = new Bundle();
							// Assumes extras exist. Any missing string is forwarded as null and
							// any missing int as 0.
							Bundle bundleGet = Guidance_09.this.getIntent().getExtras();
							
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", bundleGet.getString("UserName"));
							bundle.putString("UserID", bundleGet.getString("UserID"));
							bundle.putInt("Year", bundleGet.getInt("Year"));
							bundle.putInt("Month", bundleGet.getInt("Month"));
							bundle.putInt("Day", bundleGet.getInt("Day"));
							bundle.putInt("Week", bundleGet.getInt("Week"));
							
							intent.putExtras(bundle);
						} else {
							intent.setClass(Guidance_09.this, Homepage.class);
						}
						
						// Request code 11 matches the other moves. The finish call right after it
						// stops this page from staying under the next one.
						Guidance_09.this.startActivityForResult(intent, 11);
						Guidance_09.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						Guidance_09.this.finish();
					}
					
					return true;
				}
			});
		}
		
		// The front area returns to Guidance_08 with the right-push animation, the same as a
		// rightward swipe.
		LinearLayout ll_front = (LinearLayout) findViewById(R.id.ll_front);
		ll_front.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent();
					intent.setClass(Guidance_09.this, Guidance_08.class);
					
					Bundle bundle = new Bundle();
					Bundle bundleGet = Guidance_09.this.getIntent().getExtras();
					// SECTION is passed back unchanged, so Guidance_08 and any later return here
					// keep the same variant.
					bundle.putInt("SECTION", bundleGet.getInt("SECTION"));
					
					if (settings.getBoolean("Navigation", false)) {
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", bundleGet.getString("UserName"));
						bundle.putString("UserID", bundleGet.getString("UserID"));
						bundle.putInt("Year", bundleGet.getInt("Year"));
						bundle.putInt("Month", bundleGet.getInt("Month"));
						bundle.putInt("Day", bundleGet.getInt("Day"));
						bundle.putInt("Week", bundleGet.getInt("Week"));
					}
					
					intent.putExtras(bundle);
					
					Guidance_09.this.startActivityForResult(intent, 11);
					Guidance_09.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					Guidance_09.this.finish();
				}
				
				return true;
			}
		});
		
		// The next area advances to Guidance_10 with the left-push animation, the same as a
		// leftward swipe.
		LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
		ll_next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent();
					intent.setClass(Guidance_09.this, Guidance_10.class);
					
					Bundle bundle = new Bundle();
					Bundle bundleGet = Guidance_09.this.getIntent().getExtras();
					bundle.putInt("SECTION", bundleGet.getInt("SECTION"));
					
					// The user and date fields travel only in navigation mode. Outside it, only
					// SECTION reaches the next page.
					if (settings.getBoolean("Navigation", false)) {
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", bundleGet.getString("UserName"));
						bundle.putString("UserID", bundleGet.getString("UserID"));
						bundle.putInt("Year", bundleGet.getInt("Year"));
						bundle.putInt("Month", bundleGet.getInt("Month"));
						bundle.putInt("Day", bundleGet.getInt("Day"));
						bundle.putInt("Week", bundleGet.getInt("Week"));
					}
					
					intent.putExtras(bundle);
					
					Guidance_09.this.startActivityForResult(intent, 11);
					Guidance_09.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					Guidance_09.this.finish();
				}
				
				return true;
			}
		});
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Requests a collection after the page stops being visible; this is only a hint to the
		// runtime.
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only touches that the child areas did not consume, and hands them to the
		// detector, which calls onFling.
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Leaves the down event unclaimed; only onFling triggers navigation.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the X distance counts. Down at x=300 and up at x=380 gives 80 > 75, which opens
		// Guidance_08. Up at x=250 gives -50, which is inside ±75, so nothing happens.
		if (e2.getX() - e1.getX() > 75) {
			Intent intent = new Intent();
			intent.setClass(this, Guidance_08.class);
			
			Bundle bundle = new Bundle();
			Bundle bundleGet = this.getIntent().getExtras();
			bundle.putInt("SECTION", bundleGet.getInt("SECTION"));
			
			if (settings.getBoolean("Navigation", false)) {
				bundle.putString("LastPage", "Devicelist");
				bundle.putString("UserName", bundleGet.getString("UserName"));
				bundle.putString("UserID", bundleGet.getString("UserID"));
				bundle.putInt("Year", bundleGet.getInt("Year"));
				bundle.putInt("Month", bundleGet.getInt("Month"));
				bundle.putInt("Day", bundleGet.getInt("Day"));
				bundle.putInt("Week", bundleGet.getInt("Week"));
			}
			
			intent.putExtras(bundle);
			
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		} else if (e2.getX() - e1.getX() < -75) {
			Intent intent = new Intent();
			intent.setClass(this, Guidance_10.class);
			
			Bundle bundle = new Bundle();
			Bundle bundleGet = this.getIntent().getExtras();
			bundle.putInt("SECTION", bundleGet.getInt("SECTION"));
			
			if (settings.getBoolean("Navigation", false)) {
				bundle.putString("LastPage", "Devicelist");
				bundle.putString("UserName", bundleGet.getString("UserName"));
				bundle.putString("UserID", bundleGet.getString("UserID"));
				bundle.putInt("Year", bundleGet.getInt("Year"));
				bundle.putInt("Month", bundleGet.getInt("Month"));
				bundle.putInt("Day", bundleGet.getInt("Day"));
				bundle.putInt("Week", bundleGet.getInt("Week"));
			}
			
			intent.putExtras(bundle);
			
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		
		// Reports the fling as handled whether or not a page was opened.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Scrolls are ignored, so slow drags never navigate; only a completed fling is acted on.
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
