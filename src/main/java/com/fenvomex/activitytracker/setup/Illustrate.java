/*
 * Settings sub-page that shows four localized menu rows (guidance, troubleshooting, legal notices,
 * reset), sizes their text per language, and sends touches on to other activities while passing
 * the user and date extras along. onCreate turns the device locale into a language code in
 * CommonData.LANG, reads the incoming extras, binds views and listeners, then builds the Language
 * table and sizes the text. A "Navigation" flag in the "Login_Info" preferences and the static
 * LastClass keep MultiSizeEngine.LastPage pointing at the page seen before this one across a round
 * trip through the guidance pages. Reset asks for confirmation, calls SqliteReadWrite.deleteAllDb
 * for the current user ID and then shows a success dialog. A broadcast receiver finishes the
 * activity when the system reports the home key.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.guidance.Guidance_01;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class Illustrate extends Activity {

	/**
	 * getBundle holds the extras this activity was started with; bundle is rebuilt by putBundle
	 * for each outgoing intent.
	 */
	private Bundle getBundle, bundle;
	private String UserName, UserID;
	/**
	 * Date values copied from the incoming extras and forwarded unchanged to whichever page is
	 * opened next.
	 */
	private int var_year, var_month, var_day, var_dayOFweek;

	private LinearLayout ll_setuppage, ll_back, ll_homepage, ll_navigation, ll_troubleshooting, ll_legalnotices;
	private TextView tv_navigation, tv_troubleshooting, tv_legalnotices;

	private LinearLayout llReset = null;
	private TextView tvReset = null;
	private String language_country;
	private Language lang;
	/**
	 * Static, so it outlives finish() and a new instance of this activity in the same process; it
	 * keeps the page recorded on a fresh entry so it can be restored after returning from
	 * guidance.
	 */
	private static Class<?> LastClass;
	/**
	 * Built at field initialization with this activity as its argument, before onCreate runs.
	 */
	private MultiSizeEngine Engine = new MultiSizeEngine(this);
	private String LastPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.illustrate);

		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homeFilter);

		// Language and country are joined, e.g. "fr" + "FR" gives "frFR", and only the first two
		// characters are tested. Listed languages collapse to a short code ("en" becomes "ENU"),
		// while any other locale keeps the joined form such as "zhTW" or "jaJP", which
		// changeLanguage matches as is.
		String language_country = Locale.getDefault().getLanguage() + Locale.getDefault().getCountry();
		if (language_country.substring(0, 2).equals("en")) {
			language_country = "ENU";
		} else if (language_country.substring(0, 2).equals("fr")) {
			language_country = "fr";
		} else if (language_country.substring(0, 2).equals("it")) {
			language_country = "it";
		} else if (language_country.substring(0, 2).equals("de")) {
			language_country = "de";
		} else if (language_country.substring(0, 2).equals("nl")) {
			language_country = "nl";
		} else if (language_country.substring(0, 2).equals("pt")) {
			language_country = "pt";
		} else if (language_country.substring(0, 2).equals("es")) {
			language_country = "es";
		} else if (language_country.substring(0, 2).equals("hu")) {
			language_country = "hu";
		} else if (language_country.substring(0, 2).equals("pl")) {
			language_country = "pl";
		} else if (language_country.substring(0, 2).equals("ro")) {
			language_country = "ro";
		} else if (language_country.substring(0, 2).equals("uk")) {
			language_country = "uk";
		}
		// Set before the Language object is built on the next lines, because that constructor
		// receives CommonData.LANG.
		CommonData.LANG = language_country;

		// GetBundle must run first so putBundle has user and date values to forward; findViews
		// must precede setOnListener because the listeners are attached to the views it finds.
		GetBundle();
		findViews();
		setOnListener();

		lang = new Language(CommonData.LANG, "Illustrate");

		// Coming back from the guidance pages keeps the page remembered before leaving
		SharedPreferences sharepreferences = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
		// False, the default, means a fresh entry, so the current LastPage is saved in LastClass.
		// True means the guidance pages were opened from here (touch_navigation set LastPage to
		// this class), so the saved value is put back.
		if (!sharepreferences.getBoolean("Navigation", false)) {
			LastClass = MultiSizeEngine.LastPage;
		} else
			MultiSizeEngine.LastPage = LastClass;

		changeLanguage();
	}

	private void setOnListener() {
		ll_back.setOnTouchListener(touch_back);
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_setuppage.setOnTouchListener(touch_setuppage);
		ll_navigation.setOnTouchListener(touch_navigation);
		ll_troubleshooting.setOnTouchListener(touch_troubleshooting);
		ll_legalnotices.setOnTouchListener(touch_legalnotices);
		llReset.setOnTouchListener(touchReset);
	}

	/**
	 * Resets the background on press; on release it restores LastPage, clears the Navigation flag
	 * so the next entry records a new LastClass, and opens Setuppage. Returning true consumes the
	 * event so the later UP event still arrives.
	 */
	private OnTouchListener touch_back = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				ll_back.setBackgroundColor(Color.TRANSPARENT);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				MultiSizeEngine.LastPage = LastClass;
				SharedPreferences sharepreferences = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
				Editor edit = sharepreferences.edit();
				edit.putBoolean("Navigation", false).commit();

				Intent intent = new Intent();
				intent.setClass(Illustrate.this, Setuppage.class);
				putBundle(intent);

				// Request code 11 is used for every navigation in this class; since finish()
				// follows and no onActivityResult is defined here, no result is handled.
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Unlike back, this leaves the Navigation flag and MultiSizeEngine.LastPage as they are.
	 */
	private OnTouchListener touch_homepage = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent();
				intent.setClass(Illustrate.this, Homepage.class);
				putBundle(intent);

				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Sets the Navigation flag to true and LastPage to this class, so the guidance flow can return
	 * here and onCreate then restores the saved LastClass.
	 */
	private OnTouchListener touch_navigation = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				ll_navigation.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				ll_navigation.setBackgroundColor(Color.TRANSPARENT);
				SharedPreferences sharepreferences = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
				Editor edit = sharepreferences.edit();
				edit.putBoolean("Navigation", true).commit();
				MultiSizeEngine.LastPage = Illustrate.class;

				Intent intent = new Intent();
				intent.setClass(Illustrate.this, Guidance_01.class);
				putBundle(intent);

				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Opens the Gmail activity with the left-push animation, while the back-type routes use the
	 * right-push one.
	 */
	private OnTouchListener touch_troubleshooting = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				ll_troubleshooting.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				ll_troubleshooting.setBackgroundColor(Color.TRANSPARENT);

				Intent intent = new Intent();
				intent.setClass(Illustrate.this, Gmail.class);
				putBundle(intent);

				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};

	private OnTouchListener touch_setuppage = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				MultiSizeEngine.LastPage = LastClass;
				SharedPreferences sharepreferences = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
				Editor edit = sharepreferences.edit();
				edit.putBoolean("Navigation", false).commit();

				Intent intent = new Intent();
				intent.setClass(Illustrate.this, Setuppage.class);
				putBundle(intent);

				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Only toggles the row background between pressed and transparent; nothing else happens on
	 * release.
	 */
	private OnTouchListener touch_legalnotices = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				ll_legalnotices.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				ll_legalnotices.setBackgroundColor(Color.TRANSPARENT);
			}
			return true;
		}
	};

	/**
	 * Shows a confirmation dialog using texts 4 to 7 from lang; only the positive button goes on
	 * to showProgressBar, and the negative one just closes the dialog.
	 */
	private OnTouchListener touchReset = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				llReset.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				llReset.setBackgroundColor(Color.TRANSPARENT);

				AlertDialog.Builder builder = new AlertDialog.Builder(Illustrate.this);
				builder.setTitle(lang.getTextAt(4));
				builder.setMessage(lang.getTextAt(5));
				builder.setPositiveButton(lang.getTextAt(6), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						showProgressBar();
					}
				});
				builder.setNegativeButton(lang.getTextAt(7), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
			return true;
		}
	};

	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_navigation = (LinearLayout) findViewById(R.id.ll_navigation);
		ll_troubleshooting = (LinearLayout) findViewById(R.id.ll_troubleshooting);
		ll_legalnotices = (LinearLayout) findViewById(R.id.ll_legalnotices);
		ll_homepage = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage = (LinearLayout) findViewById(R.id.ll_setuppage);
		llReset = (LinearLayout) findViewById(R.id.ll_reset);
		tvReset = (TextView) findViewById(R.id.tv_reset);
		tv_navigation = (TextView) findViewById(R.id.tv_navigation);
		tv_troubleshooting = (TextView) findViewById(R.id.tv_troubleshooting); 
		tv_legalnotices = (TextView) findViewById(R.id.tv_legalnotices);
	}

	/**
	 * Each known language code gets its own size offset, passed together with the longest label;
	 * for "de" the offset is -1. A code not listed here skips showText entirely, so the rows keep
	 * their layout defaults.
	 */
	private void changeLanguage() {
		if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")) {
			showText(calTextLength(), -10);			
		} else if (CommonData.LANG.equals("ENU")) {
			showText(calTextLength(), -2);			
		} else if (CommonData.LANG.equals("jaJP")) {
			showText(calTextLength(), 2);			
		} else if (CommonData.LANG.equals("fr")) {
			showText(calTextLength(), -3);			
		} else if (CommonData.LANG.equals("it")) {
			showText(calTextLength(), -3);			
		} else if (CommonData.LANG.equals("es")) {
			showText(calTextLength(), -4);		
		} else if (CommonData.LANG.equals("pt")) {
			showText(calTextLength(), -1);			
		} else if (CommonData.LANG.equals("nl")) {
			showText(calTextLength(), -1);		
		} else if (CommonData.LANG.equals("koKR")) {
			showText(calTextLength(), -8);			
		} else if (CommonData.LANG.equals("de")) {
			showText(calTextLength(), -1);			
		} else if (CommonData.LANG.equals("ruRU")) {
			showText(calTextLength(), -1);			
		} else if (CommonData.LANG.equals("hu")) {
			showText(calTextLength(), 0);			
		} else if (CommonData.LANG.equals("pl")) {
			showText(calTextLength(), 2);			
		} else if (CommonData.LANG.equals("ro")) {
			showText(calTextLength(), -1);			
		} else if (CommonData.LANG.equals("uk")) {
			showText(calTextLength(), -1);
		}
	}

	/**
	 * Returns the longest of the four labels. The comparator orders by descending length (rhs
	 * minus lhs, clamped to -1, 0 or 1), and Collections.sort is stable, so ties keep their
	 * original order: lengths 10, 14, 14 and 8 return label 1.
	 */
	private String calTextLength() {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(lang.getTextAt(0));
		list.add(lang.getTextAt(1));
		list.add(lang.getTextAt(2));
		list.add(lang.getTextAt(3));		
		
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				int com1 = rhs.length() - lhs.length();				
				if (com1 > 0) {
					com1 = 1;
				}else if (com1 < 0) {
					com1 = -1;
				}else
					com1 = 0;
				
				return com1;
			}
		});
		
		return list.get(0);
	}

	/**
	 * Only tv_navigation receives the longest label and the language offset; the other three rows
	 * use the shorter SetTextSize overload with only their own text. The reset row is not set to
	 * single line, unlike the others.
	 */
	private void showText(String strSize, int textSize) {
		Engine.CalcTextSize_2.SetTextSize(tv_navigation,
				strSize,
				lang.getTextAt(0),
				textSize, "arial.ttf", Typeface.BOLD);
		tv_navigation.setTextColor(Color.rgb(88, 92, 95));
		tv_navigation.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_navigation.setSingleLine();

		Engine.CalcTextSize_2.SetTextSize(tv_troubleshooting,
				lang.getTextAt(1),
				"arial.ttf", Typeface.BOLD);
		tv_troubleshooting.setTextColor(Color.rgb(88, 92, 95));
		tv_troubleshooting.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_troubleshooting.setSingleLine();

		Engine.CalcTextSize_2.SetTextSize(tv_legalnotices,
				lang.getTextAt(2),
				"arial.ttf", Typeface.BOLD);
		tv_legalnotices.setTextColor(Color.rgb(88, 92, 95));
		tv_legalnotices.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv_legalnotices.setSingleLine();

		Engine.CalcTextSize_2.SetTextSize(tvReset,
				lang.getTextAt(3),
				"arial.ttf", Typeface.BOLD);
		tvReset.setTextColor(Color.rgb(88, 92, 95));
		tvReset.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	/**
	 * getExtras returns null when the intent carries no extras, and then the first getString
	 * throws; missing int keys read as 0 and missing string keys as null.
	 */
	private void GetBundle() {
		getBundle = this.getIntent().getExtras();
		UserName = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}

	/**
	 * "LastPage" is always set to "Devicelist", whichever activity the intent targets.
	 */
	private void putBundle(Intent intent) {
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

	/**
	 * The progress dialog, the deletion and the success dialog all run one after another on the
	 * calling thread, and deleteAllDb receives only a "u_id" entry holding the current UserID.
	 */
	private void showProgressBar() {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(lang.getTextAt(8));
		progress.show();

		HashMap<String, String> mapArg = new HashMap<String, String>();
		mapArg.put("u_id", UserID);
		SqliteReadWrite sqLite = new SqliteReadWrite();
		sqLite.deleteAllDb(mapArg, this);

		showResetSuccessfullyDialog(progress);
	}

	/**
	 * Dismisses the progress dialog it is given, then shows the success text from lang index 9 in
	 * a custom layout; setTextSize(float) takes 26 as scaled pixels.
	 */
	private void showResetSuccessfullyDialog(ProgressDialog progress) {
		progress.dismiss();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		LayoutInflater inflater = this.getLayoutInflater();
		// No parent is passed, because the dialog builder places the inflated view itself.
		View view = inflater.inflate(R.layout.custom_dialog_message, null);
		TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		tvMessage.setText(lang.getTextAt(9));
		tvMessage.setTextSize(26f);

		builder.setView(view);
		builder.setPositiveButton(lang.getTextAt(6), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * ACTION_CLOSE_SYSTEM_DIALOGS carries its cause under "reason"; only the "homekey" value
	 * finishes this page, and other reasons or a missing extra are ignored.
	 */
	final String SYSTEM_DIALOG_REASON_KEY = "reason";
	final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						finish();
					}
				}
			}
		}
	};


	/**
	 * homePressReceiver is final and set at construction, so the null check always passes and the
	 * unregister matches the register in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (homePressReceiver != null) {
			unregisterReceiver(homePressReceiver);
		}
		// Only asks the runtime to collect garbage; the call does not force it.
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/**
	 * Does the same as touch_back but without the background change. super is not called, so the
	 * default finish is replaced by this explicit return to Setuppage.
	 */
	@Override
	    public void onBackPressed() {
		MultiSizeEngine.LastPage = LastClass;
		SharedPreferences sharepreferences = getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
		Editor edit = sharepreferences.edit();
		edit.putBoolean("Navigation", false).commit();

		Intent intent = new Intent();
		intent.setClass(Illustrate.this, Setuppage.class);
		putBundle(intent);

		startActivityForResult(intent, 11);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
   }
}
