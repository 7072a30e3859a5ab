/*
 * Builds the reminder settings screen. It has two on/off switches (phone call, wristband sleep),
 * rows that open the long-sit and smart-ring screens, and left/right hand radio buttons. onCreate
 * reads the user and date extras from the launching intent, finds the views, loads the switch and
 * hand state from SharedPreferences, then sizes the labels for the current language. Each touch
 * handler may write a preference, then starts the next screen with those same extras forwarded and
 * finishes this one, so the page never stays under the screen it opens. Toggling a switch or
 * choosing a hand opens Reminder_DeviceScan with a "Command" extra naming what changed.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Reminder_Setuppage extends Activity {

	private LinearLayout ll_back, ll_homepage, ll_longsit, ll_smartring,
			ll_test, ll_setuppage, ll_longsit_arrow, ll_smartring_arrow,
			ll_phonecall_switch, ll_reminder_phonecall_switch, ll_wristband_sleep, ll_reminder_wristband_switch,
			ll_wristband_sleep_switch_visible;
	private TextView tv_deviceposition, tv_phonecall, tv_longsit, tv_wristband,
			tv_smartring;
	private RadioButton rb_lefthand, rb_righthand;
	private SharedPreferences settings;
	/**
	 * Key for the phone-call switch inside the PREF file; touch_back also writes it with an "OLD"
	 * suffix into a separate PREF + "OLD" file.
	 */
	private final String PREF_PHONE_SWITCH = "REMINDER_SETUPPAGE_SWITCH";
	/**
	 * Name of the SharedPreferences file that holds both switch flags; findViews opens it and
	 * stores it in settings.
	 */
	private final String PREF = "REMINDER_SETUPPAGE";
	/**
	 * The wristband flag is read from this exact key in findViews, but touch_wristband writes only
	 * this key plus "OLD", so the state shown on the next start comes from whatever else writes
	 * the plain key.
	 */
	private final String PREF_WRISTBAND_SLEEP_SWITCH = "REMINDER_WRISTBAND_SLEEP_SWITCH";
	/**
	 * Holds the last alert built by touch_phonecall_switch, replaced on every toggle.
	 */
	private Dialog dialog;
	
	/**
	 * In-memory copies of the two switch preferences, loaded in findViews and flipped by the touch
	 * handlers before being written back.
	 */
	private boolean flag_phonecall_switch, flag_wristbandSleepSwitch;
	private Language lang;
	private Language langSize_Test;
	private MultiSizeEngine Engine;
	private String language_country;
	/**
	 * Date values received from the launching intent; they are never computed here, only forwarded
	 * unchanged to the next screen.
	 */
	private int day, month, year, dayOfWeek;
	private boolean deviceLeftRightFlag;
	/**
	 * bundle is rebuilt from scratch before every navigation; getBundle keeps the extras this page
	 * was started with.
	 */
	private Bundle bundle, getBundle;
	private String UserName, UserID, LastPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.reminder_setuppage);
		// The receiver registered here finishes the page when Home is pressed; onDestroy
		// unregisters it, so the two calls must stay paired.
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, iFilter);
		// GetBundle runs first so the user and date fields exist before any handler can forward
		// them, and findViews must run before setOnListener because the listeners attach to the
		// views it looks up.
		GetBundle();
		findViews();
		setOnListener();

		// Engine and both Language objects must exist before changeLanguage, which reads strings
		// from lang and sizes text through Engine.
		Engine = new MultiSizeEngine(this);
		lang = new Language(CommonData.LANG, "Reminder_Setuppage");
		langSize_Test = new Language(CommonData.LANG, "Size_Test");
		changeLanguage();

		SharedPreferences settings_right_hand = getSharedPreferences(
				"RightHand", MODE_PRIVATE);

		// The hand choice is read from the "RightHand" file; a missing value gives false, so the
		// left-hand button starts checked.
		deviceLeftRightFlag = settings_right_hand.getBoolean("Hand", false);
		// The checked state is set before the listener is attached, so restoring the saved choice
		// does not fire onCheckedChanged and start navigation on page load.
		rb_righthand.setChecked(deviceLeftRightFlag);
		rb_righthand
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						rb_righthand.setChecked(isChecked);
						// Only the button that becomes checked acts. It records true in
						// "RightHandOld"/"HandOld" (this page never writes the "Hand" key it
						// reads) and hands over to the device-scan screen with Command "Hand".
						if (rb_righthand.isChecked() == true) {
							SharedPreferences settings=getSharedPreferences(
									"RightHandOld", MODE_PRIVATE);
							settings.edit().putBoolean("HandOld", true).commit();
							Intent intent = new Intent();
							intent.setClass(Reminder_Setuppage.this,
									Reminder_DeviceScan.class);
							bundle = new Bundle();
							bundle.putString("LastPage",
									"Setuppage");
							bundle.putString("Command", "Hand");
							bundle.putString("UserName",
									UserName);
							bundle.putString("UserID",
									UserID);
							bundle.putInt(
									"Year", year);
							bundle.putInt(
									"Month", month);
							bundle.putInt("Day",
									day);
							bundle.putInt(
									"Week", dayOfWeek);
							intent.putExtras(bundle);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							// Finishing right after starting the next screen removes this page
							// from the back stack; the same pattern follows every navigation
							// below.
							finish();
						}
					}
				});

		// Left hand is always the inverse of the stored flag, so exactly one button is checked at
		// start.
		rb_lefthand.setChecked(!deviceLeftRightFlag);
		rb_lefthand
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						rb_lefthand.setChecked(isChecked);
						// Mirror of the right-hand handler, except it stores false under "HandOld"
						// before opening the device-scan screen with Command "Hand".
						if (rb_lefthand.isChecked() == true) {
							SharedPreferences settings=getSharedPreferences(
									"RightHandOld", MODE_PRIVATE);
							settings.edit()
									.putBoolean("HandOld", false).commit();
							Intent intent = new Intent();
							intent.setClass(Reminder_Setuppage.this,
									Reminder_DeviceScan.class);
							bundle = new Bundle();
							bundle.putString("LastPage",
									"Setuppage");
							bundle.putString("Command", "Hand");
							bundle.putString("UserName",
									UserName);
							bundle.putString("UserID",
									UserID);
							bundle.putInt(
									"Year", year);
							bundle.putInt(
									"Month", month);
							bundle.putInt("Day",
									day);
							bundle.putInt(
									"Week", dayOfWeek);
							intent.putExtras(bundle);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							finish();
						}
					}
				});
	}

	/**
	 * Touch listeners rather than click listeners are used, so each handler sees ACTION_DOWN for
	 * the pressed look and ACTION_UP for the action.
	 */
	private void setOnListener() {
		ll_back.setOnTouchListener(touch_back);
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_setuppage.setOnTouchListener(touch_setuppage);
		ll_longsit.setOnTouchListener(touch_longsit);
		ll_smartring.setOnTouchListener(touch_smartring);
		ll_phonecall_switch.setOnTouchListener(touch_phonecall_switch);
		ll_wristband_sleep.setOnTouchListener(touch_wristband);
	}

	/**
	 * Besides looking up views, this opens the PREF preferences into settings, which every later
	 * handler uses, and paints both switch backgrounds from their stored flags (default off).
	 */
	private void findViews() {
		ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
		ll_homepage = (LinearLayout) this.findViewById(R.id.ll_homepage);
		ll_longsit = (LinearLayout) this.findViewById(R.id.ll_longsit);
		ll_smartring = (LinearLayout) this.findViewById(R.id.ll_smartring);
		ll_test = (LinearLayout) this.findViewById(R.id.ll_test);
		ll_setuppage = (LinearLayout) this.findViewById(R.id.ll_setuppage);
		ll_longsit_arrow = (LinearLayout) this
				.findViewById(R.id.ll_longsit_arrow);
		ll_smartring_arrow = (LinearLayout) this
				.findViewById(R.id.ll_smartring_arrow);
		ll_wristband_sleep_switch_visible = (LinearLayout) this
				.findViewById(R.id.ll_wristband_sleep_switch_visible);
		// INVISIBLE hides this container but keeps its space in the layout, unlike GONE.
		ll_wristband_sleep_switch_visible.setVisibility(View.INVISIBLE);
		ll_phonecall_switch = (LinearLayout) this
				.findViewById(R.id.ll_phonecall_switch);
		ll_reminder_phonecall_switch = (LinearLayout) this
				.findViewById(R.id.ll_reminder_phonecall_switch);
		// Mode 0 is MODE_PRIVATE.
		settings = getSharedPreferences(PREF, 0);
		flag_phonecall_switch = settings.getBoolean(PREF_PHONE_SWITCH, false);
		if (flag_phonecall_switch) {
			ll_reminder_phonecall_switch
					.setBackgroundResource(R.drawable.reminder_switch_on);
		} else {
			ll_reminder_phonecall_switch
					.setBackgroundResource(R.drawable.reminder_switch_off);
		}
		tv_deviceposition = (TextView) this
				.findViewById(R.id.tv_deviceposition);
		tv_phonecall = (TextView) this.findViewById(R.id.tv_phonecall);
		tv_longsit = (TextView) this.findViewById(R.id.tv_longsit);
		tv_smartring = (TextView) this.findViewById(R.id.tv_smartring);
		rb_lefthand = (RadioButton) this.findViewById(R.id.rb_lefthand);
		rb_righthand = (RadioButton) this.findViewById(R.id.rb_righthand);
		tv_wristband = (TextView) this.findViewById(R.id.tv_wristband_sleep);
		ll_wristband_sleep = (LinearLayout) this
				.findViewById(R.id.ll_wristband_sleep);
		ll_reminder_wristband_switch = (LinearLayout) this
				.findViewById(R.id.ll_reminder_wristband_switch);
		flag_wristbandSleepSwitch = settings.getBoolean(
				PREF_WRISTBAND_SLEEP_SWITCH, false);
		if (flag_wristbandSleepSwitch) {
			ll_reminder_wristband_switch
					.setBackgroundResource(R.drawable.reminder_switch_on);
		} else {
			ll_reminder_wristband_switch
					.setBackgroundResource(R.drawable.reminder_switch_off);
		}
		
	}

	/**
	 * Chooses a per-language size offset that showText applies only to the device-position label;
	 * for example "nl" passes 7 and "koKR" passes -5. A language code not listed here skips
	 * showText entirely, leaving every label with its layout defaults and no text from lang.
	 */
	private void changeLanguage() {
		if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")) {
			showText(calTextLength(), 0);
		} else if (CommonData.LANG.equals("ENU")) {
			showText(calTextLength(), 4);
		} else if (CommonData.LANG.equals("jaJP")) {
			showText(calTextLength(), 1);
		} else if (CommonData.LANG.equals("fr")) {
			showText(calTextLength(), 2);
		} else if (CommonData.LANG.equals("it")) {
			showText(calTextLength(), 1);
		} else if (CommonData.LANG.equals("es")) {
			showText(calTextLength(), -1);
		} else if (CommonData.LANG.equals("pt")) {
			showText(calTextLength(), -1);
		} else if (CommonData.LANG.equals("nl")) {
			showText(calTextLength(), 7);
		} else if (CommonData.LANG.equals("koKR")) {
			showText(calTextLength(), -5);
		} else if (CommonData.LANG.equals("de")) {
			showText(calTextLength(), 5);
		} else if (CommonData.LANG.equals("ruRU")) {
			showText(calTextLength(), 5);
		} else if (CommonData.LANG.equals("hu")) {
			showText(calTextLength(), 5);
		} else if (CommonData.LANG.equals("pl")) {
			showText(calTextLength(), 5);
		} else if (CommonData.LANG.equals("ro")) {
			showText(calTextLength(), 4);
		} else if (CommonData.LANG.equals("uk")) {
			showText(calTextLength(), 5);
		}
	}

	/**
	 * Returns the longest of five labels (text indices 0, 2, 3, 9 and 13) so the device-position
	 * label can be sized against it. The comparator returns 1 when s2 is longer, which sorts by
	 * descending length; Collections.sort is stable, so among equal lengths the earliest added
	 * wins. Lengths 5, 9, 9, 3, 7 return the first 9-character string, index 2.
	 */
	private String calTextLength() {
		ArrayList<String> al = new ArrayList<String>();
		al.add(lang.getTextAt(0));
		al.add(lang.getTextAt(2));
		al.add(lang.getTextAt(3));
		al.add(lang.getTextAt(9));
		al.add(lang.getTextAt(13));
		Collections.sort(al, new Comparator<String>() {
			public int compare(String s1, String s2) {
				// Subtracting lengths cannot overflow, since both are non-negative ints; the clamp
				// below only reduces the result to its sign.
				int com1 = s2.length() - s1.length();
				// Positive number
				if (com1 > 0) {
					com1 = 1;
				}
				// Negative number
				else if (com1 < 0) {
					com1 = -1;
				}
				return com1;
			}
		});
		return al.get(0);
	}

	/**
	 * Only tv_deviceposition uses the overload that takes the reference string strSize and the
	 * language offset textSize; the other six views are sized from their own text alone. All seven
	 * get the same grey colour and left, vertically centred gravity.
	 */
	private void showText(String strSize, int textSize) {
		Engine.CalcTextSize_2
				.SetTextSize(tv_deviceposition, strSize, lang.getTextAt(9),
						textSize, "arial.ttf", 1);
		tv_deviceposition.setTextColor(Color.rgb(88, 92, 95));
		tv_deviceposition.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(tv_phonecall, lang.getTextAt(0),
				"arial.ttf", 1);
		tv_phonecall.setTextColor(Color.rgb(88, 92, 95));
		tv_phonecall.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(tv_longsit, lang.getTextAt(2),
				"arial.ttf", 1);
		tv_longsit.setTextColor(Color.rgb(88, 92, 95));
		tv_longsit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(tv_smartring, lang.getTextAt(3),
				"arial.ttf", 1);
		tv_smartring.setTextColor(Color.rgb(88, 92, 95));
		tv_smartring.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(rb_lefthand, lang.getTextAt(10),
				"arial.ttf", 1);
		rb_lefthand.setTextColor(Color.rgb(88, 92, 95));
		rb_lefthand.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(rb_righthand, lang.getTextAt(11),
				"arial.ttf", 1);
		rb_righthand.setTextColor(Color.rgb(88, 92, 95));
		rb_righthand.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(tv_wristband, lang.getTextAt(13),
				"arial.ttf", 1);
		tv_wristband.setTextColor(Color.rgb(88, 92, 95));
		tv_wristband.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

	}

	/**
	 * Returning true from every event consumes ACTION_DOWN, which Android requires for the view to
	 * receive the later ACTION_UP. On release the phone flag is copied into the separate PREF +
	 * "OLD" file before returning to Setuppage.
	 */
	private View.OnTouchListener touch_back = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_back.setBackgroundColor(Color.TRANSPARENT);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				settings = getSharedPreferences(PREF + "OLD", MODE_PRIVATE);
				settings.edit()
						.putBoolean(PREF_PHONE_SWITCH + "OLD",
								flag_phonecall_switch).commit();
				Intent intent = new Intent();
				intent.setClass(Reminder_Setuppage.this,
						Setuppage.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Confirmation flow for the phone switch: the positive button saves the current flag and opens
	 * the device-scan screen with Command "Phone"; the negative button only closes the dialog and
	 * changes nothing.
	 */
	private View.OnTouchListener touch_edit = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Reminder_Setuppage.this);
				builder.setTitle(lang.getTextAt(6));
				builder.setPositiveButton(lang.getTextAt(7),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								settings.edit()
										.putBoolean(PREF_PHONE_SWITCH,
												flag_phonecall_switch)
										.commit();
								Intent intent = new Intent();
								intent.setClass(Reminder_Setuppage.this,
										Reminder_DeviceScan.class);
								bundle = new Bundle();
								bundle.putString("LastPage",
										"Setuppage");
								bundle.putString("Command", "Phone");
								bundle.putString("UserName", UserName);
								bundle.putString("UserID", UserID);
								bundle.putInt("Year", year);
								bundle.putInt("Month", month);
								bundle.putInt("Day", day);
								bundle.putInt("Week", dayOfWeek);
								intent.putExtras(bundle);
								startActivityForResult(intent, 11);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
								finish();
							}
						}).setNegativeButton(lang.getTextAt(8),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.show();
			}
			return true;
		}
	};

	/**
	 * The flag is flipped and committed on release before any dialog appears, so the saved value
	 * changes even if the user dismisses the dialog. Both branches show the same title (text 4)
	 * with message 5 when turning on or 12 when turning off; the single button (text 7) opens the
	 * device-scan screen with Command "Phone".
	 */
	private View.OnTouchListener touch_phonecall_switch = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				flag_phonecall_switch = !flag_phonecall_switch;
				settings.edit()
						.putBoolean(PREF_PHONE_SWITCH, flag_phonecall_switch)
						.commit();
				if (flag_phonecall_switch) {
					ll_reminder_phonecall_switch
							.setBackgroundResource(R.drawable.reminder_switch_on);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Reminder_Setuppage.this);
					// A TextView is used as the title so it can be centred, white and 20 sp, since
					// setTextSize with one argument takes scaled pixels.
					TextView tv_title = new TextView(Reminder_Setuppage.this);
					tv_title.setText(lang.getTextAt(4));
					tv_title.setGravity(Gravity.CENTER);
					tv_title.setTextSize(20);
					tv_title.setTextColor(Color.WHITE);
					builder.setCustomTitle(tv_title);

					builder.setMessage(lang.getTextAt(5))
							.setNegativeButton(lang.getTextAt(7),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent();
											intent.setClass(
													Reminder_Setuppage.this,
													Reminder_DeviceScan.class);
											bundle = new Bundle();
											bundle.putString("LastPage",
													"Setuppage");
											bundle.putString("Command", "Phone");
											bundle.putString("UserName",
													UserName);
											bundle.putString("UserID", UserID);
											bundle.putInt("Year", year);
											bundle.putInt("Month", month);
											bundle.putInt("Day", day);
											bundle.putInt("Week", dayOfWeek);
											intent.putExtras(bundle);
											startActivityForResult(intent, 11);
											overridePendingTransition(
													R.anim.push_left_in,
													R.anim.push_left_out);
											finish();
										}
									});
					dialog = builder.create();
					dialog.show();
					// Only the turn-on dialog is set to close on an outside touch.
					dialog.setCanceledOnTouchOutside(true);
				} else {
					ll_reminder_phonecall_switch
							.setBackgroundResource(R.drawable.reminder_switch_off);

					AlertDialog.Builder builder = new AlertDialog.Builder(
							Reminder_Setuppage.this);
					TextView tv_title = new TextView(Reminder_Setuppage.this);
					tv_title.setText(lang.getTextAt(4));
					tv_title.setGravity(Gravity.CENTER);
					tv_title.setTextSize(20);
					tv_title.setTextColor(Color.WHITE);
					builder.setCustomTitle(tv_title);

					builder.setMessage(lang.getTextAt(12))
							.setNegativeButton(lang.getTextAt(7),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											Intent intent = new Intent();
											intent.setClass(
													Reminder_Setuppage.this,
													Reminder_DeviceScan.class);
											bundle = new Bundle();
											bundle.putString("LastPage",
													"Setuppage");
											bundle.putString("Command", "Phone");
											bundle.putString("UserName",
													UserName);
											bundle.putString("UserID", UserID);
											bundle.putInt("Year", year);
											bundle.putInt("Month", month);
											bundle.putInt("Day", day);
											bundle.putInt("Week", dayOfWeek);
											intent.putExtras(bundle);
											startActivityForResult(intent, 11);
											overridePendingTransition(
													R.anim.push_left_in,
													R.anim.push_left_out);
											finish();
										}
									});
					dialog = builder.create();
					dialog.show();
				}
			}
			return true;
		}
	};

	private View.OnTouchListener touch_homepage = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_homepage
						.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The phone flag is committed again here although the switch handler already
				// committed it on each toggle, so the stored value matches the field when leaving
				// for Homepage.
				settings.edit()
						.putBoolean(PREF_PHONE_SWITCH, flag_phonecall_switch)
						.commit();
				Intent intent = new Intent();
				intent.setClass(Reminder_Setuppage.this,
						Homepage.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Unlike the other exits, returning to Setuppage from the bottom bar writes no preference.
	 */
	private View.OnTouchListener touch_setuppage = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_setuppage
						.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				Intent intent = new Intent();
				intent.setClass(Reminder_Setuppage.this,
						Setuppage.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};

	private View.OnTouchListener touch_longsit = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_longsit
						.setBackgroundResource(R.drawable.setuppage_touch_down);
				ll_longsit_arrow
						.setBackgroundResource(R.drawable.reminder_arrow_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_longsit.setBackgroundColor(Color.TRANSPARENT);
				ll_longsit_arrow
						.setBackgroundResource(R.drawable.reminder_arrow_up);
				// The phone flag is saved before opening Reminder_Statictime, matching the
				// homepage and smart-ring exits.
				settings.edit()
						.putBoolean(PREF_PHONE_SWITCH, flag_phonecall_switch)
						.commit();
				Intent intent = new Intent();
				intent.setClass(Reminder_Setuppage.this,
						Reminder_Statictime.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * Same pattern as the long-sit row: pressed images on down, restored on up, phone flag saved,
	 * then Reminder_Alarm opens with the forwarded extras.
	 */
	private View.OnTouchListener touch_smartring = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ll_smartring
						.setBackgroundResource(R.drawable.setuppage_touch_down);
				ll_smartring_arrow
						.setBackgroundResource(R.drawable.reminder_arrow_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				ll_smartring_arrow
						.setBackgroundResource(R.drawable.reminder_arrow_up);
				ll_smartring.setBackgroundColor(Color.TRANSPARENT);
				settings.edit()
						.putBoolean(PREF_PHONE_SWITCH, flag_phonecall_switch)
						.commit();
				Intent intent = new Intent();
				intent.setClass(Reminder_Setuppage.this,
						Reminder_Alarm.class);
				putBundle(intent);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * No dialog here: on release the flag flips, the switch image updates, the new value is
	 * written only under the "OLD" key in the PREF file, and the device-scan screen opens with
	 * Command "Wristband".
	 */
	private View.OnTouchListener touch_wristband = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				flag_wristbandSleepSwitch = !flag_wristbandSleepSwitch;
				if (flag_wristbandSleepSwitch == true)
					ll_reminder_wristband_switch
							.setBackgroundResource(R.drawable.reminder_switch_on);
				else
					ll_reminder_wristband_switch
							.setBackgroundResource(R.drawable.reminder_switch_off);
				settings.edit()
						.putBoolean(PREF_WRISTBAND_SLEEP_SWITCH + "OLD",
								flag_wristbandSleepSwitch).commit();
				Intent intent = new Intent();
				intent.setClass(Reminder_Setuppage.this,
						Reminder_DeviceScan.class);
				bundle = new Bundle();
				bundle.putString("LastPage",
						"Setuppage");
				bundle.putString("Command", "Wristband");
				bundle.putString("UserName", UserName);
				bundle.putString("UserID", UserID);
				bundle.putInt("Year", year);
				bundle.putInt("Month", month);
				bundle.putInt("Day", day);
				bundle.putInt("Week", dayOfWeek);
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				finish();
			}
			return true;
		}
	};

	/**
	 * The system sends ACTION_CLOSE_SYSTEM_DIALOGS for several causes; only the one whose "reason"
	 * extra is "homekey" closes this page, and a missing reason is ignored.
	 */
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {

		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent
						.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						Reminder_Setuppage.this.finish();
					}
				}
			}

		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// System.gc is only a hint; the runtime may ignore it.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homePressReceiver != null) {
			unregisterReceiver(homePressReceiver);
		}
		System.gc();
	}

	/**
	 * Back goes to Setuppage like the top back button, but without copying the phone flag into the
	 * "OLD" preferences.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(Reminder_Setuppage.this,
				Setuppage.class);
		putBundle(intent);
		startActivityForResult(intent, 11);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}
	
	/**
	 * getExtras returns null when the launching intent carried no extras, so every caller must
	 * start this page with a bundle. Missing string keys read as null and missing ints as 0.
	 */
	private void GetBundle() {
		getBundle = this.getIntent().getExtras();
		LastPage = getBundle.getString("LastPage");
		UserName = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		year = getBundle.getInt("Year");
		month = getBundle.getInt("Month");
		day = getBundle.getInt("Day");
		dayOfWeek = getBundle.getInt("Week");
	}

	/**
	 * Forwards the user and date extras with LastPage set to "Setuppage" and no "Command" key;
	 * only the device-scan launches add a Command.
	 */
	private void putBundle(Intent intent) {
		bundle = new Bundle();
		bundle.putString("LastPage", "Setuppage");
		bundle.putString("UserName", UserName);
		bundle.putString("UserID", UserID);
		bundle.putInt("Year", year);
		bundle.putInt("Month", month);
		bundle.putInt("Day", day);
		bundle.putInt("Week", dayOfWeek);
		intent.putExtras(bundle);
	}
}
