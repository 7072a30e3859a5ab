/*
 * Shows a fixed contact-information page in portrait mode, with a back button and a bottom bar
 * that leads to the home and setup pages. onCreate reads the user name, user ID and a
 * year/month/day/weekday date from the launching intent's extras, then binds the views, then
 * attaches touch listeners, in that order. Each navigation path packs the same values again with
 * putBundle, starts the target activity with request code 11 and finishes this one, so the values
 * pass from page to page. A receiver is registered in onCreate and removed in onDestroy, and it
 * finishes the activity when the system reports the Home key.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

public class Gmail extends Activity
{
	// View
	private LinearLayout ll_homepage,ll_setuppage;
	private LinearLayout ll_back;
	private LinearLayout ll_navigation,ll_troubleshooting,ll_legalnotices;
	private TextView tv_ContactUs,tv_ContactInfo;

	// Bundle
	private Bundle getBundle,bundle;
	/**
	 * GetBundle copies these from the incoming extras and putBundle writes them back unchanged;
	 * nothing else in this class changes them.
	 */
	private String UserName,UserID;
	private int var_year,var_month,var_day,var_dayOFweek;

	//Multi-Size Class
	private MultiSizeEngine Engine = new MultiSizeEngine(this);
	
	// 語系
	private Language lang;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 設定螢幕為直向

		// The layout must be set before findViews, because findViewById only searches the content
		// view set here.
		setContentView(R.layout.gmail);		
		// homePressReceiver is already assigned at this point, because field initializers run at
		// construction, before onCreate.
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver,homeFilter);
		
		// Order matters: findViews binds the layouts that setOnListener gives listeners to. Both
		// must run before the tv_ContactUs styling below, or that code would call methods on a
		// null field.
		GetBundle();
		findViews();
		setOnListener();
		lang = new Language(CommonData.LANG, "Gmail");
		
		// The text size comes from the engine first; colour, left and vertical-centre alignment,
		// and single-line mode are then set directly on the same view.
		Engine.CalcTextSize_2.SetTextSize(tv_ContactUs, "Contact Us", "Contact Us", -30, "arial.ttf");
		tv_ContactUs.setTextColor(Color.rgb(88, 92, 95));
		tv_ContactUs.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_ContactUs.setSingleLine();
	}
	
	// 設定監聽操作項目
	private void setOnListener()
	{
		ll_back.setOnTouchListener(touch_back);
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_setuppage.setOnTouchListener(touch_setuppage);
	}

	private void findViews()
	{
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_navigation = (LinearLayout) findViewById(R.id.ll_navigation);
		ll_troubleshooting = (LinearLayout) findViewById(R.id.ll_troubleshooting);
		ll_legalnotices = (LinearLayout) findViewById(R.id.ll_legalnotices);
		ll_homepage = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage = (LinearLayout) findViewById(R.id.ll_setuppage);
		tv_ContactUs = (TextView) findViewById(R.id.tv_Contact_Us);
		tv_ContactInfo = (TextView) findViewById(R.id.tv_ContactInfo);
		
		// This is one fixed literal with a blank line between each region's entry; nothing in this
		// class changes it later.
		tv_ContactInfo.setText("FR - Service Clients Example Retail France - 1 rue Exemple 00000 Exempleville - 00 00 00 00 00 - www.retail-fr.example\n\n"+
		"ES - Example Retail Spain, S.A. - email : quality@retail-es.example\n\n"+
		"IT - Servizio clienti Example Retail - Via Esempio 1 - 00000 Esempio - Linea diretta 000-000000 - www.retail-it.example\n\n"+
		"PT - Serviço Example Retail - Example Retail Portugal, S.A., Rua Exemplo, n.º 1, 0000 – 000 Exemplo, E-mail : info@retail-pt.example\n\n"+
		"PL - Dystrybutor : Example Retail Poland Sp. z o.o., ul. Przykładowa 1, 00-000 Przykład - www.retail-pl.example\n\n"+
		"HU - Importálja és forgalmazza: Example Retail Hungary Kft, 0000 Példa, Példa u. 1. - www.retail-hu.example\n\n"+
		"RO - Importator : Example Retail Romania S.A., Str. Exemplu nr.1, Sector 0, Exemplu - www.retail-ro.example\n\n"+
		"RU - Импортер в России :  ООО   \"Пример\",   РФ,   000000,   г. Пример, ул. Примерная,   д.1.\n\n"+
		"UA - Імпортер : ТОВ «Приклад», 00000, Україна, м.Приклад,  вул. Прикладна, 1, тел. +00 000 000 00 00");
		// createFromAsset throws if the asset is missing, so the font file must be packaged at
		// fonts/arial.ttf for this screen to open.
		tv_ContactInfo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arial.ttf"));
		tv_ContactInfo.setTextColor(Color.rgb(0, 0, 0));
	}
	
	// 取值
	private void GetBundle()
	{
		// The starting intent must carry extras, because getExtras returns null otherwise and the
		// next line uses the result. Missing keys are tolerated: getString gives null and getInt
		// gives 0, so with no "Year" key var_year stays 0.
		getBundle = this.getIntent().getExtras();
		UserName = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}
	
	// 傳值
	private void putBundle(Intent intent)
	{
		// Each call makes a new Bundle, so navigations never share one. "LastPage" is always
		// "Devicelist", whichever handler calls this.
		bundle = new Bundle();
		bundle.putString("LastPage", "Devicelist");
		bundle.putString("UserName", UserName);
		bundle.putString("UserID", UserID);
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);
		intent.putExtras(bundle);
	}

	@Override
	protected void onDestroy()
	{		
		super.onDestroy();
		
		if (homePressReceiver != null)
		{
			// This pairs with the registerReceiver call in onCreate; a receiver still registered
			// after the activity is destroyed is reported by the platform as leaked.
			unregisterReceiver(homePressReceiver);
		}
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		System.gc();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back does not return to the previous entry on the stack. It opens Illustrate with the
		// carried values, and finish then removes this page so it cannot be returned to.
		Intent intent = new Intent();
		intent.setClass(Gmail.this, com.fenvomex.activitytracker.setup.Illustrate.class);
		Gmail.this.putBundle(intent);
		Gmail.this.startActivityForResult(intent, 11);
		// The transition override follows the start call so that it applies to this switch of
		// pages.
		Gmail.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		Gmail.this.finish();
	}
	
	// BACK鍵
	private OnTouchListener touch_back = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The press clears the back button's background; the release restores the
			// setuppage_back_up drawable and then navigates.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				ll_back.setBackgroundColor(Color.TRANSPARENT);
			}
			else
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				
				Intent intent = new Intent();
				intent.setClass(Gmail.this, com.fenvomex.activitytracker.setup.Illustrate.class);
				Gmail.this.putBundle(intent);
				Gmail.this.startActivityForResult(intent, 11);
				Gmail.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				Gmail.this.finish();
			}
			// Every event returns true, including ACTION_DOWN, so the view keeps receiving the
			// gesture; if the down event returned false, ACTION_UP would never arrive and
			// navigation would never happen.
			return true;
		}
	};
	
	// Home Page
	private OnTouchListener touch_homepage = new OnTouchListener()
	{	
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// The home tab only shows its pressed drawable and is never reset on release,
				// because the activity finishes right after navigating.
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			}
			else
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				Intent intent = new Intent();
				intent.setClass(Gmail.this, Homepage.class);
				Gmail.this.putBundle(intent);
				Gmail.this.startActivityForResult(intent, 11);
				Gmail.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				Gmail.this.finish();
			}
			return true;
		}
	};
	
	// Navigation
	private OnTouchListener touch_navigation = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				ll_navigation.setBackgroundResource(R.drawable.setuppage_touch_down);
			}
			else
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// On release this only restores the transparent background; no navigation follows.
				ll_navigation.setBackgroundColor(Color.TRANSPARENT);
			}
			return true;
		}
	};
	
	// Troubleshooting
	private OnTouchListener touch_troubleshooting = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				ll_troubleshooting.setBackgroundResource(R.drawable.setuppage_touch_down);
			}
			else
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				ll_troubleshooting.setBackgroundColor(Color.TRANSPARENT);

				// Unlike the other navigation handlers, this one uses plain startActivity, with no
				// putBundle extras and no transition override, and it targets this same class.
				Intent intent = new Intent();
				intent.setClass(Gmail.this, com.fenvomex.activitytracker.setup.Gmail.class);
				Gmail.this.startActivity(intent);
				Gmail.this.finish();
			}
			return true;
		}
	};
	
	// Set up Page
	private OnTouchListener touch_setuppage = new OnTouchListener()
	{	
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			}
			else
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				Intent intent = new Intent();
				intent.setClass(Gmail.this, Setuppage.class);
				Gmail.this.putBundle(intent);
				Gmail.this.startActivityForResult(intent, 11);
				Gmail.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				Gmail.this.finish();
			}
			return true;
		}
	};
	
	// 偵測Home鍵
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver()
	{
		// These are the extra key and the value looked for on ACTION_CLOSE_SYSTEM_DIALOGS
		// broadcasts; any other reason value leaves the activity open.
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	     @Override
	     public void onReceive(Context context, Intent intent)
	     {
	    	 String action = intent.getAction();
	    	 
	          if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
	          {
	               String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
	               // Broadcasts without a reason extra give null here and are skipped rather than
	               // compared.
	               if (reason != null) 
	               {
	                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
	                    {
	                         //the user has tapped the Home button in the opened dialog!
	                         Gmail.this.finish();
	                    }
	               }
	          }
	     }
	};

	// Legal Notices
	private OnTouchListener touch_legalnotices = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				ll_legalnotices.setBackgroundResource(R.drawable.setuppage_touch_down);
			}
			else
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				ll_legalnotices.setBackgroundColor(Color.TRANSPARENT);
			}
			return true;
		}
	};

}
