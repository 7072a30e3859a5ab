/*
 * An Android settings screen that shows a list of rows and, on a finished touch, opens the chosen
 * page and finishes itself. It reads the user and date context from the launching intent's extras
 * in GetBundle and hands the same context to every page it opens through putBundle. The password
 * row works as an on/off switch stored in the "Login_Info" preferences: turning it on takes a
 * four-digit numeric code typed twice in two chained dialogs, and turning it off takes one tap.
 * Row labels come from a Language lookup and are sized with a per-language offset. A broadcast
 * receiver closes the page when the home key is pressed; it is registered in onCreate and
 * unregistered in onDestroy.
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
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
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

/**
 * Each row listener consumes the whole touch sequence so that it receives ACTION_UP, where the
 * navigation or the switch change happens.
 */
public class Setuppage extends Activity 
{
	/**
	 * PasswordStr holds the code from the first password dialog so the second dialog can compare
	 * against it. It is also what gets written to PREF_PASSWORD when the switch is turned off, so
	 * it stays at its initial value if no code was typed on this page.
	 */
	String LastPage , UserName , UserID , PasswordStr="";
	Bundle bundle , getBundle;
	/**
	 * These date values are filled in from the incoming extras and are only passed on unchanged by
	 * putBundle.
	 */
	int var_year,var_month,var_day,var_dayOFweek;
	/**
	 * This is the name of the preference file, opened in private mode (0) in onCreate,
	 * touch_password and enterPasswordAgain.
	 */
	final String PREF = "Login_Info";
	final String PREF_PASSWORD = "Login_Password";
	/**
	 * The switch key is read once in onCreate and written whenever the switch changes, always
	 * together with PREF_PASSWORD.
	 */
	final String PREF_PASSWORD_SWITCH = "Login_Password_Switch";
	/**
	 * This in-memory copy of the stored switch decides whether touching the password row opens the
	 * dialogs or switches the code off. It must be kept in step with the ll_Passback background
	 * and the stored preference.
	 */
	private boolean passwordSwitchFlag = false;
	
	/**
	 * Engine is built while the activity is constructed, and its LastPage class is where back
	 * navigation goes.
	 */
	MultiSizeEngine Engine = new MultiSizeEngine(this);
	private LinearLayout ll_back,ll_homepage,ll_userfile,ll_devicelist;
	private LinearLayout ll_targetset,ll_test,ll_illustrate,ll_password;
	private LinearLayout ll_regarding,ll_alarm,ll_setuppage,ll_Passback;
	private LinearLayout ll_userfile_icon,ll_devicelist_icon,ll_targetset_icon;
	private LinearLayout ll_alarm_icon,ll_password_icon,ll_regarding_icon,ll_illustrate_icon;
	private TextView tv_alarm,tv_targetset,tv_userfile;
	private TextView tv_regarding,tv_illustrate,tv_password,tv_devicelist;
	Language lang;
	String language_country;


	/**
	 * The order of steps matters: findViews needs the content view set first, and setOnListener
	 * and changeLanguage use the views it finds. lang must exist before changeLanguage reads
	 * labels from it.
	 */
	@Override 
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.setuppage);
        
        // The registration in onCreate is paired with the unregister call in onDestroy.
        registerReceiver(homePressReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		
		SharedPreferences settings = getSharedPreferences(PREF,0);
		passwordSwitchFlag = settings.getBoolean(PREF_PASSWORD_SWITCH, false);
		
        // If the intent carries no extras, getBundle is null and GetBundle throws a
        // NullPointerException.
        GetBundle();
        findViews();           
        setOnListener();
        
        // In this class, Language text indices 0 to 6 are row labels, 7 and 8 are dialog titles,
        // and 9 and 10 are the positive and negative button texts.
        lang = new Language( CommonData.LANG , "Setuppage" );
        changeLanguage();
        
        // The switch image shows the stored state as it was when the page opened.
        if( passwordSwitchFlag ){
        	ll_Passback.setBackgroundResource(R.drawable.reminder_switch_on);
        }else{
        	ll_Passback.setBackgroundResource(R.drawable.reminder_switch_off);
        }
	}
	
	/**
	 * changeLanguage picks a size offset for the current language code, for example 1 for "fr", -3
	 * for "ENU" and -14 for "koKR". For any code not listed, showText is never called, so the
	 * labels keep the size, colour and gravity set in the layout.
	 */
	private void changeLanguage(){
		
	    if( CommonData.LANG.equals("nl") || CommonData.LANG.equals("it") || 
		    CommonData.LANG.equals("de") || CommonData.LANG.equals("pt") ){		    	
	    	showText( calTextLenght() , 0 );	    	
	  	}else if( CommonData.LANG.equals("fr") || CommonData.LANG.equals("es") || 
	  			  CommonData.LANG.equals("ruRU")){	  		
		     showText( calTextLenght() , 1 );	    	
	  	}else if( CommonData.LANG.equals("ENU") ) 
	  	{
	    	showText( calTextLenght() , -3 );	        		    
		}else if( CommonData.LANG.equals("koKR") ){	    		  
		      showText( calTextLenght() , -14 );	    	
	  	}else if( CommonData.LANG.equals("zhCN") ){	   		    
			  showText( calTextLenght() , -12 );	    	
		}else if( CommonData.LANG.equals("jaJP") ){
			  showText( calTextLenght() , -6 );  	 		  	    
		}else if( CommonData.LANG.equals("zhTW") ){	    		  
	      	  showText( calTextLenght() , -4 );	     	
	  	}else if( CommonData.LANG.equals("hu") ){
	  		  showText( calTextLenght() , -4 );  	 		 	    
	  	}else if( CommonData.LANG.equals("pl") ){	    		  
	  		  showText( calTextLenght() , -4 );	     	
	  	}else if( CommonData.LANG.equals("ro") ){
  		  	  showText( calTextLenght() , -4 );	  	
	    }else if( CommonData.LANG.equals("uk") ){
	      	  showText( calTextLenght() , -4 );	   	
    }	
	}
	
	// Returns the longest of the item labels, used as the sizing reference.
	private String calTextLenght(){
		// The seven labels collected here are the same indices 0 to 6 that showText uses.
		ArrayList<String> list= new ArrayList<String>();
	    								list.add(lang.getTextAt(0));
	    								list.add(lang.getTextAt(1));
	    								list.add(lang.getTextAt(2));
	    								list.add(lang.getTextAt(3));
	    								list.add(lang.getTextAt(4));
	    								list.add(lang.getTextAt(5));
	    								list.add(lang.getTextAt(6));
	    
	    // The comparator sorts by descending length. Collections.sort is stable, so among labels
	    // of equal length the one with the lower index stays first. For example, lengths 5, 9, 9
	    // put index 1 at the front.
	    Collections.sort(list, new Comparator<String>(){
  		@Override
  		public int compare(String lhs, String rhs) {
  			// Only the sign of rhs minus lhs is returned; a longer lhs gives -1 and places it
  			// earlier.
  			int com1=rhs.length()-lhs.length();
  			if (com1>0){
  				com1=1;
  			}else if(com1<0){
  				com1=-1;
  			}else{
  				com1=0;
  			}  			
  			return com1;
  		}

  	 }); 
	// The list always holds seven entries, so index 0 exists.
	return list.get(0);	
	}
	
	/**
	 * Only the first row is sized with the longest label and the language offset; the other six
	 * calls pass just their own text. Each row then gets the same grey colour, left and vertically
	 * centred gravity, and a single line. The label indices do not follow row order: password uses
	 * 6, regarding uses 4 and illustrate uses 5.
	 */
	private void showText( String strSize , int textSize ){

	Engine.CalcTextSize_2.SetTextSize( tv_userfile , strSize , lang.getTextAt(0) , textSize ,
    								   "arial.ttf" , 1 );	    						 	
	tv_userfile.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_userfile.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_userfile.setSingleLine();
	
	Engine.CalcTextSize_2.SetTextSize( tv_devicelist , lang.getTextAt(1) ,
			   						   "arial.ttf" , 1 );	    						 	
	tv_devicelist.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_devicelist.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_devicelist.setSingleLine();
	
	Engine.CalcTextSize_2.SetTextSize( tv_targetset , lang.getTextAt(2) ,
			   						   "arial.ttf" , 1 );	    						 	
	tv_targetset.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_targetset.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_targetset.setSingleLine();	
	
	Engine.CalcTextSize_2.SetTextSize( tv_alarm , lang.getTextAt(3) ,
			   						   "arial.ttf" , 1 );	    						 	
	tv_alarm.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_alarm.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_alarm.setSingleLine();
	
	Engine.CalcTextSize_2.SetTextSize( tv_password , lang.getTextAt(6) ,
			   						   "arial.ttf" , 1 );	    						 	
	tv_password.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_password.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_password.setSingleLine();
	
	Engine.CalcTextSize_2.SetTextSize( tv_regarding , lang.getTextAt(4) ,
			   						   "arial.ttf" , 1 );	    						 	
	tv_regarding.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_regarding.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_regarding.setSingleLine();	
	
	Engine.CalcTextSize_2.SetTextSize( tv_illustrate , lang.getTextAt(5) ,
			   						   "arial.ttf" , 1 );	    						 	
	tv_illustrate.setTextColor(Color.rgb(88, 92, 95));	    		  	
	tv_illustrate.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL); 
	tv_illustrate.setSingleLine();	
	}
	
	private void setOnListener(){
		// All nine listeners return true, which keeps later events of the gesture, including
		// ACTION_UP, coming to the same row.
		ll_back.setOnTouchListener(touch_back);
		ll_homepage.setOnTouchListener(touch_homepage);
		ll_userfile.setOnTouchListener(touch_userfile);
		ll_devicelist.setOnTouchListener(touch_devicelist);
		ll_targetset.setOnTouchListener(touch_targetset);
		ll_alarm.setOnTouchListener(touch_alarm);
		ll_password.setOnTouchListener(touch_password);
		ll_regarding.setOnTouchListener(touch_regarding);
		ll_illustrate.setOnTouchListener(touch_illustrate);
	}
	
	/**
	 * Each cast assumes the layout declares that id with the matching view type; a different type
	 * would throw ClassCastException here.
	 */
	private void findViews(){
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_homepage = (LinearLayout)findViewById(R.id.ll_homepage);
		ll_userfile = (LinearLayout)findViewById(R.id.ll_userfile);
		ll_devicelist = (LinearLayout)findViewById(R.id.ll_devicelist);
		ll_targetset = (LinearLayout)findViewById(R.id.ll_targetset);
		ll_alarm = (LinearLayout)findViewById(R.id.ll_alarm);
		ll_password = (LinearLayout)findViewById(R.id.ll_password);
		ll_regarding = (LinearLayout)findViewById(R.id.ll_regarding);
		ll_illustrate = (LinearLayout)findViewById(R.id.ll_illustrate);
		ll_test = (LinearLayout)findViewById(R.id.ll_test);
		ll_setuppage = (LinearLayout)findViewById(R.id.ll_setuppage);
		ll_Passback = (LinearLayout)findViewById(R.id.ll_Passback);
		ll_userfile_icon = (LinearLayout)findViewById(R.id.ll_userfile_icon);
		ll_devicelist_icon = (LinearLayout)findViewById(R.id.ll_devicelist_icon);
		ll_targetset_icon = (LinearLayout)findViewById(R.id.ll_targetset_icon);
		ll_alarm_icon = (LinearLayout)findViewById(R.id.ll_alarm_icon);
		ll_password_icon = (LinearLayout)findViewById(R.id.ll_password_icon);
		ll_regarding_icon = (LinearLayout)findViewById(R.id.ll_regarding_icon);
		ll_illustrate_icon = (LinearLayout)findViewById(R.id.ll_illustrate_icon);
		tv_userfile = (TextView)findViewById(R.id.tv_userfile);
		tv_devicelist = (TextView)findViewById(R.id.tv_devicelist);
		tv_targetset = (TextView)findViewById(R.id.tv_targetset);
		tv_alarm = (TextView)findViewById(R.id.tv_alarm);
		tv_password = (TextView)findViewById(R.id.tv_password);
		tv_regarding = (TextView)findViewById(R.id.tv_regarding);
		tv_illustrate = (TextView)findViewById(R.id.tv_illustrate);
	}
	
	/**
	 * This listener follows the same pattern as the row listeners: ACTION_DOWN shows a pressed
	 * look and ACTION_UP navigates. Back goes to Engine.LastPage with a push-right animation, and
	 * other moves and cancels are ignored.
	 */
	private OnTouchListener touch_back = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_back.setBackgroundColor(Color.TRANSPARENT);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_back.setBackgroundResource(R.drawable.setuppage_back_up);
				Intent intent = new Intent();
                // The target is read from Engine rather than from the LastPage string received in
                // the extras.
                intent.setClass(Setuppage.this, Engine.LastPage);
                putBundle(intent);         
                // Request code 11 is used by every navigation in this class. finish() right after
                // means this page is not left on the back stack.
                startActivityForResult(intent,11);
				overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out);
				finish();
				}
			return true;
		}
	};
		

	private OnTouchListener touch_homepage = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// On press, the bottom bar swaps both tab images. No reset happens on release
				// because the activity finishes.
				ll_homepage.setBackgroundResource(R.drawable.homepage_bottom_index_down);	
				ll_setuppage.setBackgroundResource(R.drawable.homepage_bottom_set_up);				
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				Intent intent = new Intent();
                intent.setClass(Setuppage.this, Homepage.class);
                putBundle(intent);         
                startActivityForResult(intent,11);
                overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out);
				finish();
			}
			return true;
		}
	};
	
	private OnTouchListener touch_userfile = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_userfile.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_userfile.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
                intent.setClass(Setuppage.this, Personaldata.class);
                // This fresh Bundle is replaced inside putBundle, which reassigns the field, so
                // the putExtras call after it adds the same extras a second time with identical
                // values.
                bundle=new Bundle();                
                putBundle(intent);
                intent.putExtras(bundle);
                startActivityForResult(intent,11);
                // Forward pages slide in from the left, while back and home use the right-side
                // animations.
                overridePendingTransition(R.anim.push_left_in , R.anim.push_left_out);
                finish();
			}
			return true;
		}
	};
	
	private OnTouchListener touch_devicelist = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_devicelist.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_devicelist.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
                intent.setClass(Setuppage.this, PairedDeviceSetuppage.class);
                putBundle(intent);
                startActivityForResult(intent,11);
                overridePendingTransition(R.anim.push_left_in , R.anim.push_left_out);
                finish();
			}
			return true;
		}
	};

	private OnTouchListener touch_targetset = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_targetset.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_targetset.setBackgroundColor(Color.TRANSPARENT);				
				Intent intent = new Intent();
                intent.setClass(Setuppage.this, Targetset.class);
                putBundle(intent);         
                startActivityForResult(intent,11);
                overridePendingTransition(R.anim.push_left_in , R.anim.push_left_out);
                finish();
			}
			return true;
		}
	};
	
	private OnTouchListener touch_alarm = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_alarm.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_alarm.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
				intent.setClass(Setuppage.this, Reminder_Setuppage.class);
				putBundle( intent );         
                startActivityForResult( intent , 11 );
				overridePendingTransition( R.anim.push_left_in , R.anim.push_left_out );
                finish();
			}
			return true;
		}
	};	

	private OnTouchListener touch_password = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_password.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_password.setBackgroundColor(Color.TRANSPARENT);
				SharedPreferences settings = getSharedPreferences(PREF,0);
				// When the switch is off, the two-dialog flow starts with the first prompt title,
				// index 7. When it is on, one tap turns it off without asking for the code and
				// stores the current PasswordStr with false. commit writes synchronously before
				// returning.
				if(passwordSwitchFlag == false ){					
					enterPassword(lang.getTextAt(7));
				}else{
					passwordSwitchFlag = false;
					ll_Passback.setBackgroundResource(R.drawable.reminder_switch_off);
					settings.edit()
						.putString(PREF_PASSWORD, PasswordStr)
						.putBoolean(PREF_PASSWORD_SWITCH, passwordSwitchFlag)							
		         		.commit();
				}
			}
			return true;
		}
	};
	
	private OnTouchListener touch_regarding = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				ll_regarding.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_regarding.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
				intent.setClass(Setuppage.this, Regarding.class);
				putBundle( intent );         
                startActivityForResult( intent , 11 );
				overridePendingTransition( R.anim.push_left_in , R.anim.push_left_out );
                finish();
			}
			return true;
		}
	};
	
	private OnTouchListener touch_illustrate = new OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// This row highlights two layouts, a solid colour on ll_illustrate and a drawable
				// on ll_test, and clears both on release.
				ll_illustrate.setBackgroundColor(Color.parseColor("#B7BBC2"));						
				ll_test.setBackgroundResource(R.drawable.setuppage_touch_down);
			} else if(event.getAction() == MotionEvent.ACTION_UP){
				ll_illustrate.setBackgroundColor(Color.TRANSPARENT);
				ll_test.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
				intent.setClass(Setuppage.this, Illustrate.class);
				putBundle( intent );         
                startActivityForResult( intent , 11 );
				overridePendingTransition( R.anim.push_left_in , R.anim.push_left_out );
                finish();
			}
			return true;
		}
	};
			
	// Closes this page when the home key is pressed.
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() 
	{
	   // These are the extra key and value the system puts on ACTION_CLOSE_SYSTEM_DIALOGS when the
	   // home key is pressed.
	   final String SYSTEM_DIALOG_REASON_KEY = "reason";
	   final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	   
	   @Override
	   public void onReceive(Context context, Intent intent) 
	   {
		   String action = intent.getAction();
		   
		   if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
		   {            
			   // Other senders of this broadcast may leave out the reason, so null is checked
			   // first. Any reason other than "homekey" is ignored.
			   String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			   
			   if(reason != null)
			   {
				   if(reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)){
					   finish(); 
				   }                    
	            }
		   }
	   }
 	};
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// The receiver field is final and initialised, so this check always passes and the
		// unregister matches the registration in onCreate.
		if(homePressReceiver!=null)
			this.unregisterReceiver(homePressReceiver) ;    		
		// System.gc only asks the VM to collect; it does not force a collection.
		System.gc();
	}
    
    @Override
    protected void onStop(){
    	super.onStop();
    	System.gc();
    }
    
    /**
     * This does the same navigation as the back button row, but without touching ll_back's
     * background. It finishes instead of calling super, so the default back handling does not run.
     */
    @Override
    public void onBackPressed() 
    {
        Intent intent = new Intent();
        intent.setClass(Setuppage.this, Engine.LastPage);
        putBundle(intent);         
        startActivityForResult(intent,11);
		overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out);
        finish();         	
    }
    
    private void GetBundle()
    {
        // Missing string keys give null, and missing int keys give 0. For example, an intent
        // without "Week" leaves var_dayOFweek at 0.
        getBundle = this.getIntent().getExtras();
        LastPage = getBundle.getString("LastPage");
        UserName = getBundle.getString("UserName");
        UserID = getBundle.getString("UserID");
        var_year = getBundle.getInt("Year");
        var_month = getBundle.getInt("Month");
        var_day = getBundle.getInt("Day");
        var_dayOFweek = getBundle.getInt("Week");
        
    }
    
    /**
     * A new Bundle is built on each call. LastPage is always set to "Setuppage" rather than
     * forwarding the incoming value, so the next page sees this page as its sender.
     */
    private void putBundle(Intent intent)
    {
    	bundle = new Bundle();                
    	bundle.putString("LastPage", "Setuppage");
    	bundle.putString("UserName", UserName);
    	bundle.putString("UserID", UserID);
    	bundle.putInt("Year", var_year);
    	bundle.putInt("Month", var_month);
        bundle.putInt("Day", var_day);
        bundle.putInt("Week", var_dayOFweek);
        intent.putExtras(bundle);
    }    
    
    /**
     * The field accepts only digits, is masked, and is capped at four characters by LengthFilter,
     * so the length check in the OK handler passes only for exactly four digits.
     */
    private void enterPassword( String editTextTitle ) {
      
    	AlertDialog.Builder editDialog = new AlertDialog.Builder(Setuppage.this); 
    	editDialog.setTitle( editTextTitle ); 
    	
    	final EditText et_password = new EditText(Setuppage.this); 
    	                                         
    	et_password.setInputType( InputType.TYPE_CLASS_NUMBER );  				    
    	et_password.setTransformationMethod( PasswordTransformationMethod.getInstance() );
    	et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    	editDialog.setView(et_password);    
    	
    	editDialog.setPositiveButton( lang.getTextAt(9) , new DialogInterface.OnClickListener() { 

          public void onClick(DialogInterface dialog, int which) { 
        	  
        	  // PasswordStr is overwritten before the length check, so even a rejected short entry
        	  // replaces it.
        	  PasswordStr = et_password.getText().toString(); 
        	  
			  // A short entry such as "12" closes this dialog and reopens the same prompt. A
			  // four-digit entry moves on to the confirmation dialog with title index 8.
			  if( PasswordStr.length() < 4 ){                           
				   dialog.dismiss();                          
				   enterPassword( lang.getTextAt(7) ); 
			   }else{
				   dialog.dismiss();                          
				   enterPasswordAgain ( lang.getTextAt(8) ) ;
			   } 
          } 
        }); 
    	
      // Cancel only dismisses, which leaves passwordSwitchFlag, the switch image and the stored
      // preference unchanged.
      editDialog.setNegativeButton( lang.getTextAt(10) , new DialogInterface.OnClickListener() { 

           public void onClick(DialogInterface dialog, int which) { 
                dialog.dismiss(); 
           } 
        }); 
      Dialog dialog = editDialog.create(); 
      dialog.show(); 
      // Touching outside does not close the dialog, but the back key can still cancel it because
      // the builder is cancelable by default.
      dialog.setCanceledOnTouchOutside(false);
    }
    
    private void enterPasswordAgain( String editTextTitle ) {
        
      	// The preferences are final so the anonymous OK handler below can use them.
      	final SharedPreferences settings = getSharedPreferences(PREF,0);
    	
      	AlertDialog.Builder editDialog = new AlertDialog.Builder(Setuppage.this); 
      	editDialog.setTitle( editTextTitle ); 
      	
      	final EditText et_password= new EditText(Setuppage.this); 

      	et_password.setInputType( InputType.TYPE_CLASS_NUMBER );  				    
      	et_password.setTransformationMethod( PasswordTransformationMethod.getInstance() );
      	et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
      	editDialog.setView(et_password);    
      	
      	editDialog.setPositiveButton( lang.getTextAt(9) , new DialogInterface.OnClickListener() { 

            public void onClick(DialogInterface dialog, int clickedButton) {                
            		   
	  			   // The second entry must equal the first exactly. For example, "1234" then
	  			   // "1234" turns the switch on and stores both values, while "1234" then "1243"
	  			   // starts over from the first dialog.
	  			   if( et_password.getText().toString().equals( PasswordStr ) ){                           
	  				   dialog.dismiss();
	  				   // The flag, the switch image and the stored preference are updated together
	  				   // so they stay consistent.
	  				   passwordSwitchFlag = true;
	  				   ll_Passback.setBackgroundResource(R.drawable.reminder_switch_on);
					   				  
	  				   settings.edit()
	  				   		.putString(PREF_PASSWORD, PasswordStr)		
	  				   		.putBoolean(PREF_PASSWORD_SWITCH, passwordSwitchFlag)							
		         	   		.commit();
	  				   
	  			   }else{ 
	  				   dialog.dismiss();                          
	  				   enterPassword( lang.getTextAt(7) ); 
	  			   }                
            } 
          }); 
      	                                            	
      // Cancelling the confirmation leaves the switch off, and the code typed in the first dialog
      // is not stored.
      editDialog.setNegativeButton( lang.getTextAt(10) , new DialogInterface.OnClickListener() { 

             public void onClick(DialogInterface dialog, int which) { 
                  dialog.dismiss(); 
             } 
          }); 
      Dialog dialog = editDialog.create(); 
      dialog.show(); 
      dialog.setCanceledOnTouchOutside(false);
    }    
}
