/*
 * Shows the second guidance page. It builds a language code from the default locale, stores it in
 * CommonData.LANG and uses it to pick the localized text image. Tapping the instruction area or
 * the next area, or flinging left, opens Guidance_03 and finishes this page. When the "Navigation"
 * preference is true, the close area is shown and opens Illustrate, and every transition copies
 * the user name, ID and date fields from the incoming extras, adding LastPage "Devicelist". The
 * back key does nothing.
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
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

import java.util.Locale;

public class Guidance_02 extends Activity implements OnGestureListener  {
	
	/**
	 * Created in onCreate with this activity as its listener; onTouchEvent feeds it the touches
	 * that no view consumed, so onFling can detect swipes.
	 */
	private GestureDetector gestureDetector;
	/**
	 * The "Login_Info" preferences; every handler reads "Navigation" from it again at the time of
	 * the touch.
	 */
	private SharedPreferences settings;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.guidance_2);
		
		String LANG;
		// Language plus country, for example "zh" + "TW" gives "zhTW" and "fr" + "CA" gives
		// "frCA", which the prefix checks below reduce to "fr".
		LANG = Locale.getDefault().getLanguage() + Locale.getDefault().getCountry();
		
		// Only Traditional Chinese is matched with its country. Russian becomes "ruRU" whatever
		// the country, and any language not listed falls back to "ENU".
		if(LANG.startsWith("zhTW")){
			LANG = "zhTW";
		}
		else if(LANG.substring(0,2).equals("fr")){
			LANG = "fr";
		}
		else if(LANG.substring(0,2).equals("it")){
			LANG = "it";
		}
		else if(LANG.substring(0,2).equals("de")){
			LANG = "de";
		}
		else if(LANG.substring(0,2).equals("nl")){
			LANG = "nl";
		}
		else if(LANG.substring(0,2).equals("pt")){
			LANG = "pt";
		}
		else if(LANG.substring(0,2).equals("es")){
			LANG = "es";
		}
		else if(LANG.substring(0,2).equals("hu")){
			LANG = "hu";
		}
		else if(LANG.substring(0,2).equals("pl")){
			LANG = "pl";
		}
		else if(LANG.substring(0,2).equals("ro")){
			LANG = "ro";
		}
		else if(LANG.substring(0,2).equals("uk")){
			LANG = "uk";
		}
		else if(LANG.substring(0,2).equals("ru")){
			LANG = "ruRU";
		}
		else{
			LANG = "ENU";
		}
		// Guidance_03 reads this shared value to choose its own text image, so it holds whatever
		// was set here last.
		CommonData.LANG = LANG;

		gestureDetector = new GestureDetector(this);//目的是為了監聽以後的每一個動作
		// Mode 0 is MODE_PRIVATE.
		settings = getSharedPreferences("Login_Info", 0); 

		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		// "de", "nl" and "ro" have no branch here, so they get the English image from the final
		// else.
		if(CommonData.LANG.equals("zhTW")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_zhtw);
		}else if(CommonData.LANG.equals("fr")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_fr);
		}else if(CommonData.LANG.equals("es")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_es);
		}else if(CommonData.LANG.equals("ruRU")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_ru);
		}else if(CommonData.LANG.equals("it")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_it);
		}else if(CommonData.LANG.equals("pl")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_pl);
		}else if(CommonData.LANG.equals("hu")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_hu);
		}else if(CommonData.LANG.equals("uk")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_ua);
		}else if(CommonData.LANG.equals("pt")){
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_pt);
		}else{
			ll_showText.setBackgroundResource(R.drawable.guidance_02_text_enu);
		}
		LinearLayout ll_GuidanceInstruction = (LinearLayout) findViewById(R.id.ll_GuidanceInstruction);
		ll_GuidanceInstruction.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the finger lift triggers navigation. Returning true for every action
					// consumes the whole touch sequence, so touches on this area never reach the
					// activity's fling detection.
					if(event.getAction()==MotionEvent.ACTION_UP){
						
						if(settings.getBoolean("Navigation", false)){
							Intent intent = new Intent(Guidance_02.this,Guidance_03.class);
							// Extras sent from the previous page; the flagged path reads the user
							// and date fields from them.
							Bundle getBundle = getIntent().getExtras();
							
							Bundle bundle = new Bundle();
							
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							
							intent.putExtras(bundle);
							
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
							// Finishing after starting the next page keeps only one guidance page
							// on the back stack.
							Guidance_02.this.finish();
						}else{
							
							Intent intent = new Intent(Guidance_02.this,Guidance_03.class);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 
							Guidance_02.this.finish();
						}
					}
					return true;
				}
			});
		
		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);
		
		// The close area gets its white icon and its listener only in navigation mode; otherwise
		// it keeps its layout look and does not react.
		if(settings.getBoolean("Navigation", false)){
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_white);
			ll_xx.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if(event.getAction()==MotionEvent.ACTION_UP){
						Intent intent = new Intent();
						
						// Checked again at tap time, so the Homepage branch runs only if the flag
						// has turned false since onCreate.
						if(settings.getBoolean("Navigation", false)){
							intent.setClass(Guidance_02.this,Illustrate.class);
							Bundle bundle = new Bundle();
							Bundle getBundle = getIntent().getExtras();
							
							bundle.putString("LastPage", "Devicelist");
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							
							intent.putExtras(bundle);
						}else{
							intent.setClass(Guidance_02.this,Homepage.class);
						}
						startActivityForResult(intent, 11);
						// Right-slide animations mark this as a move backward, unlike the
						// left-slide used toward Guidance_03.
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						Guidance_02.this.finish();
					}
					return true;
				}
			});
		}
		
		LinearLayout ll_next = (LinearLayout) findViewById(R.id.ll_next);
		
		ll_next.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					
					// Same two branches as the instruction area, so both areas lead to the same
					// place.
					if(settings.getBoolean("Navigation", false)){
						Intent intent = new Intent(Guidance_02.this,Guidance_03.class);
						Bundle getBundle = getIntent().getExtras();
						
						Bundle bundle = new Bundle();
						
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
						
						intent.putExtras(bundle);
						
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						Guidance_02.this.finish();
					}else{
						
						Intent intent = new Intent(Guidance_02.this,Guidance_03.class);
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 
						Guidance_02.this.finish();
					}
				}
				
				return true;
			}
		});
	}
	/**
	 * An empty body swallows the back key, so the only ways off this page are the touch areas and
	 * the swipe.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.gc();
		
	
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The return value is what the detector reports for this event.
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) { //velocityX表示玩家在X軸的滑動速度
		// Only horizontal distance counts, and the velocity arguments are unused. For example, a
		// touch starting at x=300 and ending at x=200 gives -100, which is below -75 and moves on.
		// A rightward swipe or one shorter than 75 pixels does nothing.
		if(e2.getX()-e1.getX() < -75) //手指向左滑動超過75個單位，就執行註明的程式。
		{
			if(settings.getBoolean("Navigation", false)){
				Intent intent = new Intent(this,Guidance_03.class);
				Bundle getBundle = getIntent().getExtras();
				
				Bundle bundle = new Bundle();
				
				bundle.putString("LastPage", "Devicelist");
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", getBundle.getInt("Year"));
				bundle.putInt("Month", getBundle.getInt("Month"));
				bundle.putInt("Day", getBundle.getInt("Day"));
				bundle.putInt("Week", getBundle.getInt("Week"));
				
				intent.putExtras(bundle);
				
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 
				Guidance_02.this.finish();
			}else{
				Intent intent = new Intent(this,Guidance_03.class);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 
				Guidance_02.this.finish();
			}
		}
		
		// Reports the fling as handled whether or not it moved the page.
		return true;
	}

}
