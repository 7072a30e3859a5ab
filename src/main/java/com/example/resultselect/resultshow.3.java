package com.example.resultselect;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class resultshow {
	private SQLiteDatabase db;

	/**
	 * Math.round(256.66666F) is 257, so each unit of "mode" scales the weight value by 257.
	 */
	private final static int lossweight = Math.round(256.66666F);

	public String CaloriesBalanceWeek(String u_id,String year,String month,String day,int week){
		String temp = null;
		String weight="",data = "";
		// After the increment the loop covers week days. For example, week 6 becomes 7, which
		// walks from 7 days before the given date up to the day before it.
		week += 1;

		if (u_id != null && year != null && month != null && day != null){

			//weight
			ArrayList<Map<String, String>> userListMap = Weight_fetchAll(" u_id=" + DatabaseUtils.sqlEscapeString(u_id) + " and delete_flag=0", null);

			if(userListMap.size() == 0 ) weight = "noInfo";
			else weight = Integer.toString(Integer.valueOf(userListMap.get(0).get("mode"))*lossweight);

			long startstamp = TimeToTimeStamp(year, month, day,"0","0","0");
			int [] datearr = TimeStampToTime(startstamp - 86400*week);
			String nowdate = "";
			// Zero-pads month and day to two digits. For example, month 3 and day 9 give
			// ".../03/09".
			if(datearr[1]<10 && datearr[2]<10){
				nowdate = Integer.toString(datearr[0]) + "/0" + Integer.toString(datearr[1]) + "/0" + Integer.toString(datearr[2]);
			} else if(datearr[1]<10 && datearr[2]>=10){
				nowdate = Integer.toString(datearr[0]) + "/0" + Integer.toString(datearr[1]) + "/" + Integer.toString(datearr[2]);
			} else if(datearr[1]>=10 && datearr[2]<10){
				nowdate = Integer.toString(datearr[0]) + "/" + Integer.toString(datearr[1]) + "/0" + Integer.toString(datearr[2]);
			} else if(datearr[1]>=10 && datearr[2]>=10){
				nowdate = Integer.toString(datearr[0]) + "/" + Integer.toString(datearr[1]) + "/" + Integer.toString(datearr[2]);
			}

			int act_piecemax = 0,act_piecemin = 0,act_piecemax_item = 0,act_piecemin_item = 0;
			data = "work-" + weight + "-";
			for(int i=0;i<week;i++){
				long now = TimeToTimeStamp(Integer.toString(datearr[0]), Integer.toString(datearr[1]), Integer.toString(datearr[2]),"0","0","0");
				// Subtracting a negative moves forward one day per iteration from the fixed start
				// in datearr.
				long nowstamp = now - (86400*(-1)*i);
				int [] timestamp = TimeStampToTime(nowstamp);
				if(timestamp[1]<10 && timestamp[2]<10){
					temp = Integer.toString(timestamp[0]) + "/0" + Integer.toString(timestamp[1]) + "/0" + Integer.toString(timestamp[2]);
				} else if(timestamp[1]<10 && timestamp[2]>=10){
					temp = Integer.toString(timestamp[0]) + "/0" + Integer.toString(timestamp[1]) + "/" + Integer.toString(timestamp[2]);
				} else if(timestamp[1]>=10 && timestamp[2]<10){
					temp = Integer.toString(timestamp[0]) + "/" + Integer.toString(timestamp[1]) + "/0" + Integer.toString(timestamp[2]);
				} else if(timestamp[1]>=10 && timestamp[2]>=10){
					temp = Integer.toString(timestamp[0]) + "/" + Integer.toString(timestamp[1]) + "/" + Integer.toString(timestamp[2]);
				}

				ArrayList<Map<String, String>> Calories = ResultCalorie_CaloriesView3(u_id,temp);
				ArrayList<Map<String, String>> ActCalories = ResultCalorie_CaloriesView4(u_id,temp);

				int calories=0, actcalories=0;
				if(Calories != null && Calories.size() > 0 )		calories = Integer.valueOf(Calories.get(0).get("calorie"));
				if(ActCalories != null && ActCalories.size() > 0 )	actcalories = Integer.valueOf(ActCalories.get(0).get("total"));

				if((calories-actcalories) > 0){
					// The label uses Math.round but the scale uses Math.ceil. For example, 1400
					// shows 1 but counts as 2. A difference of 0 goes to "G".
					data = data + temp + "-R-" + Math.round((calories-actcalories)/1000.0) + "-";
					if(Math.ceil((calories-actcalories)/1000.0) > act_piecemax){
						act_piecemax = (int) Math.ceil((calories-actcalories)/1000.0);
						act_piecemax_item  = (int) Math.ceil((calories-actcalories)/1000.0);
					}
				} else{
					data = data + temp + "-G-" + Math.round((calories-actcalories)/1000.0*-1) + "-";
					if(Math.ceil((calories-actcalories)/1000.0*-1) > act_piecemin) {
						act_piecemin = (int) Math.ceil((calories - actcalories) / 1000.0 * -1);
						act_piecemin_item = (int) Math.ceil((calories - actcalories) / 1000.0 * -1);
					}
				}
			}

			// 取最佳值---------
			if(weight.equals("noInfo") == false && act_piecemin < Integer.valueOf(weight))     act_piecemin = Integer.valueOf(weight)+100;
			//----------------
			int range = (int) Math.ceil((act_piecemax+act_piecemin)/6.0);//切六分
			if(range%100 > 0){										// 最小單位 100
				// This rounds up and then adds one more step. For example, range 250 gives
				// ceil(2.5 + 1) = 4, which is 400. An exact multiple of 100 is left as it is.
				range = (int) Math.ceil(range/100.0 + 1) * 100;
			}
			// Pads to the next multiple of range plus one extra step. For example, max 3 with
			// range 100 gives ceil(0.03 + 1) * 100 = 200.
			if( (act_piecemax%range) > 0 ) 			act_piecemax = (int) Math.ceil((double)act_piecemax/range + 1) * range;
			if( (act_piecemin%range) > 0 ) 			act_piecemin = (int) Math.ceil((double)act_piecemin/range + 1) * range;

			// Recomputes until the lowest of the seven ticks (max - 6*range) is no higher than
			// minus act_piecemin_item.
			while((act_piecemax-range*6) > (act_piecemin_item*-1)){
				range 			= (int)Math.ceil((act_piecemax+act_piecemin)/6.0);//切六分
				if(range%100 > 0){										// 最小單位 100
					range = (int) Math.ceil(range/100.0 + 1) * 100;
				}
				if( (act_piecemax%range) > 0 ) 			act_piecemax = (int) Math.ceil((double)act_piecemax/range + 1) * range;
				if( (act_piecemin%range) > 0 ) 			act_piecemin = (int) Math.ceil((double)act_piecemin/range + 1) * range;
			}
			// Seven tick labels separated by ◎, from act_piecemax down to act_piecemax - 6*range.
			data = data + "range◎";
			for(int i=0;i<7;i++){
				data = data + Integer.toString(act_piecemax-range*i) + "◎";
			}

			return data;

		} else{
			return "false";
		}
	}

	public String sleepBank(String u_id,String year,String month,String day){
		String result = "";

		if (u_id != null && year != null && month != null && day != null){
			String strd1 = "", dateStart = "" , dateEnd = "";
			Date date11 = new Date();
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN);
			try {
				// If parsing fails, date11 keeps the current time, because the exception is only
				// printed.
				date11 = df1.parse(year+"-"+month+"-"+day+" 00:00:00");
			} catch (Exception e) {  e.printStackTrace();}
			// The window runs from 12 hours before to 12 hours after midnight of the given day.
			dateStart = dateStart + Long.toString((date11.getTime()/1000) - 3600*12);
			dateEnd   = dateEnd   + Long.toString((date11.getTime()/1000) + 3600*12);

			int[][] dateItem = ResultSleepMng_SleepSel(u_id,dateStart,dateEnd );

			if(dateItem == null) result = "noInfo";
			else{
				int aa = dateItem[0][8]-480;
				// Java's % keeps the sign of aa, hence the *-1 below. For example, aa = -75 gives
				// "R-1:15", and aa = 0 falls to "R-0:0".
				if(aa > 0) result = "G-"+(int)Math.floor(aa/60.0)+":"+Integer.toString(aa%60);
				else       result = "R-"+(int)Math.floor((aa/60.0)*-1)+":"+Integer.toString((aa%60)*-1);

				// The division is integer division before Math.round, so avg is whole hours with
				// the fraction already dropped. For example, a span of 28800 gives (86400 - 28800)
				// / 2 / 3600 = 8.
				int avg = (int) Math.round(((86400-(dateItem[0][6]-dateItem[0][5]))/2)/3600);
				try {
					date11 = df1.parse(year + "-" + month + "-" + day + " 00:00:00");
				} catch (Exception e) {e.printStackTrace();}
				strd1 = Long.toString((date11.getTime() / 1000) - avg * (3600));
				int[] ff = TimeStampToTime(Long.valueOf(strd1));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				// Five ticks, 6 hours apart, spanning 24 hours from strd1.
				ff = TimeStampToTime(Long.valueOf(strd1) + (21600));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (43200));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (64800));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);
				ff = TimeStampToTime(Long.valueOf(strd1) + (86400));
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3]);

				ff = TimeStampToTime(Long.valueOf(dateItem[0][5]));//sleep time
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3])+":"+Integer.toString(ff[4]);
				ff = TimeStampToTime(Long.valueOf(dateItem[0][6]));//wake time
				result = result + "-" + Integer.toString(ff[0]) + "/" + Integer.toString(ff[1]) + "/" + Integer.toString(ff[2]) + "-" + Integer.toString(ff[3])+":"+Integer.toString(ff[4]);

				//實睡時間
				int totaltime = (int)Math.floor(dateItem[0][8]/60.0);
				int totaltime_ = dateItem[0][8]%60;
				result = result + "-" + Integer.toString(totaltime)+"-"+Integer.toString(totaltime_);
				// The prefix is added last so that it comes before the G/R part.
				result = "work-" + result;
			}
		} else{
			result = "false";
		}
		
		return result;
	}

	public String sleepView(String u_id,String year,String month,String day,int week){
		String result = "";
		int sug = 8; // 預計8小時補償

		if (u_id != null && year != null && month != null && day != null){
			// dateStart is week+1 days back, while itemAvg2 receives the original week.
			week++;
			long startstamp = TimeToTimeStamp(year, month, day,"0","0","0");
			String dateStart = TimeStampToTime2(startstamp - 86400*week);
			String dateEnd   = getDateString(year, month, day);
			ArrayList<Map<String, String>> userListMap = ResultSleepMng1.fetchItem(db, u_id,	dateStart, dateEnd);
			ArrayList<Map<String, String>> avgListMap  = null;

			if(userListMap != null){
				avgListMap = ResultSleepMng1.itemAvg2(db, u_id,	dateStart, dateEnd, (week-1) );

				// Only a shortfall is kept. For example, a total of 6.5 gives copy -1.5, which
				// prints "1.5". A surplus prints "0.0".
				double copy =Double.valueOf(avgListMap.get(0).get("total"))-sug;
				copy = Math.round(copy*100)/100.0;
				if(copy > 0) copy = 0.0;

				result = "work-"+avgListMap.get(0).get("total")+"-"+Double.toString(-1*copy)+"-";
				for(int i = 0; i<userListMap.size(); i++){
					double add = 0, ins = 0, days = 0;
					days = Double.valueOf(userListMap.get(i).get("total"))/60.0;

					// A day of exactly sug hours goes to the else branch. For example, 420 / 60 =
					// 7.0 gives ins 1.0.
					if(days-sug > 0) { add = Math.round((days-sug)*100)/100.0; }
					else{ ins = Math.round((days-sug)*100)/100.0*-1; }
					ArrayList<Map<String, String>> listMap2 = ResultSleepMng1.fetchItem2(db, u_id, dateStart, userListMap.get(i).get("recorddate"));
					int totalnum = 0;
					if (listMap2.size() > 0)	totalnum = Integer.valueOf(listMap2.get(0).get("total"));
					result = result + getDateString(userListMap.get(i).get("recorddate")) + "-" + Double.toString(ins) + "-" + Double.toString(add) + "-";

					// Subtracts 8 per day listed so far. For example, on the third row a total of
					// 1260 gives 21 - 24 = -3, which prints "3.0". A surplus prints "0".
					double totalbank = Math.round((totalnum/60.0)*100)/100.0 - (sug*(i+1));
					if (totalbank < 0){
						result = result + Double.toString(-1*totalbank) + "-";
					} else{
						result = result + "0" + "-";
					}
				}
			} else{ result = "noInfo"; }
		} else{ result = "false"; }

		return result;
	}

	public String sleepObservation(String u_id,String year,String month,String day){
		String result = "";
		String strd1 = "",strd2 = "";

		if (u_id != null && year != null && month != null && day != null){
			result = "work-";
			getDateString(year, month, day);

			// The whole window runs from noon 7 days back to noon of the given day (midnight + 36h
			// - 24h).
			long onewstr = TimeToTimeStamp(year, month, day,"0","0","0");//七天前中午起
			onewstr += 43200;
			onewstr = onewstr - 86400*7;

			long onewend = TimeToTimeStamp(year, month, day,"0","0","0");//到今天中午止
			onewend += 43200*3;
			onewend = onewend - 86400;

			long avgstr = TimeToTimeStamp(year, month, day,"0","0","0");//昨天中午起
			avgstr += 43200;
			avgstr = avgstr - 86400;

			long avgend = TimeToTimeStamp(year, month, day,"0","0","0");//到今天中午止
			avgend += 43200*3;
			avgend = avgend - 86400;

			int item = 0,flag = 0;
			long ya = 0,yb = 0;
			// 1 早睡  2 正常  3 晚睡
			ArrayList<Map<String, String>> userListMap		= ResultSleepMng1.SleepSel(db, u_id,	Long.toString(onewstr),   Long.toString(onewend));

			if (userListMap.size() > 0) {//表示中間有資料
				//判斷昨天屬於哪一類
				ArrayList<Map<String, String>> ystdayListMap	= ResultSleepMng1.SleepSel(db, u_id,	Long.toString(avgstr), Long.toString(avgend));

				// 79200 - 86400 is 2 hours before midnight, and 90000 - 86400 below is 1 hour
				// after midnight.
				long esa = TimeToTimeStamp(year, month, day,"0","0","0");//前一天晚上10:00
				esa = esa + 79200 - 86400;

				long esb = TimeToTimeStamp(year, month, day,"0","0","0");//凌晨1:00
				esb = esb + 90000 - 86400;

				// Only the first row in yesterday's window is classified.
				if(Long.valueOf(ystdayListMap.get(0).get("sleeptime")) < esa               ) item = 1;//早睡
				else if(Long.valueOf(ystdayListMap.get(0).get("sleeptime")) >= esa  && Long.valueOf(ystdayListMap.get(0).get("sleeptime")) <= esb ) item = 2;//正常
				else																			item = 3;//晚睡
				result = result + item + "-";

				for(int i=1;i<8;i++){//找前七天睡眠資料平均值
					int days = 86400 * i;
					long lastsw = TimeToTimeStamp(year, month, day,"0","0","0");
					lastsw = lastsw - days;

					long pastsw = TimeToTimeStamp(year, month, day,"0","0","0");
					pastsw = pastsw + 43200 - days;

					long pastew = TimeToTimeStamp(year, month, day,"0","0","0");
					pastew = pastew + 43200*3 - days;

					ArrayList<Map<String, String>> lastListMap = ResultSleepMng1.SleepSel(db, u_id,	Long.toString(pastsw), Long.toString(pastew));
					if(lastListMap.size() > 0 ){//中間有資料
						flag++;
						// Times are kept as offsets from that day's midnight, so a bedtime before
						// midnight adds a negative amount.
						ya = Long.valueOf(lastListMap.get(0).get("sleeptime"))+ya-lastsw;
						yb = Long.valueOf(lastListMap.get(0).get("wakeuptime"))+yb-lastsw;
					}
				}
				// Averages over the days that had data, not over all seven.
				double suga = (double)ya/flag;//入睡平均秒數
				double sugb = (double)yb/flag;//起床平均秒數
				// Unlike sleepBank, this is double arithmetic, so the round works on the fraction.
				// For example, sleeping at -3600 and waking at 25200 gives (86400 - 28800) / 2 /
				// 3600 = 8.
				long sug = Math.round((86400 - (sugb-suga))/2/3600);
				long strt = TimeToTimeStamp(year, month, day,"0","0","0");
				strt = strt - sug*3600;// 建議開始時間
				String d1 = TimeStampToTime3( strt );
				String d2 = TimeStampToTime3( strt + 21600 );
				String d3 = TimeStampToTime3( strt + 43200 );
				String d4 = TimeStampToTime3( strt + 64800 );
				String d5 = TimeStampToTime3( strt + 86400 );

				//求平均時間
				long gg = TimeToTimeStamp(year, month, day,"0","0","0");
				strd1 = TimeStampToTime4((long)Math.floor(suga) + gg);//sleeptime
				strd2 = TimeStampToTime4((long)Math.floor(sugb) + gg);//wakeuptime

				//求建議時間: 平均起床時間前7小時
				String strd3 = TimeStampToTime4((long)Math.floor(sugb) + gg - 25200);//Sug_sleeptime
				result = result + strd1 + "-" + strd2 + "-";
				result = result + "Suggest-" + strd3 + "-" + strd2;

				result = result + "-" + d1 + "-" + d2 + "-" + d3 + "-" + d4 + "-" + d5;
			} else{
				result = "noInfo";
			}
		} else{
			result = "false";
		}

		return result;
	}
}
