/*
 * Reads one stored value per day for a user from a table, stepping backward from the start date
 * over a 7- or 31-day window, and averages them. gainSQLDB fills list_value oldest day first and
 * returns the integer average, so getList has data only after it runs. gainSQLDB also moves the
 * date fields and var_average in place.
 */
package com.fenvomex.activitytracker.shared_tool;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * calculate the average data for certain day within specified period 
 *
 */
public class Average {

	private final String TAG = Average.class.getSimpleName();
	/** Declare list for different data types and shared tool */
	
	private ArrayList<Float> list_value;
	private String[] var_SQLData;
	private String var_uid;
	private String var_tableName;
	
	private int var_year;
    private int var_month;
    private int var_day;
    private int var_dayOFweek;
    /**
     * Window length in days and, after gainSQLDB, the divisor: the count of days with nonzero
     * data.
     */
    private int var_average;
    
    private Context context;
    private Shared_tool st;
    
    public Average(int nYear, int nMonth, int nDay, int nWeek, String nPeriod, String uid, String tableName, Context nContext){
    	list_value = new ArrayList<Float>();
    	var_year = nYear;
        var_month = nMonth;
        var_day = nDay;
        var_dayOFweek = nWeek;
        
        // "week" is tested first, so a period naming both gets 7; one naming neither leaves 0, an
        // empty array and a result of 0.
        if(nPeriod.contains("week")){
        	var_average = 7;
        }else{
        	if(nPeriod.contains("month")){
        		var_average = 31;
        	}
        }
        var_uid = uid;
        var_tableName = tableName;
        var_SQLData = new String[var_average];
        
        context = nContext;
        st = new Shared_tool(context);
    }
    
    public ArrayList<Float> getList(){
    	return list_value;
    }
    
    /**
     * gain data from local SQL
     */
    public int gainSQLDB(){
    	
    	int var_avg = 0;
    	int var_scale = 1;
    	int var_i,var_d ,var_sqlData;
    	float var_floatData;

		for( var_i = 0 ; var_i < this.var_average ; var_i ++){
			
			
			String var_date = st.makeSQLDateFormat(var_year, var_month, var_day);
			
			Map<String, String> mapArg = new HashMap<String, String>();
			SqliteReadWrite dblite = new SqliteReadWrite();
			
			mapArg.put("table", this.var_tableName );
			mapArg.put("u_id",  this.var_uid );
			if(var_tableName.contains("resultintensity")){
				mapArg.put("kind" , "0" );
			}
			mapArg.put("recorddate", var_date);
			
			String dataReceived = dblite.readDb( mapArg , this.context ); 
			
			
			
			try {
				
				JSONArray jsonArray;
				jsonArray = new JSONArray(dataReceived);
				// Only the first row of the returned JSON array is read; a parse error leaves this
				// day's slot null.
				JSONObject c = jsonArray.getJSONObject(0);
				
				if( var_tableName.contains("resultsleepmng")){
					
					var_SQLData [ var_i ] = c.getString( "sleepTotalTime" );
					
				}else {

					var_SQLData [ var_i ] = c.getString( "total" );
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Missing, failed and "nodata" days become "0", so they add nothing to the sum and are
			// later left out of the divisor.
			if(  var_SQLData [ var_i ] == null || var_SQLData [ var_i ].contains("nodata") || var_SQLData [ var_i ] == null  ) { 
				
				var_SQLData [ var_i ] = String.valueOf( 0 );
				
			}

			int[] arDate = new int[4];
			arDate [0] = var_day;
			arDate [1] = var_month;
			arDate [2] = var_year;
			arDate [3] = var_dayOFweek;
			
			
			// Steps back exactly one day, so slot 0 is the start date and the last slot the oldest
			// day.
			st.dateBackward(1 , arDate);
			
			
			var_day      = arDate[0];
			var_month    = arDate[1];
			var_year     = arDate[2];
			var_dayOFweek= arDate[3];
			
		}
		
		// Reverse order puts the oldest day first; calorie values become float thousandths here.
		for( var_d = var_average-1 ; var_d >=0 ; var_d -- ){	
			
			if( var_tableName.contains("resultcalorie") ){
												
				var_floatData = Float.parseFloat ( var_SQLData[var_d] ) / 1000;
				
			}else{

				var_floatData = Float.parseFloat ( var_SQLData[var_d] );
				
			}
			
			list_value.add( var_floatData );
			
		}
		
		
		for( var_sqlData = 0 ; var_sqlData < var_SQLData.length ; 	var_sqlData ++){ 
			
			// Only the exact string "0" is excluded; e.g. a calorie week of 2000, 4000 and five
			// zeros leaves var_average at 2.
			if ( var_SQLData [ var_sqlData ].equals( "0" ) ) {
				
				var_average --;	
				
			} 
			if ( var_tableName.contains("resultcalorie") ){
			
				// Raw values are summed first and scaled down once after the loop, so no day's
				// fraction is dropped.
				var_scale = 1000;
				var_avg = var_avg + Integer.parseInt( var_SQLData[var_sqlData] );
				
			} else if( var_tableName.contains("resultdistance") ){
							
				var_scale = 100000;
				var_avg = var_avg + Integer.parseInt( var_SQLData[var_sqlData] );
				
			} else{
				
				var_avg = var_avg + Integer.parseInt( var_SQLData[var_sqlData] );
				
			}	
			
		}
		
		// An all-zero window would divide by zero; with divisor 1 the result is 0.
		if ( var_average == 0){ 
			
			var_average ++;
		
		}
		
		// Integer division truncates at each step: that example gives 6000 / 1000 / 2 = 3.
		var_avg = var_avg / var_scale / var_average;
		
		return var_avg;
		
	}
    
}
