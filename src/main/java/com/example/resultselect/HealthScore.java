/*
 * Builds a one-line daily health summary for a user from activity, sleep and diet results that
 * other result classes read from SQLite. Each category tracks the summed weight of the sources
 * that returned data, the points earned and a count of missing sources. When two or more sources
 * are missing, the points are rescaled to a 0–5 scale as total×5/weight; otherwise the raw point
 * total is reported. Private helpers turn date parts into local epoch seconds and back into
 * yyyy/MM/dd strings, which set the day and the bedtime window queried.
 */
package com.example.resultselect;

import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class HealthScore {

	private static final String DB = "DB"; 

	/**
	 * Parses the parts in the device's default time zone and returns epoch seconds. Parts that do
	 * not parse throw IllegalArgumentException.
	 */
	private static long TimeToTimeStamp_H(String y, String m, String d,
			String h, String min, String s) {
		Date date11 = new Date();
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"
				,Locale.TAIWAN);
		try {
			date11 = df1.parse(y + "-" + m + "-" + d + " " + h + ":" + min
					+ ":" + s);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		// Date.getTime is in milliseconds, so dividing by 1000 drops the sub-second part and gives
		// whole epoch seconds.
		return date11.getTime() / 1000;
	}

	private static int[] TimeStampToTime_H(long timestamp) {
		int[] part = new int[6];

		Date time2 = new Date(timestamp * 1000);

		Calendar t2 = Calendar.getInstance();
		t2.setTime(time2);

		part[0] = t2.get(Calendar.YEAR);
		// Calendar numbers months from 0, so adding 1 gives months 1–12 to match the y/m/d strings
		// used elsewhere.
		part[1] = t2.get(Calendar.MONTH) + 1;
		part[2] = t2.get(Calendar.DATE);
		part[3] = t2.get(Calendar.HOUR_OF_DAY);
		part[4] = t2.get(Calendar.MINUTE);
		part[5] = t2.get(Calendar.SECOND);

		return part;
	}

	/**
	 * Formats epoch seconds as yyyy/MM/dd in local time, padding month and day to two digits; the
	 * four branches cover every mix of one- and two-digit month and day, so month 3 and day 12
	 * give y/03/12.
	 */
	private static String TimeStampToTime2_H(long timestamp) {

		int[] time = TimeStampToTime_H(timestamp);
		String dateStart = "";
		if (time[1] < 10 && time[2] < 10) {
			dateStart = Integer.toString(time[0]) + "/0"
					+ Integer.toString(time[1]) + "/0"
					+ Integer.toString(time[2]);
		} else if (time[1] < 10 && time[2] >= 10) {
			dateStart = Integer.toString(time[0]) + "/0"
					+ Integer.toString(time[1]) + "/"
					+ Integer.toString(time[2]);
		} else if (time[1] >= 10 && time[2] < 10) {
			dateStart = Integer.toString(time[0]) + "/"
					+ Integer.toString(time[1]) + "/0"
					+ Integer.toString(time[2]);
		} else if (time[1] >= 10 && time[2] >= 10) {
			dateStart = Integer.toString(time[0]) + "/"
					+ Integer.toString(time[1]) + "/"
					+ Integer.toString(time[2]);
		}
		return dateStart;
	}
	
	
	
	/**
	 * y, m and d pick the day scored; dateStart and dateEnd bound only the sleep-efficiency
	 * lookup; calories is the daily threshold in kcal; age picks the calorie suggestion; the six
	 * Max strings are numeric per-group maxima, and a null oilMax skips the food-group check.
	 */
	public static String Score(SQLiteDatabase db,String u_id,String y,String m,String d,int age,int gender,int weight,int height,String dateStart,String dateEnd,String oilMax,String milkMax,String leanMax,String vegetableMax,String fruitMax,String cerealMax,double calories){
		String result="";
		String date="";
		// The padding is prepended to the raw string, so m and d must arrive without leading
		// zeros, and a non-numeric value throws NumberFormatException.
		if(Integer.valueOf(m) < 10 && Integer.valueOf(d) < 10){
			date = y + "/0" + m + "/0" + d;
		}else if(Integer.valueOf(m) < 10 && Integer.valueOf(d) >= 10){
			date = y + "/0" + m + "/" + d;
		}else if(Integer.valueOf(m) >= 10 && Integer.valueOf(d) < 10){
			date = y + "/" + m + "/0" + d;
		}else if(Integer.valueOf(m) >= 10 && Integer.valueOf(d) >= 10){
			date = y + "/" + m + "/" + d;
		}
		
		// Steps weigh 2 and sports, intensity and calorie weigh 1 each, so ActivityScore can reach
		// 5; ActiveFlag counts sources with no row for the day.
		int ActivityScore=0;
		int ActivityTotalScore=0;
		int ActiveFlag=0;
		
		// Only the first row's "score" is read from each source, and it must parse as an integer.
		ArrayList<Map<String, String>> walk_s1=ResultStep.getScore(db, u_id, date, date);
		if(walk_s1.size()>0){
			ActivityScore=ActivityScore+2;
			ActivityTotalScore=ActivityTotalScore+Integer.valueOf(walk_s1.get(0).get("score"));
		}else{
			ActiveFlag++;
		}
		ArrayList<Map<String, String>> walk_s2=ResultSports.getScore(db, u_id, date, date);
		if(walk_s2.size()>0){
			ActivityScore=ActivityScore+1;
			ActivityTotalScore=ActivityTotalScore+Integer.valueOf(walk_s2.get(0).get("score"));
		}else{
			ActiveFlag++;
		}
		ArrayList<Map<String, String>> walk_s3=ResultIntensity.getScore(db, u_id, date);
		if(walk_s3.size()>0){
			ActivityScore=ActivityScore+1;
			ActivityTotalScore=ActivityTotalScore+Integer.valueOf(walk_s3.get(0).get("score"));
		}else{
			ActiveFlag++;
		}
		// resultcalorie holds kcal x 1000, calories is in kcal.
		ArrayList<Map<String, String>> walk_s4=ResultCalorie.getScore(db, u_id, date, calories * 1000);
		if(walk_s4.size()>0){
			ActivityScore=ActivityScore+1;
			ActivityTotalScore=ActivityTotalScore+Integer.valueOf(walk_s4.get(0).get("score"));
		}else{
			ActiveFlag++;
		}
		
		// When all four sources are missing the weight is set to 1, so the rescaled division below
		// gives 0.
		if(ActivityScore==0){
			ActivityScore=1;
		}
		// Example: steps score 1 and sports score 1 with the other two missing gives weight 3 and
		// total 2, so round(2×5/3) = 3; with at most one source missing the raw total is printed
		// unscaled.
		if(ActiveFlag>1){
			result=result+"ActivityScore"+"-"+Long.toString(Math.round((double)(ActivityTotalScore*5)/ActivityScore))+"-";
		}else{
			if(walk_s1.size()!=0 || walk_s2.size()!=0 || walk_s3.size()!=0 || walk_s4.size()!=0){
				result=result+"ActivityScore"+"-"+Integer.toString(ActivityTotalScore)+"-";
			}else{
				result=result+"ActivityScore"+"--";
			}
			
		}
		
		
		// Sleep efficiency weighs 3 and bedtime regularity weighs 2, for a maximum of 5.
		int SleepScore=0;
		int SleepTotalScore=0;
		int SleepFlag=0;
		ArrayList<Map<String, String>> sleep = ResultSleepEffi.getScore(db, u_id, dateStart, dateEnd,null);
		// ResultSleepEffi returns null instead of an empty list when no night matches, and a miss
		// adds 3 to the flag, so that case always takes the rescaled branch.
		if(sleep!=null){
			SleepScore=SleepScore+3;
			// The first night's score is the sum of three 0/1 checks, giving 0–3.
			SleepTotalScore=SleepTotalScore+Integer.valueOf(sleep.get(0).get("score"));
		}else{
			SleepFlag=SleepFlag+3;
		}
		String dateStart1 = TimeStampToTime2_H(TimeToTimeStamp_H(y, m, d, "0","0", "0") - 86400);
		// With base as local midnight of the given day, dateEnd1 is base + 129600 − 86400 = base +
		// 43200 (noon of that day) and dateEnd2 is base + 43200 − 172800 = base − 129600 (noon two
		// days earlier); both are epoch-second strings, not dates.
		String dateEnd1 = Long.toString(TimeToTimeStamp_H(y, m, d, "0","0", "0") + 43200 * 3 - 86400);
		String dateStart2 = TimeStampToTime2_H(TimeToTimeStamp_H(y, m, d, "0","0", "0") - 86400 * 2);
		String dateEnd2 = Long.toString(TimeToTimeStamp_H(y, m, d, "0","0", "0") + 43200 - 86400 * 2);
		// bedtimes between noon two days ago and noon yesterday
		ArrayList<Map<String, String>> time = ResultSleepMng1.getScoreSleeptime(db, u_id, dateEnd2, dateEnd1);
		// Regularity is scored only when exactly two bedtimes fall in the window; any other count
		// counts as missing.
		if(time.size()==2){
			SleepScore=SleepScore+2;
			// Subtracting a full day leaves the shift between the two bedtimes: bedtimes of 23:00
			// and then 00:30 differ by 91800 s, giving 5400 s.
			int timeDiff = Integer.valueOf(time.get(1).get("sleeptime")) - Integer.valueOf(time.get(0).get("sleeptime")) -86400;
			int sleep_s4 = 0;
			// Integer division truncates, so 5400 s gives 1 and scores 2, 7199 s also scores 2,
			// anything under 3 hours scores 1, and a negative shift also scores 2.
			if(timeDiff/3600 <= 1){
				sleep_s4 = 2;
			}else if(timeDiff/3600<=2){
				sleep_s4 = 1;
			}
			SleepTotalScore = SleepTotalScore + sleep_s4;
		}else{
			SleepFlag++;
		}
		if(SleepScore==0){
			SleepScore=1;
		}
		if(SleepFlag>1){
			result=result+"SleepScore"+"-"+Long.toString(Math.round((double)(SleepTotalScore*5)/SleepScore))+"-";
		}else{
			
			if(sleep.size()!=0 || time.size()>=2){
				result=result+"SleepScore"+"-"+Integer.toString(SleepTotalScore)+"-";
			}else{
				result=result+"SleepScore"+"--";
			}
		}

		// The food-group check weighs 3 and the fat-ratio and calorie checks weigh 1 each, for a
		// maximum of 5.
		int DietScore=0;
		int DietTotalScore=0;
		int DietFlag=0;
		
		ArrayList<Map<String, String>> SixReal = ResultDiet.fetchSixClassEaten(db, u_id, date, date);
		int diet_s1 = 0;
		if(SixReal!=null && SixReal.size()>0 && oilMax!=null){
			DietScore=DietScore+3;
			
			int i = 0;
			// A group counts when the amount x satisfies max/1.1 ≤ x ≤ max, so a max of 2.2
			// accepts 2.0 to 2.2; the "sugar" column is compared with oilMax.
			if(Double.valueOf(SixReal.get(0).get("sugar"))>=Double.valueOf(oilMax)/1.1 && Double.valueOf(SixReal.get(0).get("sugar"))<=Double.valueOf(oilMax)){
				i++;
			}
			if(Double.valueOf(SixReal.get(0).get("milk"))>=Double.valueOf(milkMax)/1.1 && Double.valueOf(SixReal.get(0).get("milk"))<=Double.valueOf(milkMax)){
				i++;
			}
			if(Double.valueOf(SixReal.get(0).get("meat"))>=Double.valueOf(leanMax)/1.1 && Double.valueOf(SixReal.get(0).get("meat"))<=Double.valueOf(leanMax)){
				i++;
			}
			if(Double.valueOf(SixReal.get(0).get("vegetables"))>=Double.valueOf(vegetableMax)/1.1 && Double.valueOf(SixReal.get(0).get("vegetables"))<=Double.valueOf(vegetableMax)){
				i++;
			}
			if(Double.valueOf(SixReal.get(0).get("fruit"))>=Double.valueOf(fruitMax)/1.1 && Double.valueOf(SixReal.get(0).get("fruit"))<=Double.valueOf(fruitMax)){
				i++;
			}
			if(Double.valueOf(SixReal.get(0).get("cereal"))>=Double.valueOf(cerealMax)/1.1 && Double.valueOf(SixReal.get(0).get("cereal"))<=Double.valueOf(cerealMax)){
				i++;
			}
			// Counts food groups eaten within their target: the suggestion up to its maximum, 10%
			// above it. 6 groups score 3, 5 score 2, 4 score 1, and fewer score 0.
			switch(i){
				case 6 :diet_s1 = 3;
						break;
				case 5 :diet_s1 = 2;
						break;
				case 4 :diet_s1 = 1;
						break;			
			}
			DietTotalScore = DietTotalScore + diet_s1;
		}else{
			DietFlag++;
		}
		
		// getScoreOil returns one row even on a day with no food records, with score 0 in that
		// case, so this check is counted as present.
		ArrayList<Map<String, String>> diet_s2 = ResultCalorie.getScoreOil(db, u_id, date);
		if(diet_s2.size()>0){
			DietScore=DietScore+1;
			DietTotalScore=DietTotalScore+Integer.valueOf(diet_s2.get(0).get("score"));
		}else{
			DietFlag++;
		}
		ArrayList<Map<String, String>> CaloriesReal = ResultCalorie.CaloriesView3(db, u_id, date);
		// The suggestion is looked up by age passed as a string, and only its first row's
		// "suggestion" is used.
		ArrayList<Map<String, String>> CaloriesSuggest = Suggestion.fetchCalorie(db, u_id, Integer.toString(age));
		int diet_s3 = 0;
		// Both the intake and the suggestion are needed; if either is empty the check counts as
		// missing.
		if(CaloriesReal.size()>0 && CaloriesSuggest.size() > 0){
			DietScore=DietScore+1;
			// Scores 1 only when intake (read as kcal x 1000) lies between the suggestion and 10%
			// above it.
			if(Double.valueOf(CaloriesReal.get(0).get("calorie")) / 1000>=Double.valueOf(CaloriesSuggest.get(0).get("suggestion")) && Double.valueOf(CaloriesReal.get(0).get("calorie")) / 1000<=Double.valueOf(CaloriesSuggest.get(0).get("suggestion")) * 1.1){
				diet_s3++;
			}
			DietTotalScore = DietTotalScore + diet_s3;
		}else{
			DietFlag++;
		}
		if(DietScore==0){
			DietScore=1;
		}
		
		
		
		// This uses the same rule as activity: two or more missing diet checks rescale the total
		// to 0–5 by weight.
		if(DietFlag>1){
			result=result+"DietScore"+"-"+Long.toString(Math.round((double)(DietTotalScore*5)/DietScore))+"-";
		}else{
			if((SixReal.size()!=0 && oilMax!=null) || diet_s2.size()!=0 || (CaloriesReal.size()!=0 && CaloriesSuggest.size()!=0)){
				result=result+"DietScore"+"-"+Integer.toString(DietTotalScore)+"-";
			}else{
				result=result+"DietScore"+"--";
			}
		}
		
		// The result reads like "ActivityScore-3-SleepScore-4-DietScore-2-", and a category with
		// nothing to report shows as "Name--".
		return result;
	}
	
}
