/*
 * Shows the last page of the picture guide, filling the guidance_4 layout with this page's picture
 * and a text image picked by CommonData.LANG. Tapping the left area or flinging right by more than
 * 75 pixels goes back to Guidance_16. Tapping the right area or flinging left leaves the guide: it
 * goes to Illustrate when the Login_Info "Navigation" preference is true and to Homepage
 * otherwise. Each move starts the target and finishes this activity. In navigation mode the close
 * area is active, and the user and date extras from the incoming intent travel on with LastPage
 * set to "Devicelist".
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

public class Guidance_17 extends Activity implements GestureDetector.OnGestureListener {
	
	/*
	 * Declare global variable
	 */
	private SharedPreferences settings;
	/**
	 * Fed only by onTouchEvent; of its callbacks, only onFling changes pages.
	 */
	private GestureDetector gestureDetector;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * Load layout when start activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, because the window feature must be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Same layout as Guidance_16; the page differs only in the drawables set below.
		setContentView(R.layout.guidance_4);
		
		/*
		 * Read the remembered settings
		 */
		settings = getSharedPreferences("Login_Info", 0);
		// This activity is the listener, so detected flings come back to onFling.
		gestureDetector = new GestureDetector(this);
		
		/*
		 * Show the guidance text
		 */
		LinearLayout ll_Guidance = (LinearLayout) findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		ll_Guidance.setBackgroundResource(R.drawable.guidance_17);
		// Each code is matched exactly and case-sensitively. Anything unlisted, such as "en" or
		// "ru", uses the enu image, and "uk" selects the ua drawable.
		if (CommonData.LANG.equals("zhTW")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_zhtw);
		} else if (CommonData.LANG.equals("fr")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_fr);
		} else if (CommonData.LANG.equals("es")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_es);
		} else if (CommonData.LANG.equals("ruRU")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_ru);
		} else if (CommonData.LANG.equals("it")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_it);
		} else if (CommonData.LANG.equals("pl")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_pl);
		} else if (CommonData.LANG.equals("hu")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_hu);
		} else if (CommonData.LANG.equals("uk")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_ua);
		} else if (CommonData.LANG.equals("pt")) {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_pt);
		} else {
			ll_showText.setBackgroundResource(R.drawable.guidance_17_text_enu);
		}

		/*
		 * Click the 'XX' button
		 */
		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);
		/*
		 * If came from navigation page
		 */
		if (settings.getBoolean("Navigation", false)) {
			// Uses the white close image, where Guidance_16 uses the black one. Outside navigation
			// mode the area gets no listener.
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_white);
			ll_xx.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_UP navigates, but returning true for every action keeps the
					// down-to-up sequence coming to this view.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Intent intent = new Intent();
						/*
						 * If came from navigation page, back to navigation
						 * page.
						 */
						if (settings.getBoolean("Navigation", false)) {
							// The flag is read again at touch time, so the Homepage branch is
							// taken only if it has been cleared since onCreate.
							intent.setClass(Guidance_17.this, Illustrate.class);
							Bundle bundle = new Bundle();
							// Missing keys are forwarded as null strings or zero ints.
							Bundle getBundle = getIntent().getExtras();
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							intent.putExtras(bundle);
						} else {
							intent.setClass(Guidance_17.this, Homepage.class);
						}
						// Uses request code 11, like every other move. The activity finishes at
						// once so it does not sit under the next screen.
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						finish();
					}
					return true;
				}
			});
		}

		/*
		 * Touch left side to previous page
		 */
		LinearLayout ll_front = (LinearLayout) findViewById(R.id.ll_front);
		ll_front.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent();
					intent.setClass(Guidance_17.this, Guidance_16.class);
					Bundle bundle = new Bundle();
					Bundle getBundle = getIntent().getExtras();
					// SECTION travels with each move, taken unchanged from this page's incoming
					// extras.
					bundle.putInt("SECTION", getBundle.getInt("SECTION"));

					/*
					 * If came from navigation page, pass on the navigation data.
					 */
					if (settings.getBoolean("Navigation", false)) {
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

		/*
		 * Touch right side to home page
		 */
		LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
		ll_next.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent();
					// Homepage is the default target and is started with no extras, because the
					// bundle is attached only inside the navigation branch. In navigation mode the
					// target is replaced by Illustrate, and the bundle, SECTION included, goes
					// with it.
					intent.setClass(Guidance_17.this, Homepage.class);
					Bundle bundle = new Bundle();
					Bundle getBundle = getIntent().getExtras();
					bundle.putInt("SECTION", getBundle.getInt("SECTION"));
					if (settings.getBoolean("Navigation", false)) {
						intent.setClass(Guidance_17.this, Illustrate.class);
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
						intent.putExtras(bundle);
					}
					startActivityForResult(intent, 11);
					// Leaving the guide forward slides left, like any move to a next page.
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				return true;
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 * Disable the original BACK button.
	 */
	@Override
	public void onBackPressed() {

	}

	/* 
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 * Request garbage collection when the activity is not in the foreground. 
	 */
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 * Request garbage collection when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Touches already consumed by a view's listener, such as taps on the three areas, never reach
	 * here, so flings are recognised over the rest of the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// False is harmless here: the detector stores the down event on its own and passes it to
		// onFling as e1.
		return false;
	}

	/*
	 * Judge move right or left depend on fling distance.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Horizontal distance alone decides, with a 75-pixel threshold and no check on velocity or
		// vertical motion. With a down at x=300, an up at x=380 gives +80 and returns to
		// Guidance_16, an up at x=200 gives -100 and leaves the guide as the right area does, and
		// an up at x=340 gives +40 and does nothing.
		if (e2.getX() - e1.getX() > 75) {
			Intent intent = new Intent();
			intent.setClass(Guidance_17.this, Guidance_16.class);
			Bundle bundle = new Bundle();
			Bundle getBundle = getIntent().getExtras();
			bundle.putInt("SECTION", getBundle.getInt("SECTION"));

			/*
			 * If came from navigation page, pass on the navigation data.
			 */
			if (settings.getBoolean("Navigation", false)) {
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
		} else if (e2.getX() - e1.getX() < -75) {
			Intent intent = new Intent();
			// Mirrors the right-area listener: Homepage without extras, unless navigation mode
			// switches the target to Illustrate and attaches the bundle.
			intent.setClass(Guidance_17.this, Homepage.class);
			Bundle bundle = new Bundle();
			Bundle getBundle = getIntent().getExtras();
			bundle.putInt("SECTION", getBundle.getInt("SECTION"));
			if (settings.getBoolean("Navigation", false)) {
				intent.setClass(Guidance_17.this, Illustrate.class);
				bundle.putString("LastPage", "Devicelist");
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", getBundle.getInt("Year"));
				bundle.putInt("Month", getBundle.getInt("Month"));
				bundle.putInt("Day", getBundle.getInt("Day"));
				bundle.putInt("Week", getBundle.getInt("Week"));
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		// Reports the fling as handled even when the distance stays under the threshold.
		return true;
	}

	/**
	 * The other gesture callbacks exist only to satisfy OnGestureListener and do nothing.
	 */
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
