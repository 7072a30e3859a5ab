/*
 * Holds six int slots in time; setComponent writes one slot, so its index must be 0 to 5.
 */
package com.example.analysisserver;

import android.util.Log;

public class Result {
	private static final String TAG = "GG";
	public int[] time = new int[6];
	public Result(){
        
    }
    public void setComponent(int index, int con){
    	time[index] = con;
    }
    public void getComponent(int index){
    	Log.d(TAG, Integer.toString(index));
    }
}
