/*
 * Starts BackGroundService when the boot-completed broadcast arrives, so call and SMS forwarding
 * resumes after a reboot; any other action delivered here is only logged.
 */
package com.fenvomex.activitytracker.blue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BackGroundService1 extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
	     String action = intent.getAction();
	     Log.i("BackgroundReceive1=",action.toString());
	     
		 if(action.equals("android.intent.action.BOOT_COMPLETED")) 
		 {
             Intent i = new Intent(context, BackGroundService.class); // on 開機後必須再開啟此 service
             i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             context.startService(i);
         }
	}

}
