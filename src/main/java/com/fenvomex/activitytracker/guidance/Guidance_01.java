/*
 * Shows the firstpage layout, then after a short delay opens Guidance_02 and closes itself. The
 * date and user extras from its own intent are passed on, with LastPage set to "Devicelist". Back
 * presses are ignored, so the timed jump is the only way on.
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.fenvomex.activitytracker.R;

public class Guidance_01 extends Activity
{
    private Class<?> NextPage;
    /**
     * Delay in milliseconds before the next page opens.
     */
    private int TimeToNextPage = 500;

    private Handler handler;
    private Runnable GoToNextPage = new Runnable()
    {
        public void run()
        {
            Intent intent = new Intent();
            intent.setClass(Guidance_01.this,NextPage);

            // getExtras returns null if the launching intent had no extras, which makes the reads
            // below throw.
            Bundle getBundle = getIntent().getExtras();
            Bundle bundle = new Bundle();
            bundle.putString("LastPage", "Devicelist");
            bundle.putString("UserName",getBundle.getString("UserName"));
            bundle.putString("UserID",getBundle.getString("UserID"));
            bundle.putInt("Year", getBundle.getInt("Year"));
            bundle.putInt("Month", getBundle.getInt("Month"));
            bundle.putInt("Day", getBundle.getInt("Day"));
            bundle.putInt("Week", getBundle.getInt("Week"));

            intent.putExtras(bundle);
            // Request code 11, though this activity finishes at once and receives no result.
            startActivityForResult(intent, 11);
            Guidance_01.this.overridePendingTransition(R.anim.push_top_out, R.anim.push_top_in);

            handler.removeCallbacks(GoToNextPage);
            Guidance_01.this.finish();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.firstpage);
        this.NextPage = Guidance_02.class;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(1);// set screen orientation as portrait

        //-------------------//
        // Start next page   //
        //-------------------//
        // Using handler delay the activity and start the function

        handler = new Handler();
        // A new Handler is made on each resume and posts to the main thread.
        handler.postDelayed(GoToNextPage, TimeToNextPage);

    }

    @Override
    protected void onStop()
    {
        super.onStop();
        System.gc();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Delete the delay
        handler.removeCallbacks(GoToNextPage);

        System.gc();
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored on this page
    }
}
