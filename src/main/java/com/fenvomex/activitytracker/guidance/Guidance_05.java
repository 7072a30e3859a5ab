/*
 * Shows the next guidance page in the same way, choosing its picture and caption images from the
 * SECTION extra and CommonData.LANG. Tapping the front or next area, or flinging sideways, opens
 * Guidance_04 or Guidance_06. Each route starts a fresh activity with SECTION forwarded and
 * finishes this one. In navigation mode, read from the Login_Info preference Navigation, it also
 * copies LastPage, user name, ID and date extras. The close area is wired only in that mode and
 * returns to Illustrate. The settings and gestureDetector fields are set in onCreate and later
 * read by the listeners and onFling.
 */
package com.fenvomex.activitytracker.guidance;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.setup.Illustrate;
import com.fenvomex.activitytracker.shared_tool.CommonData;

/**
 * Implements the gesture callbacks itself; only onFling acts, and the other callbacks return false
 * or do nothing.
 */
public class Guidance_05 extends Activity implements GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	/**
	 * Read again inside each listener and in onFling, so a change to Navigation made while the
	 * page is open takes effect on the next touch.
	 */
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView, since window features cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//設置成無標題主题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //強制為豎屏
		
		// The ll_Guidance, ll_showText, ll_xx, ll_front and ll_next views looked up below come
		// from this layout.
		setContentView(R.layout.guidance_4);
		
		settings = getSharedPreferences("Login_Info", 0);
		
		// Requires extras on the launching Intent; if there are none, bundle is null and getInt
		// throws.
		Bundle bundle = this.getIntent().getExtras();
		// An absent SECTION yields 0, giving the a images; values other than 0 and 1 set no
		// background at all.
		int section = bundle.getInt("SECTION");
		
		gestureDetector = new GestureDetector(Guidance_05.this); // 宣告你的GestureDetector
		
		LinearLayout ll_Guidance = (LinearLayout) this.findViewById(R.id.ll_Guidance);
		LinearLayout ll_showText = (LinearLayout) this.findViewById(R.id.ll_showText);
		if(section == 0)
		{
			ll_Guidance.setBackgroundResource(R.drawable.guidance_05a);
			// Exact string comparison: only the nine listed codes get their own caption,
			// everything else gets enu, and uk picks the _ua image.
			if(CommonData.LANG.equals("zhTW"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_zhtw);
			}
			else if(CommonData.LANG.equals("fr"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_fr);
			}
			else if(CommonData.LANG.equals("es"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_es);
			}
			else if(CommonData.LANG.equals("ruRU"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_ru);
			}
			else if(CommonData.LANG.equals("it"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_it);
			}
			else if(CommonData.LANG.equals("pl"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_pl);
			}
			else if(CommonData.LANG.equals("hu"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_hu);
			}
			else if(CommonData.LANG.equals("uk"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_ua);
			}
			else if(CommonData.LANG.equals("pt"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_pt);
			}
			else
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05a_text_enu);
			}
		}
		else if(section == 1)
		{
			ll_Guidance.setBackgroundResource(R.drawable.guidance_05b);
			if(CommonData.LANG.equals("zhTW"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_zhtw);
			}
			else if(CommonData.LANG.equals("fr"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_fr);
			}
			else if(CommonData.LANG.equals("es"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_es);
			}
			else if(CommonData.LANG.equals("ruRU"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_ru);
			}
			else if(CommonData.LANG.equals("it"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_it);
			}
			else if(CommonData.LANG.equals("pl"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_pl);
			}
			else if(CommonData.LANG.equals("hu"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_hu);
			}
			else if(CommonData.LANG.equals("uk"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_ua);
			}
			else if(CommonData.LANG.equals("pt"))
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_pt);
			}
			else
			{
				ll_showText.setBackgroundResource(R.drawable.guidance_05b_text_enu);
			}
		}
		
		LinearLayout ll_xx = (LinearLayout) this.findViewById(R.id.ll_xx);
		// Outside navigation mode the close area keeps its layout look and has no listener.
		if(settings.getBoolean("Navigation", false))
		{
			ll_xx.setBackgroundResource(R.drawable.guidance_xx_white);

			//close
			ll_xx.setOnTouchListener(new View.OnTouchListener(){
				public boolean onTouch(View v, MotionEvent event){
					if(event.getAction() == MotionEvent.ACTION_UP){
						Intent i = new Intent();
						// Checked again when the finger lifts; if Navigation is false by then,
						// close goes to Homepage and no extras are attached.
						if(settings.getBoolean("Navigation", false))
						{
							//進入Illustrate
							i.setClass(Guidance_05.this,Illustrate.class);
							//給Illustrate一些頁面回到Homepage時要的訊息
							Bundle bundle = new Bundle();
							Bundle getBundle = Guidance_05.this.getIntent().getExtras();
							//把Illustrate將會需要知道從哪個頁面到達
							bundle.putString("LastPage", "Devicelist");
							//把Illustrate將會需要的訊息
							bundle.putString("UserName", getBundle.getString("UserName"));
							bundle.putString("UserID", getBundle.getString("UserID"));
							bundle.putInt("Year", getBundle.getInt("Year"));
							bundle.putInt("Month", getBundle.getInt("Month"));
							bundle.putInt("Day", getBundle.getInt("Day"));
							bundle.putInt("Week", getBundle.getInt("Week"));
							i.putExtras(bundle);
						}
						else{
							i.setClass(Guidance_05.this,Homepage.class);
						}
						
						// Request code 11 matches every other route; finish() then removes this
						// page, so the guidance pages replace one another.
						startActivityForResult(i, 11);
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						finish();
					}
					return true;
				}
			});
		}
		
		LinearLayout ll_front = (LinearLayout) this.findViewById(R.id.ll_front);

		//front
		ll_front.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				if(event.getAction() == MotionEvent.ACTION_UP){
					Intent i = new Intent();
					//進入Guidance_04
					i.setClass(Guidance_05.this,Guidance_04.class);
					//給Guidance_04一些頁面回到Homepage時要的訊息
					Bundle bundle = new Bundle();
					Bundle getBundle = Guidance_05.this.getIntent().getExtras();
					// The same SECTION value travels in both directions, keeping the whole
					// sequence on one image set.
					bundle.putInt("SECTION", getBundle.getInt("SECTION"));
					if(settings.getBoolean("Navigation", false))
					{
						//把Guidance_04將會需要知道從哪個頁面到達
						bundle.putString("LastPage", "Devicelist");
						//把Guidance_04將會需要的訊息
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
					}
					i.putExtras(bundle);
					startActivityForResult(i, 11);
					// Must directly follow startActivityForResult to override that transition's
					// animation.
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					finish();
				}
				return true;
			}
		});
		
		LinearLayout ll_next = (LinearLayout) this.findViewById(R.id.ll_next);

		//next
		ll_next.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				if(event.getAction() == MotionEvent.ACTION_UP){
					Intent i = new Intent();
					//進入Guidance_06
					i.setClass(Guidance_05.this,Guidance_06.class);
					//給Guidance_06一些頁面回到Homepage時要的訊息
					Bundle bundle = new Bundle();
					Bundle getBundle = Guidance_05.this.getIntent().getExtras();
					bundle.putInt("SECTION", getBundle.getInt("SECTION"));
					if(settings.getBoolean("Navigation", false))
					{
						//把Guidance_06將會需要知道從哪個頁面到達
						bundle.putString("LastPage", "Devicelist");
						//把Guidance_06將會需要的訊息
						bundle.putString("UserName", getBundle.getString("UserName"));
						bundle.putString("UserID", getBundle.getString("UserID"));
						bundle.putInt("Year", getBundle.getInt("Year"));
						bundle.putInt("Month", getBundle.getInt("Month"));
						bundle.putInt("Day", getBundle.getInt("Day"));
						bundle.putInt("Week", getBundle.getInt("Week"));
					}
					i.putExtras(bundle);
					startActivityForResult(i, 11);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				return true;
			}
		});
	}
    
    @Override
    public void onBackPressed() {
		// An empty override, so pressing back has no effect on this page.
		return;
	}
    
    @Override
    protected void onStop(){
    	super.onStop();
    	// Requests garbage collection on stop and on destroy; this is only a hint to the VM.
    	System.gc();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that none of the page areas consumed reach this method, and the detector turns
		// them into onFling calls.
		return this.gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Finger movement over 75 pixels to the right returns to Guidance_04. For example, x=50 to
		// x=130 gives 80 and moves back, while 50 to 100 gives 50 and nothing happens.
		if(e2.getX()-e1.getX()>75.0F)//這裡是滑動距離
		{
			//右滑
			Intent i = new Intent();
			//進入Guidance_04
			i.setClass(Guidance_05.this,Guidance_04.class);
			//給Guidance_04一些頁面回到Homepage時要的訊息
			Bundle bundle = new Bundle();
			Bundle getBundle = Guidance_05.this.getIntent().getExtras();
			bundle.putInt("SECTION", getBundle.getInt("SECTION"));
			if(settings.getBoolean("Navigation", false))
			{
				//把Guidance_04將會需要知道從哪個頁面到達
				bundle.putString("LastPage", "Devicelist");
				//把Guidance_04將會需要的訊息
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", getBundle.getInt("Year"));
				bundle.putInt("Month", getBundle.getInt("Month"));
				bundle.putInt("Day", getBundle.getInt("Day"));
				bundle.putInt("Week", getBundle.getInt("Week"));
			}
			i.putExtras(bundle);
			startActivityForResult(i, 11);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			finish();
		}	
		//left
		else if(e2.getX()-e1.getX()<-75.0F)//這裡是滑動距離
		{
			//左滑
			Intent i = new Intent();
			//進入Guidance_06
			i.setClass(Guidance_05.this,Guidance_06.class);
			//給Guidance_06一些頁面回到Homepage時要的訊息
			Bundle bundle = new Bundle();
			Bundle getBundle = Guidance_05.this.getIntent().getExtras();
			bundle.putInt("SECTION", getBundle.getInt("SECTION"));
			if(settings.getBoolean("Navigation", false))
			{
				//把Guidance_06將會需要知道從哪個頁面到達
				bundle.putString("LastPage", "Devicelist");
				//把Guidance_06將會需要的訊息
				bundle.putString("UserName", getBundle.getString("UserName"));
				bundle.putString("UserID", getBundle.getString("UserID"));
				bundle.putInt("Year", getBundle.getInt("Year"));
				bundle.putInt("Month", getBundle.getInt("Month"));
				bundle.putInt("Day", getBundle.getInt("Day"));
				bundle.putInt("Week", getBundle.getInt("Week"));
			}
			i.putExtras(bundle);
			startActivityForResult(i, 11);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
		// True is returned even when no branch ran.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
