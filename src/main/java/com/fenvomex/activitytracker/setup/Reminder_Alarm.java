/*
 * Screen for one alarm reminder: an on/off switch, an alarm time and a summary of the chosen
 * weekdays. init loads these from SharedPreferences, taking the "_Old" draft store when its save
 * flag is set and the main store otherwise. The switch and the edit mode move together: edit()
 * puts a code-built EditText in place of the time label, and touching that field opens a 24-hour
 * TimePickerDialog whose listener writes the picked time back as HH:MM. The save button checks the
 * time with judgeFormat, writes the switch and time to the draft store and moves on to the device
 * scan screen; the weekday row writes the same draft and opens the weekday picker. Each navigation
 * forwards the user and date extras the page was started with. The back, home and setup exits ask
 * for confirmation after any edit and clear the draft flag when confirmed.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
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

public class Reminder_Alarm extends Activity
{
    private final String TAG = Reminder_Alarm.class.getSimpleName();
    /**
     * Created in init and used only to size and style the labels.
     */
    private MultiSizeEngine Engine;
    private Language lang;

    private LinearLayout ll_back, ll_edit, ll_homepage_bm, ll_setuppage_bm;
    private LinearLayout ll_alarm_switch, ll_switch;
    private LinearLayout ll_reminder_alarm_time_set, ll_reminder_alarm_time_week, ll_reminder_alarm_arrow;
    private TextView tv_edit, tv_reminder_alarm, tv_reminder_alarm_time;
    private TextView tv_reminder_alarm_time_set, tv_reminder_alarm_time_week, tv_reminder_alarm_time_week_show;
    private EditText ed_reminder_alarm_time_set;

    /**
     * Extras of the starting intent; every navigation copies UserName, UserID, Year, Month, Day
     * and Week from it, so the page must be started with these extras present.
     */
    private Bundle getBundle;

    /**
     * True while the EditText is shown in place of the time label; edit() flips it, and it decides
     * which of the two views saveSharedPreferences and the save button read the time from.
     */
    private boolean flag_editable = false;
    /**
     * flag_switch mirrors the on/off switch; flag_setTextSize turns true once timeSetTextSize has
     * sized the time label, and afterwards makes edit() read the time from the label;
     * flag_editBefore turns true on every entry to edit mode and nothing in this class clears it,
     * so from then on the back, home and setup exits ask first.
     */
    private boolean flag_switch, flag_setTextSize, flag_editBefore;
    /**
     * Working copy of the time as text, e.g. "07:00"; it is refreshed from whichever view is
     * showing before it is saved, shown or parsed.
     */
    private String str_time;

    /**
     * Still false during onCreate, so the edit() call made by alarmSwitch does not pop up the time
     * picker; the first press on the switch sets it and nothing resets it.
     */
    private boolean flag_show;

    /**
     * Name of the main store; the same name plus "_Old" names a second store for drafts, whose
     * "Reminder_Alarm_Save_Old" flag decides in init which store is read. This class only ever
     * writes that flag as false.
     */
    private final String PREF = "Reminder_Alarm";
    private final String PREF_SWITCH = "Reminder_Alarm_Switch";
    private final String PREF_TIME = "Reminder_Alarm_Time";
    /**
     * Weekday keys with Sunday first; position i is shown with language text i + 6, so this order
     * has to match the day texts.
     */
    private final String PREF_WEEK[] =
            { "Reminder_Alarm_Sun", "Reminder_Alarm_Mon", "Reminder_Alarm_Tue", "Reminder_Alarm_Wen",
              "Reminder_Alarm_Thu", "Reminder_Alarm_Fri", "Reminder_Alarm_Sat" };

    /**
     * A single space means no day is chosen; init appends day texts after it, so a non-empty
     * summary starts with that space.
     */
    private String str_week = " ";

    /**
     * The same object is passed for the EditText and the blank filler added in findViewByIds, so
     * both get a zero base width and the same weight of 1.5.
     */
    private LayoutParams para_edit = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.5f);

    /**
     * Kept in a field so timeSetListener can retitle the dialog that is open; each open builds a
     * new dialog.
     */
    private TimePickerDialog setTimeDialog;

    /**
     * Back button: a press clears its background and a release restores it, then returns to
     * Reminder_Setuppage. After an edit a dialog asks first; yes leaves, no only closes the dialog
     * and stays.
     */
    private View.OnTouchListener touch_back = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                ll_back.setBackgroundColor(Color.TRANSPARENT);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                ll_back.setBackgroundResource(R.drawable.setuppage_back_up);

                if (flag_editBefore) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Alarm.this);

                    // Texts 15, 16 and 17 are the message, yes label and no label of this leave
                    // prompt, and every exit that asks uses the same three.
                    builder.setMessage(lang.getTextAt(15));
                    builder.setPositiveButton(lang.getTextAt(16), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Clearing the flag makes the next visit read the main store instead
                            // of the draft; commit writes it before the page finishes.
                            SharedPreferences settings = getSharedPreferences(PREF + "_Old", 0);
                            settings.edit().putBoolean(PREF + "_Save_" + "Old", false).commit();

                            Intent intent = new Intent();
                            intent.setClass(Reminder_Alarm.this, Reminder_Setuppage.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("LastPage", "Setuppage");
                            bundle.putString("UserName", getBundle.getString("UserName"));
                            bundle.putString("UserID", getBundle.getString("UserID"));

                            bundle.putInt("Year", getBundle.getInt("Year"));
                            bundle.putInt("Month", getBundle.getInt("Month"));
                            bundle.putInt("Day", getBundle.getInt("Day"));
                            bundle.putInt("Week", getBundle.getInt("Week"));

                            intent.putExtras(bundle);

                            // Request code 11 is used by every navigation here; finish() right
                            // after removes this page, so the new screen replaces it rather than
                            // stacking on top.
                            startActivityForResult(intent, 11);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                        }
                    });

                    builder.setNegativeButton(lang.getTextAt(17), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });

                    builder.show();

                } else {

                    // With no edit there is nothing to discard, so it leaves at once and the draft
                    // flag stays as it was.
                    Intent intent = new Intent();
                    intent.setClass(Reminder_Alarm.this, Reminder_Setuppage.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("LastPage", "Setuppage");
                    bundle.putString("UserName", getBundle.getString("UserName"));
                    bundle.putString("UserID", getBundle.getString("UserID"));

                    bundle.putInt("Year", getBundle.getInt("Year"));
                    bundle.putInt("Month", getBundle.getInt("Month"));
                    bundle.putInt("Day", getBundle.getInt("Day"));
                    bundle.putInt("Week", getBundle.getInt("Week"));

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                }
            }

            // Consuming the DOWN event is what keeps the matching UP coming to this listener.
            return true;
        }
    };

    private View.OnTouchListener touch_edit = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only the release acts; presses are consumed with no effect.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                // Checks the time now showing: the field while editing, the label otherwise.
                str_time = (flag_editable ? ed_reminder_alarm_time_set : tv_reminder_alarm_time_set).getText().toString();
                // For example "7:05" passes, while "24:00" or "12:" leads to the error dialog
                // below.
                boolean flag_judge = judgeFormat(str_time);

                // Valid time: a confirm dialog; yes stores the draft and opens
                // Reminder_DeviceScan, no stays on the page.
                if (flag_judge) {

                    Builder builder = new Builder(Reminder_Alarm.this);

                    builder.setTitle(lang.getTextAt(18));
                    builder.setPositiveButton(lang.getTextAt(16), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Switch and time go into the "_Old" store before the page finishes;
                            // the draft flag and weekdays are not touched here.
                            saveSharedPreferences();

                            Intent intent = new Intent();
                            intent.setClass(Reminder_Alarm.this, Reminder_DeviceScan.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("LastPage", "Setuppage");
                            // Unlike the other exits, this intent also carries Command "Alarm",
                            // and no confirmation clears the draft flag.
                            bundle.putString("Command", "Alarm");
                            bundle.putString("UserName", getBundle.getString("UserName"));
                            bundle.putString("UserID", getBundle.getString("UserID"));

                            bundle.putInt("Year", getBundle.getInt("Year"));
                            bundle.putInt("Month", getBundle.getInt("Month"));
                            bundle.putInt("Day", getBundle.getInt("Day"));
                            bundle.putInt("Week", getBundle.getInt("Week"));

                            intent.putExtras(bundle);

                            startActivityForResult(intent, 11);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish();
                        }
                    });

                    builder.setNegativeButton(lang.getTextAt(17), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });

                    builder.show();

                } else {

                    // Invalid time: an error dialog with a centred white title built by hand,
                    // which closes when the user touches outside it.
                    Builder builder = new Builder(Reminder_Alarm.this);
                    TextView tv_title = new TextView(Reminder_Alarm.this);

                    tv_title.setText(lang.getTextAt(19));
                    tv_title.setGravity(Gravity.CENTER);
                    tv_title.setTextSize(20);
                    tv_title.setTextColor(Color.WHITE);

                    builder.setCustomTitle(tv_title);
                    builder.setMessage(lang.getTextAt(20));

                    final Dialog dialog = builder.create();
                    dialog.show();

                    dialog.setCanceledOnTouchOutside(true);
                }
            }

            return true;
        }
    };

    /**
     * Tapping the time field in edit mode reopens the picker, preset to the field's time. The text
     * is split at the colon, so "07:30" gives hour 7 and minute 30.
     */
    private View.OnTouchListener editTouch = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // The dialog opens only if the field actually takes focus.
                if (ed_reminder_alarm_time_set.requestFocus()) {

                    int hour = Integer.valueOf(ed_reminder_alarm_time_set.getText().toString()
                            .substring(0, ed_reminder_alarm_time_set.getText().toString().indexOf(":")));
                    int minute = Integer.valueOf(ed_reminder_alarm_time_set.getText().toString()
                            .substring(ed_reminder_alarm_time_set.getText().toString().indexOf(":") + 1,
                                    ed_reminder_alarm_time_set.getText().toString().length()));

                    // The last argument selects the 24-hour view.
                    setTimeDialog = new TimePickerDialog(Reminder_Alarm.this, timeSetListener, hour, minute, true);
                    setTimeDialog.show();
                }
            }

            return true;
        }
    };

    /**
     * DOWN arms flag_show, so that the edit mode entered on release opens the picker. UP toggles
     * the switch and its image and calls edit(). Because both start in step in alarmSwitch and
     * each press flips both, switch on always means edit mode and switch off means the plain
     * label.
     */
    private View.OnTouchListener touch_switch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                flag_show = true;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                flag_switch = !flag_switch;

                if (flag_switch) {

                    ll_alarm_switch.setBackgroundResource(R.drawable.reminder_switch_on);

                    edit();

                } else {

                    ll_alarm_switch.setBackgroundResource(R.drawable.reminder_switch_off);

                    edit();
                }
            }

            return true;
        }
    };

    /**
     * Weekday row: while pressed it shows the pressed background and arrow; on release it stores
     * the draft and opens Reminder_Alarm_Week. edit() disables the row outside edit mode, and a
     * disabled view does not pass touches to its OnTouchListener, so this runs only while the
     * switch is on.
     */
    private View.OnTouchListener touch_week = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                ll_reminder_alarm_time_week.setBackgroundResource(R.drawable.setuppage_touch_down);
                ll_reminder_alarm_arrow.setBackgroundResource(R.drawable.reminder_arrow_down);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                ll_reminder_alarm_time_week.setBackgroundColor(Color.TRANSPARENT);
                ll_reminder_alarm_arrow.setBackgroundResource(R.drawable.reminder_arrow_up);

                // The switch and time are written to the draft store before this page finishes, so
                // they are not dropped when it leaves.
                saveSharedPreferences();

                Intent intent = new Intent();

                intent.setClass(Reminder_Alarm.this, Reminder_Alarm_Week.class);

                Bundle bundle = new Bundle();
                bundle.putString("LastPage", "Setuppage");
                bundle.putString("UserName", getBundle.getString("UserName"));
                bundle.putString("UserID", getBundle.getString("UserID"));

                bundle.putInt("Year", getBundle.getInt("Year"));
                bundle.putInt("Month", getBundle.getInt("Month"));
                bundle.putInt("Day", getBundle.getInt("Day"));
                bundle.putInt("Week", getBundle.getInt("Week"));

                intent.putExtras(bundle);

                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }

            return true;
        }
    };

    /**
     * Home shortcut: the same confirm-then-leave pattern as the back button, but it targets
     * Homepage, and cancelling restores the bottom icon that DOWN changed.
     */
    private View.OnTouchListener touch_homepage = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                if (flag_editBefore) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Alarm.this);

                    builder.setMessage(lang.getTextAt(15));
                    builder.setPositiveButton(lang.getTextAt(16), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            SharedPreferences settings = getSharedPreferences(PREF + "_Old", 0);
                            settings.edit().putBoolean(PREF + "_Save_" + "Old", false).commit();

                            Intent intent = new Intent();
                            intent.setClass(Reminder_Alarm.this, Homepage.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("LastPage", "Setuppage");
                            bundle.putString("UserName", getBundle.getString("UserName"));
                            bundle.putString("UserID", getBundle.getString("UserID"));

                            bundle.putInt("Year", getBundle.getInt("Year"));
                            bundle.putInt("Month", getBundle.getInt("Month"));
                            bundle.putInt("Day", getBundle.getInt("Day"));
                            bundle.putInt("Week", getBundle.getInt("Week"));

                            intent.putExtras(bundle);

                            startActivityForResult(intent, 11);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                        }
                    });

                    builder.setNegativeButton(lang.getTextAt(17), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_up);

                            dialog.cancel();
                        }
                    });

                    builder.show();

                } else {

                    Intent intent = new Intent();
                    intent.setClass(Reminder_Alarm.this, Homepage.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("LastPage", "Setuppage");
                    bundle.putString("UserName", getBundle.getString("UserName"));
                    bundle.putString("UserID", getBundle.getString("UserID"));

                    bundle.putInt("Year", getBundle.getInt("Year"));
                    bundle.putInt("Month", getBundle.getInt("Month"));
                    bundle.putInt("Day", getBundle.getInt("Day"));
                    bundle.putInt("Week", getBundle.getInt("Week"));

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 11);
                    // Without a prior edit the transition slides left, unlike the confirmed path
                    // above, which slides right.
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();

                }
            }

            return true;
        }
    };

    /**
     * Setup shortcut: the same pattern again, targeting Setuppage; cancelling restores the pressed
     * icon.
     */
    private View.OnTouchListener touch_setup = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);

            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                if (flag_editBefore) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Reminder_Alarm.this);
                    builder.setMessage(lang.getTextAt(15));

                    builder.setPositiveButton(lang.getTextAt(16), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            SharedPreferences settings = getSharedPreferences(PREF + "_Old", 0);
                            settings.edit().putBoolean(PREF + "_Save_" + "Old", false).commit();

                            Intent intent = new Intent();
                            intent.setClass(Reminder_Alarm.this, Setuppage.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("LastPage", "Setuppage");
                            bundle.putString("UserName", getBundle.getString("UserName"));
                            bundle.putString("UserID", getBundle.getString("UserID"));

                            bundle.putInt("Year", getBundle.getInt("Year"));
                            bundle.putInt("Month", getBundle.getInt("Month"));
                            bundle.putInt("Day", getBundle.getInt("Day"));
                            bundle.putInt("Week", getBundle.getInt("Week"));

                            intent.putExtras(bundle);

                            startActivityForResult(intent, 11);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            finish();
                        }
                    });

                    builder.setNegativeButton(lang.getTextAt(17), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_up);
                            dialog.cancel();
                        }
                    });

                    builder.show();

                } else {

                    Intent intent = new Intent();
                    intent.setClass(Reminder_Alarm.this, Setuppage.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("LastPage", "Setuppage");
                    bundle.putString("UserName", getBundle.getString("UserName"));
                    bundle.putString("UserID", getBundle.getString("UserID"));

                    bundle.putInt("Year", getBundle.getInt("Year"));
                    bundle.putInt("Month", getBundle.getInt("Month"));
                    bundle.putInt("Day", getBundle.getInt("Day"));
                    bundle.putInt("Week", getBundle.getInt("Week"));

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
            }

            return true;
        }
    };

    /**
     * Writes the picked time to the dialog title and the EditText; str_time is left as it is until
     * the next read from that field.
     */
    private OnTimeSetListener timeSetListener = new OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            String strHour = String.valueOf(hourOfDay);
            String strMinute = String.valueOf(minute);

            // Pads each part to two digits, so hour 7 and minute 5 give "07:05".
            if (strHour.length() < 2) {
                strHour = "0" + strHour;
            }

            if (strMinute.length() < 2) {
                strMinute = "0" + strMinute;
            }

            setTimeDialog.setTitle(strHour + ":" + strMinute);
            ed_reminder_alarm_time_set.setText(strHour + ":" + strMinute);
        }
    };


    /**
     * requestWindowFeature has to come before setContentView. init must run before findViewByIds,
     * which fills the EditText from str_time, and before changeLanguage, which shows str_week.
     * alarmSwitch comes last because it needs both the views and flag_switch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.reminder_alarm);

        init();
        findViewByIds();
        changeLanguage();
        setOnTouchListener();
        alarmSwitch();

    }

    /**
     * Loads the switch, the time (default "07:00") and the weekday summary, and also gets the
     * language texts and the intent extras.
     */
    private void init() {

        Engine = new MultiSizeEngine(this);
        lang = new Language(CommonData.LANG, TAG);

        // Registered here and unregistered in onDestroy.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homePressReceiver, homeFilter);
        getBundle = this.getIntent().getExtras();

        String[] PREF_WEEKOLD = new String[]{
                PREF + "_Sun" + "_Old", PREF + "_Mon" + "_Old", PREF + "_Tue" + "_Old", PREF + "_Wen" + "_Old",
                PREF + "_Thu" + "_Old", PREF + "_Fri", PREF + "_Sat" + "_Old"
        };
        // Unsaved edits from an earlier visit take precedence over the stored alarm
        SharedPreferences settings = getSharedPreferences(PREF + "_Old", 0);
        if (settings.getBoolean(PREF + "_Save_" + "Old", false)) {
            flag_switch = settings.getBoolean(PREF_SWITCH + "_Old", false);
            str_time = settings.getString(PREF_TIME + "_Old", "07:00");

            // Builds the summary from each checked day: with Monday and Wednesday checked, " "
            // becomes " " + text 7 + "/" + text 9 + "/", and the trailing slash is cut below.
            for (int i = 0; i < PREF_WEEKOLD.length; i++) {
                if (settings.getBoolean(PREF_WEEKOLD[i], false)) {
                    str_week += (lang.getTextAt(i + 6) + "/");
                }
            }

            // Skipped when no day is checked, so the lone space survives for the display.
            if (!str_week.equals(" ")) {
                str_week = str_week.substring(0, str_week.length() - 1);
            }

        } else {
            // Main store, read when no draft is flagged; the defaults are the same as in the draft
            // branch.
            settings = getSharedPreferences(PREF, 0);
            flag_switch = settings.getBoolean(PREF_SWITCH, false);
            str_time = settings.getString(PREF_TIME, "07:00");

            for (int i = 0; i < PREF_WEEK.length; i++) {
                if (settings.getBoolean(PREF_WEEK[i], false)) {
                    str_week += (lang.getTextAt(i + 6) + "/");
                }
            }

            if (!str_week.equals(" ")) {
                str_week = str_week.substring(0, str_week.length() - 1);
            }
        }
    }

    /**
     * Besides looking up the layout views, this creates the time EditText in code: hidden,
     * single-line and pre-filled with str_time. A blank layout with the same params is added after
     * it.
     */
    private void findViewByIds() {

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage);
        ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage);
        ll_switch = (LinearLayout) findViewById(R.id.ll_switch);
        ll_alarm_switch = (LinearLayout) findViewById(R.id.ll_alarm_switch);
        ll_reminder_alarm_time_set = (LinearLayout) findViewById(R.id.ll_reminder_alarm_time_set);
        ll_reminder_alarm_time_week = (LinearLayout) findViewById(R.id.ll_reminder_alarm_time_week);
        ll_reminder_alarm_arrow = (LinearLayout) findViewById(R.id.ll_reminder_alarm_arrow);

        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_reminder_alarm = (TextView) findViewById(R.id.tv_reminder_alarm);
        tv_reminder_alarm_time = (TextView) findViewById(R.id.tv_reminder_alarm_time);
        tv_reminder_alarm_time_set = (TextView) findViewById(R.id.tv_reminder_alarm_time_set);
        tv_reminder_alarm_time_week = (TextView) findViewById(R.id.tv_reminder_alarm_time_week);
        tv_reminder_alarm_time_week_show = (TextView) findViewById(R.id.tv_reminder_alarm_time_week_show);

        ed_reminder_alarm_time_set = new EditText(this);
        ed_reminder_alarm_time_set.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        ed_reminder_alarm_time_set.setTextColor(Color.rgb(0x58, 0x5C, 0x5F));
        ed_reminder_alarm_time_set.setText(str_time);
        ed_reminder_alarm_time_set.setVisibility(View.GONE);
        ed_reminder_alarm_time_set.setSingleLine(true);

        ll_reminder_alarm_time_set.addView(ed_reminder_alarm_time_set, para_edit);

        LinearLayout ll_blank = new LinearLayout(this);
        ll_reminder_alarm_time_set.addView(ll_blank, para_edit);
    }

    /**
     * Each supported language code gets four size offsets, in the order edit button, title, time
     * label, weekday summary; zhTW and zhCN share one set, and es and pt use the same values. A
     * code not listed never calls setTextSize.
     */
    private void changeLanguage() {

        if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")) {

            setTextSize(0, -5, -3, 0);

        } else if (CommonData.LANG.equals("ENU")) {

            setTextSize(-3, 0, -15, 0);

        } else if (CommonData.LANG.equals("jaJP")) {

            setTextSize(-3, 0, -7, 0);

        } else if (CommonData.LANG.equals("fr")) {

            setTextSize(-3, 3, -7, 0);

        } else if (CommonData.LANG.equals("it")) {

            setTextSize(0, 3, -10, -12);

        } else if (CommonData.LANG.equals("es")) {

            setTextSize(-5, 3, -10, -5);

        } else if (CommonData.LANG.equals("pt")) {

            setTextSize(-5, 3, -10, -5);

        } else if (CommonData.LANG.equals("nl")) {

            setTextSize(-5, -1, -15, 0);

        } else if (CommonData.LANG.equals("koKR")) {

            setTextSize(-5, -1, -15, -10);

        } else if (CommonData.LANG.equals("de")) {

            setTextSize(-5, 2, -15, 1);

        } else if (CommonData.LANG.equals("ruRU")) {

            setTextSize(-5, 3, -5, 0);

        } else if (CommonData.LANG.equals("hu")) {

            setTextSize(0, 3, 0, 2);

        } else if (CommonData.LANG.equals("ro")) {

            setTextSize(0, 0, -10, 0);

        } else if (CommonData.LANG.equals("pl")) {

            setTextSize(0, -4, -14, 0);

        } else if (CommonData.LANG.equals("uk")) {

            setTextSize(0, 0, -10, 0);
        }
    }

    /**
     * Sizes and colours the fixed labels through MultiSizeEngine, passing each view its language
     * text and its offset. The weekday summary is text 13 followed by str_week, so init must have
     * run first.
     */
    private void setTextSize(int editTextSize, int titleTextSize, int timeTextSize, int weekTextSize) {

        Engine.CalcTextSize_2.SetTextSize(tv_edit, lang.getTextAt(1), lang.getTextAt(1), editTextSize, "arial.ttf");
        tv_edit.setTextColor(Color.WHITE);


        Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm, lang.getTextAt(2), lang.getTextAt(2),
                                          titleTextSize, "arial.ttf", 1);
        tv_reminder_alarm.setTextColor(Color.rgb(0x58, 0x5C, 0x5F));


        Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_time, lang.getTextAt(3), lang.getTextAt(3),
                                          timeTextSize, "arial.ttf");
        tv_reminder_alarm_time.setTextColor(Color.rgb(0x58, 0x5C, 0x5F));


        // This call takes no offset, unlike the others; the label is then kept to one line.
        Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_time_week, lang.getTextAt(5), "arial.ttf",
                                          1);
        tv_reminder_alarm_time_week.setTextColor(Color.rgb(0x58, 0x5C, 0x5F));
        tv_reminder_alarm_time_week.setSingleLine();


        Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_time_week_show, lang.getTextAt(14),
                                          (lang.getTextAt(13) + str_week), weekTextSize, "arial.ttf");
        tv_reminder_alarm_time_week_show.setTextColor(Color.rgb(0x58, 0x5C, 0x5F));

    }

    /**
     * Sizes the time label from str_time with a fixed offset of -15, so str_time must hold the
     * time to show when it runs. alarmSwitch and edit() set flag_setTextSize true around each
     * call, so it runs at most once per page.
     */
    private void timeSetTextSize() {

        Engine.CalcTextSize_2.SetTextSize(tv_reminder_alarm_time_set, lang.getTextAt(4), str_time, -15, "arial.ttf");
        tv_reminder_alarm_time_set.setTextColor(Color.rgb(0x58, 0x5C, 0x5F));
    }

    /**
     * The EditText gets its listener in edit(), since it is visible only in edit mode.
     */
    private void setOnTouchListener() {

        ll_back.setOnTouchListener(touch_back);
        ll_edit.setOnTouchListener(touch_edit);
        ll_switch.setOnTouchListener(touch_switch);
        ll_reminder_alarm_time_week.setOnTouchListener(touch_week);
        ll_homepage_bm.setOnTouchListener(touch_homepage);
        ll_setuppage_bm.setOnTouchListener(touch_setup);
    }

    /**
     * Puts the page into the mode that matches the loaded switch. On: edit() flips flag_editable
     * from false to true and shows the EditText, with no picker because flag_show is still false;
     * this entry also sets flag_editBefore, so a page opened with the switch on asks before
     * leaving. Off: the label is sized first, then flag_editable is set true so that edit() flips
     * it back to false and shows the label holding str_time.
     */
    private void alarmSwitch() {

        if (flag_switch) {

            ll_alarm_switch.setBackgroundResource(R.drawable.reminder_switch_on);

            edit();

        } else {

            ll_alarm_switch.setBackgroundResource(R.drawable.reminder_switch_off);

            flag_setTextSize = true;
            if(flag_setTextSize) {

                timeSetTextSize();
            }
            flag_editable = true;  edit();
        }
    }

    /**
     * Takes the time from whichever view is showing and commits the switch and time to the draft
     * store synchronously; weekdays and the draft flag are not written here.
     */
    private void saveSharedPreferences() {

        if (flag_editable) {

            str_time = ed_reminder_alarm_time_set.getText().toString();

        } else {

            str_time = tv_reminder_alarm_time_set.getText().toString();
        }

        SharedPreferences settings = getSharedPreferences(PREF + "_Old", 0);
        settings.edit().putBoolean(PREF_SWITCH + "_Old", flag_switch).putString(PREF_TIME + "_Old", str_time).commit();

    }

    /**
     * Toggles between edit mode and label mode and enables the weekday row to match. Each entry
     * into edit mode sets flag_editBefore.
     */
    private void edit() {

        flag_editable = !flag_editable;

        if (flag_editable) {

            flag_editBefore = true;

            tv_edit.setText(lang.getTextAt(1));

            // Until the label has been sized this class has never set it, so the EditText,
            // pre-filled in findViewByIds, holds the current time.
            if (flag_setTextSize) {

                str_time = tv_reminder_alarm_time_set.getText().toString();

            } else {

                str_time = ed_reminder_alarm_time_set.getText().toString();
            }

            ed_reminder_alarm_time_set.setVisibility(View.VISIBLE);
            tv_reminder_alarm_time_set.setVisibility(View.GONE);

            ed_reminder_alarm_time_set.setText(str_time);

            ed_reminder_alarm_time_set.setOnTouchListener(editTouch);

            // The picker opens only after the switch has been pressed and only if the field takes
            // focus; it uses the same hour:minute split as editTouch.
            if(ed_reminder_alarm_time_set.requestFocus()) {

                if (flag_show) {

                    int hour = Integer.valueOf(str_time.substring(0, str_time.indexOf(":")));
                    int minute = Integer.valueOf(str_time.substring(str_time.indexOf(":")+1, str_time.length()));

                    setTimeDialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
                    setTimeDialog.show();
                }
            }

        } else {

            // Leaving edit mode: the EditText holds the latest time, possibly one set from the
            // picker.
            str_time = ed_reminder_alarm_time_set.getText().toString();
            ed_reminder_alarm_time_set.setVisibility(View.GONE);
            tv_reminder_alarm_time_set.setVisibility(View.VISIBLE);

            // The first time the label appears it is sized through timeSetTextSize; after that it
            // only gets the new text.
            if (!flag_setTextSize) {

                timeSetTextSize();

                flag_setTextSize = true;

            } else {

                tv_reminder_alarm_time_set.setText(str_time);
            }

        }

        // The weekday row can be used only in edit mode.
        ll_reminder_alarm_time_week.setEnabled(flag_editable);
    }

    /**
     * True only for hour:minute with hour 0-23 and minute 0-59; leading zeros are optional. "7:05"
     * passes and "24:00" fails the range check. "ab:cd" fails to parse, and "12:" splits into one
     * part, so reading the second throws the caught index error. Text without a colon is never
     * split.
     */
    private boolean judgeFormat(String alarm) {

        boolean flag_judge = false;

        if (alarm.contains(":")) {
            try {
                String[] temp_alarm = alarm.split(":");

                int alarmHour = Integer.parseInt(temp_alarm[0]);
                int alarmMinute = Integer.parseInt(temp_alarm[1]);

                // The part count is checked only after parsing, so "12:30:00" parses 12 and 30 and
                // is then rejected here for having three parts.
                if (temp_alarm.length == 2) {
                    if (alarmHour >= 0 && alarmHour < 24) {
                        if (alarmMinute >= 0 && alarmMinute < 60) {

                            flag_judge = true;
                        }
                    }
                }
            } catch (NumberFormatException e) {
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
            }
        }

        return flag_judge;
    }

    /**
     * Ignores v and only hides the soft keyboard.
     */
    public void hide(View v)
    {
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard()
    {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the window token of the
        // decor view aims the hide at this page's window.
        InputMethodManager inputManager = (InputMethodManager)getBaseContext().getSystemService("input_method");
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }

    // Closes the page when the home key is pressed
    private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
        // Only a close-system-dialogs broadcast whose "reason" extra equals "homekey" finishes the
        // page; other reasons, or none, leave it open.
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {

                    finish();
                }
            }
        }
    };

    /**
     * Unregisters the receiver registered in init, so each registration is paired with one
     * removal.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homePressReceiver != null){
            unregisterReceiver(homePressReceiver);
        }
        // Only a request to the runtime; it does not guarantee that a collection runs.
        System.gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    /**
     * The system back key takes the same path as the on-screen back button: it goes to
     * Reminder_Setuppage and asks first after any edit. super is not called, so the default back
     * behaviour does not run.
     */
    @Override
    public void onBackPressed() {

        if (flag_editBefore) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(lang.getTextAt(15));

            builder.setPositiveButton(lang.getTextAt(16), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    SharedPreferences settings = getSharedPreferences(PREF + "_Old", 0);
                    settings.edit().putBoolean(PREF + "_Save_" + "Old", false).commit();

                    Intent intent = new Intent();
                    intent.setClass(Reminder_Alarm.this, Reminder_Setuppage.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("LastPage", "Setuppage");
                    bundle.putString("UserName", getBundle.getString("UserName"));
                    bundle.putString("UserID", getBundle.getString("UserID"));

                    bundle.putInt("Year", getBundle.getInt("Year"));
                    bundle.putInt("Month", getBundle.getInt("Month"));
                    bundle.putInt("Day", getBundle.getInt("Day"));
                    bundle.putInt("Week", getBundle.getInt("Week"));

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                }
            });

            builder.setNegativeButton(lang.getTextAt(17), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.cancel();
                }
            });

            builder.show();

        } else {

            Intent intent = new Intent();
            intent.setClass(Reminder_Alarm.this, Reminder_Setuppage.class);

            Bundle bundle = new Bundle();
            bundle.putString("LastPage", "Setuppage");
            bundle.putString("UserName", getBundle.getString("UserName"));
            bundle.putString("UserID", getBundle.getString("UserID"));

            bundle.putInt("Year", getBundle.getInt("Year"));
            bundle.putInt("Month", getBundle.getInt("Month"));
            bundle.putInt("Day", getBundle.getInt("Day"));
            bundle.putInt("Week", getBundle.getInt("Week"));

            intent.putExtras(bundle);

            startActivityForResult(intent, 11);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        }
    }
}
