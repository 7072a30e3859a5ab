/*
 * Supplies calendar helpers used by callers such as Average: dateBackward and dateForward step a
 * {day, month, year, weekday} int array in place, and makeSQLDateFormat and makeDate turn numbers
 * into query or display strings. The English name tables serve makeDate. The class also hashes
 * strings to MD5 hex and opens the local database through DbIHealth, using the context given at
 * construction.
 */
package com.fenvomex.activitytracker.shared_tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

// Shared date, hash and local db helpers.
public class Shared_tool {

	/** Declare some variable */
	private SQLiteDatabase readableDbLocal = null;
	private SQLiteDatabase writableDbLocal = null;
		
	private Context currContext = null;
	
	public Shared_tool(){
		
	}
		
	public Shared_tool(Context ctx) {

		this.currContext = ctx;
	
	}
	
	/**
	 * Open the local db for reading
	 */
	public SQLiteDatabase getDbLocal(){

		// A new helper is built on each call and its handle is kept in readableDbLocal; with the
		// no-argument constructor the context passed is null.
		DbIHealth dbIHealth = new DbIHealth( this.currContext );

		readableDbLocal = dbIHealth.getReadableDatabase();
		
		return readableDbLocal;
	}
	
	public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on it; a null s
            // throws NullPointerException.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i=0; i<messageDigest.length; i++) {
            	// Masking with 0xFF maps the signed byte to 0 to 255 and the loop pads to two
            	// digits, e.g. -1 gives "ff" and 10 gives "0a".
            	String h = Integer.toHexString(0xFF & messageDigest[i]);
            	while (h.length() < 2)
            		h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
     }

    /**
     * Close the local writable db
     */
    public void closeDbLocalWritable(){
		
	    
		// The null check lets this run repeatedly; resetting the field marks the handle closed.
		if ( this.writableDbLocal != null ){
			
			this.writableDbLocal.close();
			this.writableDbLocal = null;
			
		}
		
	}

    
    
    
    /**
     * Make a readable format date
     */
    public String makeDate( int nYear, int nMonth, int nDay ){

    	SimpleDateFormat sdf1 = new SimpleDateFormat("E");
	    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年M月d日");
		Calendar date = Calendar.getInstance();
	    Calendar date2 = Calendar.getInstance();
	    date2.set(nYear, nMonth-1, nDay);
		String today = sdf2.format(date2.getTime());
	
		// DAY_OF_WEEK of the month's first day runs from 1 for Sunday; adding nDay - 2 and taking
		// mod 7 gives 0 for Sunday, e.g. first day Wednesday (4) and day 5 give 7, Sunday.
		date.set(nYear, nMonth-1, 1);
		int Index = date.get(Calendar.DAY_OF_WEEK);
		int nIndex = Index + nDay -2;
		
		String MonthString = this.calculateMonth_Englise2(nMonth);
		String dayofweekString = calculateWeekName_Englise(nIndex);
		
		// The display string has the form "Weekday, Mon d, yyyy" with the short month name.
		String date_result = dayofweekString+", "+MonthString+" "+String.valueOf(nDay)+", "+String.valueOf(nYear);
		
		return date_result;
		
   }
    
    /**
     * Make SQL format date for select DB
     */
    public String makeSQLDateFormat(int nYear, int nMonth, int nDay){
    	String result_date = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    Calendar date2 = Calendar.getInstance();
	    // Calendar months count from 0, hence nMonth-1; being lenient, Calendar rolls an
	    // out-of-range day into the neighbouring month before formatting as zero-padded
	    // yyyy-MM-dd.
	    date2.set(nYear, nMonth-1, nDay);
	    result_date = sdf.format(date2.getTime());
		return result_date;
    }
    
    
    /**
     * Make day go backward for nDay
     */
    public void dateBackward(int nDay, int[] arDate){
    	
    	// arDate holds day, month (1 to 12), year and weekday (1 to 7), and is overwritten with
    	// the shifted date.
    	int iDay = arDate[0];
    	int iMonth = arDate[1];
    	int iYear = arDate[2];
    	int iDay_of_week = arDate[3];
    	
    	
    	iDay = iDay - nDay;
    	// Month rollover happens only when the result is exactly 0, the case a one-day step from
    	// the 1st gives.
    	if(iDay == 0){
			// pay attention to month
			if((((iMonth-1)==1)||((iMonth-1)==3)||((iMonth-1)==5)||((iMonth-1)==7)||((iMonth-1)==8)||((iMonth-1)==10)||((iMonth-1)==0))){
    			iDay = 31;
    		}
    		if((((iMonth-1)==4)||((iMonth-1)==6)||((iMonth-1)==9)||((iMonth-1)==11))){
    			iDay = 30;
    		}
    		if(((iMonth-1)==2)){
    			if(((iYear%4)==1)||((iYear%4)==2)||((iYear%4)==3)){
    				iDay = 28;
    			}
    			if(((iYear%4)==0)){
    				iDay = 29;
    			}
    		}
    		iMonth = iMonth - 1;
				if(iMonth == 0){
					iMonth = 12;
					iYear = iYear - 1;
				}
			}	
    	
		iDay_of_week = iDay_of_week - nDay;
		if(iDay_of_week == 0){
			iDay_of_week = 7;
		}
		
		arDate[0] = iDay;
		arDate[1] = iMonth;
		arDate[2] = iYear;
		arDate[3] = iDay_of_week;
    }
    
    /**
     * Make day go forward for nDay
     */
    public void dateForward(int nDay, int[] arDate){
    	int iDay = arDate[0];
    	int iMonth = arDate[1];
    	int iYear = arDate[2];
    	int iDay_of_week = arDate[3];
    	
    	iDay = iDay + nDay;
		
		// A 32nd day means the current month has 31 days, listed by its successor's number (13 for
		// December); the date moves to the 1st of the next month, and December wraps the year.
		if(iDay == 32){// pay attention to month with 31 day
			if(((iMonth+1)==2)||((iMonth+1)==4)||((iMonth+1)==6)||((iMonth+1)==8)||((iMonth+1)==9)||((iMonth+1)==11)||((iMonth+1)==13)){
				iDay = 1;
				iMonth = iMonth + 1;
				if(iMonth == 13){
					iMonth = 1;
					iYear = iYear + 1;
				}
			}
		}
	
		// Day 31 in April, June, September or November rolls to the 1st of the next month.
		if(iDay == 31){// pay attention to month with 30 day
			if(((iMonth+1)==5)||((iMonth+1)==7)||((iMonth+1)==10)||((iMonth+1)==12)){
				iDay = 1;
				iMonth = iMonth + 1;
			}
		}
			
		// February rollovers: day 30 when the year is divisible by 4, day 29 otherwise, e.g. iYear
		// % 4 == 1 and day 28 plus one gives March 1.
		if(iDay == 30){// pay attention to 2 month with 29 day
			if((iYear%4 == 0)&&((iMonth+1)==3)){
				iDay = 1;
				iMonth = iMonth + 1;
			}
		}
	
		if(iDay == 29){// pay attention to 2 month
			if(((iYear%4 == 1)||(iYear%4 == 2)||(iYear%4 == 3))&&((iMonth+1)==3)){
				iDay = 1;
				iMonth = iMonth + 1;
			}
		}
			
		iDay_of_week = iDay_of_week + nDay;
		if(iDay_of_week == 8){
			iDay_of_week = 1;
		}		
		
		arDate[0] = iDay;
		arDate[1] = iMonth;
		arDate[2] = iYear;
		arDate[3] = iDay_of_week;
    }
	
    
    

	/**
	 * get the date in one month
	 */
	@SuppressWarnings("unused")
	private String calculateWeekName(int dayInMonth) {
		String weekNameString = "";
		int dayInWeek = dayInMonth % 7;
		switch (dayInWeek) {
		case 0:
			weekNameString = "日"; // Sunday
			break;
		case 1:
			weekNameString = "一"; // Monday
			break;
		case 2:
			weekNameString = "二"; // Tuesday
			break;
		case 3:
			weekNameString = "三"; // Wednesday
			break;
		case 4:
			weekNameString = "四"; // Thursday
			break;
		case 5:
			weekNameString = "五"; // Friday
			break;
		case 6:
			weekNameString = "六"; // Saturday
			break;

		default:
			break;
		}
		return weekNameString;
	}
	
	/**
	 * Calculate date format for English
	 */
	private String calculateWeekName_Englise(int dayInMonth) {
		String weekNameString = "";
		// dayInMonth % 7 picks the name with 0 as Sunday; a negative remainder falls to default
		// and returns an empty string.
		int dayInWeek = dayInMonth % 7;
		switch (dayInWeek) {
		case 0:
			weekNameString = "Sunday"; // Sunday
			break;
		case 1:
			weekNameString = "Monday"; // Monday
			break;
		case 2:
			weekNameString = "Tuesday"; // Tuesday
			break;
		case 3:
			weekNameString = "Wednesday"; // Wednesday
			break;
		case 4:
			weekNameString = "Thursday"; // Thursday
			break;
		case 5:
			weekNameString = "Friday"; // Friday
			break;
		case 6:
			weekNameString = "Saturday"; // Saturday
			break;

		default:
			break;
		}
		return weekNameString;
	}
	
	/**
	 * Calculate Month format for English
	 */
	private String calculateMonth_Englise(int Month) {
		String Month_English = "";
		
		switch (Month) {
		case 1:
			Month_English = "January"; 
			break;
		case 2:
			Month_English = "February"; 
			break;
		case 3:
			Month_English = "March"; 
			break;
		case 4:
			Month_English = "April"; 
			break;
		case 5:
			Month_English = "May"; 
			break;
		case 6:
			Month_English = "June"; 
			break;
		case 7:
			Month_English = "July"; 
			break;
		case 8:
			Month_English = "August"; 
			break;
		case 9:
			Month_English = "September"; 
			break;
		case 10:
			Month_English = "October"; 
			break;
		case 11:
			Month_English = "November"; 
			break;
		case 12:
			Month_English = "December";
			break;
		default:
			break;
		}
	
		return Month_English;
	}
	
	/**
	 * Calculate short English name of Month
	 */
	private String calculateMonth_Englise2(int Month) {
		String Month_English = "";
		
		// Short names used by makeDate; months outside 1 to 12 give an empty string.
		switch (Month) {
		case 1:
			Month_English = "Jan"; 
			break;
		case 2:
			Month_English = "Feb"; 
			break;
		case 3:
			Month_English = "Mar"; 
			break;
		case 4:
			Month_English = "Apr"; 
			break;
		case 5:
			Month_English = "May"; 
			break;
		case 6:
			Month_English = "Jun"; 
			break;
		case 7:
			Month_English = "Jul"; 
			break;
		case 8:
			Month_English = "Aug"; 
			break;
		case 9:
			Month_English = "Sep"; 
			break;
		case 10:
			Month_English = "Oct"; 
			break;
		case 11:
			Month_English = "Nov"; 
			break;
		case 12:
			Month_English = "Dec";
			break;
		default:
			break;
		}
	
		return Month_English;
	}
}
