/*
 * Runs a long-lived service that turns each incoming call or SMS into a 20-byte frame and hands it
 * to BackGroundBleService for delivery. The phone listener or the SMS receiver sets the number,
 * the type byte and the BCD time, builds the frame with bleDataTxProc, and then raises
 * reStartBleService and checkPhoneOrSetFlag. The one-second timer sees the request and asks
 * mHandler1 to start the BLE service. BT4_START and BT4_READY broadcasts are answered with the
 * frame. A matching BT4_RESPONSE, or a timeout of about 20 ticks, stops the BLE service again. The
 * flags and buffers are shared between the timer thread and the receiver and listener callbacks.
 */
package com.fenvomex.activitytracker.blue;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvomex.activitytracker.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "HandlerLeak", "NewApi", "DefaultLocale" })
@TargetApi(16)
public class BackGroundService extends Service{
	
	Calendar calendar;
	CRCinfo crc;
	
	BroadcastBackground receiver;
	MyPhoneStateListener myPhoneStateListener;
	
	Intent serviceIntent;
	
	Timer  timer;
	Timer  timer1;  
	
	String imei,imsi,iccid;
	
	String phoneNumStr=" ";
	// Holds the ASCII bytes of phoneNumStr, taken again each time a frame is built.
	byte[] phoneNumBytes;
	
	boolean test=false;
	
	int timeCount20S_reg=0;
	
	int startTimeOutCount=0;
	
	// Each time field holds two decimal digits as BCD, with the tens digit in the high nibble, so
	// 12 is stored as 0x12.
	byte systemyear=0;
	byte systemmonth=0;
	byte systemday=0;
	byte systemhour=0;
	byte systemminute=0;
	
	// Set to 0 by the call path and to 1 by the SMS path; it becomes byte 1 of the body and byte 2
	// of the frame.
	byte command2Byte=0;
	
	// Frame layout: byte 0 is 0x7e, bytes 1 to 17 are tempCommand, and bytes 18 and 19 are the two
	// CRC bytes.
	byte[] finalCommand=new byte[20];	
	byte[] receiveCommand=new byte[20];
	
	// A one-shot request that the timer consumes; it is cleared on the same tick that asks for the
	// BLE service to start.
	boolean  reStartBleService=false;
	
	boolean startTimeOutCountFlag=false;
	
	// True while a built frame is waiting to be delivered; all BT4_* handling below is ignored
	// while it is false.
	boolean checkPhoneOrSetFlag=false;
	
	byte[] CRC=new byte[2];
	
	// Holds the 17-byte body that the CRC covers.
	byte[] tempCommand=new byte[17];
	
	byte temp=0;
	
	
	// Created while the service is constructed, so it runs on the main looper; the timer thread
	// posts to it instead of starting services itself.
	Handler mHandler1 = new Handler() {
    	
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			
    		// A what value of 1 posts a vibrating notification with id 1.
    		if(msg.what==1)
    		{	    	    
	   		 	final NotificationManager  manager = (NotificationManager) BackGroundService.this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	   	 		Context context = BackGroundService.this.getApplicationContext();
	   		 	 
	   		 	 Notification myNotification = new Notification.Builder(context)	   		 	 
	   		 	  .setContentTitle("Qilive AvtivityTracker啟動後台來電監聽服務")				
	   		 	  .setContentText("Qilive AvtivityTracker啟動後台來電監聽服務")
	   		 	  .setTicker("Qilive AvtivityTracker啟動後台來電監聽服務")
	   		 	  .setWhen(System.currentTimeMillis())   		 	 
	   		 	  .setDefaults(Notification.DEFAULT_VIBRATE)
	   		 	  .setAutoCancel(true)   		 	 
	   		 	  .setSmallIcon(R.drawable.icon_qilive)
	   		 	  .setLights(0xffff00, 300, 1000) 				
	   		 	  .setOngoing(false)			
	   		 	  .build();			
	   		 	 // Reusing id 1 replaces any earlier notification from this handler rather than
	   		 	 // stacking a new one.
	   		 	 manager.notify(1, myNotification);  
    		}   			
    		else if (msg.what == 2)    		
    			{
    			    Log.i("啟動藍芽服務","啟動藍芽服務");
				    // The start is skipped when the BLE service is already listed as running, and
				    // serviceIntent then keeps its earlier value.
				    if (!isBleServiceRunning()) {     			     			
        			    serviceIntent = new Intent(BackGroundService.this, BackGroundBleService.class);
        			    startService(serviceIntent);
    			    }
    			}
        
    	}
    	
	};
	
	
	// Runs every second on the Timer thread: first it advances or fires the timeout, then it
	// serves any start request.
	TimerTask timerTask1 = new TimerTask() {
		
		public void run() {
			
			if(startTimeOutCountFlag==true)				
			   {
				 // Trace: a start on tick T sets the count to 0, ticks T+1 to T+20 raise it to 20,
				 // and tick T+21 stops the service, so the window is about 21 seconds unless a
				 // handshake resets the count.
				 if(startTimeOutCount>=20)
				 { 
					 startTimeOutCount=0;
					 startTimeOutCountFlag=false;
					 // Clearing this flag makes any late BT4_START, BT4_READY or BT4_RESPONSE be
					 // ignored.
					 checkPhoneOrSetFlag=false;
					 
					if (isBleServiceRunning()==true) {     			     			
      			      	stopService(serviceIntent);
	        			Log.d("關閉藍芽服務","關閉藍芽服務");
	        		}		
				 }
				 else
				    startTimeOutCount++;
			    }
			
			// This block comes after the timeout check, so a freshly reset count is not advanced
			// on the same tick.
			if(reStartBleService==true)
	    		 {
	        		{
	      			    reStartBleService=false;	
	      			    startTimeOutCountFlag=true;
	      			    startTimeOutCount=0;
	      			    Message m2=new Message();							    
					    m2.what=0x2; //開啟藍芽服務
	          			mHandler1.sendMessage(m2);	      			
	        		}
	    	    }
			
		}
		
	};
	
    // Scans the running services by the full class name of this service; the TIME_TICK branch uses
    // it to restart this service.
    private boolean isMyServiceRunning() {
	    ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if ("com.fenvomex.activitytracker.blue.BackGroundService".equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	
    @Override  
    public IBinder onBind(Intent arg0) {  
        	// Returning null means the service is only started, never bound.
        	return null; 		
        }  
  
    
    // Can run many times over the service's life; the null checks keep one receiver, one timer and
    // one listener.
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
        
    	IntentFilter filter = new IntentFilter();  
    	
        filter.addAction("com.fenvomex.activitytracker.BT4_START");
        filter.addAction("com.fenvomex.activitytracker.BT4_READY");
        filter.addAction("com.fenvomex.activitytracker.BT4_RESPONSE");
        // TIME_TICK arrives once a minute, and only to receivers registered in code as here.
        filter.addAction("android.intent.action.TIME_TICK"); 
        filter.addAction("android.provider.Telephony.SMS_RECEIVED"); 
         
        // A second start keeps the receiver, timer and phone listener of the first.
        if (receiver == null) {
            receiver = new BroadcastBackground();  
            registerReceiver(receiver, filter);          
        }
        
        // Replaced on every start; bleDataTxProc uses whichever instance is current.
        crc = new CRCinfo();
        
        if (timer1 == null) {
            timer1 = new Timer(true);
            
            // Daemon timer: first run after 1000 ms, then every 1000 ms.
            timer1.schedule(timerTask1,1000,1000);
        }
        
        TelephonyManager telManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        imei=telManager.getDeviceId();
        imsi=telManager.getSubscriberId();
        iccid=telManager.getSimSerialNumber();
        if (myPhoneStateListener == null) {
            myPhoneStateListener=new MyPhoneStateListener();
            telManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);		
        }
        
        // If the process is killed, the system restarts the service and hands the last intent
        // back.
        return START_REDELIVER_INTENT;

    }  
    
    @Override  
    public void onDestroy() 
    {  
        Log.d("onDestroy", "onDestroy");  
        // This instance stops listening; the restarted service registers its own.
        unregisterReceiver(receiver);
        timer1.cancel();
        ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Requests a fresh start right after teardown, so stopping the service does not end the
        // forwarding.
        Intent localIntent = new Intent();  
        localIntent.setClass(this, BackGroundService.class);     
        startService(localIntent);  
    }  
        
    
    // Same scan as isMyServiceRunning, but for BackGroundBleService.
    private boolean isBleServiceRunning() {
    	    ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
    	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
    	        if ("com.fenvomex.activitytracker.blue.BackGroundBleService".equals(service.service.getClassName())) {
    	            return true;
    	        }
    	    }
    	    return false;
    }
    
	
	// BLE Sent Data Process============================//
	public void bleDataTxProc() //
	{
	    // Callers must set phoneNumStr, command2Byte and the four time fields before calling; the
	    // result is left in finalCommand and CRC.
	    phoneNumBytes=phoneNumStr.getBytes();
	    
	    temp=0;
	    
	    // The whole frame is prefilled with 0xff, so any byte not written later stays 0xff.
	    for(int i=0;i<20;i++)
	    	finalCommand[i]=(byte) 0xff;
	    
	    tempCommand[0]=(byte) 0x28;
		tempCommand[1]=command2Byte;
		// Bytes 2 to 8 of the body hold the number, up to 7 packed bytes or 14 digits.
		tempCommand[2]=(byte) 0xff;
		tempCommand[3]=(byte) 0xff;
		tempCommand[4]=(byte) 0xff;
		tempCommand[5]=(byte) 0xff;
		tempCommand[6]=(byte) 0xff;
		tempCommand[7]=(byte) 0xff;
		tempCommand[8]=(byte) 0xff;
		
		 int i=0,k=0;
		 // an empty number (e.g. a hidden caller) keeps the 0xff filler
		 if(phoneNumBytes.length>0)
	     do{	    	
	    	// Trace for "12345": the pairs 1,2 and 3,4 give 0x12 and 0x34, and the lone 5 becomes
	    	// 0x50 + 15 = 0x5f, stored at indexes 2, 3 and 4.
	    	temp=(byte) (phoneNumBytes[i]-0x30); //ascii轉為bcd
			temp=(byte) (temp<<4);
		    temp=(byte) (temp&0xf0);
		    i++;
			if((i)<phoneNumBytes.length)
			{
				temp=(byte) (temp+(phoneNumBytes[i]-0x30)); //奇偶數個數
			    tempCommand[k+2]=temp;
			}
			else
			{
			    temp=(byte) (temp+15); //奇數補f
			    tempCommand[k+2]=temp;
			}
			k++;
			// The next pair starts at digit 2k; the loop stops at the end of the number or after
			// index 8, and any further digits are dropped.
			i=k*2;
	       }while(i<phoneNumBytes.length && k+2<9);	     
	     
	     // Bytes 9 to 12 of the body carry the BCD month, day, hour and minute; no year is sent.
	     tempCommand[9]=systemmonth;
	    tempCommand[10]=systemday;
		tempCommand[11]=systemhour;
		tempCommand[12]=systemminute;
		tempCommand[13]=(byte) 0xff;
		tempCommand[14]=(byte) 0xff;
		tempCommand[15]=(byte) 0xff;
		tempCommand[16]=(byte) 0xff;
	    
		CRC=crc.generate(tempCommand);    
 
		// Shifts the body up by one into frame bytes 1 to 17, which leaves byte 0 for the 0x7e
		// lead byte.
		for(int j=1;j<18;j++)
		{
			finalCommand[j]=tempCommand[j-1];		    
	    }
		finalCommand[0]=(byte) 0x7e;
	    finalCommand[18]=CRC[0];		
	    finalCommand[19]=CRC[1];
	    
	}
	
	
	//Receiver===================================================================================//
	
	public class BroadcastBackground extends BroadcastReceiver 
	{  	 
		@Override
		public void onReceive(Context context, Intent intent) 
		{  	
		     String action = intent.getAction();			     
		     Log.i("BackgroundReceive=",action.toString());
		     
			 // Acts as a once-a-minute watchdog that starts this service if it is not found among
			 // the running services.
			 if(action.equals("android.intent.action.TIME_TICK")) 
			 {// time tick, 60sec
				 
				 Log.d("Qilive AvtivityTracker後台服務啟動","    "); 				
				 
				 if (isMyServiceRunning()==false) { 
					 
					 	Intent startIntent = new Intent(context, BackGroundService.class);				 
		  			    
						context.startService(startIntent);
								 
				 }
				 							
			}
			else if(action.equals("com.fenvomex.activitytracker.BT4_RESPONSE")) //確認是否有接收到手錶有接收到				  
			    {
				   if(checkPhoneOrSetFlag==true)
				   {
					 
					 Bundle b=intent.getExtras();	          			 	   			
			   			
					 receiveCommand=b.getByteArray("BtResData");
			   			
			   			// Only a reply whose first two bytes are 0x7e and 0x2a counts as the
			   			// acknowledgement; any other reply leaves delivery to the timeout.
			   			if(receiveCommand[0]==0x7e && receiveCommand[1]==0x2a)
				    		 {    		        	    		
			   			   checkPhoneOrSetFlag=false;
			   			  
			   			   if (isBleServiceRunning()==true) {     			     			
			      			       stopService(serviceIntent);
				        			Log.d("關閉藍芽服務","關閉藍芽服務");
				        	   }	
			   			    
				    		 }   					   
			   			
				   }			   			
			    }	
			else if(action.equals("com.fenvomex.activitytracker.BT4_START"))				  
		    {
			    // BT4_START is answered with BT4_SENT, and BT4_READY below with BT4_SENT1; both
			    // carry the same address and frame.
			    if(checkPhoneOrSetFlag==true)
			    {
				    // The address comes from the "Phone" preferences and is an empty string if it
				    // was never saved.
				    SharedPreferences address_spref = getSharedPreferences("Phone", 0);		
	   		        String add_s = address_spref.getString("Address", "");
				    
	   		        intent = new Intent("com.fenvomex.activitytracker.BT4_SENT"); 					
					
					Bundle b = new Bundle(); 			           
					
				    b.putString("BtAddress",add_s);										
					b.putByteArray("BtData", finalCommand);					
					
					intent.putExtras(b); 
	 		        
	 		        sendBroadcast(intent);
	 		        				 		        					
			           // Resetting the count gives the device a fresh timeout window after each
			           // handshake step.
			           startTimeOutCount=0;			           						 			           			           
			    }			   			
		    }		     	
			else if(action.equals("com.fenvomex.activitytracker.BT4_READY")) //確認收到裝置				  
		    {
			    if(checkPhoneOrSetFlag==true)
			     {
				    SharedPreferences address_spref = getSharedPreferences("Phone", 0);		
	   		        String add_s = address_spref.getString("Address", "");
				    
	   		        intent = new Intent("com.fenvomex.activitytracker.BT4_SENT1"); 					
					
					Bundle b = new Bundle(); 			           
					
				    b.putString("BtAddress",add_s);										
					b.putByteArray("BtData", finalCommand);
					
					intent.putExtras(b); 
	 		        
	 		        sendBroadcast(intent);
	 		        
	 		        startTimeOutCount=0;	 			   				   
			     }						   			
		    }
			else if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {	    		    		                                                                                                                       
		    	
		    	SmsManager smsManager = SmsManager.getDefault();
				
				Bundle bundle = intent.getExtras();
		    	if(bundle!=null)
		    	    {
		    	     Object[] pdus = (Object[]) bundle.get("pdus") ;
		    	     SmsMessage[] messages = new SmsMessage[pdus.length] ;
		
		    	     if(pdus.length > 0) 
		    	        {
		    	    	  // Only the first PDU is decoded; the sender address is taken from it.
		    	    	  messages[0] = SmsMessage.createFromPdu((byte[])pdus[0]) ;
		    	    	  
		    	    	  // The switch defaults to false, so nothing is forwarded until the
		    	    	  // reminder setting has been turned on.
		    	    	  boolean flag_switch=getSharedPreferences ( "REMINDER_SETUPPAGE" , 0).getBoolean("REMINDER_SETUPPAGE_SWITCH", false);			    		    	  
				    	
		            	  if(flag_switch)
							 {
		            	       command2Byte=1; //設定簡訊為0x01
				    	  		
				    	  		phoneNumStr=messages[0].getDisplayOriginatingAddress();			   
		    	    	  
	    	    	  			// bleDataTxProc subtracts 0x30 from every byte, so a '+' would not
	    	    	  			// become a digit nibble.
	    	    	  			phoneNumStr=phoneNumStr.replace("+", ""); //clear +
				    	  		
				    	  		calendar=Calendar.getInstance();
						 		// Example: December gives MONTH 11, plus 1 is 12, and (1 << 4) + 2
						 		// gives 0x12.
						 		systemmonth=(byte) ((calendar.get(Calendar.MONTH)+1)/10<<4);
						 		systemmonth=(byte) (systemmonth+(calendar.get(Calendar.MONTH)+1)%10);						 		
						 		systemday=(byte) (calendar.get(Calendar.DATE)/10<<4);
						 		systemday=(byte) (systemday+calendar.get(Calendar.DATE)%10);						 		
						 		systemhour=(byte) (calendar.get(Calendar.HOUR_OF_DAY)/10<<4);
						 		systemhour=(byte) (systemhour+calendar.get(Calendar.HOUR_OF_DAY)%10);						 		
						 		systemminute=(byte) (calendar.get(Calendar.MINUTE)/10<<4);
						 		systemminute=(byte) (systemminute+calendar.get(Calendar.MINUTE)%10);
				    					    		
				    		    bleDataTxProc();				    		    
				    		    		    						    
				    		    // The frame is built before these flags are raised, so the timer
				    		    // never starts delivery before finalCommand holds this message.
				    		    reStartBleService=true;				    		    
				    		    checkPhoneOrSetFlag=true;
		            	    }			    	        	    	        	    	        	
		    	    	}
		    	    }	    		    	
	    		}	
			
		 }
	  }
	
	
	// On ringing, builds a call frame (type 0) and requests delivery, at most once per call.
	public class MyPhoneStateListener extends PhoneStateListener //來電觸發
	{
		@SuppressWarnings("deprecation")
		public void onCallStateChanged(int state,String incomingNumber) 
		{
			super.onCallStateChanged(state, incomingNumber);			 			
						
			switch (state) 
			{
			 // Returning to idle re-arms the ringing branch for the next call.
			 case TelephonyManager.CALL_STATE_IDLE:
				
				 test=false;
                 
                 break;
              
             case TelephonyManager.CALL_STATE_RINGING:  
            	 	
            	 	// Same reminder switch as the SMS path; while it is off, calls are not
            	 	// forwarded.
            	 	boolean flag_switch=getSharedPreferences ( "REMINDER_SETUPPAGE" , 0).getBoolean("REMINDER_SETUPPAGE_SWITCH", false);			    				    	
			    	
            		 if(test==false && flag_switch) 
            		    {  			    		     		
		            		test=true; //廻避一直列出一樣的來電號碼
		            		
		            			command2Byte=0; //設定來電為0x00
					    		phoneNumStr=""+incomingNumber;					    						    						    	  					    		
				    			
				    		    calendar=Calendar.getInstance();
						 		systemmonth=(byte) ((calendar.get(Calendar.MONTH)+1)/10<<4);
						 		systemmonth=(byte) (systemmonth+(calendar.get(Calendar.MONTH)+1)%10);
						 		systemday=(byte) (calendar.get(Calendar.DATE)/10<<4);
						 		systemday=(byte) (systemday+calendar.get(Calendar.DATE)%10);
						 		systemhour=(byte) (calendar.get(Calendar.HOUR_OF_DAY)/10<<4);
						 		systemhour=(byte) (systemhour+calendar.get(Calendar.HOUR_OF_DAY)%10);
						 		systemminute=(byte) (calendar.get(Calendar.MINUTE)/10<<4);
						 		systemminute=(byte) (systemminute+calendar.get(Calendar.MINUTE)%10);								 			
				    		
				    		    bleDataTxProc();
				    		    
			                    reStartBleService=true;
			                    checkPhoneOrSetFlag=true;
            		    }		     			           	 		    				    	 		    
			    			    			    
			    break;
			    
             // Answering does nothing here; test stays true until the line goes idle.
             case TelephonyManager.CALL_STATE_OFFHOOK: //接起電話
            	 
            	 break;
             
             default:
            	 
            	 break;            	 
			}	    				    		
		}    			      
	}
}
