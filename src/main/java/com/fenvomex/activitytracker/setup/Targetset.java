/*
 * Shows and edits three daily targets (a step count, a calorie amount and a sleep time) and stores
 * them as strings in the "Targetset_PREF" shared preferences. onCreate reads the user and date
 * extras, binds the layout views and attaches touch listeners, then changeLanguage picks
 * per-language size offsets and calls showText. showText fills the read-only text views and builds
 * hidden edit rows. touch_edit_done switches between showing and editing through the shared
 * flag_editable field. Every way out of the page (back key, back button, home and setup tabs,
 * finishing an edit) starts another activity, hands the same user and date extras on through
 * putBundle, and finishes this one.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Targetset extends Activity {
	private String UserName, UserID;
	/**
	 * Preference file name and the three keys it holds; each value is a string, either bare digits
	 * or digits followed by a unit label, depending on which save method wrote it.
	 */
	public static final String PREF = "Targetset_PREF";
	public static final String PREF_STEPS = "Targetset_STEPS";
	public static final String PREF_CALORIE = "Targetset_CALORIE";
	public static final String PREF_SLEEP = "Targetset_SLEEP";
	private Bundle bundle, getBundle;
	/**
	 * Date fields are only carried through: GetBundle reads them and putBundle passes them to the
	 * next page unchanged.
	 */
	private int var_day, var_month, var_year, var_dayOFweek;// place to get
															// date/time
	private LinearLayout ll_step_edit, ll_calorie_edit, ll_sleep_edit;
	private LinearLayout ll_back, ll_edit_done, ll_step_back,
			ll_calorie_back, ll_sleep_hr_back, ll_homepage, ll_setuppage,
			ll_restore;
	private EditText et_step_value, et_calorie_value;
	private TextView tv_edit_done, tv_step, tv_calorie, tv_sleep,
			tv_step_value, tv_calorie_value, tv_sleep_value, tv_step_unit,
			tv_calorie_unit, tv_restore;
	private EditText et_sleep;
	/**
	 * Calorie target as a float; showText and touch_restore set it, and it is shown truncated to
	 * an int.
	 */
	private float var_cal;
	// pref value, and past value
	private String pref_steps, pref_calorie;
	/**
	 * Values shown just before edit mode began, with unit text stripped; an edit field left empty
	 * falls back to these.
	 */
	private String past_step = "", past_calorie = "", past_sleep = "";
	/**
	 * True while the edit rows are visible; the navigation handlers check it to ask before
	 * discarding edits instead of saving.
	 */
	private boolean flag_editable = false;
	private String LastPage;
	private Language lang;
	private LinearLayout.LayoutParams param = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	/**
	 * Layout weights for the edit rows built in showText: 1.5 for each row inside its container
	 * and for the unit label, 2.5 for a numeric field, 0.75 for the sleep field.
	 */
	private LinearLayout.LayoutParams para_weight = new LinearLayout.LayoutParams(
			0, LayoutParams.MATCH_PARENT, 1.5f);
	private LinearLayout.LayoutParams para_sleep = new LinearLayout.LayoutParams(
			0, LayoutParams.MATCH_PARENT, 0.75f);
	private LinearLayout.LayoutParams para_edit = new LinearLayout.LayoutParams(
			0, LayoutParams.MATCH_PARENT, 2.5f);
	/**
	 * Text-size helper built from this activity at construction; every label is sized through its
	 * CalcTextSize_2 member.
	 */
	private MultiSizeEngine Engine = new MultiSizeEngine(this);

	/**
	 * The order matters: the extras must be read before anything calls putBundle, the views must
	 * be bound before listeners are attached, and lang must exist before changeLanguage reads
	 * texts from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.targetset);
		IntentFilter homeFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Listens for the system-dialog close broadcast so homePressReceiver can finish the page
		// on a Home press; onDestroy unregisters it.
		registerReceiver(homePressReceiver, homeFilter);
		GetBundle();
		findViews();
		setOnListener();
		// 語言選項
		lang = new Language(CommonData.LANG, "Targetset");
		changeLanguage();
	}

	/**
	 * Attaches listeners only to the fixed layout containers; the sleep field's listener is
	 * attached later, when edit mode begins.
	 */
	private void setOnListener() {
		// setting button listener
		ll_back.setOnTouchListener(touch_back);
		ll_restore.setOnTouchListener(touch_restore);
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_setuppage.setOnTouchListener(touch_setuppage);
		ll_edit_done.setOnTouchListener(touch_edit_done);

	}

	/**
	 * Binds only the views declared in the layout; the edit fields and unit labels are created in
	 * code by showText.
	 */
	private void findViews() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_edit_done = (LinearLayout) findViewById(R.id.ll_edit_done);
		ll_homepage = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_setuppage = (LinearLayout) findViewById(R.id.ll_setuppage);
		ll_step_back = (LinearLayout) findViewById(R.id.ll_step_back);
		ll_calorie_back = (LinearLayout) findViewById(R.id.ll_calorie_back);
		ll_sleep_hr_back = (LinearLayout) findViewById(R.id.ll_sleep_hr_back);
		ll_restore = (LinearLayout) findViewById(R.id.ll_restore);

		// Textview
		tv_edit_done = (TextView) findViewById(R.id.tv_edit_done);
		tv_step = (TextView) findViewById(R.id.tv_step);
		tv_calorie = (TextView) findViewById(R.id.tv_calorie);
		tv_sleep = (TextView) findViewById(R.id.tv_sleep);
		tv_step_value = (TextView) findViewById(R.id.tv_step_value);
		tv_calorie_value = (TextView) findViewById(R.id.tv_calorie_value);
		tv_sleep_value = (TextView) findViewById(R.id.tv_sleep_value);
		tv_restore = (TextView) findViewById(R.id.tv_restore);

	}

	/**
	 * Picks three size offsets for the current language code (edit label, row labels, restore
	 * label) and builds the page with them. showText is reached only for the listed codes, so any
	 * other code leaves the page without values or edit rows.
	 */
	private void changeLanguage() {
		if (CommonData.LANG.equals("zhTW")) {
			showText(calEditLength(), calTextLength(), -2, 0, -10);
		} else if (CommonData.LANG.equals("ENU")) {
			showText(calEditLength(), calTextLength(), -10, 2, -5);
		} else if (CommonData.LANG.equals("zhCN")) {
			showText(calEditLength(), calTextLength(), -2, 0, -10);
		} else if (CommonData.LANG.equals("jaJP")) {
			showText(calEditLength(), calTextLength(), -2, -2, -10);
		} else if (CommonData.LANG.equals("fr")) {
			showText(calEditLength(), calTextLength(), -2, 5, -3);
		} else if (CommonData.LANG.equals("it")) {
			showText(calEditLength(), calTextLength(), 0, 5, -5);
		} else if (CommonData.LANG.equals("es")) {
			showText(calEditLength(), calTextLength(), -4, 5, -2);
		} else if (CommonData.LANG.equals("pt")) {
			showText(calEditLength(), calTextLength(), -2, 5, -3);
		} else if (CommonData.LANG.equals("nl")) {
			showText(calEditLength(), calTextLength(), -2, 0, -3);
		} else if (CommonData.LANG.equals("koKR")) {
			showText(calEditLength(), calTextLength(), -2, -1, -10);
		} else if (CommonData.LANG.equals("de")) {
			showText(calEditLength(), calTextLength(), 0, -4, -3);
		} else if (CommonData.LANG.equals("ruRU")) {
			showText(calEditLength(), calTextLength(), 0, 5, -3);
		} else if (CommonData.LANG.equals("pl")) {
			showText(calEditLength(), calTextLength(), 0, -4, -3);
		} else if (CommonData.LANG.equals("hu")) {
			showText(calEditLength(), calTextLength(), 0, 5, -3);
		} else if (CommonData.LANG.equals("ro")) {
			showText(calEditLength(), calTextLength(), 0, -4, -3);
		} else if (CommonData.LANG.equals("uk")) {
			showText(calEditLength(), calTextLength(), 0, 5, -3);
		}

	}

	/**
	 * Returns the longest of texts 2 to 4 (the three row labels), so the step label can be sized
	 * against the widest label.
	 */
	private String calTextLength() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(lang.getTextAt(2));
		list.add(lang.getTextAt(3));
		list.add(lang.getTextAt(4));
		// The comparator orders by descending length and Collections.sort is stable, so a tie
		// keeps list order. With lengths 5, 9, 9 the result is text 3.
		Collections.sort(list, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				int com1 = rhs.length() - lhs.length();
				if (com1 > 0) {
					com1 = 1;
				} else if (com1 < 0) {
					com1 = -1;
				} else {
					com1 = 0;
				}
				return com1;
			}
		});
		return list.get(0);
	}

	/**
	 * Returns the longer of texts 0 and 1, which tv_edit_done switches between. On a tie text 0
	 * wins.
	 */
	private String calEditLength() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(lang.getTextAt(0));
		list.add(lang.getTextAt(1));
		Collections.sort(list, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				int com1 = rhs.length() - lhs.length();
				if (com1 > 0) {
					com1 = 1;
				} else if (com1 < 0) {
					com1 = -1;
				} else {
					com1 = 0;
				}
				return com1;
			}
		});
		return list.get(0);
	}

	/**
	 * Sizes tv_edit_done against the longer of its two labels, so its text size does not jump when
	 * the label toggles.
	 */
	private void showText(String strEdit, String strText, int editSize,
			int textSize, int restoreSize) {
		Engine.CalcTextSize_2.SetTextSize(tv_edit_done, strEdit, lang
				.getTextAt(0), editSize, "arial.ttf");
		tv_edit_done.setTextColor(Color.WHITE);
		tv_edit_done.setGravity(Gravity.CENTER);
		tv_edit_done.setSingleLine();

		Engine.CalcTextSize_2.SetTextSize(tv_step, strText, lang.getTextAt(2),
				textSize, "arial.ttf", 1);
		tv_step.setTextColor(Color.rgb(88, 92, 95));
		tv_step.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(tv_calorie, lang.getTextAt(3),
				"arial.ttf", 1);
		tv_calorie.setTextColor(Color.rgb(88, 92, 95));
		tv_calorie.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		Engine.CalcTextSize_2.SetTextSize(tv_sleep, lang.getTextAt(4),
				"arial.ttf", 1);
		tv_sleep.setTextColor(Color.rgb(88, 92, 95));
		tv_sleep.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// Defaults when nothing is stored yet: 10000 steps, calorie "0" (which sends the code down
		// the BMR path below) and 07:30 of sleep.
		SharedPreferences settings = getSharedPreferences(PREF,
				Context.MODE_PRIVATE);
		String var_step = settings.getString(PREF_STEPS, "10000");
		String var_calo = settings.getString(PREF_CALORIE, "0");
		String var_sleep = settings.getString(PREF_SLEEP, "07:30");

		// Strips every non-digit before appending the unit, because savePrefs_Tv may have stored
		// text that already includes the unit; for example, "10000" plus a unit label becomes
		// "10000" again.
		Engine.CalcTextSize_2.SetTextSize(tv_step_value,
				var_step.replaceAll("[^\\d]", "") + lang.getTextAt(5),
				"arial.ttf", 1);
		tv_step_value.setTextColor(Color.rgb(88, 92, 95));
		tv_step_value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_step_value.setSingleLine();

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);

		// The character class keeps digits, '+' and '.' and drops the rest. A stored value that
		// reduces to exactly "0" means no calorie target, so it is derived from the stored BMR
		// instead.
		if (var_calo.replaceAll("[^\\d+\\.\\d]", "").equals("0")) {
			// 如果pref內的卡路里是0會拿BMR去算
			SharedPreferences pref = getSharedPreferences("Personaldata",
					Context.MODE_PRIVATE);
			// BMR times 1.35; with the default "1423" this is 1921.05, shown as 1921 after the int
			// cast.
			var_cal = Float.parseFloat(pref.getString("BMR", "1423")) * 1.35f;

		} else {
			var_cal = Float.parseFloat(var_calo.replaceAll("[^\\d+\\.\\d]", ""));

		}

		Engine.CalcTextSize_2.SetTextSize(tv_calorie_value,
				String.valueOf((int) var_cal) + lang.getTextAt(6), "arial.ttf",
				1);
		tv_calorie_value.setTextColor(Color.rgb(88, 92, 95));
		tv_calorie_value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_calorie_value.setSingleLine();

		Engine.CalcTextSize_2.SetTextSize(tv_sleep_value, var_sleep,
				"arial.ttf", 1);
		tv_sleep_value.setTextColor(Color.rgb(88, 92, 95));
		tv_sleep_value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_sleep_value.setSingleLine();

		// The step edit row (number field plus unit label) is built in code and added to the step
		// row's container next to tv_step_value.
		ll_step_edit = new LinearLayout(this);
		ll_step_back.addView(ll_step_edit, para_weight);
		et_step_value = new EditText(this);
		et_step_value.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_step_value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		et_step_value.setTextColor(Color.rgb(88, 92, 95));
		// Caps input at six characters, so at most 999999; touch_restore clamps the calorie to the
		// same bound.
		et_step_value
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		ll_step_edit.addView(et_step_value, para_edit);
		et_step_value.setSingleLine(true);
		et_step_value.requestFocus();
		et_step_value.setText(pref_steps);

		tv_step_unit = new TextView(this);
		tv_step_unit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_step_unit.setTextColor(Color.rgb(88, 92, 95));
		Engine.CalcTextSize_2.SetTextSize(tv_step_unit, lang.getTextAt(5),
				"arial.ttf", 1);
		ll_step_edit.addView(tv_step_unit, para_weight);
		// Edit rows start hidden and are shown only when touch_edit_done enters edit mode.
		ll_step_edit.setVisibility(View.GONE);

		ll_calorie_edit = new LinearLayout(this);
		ll_calorie_back.addView(ll_calorie_edit, para_weight);
		et_calorie_value = new EditText(this);
		et_calorie_value.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_calorie_value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		et_calorie_value.setTextColor(Color.rgb(88, 92, 95));
		et_calorie_value
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		ll_calorie_edit.addView(et_calorie_value, para_edit);
		et_calorie_value.setSingleLine(true);
		et_calorie_value.setText(pref_calorie);

		tv_calorie_unit = new TextView(this);
		tv_calorie_unit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_calorie_unit.setTextColor(Color.rgb(88, 92, 95));
		tv_calorie_unit.setSingleLine();
		Engine.CalcTextSize_2.SetTextSize(tv_calorie_unit, lang
				.getTextAt(6), "arial.ttf", 1);

		ll_calorie_edit.addView(tv_calorie_unit, para_weight);
		ll_calorie_edit.setVisibility(View.GONE);

		ll_sleep_edit = new LinearLayout(this);
		ll_sleep_hr_back.addView(ll_sleep_edit, para_weight);

		// Sleep field has no input type or length filter; its value is set by the time picker in
		// editTouchSleep and must keep the "HH:MM" form that the picker parses.
		et_sleep = new EditText(this);
		et_sleep.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		et_sleep.setTextColor(Color.rgb(88, 92, 95));
		ll_sleep_edit.addView(et_sleep, para_sleep);

		ll_sleep_edit.setVisibility(View.GONE);

		// Restore label is sized against its own text, unlike the step label, which is sized
		// against the longest label.
		Engine.CalcTextSize_2.SetTextSize(tv_restore, lang.getTextAt(9),
				lang.getTextAt(9), restoreSize, "arial.ttf");
		tv_restore.setTextColor(Color.rgb(234, 120, 21));
		tv_restore.setSingleLine();

	}

	/**
	 * Reads the extras from the launching intent; the activity expects them to be present.
	 */
	private void GetBundle() {
		getBundle = getIntent().getExtras();
		UserName = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}

	/**
	 * Forwards the user and date fields unchanged and marks "Targetset" as LastPage for the next
	 * activity.
	 */
	private void putBundle(Intent intent) {
		bundle = new Bundle();
		bundle.putString("LastPage", "Targetset");
		bundle.putString("UserName", UserName);
		bundle.putString("UserID", UserID);
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);
		intent.putExtras(bundle);
	}

	/**
	 * Resets all three targets to defaults on touch release: 10000 steps, BMR-based calories and
	 * 07:30. It writes only to the views; nothing is saved until the page is left or an edit is
	 * finished.
	 */
	private OnTouchListener touch_restore = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_restore
						.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				ll_restore.setBackgroundColor(Color.TRANSPARENT);
				SharedPreferences pref = getSharedPreferences("Personaldata",
						Context.MODE_PRIVATE);
				// Same BMR times 1.35 rule as showText, with the same "1423" fallback.
				var_cal = Float.parseFloat(pref.getString("BMR", "1423")) * 1.35f;
				// Keeps the value within the six-digit limit of the calorie field.
				if (var_cal > 999999f) {
					var_cal = 999999f;
				}
				NumberFormat nf = NumberFormat.getInstance();
				nf.setMaximumFractionDigits(2);

				// Writes to whichever widgets are visible: the text views (with unit labels)
				// outside edit mode, or the bare numbers into the edit fields during editing.
				if (flag_editable == false) {
					tv_step_value.setText(10000 + lang.getTextAt(5));
					tv_calorie_value.setText(String.valueOf((int) var_cal)
							+ lang.getTextAt(6));
					tv_sleep_value.setText("07:30");
				}
				if (flag_editable) {

					et_step_value.setText("10000");
					et_calorie_value.setText(String.valueOf((int) var_cal));
					et_sleep.setText("07:30");

				}

			}
			return true;
		}
	};

	/**
	 * Returns to Setuppage when the touch is released. Outside edit mode it first saves the shown
	 * values; during editing it asks for confirmation.
	 */
	private OnTouchListener touch_back = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_back.setBackgroundColor(Color.TRANSPARENT);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				if (flag_editable) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Targetset.this);
					builder.setMessage(lang.getTextAt(10));
					builder.setPositiveButton(lang.getTextAt(11),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming leaves without calling savePrefs, so the values
									// typed in the edit fields are discarded.
									Intent intent = new Intent();
									intent.setClass(Targetset.this,
											Setuppage.class);
									putBundle(intent);
									startActivityForResult(intent, 11);
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);
									finish();
								}
							});

					builder.setNegativeButton(lang.getTextAt(12),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// When the user clicks Cancel, close the
									// dialog box
									dialog.cancel();
								}
							});

					builder.show();

				} else {
					// Saves the text views before leaving so the shown values, including any
					// restored defaults, persist.
					savePrefs_Tv();
					Intent intent = new Intent();
					intent.setClass(Targetset.this, Setuppage.class);
					putBundle(intent);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				}
			}
			return true;
		}
	};

	/**
	 * On each touch release, toggles between viewing and editing. Entering edit mode copies the
	 * shown values into the edit widgets; leaving it saves the edit fields and moves on to
	 * Setuppage.
	 */
	private OnTouchListener touch_edit_done = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// Flipped first, so the branches below test the new mode: true means edit mode has
				// just begun, false means the user pressed done.
				flag_editable = !flag_editable;
				if (flag_editable) {

					InputMethodManager inputManager = (InputMethodManager) getBaseContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					tv_edit_done.setText(lang.getTextAt(1));

					ll_step_edit.setVisibility(View.VISIBLE);
					// Reduces the shown step text to its digits, so with a unit label attached
					// only the number is kept for editing and as the fallback.
					past_step = tv_step_value.getText().toString();
					past_step = past_step.replaceAll("[^\\d]", "");
					tv_step_value.setVisibility(View.GONE);
					et_step_value.setVisibility(View.VISIBLE);
					et_step_value.setEnabled(true);
					Engine.CalcTextSize_2.SetTextSizeCreated(et_step_value,
							past_step, 0, "arial.ttf", 1);

					et_step_value.requestFocus();
					inputManager.showSoftInput(et_step_value, 0);

					ll_calorie_edit.setVisibility(View.VISIBLE);
					past_calorie = tv_calorie_value.getText().toString();
					// Same digit, '+' and '.' filter that showText uses for the stored calorie.
					past_calorie = past_calorie.replaceAll("[^\\d+\\.\\d]", "");
					tv_calorie_value.setVisibility(View.GONE);
					et_calorie_value.setVisibility(View.VISIBLE);
					et_calorie_value.setEnabled(true);
					Engine.CalcTextSize_2.SetTextSizeCreated(
							et_calorie_value, past_calorie, 0, "arial.ttf", 1);

					ll_sleep_edit.setVisibility(View.VISIBLE);
					// Attached here rather than in setOnListener, so the time picker opens only
					// once editing has begun.
					et_sleep.setOnTouchListener(editTouchSleep);
					past_sleep = tv_sleep_value.getText().toString();
					et_sleep.setText(past_sleep);
					tv_sleep_value.setVisibility(View.GONE);

				}

				// 結束編輯
				if (flag_editable == false) {
					// Empty fields fall back to the values shown before editing
					if (et_step_value.getText().toString().equals("")) {
						et_step_value.setText(past_step);
					}
					if (et_calorie_value.getText().toString().equals("")) {
						et_calorie_value.setText(past_calorie);
					}

					// savePrefs also starts Setuppage and finishes this activity, so finishing an
					// edit always leaves this page.
					savePrefs();
				}

			}
			return true;

		}

	};

	/**
	 * Same flow as touch_back but goes to Homepage. Cancelling the dialog also restores the tab's
	 * normal background, which the down event had changed.
	 */
	private OnTouchListener touch_homepage = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_homepage
						.setBackgroundResource(R.drawable.homepage_bottom_index_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (flag_editable) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Targetset.this);
					builder.setMessage(lang.getTextAt(10));
					builder.setPositiveButton(lang.getTextAt(11),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(Targetset.this,
											Homepage.class);
									putBundle(intent);
									startActivityForResult(intent, 11);
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);
									finish();
								}
							});

					builder.setNegativeButton(lang.getTextAt(12),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// When the user clicks Cancel, close the
									// dialog box
									ll_homepage
											.setBackgroundResource(R.drawable.homepage_bottom_index_up);
									dialog.cancel();
								}
							});

					builder.show();
				} else {

					savePrefs_Tv();

					Intent intent = new Intent();
					intent.setClass(Targetset.this, Homepage.class);
					putBundle(intent);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				}
			}
			return true;
		}
	};

	/**
	 * Same flow as touch_back, with tab-style pressed and released backgrounds; cancelling
	 * restores the released background.
	 */
	private OnTouchListener touch_setuppage = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_setuppage
						.setBackgroundResource(R.drawable.homepage_bottom_set_down);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				if (flag_editable) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Targetset.this);
					builder.setMessage(lang.getTextAt(10));
					builder.setPositiveButton(lang.getTextAt(11),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClass(Targetset.this,
											Setuppage.class);
									putBundle(intent);
									startActivityForResult(intent, 11);
									overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);
									finish();
								}
							});

					builder.setNegativeButton(lang.getTextAt(12),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// When the user clicks Cancel, close the
									// dialog box
									ll_setuppage
											.setBackgroundResource(R.drawable.homepage_bottom_set_up);

									dialog.cancel();
								}
							});

					builder.show();
				} else {
					savePrefs_Tv();
					Intent intent = new Intent();
					intent.setClass(Targetset.this, Setuppage.class);
					putBundle(intent);
					startActivityForResult(intent, 11);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
					finish();
				}
			}
			return true;
		}

	};

	/**
	 * Opens a time picker seeded from the current sleep text when the field is pressed, so the
	 * value is chosen from the picker.
	 */
	private OnTouchListener editTouchSleep = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// Splits the text at the first colon; for example, "07:30" gives hour 7 and minute
				// 30. The text must contain a colon and numbers on both sides.
				int hourOfDay = Integer.valueOf(et_sleep.getText().toString()
						.substring(0,
								et_sleep.getText().toString().indexOf(":")));
				int minute = Integer.valueOf(et_sleep.getText().toString()
						.substring(
								et_sleep.getText().toString().indexOf(":") + 1,
								et_sleep.getText().toString().length()));

				// The final true selects 24-hour mode, which matches the zero-padded "HH:MM" text
				// written back.
				TimePickerDialog tp = new TimePickerDialog(Targetset.this,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {

								String var_hour = String.valueOf(hourOfDay);
								String var_minu = String.valueOf(minute);

								// 當時間只有個位數時，補0 顯示
								if (var_hour.length() < 2) {
									var_hour = "0" + var_hour;
								}

								if (var_minu.length() < 2) {
									var_minu = "0" + var_minu;
								}

								// For example, hour 7 and minute 5 are written as "07:05", which
								// the parser above accepts the next time.
								et_sleep.setText(var_hour + ":" + var_minu);
							}
						}, hourOfDay, minute, true);

				tp.show();
			}
			return true;
		}
	};

	// Saves the edited values and returns to Setuppage
	private void savePrefs() {
		// Stores the edit-field text exactly as entered, so steps and calories are saved as bare
		// digits, then moves on to Setuppage like the other exits.
		SharedPreferences settings = getSharedPreferences(PREF,
				Context.MODE_PRIVATE);
		settings.edit().putString(PREF_STEPS, et_step_value.getText().toString())
				.putString(PREF_CALORIE, et_calorie_value.getText().toString())
				.putString(PREF_SLEEP, et_sleep.getText().toString()).commit();

		Intent intent = new Intent();
		intent.setClass(Targetset.this, Setuppage.class);
		putBundle(intent);
		startActivityForResult(intent, 11);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	// Saves the values shown in the text views
	private void savePrefs_Tv() {
		// Stores the text-view text, which includes unit labels; this is why showText strips
		// non-digits when it reads the values back.
		SharedPreferences settings = getSharedPreferences(PREF,
				Context.MODE_PRIVATE);
		settings.edit().putString(PREF_STEPS, tv_step_value.getText().toString())
				.putString(PREF_CALORIE, tv_calorie_value.getText().toString())
				.putString(PREF_SLEEP, tv_sleep_value.getText().toString()).commit();

	}

	/**
	 * Called when the activity has detected the user's press of the back key.
	 */
	@Override
	public void onBackPressed() {
		// Matches touch_back: outside edit mode it saves the shown values and goes to Setuppage;
		// during editing it asks first, and confirming discards the edits.
		if (flag_editable) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(lang.getTextAt(10));
			builder.setPositiveButton(lang.getTextAt(11),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(Targetset.this, Setuppage.class);
							putBundle(intent);
							startActivityForResult(intent, 11);
							overridePendingTransition(R.anim.push_right_in,
									R.anim.push_right_out);
							finish();
						}
					});

			builder.setNegativeButton(lang.getTextAt(12),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// When the user clicks Cancel, close the
							// dialog box
							dialog.cancel();
						}
					});

			builder.show();
		} else {
			savePrefs_Tv();
			Intent intent = new Intent();
			intent.setClass(Targetset.this, Setuppage.class);
			putBundle(intent);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			finish();
		}
	}

	public void hide(View v) {
		// Hide Keyboard
		hideSoftKeyboard();
	}

	/**
	 * Hides the keyboard using the window token of the decor view, so it does not matter which
	 * field had focus.
	 */
	private void hideSoftKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getBaseContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (null != inputManager) {
			inputManager.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		if (homePressReceiver != null) {
			unregisterReceiver(homePressReceiver);
		}
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	// Finishes the activity when the Home key is pressed
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		// Extra key and value that the system sets on the close broadcast when the Home key closes
		// system dialogs.
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The same broadcast is sent for other reasons, so only the "homekey" reason finishes
			// the page.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null
						&& reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
					// Finishes without saving, so edits in progress are dropped on a Home press.
					Targetset.this.finish();
				}
			}
		}
	};
}
