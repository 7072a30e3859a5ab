/*
 * Launch screen that waits briefly and then moves on. onCreate reads a saved flag to choose the
 * next screen. onResume locks portrait, passes this screen's standard portrait size to
 * MultiSizeEngine.SystemInfo_2 and schedules GoToNextPage after TimeToNextPage milliseconds. The
 * runnable starts the chosen activity with the prepared bundle and finishes this one, and onPause
 * cancels a pending jump.
 */
package com.fenvomex.activitytracker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.guidance.Guidance_02;

public class MainActivity extends Activity {
	
	private float STANDER_WIDTH_PORTRAIT = 800f;
    private float STANDER_HEIGHT_PORTRAIT = 1232f;   
    private int TimeToNextPage = 500 ;
	private Bundle bundle ;
	private Handler handler ;
	private Class<?> NextPage;	
	MultiSizeEngine Engine;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstpage) ;
				
		SharedPreferences preferences = getSharedPreferences("Login_Info",Activity.MODE_PRIVATE) ;		
		// A missing key defaults to true, so a fresh install is treated as a first login and sent
		// to the guidance screen.
		boolean FirstLogin = preferences.getBoolean("Initial_Login", true) ;
		bundle = new Bundle() ; 
		
		if(!FirstLogin){	
			// Returning users go to Homepage with EnterPassword set in the extras.
			bundle.putBoolean("EnterPassword", true) ;
			NextPage = Homepage.class ;
		}else{				
			// 第一次登陆进入引导页面
			NextPage = Guidance_02.class ;
			// Setting LastPage to Homepage means guidance is entered with Homepage as its recorded
			// previous page.
			MultiSizeEngine.LastPage = Homepage.class ;  // 设置引导页的上一个页面
		}
	}
	
	@Override           
	protected void onResume() {
		
		super.onResume();	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
		Engine = new MultiSizeEngine(this);		
		MultiSizeEngine.SystemInfo_2.STANDER_HEIGHT_PORTRAIT = STANDER_HEIGHT_PORTRAIT ;
		MultiSizeEngine.SystemInfo_2.STANDER_WIDTH_PORTRAIT = STANDER_WIDTH_PORTRAIT ;
		MultiSizeEngine.SystemInfo_2.GetScreendataPortrait() ;		
				
		handler = new Handler() ;
		// Each resume schedules the jump 500 ms later; onPause removes it so it cannot fire
		// while the activity is in the background.
		handler.postDelayed(GoToNextPage, TimeToNextPage);		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(GoToNextPage) ;
	}
	
	/**
	 * Back is ignored, so this screen can only be left through the scheduled jump.
	 */
	@Override
	public void onBackPressed() {}
	
	@Override 
	protected void onDestroy() {
		
		super.onDestroy();
		MultiSizeEngine.SystemInfo_2.ReleasePortrait() ;
		handler.removeCallbacks(GoToNextPage) ;	
	}
	
	private Runnable GoToNextPage = new Runnable() {
		public void run() {
						
			Intent intent = new Intent() ;
			intent.setClass(MainActivity.this, NextPage) ;
			intent.putExtras(bundle) ;
			// Because finish() follows, this screen is removed from the back stack once the next
			// one starts.
			startActivityForResult(intent, 11) ;
			overridePendingTransition(R.anim.push_top_out, R.anim.push_top_in) ;  

			MultiSizeEngine.SystemInfo_2.ReleasePortrait() ;
			handler.removeCallbacks(GoToNextPage) ;
			finish() ;			
		}
	};	
}
