/*
 * Shows one week of step activity: the date and user arrive in the launching intent's extras, the
 * daily target comes from shared preferences, and week averages for steps and distance come from
 * two Average queries. onCreate must run Init before getData, and getData before the text setup,
 * because each stage reads fields the one before it fills. The line chart is drawn when its
 * SurfaceView surface is created, and the intensity circle is animated frame by frame by
 * run_drawCir on hand_cir. Arrow taps and the date picker change the date fields and call action()
 * to refresh in place. Day and Month taps, horizontal flings and the bottom bar hand the same user
 * and date to another screen and finish this one, and the community button shares a JPEG snapshot
 * of the screen.
 */
package com.fenvomex.activitytracker.step;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.canvas.PlotCanvas;
import com.fenvomex.activitytracker.canvas.ScreenShot;
import com.fenvomex.activitytracker.setup.Setuppage;
import com.fenvomex.activitytracker.shared_tool.Average;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class StepWeek extends Activity implements DatePickerDialog.OnDateSetListener, GestureDetector.OnGestureListener {

	/**
	 * Assigns the two final fields that name the preferences file and key Init reads for the daily
	 * target.
	 */
	public StepWeek() {
		PREF = "Targetset_PREF";
		PREF_STEPS = "Targetset_STEPS";

	}

	private final String TAG = StepWeek.class.getSimpleName();

	/**
	 * Stays null until the first onStart; onStart uses it as the flag that callbacks are already
	 * attached.
	 */
	private SurfaceHolder sfh = null;
	private SurfaceView histogram = null;
	private Canvas canvas = null;
	/**
	 * One plotter, created with the activity, draws both the chart and the circle for every
	 * refresh.
	 */
	private PlotCanvas draw = new PlotCanvas(this);

	private SurfaceHolder sfh_cir = null;
	private SurfaceView histogram_cir = null;
	private Canvas canvas_cir = null;
	/**
	 * Sweep progress of the circle animation in steps of 10, up to 270. run_drawCir and action()
	 * share it, and it is reset to 0 whenever an animation ends or restarts.
	 */
	private int var_drawCount = 0;
	/**
	 * Daily step target used as the reference line of the chart.
	 */
	private int var_target;

	private final String PREF;
	private final String PREF_STEPS;

	// LinearLayout
	private LinearLayout ll_back, ll_arrowLeft, ll_date, ll_arrowRigth, ll_DayBn, ll_WeekBn, ll_MonthBn, ll_stepWeekGraph, ll_stepWeekCircle, ll_stepWeekFace,
		ll_community, ll_homepage_bm, ll_setuppage_bm;
	// TextView
	private TextView tv_date, tv_stepTitle, tv_Day, tv_Week, tv_Month, tv_stepWeekface, tv_stepWeekComment;

	// Calendar
	public int var_year, var_month, var_day, var_dayOFweek;

	// Language
	private Language lang, langSize_test;

	// Share
	private Shared_tool st;

	// dialog
	private AlertDialog dialog;

	// Bundle
	private Bundle getBundle;

	// Handler
	private Handler hand_cir;

	// Average
	private Average avg;
	/**
	 * Week step average from getData; it picks the face band and sets how far the circle sweeps.
	 */
	private int var_stepavg = 0;
	private int var_distanceavg = 0;

	// MultiSize
	private MultiSizeEngine Engine;

	// Gesture
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: Init loads the bundle and date that getData needs, getData sets the
		// averages that changeLanguage reads while sizing the face and comment text, and
		// showComment needs the TextViews found just before it. The SurfaceViews are added last,
		// but still before onStart asks for their holders.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.step_week);
		detector = new GestureDetector(this, this);

		Init();
		getData();
		findViewByIdTVInit();
		findViewByIdllInit();
		setOnListener();
		showComment();
		addParam();

	}

	// ======================================================= My Function ===========================================================
	private void action() {
		getData();
		showComment();
		// var_month is kept 1-based (onDateSet stores monthOfYear + 1), so 1 is subtracted for the
		// 0-based month the plotter takes. The chart surface already exists here, so it is redrawn
		// directly.
		draw.Draw_LineChart_stepweek(avg.getList(), var_target, var_year, var_month - 1, var_dayOFweek, var_day, sfh, histogram, canvas);
		// Removing any pending frame and zeroing the count before posting keeps only one animation
		// chain alive, and the new one starts from an empty circle.
		hand_cir.removeCallbacks(run_drawCir);
		var_drawCount = 0;
		hand_cir.post(run_drawCir);
	}

	private void Init() {

		st = new Shared_tool();
		Engine = new MultiSizeEngine(this);
		lang = new Language(CommonData.LANG, TAG);
		langSize_test = new Language(CommonData.LANG, "Size_Test");
		hand_cir = new Handler();

		getBundle = this.getIntent().getExtras();

		// Every non-digit is stripped before parsing, so a stored "7,500" becomes 7500. A missing
		// entry falls back to "7500". A value with no digits at all leaves an empty string, which
		// parseInt rejects with NumberFormatException.
		var_target = Integer.parseInt(getSharedPreferences(PREF, 0).getString(PREF_STEPS, "7500").replaceAll("[^\\d]", ""));

		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Unregistered in onDestroy; it lets the home key close this screen.
		registerReceiver(homePressReceiver, homeFilter);

		// Get Date
		var_year = getBundle.getInt("Year");
		// Month is 1-based here, and Week is a day-of-week index with the same meaning onDateSet
		// gives it.
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");

	}

	private void findViewByIdTVInit() {
		tv_date = (TextView) findViewById(R.id.tv_Date);
		tv_stepTitle = (TextView) findViewById(R.id.tv_stepTitle);
		tv_Day = (TextView) findViewById(R.id.tv_Day);
		tv_Week = (TextView) findViewById(R.id.tv_Week);
		tv_Month = (TextView) findViewById(R.id.tv_Month);
		tv_stepWeekface = (TextView) findViewById(R.id.tv_stepWeekface);
		tv_stepWeekComment = (TextView) findViewById(R.id.tv_stepWeekComment);

		// Runs after getData, because showText picks the face label from var_stepavg.
		changeLanguage();

	}

	private void findViewByIdllInit() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_arrowLeft = (LinearLayout) findViewById(R.id.ll_arrow_left);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_arrowRigth = (LinearLayout) findViewById(R.id.ll_arrow_rigth);
		ll_community = (LinearLayout) findViewById(R.id.ll_community);

		ll_DayBn = (LinearLayout) findViewById(R.id.ll_Day);
		ll_WeekBn = (LinearLayout) findViewById(R.id.ll_Week);
		ll_MonthBn = (LinearLayout) findViewById(R.id.ll_Month);

		ll_stepWeekGraph = (LinearLayout) findViewById(R.id.ll_stepWeekGraph);
		ll_stepWeekCircle = (LinearLayout) findViewById(R.id.ll_stepWeekCircle);
		ll_stepWeekFace = (LinearLayout) findViewById(R.id.ll_stepWeekFace);

		ll_homepage_bm = (LinearLayout) findViewById(R.id.ll_homepage_bm);
		ll_setuppage_bm = (LinearLayout) findViewById(R.id.ll_setuppage_bm);

	}

	private void changeLanguage() {

		// Each language passes its own size offsets for the title, the Day/Week/Month tabs, the
		// face label and the comment. A language code not listed here skips showText, so those
		// views keep their layout styling.
		if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")) {

			showText(-7, 0, 0, -5);
		} else if (CommonData.LANG.equals("ENU")) {

			showText(-7, 0, 0, 1);
		} else if (CommonData.LANG.equals("jaJP")) {

			showText(-7, 0, 0, -2);
		} else if (CommonData.LANG.equals("fr") || CommonData.LANG.equals("de")) {

			showText(-7, 0, 0, 4);

		} else if (CommonData.LANG.equals("it")) {

			showText(-7, 0, 0, 5);

		} else if (CommonData.LANG.equals("nl") || CommonData.LANG.equals("pt") || CommonData.LANG.equals("es") || CommonData.LANG.equals("hu")
			|| CommonData.LANG.equals("uk") || CommonData.LANG.equals("ro")) {

			showText(-3, 0, 0, 5);

		} else if (CommonData.LANG.equals("koKR")) {

			showText(-3, 0, 0, 2);
		} else if (CommonData.LANG.equals("ruRU")) {

			showText(-3, 0, -1, 5);
		} else if (CommonData.LANG.equals("pl")) {

			showText(-3, 0, 0, 6);
		}
	}

	private void showText(int textTitleSize, int textDWMSize, int textFaceSize, int textCommentSize) {

		// Each text view is sized with the font and offset given, then colored and aligned. Some
		// calls pass one string to size the view and another string to display.
		Engine.CalcTextSize_2.SetTextSize(tv_date, langSize_test.getTextAt(9), showDay(), textDWMSize, "SWZ721B.TTF");
		tv_date.setGravity(Gravity.CENTER);
		tv_date.setTextColor(Color.BLACK);
		tv_date.setSingleLine();
		
		Engine.CalcTextSize_2.SetTextSize(tv_stepTitle, langSize_test.getTextAt(1), lang.getTextAt(1), textTitleSize, "arial.ttf");
		tv_stepTitle.setTextColor(Color.WHITE);
		tv_stepTitle.setGravity(Gravity.CENTER);

		Engine.CalcTextSize_2.SetTextSize(tv_Day, lang.getTextAt(2), lang.getTextAt(2), textDWMSize, "arial.ttf", 1);
		tv_Day.setTextColor(Color.WHITE);
		tv_Day.setGravity(Gravity.CENTER);
		
		Engine.CalcTextSize_2.SetTextSize(tv_Week, lang.getTextAt(3), "arial.ttf", 1);
		tv_Week.setTextColor(Color.WHITE);
		tv_Week.setGravity(Gravity.CENTER);

		Engine.CalcTextSize_2.SetTextSize(tv_Month, lang.getTextAt(4), "arial.ttf", 1);
		tv_Month.setTextColor(Color.WHITE);
		tv_Month.setGravity(Gravity.CENTER);

		// Same bands as showComment: below 5000, 5000 to 7499, 7500 to 9999, and 10000 or more.
		// The face text is sized for the label that will actually be shown, e.g. 7499 sizes band
		// 10 and 7500 sizes band 11.
		if (var_stepavg < 5000) {

			Engine.CalcTextSize_2.SetTextSize(tv_stepWeekface, langSize_test.getTextAt(31), lang.getTextAt(9), textFaceSize, "arial.ttf");

		} else if (5000 <= var_stepavg && var_stepavg < 7500) {

			Engine.CalcTextSize_2.SetTextSize(tv_stepWeekface, langSize_test.getTextAt(31), lang.getTextAt(10), textFaceSize, "arial.ttf");

		} else if (7500 <= var_stepavg && var_stepavg < 10000) {

			Engine.CalcTextSize_2.SetTextSize(tv_stepWeekface, langSize_test.getTextAt(31), lang.getTextAt(11), textFaceSize, "arial.ttf");

		} else if (10000 <= var_stepavg) {

			Engine.CalcTextSize_2.SetTextSize(tv_stepWeekface, langSize_test.getTextAt(31), lang.getTextAt(12), textFaceSize, "arial.ttf");

		}
		tv_stepWeekface.setTextColor(Color.BLACK);

		// The template with "xxxx" still in it is passed as the sizing text, while the filled
		// form, with an average of 6200 written in for "xxxx" plus the distance line, is passed
		// for display.
		String avgSize = lang.getTextAt(5).toString();
		String avg = avgSize.replace("xxxx", String.valueOf(var_stepavg)) + "\n\n"
			+ lang.getTextAt(7).toString().replace("xxxx", String.valueOf(var_distanceavg));

		Engine.CalcTextSize_2.SetTextSize(tv_stepWeekComment, avgSize, avg, textCommentSize, "arial.ttf");
		tv_stepWeekComment.setTextColor(Color.BLACK);

	}

	private void getData() {

		// Step

		String var_tableName = "resultstep";

		// Kept in a field because its getList() feeds both the on-screen chart and the shared
		// image. The distance Average below is local, since only its returned average is needed.
		avg = new Average(var_year, var_month, var_day, var_dayOFweek, "week", getBundle.getString("UserID"), var_tableName, this);

		// gainSQLDB returns the week average and fills the list getList() returns later.
		var_stepavg = avg.gainSQLDB();
		// Distance

		var_tableName = "resultdistance";

		Average avg_distance = new Average(var_year, var_month, var_day, var_dayOFweek, "week", getBundle.getString("UserID"), var_tableName, this);

		var_distanceavg = avg_distance.gainSQLDB();

	}

	private void addParam() {

		histogram = new SurfaceView(this);
		histogram_cir = new SurfaceView(this);

		// Both surfaces fill their placeholder layouts, so the screenshot can copy each layout's
		// size and screen position.
		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		ll_stepWeekGraph.addView(histogram, param);
		ll_stepWeekCircle.addView(histogram_cir, param);

	}

	private void setOnListener() {

		ll_back.setOnTouchListener(touch_back);
		ll_arrowLeft.setOnTouchListener(touch_arrowLeft);
		ll_date.setOnLongClickListener(longClick_date);
		ll_arrowRigth.setOnTouchListener(touch_arrowRigth);
		ll_community.setOnTouchListener(touch_community);

		// The Week tab gets no listener because it is the screen already shown.
		ll_DayBn.setOnTouchListener(touch_day);
		ll_MonthBn.setOnTouchListener(touch_month);

		ll_homepage_bm.setOnTouchListener(touch_homepage_bottom);
		ll_setuppage_bm.setOnTouchListener(touch_setuppage_bottom);
	}

	private String showDay() {
		// Uses tokens 1 to 3 of the space-separated date text, so makeDate must return at least
		// four tokens. The month token is upper-cased.
		String[] var_showdatetemp = st.makeDate(var_year, var_month, var_day).split(" ");


		return var_showdatetemp[1].toUpperCase() + "  " + var_showdatetemp[2] + " " + var_showdatetemp[3];
	}

	private void showComment() {

		tv_date.setText(showDay());

		// Each band sets a face drawable, a text color and a label index from 9 to 12. For
		// example, an average of 9999 shows face_good with label 11, and 10000 moves to
		// face_verygood with label 12.
		if (var_stepavg < 5000) {

			ll_stepWeekFace.setBackgroundResource(R.drawable.face_notgood);
			tv_stepWeekface.setTextColor(Color.rgb(2, 14, 131));
			tv_stepWeekface.setText(lang.getTextAt(9));

		} else if (5000 <= var_stepavg && var_stepavg < 7500) {

			ll_stepWeekFace.setBackgroundResource(R.drawable.face_soso);
			tv_stepWeekface.setTextColor(Color.rgb(110, 183, 1));
			tv_stepWeekface.setText(lang.getTextAt(10));

		} else if (7500 <= var_stepavg && var_stepavg < 10000) {

			ll_stepWeekFace.setBackgroundResource(R.drawable.face_good);
			tv_stepWeekface.setTextColor(Color.rgb(238, 131, 2));
			tv_stepWeekface.setText(lang.getTextAt(11));

		} else if (10000 <= var_stepavg) {

			ll_stepWeekFace.setBackgroundResource(R.drawable.face_verygood);
			tv_stepWeekface.setTextColor(Color.rgb(204, 2, 19));
			tv_stepWeekface.setText(lang.getTextAt(12));

		}

		// "xxxx" in each template is replaced by the number, and a blank line separates the step
		// line from the distance line.
		String avgSize = lang.getTextAt(5).toString().replace("xxxx", String.valueOf(var_stepavg));
		String avg = avgSize + "\n\n" + lang.getTextAt(7).toString().replace("xxxx", String.valueOf(var_distanceavg));

		tv_stepWeekComment.setText(avg);

	}

	private void backHomepage() {
		// Stops the animation before leaving so no frame is posted after finish().
		hand_cir.removeCallbacks(run_drawCir);
		Intent intent = new Intent();
		intent.setClass(this, Homepage.class);
		// Passes the user and the current date on, so the home screen opens on the date browsed
		// here. The same bundle layout is used for each screen this activity opens.
		Bundle bundle = new Bundle();
		bundle.putString("UserName", getBundle.getString("UserName"));
		bundle.putString("UserID", getBundle.getString("UserID"));
		bundle.putInt("Year", var_year);
		bundle.putInt("Month", var_month);
		bundle.putInt("Day", var_day);
		bundle.putInt("Week", var_dayOFweek);
		intent.putExtras(bundle);
		startActivityForResult(intent, 11);

		// Must follow startActivityForResult to replace the default transition; finish() keeps
		// this week screen off the back stack.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	@Override
	public void onBackPressed() {

		backHomepage();
		super.onBackPressed();

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onStart() {

		super.onStart();

		// Callbacks are attached on the first onStart only and stay attached. Each surface draws when it is created, which is
		// when the chart and circle first appear or reappear.
		if (sfh != null)
			return;
		// histogram exists from addParam in onCreate, so the holder can be fetched here.
		sfh = histogram.getHolder();
		sfh.addCallback(new Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				draw.Draw_LineChart_stepweek(avg.getList(), var_target, var_year, var_month - 1, var_dayOFweek, var_day, sfh, histogram, canvas);

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});

		sfh_cir = histogram_cir.getHolder();
		sfh_cir.addCallback(new Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				// Each time the circle surface is created, it is animated from the current count,
				// which is 0 after a finished or reset run.
				hand_cir.post(run_drawCir);

			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops any pending frame, since the circle surface may be released while stopped.
		hand_cir.removeCallbacks(run_drawCir);
		System.gc();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (homePressReceiver != null) {
			unregisterReceiver(homePressReceiver);
		}
		hand_cir.removeCallbacks(run_drawCir);
		System.gc();

	}

	private void DeleteFile() {

		// Same path that screenShotDialog writes and touch_community attaches.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator + "step_week.jpg");

		file.delete();
	}

	// ======================================================= Handler ==========================================================

	private Handler screenShotDialog = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs synchronously when touch_community calls handleMessage directly, so the file
			// exists before the sharing code looks for it.
			if (msg.what == 1) {

				ScreenShot scr = new ScreenShot(StepWeek.this);

				int[] var_lineChart = new int[2];
				int[] var_Cir = new int[2];

				ll_stepWeekGraph.getLocationOnScreen(var_lineChart);
				ll_stepWeekCircle.getLocationOnScreen(var_Cir);

				// SurfaceView contents are not captured by a view's drawing cache, so the chart
				// and circle are drawn again into bitmaps sized like their layouts and laid over
				// the capture.
				Bitmap bit_lineChart = Bitmap.createBitmap(ll_stepWeekGraph.getWidth(), ll_stepWeekGraph.getHeight(), Config.ARGB_8888);
				Bitmap bit_Cir = Bitmap.createBitmap(ll_stepWeekCircle.getWidth(), ll_stepWeekCircle.getHeight(), Config.ARGB_8888);

				// The shared image draws the chart against var_target, as the on-screen chart does.
				scr.Draw_LineChart_stepweek(avg.getList(), var_target, var_year, var_month - 1, var_dayOFweek, var_day, canvas, bit_lineChart);

				int var_count = 0;
				// Replays the circle frames with the same stop rule as run_drawCir, so the bitmap
				// ends on the frame the screen shows. For example, an average of 5000 gives 5000 /
				// 10000 × 270 = 135, so frames 0 to 130 are drawn and the loop stops when the
				// count reaches 140. 28 passes (count 0 to 270) cover averages of 10000 and above.
				for (int var_i = 0; var_i <= 27; var_i++) {
					scr.Draw_IntensityCircle_Dynamic(var_count, String.valueOf(var_stepavg), lang.getTextAt(16), canvas_cir, bit_Cir);

					var_count += 10;
					if ((((double) var_stepavg / (double) 10000) * 270) <= (double) var_count)
						break;
				}

				View content = findViewById(android.R.id.content).getRootView();
				content.setDrawingCacheEnabled(true);
				Bitmap bmp1 = content.getDrawingCache();

				// Draws onto a new bitmap with the capture's size and config, so the chart and
				// circle are composed over a copy and the cache bitmap is left as it is.
				Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
				Canvas canvas = new Canvas(bmOverlay);
				canvas.drawBitmap(bmp1, 0, 0, null);

				// Screen coordinates from getLocationOnScreen are used as offsets into the
				// whole-window capture.
				canvas.drawBitmap(bit_lineChart, var_lineChart[0], var_lineChart[1], null);
				canvas.drawBitmap(bit_Cir, var_Cir[0], var_Cir[1], null);

				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// The top of the visible frame is the status bar height. It is cut off below, so
				// the image starts at the app's content.
				int statusBarHeight = frame.top;

				// Get Width
				int width = getWindowManager().getDefaultDisplay().getWidth();

				// Remove Status Bar
				Bitmap bmp3 = Bitmap.createBitmap(bmOverlay, 0, statusBarHeight, width, getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
				// Save Screenshot
				try {
					FileOutputStream outputStream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/"
						+ "Qilive AvtivityTracker" + "/" + File.separator + "step_week.jpg", true);

					// JPEG at quality 80. DeleteFile runs before this handler, so the stream
					// opened in append mode starts on a new file when that delete succeeds.
					bmp3.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.close();
				} catch (Exception e) {

					e.printStackTrace();
					// Removes any partial file, so the exists check in touch_community finds
					// nothing and no share chooser opens.
					DeleteFile();

				}

				// Dismisses the progress dialog that touch_community opened on ACTION_DOWN.
				dialog.dismiss();

			}
		}

	};

	// ======================================================== Listener ========================================================

	private View.OnTouchListener touch_back = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down only swaps the pressed image; the action runs on up. Returning true keeps the
			// event, so later events of the same gesture keep coming to this listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_back.setBackgroundResource(R.drawable.homepage_back_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				ll_back.setBackgroundResource(R.drawable.homepage_back_up);
				backHomepage();

			}
			return true;
		}

	};
	private View.OnTouchListener touch_arrowLeft = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				ll_arrowLeft.setBackgroundResource(R.drawable.homepage_arrow_left_up);

				// The date travels through the array as day, month, year, day of week, and the
				// fields are read back from it in that order after the call.
				int[] arDate = { var_day, var_month, var_year, var_dayOFweek };

				st.dateBackward(1, arDate);

				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];

				// Reloads both averages, texts, chart and circle for the new date.
				action();

			}
			return true;
		}

	};
	private View.OnLongClickListener longClick_date = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {

			// The picker takes a 0-based month; onDateSet converts back.
			DatePickerDialog dlg = new DatePickerDialog(StepWeek.this, StepWeek.this, var_year, var_month - 1, var_day);
			dlg.updateDate(var_year, var_month - 1, var_day);
			dlg.show();

			return true;
		}

	};
	private View.OnTouchListener touch_arrowRigth = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				ll_arrowRigth.setBackgroundResource(R.drawable.homepage_arrow_rigth_up);

				int[] arDate = { var_day, var_month, var_year, var_dayOFweek };

				st.dateForward(1, arDate);

				var_day = arDate[0];
				var_month = arDate[1];
				var_year = arDate[2];
				var_dayOFweek = arDate[3];

				action();

			}
			return true;
		}

	};
	private View.OnTouchListener touch_community = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_community.setBackgroundResource(R.drawable.homepage_community_down);
				// The progress dialog appears on press and is dismissed at the end of the
				// screenshot handler on release.
				dialog = ProgressDialog.show(StepWeek.this, lang.getTextAt(13), lang.getTextAt(14));

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				ll_community.setBackgroundResource(R.drawable.homepage_community_up);

				// Clears the old image first, so the exists check below only passes for an image
				// written by this tap.
				DeleteFile();
				screenShotDialog.handleMessage(screenShotDialog.obtainMessage(1));

				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_SEND);
				String[] to = { "share@mail.example" };
				intent.putExtra(Intent.EXTRA_EMAIL, to);
				intent.putExtra(Intent.EXTRA_SUBJECT, "Demo StepLog");
				intent.putExtra(Intent.EXTRA_TEXT, "Demo StepLog");

				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/" + "Qilive AvtivityTracker" + "/" + File.separator
					+ "step_week.jpg");
				// Without an image, the touch is consumed and nothing is shared.
				if (!file.exists())
					return true;
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getAbsolutePath()));
				intent.setType("image/jpeg");

				startActivity(Intent.createChooser(intent, lang.getTextAt(15)));

			}

			return true;
		}

	};
	private View.OnTouchListener touch_day = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_DayBn.setBackgroundResource(R.drawable.button_down);
				ll_WeekBn.setBackgroundResource(R.drawable.button_up);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Stops the circle animation before the day screen replaces this one.
				hand_cir.removeCallbacks(run_drawCir);

				Intent intent = new Intent();
				intent.setClass(StepWeek.this, StepDay.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();

			}

			return true;
		}

	};
	private View.OnTouchListener touch_month = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_WeekBn.setBackgroundResource(R.drawable.button_up);
				ll_MonthBn.setBackgroundResource(R.drawable.button_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(StepWeek.this, StepMonth.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}

			return true;
		}

	};
	private View.OnTouchListener touch_homepage_bottom = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_homepage_bm.setBackgroundResource(R.drawable.homepage_bottom_index_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				backHomepage();

			}

			return true;
		}

	};
	private View.OnTouchListener touch_setuppage_bottom = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				ll_setuppage_bm.setBackgroundResource(R.drawable.homepage_bottom_set_down);

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				hand_cir.removeCallbacks(run_drawCir);
				Intent intent = new Intent();
				intent.setClass(StepWeek.this, Setuppage.class);
				Bundle bundle = new Bundle();
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", var_year);
				bundle.putInt("Month", var_month);
				bundle.putInt("Day", var_day);
				bundle.putInt("Week", var_dayOFweek);
				intent.putExtras(bundle);
				// Stores this class in a static field on the way to the setup page only; the other
				// exits leave it unchanged.
				MultiSizeEngine.LastPage = StepWeek.class;
				startActivityForResult(intent, 11);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();

			}

			return true;
		}

	};

	// ======================================================= Runnable ========================================================
	private Runnable run_drawCir = new Runnable() {

		@Override
		public void run() {

			// Draws one frame at the current sweep, then moves the count forward by 10.
			draw.Draw_IntensityCircle_Dynamic(var_drawCount, String.valueOf(var_stepavg), lang.getTextAt(16), sfh_cir, histogram_cir, canvas_cir);

			var_drawCount += 10;

			// Stops once the sweep passes average / 10000 × 270, or at 270 at most. An average of
			// 2500 gives 67.5, so frames 0 to 60 are drawn and the count stops at 70. At 20000 the
			// limit is 540, so the 270 cap ends the run after the frame at 270.
			if (var_drawCount <= 270) {
				if (((double) var_stepavg / (double) 10000) * 270 <= (double) var_drawCount) {
					var_drawCount = 0;
					// Reposting is what keeps the animation going, so the chain ends when it is
					// not posted again.
					hand_cir.removeCallbacks(this);
				} else
					hand_cir.post(this);
			} else {
				var_drawCount = 0;
				hand_cir.removeCallbacks(this);
			}
		}

	};

	// ================================================= Date Picker ====================================================
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DAY_OF_WEEK is 1 for Sunday up to 7 for Saturday, so subtracting 1 gives 0 to 6. For
		// example, a Sunday gives 1 - 1 = 0.
		var_dayOFweek = new GregorianCalendar(year, monthOfYear, dayOfMonth).get(Calendar.DAY_OF_WEEK) - 1;

		var_year = year;
		// Stored 1-based, like the value from the intent extras.
		var_month = monthOfYear + 1;
		var_day = dayOfMonth;

		action();
	}

	// ================================================= Gesture Function ==============================================

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {// 甩
		// A horizontal fling of more than 75 pixels to the right opens the day view, with the same
		// tab images as touch_day. More than 75 to the left opens the month view. Shorter flings
		// do nothing but are still reported as handled.
		if ((e2.getX() - e1.getX()) > 75) { // 左向右控
			ll_DayBn.setBackgroundResource(R.drawable.button_down);
			ll_WeekBn.setBackgroundResource(R.drawable.button_up);
			hand_cir.removeCallbacks(run_drawCir);
			Intent intent = new Intent();
			intent.setClass(StepWeek.this, StepDay.class);
			Bundle bundle = new Bundle();
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", var_year);
			bundle.putInt("Month", var_month);
			bundle.putInt("Day", var_day);
			bundle.putInt("Week", var_dayOFweek);
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		} else if ((e2.getX() - e1.getX()) < -75) { // 右向左控

			ll_WeekBn.setBackgroundResource(R.drawable.button_up);
			ll_MonthBn.setBackgroundResource(R.drawable.button_down);

			hand_cir.removeCallbacks(run_drawCir);
			Intent intent = new Intent();
			intent.setClass(StepWeek.this, StepMonth.class);
			Bundle bundle = new Bundle();
			bundle.putString("UserName", getBundle.getString("UserName"));
			bundle.putString("UserID", getBundle.getString("UserID"));
			bundle.putInt("Year", var_year);
			bundle.putInt("Month", var_month);
			bundle.putInt("Day", var_day);
			bundle.putInt("Week", var_dayOFweek);
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {// 拖
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {// up
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here. The buttons' listeners return true,
		// so presses on them never count as flings.
		return detector.onTouchEvent(event);
	}

	// ================================================== Home Key ==============================================
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {

		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {

			// The system sends this broadcast with the reason "homekey" when home is pressed.
			// Other reasons, or no reason, leave the screen open.
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						finish();

					}
				}

			}

		}
	};
}
