/*
 * Groups several days of activity and sleep results in two lists that grow by append, and can log
 * the activity part for debugging.
 */
package com.example.analysisserver;

import android.util.Log;

import java.util.ArrayList;

public class resultAll_for_count{
	 private static final String TAG = "GG";
	 public ArrayList<activityResult_for_count> act = new ArrayList<activityResult_for_count>(); //多天的活動資訊
	 public ArrayList<sleepResult_for_count> sleep = new ArrayList<sleepResult_for_count>(); //多天的睡眠資訊
     public resultAll_for_count(){
    }
    
    public void setComponentAct(activityResult_for_count actG){
    	act.add(actG);
   }
    
    public void setComponentSleep(sleepResult_for_count sleepG){
    	sleep.add(sleepG);
    }
    
   /**
    * Logs the day count, then every day's energy values. It needs at least one activity entry,
    * since act.get(0) throws on an empty list.
    */
   public void getComponent(){
    	//activity
    	
    	Log.d(TAG, Integer.toString(act.size()));
    	Log.d(TAG, Integer.toString(act.get(0).energy.size()));
    	for(int j =0; j<act.size(); j++){
    		Log.d(TAG, "Part " + j);
    		for(int i = 0; i < act.get(j).energy.size(); i++){
    			Log.d(TAG, "  energy i = " + Integer.toString(i) + ": " + Double.toString(act.get(j).energy.get(i)));
    		}
    	}
	}
}
