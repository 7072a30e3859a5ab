/*
 * Shows and edits a user's profile (name, sex, birthday, height, weight) and derives a BMI and a
 * basal metabolic rate from it. onCreate reads the incoming bundle and binds the layout views.
 * setTextViewSize then picks per-language text sizes and calls CalcTextSize, which ends in
 * display_initial: that loads the first userprofile row through SqliteReadWrite, reads the unit
 * choice from SharedPreferences, computes BMI and BMR in metric, and builds the inputs and radio
 * buttons used while editing. One touch listener routes every tap by the integer ID set in
 * setOnListener; the edit button toggles between edit(), which swaps text views for inputs, and
 * display(), which reads them back, recomputes, writes the row and saves preferences. Height and
 * weight are kept in the unit named by PREF_Height and PREF_Weight ("1" inches and pounds, "0"
 * centimetres and kilograms).
 */
package com.fenvomex.activitytracker.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.CommonData;
import com.fenvomex.activitytracker.shared_tool.Language;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the birthday date picker reports its choice back to onDateSet on
 * this activity.
 */
public class Personaldata extends Activity implements DatePickerDialog.OnDateSetListener{	
	//LinearLayout
	private LinearLayout ll_edit,ll_back,ll_name,ll_sex,ll_birthday,ll_height,ll_weight,ll_bmi,ll_basic;
	/**
	 * Empty spacer created in display_initial; it takes the first of the three weight slots in the
	 * sex row, so the two radio buttons fill the right two thirds, and it is shown and hidden
	 * together with them.
	 */
	private LinearLayout ll_gravity;
	private LinearLayout ll_home,ll_setuppage;
	//TextView
	private TextView tv_edit;
	private TextView tv_label_name,tv_label_sex,tv_label_birthday,tv_label_height,tv_label_weight,tv_label_bmi,tv_label_basic;	
	private TextView tv_name,tv_sex,tv_birthday,tv_height,tv_weight,tv_bmi,tv_bmr;
	//EditText
	private EditText et_name,et_birthday,et_height,et_weight;
	//RadioButton
	private RadioButton rb_boy,rb_girl,rb_in,rb_cm,rb_lb,rb_kg;
	//final int
	private final int touch_edit = 1,touch_birthday=2,touch_back=3,touch_home=4,touch_boy=5,touch_girl=6,touch_in=7,touch_cm=8,touch_lb=9,
			          touch_kg=10,touch_setuppage = 11;
	//flag
	private boolean flag_editable = false;
	//calendar
	private GregorianCalendar calendar = new GregorianCalendar();	
	/**
	 * Today's date, taken when the activity is constructed; month is made 1-based (January is 1),
	 * and the age is counted against year.
	 */
	public int year = calendar.get(Calendar.YEAR);
	public int month = calendar.get(Calendar.MONTH)+1;
	public int day = calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0 to 6.
	 */
	public int day_of_week = calendar.get(Calendar.DAY_OF_WEEK)-1;
	//past personal data
	private String past_name = "",past_birthday="",past_height="",past_weight="";
	//temp personal data
	private String account = "",gender = "",birthday = "",height = "",weight = "",bmi = "",basel = "";
	//the stored profile row; a save keeps the columns this page does not edit
	private JSONObject profile = new JSONObject();
	//temp preference
	private String PREF_Height = "1",PREF_Weight = "1";
	//variables
	private int var_year = 0,var_month=0,var_day=0,var_dayOFweek=0;
	/**
	 * sex holds gender as an int (1 male, 0 female); the radio buttons change it, and display()
	 * copies it back into gender before the formulas and the save.
	 */
	private int sex =0,pref_height=0,pref_weight=0;
	//bundle
	private Bundle bundle,getBundle;
	//dynamic LinearLayout
	private LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	/**
	 * Zero width with weight 1: children of a row split its width equally, so three of them fill a
	 * row whose weight sum is 3.
	 */
	private LinearLayout.LayoutParams para_weight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
	//UserID
	private String UserID;
	//others
	private int age = 0;
	/**
	 * Set by the formulas in display_initial and display; BMR is floored at 0 there.
	 */
	private float BMR = 0,BMI = 0;
	//language
	private Language lang,langSize_Test;
	//language country
	private String language_country;
	//MultiSizeEngine's object
	private MultiSizeEngine Engine = new MultiSizeEngine(this);
	
	/**
	 * Order matters: findViews binds the layout views before setTextViewSize, whose CalcTextSize
	 * call runs display_initial to create the inputs and radio buttons that setOnListener then
	 * attaches to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personaldata);
		//language parsing
		lang = new Language(CommonData.LANG,"Personaldata");
		langSize_Test = new Language(CommonData.LANG,"Size_Test");
		//get bundle		
		GetBundle();
		//create objects
		findViews();
		//set textview size
		setTextViewSize();
		//set listener
		setOnListener();	
		// homePressReceiver uses this broadcast to finish the page when the Home key closes the
		// system dialogs; onDestroy unregisters it.
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, homeFilter);
	}
	/**
	 * Binds only views that exist in the layout; the EditTexts, RadioButtons and the sex-row
	 * spacer are created in code in display_initial instead.
	 */
	private void findViews(){
		//LinearLayout
		ll_edit = (LinearLayout)findViewById(R.id.ll_edit);
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_name = (LinearLayout)findViewById(R.id.layout1);
		ll_sex = (LinearLayout)findViewById(R.id.layout2);
		ll_birthday = (LinearLayout)findViewById(R.id.layout3);
		ll_height = (LinearLayout)findViewById(R.id.layout4);
		ll_weight = (LinearLayout)findViewById(R.id.layout5);
		ll_bmi = (LinearLayout)findViewById(R.id.layout6);
		ll_basic = (LinearLayout)findViewById(R.id.layout7);
		ll_home = (LinearLayout)findViewById(R.id.ll_homepage);	
		ll_setuppage = (LinearLayout)findViewById(R.id.ll_setuppage);
		//TextView
		tv_edit = (TextView)findViewById(R.id.tv_edit);
		tv_label_name = (TextView)findViewById(R.id.tv_label_name);
		tv_label_sex = (TextView)findViewById(R.id.tv_label_sex);
		tv_label_birthday = (TextView)findViewById(R.id.tv_label_birthday);
		tv_label_height = (TextView)findViewById(R.id.tv_label_height);
		tv_label_weight = (TextView)findViewById(R.id.tv_label_weight);
		tv_label_bmi = (TextView)findViewById(R.id.tv_label_bmi);	
		tv_label_basic = (TextView)findViewById(R.id.tv_label_basic);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_sex = (TextView)findViewById(R.id.tv_sex);
		tv_birthday = (TextView)findViewById(R.id.tv_birthday);
		tv_height = (TextView)findViewById(R.id.tv_height);
		tv_weight = (TextView)findViewById(R.id.tv_weight);
		tv_bmi = (TextView)findViewById(R.id.tv_bmi);
		tv_bmr = (TextView)findViewById(R.id.tv_bmr);
	}
	/**
	 * Chooses four size values per language code and passes them to CalcTextSize; the two Chinese
	 * codes share one set. A code not listed here skips CalcTextSize, and with it display_initial.
	 */
	private void setTextViewSize(){
		// For the Chinese codes: edit caption offset 0, label offset 0, name text size 26, BMI and
		// BMR text size 30.
		if (CommonData.LANG.equals("zhTW") || CommonData.LANG.equals("zhCN")) {	
			CalcTextSize(0,0,26,30);
		}
		else if (CommonData.LANG.equals("ENU")) {
			CalcTextSize(0,0,20,18);
		}
    	else if (CommonData.LANG.equals("jaJP")) {
    		CalcTextSize(0,-2,28,25);
		}		
    	else if (CommonData.LANG.equals("fr")){
			CalcTextSize(1,-13,20,20);
		}
    	else if (CommonData.LANG.equals("it")){
			CalcTextSize(-16,-4,20,18);
		}
    	else if (CommonData.LANG.equals("de")){
			CalcTextSize(-6,-2,12,15);
		}
    	else if (CommonData.LANG.equals("pt")){
			CalcTextSize(1,-19,14,14);
		}
    	else if (CommonData.LANG.equals("es")){
			CalcTextSize(1,-15,20,18);
		}
    	else if (CommonData.LANG.equals("nl")){
			CalcTextSize(-4,1,20,18);
		}
    	else if (CommonData.LANG.equals("ruRU")){
			CalcTextSize(1,-21,18,18);
		}
    	else if (CommonData.LANG.equals("koKR")){
    		CalcTextSize(1,-8,20,20);
    	}
    	else if (CommonData.LANG.equals("ro")){
    		CalcTextSize(1,-21,18,16);
    	}
    	else if (CommonData.LANG.equals("uk")){
    		CalcTextSize(1,-10,18,18);
    	}
    	else if (CommonData.LANG.equals("hu")){
    		CalcTextSize(1,-21,18,18);
    	}
    	else if (CommonData.LANG.equals("pl")){
    		CalcTextSize(1,-21,18,18);
    	}
	}
	/**
	 * editSize offsets the edit caption, itemSize offsets the name label (and the BMI label for
	 * zhCN), nameTextSize sets the name value's size directly, and bmiTextSize is forwarded to
	 * display_initial for the BMI and BMR values.
	 */
	private void CalcTextSize(int editSize,int itemSize,int nameTextSize,int bmiTextSize){
		tv_edit.setTextColor(Color.WHITE);
		tv_edit.setSingleLine();
		// Both captions are passed because the touch handler later switches tv_edit between index
		// 1 (editing) and index 0 (viewing).
		Engine.CalcTextSize_2.SetTextSize(tv_edit, lang.getTextAt(1),lang.getTextAt(0), editSize, "arial.ttf");
		
		//--label-------------------------------------------------------------------------------------------------------------------
		tv_label_name.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    	tv_label_name.setTextColor(Color.parseColor("#565b5f"));
    	Engine.CalcTextSize_2.SetTextSize(tv_label_name, lang.getTextAt(3),lang.getTextAt(2), itemSize, "arial.ttf",1);	
    	
    	tv_label_sex.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    	tv_label_sex.setTextColor(Color.parseColor("#565b5f"));
    	Engine.CalcTextSize_2.SetTextSize(tv_label_sex, lang.getTextAt(3),"arial.ttf", 1);
    	
    	tv_label_birthday.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    	tv_label_birthday.setTextColor(Color.parseColor("#565b5f"));
    	Engine.CalcTextSize_2.SetTextSize(tv_label_birthday, lang.getTextAt(4),"arial.ttf", 1);
    	
    	tv_label_height.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    	tv_label_height.setTextColor(Color.parseColor("#565b5f"));
    	Engine.CalcTextSize_2.SetTextSize(tv_label_height, lang.getTextAt(5),"arial.ttf", 1);
    	
    	tv_label_weight.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    	tv_label_weight.setTextColor(Color.parseColor("#565b5f"));
    	Engine.CalcTextSize_2.SetTextSize(tv_label_weight, lang.getTextAt(6),"arial.ttf", 1);
    	//--textview-------------------------------------------------------------------------------------------------------------------
    	tv_name.setTextSize(nameTextSize);
    
    	//bmi special language
    	if(CommonData.LANG.equals("zhCN")){
    		// For zhCN only, the BMI and metabolic-rate labels are sized with a last argument of 2
    		// instead of 1, and the BMI label also takes itemSize.
    		tv_label_bmi.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    		tv_label_bmi.setTextColor(Color.parseColor("#565b5f"));
    		Engine.CalcTextSize_2.SetTextSize(tv_label_bmi, lang.getTextAt(7),lang.getTextAt(7), itemSize, "arial.ttf",2);
    		
    		tv_label_basic.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
    		tv_label_basic.setTextColor(Color.parseColor("#565b5f"));
    		Engine.CalcTextSize_2.SetTextSize(tv_label_basic, lang.getTextAt(8),"arial.ttf", 2);
    	}
    	else{    		
	    	tv_label_bmi.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
	    	tv_label_bmi.setTextColor(Color.parseColor("#565b5f"));
	    	Engine.CalcTextSize_2.SetTextSize(tv_label_bmi, lang.getTextAt(7),"arial.ttf", 1);
	    	
	    	tv_label_basic.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
	    	tv_label_basic.setTextColor(Color.parseColor("#565b5f"));
	    	Engine.CalcTextSize_2.SetTextSize(tv_label_basic, lang.getTextAt(8),"arial.ttf", 1);
    	}
    	
    	// Runs last, after the labels are styled; the views it creates are the ones setOnListener
    	// needs.
    	display_initial(bmiTextSize);
	}
	/**
	 * Loads the profile, computes BMI and BMR, fills the read-only views and creates the hidden
	 * inputs. The lookup uses a fixed account instead of the bundle's UserName, and the whole
	 * first row is kept in profile so display() can write back the columns this page does not
	 * show.
	 */
	private void display_initial(int bmiTextSize){
		Map<String, String> mapArg = new HashMap<String, String>();
    	mapArg.put("table", "userprofile");
    	mapArg.put("account","demo_user");
    	mapArg.put("password", "1234");
    	
    	SqliteReadWrite dblite = new SqliteReadWrite();
    	String dataReceived = dblite.readDb(mapArg, this);
    	
    	// On a JSON failure the stack trace is printed, and the string fields keep what they held
    	// before; for example, account still holds the bundle's UserName.
    	try {
    		JSONArray array = new JSONArray(dataReceived);
    		JSONObject jsonObject = array.getJSONObject(0);
    		profile = jsonObject;
    		
    		account = jsonObject.getString("name");
    		gender = jsonObject.getString("gender");
    		birthday = jsonObject.getString("birthday");
    		height = jsonObject.getString("height");
    		weight = jsonObject.getString("weight");
    		bmi = jsonObject.getString("bmi");
    		basel = jsonObject.getString("basel");
    		
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	// Must run before the unit checks below, which read PREF_Height and PREF_Weight.
    	Read_SharePrefence();
    	
    	// The stored numbers are in the user's units, but the formulas need kilograms and
    	// centimetres. The fields are therefore converted in place, with the original strings kept
    	// here and restored afterwards. Example: 154 lb × 0.45359236 ≈ 69.85 kg and 69 in × 2.54 =
    	// 175.26 cm.
    	String weightTemp = weight;
		String heightTemp = height;
		//change preference parameter
		if(Integer.valueOf(PREF_Weight) == 1){
			float weightTempFloat = Float.valueOf(weight) * 0.45359236f;
			weight = Float.toString(weightTempFloat);
		}
		if(Integer.valueOf(PREF_Height) == 1){
			float heightTempFloat = Float.valueOf(height) * 2.54f;
			height = Float.toString(heightTempFloat);
		}
		
		//sex(0-female,1-male)
		sex = Integer.valueOf(gender);
		//calculate age
		age = year - Integer.valueOf(birthday.substring(0, 4));
		//calculate BMR (kCal/24 hr) -> two type(male and female)
		if(Integer.valueOf(gender) == 1) {
			// Male formula. Example with 70 kg, 175 cm and age 30: 13.7×70 + 5×175 − 6.8×30 + 66 =
			// 959 + 875 − 204 + 66 = 1696 kCal.
			BMR = (float)((13.7 *Float.valueOf(weight)) + (5*Float.valueOf(height)) - (6.8*age) + 66);
		}
		else {
			// Female formula; the same inputs give 672 + 315 − 141 + 655 = 1501 kCal.
			BMR = (float)((9.6 *Float.valueOf(weight)) + (1.8*Float.valueOf(height)) - (4.7*age) + 655);
		}
		// A high age can drive the formula below zero, so the result is floored at 0.
		if(BMR < 0) {
			 BMR =(float) 0;
		}
		//calculate BMI   height's metric: m , BMI unit: kg/m2
		BMI = (float)Float.valueOf(weight) / ((Float.valueOf(height)/100) * (Float.valueOf(height)/100));
		
		//change weight height back to original
		weight = weightTemp;
		// Restores the user-unit strings. The unit suffixes below are appended to these fields, so
		// from here on height and weight hold text such as "175cm", which display() and edit()
		// strip back to digits.
		height = heightTemp;
		
		//account
		//1.name
		tv_name.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    	tv_name.setTextColor(Color.parseColor("#565b5f"));
    	tv_name.setText(account);
    	tv_name.setSingleLine(true);
    	
    	// The name input shares the row with tv_name; edit() and display() switch which of the two
    	// is visible.
    	et_name = new EditText(this);
    	et_name.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
    	et_name.setTextColor(Color.parseColor("#565b5f"));    	
    	ll_name.addView(et_name, param);
    	et_name.setSingleLine(true);
    	
    	//2.sex (weight_sum=3)
    	ll_sex.setWeightSum(3);
    	// Sex row: three equal slots (spacer, male button, female button), with the buttons hidden
    	// until edit().
    	tv_sex.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT); 
    	tv_sex.setTextColor(Color.parseColor("#565b5f"));    	
    	String gen;
    	// sex 1 shows the male label; any other value shows the female label.
    	if(sex == 1){gen = lang.getTextAt(9);}
    	else{gen = lang.getTextAt(10);}		
    	Engine.CalcTextSize_2.SetTextSize(tv_sex, gen,"arial.ttf", 1);
    	// The spacer takes the first weight slot so the buttons line up under the value column.
    	ll_gravity = new LinearLayout(this);
    	ll_sex.addView(ll_gravity,para_weight);
    	rb_boy = new RadioButton(this);
    	rb_boy.setText(lang.getTextAt(9));
    	rb_boy.setTextColor(Color.parseColor("#565b5f"));
    	rb_boy.setGravity(Gravity.CENTER);    	
    	ll_sex.addView(rb_boy, para_weight);
    	rb_boy.setVisibility(View.GONE);
    	rb_girl = new RadioButton(this);
    	rb_girl.setText(lang.getTextAt(10));
    	rb_girl.setTextColor(Color.parseColor("#565b5f"));
    	rb_girl.setGravity(Gravity.CENTER);
    	ll_sex.addView(rb_girl, para_weight);
    	rb_girl.setVisibility(View.GONE);
    	//3.birthday
    	tv_birthday.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    	tv_birthday.setTextColor(Color.parseColor("#565b5f"));
    	Engine.CalcTextSize_2.SetTextSize(tv_birthday, birthday,"arial.ttf", 1);   
    	
    	// Tapping this field opens a date picker through the touch_birthday case; onDateSet fills
    	// it in.
    	et_birthday = new EditText(this);
    	et_birthday.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
    	et_birthday.setTextColor(Color.parseColor("#565b5f"));
    	ll_birthday.addView(et_birthday, param);
    	et_birthday.setSingleLine(true);
    	
    	//4.height
    	ll_height.setWeightSum(3);
    	// Height row: the input and the in and cm buttons each take one of the three slots.
    	tv_height.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    	tv_height.setTextColor(Color.parseColor("#565b5f"));
    	// Appends the unit to the height field itself, not to a copy.
    	if(Integer.valueOf(PREF_Height) == 1){height += "in";}
    	else{height += "cm";}
    	Engine.CalcTextSize_2.SetTextSize(tv_height, height,"arial.ttf", 1);
    	
    	et_height = new EditText(this);
    	// Numeric keyboard and at most three characters, so the height is a whole number of up to
    	// three digits.
    	et_height.setInputType(InputType.TYPE_CLASS_NUMBER);
    	et_height.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
    	et_height.setTextColor(Color.parseColor("#565b5f"));
    	et_height.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)}); 
    	ll_height.addView(et_height, para_weight);
    	et_height.setSingleLine(true);
    	
    	rb_in = new RadioButton(this);
    	rb_in.setText("in");
    	rb_in.setTextColor(Color.parseColor("#565b5f"));
    	rb_in.setGravity(Gravity.CENTER);
    	ll_height.addView(rb_in, para_weight); 
    	rb_in.setVisibility(View.GONE);
    	
    	rb_cm = new RadioButton(this);
    	rb_cm.setTextColor(Color.parseColor("#565b5f"));
    	rb_cm.setGravity(Gravity.CENTER);
    	ll_height.addView(rb_cm, para_weight);
    	rb_cm.setVisibility(View.GONE);
    	
    	// Checks the button matching the stored unit; both buttons stay hidden until edit().
    	if(Integer.valueOf(PREF_Height) == 1){rb_in.setChecked(true);}
    	else{rb_cm.setChecked(true);}
    	
    	//5.weight
    	ll_weight.setWeightSum(3);
    	tv_weight.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    	tv_weight.setTextColor(Color.parseColor("#565b5f"));
    	// As with height, the suffix is appended to the weight field itself.
    	if(Integer.valueOf(PREF_Weight) == 1){weight += "lb";}
    	else{weight += "kg";}
    	Engine.CalcTextSize_2.SetTextSize(tv_weight, weight,"arial.ttf", 1);
    	
    	et_weight = new EditText(this);
    	et_weight.setInputType(InputType.TYPE_CLASS_NUMBER);
    	et_weight.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
    	et_weight.setTextColor(Color.parseColor("#565b5f"));
    	et_weight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)}); 
    	ll_weight.addView(et_weight, para_weight);
    	et_weight.setSingleLine(true);
    	
    	rb_lb = new RadioButton(this);
    	rb_lb.setText("lb");
    	rb_lb.setTextColor(Color.parseColor("#565b5f"));
    	rb_lb.setGravity(Gravity.CENTER);
    	ll_weight.addView(rb_lb, para_weight);
    	rb_lb.setVisibility(View.GONE);
    	
    	rb_kg = new RadioButton(this);
    	rb_kg.setText("kg");
    	rb_kg.setTextColor(Color.parseColor("#565b5f"));
    	rb_kg.setGravity(Gravity.CENTER);
    	ll_weight.addView(rb_kg, para_weight);
    	rb_kg.setVisibility(View.GONE);
    	
    	if(Integer.valueOf(PREF_Weight) == 1){rb_lb.setChecked(true);}
    	else{rb_kg.setChecked(true);}
		
    	//6.others
    	NumberFormat nf = NumberFormat.getInstance();
    	nf.setMaximumFractionDigits(2);
    	tv_bmi.setText(nf.format(BMI));
    	tv_bmi.setTextSize(bmiTextSize);
    	tv_bmi.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    	tv_bmi.setTextColor(Color.parseColor("#565b5f"));
    	
    	// Rounded to a whole number; for example, 1696.0 shows as "1696 kCal".
    	tv_bmr.setText(String.format("%.0f kCal", BMR));
    	tv_bmr.setTextSize(bmiTextSize);
    	tv_bmr.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
    	tv_bmr.setTextColor(Color.parseColor("#565b5f"));
	}
	/**
	 * Gives each view a touch_ constant as its ID so the single listener class can route by
	 * getId(). This replaces any layout ID on those views. It must run after display_initial,
	 * which creates et_birthday and the radio buttons.
	 */
	private void setOnListener(){
		ll_edit.setOnTouchListener(new MyTouchListener());	
		ll_edit.setId(touch_edit);
		ll_back.setOnTouchListener(new MyTouchListener());
		ll_back.setId(touch_back);
		et_birthday.setOnTouchListener(new MyTouchListener());
		et_birthday.setId(touch_birthday);
		ll_home.setOnTouchListener(new MyTouchListener());
		ll_home.setId(touch_home);
		rb_boy.setOnTouchListener(new MyTouchListener());
		rb_boy.setId(touch_boy);
		rb_girl.setOnTouchListener(new MyTouchListener());
		rb_girl.setId(touch_girl);
		rb_in.setOnTouchListener(new MyTouchListener());
		rb_in.setId(touch_in);
		rb_cm.setOnTouchListener(new MyTouchListener());
		rb_cm.setId(touch_cm);
		rb_lb.setOnTouchListener(new MyTouchListener());
		rb_lb.setId(touch_lb);
		rb_kg.setOnTouchListener(new MyTouchListener());
		rb_kg.setId(touch_kg);
		ll_setuppage.setOnTouchListener(new MyTouchListener());
		ll_setuppage.setId(touch_setuppage);
	}
	/**
	 * Works on raw touches instead of clicks: DOWN gives pressed feedback and UP performs the
	 * action. onTouch returns true for every event, so the widgets' own handling, including a
	 * RadioButton checking itself, does not run, and the code sets checked states by hand.
	 */
	class MyTouchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(v.getId()){
				case touch_edit:
					if(event.getAction()==MotionEvent.ACTION_UP){
						// Each release flips the mode. Entering calls edit(); leaving hides the
						// keyboard and calls display(), which saves, so every second tap on the
						// edit button commits the changes.
						flag_editable = !flag_editable;
						if(flag_editable){//editable(textview -> edittext)
							tv_edit.setText(lang.getTextAt(1));
							edit();							
						}
						else{
							hideSoftKeyboard();//hide keyboard
							tv_edit.setText(lang.getTextAt(0));
							display();
						}					
					}
					break;
				case touch_birthday:
					// DOWN focuses the field; UP opens the picker in the current year at the last
					// picked month and day, or today's. The picker takes a 0-based month, hence
					// month-1.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						et_birthday.requestFocus();
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){					
						DatePickerDialog dlg=new DatePickerDialog(Personaldata.this, Personaldata.this, year, month-1, day);
						dlg.show();
					}
					break;
				case touch_back:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						// Pressed feedback: the background clears on DOWN and the normal image
						// returns on UP.
						ll_back.setBackgroundColor(Color.TRANSPARENT);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){
						ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
						// While editing, leaving asks for confirmation; confirming leaves without
						// calling display(), so the edits are not saved.
						if(flag_editable){
							AlertDialog.Builder builder = new AlertDialog.Builder(Personaldata.this);
							builder.setMessage(lang.getTextAt(14));
							builder.setPositiveButton(lang.getTextAt(13),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();	
									intent.setClass(Personaldata.this, Setuppage.class);
									putBundle(intent);			
									// Passes the bundle on, slides the new page in from the right,
									// and finishes this activity so it is not left behind the
									// setup page.
									startActivityForResult(intent, touch_setuppage);
									overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
									finish();
								}
							});
							builder.setNegativeButton(lang.getTextAt(15), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							builder.show();
						}
						else{
							Intent intent = new Intent();	
							intent.setClass(Personaldata.this, Setuppage.class);
							putBundle(intent);			
							startActivityForResult(intent, touch_setuppage);
							overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							finish();
						}												
					}
					break;
				case touch_home:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						// Pressed image on DOWN; it is reset only when the user cancels the
						// dialog, since every other path leaves the page.
						ll_home.setBackgroundResource(R.drawable.homepage_bottom_index_down);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){
						if(flag_editable){
							AlertDialog.Builder builder = new AlertDialog.Builder(Personaldata.this);
							builder.setMessage(lang.getTextAt(14));
							builder.setPositiveButton(lang.getTextAt(13),new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setClass(Personaldata.this,Homepage.class);
									putBundle(intent);								
									startActivityForResult(intent, touch_setuppage);
									overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
									finish();	
								}							
							});
							builder.setNegativeButton(lang.getTextAt(15), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cancelling restores the unpressed image set on DOWN. The
									// back button needs no such reset because it restores its
									// image on UP, before the dialog opens.
									ll_home.setBackgroundResource(R.drawable.homepage_bottom_index_up);
									dialog.cancel();
								}	
							});
							builder.show();
						}
						else{
							Intent intent = new Intent();
							intent.setClass(Personaldata.this,Homepage.class);
							putBundle(intent);								
							startActivityForResult(intent, touch_setuppage);
							overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							finish();
						}						
					}					
					break;
				case touch_boy:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){		
						// Sets both buttons explicitly, since the touch is consumed before the
						// RadioButton can toggle itself and the two are not in a RadioGroup.
						rb_boy.setChecked(true);
						rb_girl.setChecked(false);
						sex = 1;//1-male
					}
					break;
				case touch_girl:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){		
						rb_boy.setChecked(false);
						rb_girl.setChecked(true);
						sex = 0;//0-female
					}
					break;
				case touch_in:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){	
						// Height and weight units move together: choosing inches also selects
						// pounds. convertUnits runs before the PREF_ values change because it
						// compares the new unit with the current one.
						rb_in.setChecked(true);
						rb_cm.setChecked(false);
						rb_lb.setChecked(true);
						rb_kg.setChecked(false);
						convertUnits("1");
						PREF_Height = "1";//1-in
						PREF_Weight = "1";//1-lb
					}
					break;
				case touch_cm:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){		
						rb_in.setChecked(false);
						rb_cm.setChecked(true);
						rb_lb.setChecked(false);
						rb_kg.setChecked(true);
						// Choosing centimetres also selects kilograms and converts both inputs to
						// metric.
						convertUnits("0");
						PREF_Height = "0";//0-cm
						PREF_Weight = "0";//0-kg
					}
					break;
				case touch_lb:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){		
						// The pound button does exactly what the inch button does.
						rb_in.setChecked(true);
						rb_cm.setChecked(false);
						rb_lb.setChecked(true);
						rb_kg.setChecked(false);
						convertUnits("1");
						PREF_Height = "1";//1-in
						PREF_Weight = "1";//1-lb
					}
					break;
				case touch_kg:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){		
						// The kilogram button does exactly what the centimetre button does.
						rb_in.setChecked(false);
						rb_cm.setChecked(true);
						rb_lb.setChecked(false);
						rb_kg.setChecked(true);
						convertUnits("0");
						PREF_Height = "0";//0-cm
						PREF_Weight = "0";//0-kg
					}
					break;
				case touch_setuppage:
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						// Pressed image on DOWN; the cancel branch below restores the normal one.
						ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_down);
					}
					else if(event.getAction()==MotionEvent.ACTION_UP){
						if(flag_editable){
							AlertDialog.Builder builder = new AlertDialog.Builder(Personaldata.this);
							builder.setMessage(lang.getTextAt(14));
							builder.setPositiveButton(lang.getTextAt(13),new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setClass(Personaldata.this, Setuppage.class);
									putBundle(intent);								
									startActivityForResult(intent, touch_setuppage);
									overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
									finish();	
								}							
							});
							builder.setNegativeButton(lang.getTextAt(15), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_up);
									dialog.cancel();
								}	
							});
							builder.show();
						}
						else{
							Intent intent = new Intent();
							intent.setClass(Personaldata.this, Setuppage.class);
							putBundle(intent);								
							startActivityForResult(intent, touch_setuppage);
							overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							finish();
						}						
					}					
					break;
			}
			return true;
		}
	}
	/**
	 * Leaves edit mode. It copies each input back into its field (a blank name, height or weight
	 * keeps the previous value), switches the views back, recomputes BMI and BMR as
	 * display_initial does, writes the profile row and saves the preferences.
	 */
	private void display(){
		//换回tv_name
		if(et_name.getText().toString().equals("")){
			// An empty name input keeps the current account name.
			past_name = account;
		}
		else{past_name = et_name.getText().toString();}
		tv_name.setVisibility(View.VISIBLE);		
		et_name.setVisibility(View.GONE);
    	tv_name.setText(past_name);
    	account = past_name;
		
		//換回tv_sex
		tv_sex.setVisibility(View.VISIBLE);
		ll_gravity.setVisibility(View.GONE);
		rb_boy.setVisibility(View.GONE);
		rb_girl.setVisibility(View.GONE);
		if(sex == 1){tv_sex.setText(lang.getTextAt(9));}
		else{tv_sex.setText(lang.getTextAt(10));}
		// gender is rebuilt from sex, so the formula choice and the database row follow the radio
		// selection.
		gender = String.valueOf(sex);
		
		//換回tv_birthday
		past_birthday = et_birthday.getText().toString();		
		tv_birthday.setVisibility(View.VISIBLE);
		et_birthday.setVisibility(View.GONE);
		tv_birthday.setText(past_birthday);
		tv_birthday.setVisibility(View.VISIBLE);
		// birthday takes the input as is, even if it is blank; the age calculation below reads its
		// first four characters.
		birthday = past_birthday;
		
		//換回tv_height
		if(et_height.getText().toString().equals("")){
			// A blank input falls back to the height field, which still carries its unit suffix
			// (for example "175cm"); the regex keeps only the digits.
			past_height = height;
			past_height = past_height.replaceAll( "[^\\d]","" );
		}
		else {past_height = et_height.getText().toString();}		
		// Parsing to int and back drops leading zeros; for example, "070" becomes "70".
		past_height = String.valueOf(Integer.parseInt(past_height));
		past_height = past_height.replaceAll( "[^\\d]","" );
		// The stored number carries no unit; PREF_Height says how to read it. A unit button has
		// already converted the number being edited (convertUnits).
		height = past_height;//1-in 0-cm
		// The suffix goes on the shown text only; height keeps the bare number.
		if(Integer.valueOf(PREF_Height) == 1){past_height += "in";}
    	else{past_height += "cm";}
		tv_height.setVisibility(View.VISIBLE);
		tv_height.setText(past_height);
		et_height.setVisibility(View.GONE);
		rb_in.setVisibility(View.GONE);
    	rb_cm.setVisibility(View.GONE);
		
		//換回tv_weight
		if(et_weight.getText().toString().equals("")){
			past_weight = weight;
			past_weight = past_weight.replaceAll( "[^\\d]","" );
		}
		else{past_weight = et_weight.getText().toString();}
		past_weight = String.valueOf(Integer.parseInt(past_weight));
		past_weight = past_weight.replaceAll( "[^\\d]","" );
		weight = past_weight;//1-lb 0-kg
		if(Integer.valueOf(PREF_Weight) == 1){past_weight += "lb";}
    	else{past_weight += "kg";}
		tv_weight.setVisibility(View.VISIBLE);
		tv_weight.setText(past_weight);
		et_weight.setVisibility(View.GONE);
		rb_lb.setVisibility(View.GONE);
    	rb_kg.setVisibility(View.GONE);
    	// Re-checks the weight button that matches the chosen unit.
    	if(Integer.valueOf(PREF_Weight) == 1){rb_lb.setChecked(true);}
    	else{rb_kg.setChecked(true);}
    	
    	// Same metric conversion and formulas as display_initial, now using the edited values and
    	// the gender from the radio choice.
    	String weightTemp = weight;
		String heightTemp = height;
		//change preference parameter
		if(Integer.valueOf(PREF_Weight) == 1){
			float weightTempFloat = Float.valueOf(weight) * 0.45359236f;
			weight = Float.toString(weightTempFloat);
		}
		if(Integer.valueOf(PREF_Height) == 1){
			float heightTempFloat = Float.valueOf(height) * 2.54f;
			height = Float.toString(heightTempFloat);
		}
    	
    	//calculate age
 		age = year - Integer.valueOf(birthday.substring(0, 4));
 		//calculate BMR (kCal/24 hr) -> two type(male and female)
 		if(Integer.valueOf(gender) == 1) {
 			// Example after editing to 154 lb and 69 in, male, age 30: 13.7×69.85 + 5×175.26 − 204
 			// + 66 ≈ 957.0 + 876.3 − 138 ≈ 1695.3, shown as "1695 kCal".
 			BMR = (float)((13.7 *Float.valueOf(weight)) + (5*Float.valueOf(height)) - (6.8*age) + 66);
 		}
 		else {
 			BMR = (float)((9.6 *Float.valueOf(weight)) + (1.8*Float.valueOf(height)) - (4.7*age) + 655);
 		}
 		if(BMR < 0) {
 			 BMR =(float) 0;
 		}
 		//calculate BMI   height's metric: m , BMI unit: kg/m2
 		BMI = (float)Float.valueOf(weight) / ((Float.valueOf(height)/100) * (Float.valueOf(height)/100));
		
		//change weight height back to original
		weight = weightTemp;
		// Restores the bare numbers in the user's unit, which are what the row and the preferences
		// receive.
		height = heightTemp;
		
		//others	
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
    	tv_bmi.setText(nf.format(BMI));
    	
    	tv_bmr.setText(String.format("%.0f kCal", BMR));
    	
		//write the data to db
    	Map<String, String> mapArg = new HashMap<String, String>();    	
    	// height and weight are written in the user's unit, and bmi and basel as unrounded float
    	// strings, unlike the rounded text on screen.
    	mapArg.put("account", "demo_user");
    	mapArg.put("gender", gender);
    	mapArg.put("birthday", birthday);
    	mapArg.put("height", height);
    	mapArg.put("weight", weight);
    	mapArg.put("bmi", String.valueOf(BMI));
    	mapArg.put("basel", String.valueOf(BMR));
    	
    	//the built-in account; the columns not edited here keep their stored values
    	mapArg.put("table", "userprofile");
    	// optString returns an empty string for a column missing from profile. The profile is read
    	// with the lowercase keys identityno and telephoneno and written under identityNO and
    	// telephoneNO, while name receives the possibly edited account.
    	mapArg.put("u_id", "17913");
    	mapArg.put("password", "1234");
    	mapArg.put("name", account);
    	mapArg.put("simIMSI", profile.optString("simIMSI"));
    	mapArg.put("mobileIMEI", profile.optString("mobileIMEI"));
    	mapArg.put("identityNO", profile.optString("identityno"));
    	mapArg.put("telephoneNO", profile.optString("telephoneno"));
    	mapArg.put("email", profile.optString("email"));
    	mapArg.put("authority", profile.optString("authority"));    	
    	mapArg.put("registerDateTime", profile.optString("registerDateTime"));
    	mapArg.put("service", profile.optString("service"));
    	mapArg.put("projectState", profile.optString("projectState"));
    	mapArg.put("loginTime", profile.optString("loginTime"));
    	    	
    	SqliteReadWrite dblite = new SqliteReadWrite();
    	// Write counterpart to readDb in display_initial, driven by the same kind of column map.
    	dblite.updataDb(mapArg, this);
    	// Saves the height and weight as shown (a blank field keeps the earlier value), along with
    	// the unit choice and the new BMR.
    	Save_SharePrefence();
	}
	/**
	 * Enters edit mode. It hides each read-only view and shows its input, prefilled through the
	 * size engine with the text currently shown; height and weight are prefilled as digits only.
	 */
	private void edit(){
		past_name = tv_name.getText().toString();
		//tv_name換成et_name
		tv_name.setVisibility(View.GONE);
		et_name.setVisibility(View.VISIBLE);
		if(CommonData.LANG.equals("zhTW")){//tw uses a smaller text size offset
    		Engine.CalcTextSize_2.SetTextSizeCreated(et_name,past_name,-10,"arial.ttf", 1);
    	}
		else{
			Engine.CalcTextSize_2.SetTextSizeCreated(et_name,past_name,0, "arial.ttf", 1);
		}
    	// The name input gets focus first.
    	et_name.requestFocus();
		
    	//tv_sex換成rb_boy+rb_girl
    	tv_sex.setVisibility(View.GONE);
    	ll_gravity.setVisibility(View.VISIBLE);
    	rb_boy.setVisibility(View.VISIBLE);
    	rb_girl.setVisibility(View.VISIBLE);
    	Engine.CalcTextSize_2.SetTextSizeCreated(rb_boy, lang.getTextAt(9),-10,"arial.ttf", 1);
    	Engine.CalcTextSize_2.SetTextSizeCreated(rb_girl, lang.getTextAt(10),-10,"arial.ttf", 1);
    	// Checks the button that matches the current sex.
    	if(sex == 1){rb_boy.setChecked(true);}
    	else{rb_girl.setChecked(true);}
    	
    	//tv_birthday換成et_birthday
		past_birthday = tv_birthday.getText().toString();		
		tv_birthday.setVisibility(View.GONE);
		et_birthday.setVisibility(View.VISIBLE);	
		if(CommonData.LANG.equals("zhTW")){//tw uses a smaller text size offset
    		Engine.CalcTextSize_2.SetTextSizeCreated(et_birthday,past_birthday,-10, "arial.ttf", 1);
    	}
		else{Engine.CalcTextSize_2.SetTextSizeCreated(et_birthday,past_birthday,0, "arial.ttf", 1);}
		
		//tv_height 換成et_height + rb_in+rb_cm
    	past_height = tv_height.getText().toString();
    	// Keeps only digits, so a shown "175cm" prefills as "175".
    	past_height = past_height.replaceAll( "[^\\d]","" );
		if(CommonData.LANG.equals("zhTW")){//tw uses a smaller text size offset
    		Engine.CalcTextSize_2.SetTextSizeCreated(et_height,past_height,-10, "arial.ttf", 1);
    	}
		else{
			Engine.CalcTextSize_2.SetTextSizeCreated(et_height,past_height,0, "arial.ttf", 1);
		}
		// Unit labels are sized with a smaller offset (−6) than the value inputs.
		Engine.CalcTextSize_2.SetTextSizeCreated(rb_in, "in",-6, "arial.ttf", 1);
		Engine.CalcTextSize_2.SetTextSizeCreated(rb_cm, "cm",-6, "arial.ttf", 1);
		tv_height.setVisibility(View.GONE);
		et_height.setVisibility(View.VISIBLE);
		rb_in.setVisibility(View.VISIBLE);
    	rb_cm.setVisibility(View.VISIBLE);
		
    	//tv_weight換成et_weight + rb_lb+rb_kg
    	past_weight = tv_weight.getText().toString();
    	past_weight = past_weight.replaceAll( "[^\\d]","" );
		if(CommonData.LANG.equals("zhTW")){//tw uses a smaller text size offset
    		Engine.CalcTextSize_2.SetTextSizeCreated(et_weight,past_weight,-10, "arial.ttf", 1);
    	}
		else{Engine.CalcTextSize_2.SetTextSizeCreated(et_weight,past_weight,0, "arial.ttf", 1);}
		Engine.CalcTextSize_2.SetTextSizeCreated(rb_lb, "lb",-6, "arial.ttf", 1);
		Engine.CalcTextSize_2.SetTextSizeCreated(rb_kg, "kg",-6, "arial.ttf", 1);
		tv_weight.setVisibility(View.GONE);
		et_weight.setVisibility(View.VISIBLE);
		rb_lb.setVisibility(View.VISIBLE);
    	rb_kg.setVisibility(View.VISIBLE);
	}
	/**
	 * A unit button converts the height and weight being edited to the new unit ("1" inches and
	 * pounds, "0" centimetres and kilograms), so that switching alone keeps what they measure. An
	 * empty field converts the shown value, which display() would fall back to.
	 */
	private void convertUnits(String unit){
		// Converts only on a real switch; tapping the unit that is already active leaves the
		// inputs alone. Only PREF_Height is compared, which works because each unit button sets
		// both preferences together.
		if(!unit.equals(PREF_Height)){
			// Factors to the new unit. For example, 170 cm × (1/2.54) ≈ 66.93 → 67 in and 70 kg ×
			// (1/0.45359236) ≈ 154.32 → 154 lb; converting back, 67 in × 2.54 = 170.18 → 170 cm.
			float toHeight = unit.equals("1") ? 1/2.54f : 2.54f;
			float toWeight = unit.equals("1") ? 1/0.45359236f : 0.45359236f;
			String h = et_height.getText().length() > 0 ? et_height.getText().toString() : height;
			String w = et_weight.getText().length() > 0 ? et_weight.getText().toString() : weight;
			// Math.round gives whole numbers, which suits the inputs limited to three digits.
			et_height.setText(String.valueOf(Math.round(Float.valueOf(h) * toHeight)));
			et_weight.setText(String.valueOf(Math.round(Float.valueOf(w) * toWeight)));
		}
	}
	/**
	 * The View argument is ignored; the method only hides the soft keyboard.
	 */
	public void hide(View v){
		hideSoftKeyboard();
	}
	private void hideSoftKeyboard(){
		// Uses the decor view's window token, so the keyboard is hidden whichever view in this
		// window holds focus.
		InputMethodManager inputManager = (InputMethodManager)this.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputManager != null)
		{
			inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		}
	}
	/**
	 * Message dialog titled with label 11 and a single button (label 13) whose handler is empty,
	 * so pressing it just closes the dialog.
	 */
	private void openOptionsDialog(String msg) {
        new AlertDialog.Builder(this)
            .setTitle(lang.getTextAt(11))
            .setMessage(msg)
            .setPositiveButton(
                lang.getTextAt(13),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                    } 
                }
            ).show();
    }
	//save height&weight preference
	private void Save_SharePrefence(){
		// Mode 0 keeps the file private to the app. It stores the bare height and weight numbers,
		// the two unit flags and BMR; Read_SharePrefence reads back only the unit flags.
		SharedPreferences settings = getSharedPreferences("Personaldata", 0);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("User_Height", height);
	    editor.putString("User_Weight", weight);
	    editor.putString("Height", PREF_Height);
	    editor.putString("Weight", PREF_Weight);
	    editor.putString("BMR", String.valueOf(BMR));
	    editor.commit();
	}
	//get bundle
	private void GetBundle(){
		// Reads the values the previous page put in the extras. UserName seeds account, which
		// display_initial may replace with the stored name; Year, Month, Day and Week are only
		// carried on to the next page by putBundle.
		getBundle = this.getIntent().getExtras();
		account = getBundle.getString("UserName");
		UserID = getBundle.getString("UserID");
		var_year = getBundle.getInt("Year");
		var_month = getBundle.getInt("Month");
		var_day = getBundle.getInt("Day");
		var_dayOFweek = getBundle.getInt("Week");
	}
	//put bundle
	private void putBundle(Intent intent){
		// Builds a new bundle on each call, marks this page as LastPage, and passes on account,
		// which may now be the edited name.
		bundle = new Bundle();
		// Set the position 
		bundle.putString("LastPage", "personaldata");
		bundle.putString("UserName",account);
		bundle.putString("UserID",UserID);
		bundle.putInt("Year",var_year);
		bundle.putInt("Month",var_month);
		bundle.putInt("Day",var_day);
		bundle.putInt("Week",var_dayOFweek);
		intent.putExtras(bundle);
	}
	//read height&weight preference
	private void Read_SharePrefence(){
		SharedPreferences settings = getSharedPreferences("Personaldata", 0);
		// Unset keys come back as "" and are turned into "0", meaning centimetres and kilograms.
		PREF_Height = settings.getString("Height", "");
		PREF_Weight = settings.getString("Weight", "");
		if("".equals(PREF_Height)){
			PREF_Height = "0";
		}
		if("".equals(PREF_Weight)){
			PREF_Weight = "0";
		}	
	}
	@Override
	protected void onDestroy() {
	   super.onDestroy();
	   // Matches the registerReceiver call in onCreate; System.gc only requests a collection.
	   if(homePressReceiver != null){unregisterReceiver(homePressReceiver);}
	   System.gc();
	}
	@Override
	protected void onStop() {
	   super.onStop();
	   System.gc();
	}
	/**
	 * The close-system-dialogs broadcast carries a "reason" extra; only the "homekey" reason
	 * finishes this page, so other dialog closings are ignored.
	 */
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {    
	    final String SYSTEM_DIALOG_REASON_KEY = "reason";
	    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
	            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
	            if(reason!=null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)){
	            	Personaldata.this.finish();
	            }
	        }
	    }
	};
	@Override
	public void onBackPressed() {
		// Behaves like the on-screen back button: it asks for confirmation while editing and
		// otherwise goes straight to the setup page.
		if(flag_editable){
			AlertDialog.Builder builder = new AlertDialog.Builder(Personaldata.this);
			builder.setMessage(lang.getTextAt(14));
			builder.setPositiveButton(lang.getTextAt(13),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();	
					intent.setClass(Personaldata.this, Setuppage.class);
					putBundle(intent);			
					startActivityForResult(intent, touch_setuppage);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					finish();
				}
			});
			builder.setNegativeButton(lang.getTextAt(15), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();		
		}
		else{
			Intent intent = new Intent();	
			intent.setClass(Personaldata.this, Setuppage.class);
			putBundle(intent);			
			startActivityForResult(intent, touch_setuppage);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			finish();
		}
	}
	/**
	 * Writes the chosen date into et_birthday; display() later copies it into birthday.
	 */
	@Override
	public void onDateSet(DatePicker view, int myear, int monthOfYear,
			int dayOfMonth) {
		// The picker's month is 0-based, so 2 (March) becomes 3; keeping month and day lets the
		// next picker open on them.
		month = monthOfYear + 1;
		day = dayOfMonth;
		// Uses no zero padding, e.g. month 3 and day 5 end in "/3/5". The year comes first so the
		// age calculation can read it from the first four characters; the field year stays the
		// current year that the age is counted to.
		et_birthday.setText(myear + "/" + month + "/" + day);
	}	
}
