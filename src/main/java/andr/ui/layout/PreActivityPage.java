package andr.ui.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.fenvomex.activitytracker.R;

public class PreActivityPage extends Activity{
	
	/**
	 * This must be called before the page resumes, because the timer reads the class when it
	 * fires.
	 */
	static void setClassNextPage(Class<?> classNext) {
		classNextPage = classNext;
	}
	
	static private Class<?> classNextPage = null;   // This static value is to set the class to be navigated to by the pre-activity-page
		
	private int idPictureBackground = R.drawable.abc_ab_bottom_solid_dark_holo;   // Background picture of the page
	/**
	 * At 1 ms, the page moves on almost as soon as it resumes.
	 */
	private int timeToNextPage = 1; // The delay in milliseconds before moving to the next page
	private Handler handlerTimer = new Handler();
	private Context packageContext = this;     // Get the context of this activity
	
	private DynamicLayout dl = new DynamicLayout(this);
	
	// Declare Runnable for Handler timer to move the background feature from this activity page to the other one
	private Runnable runnableNextPage = new Runnable() {
		@Override
		public void run() {
			// Start Activity
			Intent intent = new Intent();
    	    intent.setClass(packageContext, classNextPage);
    		startActivity(intent);
    	    // Finishing takes this page off the back stack, so returning from the next page skips
    	    // it.
    	    finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Activity is full-screen with no notification window
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		// setContentView must come after requestWindowFeature; requesting a window feature after
		// the content is set throws.
		setContentView(dl.createPreActivityPage(idPictureBackground));
	}
    
	@Override
	protected void onResume () {
		super.onResume();
		// This is posted on every resume, so each return to the page schedules another navigation.
		handlerTimer.postDelayed(runnableNextPage, timeToNextPage);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handlerTimer.removeCallbacks(runnableNextPage);
		dl.destroyPreActivityPage();
	}
	
	/**
	 * Swallowing back keeps the user here until the timer moves on.
	 */
	@Override
    public void onBackPressed() {
        return; // Don't allow back to current activity
    }
}
