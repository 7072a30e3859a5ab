/*
 * Takes one upload's parameters, hands them to a native routine that returns per-day results, and
 * writes those results into a local SQLite database. The constructor only stores the database and
 * the parameter strings. Analysis then runs TestAnalysis and passes its result to
 * WriteResultCalorie and then WriteResultSleep, in that order. WriteResultCalorie walks every
 * activity record; for each one it creates any missing day row filled with zeros, then adds the
 * hourly values and their sum onto the energy, step, distance and six intensity rows.
 * WriteResultSleep walks every sleep record, bumps a per-day counter and appends numbered detail
 * rows, with each record's writes sharing one transaction.
 */
package com.example.analysisserver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.sql.Date;

public class AnalysisServer {
	final boolean DEBUG = true;
	/**
	 * Tag used for every Log.d call in this class, including the generated SQL text.
	 */
	final private static String TAG = "GG";
	/**
	 * Upload parameters are kept as strings and go to TestAnalysis unchanged; only height is also
	 * parsed to an int, for the distance estimate.
	 */
	private String u_id, filename, height, weight, age, gender, urd_id, telephoneno, uploaddatetime;
	/**
	 * Caller-supplied open database, used by Analysis, although both write methods take their own
	 * database argument.
	 */
	private SQLiteDatabase db;

	/**
	 * Only stores references; nothing is validated or parsed here, so a non-numeric height
	 * surfaces later as a NumberFormatException thrown from Analysis.
	 */
	public AnalysisServer(
			SQLiteDatabase DB,
			String fname, String ui, String h, String w, String a, String g, String uri, String tn, String upd){
		filename = fname;
		u_id = ui;
		height = h;
		weight = w;
		age = a;
		gender = g;
		urd_id = uri;
		telephoneno = tn;
		uploaddatetime = upd;
		
		db = DB;
	}
	
	public boolean Analysis(){
		// Algorithm 
		resultSerials aa;
		// The native routine receives every stored parameter and returns the structure whose algo
		// list both write methods iterate.
		aa = TestAnalysis(filename, u_id, height, weight, age, gender, urd_id, telephoneno, uploaddatetime);
		
		//SQLite ( ResultCalorie )
		WriteResultCalorie(aa, db, u_id, Integer.valueOf(height));
		// Reached only if the activity writes return normally; an unchecked exception there skips
		// the sleep writes, while SQLiteExceptions are absorbed per record inside each method.
		WriteResultSleep(aa, db, u_id);
		
		// True whenever the calls above return; failed records are reported only through printed
		// stack traces, not through this value.
		return true;
	}
	
	/* WriteResultCalorie */
	public void WriteResultCalorie(resultSerials result, SQLiteDatabase db, String u_id, int height)
	{
		// For each record, builds a yyyy/MM/dd date key and, in one transaction, applies an
		// insert-or-ignore and then an additive update to resultcalorie, resultstep,
		// resultdistance and resultintensity (kinds 0 to 5). Because the updates add to stored
		// values, writing the same result twice doubles the stored numbers.
		String recordDate = "";
		int total = 0;
		// Outer loop over algo entries, inner loop over each entry's act records; empty lists
		// write nothing.
		for(int i=0; i<result.algo.size(); i++)
		{
			for(int j=0; j<result.algo.get(i).act.size(); j++)
			{
				// Reset for each record. The four branches cover every month/day combination and
				// pad single digits: year 23, month 5, date 7 gives 2023/05/07. This is the same
				// shape WriteResultSleep produces, so both methods share date keys.
				recordDate = "";
				if(result.algo.get(i).act.get(j).month>=10 && result.algo.get(i).act.get(j).date>=10)
				{
					recordDate += Integer.toString(result.algo.get(i).act.get(j).year+2000)+"/"+Integer.toString(result.algo.get(i).act.get(j).month)+"/"+Integer.toString(result.algo.get(i).act.get(j).date);
					Log.d(TAG, recordDate);
				}else if(result.algo.get(i).act.get(j).month<10 && result.algo.get(i).act.get(j).date>=10){
					recordDate += Integer.toString(result.algo.get(i).act.get(j).year+2000)+"/"+"0"+Integer.toString(result.algo.get(i).act.get(j).month)+"/"+Integer.toString(result.algo.get(i).act.get(j).date);
					Log.d(TAG, recordDate);
				}else if(result.algo.get(i).act.get(j).month>=10 && result.algo.get(i).act.get(j).date<10){
					recordDate += Integer.toString(result.algo.get(i).act.get(j).year+2000)+"/"+Integer.toString(result.algo.get(i).act.get(j).month)+"/"+"0"+Integer.toString(result.algo.get(i).act.get(j).date);
					Log.d(TAG, recordDate);
				}else if(result.algo.get(i).act.get(j).month<10 && result.algo.get(i).act.get(j).date<10){
					recordDate += Integer.toString(result.algo.get(i).act.get(j).year+2000)+"/"+"0"+Integer.toString(result.algo.get(i).act.get(j).month)+"/"+"0"+Integer.toString(result.algo.get(i).act.get(j).date);
					Log.d(TAG, recordDate);
				}
				
				// One transaction per record, so all nine table writes for that day commit
				// together, or none do if an SQLiteException interrupts them.
				db.beginTransaction();
				try{
					String sql_insert, sql_update;
					
					// Seeds a zero row for this user and date. Values are positional: the bound
					// u_id, the date, one zero per hourly entry and one final zero, so the table
					// must have as many columns as the list size plus three (27 for 24 entries).
					// If the row conflicts with an existing one, the insert is skipped and the
					// update below works on the old row.
					sql_insert = "insert or ignore into resultcalorie values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" + ", ";
					for( int k = 0; k<result.algo.get(i).act.get(j).energy.size(); k++)
					{
						sql_insert += "0" + ", ";
					}
					sql_insert += "0" + ");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					sql_update = "update resultcalorie set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+"\"" + recordDate + "\""+", ";
					total = 0;
					for( int k = 0; k<result.algo.get(i).act.get(j).energy.size(); k++)
					{
						// Each hourly energy value is scaled by 1000 and truncated toward zero, so
						// 0.1234 becomes 123. The total sums these truncated values, so it matches
						// the sum of the hour increments.
						total += (int)(result.algo.get(i).act.get(j).energy.get(k)*1000);
						
						// Entry k maps to column k+1, written as hour01 to hour09 and then hour10
						// upward. An index past the table's last hour column names a missing
						// column, and the statement then fails.
						if((k+1)<=9){
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";	
						}else{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).energy.get(k)*1000))+", ";						
					}
					// Appended last with no trailing comma, which closes the SET list that each
					// loop pass leaves ending in a comma.
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\""+";";
					// Two bindings: the first fills u_id=? in the SET list, rewriting it with the
					// same value, and the second fills the WHERE clause.
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					// The step table follows the same insert-then-add pattern, with step counts
					// truncated to whole ints instead of scaled.
					sql_insert = "insert or ignore into resultstep values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					for( int k =0; k<result.algo.get(i).act.get(j).steps.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					
					sql_update = "update resultstep set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" + recordDate +"\"" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).steps.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).steps.get(k).doubleValue());
						if((k+1)<=9){
							sql_update += "hour0" +Integer.toString(k+1) + "=" +"hour0"+ Integer.toString(k+1) +"+";	
						}else
						{
							sql_update += "hour" +Integer.toString(k+1) + "=" +"hour"+ Integer.toString(k+1) +"+";	
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).steps.get(k).doubleValue())) +", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate +"\"" +";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					sql_insert = "insert or ignore into resultdistance values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).distance.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					sql_update = "update resultdistance set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					total = 0;
					// distance is estimated from the step count and the height
					for( int k =0; k<result.algo.get(i).act.get(j).distance.size(); k++)
					{
						// Each hour's distance comes from that hour's steps using integer
						// arithmetic, left to right: 100 steps at height 170 gives 100*170*7/18 =
						// 6611. The loop is bounded by the distance list's size but reads steps,
						// so steps needs at least that many entries; otherwise get throws
						// IndexOutOfBoundsException, which is not caught here.
						total +=(int)(result.algo.get(i).act.get(j).steps.get(k).doubleValue())*height*7/18;
						if((k+1)<=9){
							sql_update += "hour0" +Integer.toString(k+1) + "=" + "hour0" +Integer.toString(k+1)+"+";	
						}else
						{
							sql_update += "hour" +Integer.toString(k+1) + "=" +"hour"+ Integer.toString(k+1)+"+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).steps.get(k).doubleValue())*height*7/18) +", ";
					}
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\"" + ";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					///////////////// for resultintensity ////////////////////////
					sql_insert = "insert or ignore into resultintensity values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					// resultintensity rows carry an extra kind value after the date, 0 here. Kinds
					// 1 to 5 below use levelLight, levelModerate, levelVigrous, levelSleep and
					// levelTakeOff with the same layout.
					sql_insert += "0" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).levelSedentary.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);

					sql_update = "update resultintensity set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					// kind is set to the same value the WHERE clause matches on, so the row's kind
					// does not change.
					sql_update += "kind=" + "0" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).levelSedentary.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).levelSedentary.get(k).doubleValue());
						if( (k+1)<=9 )
						{
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";
						}else
						{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).levelSedentary.get(k).doubleValue()))+", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					// Matching on kind as well lets each of a day's six intensity rows be updated
					// independently.
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\" and kind=0"+";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					///////////////////////////// light ///////////////////////////
					sql_insert = "insert or ignore into resultintensity values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					sql_insert += "1" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).levelLight.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					sql_update = "update resultintensity set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					sql_update += "kind=" + "1" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).levelLight.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).levelLight.get(k).doubleValue());
						if( (k+1)<=9 )
						{
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";
						}else
						{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).levelLight.get(k).doubleValue()))+", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\" and kind=1"+";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					////////////////////////////// moderate /////////////////////////
					sql_insert = "insert or ignore into resultintensity values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					sql_insert += "2" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).levelModerate.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					
					sql_update = "update resultintensity set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					sql_update += "kind=" + "2" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).levelModerate.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).levelModerate.get(k).doubleValue());
						if( (k+1)<=9 )
						{
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";
						}else
						{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).levelModerate.get(k).doubleValue()))+", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\" and kind=2"+";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					////////////////////////////// vigrous //////////////////////////
					sql_insert = "insert or ignore into resultintensity values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					sql_insert += "3" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).levelVigrous.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					
					sql_update = "update resultintensity set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					sql_update += "kind=" + "3" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).levelVigrous.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).levelVigrous.get(k).doubleValue());
						if( (k+1)<=9 )
						{
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";
						}else
						{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).levelVigrous.get(k).doubleValue()))+", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\" and kind=3"+";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					/////////////////////////////// sleep /////////////////////////
					sql_insert = "insert or ignore into resultintensity values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					sql_insert += "4" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).levelSleep.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
	
					
					sql_update = "update resultintensity set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					sql_update += "kind=" + "4" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).levelSleep.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).levelSleep.get(k).doubleValue());
						if( (k+1)<=9 )
						{
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";
						}else
						{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).levelSleep.get(k).doubleValue()))+", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\" and kind=4"+";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					/////////////////////////// taking off ///////////////////////
					sql_insert = "insert or ignore into resultintensity values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" +", ";
					sql_insert += "5" + ", ";
					for( int k =0; k<result.algo.get(i).act.get(j).levelTakeOff.size(); k++)
					{
						sql_insert += "0" +", ";
					}
					sql_insert += "0"+");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					
					sql_update = "update resultintensity set ";
					sql_update += "u_id=?, ";
					sql_update += "recordDate="+ "\"" +recordDate + "\"" +", ";
					sql_update += "kind=" + "5" + ", ";
					total = 0;
					for(int k=0; k<result.algo.get(i).act.get(j).levelTakeOff.size(); k++)
					{
						total += (int)(result.algo.get(i).act.get(j).levelTakeOff.get(k).doubleValue());
						if( (k+1)<=9 )
						{
							sql_update += "hour0" + Integer.toString(k+1) + "=" + "hour0" + Integer.toString(k+1) + "+";
						}else
						{
							sql_update += "hour" + Integer.toString(k+1) + "=" + "hour" + Integer.toString(k+1) + "+";
						}
						sql_update += Integer.toString((int)(result.algo.get(i).act.get(j).levelTakeOff.get(k).doubleValue()))+", ";
					}
					
					sql_update += "total=total+" + Integer.toString(total);
					sql_update += " where u_id=? and recordDate=" + "\"" + recordDate + "\" and kind=5"+";";
					db.execSQL(sql_update, new Object[] {u_id, u_id});
					Log.d(TAG, sql_update);
					
					db.setTransactionSuccessful();
				}catch(SQLiteException e)
				{
					// Only SQLiteException is caught here. The transaction then ends without being
					// marked successful, so this record's writes are rolled back and the loop
					// continues with the next record.
					e.printStackTrace();
				}finally
				{
					// Runs on every path, so no transaction stays open; exceptions other than
					// SQLiteException still propagate after it.
					db.endTransaction();
				}
			}
		}
	}
	

	/**
	 * For each sleep record, derives a date key from the starting timestamp and, in one
	 * transaction, counts the session in the sleep table. It then appends one resultsleepmng row
	 * and one resultsleepeffi row that share a per-day order number.
	 */
	public void WriteResultSleep(resultSerials result, SQLiteDatabase db, String u_id) {
		String recordDate;

		for(int i = 0; i < result.algo.size(); i++) {
			for(int j = 0; j < result.algo.get(i).sleep.size(); j++) {		
				// Timestamps are treated as seconds and multiplied to milliseconds for
				// java.sql.Date. Its toString yields yyyy-mm-dd in the default time zone, and
				// swapping the dashes for slashes gives keys shaped like those from
				// WriteResultCalorie.
				long time = result.algo.get(i).sleep.get(j).startingTimeStamp*1000L;
				Date recordDateTemp = new Date(time);
				recordDate = recordDateTemp.toString().replace("-", "/");
				Log.d(TAG, "recordDate = " + recordDate);
				
				db.beginTransaction();
				try {
					String sql_insert, sql_update;
					
					// Seeds a per-day counter row at zero if none is present, so the following
					// increment has a row to act on.
					sql_insert = "insert or ignore into sleep values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" + ", ";
					sql_insert += "0" + ");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					sql_update = "update sleep set total_items=total_items+1";
					sql_update += " where u_id=? and recorddate=" + "\"" + recordDate +"\"" + ";";
					db.execSQL(sql_update, new Object[] {u_id});
					Log.d(TAG, sql_update);
					
					// next order number for this user and date
					int ordernum = 0;
					// When no rows match, max returns one row holding NULL, which the loop turns
					// into 1; otherwise the next number is max plus one, for example 3 after 2. If
					// the cursor yields no row at all, ordernum stays 0.
					Cursor cursor = db.rawQuery(" select max(ordernum) as ordernum from resultsleepmng where u_id=? and recordDate=?",
					            new String[] {u_id, recordDate} );
					while(cursor.moveToNext()) {
						String ordernumTemp = cursor.getString(0);
						if(ordernumTemp == null) {
							ordernum = 1;
						}
						else {
							ordernum = Integer.valueOf(ordernumTemp);
							ordernum++;
						}
					}
					cursor.close();
					
					// A plain insert, not insert-or-ignore, so a conflicting row raises
					// SQLiteException and also rolls back the counter increment above.
					sql_insert = "insert into resultsleepmng values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" + ", ";
					sql_insert += Integer.toString(ordernum) + ", ";
					sql_insert += "0" + ", ";
					sql_insert += Long.toString(result.algo.get(i).sleep.get(j).onbedTimeStamp) + ", ";
					sql_insert += Long.toString(result.algo.get(i).sleep.get(j).startingTimeStamp) + ", ";
					sql_insert += Long.toString(result.algo.get(i).sleep.get(j).endingTimeStamp) + ", ";
					sql_insert += Long.toString(result.algo.get(i).sleep.get(j).offbedTimeStamp) + ", ";
					// Duration in minutes is end minus start in seconds, divided by 60 and
					// truncated, so 27000 seconds gives 450.
					sql_insert += Integer.toString((int)((result.algo.get(i).sleep.get(j).endingTimeStamp - result.algo.get(i).sleep.get(j).startingTimeStamp) / 60L)) + ");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					
					sql_insert = "insert into resultsleepeffi values(";
					sql_insert += "?, ";
					sql_insert += "\"" + recordDate + "\"" + ", ";
					sql_insert += Integer.toString(ordernum) + ", ";
					sql_insert += "0" + ", ";
					sql_insert += Integer.toString(result.algo.get(i).sleep.get(j).sleepLatency) + ", ";
					sql_insert += Integer.toString(result.algo.get(i).sleep.get(j).wakeLatency) + ", ";
					sql_insert += Integer.toString(result.algo.get(i).sleep.get(j).wakeMinutes) + ", ";
					// sleepEfficiency is truncated to an int before it is stored.
					sql_insert += Integer.toString((int)(result.algo.get(i).sleep.get(j).sleepEfficiency)) + ");";
					db.execSQL(sql_insert, new Object[] {u_id});
					Log.d(TAG, sql_insert);
					
					// Success is marked only after both detail inserts, so the counter and the two
					// detail rows commit or roll back together for each session.
					db.setTransactionSuccessful();
				} catch (SQLiteException e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();				
				}
								
			}
		}
		
	}
	
	/**
	 * Native entry points resolved from the library loaded below; within this class only
	 * TestAnalysis is called.
	 */
	public static native Result ggFunc();
	public native String TestDataPreprocessCount(String u_id);
	public native String TestRead(String u_id);
	public native String TestAlgorithm(String u_id);
	public native resultSerials TestAnalysis(String filename, String u_id, String height, String weight, String age, String gender, String urd_id, String telephoneno, String uploaddatetime);
	public native String TestSQLite(String u_id);
	
	
	public native String stringFromJNI();
	public native String unimplementedStringFromJNI();

	static {
		// Runs once when the class is initialized, before any native method can be invoked; if the
		// library cannot be found, initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("com_example_analysisserver_AnalysisServer");
    }
}
