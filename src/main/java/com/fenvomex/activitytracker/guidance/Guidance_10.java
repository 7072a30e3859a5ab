/*
 * Shows the tenth page of a swipeable guide: a full-screen picture, a caption image chosen by the
 * app language, and touch areas for the previous and next pages. Any move between pages starts the
 * neighbouring guide activity and then finishes this one, so only one page is alive at a time. A
 * horizontal fling over the window does the same as tapping the page buttons. The "Navigation"
 * flag in the "Login_Info" preferences decides whether the close button works and whether user and
 * date extras are passed along the chain until the close button hands them to Illustrate.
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
 * Acts as its own gesture listener, so the detector created in onCreate calls back into onFling in
 * this class.
 */
public class Guidance_10 extends Activity implements GestureDetector.OnGestureListener
{
	/**
	 * Opened in onCreate and read again at each touch, so a change to the Navigation flag while
	 * the page is open affects where the next tap leads.
	 */
	private SharedPreferences settings;
	private GestureDetector gestureDetector;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because the platform refuses window features
		// requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout is shared with other guide pages; only the backgrounds set below make this
		// the tenth page.
		this.setContentView(R.layout.guidance_4);

    	// Mode 0 is MODE_PRIVATE; the Navigation flag is read from this file, so whatever sets it
    	// has to write it here.
    	settings = getSharedPreferences("Login_Info", 0);

		gestureDetector = new GestureDetector(this);

		LinearLayout ll_Guidance = (LinearLayout) findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		ll_Guidance.setBackgroundResource(R.drawable.guidance_10);

        // Language codes are compared exactly and case-sensitively; for example "zh" or "ru" match
        // nothing here and get the English caption.
        if (CommonData.LANG.equals("zhTW"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_zhtw);
        }
        else if (CommonData.LANG.equals("fr"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_fr);
        }
        else if (CommonData.LANG.equals("es"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_es);
        }
        else if (CommonData.LANG.equals("ruRU"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_ru);
        }
        else if (CommonData.LANG.equals("it"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_it);
        }
        else if (CommonData.LANG.equals("pl"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_pl);
        }
        else if (CommonData.LANG.equals("hu"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_hu);
        }
        else if (CommonData.LANG.equals("uk"))
        {
        	// "uk" selects the drawable with the _ua suffix.
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_ua);
        }
        else if (CommonData.LANG.equals("pt"))
        {
        	ll_showText.setBackgroundResource(R.drawable.guidance_10_text_pt);
        }
		else
        {
			// Any language value not listed above ends here.
			ll_showText.setBackgroundResource(R.drawable.guidance_10_text_enu);
        }

		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);

    	// Without the flag, the close button keeps the layout's own look and gets no listener, so
    	// taps on it do nothing.
    	if (settings.getBoolean("Navigation", false))
    	{
    		ll_xx.setBackgroundResource(R.drawable.guidance_xx_white);

			ll_xx.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Reacts on finger lift only; returning true for every event, ACTION_DOWN
					// included, is what keeps the view receiving the later ACTION_UP.
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						Intent intent = new Intent();
						// Checked again at tap time; the Homepage branch runs only if the flag was
						// cleared after this page was created, and that intent carries no extras.
						if (settings.getBoolean("Navigation", false))
						{
				    		intent.setClass(Guidance_10.this, Illustrate.class);

				    		 Bundle bundle = new Bundle();
			                 // getExtras() is used with no null check, so this page must be
			                 // started with extras; absent keys come back as null strings or 0
			                 // ints.
			                 Bundle getBundle = getIntent().getExtras();
				    		 // LastPage is always set to "Devicelist" here, whichever screen
				    		 // opened the guide.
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
			    			intent.setClass(Guidance_10.this, Homepage.class);
						}
		                startActivityForResult(intent, 11);
		            	Guidance_10.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		                // Finishing right after starting the next screen takes this page off the
		                // back stack, so pages never pile up as the user moves through the guide.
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
		    		// Previous page. SECTION is forwarded whether or not Navigation is set, so it
		    		// survives every hop.
		    		intent.setClass(Guidance_10.this, Guidance_09.class);
		    		 Bundle bundle = new Bundle();
	                 Bundle getBundle = getIntent().getExtras();
		    		 bundle.putInt("SECTION", getBundle.getInt("SECTION"));
		    		 // Same extras as the close button uses; copying them on every hop keeps them
		    		 // available when a later page finally opens Illustrate.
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
		        	 // Right-push animation marks a backward move; the forward paths use the
		        	 // left-push pair.
		        	 Guidance_10.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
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
		    		// Next page, built the same way as the previous-page intent.
		    		intent.setClass(Guidance_10.this, Guidance_11.class);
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
					 Guidance_10.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					 finish();
				}

				return true;
			}
    	});
	}

    /**
     * Left empty so the back key does nothing; the guide is left only through the page buttons,
     * swipes or the close button.
     */
    @Override
    public void onBackPressed()
    {

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Only a request to the runtime; the collector may run later or not at all.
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
    	// Touches that reach the activity, rather than being consumed by a view's listener, are
    	// fed to the detector, which calls onFling when a fling ends.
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
		// Only horizontal travel between the down event and the final event counts; speed and
		// vertical movement are ignored. Example: a finger moving from x=100 to x=200 gives +100,
		// past 75, so the previous page opens; from 300 to 250 gives -50, inside the ±75 band, so
		// nothing happens.
		if (e2.getX() - e1.getX() > 75.0F)
		{
			Intent intent = new Intent();
    		intent.setClass(Guidance_10.this, Guidance_09.class);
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
        	 Guidance_10.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        	 finish();
		}
		else if (e2.getX() - e1.getX() < -75.0F)
		{
			Intent intent = new Intent();
    		intent.setClass(Guidance_10.this, Guidance_11.class);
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
			 Guidance_10.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			 finish();
		}

		// Returns true even when the swipe was too short and no page was opened.
		return true;
	}

	/**
	 * Long press, scroll, show press and single tap are ignored; only flings navigate.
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
