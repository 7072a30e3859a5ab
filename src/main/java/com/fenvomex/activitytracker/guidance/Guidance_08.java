/*
 * Shows one full-screen guidance page with a localized text image, and moves to the neighbouring
 * page when the user taps the front or next area or swipes sideways. Each move builds a new Intent
 * for Guidance_07 or Guidance_09. It forwards SECTION and, when the "Navigation" preference is
 * set, the user and date extras, then starts that page and finishes this one. The same flag
 * decides whether a close control appears; that control leads to Illustrate. Every move reads the
 * launching intent's extras, so that intent must carry a Bundle.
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

public class Guidance_08 extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Backed by the "Login_Info" file. Every handler re-reads the "Navigation" flag at event time
	 * instead of keeping the value seen in onCreate.
	 */
	private SharedPreferences settings;
	private GestureDetector gestureDetector;
	
	/**
	 * Left empty, so the back key does nothing. The page can be left only through the close, front
	 * and next areas or a swipe.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Other guidance pages share this layout; only the backgrounds set below make it this
		// page.
		setContentView(R.layout.guidance_4);
		
		settings = getSharedPreferences("Login_Info", MODE_PRIVATE);
		
		gestureDetector = new GestureDetector(this);
		
		LinearLayout ll_Guidance = (LinearLayout) findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		
		/* Background Image & Text */
		ll_Guidance.setBackgroundResource(R.drawable.guidance_08);
		// Matching is exact, and any other LANG falls back to the English image. For example, "uk"
		// picks the _ua drawable, while "de" or "ru" picks _enu.
		if (CommonData.LANG.equals("zhTW")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_zhtw);
		} else if (CommonData.LANG.equals("fr")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_fr);
		} else if (CommonData.LANG.equals("es")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_es);
		} else if (CommonData.LANG.equals("ruRU")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_ru);
		} else if (CommonData.LANG.equals("it")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_it);
		} else if (CommonData.LANG.equals("pl")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_pl);
		} else if (CommonData.LANG.equals("hu")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_hu);
		} else if (CommonData.LANG.equals("uk")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_ua);
		} else if (CommonData.LANG.equals("pt")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_pt);
		} else {
			ll_showText.setBackgroundResource(R.drawable.guidance_08_text_enu);
		}
		
		/* Close button, shown only during navigation */
		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);
		
		// Without the flag, the close area keeps its layout look and gets no listener.
		if (settings.getBoolean("Navigation", false)) {
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_black);
			ll_xx.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the finger lift navigates. Returning true for every action claims the
					// down event, so the later up event reaches this listener.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Intent intent = new Intent();
						
						// Checked again because the preference may have changed since onCreate.
						// When the flag is cleared, Homepage opens with no extras.
						if (settings.getBoolean("Navigation", false)) {
							intent.setClass(Guidance_08.this, Illustrate.class);
							
							Bundle bundle = new Bundle();
							// getExtras is assumed non-null. A missing key reads as a null string
							// or a 0 int and is passed on unchanged.
							Bundle bundleGet = Guidance_08.this.getIntent().getExtras();
							
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", bundleGet.getString("UserName"));
							bundle.putString("UserID", bundleGet.getString("UserID"));
							bundle.putInt("Year", bundleGet.getInt("Year"));
							bundle.putInt("Month", bundleGet.getInt("Month"));
							bundle.putInt("Day", bundleGet.getInt("Day"));
							bundle.putInt("Week", bundleGet.getInt("Week"));
							
							intent.putExtras(bundle);
						} else {
							intent.setClass(Guidance_08.this, Homepage.class);
						}
						
						// Every move on this page uses request code 11. Finishing right after
						// starting means the guidance pages replace one another instead of
						// stacking up.
						Guidance_08.this.startActivityForResult(intent, 11);
						Guidance_08.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						Guidance_08.this.finish();
					}
					
					return true;
				}
			});
		}
		
		// The front area goes back to Guidance_07 with the right-push animation, the same as a
		// rightward swipe.
		LinearLayout ll_front = (LinearLayout) findViewById(R.id.ll_front);
		ll_front.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent();
					intent.setClass(Guidance_08.this, Guidance_07.class);
					
					Bundle bundle = new Bundle();
					Bundle bundleGet = Guidance_08.this.getIntent().getExtras();
					// SECTION is carried through the pages so later ones can pick their variant.
					// An absent value arrives as 0.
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
					
					Guidance_08.this.startActivityForResult(intent, 11);
					Guidance_08.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					Guidance_08.this.finish();
				}
				
				return true;
			}
		});
		
		// The next area goes forward to Guidance_09 and uses the left-push animation.
		LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
		ll_next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent();
					intent.setClass(Guidance_08.this, Guidance_09.class);
					
					Bundle bundle = new Bundle();
					Bundle bundleGet = Guidance_08.this.getIntent().getExtras();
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
					
					Guidance_08.this.startActivityForResult(intent, 11);
					Guidance_08.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					Guidance_08.this.finish();
				}
				
				return true;
			}
		});
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Asks the runtime for a collection once the page is hidden; the runtime may ignore the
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
		// Only touches that no child view consumed reach this method. The detector then calls back
		// into the methods below.
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the down event unclaimed; onFling is the only callback that acts.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The direction comes from the horizontal pixel distance between the first and last
		// events; velocity is ignored. Down at x=100 and up at x=200 gives 100 > 75, so the
		// previous page opens. Up at x=20 gives -80 < -75, so the next page opens.
		if (e2.getX() - e1.getX() > 75) {
			Intent intent = new Intent();
			intent.setClass(this, Guidance_07.class);
			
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
			intent.setClass(this, Guidance_09.class);
			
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
		
		// Returns true even when the distance is within ±75 and no page opens.
		return true;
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
	
}
