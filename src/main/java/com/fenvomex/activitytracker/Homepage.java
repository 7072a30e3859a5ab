/*
 * Shows one selected day's totals for steps, calories, static time and sleep as four animated
 * circles, with date navigation, screen capture and links to detail and setup pages. onCreate runs
 * a fixed sequence: first-run defaults, then init (language, date, receiver, service, targets),
 * the user lookup that fills var_uid, view setup, and gainSQLDB, which fills var_SQLData for the
 * selected date. The run_drawData runnable reposts itself on hand_canvasDraw, drawing every circle
 * at frame var_count and stepping it by 10 up to 270. Arrow taps and the long-press date picker
 * change the date fields and call actionDrawCircle, which reloads the data and restarts the
 * animation. The sync and community buttons render the same frames into bitmaps in AsyncTasks,
 * merge them with the window image and write one JPEG, which then leads to device scanning or to a
 * share chooser.
 */
package com.fenvomex.activitytracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.dbcopy.AssetsDatabaseManager;
import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.blue.BackGroundService;
import com.fenvomex.activitytracker.blue.DeviceScanActivity;
import com.fenvomex.activitytracker.calorie.CalorieDay;
import com.fenvomex.activitytracker.canvas.PlotCanvas;
import com.fenvomex.activitytracker.canvas.ScreenShot;
import com.fenvomex.activitytracker.setup.Setuppage;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;
import com.fenvomex.activitytracker.sleep.SleepDay;
import com.fenvomex.activitytracker.statictime.StatictimeDay;
import com.fenvomex.activitytracker.step.StepDay;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that the DatePickerDialog opened by longClick_date reports the
 * picked date straight to onDateSet on this activity.
 */
public class Homepage extends Activity implements OnDateSetListener
{	
    //about surface template
    private SurfaceHolder sfh;
    /**
     * The four SurfaceViews are created in init, placed into their layout containers by
     * addDrawView and drawn on by run_drawData; only the step view's holder is ever fetched (in
     * onResume).
     */
    private SurfaceView sfv_step;
    private Canvas canv_step;
    private SurfaceView sfv_cal;
    private Canvas canv_cal;
    private SurfaceView sfv_static;
    private Canvas canv_static;
    private SurfaceView sfv_sleep;
    private Canvas canv_sleep;
    //parameter
    private final String TAG = Homepage.class.getSimpleName();
    /**
     * Animation frame counter shared by run_drawData and the lifecycle methods: it runs 0, 10, ...
     * 270, is reset to 0 to restart and is pushed to 280 in onPause, past the limit.
     */
    private int var_count = 0;
    /**
     * The selected date, set from intent extras or the current date in init and changed by the
     * arrows and the date picker; every query and label is built from these four fields.
     */
    public int var_day ;//today
    /**
     * Month is kept 1-based (1..12), so it is decremented wherever Calendar or DatePickerDialog
     * needs a 0-based month.
     */
    public int var_month ;//today
    public int var_year ;//today
    /**
     * Day of week as Calendar.DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6.
     */
    public int var_dayOFweek ;//today
    /**
     * Filled by gainUserSQLDB and used as the u_id filter in every gainSQLDB query; it stays empty
     * if the user lookup fails to parse.
     */
    private String var_uid = "";
    private String var_userName = "";
    /**
     * Slots follow the table order in gainSQLDB: 0 steps, 1 calories, 2 static time, 3 sleep.
     * run_drawData and both screenshot tasks pass each through Integer.parseInt, so gainSQLDB
     * finishes by turning null or "nodata" entries into "0".
     */
    private String [] var_SQLData = new String[4];
    //Toolkit
    private Shared_tool st;
    /**
     * Created once in init, so it holds the moment of creation and serves only as the fallback
     * date.
     */
    private GregorianCalendar calendar;//today
    /**
     * Built in init on the UI thread, so run_drawData, which it posts, runs on that thread too.
     */
    private Handler hand_canvasDraw;
    private PlotCanvas draw;
    /**
     * Sizes the title and date labels through its CalcTextSize_2 member in findViewByIdTVInit.
     */
    private MultiSizeEngine Engine;
    //language
    private Language lang;
    /**
     * A second Language table under the "Size_Test" key; its entries go to SetTextSize as sample
     * text alongside the real label text.
     */
    private Language langSize_test;
    //Dialog
    private ProgressDialog dialog;
    /**
     * Progress dialog of ScreenShotShareTask, dismissed in onPause and onPostExecute; it stays
     * null until a share has been started, hence the null check in onPause.
     */
    private ProgressDialog dialog_share;
    
    //object widgets
    private LinearLayout ll_stepButton;
    private LinearLayout ll_stepCanvas;
    private LinearLayout ll_calButton;
    private LinearLayout ll_calCanvas;
    private LinearLayout ll_staticButton;
    private LinearLayout ll_staticCanvas;
    private LinearLayout ll_sleepButton;
    private LinearLayout ll_sleepCanvas;
    private LinearLayout ll_dataSnyc;
    private LinearLayout ll_sync_bn;
    private LinearLayout ll_arrowLeft;
    private LinearLayout ll_date;
    private TextView     tv_date;
    private LinearLayout ll_arrowRigth;
    private LinearLayout ll_community;
    private LinearLayout ll_homepage_bm;
    private LinearLayout ll_setuppage_bm;
    //bundle
    private Bundle bundle;
    
    //Target value
    private int stepTarget,calTarget,sleepTarget;
    
    /**
     * The call order carries dependencies: init sets lang, the date fields and the targets;
     * gainUserSQLDB must set var_uid before gainSQLDB queries by it; the text setup reads lang and
     * var_userName; the layout lookups must precede setOnListener and addDrawView, which use those
     * containers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform rejects the
        // feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.homepage);
        // Runs first so the first-run defaults are written before any other step reads
        // preferences.
        determineFristLogin();
        init();		
        gainUserSQLDB();
        findViewByIdTVInit();
        findViewByIdllInit();	
        setOnListener();
        // Loads the totals before addDrawView, so the data is ready when the step surface's
        // creation callback from onResume posts the first frame.
        gainSQLDB();
        putSharaedPrefs();
        addDrawView();
        // Comes last, so the password prompt opens over the fully built page.
        controlEnterPassword();     
    }

    //===========================Enter Password===============================
    //---------------------------------------------------------------
    private void controlEnterPassword()
    {
        // The prompt shows only when the stored switch is on and the launching intent carries
        // EnterPassword set to true; a launch without extras skips it.
        final SharedPreferences settings = this.getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
        Bundle getBundle = this.getIntent().getExtras();
        // Bundle.getBoolean returns false for a missing key, so extras from other pages that lack
        // EnterPassword never trigger the prompt.
        if(settings.getBoolean("Login_Password_Switch", false) && getBundle != null && getBundle.getBoolean("EnterPassword"))
        {
            enterPassword(lang.getTextAt(17),lang.getTextAt(6));
        }
    }
    //---------------------------------------------------------------
    private void enterPassword (String editTextTitle, String positiveText)
    {
        // Each call builds a new dialog. A wrong entry opens another one with the retry texts (18
        // and 19), so the page stays locked until the code matches or the user picks the negative
        // button.
        final SharedPreferences settings = this.getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
        AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
        editDialog.setTitle(editTextTitle);
        final EditText et_password = new EditText(this);
        // The field takes digits only, shows them masked and holds at most 4 characters, via the
        // LengthFilter.
        et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_password.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        editDialog.setView(et_password);

        editDialog.setPositiveButton(positiveText, new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The entry is compared with the Login_Password string in the same preferences
                // file; on a match the dialog just closes and the page is already loaded behind
                // it.
                if(et_password.getText().toString().equals(settings.getString("Login_Password", "")))
                {
                    dialog.dismiss();   
                }
                else
                {
                    enterPassword(lang.getTextAt(18),lang.getTextAt(19));
                }
            }});
        editDialog.setNegativeButton(lang.getTextAt(7), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Declining the prompt closes the whole activity, the only way out besides the
                // right code.
                finish();
            }});
        // Cancelable is set after show, and both flags are false, so Back and outside taps leave
        // the dialog open.
        Dialog dialog = editDialog.create();
        dialog.show();
        // Neither a touch outside the dialog nor Back dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }
    //===========================controlFristLogin===============================	
    //---------------------------------------------------------------------------
    /**
     * 控制第一次登入(determineFristLogin & Save_SharePrefence)
     */
    private void determineFristLogin()
    {
        // Initial_Login defaults to true, so the branch runs only while the key is absent or still
        // true; it is set to false with a synchronous commit before the defaults are written.
        final SharedPreferences settings = this.getSharedPreferences("Login_Info", Context.MODE_PRIVATE);
        if(settings.getBoolean("Initial_Login", true))
        {
            settings.edit()
            .putBoolean("Initial_Login", false)
            .commit();
            // Runs only on that first pass, so later Height and Weight values in Personaldata are
            // never reset to "0".
            Save_SharePrefence();
        }
    }

    //---------------------------------------------------------------------------
    private void Save_SharePrefence()
    {
        // Height and Weight are stored as strings, not numbers.
        SharedPreferences settings = this.getSharedPreferences("Personaldata", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("Height", "0");
        editor.putString("Weight", "0");
        editor.commit();
    }
    private void init()
    {
        // Created before anything that formats or shifts dates, since gainSQLDB, showDay and the
        // arrow handlers all call it.
        st = new Shared_tool(this);
        calendar = new GregorianCalendar();
        hand_canvasDraw = new Handler();
        bundle = new Bundle();

        draw = new PlotCanvas(this);
        Engine = new MultiSizeEngine(this);
        // LastPage is a static field of MultiSizeEngine, set to this class on every creation of
        // this page.
        MultiSizeEngine.LastPage = Homepage.class;		

        // Language and country are concatenated, then only the first two letters are tested. For
        // example, "en" + "US" gives "enUS", which becomes "ENU", while "fr"+"FR" becomes "fr". A
        // locale not listed, such as "zh" + "TW", keeps the full "zhTW", which is the form
        // findViewByIdTVInit tests for.
        String language_country = String
                .valueOf(Locale.getDefault().getLanguage() + Locale.getDefault().getCountry());
        if(language_country.substring(0, 2).equals("en"))
        {
            language_country = "ENU";
        }
        else if(language_country.substring(0, 2).equals("fr"))
        {
            language_country = "fr";
        }
        else if(language_country.substring(0, 2).equals("it"))
        {
            language_country = "it";
        }
        else if(language_country.substring(0, 2).equals("de"))
        {
            language_country = "de";
        }
        else if(language_country.substring(0, 2).equals("nl"))
        {
            language_country = "nl";
        }
        else if(language_country.substring(0, 2).equals("pt"))
        {
            language_country = "pt";
        }
        else if(language_country.substring(0, 2).equals("es"))
        {
            language_country = "es";
        }
        else if(language_country.substring(0, 2).equals("hu"))
        {
            language_country = "hu";
        }
        else if(language_country.substring(0, 2).equals("pl"))
        {
            language_country = "pl";
        }
        else if(language_country.substring(0, 2).equals("ro"))
        {
            language_country = "ro";
        }
        else if(language_country.substring(0, 2).equals("uk"))
        {
            language_country = "uk";
        }

        // CommonData.LANG is static and is read again in findViewByIdTVInit to choose the title
        // size offset.
        CommonData.LANG = language_country;
        lang = new Language(CommonData.LANG, TAG);
        langSize_test = new Language(CommonData.LANG, "Size_Test");
        
        // Extras without EnterPassword set to true, such as the Year/Month/Day/Week bundle that
        // putBundle writes, restore that date; a launch with no extras or one with EnterPassword
        // true starts on the current date.
        Bundle getBundle = this.getIntent().getExtras();
        if(getBundle != null && !getBundle.getBoolean("EnterPassword"))
        {
            var_year = getBundle.getInt("Year");//today
            var_month = getBundle.getInt("Month");//today
            var_day = getBundle.getInt("Day");//today
            var_dayOFweek = getBundle.getInt("Week");//today
        }
        else
        {
            var_year = calendar.get(Calendar.YEAR);//today
            // Calendar.MONTH is 0-based, so adding 1 stores 1..12; a January reading of 0 becomes
            // 1.
            var_month = calendar.get(Calendar.MONTH) + 1;//today
            var_day = calendar.get(Calendar.DAY_OF_MONTH);//today
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6.
            var_dayOFweek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//today
        }
        
        // The views exist from here but only get a place on screen in addDrawView, after the
        // containers are looked up.
        sfv_step = new SurfaceView(this);
        sfv_cal = new SurfaceView(this);
        sfv_static = new SurfaceView(this);
        sfv_sleep = new SurfaceView(this);
        
        // The receiver is registered on every creation and unregistered in onDestroy; its handler
        // finishes the page when the Home key closes the system dialogs.
        IntentFilter homeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.registerReceiver(homePressReceiver, homeFilter);
        // Starts BackGroundService only when no running service has its class name, so reopening
        // this page does not call startService again.
        if(!isMyServiceRunning())
        {
			Intent backGroundAervice = new Intent(Homepage.this,BackGroundService.class);
			startService(backGroundAervice);
		}
        // Loads the targets here, before the first frame of run_drawData uses them.
        getTarget();
    }
    
    //---------------------------------------------------------------
    private boolean isMyServiceRunning()
    {
        // Scans every running service, since Integer.MAX_VALUE sets no cap, and returns true on
        // the first name match.
        boolean z = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for(RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            // The literal has to match the service's fully qualified class name; if the class were
            // moved or renamed, the check would return false every time and init would call
            // startService on each creation.
            if("com.fenvomex.activitytracker.blue.BackGroundService".equals(service.service.getClassName()))
            {
                z = true;
                return z;
            }
        }
        return z;
    }
    //  To　actionDrawCircle & backGround_drawData
    private void actionDrawCircle()
    {
        // The label and data are refreshed before the post, so the first frame already shows the
        // new date's values.
        tv_date.setText(showDay());
        gainSQLDB();
        // Restarting at frame 0 replays the fill animation. Callers that already had a loop
        // running remove it first, so two loops never advance var_count together.
        var_count = 0;
        hand_canvasDraw.post(run_drawData);
    }
    
    
    //-----------------------------------gainUserSQLDB--------------------------------------
    /**
     * 取得使用者資料
     */
    private void gainUserSQLDB()
    {
        String var_createPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Qilive AvtivityTracker" 
                + File.separator + "ihealth_v01.db";

        // The database file is opened through the manager and closed again right away; the user
        // query below goes through SqliteReadWrite.
        AssetsDatabaseManager.initManager(this, "Qilive AvtivityTracker");
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        mg.getDatabase("ihealth_v01.db");
        String var_userTableName = null;
        mg.closeDatabase("ihealth_v01.db");

        // The query map names the userprofile table and fixed account and password values; the
        // result is parsed as a JSON array, and only its first object's name and u_id are read.
        Map<String, String> mapArg = new HashMap<String, String>();
        SqliteReadWrite dblite = new SqliteReadWrite();
        var_userTableName = "userprofile";
        mapArg.put("table", var_userTableName);
        mapArg.put("account", "demo_user");
        mapArg.put("password", "1234");
        String dataReceived = dblite.readDb(mapArg, this);
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try
        {
            // An empty array or unparsable text raises JSONException, which is caught;
            // var_userName and var_uid then keep their empty initial values.
            jsonArray = new JSONArray(dataReceived);
            jsonObject = jsonArray.getJSONObject(0);

            var_userName = jsonObject.getString("name");
            var_uid = jsonObject.getString("u_id");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    //-----------------------------------gainSQLDB--------------------------------------
    private void gainSQLDB()
    {
        // The date string is built from the selected year, month and day and used as the
        // recorddate filter for the first three tables.
        String var_dateNow = st.makeSQLDateFormat(var_year, var_month, var_day);
        // The table order defines the var_SQLData slots that run_drawData and the screenshot tasks
        // index, so reordering here would swap the circles' values.
        String [] var_tableName = new String[4];
        var_tableName[0] = "resultstep";
        var_tableName[1] = "resultcalorie";
        var_tableName[2] = "resultintensity";
        var_tableName[3] = "resultsleepmng";
        
        // One map is reused across the loop and keys are never removed, so later queries still see
        // earlier keys: kind=0 from the intensity pass and recorddate are both still present when
        // the sleep query runs.
        Map<String, String> mapArg = new HashMap<String, String>();
        SqliteReadWrite dblite = new SqliteReadWrite();
        for(int var_i=0;var_i<var_tableName.length;var_i++)
        {
            mapArg.put("table", var_tableName[var_i]);
            mapArg.put("u_id", var_uid);
            // Only the intensity table gets kind set to "0".
            if(var_tableName[var_i].contains("resultintensity"))
            {
                mapArg.put("kind", "0");
            }
            String dataReceived;
            // Sleep is fetched by a time window in epoch seconds rather than by recorddate.
            // recorddateStart is noon of the selected day and recorddateEnd is 86400 seconds (24
            // hours) before it.
            if(var_tableName[var_i].contains("resultsleepmng"))
            {
                Calendar tacalendar = Calendar.getInstance();
                // Calendar.set leaves the current milliseconds in place, but the division by 1000
                // drops them, so the window always falls on whole seconds.
                tacalendar.set(var_year, var_month-1, var_day, 12, 0, 0);
                long searchTime1 = tacalendar.getTimeInMillis()/1000;
                long searchTime2 = searchTime1 - 24*60*60;
                mapArg.put("recorddateStart", searchTime1+"");
                mapArg.put("recorddateEnd", searchTime2+"");
                dataReceived = dblite.resultsleepmngDB(mapArg, this);
            }
            else
            {
                mapArg.put("recorddate", var_dateNow);
                dataReceived = dblite.readDb(mapArg, this);
            }

            JSONObject jsonObject = null;
            JSONArray jsonArray = null;
            try
            {
                // Only element 0 of the returned array is read. If parsing fails, the slot is left
                // as it was and is turned to "0" below only when it is null or contains "nodata".
                jsonArray = new JSONArray(dataReceived);
                jsonObject = jsonArray.getJSONObject(0);

                // The sleep slot takes sleepTotalTime; the other three take the total field.
                if(var_tableName[var_i].contains("resultsleepmng"))
                {
                    var_SQLData[var_i] = jsonObject.getString("sleepTotalTime");
                }
                else
                {
                    var_SQLData[var_i] = jsonObject.getString("total");
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // A second sleep query adjusts the static-time slot. It reuses the same map, so table,
        // u_id and recorddate are overwritten while kind remains.
        mapArg.put("table", "resultsleepmng");
        mapArg.put("u_id", var_uid);
        mapArg.put("recorddate", var_dateNow);

        Calendar tacalendar = Calendar.getInstance();
        // This window spans the whole selected day: from midnight in epoch seconds (S) to S +
        // 86399, the last second before the next midnight.
        tacalendar.set(var_year, var_month-1, var_day, 0, 0, 0);
        long searchTime1 = tacalendar.getTimeInMillis()/1000;
        long searchTime2 = searchTime1 + 24*60*60 - 1;
        mapArg.put("recorddateStart", searchTime1+"");
        mapArg.put("recorddateEnd", searchTime2+"");

        String dataReceived = dblite.resultStaticsleepmngDB(mapArg, this);
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try
        {
            jsonArray = new JSONArray(dataReceived);
            jsonObject = jsonArray.getJSONObject(0);

            // Both bed times arrive as strings and are parsed to int; their difference is divided
            // by 60 and subtracted from the static value. For example, onbed 1000 and offbed 7000
            // give 6000, so 100 is taken off a static value of 480, leaving 380.
            int sleepOnbed = Integer.valueOf(jsonObject.getString("onbedTime"));
            int sleepOffbed = Integer.valueOf(jsonObject.getString("offbedTime"));
            Log.d(TAG, "staticTime " + var_SQLData[2]);
            int sleepTotal = sleepOffbed - sleepOnbed;
            Log.d(TAG, "sleepTotal " + sleepTotal/60);
            // temp is the adjusted value. The subtraction is applied only when the bed interval is
            // positive and the result stays above 0, so with static "50" and 100 to remove the
            // value stays "50".
            int temp = Integer.parseInt(var_SQLData[2]) - sleepTotal/60;
            if(sleepTotal > 0 && temp > 0)
            {
                var_SQLData[2] = String.valueOf (Integer.parseInt(var_SQLData[2]) - sleepTotal/60);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // Any slot the queries left null, or that reported "nodata", becomes "0" here, so the
        // parseInt calls in the draw code get a number.
        for(int var_i=0;var_i<var_SQLData.length;var_i++)
        {
            if(var_SQLData[var_i] == null || var_SQLData[var_i].contains("nodata"))
            {
                var_SQLData[var_i] = String.valueOf(0);
            }
        }
    }

    //-----------------------------------getTarget--------------------------------------
    private void getTarget()
    {
        // Targets come from Targetset_PREF, with defaults of 10000 steps, 2200 calories and
        // "08:00" sleep when a key is absent.
        SharedPreferences settings = this.getSharedPreferences("Targetset_PREF", Context.MODE_PRIVATE);
        // Non-digit characters are stripped before parsing, so a stored "10,000" parses as 10000.
        // A minus sign is stripped too, so values can't be negative.
        stepTarget = Integer.parseInt (settings.getString("Targetset_STEPS", "10000").replaceAll("[^\\d]", ""));//10000
        calTarget = Integer.parseInt (settings.getString("Targetset_CALORIE", "2200").replaceAll("[^\\d]", ""));//2200
        // Sleep is stored as "HH:MM" and converted to minutes; "07:30" becomes 7*60+30 = 450.
        String [] temp = settings.getString("Targetset_SLEEP", "08:00").split(":");
        sleepTarget = Integer.parseInt (temp[0])*60 + Integer.parseInt (temp[1]);
        // If any target is 0, all three fall back to the defaults together (10000, 2200, 480
        // minutes), not only the zero one.
        if(stepTarget == 0 || calTarget == 0 || sleepTarget == 0)
        {
            stepTarget = 10000;
            calTarget = 2200;
            sleepTarget = 8*60;
        }
    }
    
    //-----------------------------------putSharaedPrefs--------------------------------------
    private void putSharaedPrefs()
    {
        // The app's versionName is written to Regarding_PREF on every creation; a
        // NameNotFoundException is only printed.
        try
        {
            PackageInfo pinfo;
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences settings = this.getSharedPreferences("Regarding_PREF", Context.MODE_PRIVATE);
            settings.edit()
            .putString("Regarding_APP_VERSION", pinfo.versionName)
            .commit();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    //-----------------------------------findViewByIdTVInit--------------------------------------
    @SuppressLint("RtlHardcoded")
    private void findViewByIdTVInit()
    {
        TextView tv_user = (TextView) findViewById(R.id.tv_User);
        tv_date = (TextView) findViewById(R.id.tv_Date);
        TextView tv_stepTitle = (TextView) findViewById(R.id.tv_stepTitle);//S
        TextView tv_calTitle = (TextView) findViewById(R.id.tv_calTitle);//C
        TextView tv_staticTitle = (TextView) findViewById(R.id.tv_statictimeTitle);//ST
        TextView tv_sleepTitle = (TextView) findViewById(R.id.tv_sleepTitle);//SL
        
        // Offset chosen from CommonData.LANG and passed to SetTextSize for the step title only;
        // the other three titles use the overload without it. Unlisted codes keep 0.
        int var_textSize = 0;
        if(CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")
                || CommonData.LANG.equals("jaJP") || CommonData.LANG.equals("koKR"))
        {
            var_textSize = 0;
        }
        else if(CommonData.LANG.equals("ENU") || CommonData.LANG.equals("fr") || CommonData.LANG.equals("it"))
        {
            // For example, "ENU", as set in init for English locales, takes -5, and "nl" takes -7.
            var_textSize = -5;
        }
        else if(CommonData.LANG.equals("de") || CommonData.LANG.equals("ro") || CommonData.LANG.equals("uk"))
        {
            var_textSize = -3;
        }
        else if(CommonData.LANG.equals("pt") || CommonData.LANG.equals("es"))
        {
            var_textSize = -4;
        }
        else if(CommonData.LANG.equals("ruRU") || CommonData.LANG.equals("hu") || CommonData.LANG.equals("pl"))
        {
            var_textSize = 0;
        }
        else if(CommonData.LANG.equals("nl"))
        {
            var_textSize = -7;
        }
        
        // The user label is text 0, two spaces, then the name from gainUserSQLDB, which is empty
        // if that lookup failed.
        tv_user.setText(lang.getTextAt(0) + "  " + var_userName);
        tv_user.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/arialbd.ttf"));
        tv_user.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv_user.setTextColor(Color.WHITE);
        tv_user.setSingleLine();
        // The date label's text comes from showDay and is sized against sample entry 9 of
        // langSize_test with no offset.
        Engine.CalcTextSize_2.SetTextSize(tv_date,
                langSize_test.getTextAt(9),
                showDay(),//.setText把時間字樣顯現上去
                0,
                "SWZ721B.TTF");
        tv_date.setGravity(Gravity.CENTER);
        tv_date.setTextColor(Color.BLACK);
        tv_date.setSingleLine();
        // Step title: sample text from langSize_test, the shown text from lang, the language
        // offset computed above, then the font name.
        Engine.CalcTextSize_2.SetTextSize(tv_stepTitle,
                langSize_test.getTextAt(1),
                lang.getTextAt(1),
                var_textSize,
                "Hlm.ttf",
                2);
        tv_stepTitle.setTextColor(Color.WHITE);
        tv_stepTitle.setGravity(Gravity.CENTER);
        // The calorie, static and sleep titles go through the shorter overload with only text,
        // font and the trailing 2.
        Engine.CalcTextSize_2.SetTextSize(tv_calTitle,
                lang.getTextAt(2),
                "Hlm.ttf",
                2);
        tv_calTitle.setTextColor(Color.WHITE);
        tv_calTitle.setGravity(Gravity.CENTER);
        Engine.CalcTextSize_2.SetTextSize(tv_staticTitle,
                lang.getTextAt(3),
                "Hlm.ttf",
                2);
        tv_staticTitle.setTextColor(Color.WHITE);
        tv_staticTitle.setGravity(Gravity.CENTER);
        Engine.CalcTextSize_2.SetTextSize(tv_sleepTitle,
                lang.getTextAt(4),
                "Hlm.ttf",
                2);
        tv_sleepTitle.setTextColor(Color.WHITE);
        tv_sleepTitle.setGravity(Gravity.CENTER);
    }

    //-----------------------------------findViewByIdllInit--------------------------------------
    private void findViewByIdllInit()
    {
        // Every container must exist in the homepage layout; setOnListener and addDrawView
        // dereference these fields right after.
        ll_sync_bn = (LinearLayout) findViewById(R.id.ll_sync_bn);
        ll_dataSnyc = (LinearLayout) findViewById(R.id.ll_sync);
        ll_arrowLeft = (LinearLayout) findViewById(R.id.ll_arrow_left);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        ll_arrowRigth = (LinearLayout) findViewById(R.id.ll_arrow_rigth);
        ll_community = (LinearLayout) findViewById(R.id.ll_community);

        ll_stepButton = (LinearLayout) findViewById(R.id.ll_step_button);
        ll_stepCanvas = (LinearLayout) findViewById(R.id.ll_stepCircle);

        ll_calButton = (LinearLayout) findViewById(R.id.ll_cal_button);
        ll_calCanvas = (LinearLayout) findViewById(R.id.ll_calCircle);

        ll_staticButton = (LinearLayout) findViewById(R.id.ll_static_button);
        ll_staticCanvas = (LinearLayout) findViewById(R.id.ll_staticCircle);

        ll_sleepButton = (LinearLayout) findViewById(R.id.ll_sleep_button);
        ll_sleepCanvas = (LinearLayout) findViewById(R.id.ll_sleepCircle);

        ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage_bm);
        ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage_bm);
    }
    //-----------------------------------setOnListener--------------------------------------
    private void setOnListener()
    {
        // Every touch listener returns true, consuming the whole gesture, so these containers get
        // no separate click events.
        ll_sync_bn.setOnTouchListener(touch_sync);
        ll_arrowLeft.setOnTouchListener(touch_arrowLeft);
        // The date box reacts to a long press only; a plain tap does nothing.
        ll_date.setOnLongClickListener(longClick_date);
        ll_arrowRigth.setOnTouchListener(touch_arrowRigth);
        ll_community.setOnTouchListener(touch_community);
        ll_stepButton.setOnTouchListener(touch_stepButton);
        ll_calButton.setOnTouchListener(touch_calButton);
        ll_staticButton.setOnTouchListener(touch_staticButton);
        ll_sleepButton.setOnTouchListener(touch_sleepButton);
        ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume ();
        // Undoes the 280 that onPause set, so the next animation starts from frame 0.
        var_count = 0;

        // Only the step surface's holder is taken; this same holder is passed to all four draw
        // calls in run_drawData.
        sfh = sfv_step.getHolder();//the same one, step
        sfh.addCallback(new Callback()
        {
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
            {

            }

            // The first animation run waits for the step surface to exist, since drawing before
            // creation has no surface to lock.
            public void surfaceCreated(SurfaceHolder holder) 
            {
                hand_canvasDraw.post(run_drawData);
            }

            // Each onResume adds a new callback; it removes itself once the surface is destroyed.
            public void surfaceDestroyed(SurfaceHolder holder) 
            {
                sfh.removeCallback(this);
            }

        });
    }
    
    @Override
    public void onBackPressed()
    {
        // The animation stops before the exit dialog; neither dialog button posts it again.
        hand_canvasDraw.removeCallbacks(run_drawData);
        openOptionsDialog(lang.getTextAt(5));       
    }
    //---------------------------------------------------------------
    //DIALOG
    private void openOptionsDialog(String msg)
    {
        // Positive (text 6) finishes the activity; negative (text 7) only closes the dialog.
        new AlertDialog.Builder(this)
        .setTitle(lang.getTextAt(8))
        .setMessage(msg)
        .setPositiveButton(lang.getTextAt(6),new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Homepage.this.finish();
            }
        })
        .setNegativeButton(lang.getTextAt(7),new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        })
        .show();
    }
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onPause()
    {
        // Closes the share progress dialog if a share was ever started; super.onPause then runs
        // before the animation is stopped.
        if(dialog_share != null)
        {
            dialog_share.dismiss();
        }
        super.onPause();
        // 280 is past the 270 limit in run_drawData, so a frame that still runs ends the loop
        // instead of continuing.
        var_count = 280;
        // Drops every queued frame; onStop and onDestroy repeat this.
        hand_canvasDraw.removeCallbacks(run_drawData);
        System.gc();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        hand_canvasDraw.removeCallbacks(run_drawData);
        System.gc();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(homePressReceiver != null)
        {	
            // Pairs with the registerReceiver call in init; it runs after super.onDestroy.
            this.unregisterReceiver(homePressReceiver);
        }
        hand_canvasDraw.removeCallbacks(run_drawData);
        System.gc();
    }
    
    //===========================CIRCLE AREA===============================
    //---------------------------------------------------------------

    private Runnable run_drawData = new Runnable()
    {
        // One frame of all four circles. Values come from var_SQLData and targets from getTarget,
        // while the static circle's target is fixed at 11*60 = 660.
        @Override
        public void run()
        {
            draw.Draw_StepCircle_Dynamic(var_count, stepTarget, Integer.parseInt(var_SQLData[0])
                    ,lang.getTextAt(9)
                    ,sfh, sfv_step, canv_step);
            // The calorie total is divided by 1000 before drawing, in integer arithmetic; "152300"
            // is drawn as 152.
            draw.Draw_HotCircle_Dynamic(var_count, calTarget, Integer.parseInt(var_SQLData[1])/1000
                    ,lang.getTextAt(10)
                    ,sfh, sfv_cal, canv_cal);
            draw.Draw_StaticCircle_Dynamic(var_count, 11*60, Integer.parseInt(var_SQLData[2])
                    ,lang.getTextAt(11)
                    ,lang.getTextAt(12)
                    ,sfh, sfv_static, canv_static);
            draw.Draw_SleepCircle_Dynamic(var_count, sleepTarget, Integer.parseInt(var_SQLData[3])
                    ,lang.getTextAt(11)
                    ,lang.getTextAt(12)
                    ,sfh, sfv_sleep, canv_sleep);

            // Frames are drawn at 0, 10, ... 270, which is 28 runs. After the 270 frame the
            // counter becomes 280, the else branch resets it to 0 and the loop ends.
            var_count = var_count + 10;
            if(var_count <= 270)
            {
                // A zero delay still goes through the message queue, so other UI messages are
                // handled between frames.
                hand_canvasDraw.postDelayed(run_drawData, 0);
            }
            else
            {
                var_count = 0;
                hand_canvasDraw.removeCallbacks(run_drawData);
            }	        	 
        }
    };
    //===========================OnTouch===============================
    //---------------------------------------------------------------
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_sync = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Only ACTION_UP acts here: the button image is set and the capture-then-scan task
            // starts. An exception from execute is swallowed.
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                ll_dataSnyc.setBackgroundResource(R.drawable.homepage_sync_up);
                try
                {
                    new ScreenShotTask().execute(0);
                }
                catch(Exception e)
                {
                    
                }
            }
            return true;
        }
    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_arrowLeft = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            // DOWN shows the pressed image; UP restores it and moves the date back by one day.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up);        
                // Stops the running loop before actionDrawCircle posts a new one; otherwise both
                // would advance var_count and the animation would run at double rate.
                hand_canvasDraw.removeCallbacks(run_drawData);
                // The four date fields go into an array in day, month, year, weekday order, are
                // passed to dateBackward, and are read back from the same positions.
                int [] arDate={var_day,var_month,var_year,var_dayOFweek};
                st.dateBackward(1,arDate);
                var_day = arDate[0];
                var_month = arDate[1];
                var_year = arDate[2];
                var_dayOFweek = arDate[3];

                actionDrawCircle();

            }

            return true;
        }

    };
    
    private OnLongClickListener longClick_date = new OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            // DatePickerDialog takes a 0-based month, so a stored 3 is passed as 2; onDateSet adds
            // the 1 back.
            DatePickerDialog dlg = new DatePickerDialog(Homepage.this, Homepage.this, var_year, var_month - 1, var_day);
            dlg.updateDate(var_year, var_month - 1, var_day);
            dlg.show();
            return true;
        }

    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_arrowRigth = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);       
                hand_canvasDraw.removeCallbacks(run_drawData);

                int [] arDate={var_day,var_month,var_year,var_dayOFweek};
                st.dateForward(1,arDate);
                var_day = arDate[0];
                var_month = arDate[1];
                var_year = arDate[2];
                var_dayOFweek = arDate[3];

                actionDrawCircle();
            }
            return true;
        }
    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_community = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_community.setBackgroundResource(R.drawable.homepage_community_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // The old JPEG is deleted before capturing. The share task writes in append mode
                // and does not delete the file itself.
                ll_community.setBackgroundResource(R.drawable.homepage_community_up);
                DeleteFile();
                try
                {
                    new ScreenShotShareTask().execute(0);
                }
                catch(Exception e)
                {
                    
                }
            }
            return true;
        }
    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_stepButton = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_stepButton.setBackgroundResource(R.drawable.homepage_button_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // Each detail button follows the same steps: stop the animation, pass the date and
                // user through putBundle, start the page with request code 11, slide left and
                // finish this activity.
                ll_stepButton.setBackgroundResource(R.drawable.homepage_step_button_up);
                hand_canvasDraw.removeCallbacks(run_drawData);
                Intent intent = new Intent();
                intent.setClass(Homepage.this, StepDay.class);
                putBundle(intent);
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                Homepage.this.finish();
            }
            return true;
        }

    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_calButton = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_calButton.setBackgroundResource(R.drawable.homepage_button_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                ll_calButton.setBackgroundResource(R.drawable.homepage_cal_button_up);
                hand_canvasDraw.removeCallbacks(run_drawData);
                Intent intent = new Intent();
                intent.setClass(Homepage.this, CalorieDay.class);
                putBundle(intent);
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                Homepage.this.finish();
            }
            return true;
        }

    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_staticButton = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_staticButton.setBackgroundResource(R.drawable.homepage_button_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                ll_staticButton.setBackgroundResource(R.drawable.homepage_static_button_up);
                hand_canvasDraw.removeCallbacks(run_drawData);
                Intent intent = new Intent();
                intent.setClass(Homepage.this, StatictimeDay.class);
                putBundle(intent);
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                Homepage.this.finish();
            }
            return true;
        }

    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_sleepButton = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_sleepButton.setBackgroundResource(R.drawable.homepage_button_down);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                ll_sleepButton.setBackgroundResource(R.drawable.homepage_sleep_button_up);
                hand_canvasDraw.removeCallbacks(run_drawData);
                Intent intent = new Intent();
                intent.setClass(Homepage.this, SleepDay.class);
                putBundle(intent);
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                Homepage.this.finish();
            }
            return true;
        }

    };
    
    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touch_setuppage_bottom = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) 
        {
            // DOWN swaps both bottom tab images so the setup tab looks selected; UP does not
            // restore them because the page finishes.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {  
                ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
                ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_up);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                // Same navigation steps as the detail buttons, but to Setuppage.
                hand_canvasDraw.removeCallbacks(run_drawData);
                Intent intent = new Intent();
                intent.setClass(Homepage.this, Setuppage.class);
                putBundle(intent);
                startActivityForResult(intent, 11);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                Homepage.this.finish();
            }
            return true;
        }

    };
    
    private void DeleteFile()
    {
        // The path carries doubled separators, which java.io.File collapses when it normalizes the
        // path, so this names the same file that both tasks write and the share intent attaches.
        File file = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator +"bluetoothBackground.jpg");
        // The boolean result is ignored, so a missing file is no error.
        file.delete();
    }
    
    private void addDrawView()
    {
        // One LayoutParams object, MATCH_PARENT both ways, is shared by all four views, so each
        // surface fills its container.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll_stepCanvas.addView(sfv_step, param);
        ll_calCanvas.addView(sfv_cal, param);
        ll_staticCanvas.addView(sfv_static, param);
        ll_sleepCanvas.addView(sfv_sleep, param);
    }
    
    @SuppressLint("DefaultLocale")
    private String showDay()
    {
        // The makeDate result is split on single spaces; token 0 is dropped, token 1 is
        // upper-cased and tokens 2 and 3 follow, so the string needs at least four tokens.
        String [] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");
        return (var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3]);
    }
    
    private void putBundle(Intent intent)
    {
        // The bundle field is reused for every navigation, and the same keys are overwritten each
        // time.
        bundle.putString("LastPage", "Homepage");
        bundle.putString("UserName", var_userName);
        bundle.putString("UserID", var_uid);
        // Year, Month, Day and Week are the keys init reads back when this activity is started
        // with extras, so the selected date carries across pages.
        bundle.putInt("Year", var_year);
        bundle.putInt("Month", var_month);
        bundle.putInt("Day", var_day);
        bundle.putInt("Week",var_dayOFweek);
        intent.putExtras(bundle);
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        var_year = year;
        // The picker's month is 0-based, so 1 is added to keep var_month at 1..12.
        var_month = monthOfYear + 1;
        var_day = dayOfMonth;
        // The weekday is recomputed from the picked date: a Sunday gives DAY_OF_WEEK 1, stored as
        // 0.
        var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;

        // Unlike the arrow handlers, this does not remove pending frames before restarting.
        actionDrawCircle();
    }
    private final BroadcastReceiver homePressReceiver = new BroadcastReceiver()
    {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // CLOSE_SYSTEM_DIALOGS also fires for other reasons; only the extra "reason" equal to
            // "homekey" finishes the page.
            if(intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if(reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
                {
                    // Home key
                    Homepage.this.finish();
                }
            }

        }
    };
    /**
     * Renders the circles off screen, merges them with the window image, saves a JPEG and then
     * opens DeviceScanActivity and finishes this page.
     */
    private class ScreenShotTask extends AsyncTask<Integer, Integer, Long>
    {
        @Override
        protected Long doInBackground(Integer... params)
        {
            // Removes the previous file first, because the stream below opens in append mode and
            // would otherwise add the new JPEG after old bytes.
            DeleteFile();
            ScreenShot scr = new ScreenShot(Homepage.this);
            int [] step = new int[2];
            int [] cal = new int[2];
            int [] statictime = new int[2];
            int [] sleep = new int[2];
            // Screen positions of the four containers, later used as the offsets where the
            // rendered circles are pasted over the window image.
            ll_stepCanvas.getLocationOnScreen(step);
            ll_calCanvas.getLocationOnScreen(cal);
            ll_staticCanvas.getLocationOnScreen(statictime);
            ll_sleepCanvas.getLocationOnScreen(sleep);

            // Each bitmap matches its container's current size; a container not yet laid out
            // reports width or height 0, and createBitmap rejects that.
            Bitmap bit_step = Bitmap.createBitmap(ll_stepCanvas.getWidth(), ll_stepCanvas.getHeight(), Config.ARGB_8888);
            Bitmap bit_cal = Bitmap.createBitmap(ll_calCanvas.getWidth(), ll_calCanvas.getHeight(), Config.ARGB_8888);
            Bitmap bit_static = Bitmap.createBitmap(ll_staticCanvas.getWidth(), ll_staticCanvas.getHeight(), Config.ARGB_8888);
            Bitmap bit_sleep = Bitmap.createBitmap(ll_sleepCanvas.getWidth(), ll_sleepCanvas.getHeight(), Config.ARGB_8888);

            // Steps var_i through the same 0..270 sequence as run_drawData, so the bitmaps end on
            // the last animation frame. Targets here are the values loaded by getTarget, with the
            // static circle fixed at 11*60 as in run_drawData.
            for(int var_i=0;var_i<=270;var_i+=10)
            {
                scr.Draw_StepCircle_Dynamic(var_i, stepTarget, Integer.parseInt(var_SQLData[0])
                        ,lang.getTextAt(9)
                        ,canv_step, bit_step);
                scr.Draw_HotCircle_Dynamic(var_i, calTarget, Integer.parseInt(var_SQLData[1])/1000
                        ,lang.getTextAt(10)
                        ,canv_cal, bit_cal);
                scr.Draw_StaticCircle_Dynamic(var_i, 11*60, Integer.parseInt(var_SQLData[2])
                        ,lang.getTextAt(11)
                        ,lang.getTextAt(12)
                        ,canv_static, bit_static);
                scr.Draw_SleepCircle_Dynamic(var_i, sleepTarget, Integer.parseInt(var_SQLData[3])
                        ,lang.getTextAt(11)
                        ,lang.getTextAt(12)
                        ,canv_sleep, bit_sleep);
            }
            // The root view's drawing cache does not contain what is drawn on a SurfaceView's own
            // surface, which is why the circles are re-rendered into bitmaps and painted on top.
            View content = findViewById(android.R.id.content).getRootView();
            content.setDrawingCacheEnabled(true);
            //取得畫面緩存
            Bitmap bmp1 = content.getDrawingCache();

            // The overlay copies the cache's size and config, so the cache is drawn at 0,0 and the
            // circles at their screen offsets.
            Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());  

            //創建一塊畫布 
            Canvas canvas = new Canvas(bmOverlay); 

            //畫入big影像  
            canvas.drawBitmap(bmp1, 0, 0, null);		         

            //畫入Dynamic影像  
            canvas.drawBitmap(bit_step, step[0], step[1], null);
            // The four paste positions come from getLocationOnScreen, which counts the status bar,
            // matching the full-window cache image.
            canvas.drawBitmap(bit_cal, cal[0], cal[1], null);
            canvas.drawBitmap(bit_static, statictime[0], statictime[1], null);
            canvas.drawBitmap(bit_sleep, sleep[0], sleep[1], null);

            //動態獲取狀態列高度
            Rect frame = new Rect(); 
            // frame.top of the visible display frame is taken as the status bar height.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
            int statusBarHeight = frame.top; 

            //動態獲取螢幕長寬
            int width = Homepage.this.getWindowManager().getDefaultDisplay().getWidth();   
            // The crop drops the status bar: with a 1280-pixel display and a 50-pixel bar, it
            // keeps rows 50 to 1279, a height of 1230. The crop must fit inside bmOverlay, or
            // createBitmap throws.
            Bitmap bmp3 = Bitmap.createBitmap(bmOverlay,0,statusBarHeight,width,getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
            try
            {			
                // Opened with append set to true, so the earlier DeleteFile call is what makes
                // each capture start with an empty file.
                FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator +"bluetoothBackground.jpg",true);
                // Saved as JPEG at quality 80; a failed write is only printed, and navigation
                // continues regardless.
                bmp3.compress(CompressFormat.JPEG, 80, outputStream);
                outputStream.close();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
            // Navigation happens at the end of doInBackground; onPostExecute then only dismisses
            // the dialog if it is still showing.
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(Homepage.this, DeviceScanActivity.class);
            startActivityForResult(intent, 11);
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            if(bmp3 != null && !bmp3.isRecycled())
            {
            }

            Homepage.this.finish();
            System.gc();
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            // Shown before the background work starts, indeterminate and not cancelable (last
            // argument false).
            dialog = ProgressDialog.show(Homepage.this, lang.getTextAt(14), lang.getTextAt(15), true, false);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Long result)
        {
            // The dialog may already be closed in doInBackground, hence the isShowing check.
            if(dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }
    /**
     * Same capture and JPEG write as ScreenShotTask, without navigation; the share intent in
     * onPostExecute sends the file.
     */
    private class ScreenShotShareTask extends AsyncTask<Integer, Integer, Long>
    {
        @Override
        protected Long doInBackground(Integer... params)
        {
            // No DeleteFile here; touch_community deletes the file before starting this task,
            // which keeps the append-mode write starting empty.
            ScreenShot scr = new ScreenShot(Homepage.this);
            int [] step = new int[2];
            int [] cal = new int[2];
            int [] statictime = new int[2];
            int [] sleep = new int[2];
            ll_stepCanvas.getLocationOnScreen(step);
            ll_calCanvas.getLocationOnScreen(cal);
            ll_staticCanvas.getLocationOnScreen(statictime);
            ll_sleepCanvas.getLocationOnScreen(sleep);

            Bitmap bit_step = Bitmap.createBitmap(ll_stepCanvas.getWidth(), ll_stepCanvas.getHeight(), Config.ARGB_8888);
            Bitmap bit_cal = Bitmap.createBitmap(ll_calCanvas.getWidth(), ll_calCanvas.getHeight(), Config.ARGB_8888);
            Bitmap bit_static = Bitmap.createBitmap(ll_staticCanvas.getWidth(), ll_staticCanvas.getHeight(), Config.ARGB_8888);
            Bitmap bit_sleep = Bitmap.createBitmap(ll_sleepCanvas.getWidth(), ll_sleepCanvas.getHeight(), Config.ARGB_8888);

            // Same 28 frames, 0 through 270, as run_drawData, so the shared image shows the final
            // state of each circle.
            for(int var_i=0;var_i<=270;var_i+=10)
            {
                scr.Draw_StepCircle_Dynamic(var_i, stepTarget, Integer.parseInt(var_SQLData[0])
                        ,lang.getTextAt(9)
                        ,canv_step, bit_step);
                scr.Draw_HotCircle_Dynamic(var_i, calTarget, Integer.parseInt(var_SQLData[1])/1000
                        ,lang.getTextAt(10)
                        ,canv_cal, bit_cal);
                scr.Draw_StaticCircle_Dynamic(var_i, 11*60, Integer.parseInt(var_SQLData[2])
                        ,lang.getTextAt(11)
                        ,lang.getTextAt(12)
                        ,canv_static, bit_static);
                scr.Draw_SleepCircle_Dynamic(var_i, sleepTarget, Integer.parseInt(var_SQLData[3])
                        ,lang.getTextAt(11)
                        ,lang.getTextAt(12)
                        ,canv_sleep, bit_sleep);
            }
            // From here to the write, the merge, crop and JPEG steps match ScreenShotTask.
            View content = findViewById(android.R.id.content).getRootView();
            content.setDrawingCacheEnabled(true);
            //取得畫面緩存
            Bitmap bmp1 = content.getDrawingCache();

            Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());  

            //創建一塊畫布 
            Canvas canvas = new Canvas(bmOverlay); 

            //畫入big影像  
            canvas.drawBitmap(bmp1, 0, 0, null);		         

            //畫入Dynamic影像  
            canvas.drawBitmap(bit_step, step[0], step[1], null);
            canvas.drawBitmap(bit_cal, cal[0], cal[1], null);
            canvas.drawBitmap(bit_static, statictime[0], statictime[1], null);
            canvas.drawBitmap(bit_sleep, sleep[0], sleep[1], null);

            //動態獲取狀態列高度
            Rect frame = new Rect(); 
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
            int statusBarHeight = frame.top; 

            //動態獲取螢幕長寬
            int width = Homepage.this.getWindowManager().getDefaultDisplay().getWidth();   
            // Same status-bar crop as ScreenShotTask, with the same bounds rule.
            Bitmap bmp3 = Bitmap.createBitmap(bmOverlay,0,statusBarHeight,width,getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
            try
            {			
                // Appends to the file cleared in touch_community.
                FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator +"bluetoothBackground.jpg",true);
                bmp3.compress(CompressFormat.JPEG, 80, outputStream);
                outputStream.close();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            // The four-argument show is indeterminate and also not cancelable.
            dialog_share = ProgressDialog.show(Homepage.this, lang.getTextAt(14), lang.getTextAt(15), true);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Long result)
        {
            // The progress dialog closes before the chooser opens so the chooser is not covered.
            if(dialog_share.isShowing())
            {
                dialog_share.dismiss();
            }
            try
            {
                //分享功能操作 
                Intent intent = new Intent(); 
                // A plain ACTION_SEND with subject and body text; the image travels as
                // EXTRA_STREAM with type image/jpeg.
                intent.setAction(Intent.ACTION_SEND); 
                intent.putExtra(Intent.EXTRA_SUBJECT, "Qilive AvtivityTracker");
                intent.putExtra(Intent.EXTRA_TEXT, "Qilive AvtivityTracker"); 
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator +"bluetoothBackground.jpg");
                intent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+file.getAbsolutePath())); 
                intent.setType("image/jpeg");
                // The chooser title is text 16 of the page's Language table.
                startActivity(Intent.createChooser(intent,lang.getTextAt(16)));
            }
            catch(Exception e)
            {
                
            }
        }
    }	
}
