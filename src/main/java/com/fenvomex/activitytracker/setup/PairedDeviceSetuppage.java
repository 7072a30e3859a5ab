/*
 * Shows the paired-device settings page: it styles one label for the current language, and its
 * rows lead to the device list, back to settings, or to the two bottom-bar pages. onCreate fixes
 * the window to portrait without a title, then builds helpers, looks up views, styles the label
 * and wires touch handlers in that order, because each step uses what the previous one set. Every
 * navigation path copies the user and date extras received in init into a fresh Intent through
 * putBundle, starts the target page and finishes this one. A broadcast receiver registered in init
 * closes the page when the Home key is pressed, and onDestroy unregisters it.
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PairedDeviceSetuppage extends Activity
{
    private final String TAG = PairedDeviceSetuppage.class.getSimpleName();

    private MultiSizeEngine engine = null;    // 使用自訂之resize class
    private Language lang = null;   // 多國語言需要
    private LinearLayout llBack = null;           // 返回鍵
    private LinearLayout llDeviceList = null;    // 預覽圖示
    private LinearLayout llHomepageBm = null;    // homepage按鈕
    private LinearLayout llSetuppageBm = null;   // setuppage按鈕
    private TextView tvDeviceList = null;         // 配對裝置文字

    /**
     * Extras of the Intent that opened this page, read once in init; putBundle reads UserName,
     * UserID and the four date ints from it for every outgoing Intent.
     */
    private Bundle getBundle = null; // 接收值

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 讓activity為無標題且直向顯示之設定
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // setContentView comes after requestWindowFeature because a window feature has to be
        // requested before content is added.
        setContentView(R.layout.paired_device_setuppage);

        // init must run first: changeLanguage needs lang from it, and the touch handlers'
        // putBundle needs getBundle; findViewByIds must come before changeLanguage and
        // setOnTouchListener, which both use the views.
        init();
        findViewByIds();
        changeLanguage();

        setOnTouchListener();
    }

    private void init()
    {
        engine = new MultiSizeEngine(this);
        lang = new Language(CommonData.LANG, TAG);

        // 監聽Home鍵結束程式
        IntentFilter homeFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and released in onDestroy, so the receiver is active for the life of
        // this activity.
        registerReceiver(homePressReceiver, homeFilter);

        getBundle = this.getIntent().getExtras(); // 接收值
    }

    private void findViewByIds()
    {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llDeviceList = (LinearLayout) findViewById(R.id.ll_device_list);
        llHomepageBm = (LinearLayout) findViewById(R.id.ll_homepage);
        llSetuppageBm = (LinearLayout) findViewById(R.id.ll_setuppage);

        tvDeviceList = (TextView) findViewById(R.id.tv_device_list);
    }

    /**
     * 依照手機所選的語言做調整
     */
    private void changeLanguage()
    {
        // Each known language code styles the label with the longest candidate text and its own
        // size value, e.g. "ENU" and "jaJP" pass -7 and "koKR" passes -8; -0 is just 0. A code not
        // in this chain leaves the label unstyled.
        if (CommonData.LANG.equals("zhTW") )
            setTextSize(calTextLenght(), 0);
        else if (CommonData.LANG.equals("zhCN") )
            setTextSize(this.calTextLenght(), 0);
        else if (CommonData.LANG.equals("ENU") )
            setTextSize(this.calTextLenght(), -7);
            // Japanese
        else if (CommonData.LANG.equals("jaJP") )
            setTextSize(this.calTextLenght(), -7);
            // French
        else if (CommonData.LANG.equals("fr") )
            setTextSize(this.calTextLenght(), -0);
            // Italian
        else if (CommonData.LANG.equals("it") )
            setTextSize(this.calTextLenght(), -2);
            // Spanish
        else if (CommonData.LANG.equals("es") )
            setTextSize(this.calTextLenght(), -1);
            // Portuguese
        else if (CommonData.LANG.equals("pt") )
            setTextSize(this.calTextLenght(), -0);
            // Dutch
        else if (CommonData.LANG.equals("nl") )
            setTextSize(this.calTextLenght(), -1);
            // Korean
        else if (CommonData.LANG.equals("koKR") )
            setTextSize(this.calTextLenght(), -8);
            // German
        else if (CommonData.LANG.equals("de") )
            setTextSize(this.calTextLenght(), -6);
            // Русский (Russian)
        else if (CommonData.LANG.equals("ruRU") )
            setTextSize(this.calTextLenght(), -0);
            // Hungarian
        else if (CommonData.LANG.equals("hu") )
            setTextSize(this.calTextLenght(), -5);
            // Polish
        else if (CommonData.LANG.equals("pl") )
            setTextSize(this.calTextLenght(), -4);
            // Romanian
        else if (CommonData.LANG.equals("ro") )
            setTextSize(this.calTextLenght(), -1);
            // Ukrainian
        else if(CommonData.LANG.equals("uk"))
            setTextSize(this.calTextLenght(), 0);
    }

    /**
     * Returns the longer of entries 0 and 1 of this page's Language table, which setTextSize
     * passes to the engine as the sizing reference string.
     */
    private String calTextLenght()
    {
        String result = "";

        ArrayList<String> list = new ArrayList<String>();

        list.add(lang.getTextAt(0));  // 裝置清單
        list.add(lang.getTextAt(1));

        Collections.sort(list, new Comparator<String>()
        {
            @Override
            public int compare(String lhs, String rhs)
            {
                // The sign of rhs length minus lhs length puts longer strings first: for lengths
                // 11 and 4, 4 - 11 = -7 becomes -1, so the 11-character string stays at index 0.
                // Equal lengths return 0, and Collections.sort is stable, so entry 0 wins a tie.
                int com = rhs.length() - lhs.length();

                if (com > 0)
                    com = 1;
                else if (com < 0)
                    com = -1;
                else
                    com = 0;

                return com;
            }
        });

        // Index 0 always exists because the list always holds exactly two entries.
        result = list.get(0);

        return result;
    }


    /**
     * Hands the engine the reference string, entry 0 as the text to show, the per-language value
     * from changeLanguage, a font file name and 1, then colors the label dark grey and aligns it
     * left and vertically centered.
     */
    private void setTextSize(String strSize, int textSize)
    {
        // 裝置清單
        engine.CalcTextSize_2.SetTextSize(tvDeviceList, strSize, lang.getTextAt(0), textSize, "arial.ttf", 1);
        tvDeviceList.setTextColor(Color.rgb(88, 92, 95));
        tvDeviceList.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    private void setOnTouchListener()
    {
        // 回上一頁
        llBack.setOnTouchListener(touchBack);
        // 預覽圖示
        llDeviceList.setOnTouchListener(touchDeviceList);
        // Homepage
        llHomepageBm.setOnTouchListener(touchHomepage);
        // Setuppage
        llSetuppageBm.setOnTouchListener(touchSetup);
    }


    // 返回鍵
    private View.OnTouchListener touchBack = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // DOWN only changes the background as press feedback, and UP navigates. For the back
            // row, pressing clears the background and releasing restores the back image. Returning
            // true for every action consumes the gesture, which is what lets this view receive the
            // later UP event.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 更換背景
                llBack.setBackgroundColor(Color.TRANSPARENT);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // 更換背景
                llBack.setBackgroundResource(R.drawable.setuppage_back_up);

                // 跳頁至 Setuppage
                Intent intent = new Intent();
                intent.setClass(PairedDeviceSetuppage.this, Setuppage.class);
                putBundle(null, intent);
                // Request code 11 is shared by every navigation in this class. finish() right
                // after removes this page from the back stack. Backward moves use the
                // right-in/right-out animations, and forward moves use the left ones.
                startActivityForResult(intent, 11);
                // 左至右手機畫面動畫
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
            }
            return true;
        }

    };

    // 配對裝置
    private View.OnTouchListener touchDeviceList = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Forward navigation to the device list: the pressed image appears on DOWN, and the
            // transparent background is restored on UP before the page leaves.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 更換背景
                llDeviceList.setBackgroundResource(R.drawable.setuppage_touch_down);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // 更換背景
                llDeviceList.setBackgroundColor(Color.TRANSPARENT);
                // 跳頁至 Devicelist
                Intent intent = new Intent();
                intent.setClass(PairedDeviceSetuppage.this, Devicelist.class);
                putBundle(null, intent);
                startActivityForResult(intent, 11);
                // 左至右手機畫面動畫
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                finish();
            }
            return true;
        }

    };

    // Homepage
    private View.OnTouchListener touchHomepage = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Bottom-bar Home: DOWN shows the pressed index image, and UP opens Homepage without
            // resetting it, since this page finishes right after.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 更換背景
                llHomepageBm.setBackgroundResource(R.drawable.homepage_bottom_index_down);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                Intent intent = new Intent();
                intent.setClass(PairedDeviceSetuppage.this, Homepage.class);
                putBundle(null, intent);
                startActivityForResult(intent, 11);
                // 左至右手機畫面動畫
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                finish();
            }
            return true;
        }

    };

    // Setuppage
    private View.OnTouchListener touchSetup = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Bottom-bar settings follows the same pattern as Home but opens Setuppage, the same
            // target as the back row, with the forward animation instead of the backward one.
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // 更換背景
                llSetuppageBm.setBackgroundResource(R.drawable.homepage_bottom_set_down);
            }
            else if (event.getAction() == MotionEvent.ACTION_UP)
            {
                Intent intent = new Intent();
                intent.setClass(PairedDeviceSetuppage.this, Setuppage.class);
                putBundle(null, intent);
                startActivityForResult(intent, 11);
                // 左至右手機畫面動畫
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                finish();
            }
            return true;
        }

    };

    /**
     * 放入值
     */
    private void putBundle(Bundle bundle, Intent intent)
    {
        // 頁面跳轉時帶值
        Bundle putBundle = new Bundle();
        // A fresh Bundle is built on each call and always tagged LastPage "Setuppage".
        putBundle.putString("LastPage", "Setuppage"); // 上一頁
        // 取出值
        putBundle.putString("UserName", getBundle.getString("UserName"));
        // A key missing from the incoming extras is copied through as null for strings and 0 for
        // ints, which is what Bundle getters return for an absent key.
        putBundle.putString("UserID", getBundle.getString("UserID"));
        putBundle.putInt("Year", getBundle.getInt("Year"));
        putBundle.putInt("Month", getBundle.getInt("Month"));
        putBundle.putInt("Day", getBundle.getInt("Day"));
        putBundle.putInt("Week", getBundle.getInt("Week"));
        intent.putExtras(putBundle);
    }


    /**
     * 返回鍵監聽 Start
     */
    // 監聽 Home 鍵
    private final BroadcastReceiver homePressReceiver = new BroadcastReceiver()
    {
        // ACTION_CLOSE_SYSTEM_DIALOGS is also broadcast for other system-dialog reasons; only a
        // "reason" extra equal to "homekey" closes the page.
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // The null test comes first because the broadcast may carry no reason extra at
                // all.
                if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
                {
                    // 結束程式
                    finish();
                }

            }
        }
    };

    @Override
    protected void onDestroy()
    {
        // Unregisters the receiver registered in init so it does not outlive the destroyed
        // activity.
        super.onDestroy();

        // Home 鍵
        if (homePressReceiver != null)
            unregisterReceiver(homePressReceiver);

        // System.gc only asks the VM for a collection; it is requested whenever the page is
        // destroyed.
        System.gc();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Also requested every time the page leaves the screen.
        System.gc();
    }

    // 返回鍵
    @Override
    public void onBackPressed()
    {
        // 跳頁至 Setuppage
        Intent intent = new Intent();
        // Overrides the system Back key without calling super. Instead of returning to whatever
        // page was below, it always opens Setuppage with the same extras and the backward
        // animation, then finishes.
        intent.setClass(this, Setuppage.class);
        putBundle(null, intent);
        startActivityForResult(intent, 11);
        // 左至右手機畫面動畫
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

        finish();
    }
    /**
     * 返回鍵監聽 End
     */
}
