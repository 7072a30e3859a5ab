/*
 * Converts between date-time strings, Unix timestamps in seconds and zero-padded year/MM/dd
 * strings, all in the default time zone. TimeToTimeStamp parses six fields into seconds.
 * TimeStampToTime splits seconds back into six calendar fields, and the three formatting variants
 * build on that array. The other helpers pad, split or trim slash-separated date strings, read
 * today's date and count the days in a month.
 */
package com.example.resultselect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateProcess {
	private static final String DB = "DB";
    public static long TimeToTimeStamp(String year,String month,String day,String hour,String minute,String second){
    	
    	Date date = new Date();
    	// SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls
    	// into the next year instead of failing.
    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
    	try {
			date=simpleDateFormat.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second);
		} catch (Exception e) {
			// Text that cannot be parsed surfaces as an unchecked IllegalArgumentException that
			// wraps the parse failure.
			throw new IllegalArgumentException(e);
		}
    	// getTime is in milliseconds; dividing by 1000 truncates to whole seconds.
    	long ans = date.getTime()/1000L;
    	return ans;
    }

    public static int[] TimeStampToTime(long timeStamp){
    	int[] ans=new int[6];
    	// The input is in seconds, so it is scaled back to milliseconds. The array order is year,
    	// 1-based month, day, hour 0–23, minute, second.
    	Date date = new Date(timeStamp*1000L);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        ans[0]=c.get(Calendar.YEAR);
        ans[1]=c.get(Calendar.MONTH)+1;
        ans[2]=c.get(Calendar.DAY_OF_MONTH);
        ans[3]=c.get(Calendar.HOUR_OF_DAY);
        ans[4]=c.get(Calendar.MINUTE);
        ans[5]=c.get(Calendar.SECOND);
    	return ans;
    }
    
    public static String  TimeStampToTime2(long timeSmapt){
    	int[]a = TimeStampToTime(timeSmapt);
    	String dateStart = "";
        // Month and day are zero-padded independently: month 5 with day 4 gives /05/04, and month
        // 12 with day 4 gives /12/04. The year is never padded.
        if(a[1]<10&&a[2]<10){
        	dateStart = Integer.toString(a[0])+"/0"+Integer.toString(a[1])+"/0"+Integer.toString(a[2]);
        }else if(a[1]<10&&a[2]>=10){
        	dateStart = Integer.toString(a[0])+"/0"+Integer.toString(a[1])+"/"+Integer.toString(a[2]);
        }else if(a[1]>=10&&a[2]<10){
        	dateStart = Integer.toString(a[0])+"/"+Integer.toString(a[1])+"/0"+Integer.toString(a[2]);
        }else if(a[1]>=10&&a[2]>=10){
        	dateStart = Integer.toString(a[0])+"/"+Integer.toString(a[1])+"/"+Integer.toString(a[2]);
        }
        return dateStart;
    }
    
  //2014/12/23-22
    public static String  TimeStampToTime3(long timeSmapt){
    	int[]a = TimeStampToTime(timeSmapt);
    	String dateStart = "";
        if(a[1]<10&&a[2]<10){
        	dateStart = Integer.toString(a[0])+"/0"+Integer.toString(a[1])+"/0"+Integer.toString(a[2]);
        }else if(a[1]<10&&a[2]>=10){
        	dateStart = Integer.toString(a[0])+"/0"+Integer.toString(a[1])+"/"+Integer.toString(a[2]);
        }else if(a[1]>=10&&a[2]<10){
        	dateStart = Integer.toString(a[0])+"/"+Integer.toString(a[1])+"/0"+Integer.toString(a[2]);
        }else if(a[1]>=10&&a[2]>=10){
        	dateStart = Integer.toString(a[0])+"/"+Integer.toString(a[1])+"/"+Integer.toString(a[2]);
        }
        // Appends the hour, padded to two digits, after a dash, so hour 7 becomes -07.
        if(a[3]>=10){
        	dateStart+="-"+Integer.toString(a[3]);
        }else if(a[3]<10){
        	dateStart+="-0"+Integer.toString(a[3]);
        }
        return dateStart;
    }
    
  //2014/12/23-22:00
    public static String  TimeStampToTime4(long timeSmapt){
    	int[]a = TimeStampToTime(timeSmapt);
    	String dateStart = "";
        if(a[1]<10&&a[2]<10){
        	dateStart = Integer.toString(a[0])+"/0"+Integer.toString(a[1])+"/0"+Integer.toString(a[2]);
        }else if(a[1]<10&&a[2]>=10){
        	dateStart = Integer.toString(a[0])+"/0"+Integer.toString(a[1])+"/"+Integer.toString(a[2]);
        }else if(a[1]>=10&&a[2]<10){
        	dateStart = Integer.toString(a[0])+"/"+Integer.toString(a[1])+"/0"+Integer.toString(a[2]);
        }else if(a[1]>=10&&a[2]>=10){
        	dateStart = Integer.toString(a[0])+"/"+Integer.toString(a[1])+"/"+Integer.toString(a[2]);
        }
        if(a[3]>=10){
        	dateStart+="-"+Integer.toString(a[3]);
        }else if(a[3]<10){
        	dateStart+="-0"+Integer.toString(a[3]);
        }
        // Appends the minutes, padded the same way, after a colon, as in -07:05.
        if(a[4]>=10){
        	dateStart+=":"+Integer.toString(a[4]);
        }else if(a[4]<10){
        	dateStart+=":0"+Integer.toString(a[4]);
        }
        return dateStart;
    }
    
    
    public static String getDateString(String year,String month,String day){
    	String ans ="";
    	// Padding depends on the parsed number, but the original text is what gets concatenated. A
    	// non-numeric month or day throws NumberFormatException.
    	if(Integer.valueOf(month)<10&&Integer.valueOf(day)<10 ){
    		ans = year+"/0"+month+"/0"+day;
    	}else if(Integer.valueOf(month)<10&&Integer.valueOf(day)>=10){
    		ans = year+"/0"+month+"/"+day;
    	}else if(Integer.valueOf(month)>=10&&Integer.valueOf(day)<10){
    		ans = year+"/"+month+"/0"+day;
    	}else if(Integer.valueOf(month)>=10&&Integer.valueOf(day)>=10){
    		ans = year+"/"+month+"/"+day;
    	}
    	return ans;
    }
    
 // input:2014/01/01 output:01/01
    public static String getDateString(String date){
    	// Needs at least three slash-separated parts, otherwise a[2] throws
    	// ArrayIndexOutOfBoundsException. The year part is dropped.
    	String [] a = date.split("/");
    	String ans;
    	ans = a[1]+"/"+a[2];
    	return ans;
    }
    
 // input: 2014/5/4 output:2014/05/04
    public static String getDateString2(String date){
    	String ans;
    	ans = "";
    	String [] a = date.split("/");
    	// Uses the same padding rule as the three-argument getDateString, applied to the second
    	// and third parts of the split.
    	if(Integer.valueOf(a[1])<10&&Integer.valueOf(a[2])<10 ){
    		ans = a[0]+"/0"+a[1]+"/0"+a[2];
    	}else if(Integer.valueOf(a[1])<10&&Integer.valueOf(a[2])>=10){
    		ans = a[0]+"/0"+a[1]+"/"+a[2];
    	}else if(Integer.valueOf(a[1])>=10&&Integer.valueOf(a[2])<10){
    		ans = a[0]+"/"+a[1]+"/0"+a[2];
    	}else if(Integer.valueOf(a[1])>=10&&Integer.valueOf(a[2])>=10){
    		ans = a[0]+"/"+a[1]+"/"+a[2];
    	}
    	return ans;
    }
    
    
 // 回傳年月日的陣列
    public static String[] getDateString3(String date){
    	// Nothing is checked: the array holds however many parts the split produces.
    	String [] a = date.split("/");
    	return a;
    }
    
 // 取得系統日期(String[] date=getNowDate())
    public static String[] getNowDate(){
    	Date date = Calendar.getInstance().getTime();//取时间
    	String a[];
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
    	String tmp = format.format(date);
    	// The yyyy-MM-dd pattern already pads, so the result is three strings such as "05" for the
    	// month and "04" for the day.
    	a = tmp.split("-");
		return a;
    }
    
    public static int getDayOfMonth(String year,String month){
    	Calendar mycal = Calendar.getInstance();
		mycal.set(Calendar.YEAR, Integer.valueOf(year));
		// month arrives 1-based while Calendar's is 0-based; the day is set to 1 so the month
		// cannot roll over, and all other fields keep the current time.
		mycal.set(Calendar.DAY_OF_MONTH, 1);
		mycal.set(Calendar.MONTH, Integer.valueOf(month)-1);
		// For month 2 this gives 29 in a leap year and 28 otherwise.
		int totalDayInThisMonth  = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return totalDayInThisMonth;
    }
}
