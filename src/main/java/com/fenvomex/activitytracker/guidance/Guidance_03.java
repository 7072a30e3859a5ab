/*
 * Shows the third guidance page, with a text image chosen from the language code stored in
 * CommonData.LANG. Two choice areas both open Guidance_04 and differ only in the "SECTION" extra,
 * 0 or 1. The back area returns to Guidance_02 with a right-slide animation. The close area is
 * active only when the "Navigation" preference is true and then opens Illustrate. Every move
 * finishes this page, and in navigation mode it forwards the user name, ID and date fields from
 * the incoming extras with LastPage "Devicelist".
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.setup.Illustrate;
import com.fenvomex.activitytracker.shared_tool.CommonData;

public class Guidance_03 extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.guidance_3); 
		
		LinearLayout ll_showText = (LinearLayout) findViewById(R.id.ll_showText);
		
		// Depends on CommonData.LANG already being set by Guidance_02. "de", "nl" and "ro" fall
		// through to the English image.
		if(CommonData.LANG.equals("zhTW")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_zhtw);
		}else if(CommonData.LANG.equals("fr")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_fr);
		}else if(CommonData.LANG.equals("es")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_es);
		}else if(CommonData.LANG.equals("ruRU")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_ru);
		}else if(CommonData.LANG.equals("it")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_it);
		}else if(CommonData.LANG.equals("pl")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_pl);
		}else if(CommonData.LANG.equals("hu")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_hu);
		}else if(CommonData.LANG.equals("uk")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_ua);
		}else if(CommonData.LANG.equals("pt")){
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_pt);
		}else{
			ll_showText.setBackgroundResource(R.drawable.guidance_03_text_enu);
		}
		
		// Final so the anonymous listeners below can capture it. Mode 0 is MODE_PRIVATE.
		final SharedPreferences settings = getSharedPreferences("Login_Info", 0);
		// Shared by the ll_a and ll_b listeners, which fill and send this same object. The close
		// and back listeners declare their own local bundle, which hides this one.
		final Bundle bundle = new Bundle();
		
		LinearLayout ll_xx = (LinearLayout) findViewById(R.id.ll_xx);
		
		// Without navigation mode, the close area keeps its layout look and has no listener.
		if(settings.getBoolean("Navigation", false)){
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_white);
			ll_xx.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if(event.getAction()==MotionEvent.ACTION_UP){
						Intent intent = new Intent();
						
						// The flag is read again at the moment of the tap, so Homepage is reached
						// only if it turned false after onCreate.
						if(settings.getBoolean("Navigation", false)){
							intent.setClass(Guidance_03.this,Illustrate.class);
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
							intent.setClass(Guidance_03.this,Homepage.class);
						}
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						Guidance_03.this.finish();
					}
					return true;
				}
			});
		}
		
		LinearLayout ll_a = (LinearLayout) findViewById(R.id.ll_a);
		ll_a.setOnTouchListener(new OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on the finger lift, and returns true to consume the whole touch
				// sequence.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(settings.getBoolean("Navigation", false)){
						Intent intent = new Intent();
						intent.setClass(Guidance_03.this,Guidance_04.class);
						
						Bundle getBundle = getIntent().getExtras();
						
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
						
						// Section 0 is the only value that separates this area from ll_b, which
						// sends 1.
						bundle.putInt("SECTION", 0);
						intent.putExtras(bundle);
						
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						Guidance_03.this.finish();
					}else{
						Intent intent = new Intent();
						intent.setClass(Guidance_03.this,Guidance_04.class);
						// Outside navigation mode, Guidance_04 receives only the section number
						// and no user or date fields.
						bundle.putInt("SECTION", 0);
						intent.putExtras(bundle);
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 
						Guidance_03.this.finish();
					}
				}
				
				return true;
			}
		});
		
		// Goes back to Guidance_02, rebuilding the forwarded extras so that page's navigation-mode
		// handlers can read them again.
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnTouchListener(new OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					
					if(settings.getBoolean("Navigation", false)){
						Intent intent = new Intent(Guidance_03.this,Guidance_02.class);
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
						// Right-slide animations show a move backward, while the choice areas use
						// left-slide.
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						Guidance_03.this.finish();
					}else{
						Intent intent = new Intent(Guidance_03.this,Guidance_02.class);
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out); 
						Guidance_03.this.finish();
					}
				}
				
				return true;
			}
		});
			
		LinearLayout ll_b = (LinearLayout) findViewById(R.id.ll_b);
		ll_b.setOnTouchListener(new OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(settings.getBoolean("Navigation", false)){
						Intent intent = new Intent();
						intent.setClass(Guidance_03.this,Guidance_04.class);
						
						Bundle getBundle = getIntent().getExtras();
						
						bundle.putString("LastPage", "Devicelist");
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
						
						// Section 1 marks the second choice. The other fields match the ll_a path.
						bundle.putInt("SECTION", 1);
						intent.putExtras(bundle);
						
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						Guidance_03.this.finish();
					}else{
						Intent intent = new Intent();
						intent.setClass(Guidance_03.this,Guidance_04.class);
						bundle.putInt("SECTION", 1);
						intent.putExtras(bundle);
						startActivityForResult(intent, 11);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out); 
						Guidance_03.this.finish();
					}
				}
				
				return true;
			}
		});
			
	}

	/**
	 * An empty body swallows the back key; leaving the page backward happens only through ll_back.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Only asks the runtime to collect garbage when the page stops; it does not force it.
		System.gc();
	}
		
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Same collection request as in onStop, made when the activity is destroyed.
		System.gc();
			
		}
	}
