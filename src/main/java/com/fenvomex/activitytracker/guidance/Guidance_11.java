/*
 * Shows the eleventh guide page, the one between Guidance_10 and Guidance_12, built the same way
 * as its neighbours: a picture, a caption image picked from the app language, and previous and
 * next touch areas. Each navigation starts the neighbouring activity and finishes this one, so the
 * guide never keeps more than one page on the stack. Horizontal flings repeat what the page
 * buttons do. When the "Navigation" flag in "Login_Info" is set, the close button opens Illustrate
 * and every hop carries the user and date extras forward.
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

/**
 * Registered as the gesture listener of its own detector, so fling callbacks land in this class.
 */
public class Guidance_11 extends Activity implements GestureDetector.OnGestureListener
{
	/**
	 * Read both in onCreate and in each touch handler, so every decision sees the flag's value at
	 * that moment.
	 */
	private SharedPreferences settings;
	private GestureDetector gestureDetector;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView or the platform rejects them.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Shares its layout with the other guide pages; this page differs only by the drawables
		// applied below.
		this.setContentView(R.layout.guidance_4);

    	// Mode 0 is MODE_PRIVATE; this is the file the Navigation flag is read from.
    	settings = getSharedPreferences("Login_Info", 0);

		gestureDetector = new GestureDetector(this);

		LinearLayout ll_Guidance = (LinearLayout) findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		ll_Guidance.setBackgroundResource(R.drawable.guidance_11);

        // Exact, case-sensitive matches; a code such as "en" or "zh" falls to the English caption
        // at the end.
        if (CommonData.LANG.equals("zhTW"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_zhtw);
        }
        else if (CommonData.LANG.equals("fr"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_fr);
        }
        else if (CommonData.LANG.equals("es"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_es);
        }
        else if (CommonData.LANG.equals("ruRU"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_ru);
        }
        else if (CommonData.LANG.equals("it"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_it);
        }
        else if (CommonData.LANG.equals("pl"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_pl);
        }
        else if (CommonData.LANG.equals("hu"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_hu);
        }
        else if (CommonData.LANG.equals("uk"))
        {
        	// "uk" maps to the drawable with the _ua suffix.
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_ua);
        }
        else if (CommonData.LANG.equals("pt"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_11_text_pt);
        }
		else
        {
			// Used for every language value the chain above does not list.
			ll_showText.setBackgroundResource(R.drawable.guidance_11_text_enu);
        }

		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);

    	// When the flag is off the close button stays inert: no custom look and no listener.
    	if (settings.getBoolean("Navigation", false))
    	{
    		// The black close icon is used on this page, where Guidance_10 uses the white one.
    		ll_xx.setBackgroundResource(R.drawable.guidance_xx_black);

			ll_xx.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Only ACTION_UP triggers navigation; returning true for ACTION_DOWN as well
					// keeps the rest of the gesture coming to this view.
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						Intent intent = new Intent();
						// The Homepage branch is reachable only if the flag was turned off after
						// onCreate, and then no extras are sent.
						if (settings.getBoolean("Navigation", false))
						{
				    		intent.setClass(Guidance_11.this, Illustrate.class);

				    		 Bundle bundle = new Bundle();
			                 // Extras are dereferenced without a null check, so this page must be
			                 // launched with them; missing keys read as null or 0.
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
						else
						{
			    			intent.setClass(Guidance_11.this, Homepage.class);
						}
		                startActivityForResult(intent, 11);
		            	Guidance_11.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		                // Finishing here leaves no guide page behind the newly started screen.
		                finish();
					}
					return true;
				}
			});
    	}

    	LinearLayout ll_front = (LinearLayout) findViewById(R.id.ll_front);
    	ll_front.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent();
		    		// Back to the tenth page; SECTION goes along in every case.
		    		intent.setClass(Guidance_11.this, Guidance_10.class);
		    		 Bundle bundle = new Bundle();
	                 Bundle getBundle = getIntent().getExtras();
		    		 bundle.putInt("SECTION", getBundle.getInt("SECTION"));
		    		 // User and date extras are forwarded only in navigation mode, so they reach
		    		 // Illustrate however many pages the user passes through.
		    		 if (settings.getBoolean("Navigation", false))
		    		 {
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
		        	 // Right-push animation for backward moves, left-push for forward ones.
		        	 Guidance_11.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		        	 finish();
				}

				return true;
			}
    	});

		LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
		ll_next.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					Intent intent = new Intent();
		    		// Forward to the twelfth page, with the same extras as the backward path.
		    		intent.setClass(Guidance_11.this, Guidance_12.class);
		    		 Bundle bundle = new Bundle();
	                 Bundle getBundle = getIntent().getExtras();
		    		 bundle.putInt("SECTION", getBundle.getInt("SECTION"));
		    		 if (settings.getBoolean("Navigation", false))
		    		 {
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
					 Guidance_11.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					 finish();
				}

				return true;
			}
    	});
	}

    /**
     * Empty on purpose in effect: the back key has no action, so leaving the guide requires the
     * page controls or a swipe.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // A hint to the runtime, not a guarantee that memory is reclaimed.
        System.gc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Feeds touches that no view consumed into the detector, which reports completed flings to
    	// onFling.
    	return gestureDetector.onTouchEvent(event);
    }

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// The sign of the horizontal distance picks the direction. Example: x from 50 to 140 is
		// +90, over 75, so Guidance_10 opens; x from 400 to 300 is -100, under -75, so Guidance_12
		// opens; a 60-pixel swipe either way opens nothing.
		if (e2.getX() - e1.getX() > 75.0F)
		{
			Intent intent = new Intent();
    		intent.setClass(Guidance_11.this, Guidance_10.class);
    		 Bundle bundle = new Bundle();
             Bundle getBundle = getIntent().getExtras();
    		 bundle.putInt("SECTION", getBundle.getInt("SECTION"));
    		 if (settings.getBoolean("Navigation", false))
    		 {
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
        	 Guidance_11.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        	 finish();
		}
		else if (e2.getX() - e1.getX() < -75.0F)
		{
			Intent intent = new Intent();
    		intent.setClass(Guidance_11.this, Guidance_12.class);
    		 Bundle bundle = new Bundle();
             Bundle getBundle = getIntent().getExtras();
    		 bundle.putInt("SECTION", getBundle.getInt("SECTION"));
    		 if (settings.getBoolean("Navigation", false))
    		 {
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
			 Guidance_11.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			 finish();
		}

		// The fling is reported as handled whether or not a page was opened.
		return true;
	}

	/**
	 * The remaining gesture callbacks are unused; flings are the only gesture that navigates.
	 */
	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}
}
