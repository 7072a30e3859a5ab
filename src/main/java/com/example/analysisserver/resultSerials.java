/*
 * Top level of the result tree: a list of resultAll_for_count partitions, each holding daily
 * activity and sleep results. setComponent appends partitions, and getComponent dumps them to the
 * debug log in two passes, activity first and sleep second, so each partition index appears once
 * in each pass.
 */
package com.example.analysisserver;

import android.util.Log;

import java.util.ArrayList;

public class resultSerials{
	private static final String TAG = "GG";
	 public ArrayList<resultAll_for_count> algo = new ArrayList<resultAll_for_count>(); //多天的健康資訊
	 public resultSerials(){
   }
    
    public void setComponent(resultAll_for_count aa){
    	algo.add(aa);
   }
    
   public void getComponent(){
	   // Needs at least one partition, because algo.get(0) throws IndexOutOfBoundsException when
	   // algo is empty.
	   Log.d(TAG,"GG2 = " + Integer.toString(algo.get(0).act.size()));
	   // Activity pass: for each partition and day, logs energy, steps, distance, levelSedentary,
	   // levelLight, levelModerate and levelVigrous, then the date. The other lists and totals of
	   // activityResult_for_count are not logged.
	   for(int i = 0; i<algo.size(); i++){
			Log.d(TAG, "Partition i = " + Integer.toString(i));
			for(int j = 0; j<algo.get(i).act.size(); j++){
				Log.d(TAG, "  Day j = " + Integer.toString(j));
				// Indentation marks depth: a day with energy values 12.5 and 3.0 logs "    energy
				// k = 0: 12.5" and then "    energy k = 1: 3.0".
				for(int k = 0; k<algo.get(i).act.get(j).energy.size(); k++){
	    			Log.d(TAG, "    energy k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).energy.get(k)));
	    		}           				
				// steps and distance are Double lists like energy, so whole values still print
				// with a decimal point, e.g. 100 steps as 100.0.
				for(int k = 0; k<algo.get(i).act.get(j).steps.size(); k++){
	    			Log.d(TAG, "    steps k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).steps.get(k)));
	    		}
				for(int k = 0; k<algo.get(i).act.get(j).distance.size(); k++){
	    			Log.d(TAG, "    distance k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).distance.get(k)));
	    		}
				// Each list is walked by its own size, so lists of different lengths within one
				// day are all printed in full.
				for(int k = 0; k<algo.get(i).act.get(j).levelSedentary.size(); k++){
	    			Log.d(TAG, "    levelSedentary k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).levelSedentary.get(k)));
	    		}
				for(int k = 0; k<algo.get(i).act.get(j).levelLight.size(); k++){
	    			Log.d(TAG, "    levelLight k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).levelLight.get(k)));
	    		}
				for(int k = 0; k<algo.get(i).act.get(j).levelModerate.size(); k++){
	    			Log.d(TAG, "    levelModerate k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).levelModerate.get(k)));
	    		}
				for(int k = 0; k<algo.get(i).act.get(j).levelVigrous.size(); k++){
	    			Log.d(TAG, "    levelVigrous k = " + Integer.toString(k) + ": " + Double.toString(algo.get(i).act.get(j).levelVigrous.get(k)));
	    		}
				// year, month and date go through Integer.toString, so they all print as plain
				// integers.
				Log.d(TAG, "    Date = " + Integer.toString(algo.get(i).act.get(j).year) + "-" +Integer.toString(algo.get(i).act.get(j).month) + "-" +Integer.toString(algo.get(i).act.get(j).date));
	    	} 
	    	}
	   
	   // Sleep pass: a partition with an empty sleep list logs only its partition header.
	   for(int i = 0; i<algo.size(); i++){
			Log.d(TAG, "Partition i = " + Integer.toString(i));
			for(int j = 0; j<algo.get(i).sleep.size(); j++){
				Log.d(TAG, "  Sleep j = " + Integer.toString(j));
		    	// Every field of sleepResult_for_count is logged, one line each in declaration
		    	// order. Longs go through Long.toString and doubles through Double.toString, so a
		    	// zero double field prints as 0.0.
		    	Log.d(TAG, "  startingTimeIx = " + Integer.toString(algo.get(i).sleep.get(j).startingTimeIx));
		    	Log.d(TAG, "  startingTimeStamp = " + Long.toString(algo.get(i).sleep.get(j).startingTimeStamp));
		    	Log.d(TAG, "  endingTimeIx = " + Integer.toString(algo.get(i).sleep.get(j).endingTimeIx));
		    	Log.d(TAG, "  endingTimeStamp = " + Long.toString(algo.get(i).sleep.get(j).endingTimeStamp));
		    	Log.d(TAG, "  onbedTimeStamp = " + Long.toString(algo.get(i).sleep.get(j).onbedTimeStamp));
		    	Log.d(TAG, "  offbedTimeStamp = " + Long.toString(algo.get(i).sleep.get(j).offbedTimeStamp));	    	    
		    	Log.d(TAG, "  sleepLatency = " + Integer.toString(algo.get(i).sleep.get(j).sleepLatency));
		    	Log.d(TAG, "  wakeLatency = " + Integer.toString(algo.get(i).sleep.get(j).wakeLatency));
		    	Log.d(TAG, "  duration = " + Integer.toString(algo.get(i).sleep.get(j).duration));
		    	Log.d(TAG, "  midPointTx = " + Integer.toString(algo.get(i).sleep.get(j).midPointTx));
		    	Log.d(TAG, "  activityMean = " + Double.toString(algo.get(i).sleep.get(j).activityMean));
		    	Log.d(TAG, "  activityMedian = " + Double.toString(algo.get(i).sleep.get(j).activityMedian));
		    	Log.d(TAG, "  activitySD = " + Double.toString(algo.get(i).sleep.get(j).activitySD));
		    	Log.d(TAG, "  sleepMinutes = " + Integer.toString(algo.get(i).sleep.get(j).sleepMinutes));
		    	Log.d(TAG, "  wakeMinutes = " + Integer.toString(algo.get(i).sleep.get(j).wakeMinutes));
		    	Log.d(TAG, "  sleepEfficiency = " + Double.toString(algo.get(i).sleep.get(j).sleepEfficiency));
		    	Log.d(TAG, "  ppr = " + Double.toString(algo.get(i).sleep.get(j).ppr));
		    	Log.d(TAG, "  pps = " + Double.toString(algo.get(i).sleep.get(j).pps));
		    	Log.d(TAG, "  ppl = " + Double.toString(algo.get(i).sleep.get(j).ppl));
		    	Log.d(TAG, "  ppp = " + Double.toString(algo.get(i).sleep.get(j).ppp));	    	    
		    	Log.d(TAG, "  ctimes = " + Integer.toString(algo.get(i).sleep.get(j).ctimes));
		    	Log.d(TAG, "  ppunstable = " + Double.toString(algo.get(i).sleep.get(j).ppunstable));
		    	Log.d(TAG, "  scoreManagement = " + Double.toString(algo.get(i).sleep.get(j).scoreManagement));
		    	Log.d(TAG, "  scoreEfficiency = " + Double.toString(algo.get(i).sleep.get(j).scoreEfficiency));
		    	Log.d(TAG, "  scorePosition = " + Double.toString(algo.get(i).sleep.get(j).scorePosition));
		    	}
		
		}
	}
}
