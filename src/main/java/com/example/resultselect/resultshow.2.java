package com.example.resultselect;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds dash-separated strings for the weight and calorie screens from SQLite tables. Each public
 * method returns "false" or "noInfo" for missing input or data, or a string starting with "work-"
 * whose fields the caller reads by position.
 */
public class resultshow {
    private SQLiteDatabase db;
    /**
     * Evaluates to 257 and is sent unchanged as one field of WeightLossView.
     */
    private static final int lossweight = Math.round(256.66666F);

    public String WeightTrend(String u_id,String y,String m,String d,int daynum){
        String ans;
        double BMI1 = 18.5 ;
        double BMI2 = 24.0;
        double BMI3 = 27.0;
        String height = "0";
        // Only empty strings are rejected; a null u_id throws NullPointerException here.
        if(u_id.equals("")||y.equals("")||m.equals("")||d.equals("")){
            ans = "false";
        }else{
            // Number of chart points. The range includes both ends, so daynum=6 gives 7 days.
            int day = daynum+1;//是天數
            ans = "";
            String max_String = null;
            String min_String = null;
            String discuss = "0";
            String range1_String;

            /*----取出使用者目標體重與身高其名為u_id的資料----*/
            ArrayList <Map<String,String>>  user = Weight_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id)+" and delete_flag=0",null);
            ArrayList <Map<String,String>>  height1 = Userprofile_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id),null);
            if(height1.size()==0){
                height = "noInfo";
            }else{
                height = height1.get(0).get("height");
            }
            // Without an active goal record, the target stays "0" and later pulls the axis minimum
            // down to 0.
            if(user.size()>0) {
                discuss = user.get(0).get("target_weight");
            }
            long ts = 0;//timestamp
            int according[]=null;
            // First chart day is day-1 = daynum days before the selected date, at 86400 seconds
            // per day.
            ts=TimeToTimeStamp(y, m, d, "0", "0", "0")-86400*(day-1);
            according =  TimeStampToTime(ts);
            /*----取出記錄最大與最下體重----*/
            String start = Integer.toString(according[0])+"/"+ Integer.toString(according[1])+"/"+ Integer.toString(according[2]);
            String end = y+"/"+m+"/"+d;
            ArrayList <Map<String,String>>  datemaxmin = Weight_fetchMaxMin(u_id,start, end);
            if(datemaxmin.size()>0) {
                max_String = datemaxmin.get(0).get("maxweight");
                min_String = datemaxmin.get(0).get("minweight");
            }

            /*--將目標體重與身高輸出
            * 回傳work-目標體重-使用者身高-以下為以日期排序的日期與體重
            * */
            String weight_target = discuss;
            String height_target = height;
            // Layout: work-target-height- and then one date-weight- pair per day.
            ans = ans + "work-"+weight_target+"-"+height_target+"-";
            String userweight = "0";
            // Each day is looked up separately. A day with no record is written with weight 0,
            // because userweight is reset after every day.
            for(int i=0;i<day;i++) {
                String redate;
                int yy,mm,dd;
                long a = TimeToTimeStamp(Integer.toString(according[0]), Integer.toString(according[1]), Integer.toString(according[2]), "0", "0", "0");
                a += 86400 * i;//一天86400秒
                int[] current = TimeStampToTime(a);
                yy = current[0];
                mm = current[1];
                dd = current[2];
                redate = Integer.toString(yy)+"/"+Integer.toString(mm)+"/"+Integer.toString(dd);
                ArrayList<Map<String,String>>  weight = Weight_fetchAllHistory(u_id,redate);
                if(weight.size()>0) {
                    userweight = weight.get(0).get("weight");
                }
                ans += redate+"-"+userweight+"-";
                userweight = "0";
            }

            /*-------------算完X軸與最上面數據開始算最大值最小值差距是幾*/
            if(Integer.valueOf(discuss)<Integer.valueOf(min_String)) min_String = discuss;
            // Equal max and min would give a zero step, so the range is widened by 4 each way:
            // 60/60 becomes 64/56.
            if(Integer.valueOf(max_String).intValue()==Integer.valueOf(min_String).intValue()){
                max_String  = Integer.toString(Integer.valueOf(max_String)+4);
                min_String = Integer.toString(Integer.valueOf(min_String)-4);
            }
            // A negative minimum resets the axis to a fixed 0..8.
            if(Integer.valueOf(min_String)<0){
                max_String = Integer.toString(8);
                min_String = Integer.toString(0);
            }
            // Small maxima get a fixed axis of 9 down to 1 in steps of 1. Otherwise the step is
            // the span split into 8 parts, rounded up: max 70 and min 54 give ceil(16/8)=2, so
            // labels run 70,68,…,54.
            if(Integer.valueOf(max_String)<9){
                max_String = Integer.toString(9);
                range1_String = Integer.toString(1);
            }
            else range1_String = Integer.toString((int)Math.ceil((Double.valueOf(max_String)-Double.valueOf(min_String))/8));
            /*-------------*/

            /*---輸出Y軸數據---*/
            /*
            * 回傳一個-range-數據為回傳數據往右多少個為同個意思
            * */
            ans = ans+"range-";
            // Writes nine Y labels from max downward. A label that would go negative is written as
            // 0 and ends the list.
            for(int i=0;i<9;i++){
                if(Integer.valueOf(max_String)-Integer.valueOf(range1_String)*i<0){
                    ans += "0-";
                    break;
                }
                ans = ans+Integer.toString(Integer.valueOf(max_String)-Integer.valueOf(range1_String)*i)+"-";
            }

        }
        /*算出BMI*/
        double a,c;
        // Also runs after the "false" branch, where height is "0" and every BMI weight is 0. A
        // height of "noInfo" makes Double.valueOf throw. Height in cm is squared in metres and
        // rounded up to a whole number: 170 gives 2.89, then 3, so BMI1 is 3*18.5=55.5.
        a = Math.pow((Double.valueOf(height)/100),2);
        a = Math.ceil(a);
        c = a * BMI1;
        ans = ans + "BMI1-"+Double.toString(c);
        c = a * BMI2;
        ans = ans + "-BMI2-"+Double.toString(c);
        c = a * BMI3;
        ans = ans + "-BMI3-"+Double.toString(c);
        return ans;
    }

    /*--體重目標達成率與控制--*/
    public String WeightLossView(String u_id){
        String ans;
        if(u_id.equals("")){
            ans = "false";
        }
        else {
            ArrayList<Map<String, String>> user = Weight_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id)+" and delete_flag=0", null);
            ArrayList<Map<String,String>> weight = Userprofile_fetchAll(" u_id="+DatabaseUtils.sqlEscapeString(u_id),null);
            ArrayList<Map<String, String>> nowweight = Weight_fetchHistory(u_id);
            // Needs a user profile row. Without a goal it only reports the profile weight, flagged
            // by 0.
            if(user.size()==0){
                ans = "work-0-"+weight.get(0).get("weight");
            }else{
                ans = "work-1-";
                // Field order is fixed for the caller. The current weight needs at least one
                // weight history row.
                ans = ans+weight.get(0).get("height")+"-"+user.get(0).get("origin_weight")+"-"+nowweight.get(0).get("weight")+"-"+
                        user.get(0).get("target_weight")+"-"+user.get(0).get("mode")+"-"+lossweight+"-"+user.get(0).get("start_date")+
                        "-"+user.get(0).get("end_date")+"-"+weight.get(0).get("gender");
            }
        }
        return ans;
    }

    /*----估算期間卡路里 & 實際攝取卡路里----*/
    /*resultdiet table data*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView1(String u_id, String dateStart, String dateEnd){
        ArrayList<Map<String,String>>  ans = null;
        // Calories are scaled by 1000 before Cursor.getInt truncates the fraction. Callers divide
        // by 1000 again.
        String sql1 ="SELECT sum(f.calorie * r.quantity * 1000) as calorie FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
        sql1=sql1+" where u_id=?";
        sql1=sql1+" AND r.recorddate between ? and ?";
        Cursor csr = db.rawQuery(sql1, new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        // The sum aggregate yields one row, so a list is built whenever the query runs.
        if(csr.getCount()>0){
            ans = new ArrayList<Map<String,String>>();
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            Integer.toString(csr.getInt(j)));
                }
                ans.add(map);
            }
            csr.close();
        }
        return ans;
    }

    /*resultcalorie table data*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView2(String u_id, String dateStart, String dateEnd){
        ArrayList<Map<String,String>>  ans = null;
        String sql1 ="SELECT sum(total) as total FROM resultcalorie ";
        sql1=sql1+" where u_id=?";
        sql1=sql1+" AND recorddate between ? and ?";
        Cursor csr = db.rawQuery(sql1, new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        if(csr.getCount()>0){
            ans = new ArrayList<Map<String,String>>();
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            Integer.toString(csr.getInt(j)));
                }
                ans.add(map);
            }
            csr.close();
        }
        return ans;
    }

    /*從resultdiet選出每個人每天的卡路里*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView3(String u_id, String date){
        // Rounds each day's sum to 2 decimals before scaling, so 1.234 becomes 1.23 and is read as
        // 1230.
        String sql2 ="SELECT r.recorddate,round(sum(f.calorie * r.quantity), 2) * 1000 as calorie FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
        sql2=sql2+" where r.u_id=?";
        sql2=sql2+" AND r.recorddate=?";
        sql2=sql2+" GROUP BY r.recorddate,r.u_id order by r.recorddate";
        Cursor csr = db.rawQuery(sql2, new String[]{String.valueOf(u_id), String.valueOf(date)});
        ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
        if(csr.getCount()>0){
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            Integer.toString(csr.getInt(j)));
                }
                ans.add(map);
            }
            csr.close();
            return ans;
        }
        else return ans;
    }

    /*從resultcalorie選出每個人每天的total*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesView4(String u_id, String date){
        String sql3 = "SELECT recorddate, total FROM resultcalorie  ";
        sql3=sql3+" where u_id=?";
        sql3=sql3+" AND recorddate=?";
        sql3=sql3+" order by recorddate";
        Cursor csr = db.rawQuery(sql3, new String[]{String.valueOf(u_id), String.valueOf(date)});
        ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
        if(csr.getCount()>0){
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    // Values are kept as text. Callers parse "total" with Integer.valueOf, so it
                    // must hold whole numbers.
                    map.put(csr.getColumnName(j),
                            csr.getString(j));
                }
                ans.add(map);
            }
            csr.close();
        }
        return ans;
    }

    /*找出期間內有紀錄的日期*/
    private ArrayList<Map<String, String>> ResultCalorie_CaloriesViewDate(String u_id, String dateStart, String dateEnd) {
        ArrayList<Map<String,String>>  ans = null;
        String sql4 ="SELECT recorddate FROM resultcalorie ";
        sql4 = sql4+" WHERE u_id=?";
        sql4 = sql4+" AND recorddate between ? and ?";
        // UNION removes duplicates, so a date present in both tables is listed once. No matching
        // date gives null, which CaloriesView reports as "noInfo".
        sql4 += " UNION  SELECT  recorddate  FROM resultdiet";
        sql4 = sql4+" WHERE u_id=?";
        sql4 = sql4+" AND recorddate between ? and ?";
        Cursor csr = db.rawQuery(sql4, new String[]{String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd),
                String.valueOf(u_id), String.valueOf(dateStart), String.valueOf(dateEnd)});
        if(csr.getCount()>0){
            ans = new ArrayList<Map<String,String>>();
            Map<String, String> map;
            while (csr.moveToNext()) {
                map = new HashMap<String, String>();
                for (int j = 0; j < csr.getColumnCount(); j++) {
                    map.put(csr.getColumnName(j),
                            csr.getString(j));
                }
                ans.add(map);
            }
            csr.close();
        }
        return ans;
    }

    public String CaloriesView(String u_id,String y,String m,String d,int daynum){
        String ans = "";
        int according[] = null;

        long a,b;

        a = TimeToTimeStamp(y,m,d, "0", "0", "0");//取出輸出日期的timestamp
        // Start of the listed range, daynum days before the selected date.
        b = a-86400*(daynum+1-1);//算出減多少daynum的timestamp
        according =  TimeStampToTime(b);

        String dateStart = DateProcess.getDateString(Integer.toString(according[0]), Integer.toString(according[1]), Integer.toString(according[2]));
        String dateEnd = DateProcess.getDateString(y,m,d);

       /*----算出上期的資料----*/
        String time1="";
        String time2="";
        // 1209600 = 14*86400, two weeks before the selected date.
        b = a - 1209600;
        according =  TimeStampToTime(b);
        // Month and day are zero-padded, as in yyyy/03/05. recorddate is compared as text with
        // BETWEEN, so unpadded values would sort differently.
        if (according[1] < 10 && according[2] < 10)
            time1 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time1 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time1 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time1 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }

        /*1週前算出日期的資料*/
        b = a - 604800;
        // 604800 = 7*86400, one week back.
        according =  TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time2 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time2 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time2 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time2 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }
        //算出6天前的日期(未使用)
        String time3 = "";
        b = a - 518400;
        // 518400 = 6*86400, six days back.
        according = TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time3 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time3 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time3 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time3 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }

        //拉取當日資料
        String time4="";
        b = a;
        according =  TimeStampToTime(b);
        if (according[1] < 10 && according[2] < 10)
            time4 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
        else {
            if (according[1] < 10 && according[2] >= 10)
                time4 = Integer.toString(according[0]) + "/0" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] < 10)
                time4 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/0" + Integer.toString(according[2]);
            else if (according[1] >= 10 && according[2] >= 10)
                time4 = Integer.toString(according[0]) + "/" + Integer.toString(according[1]) + "/" + Integer.toString(according[2]);
        }

        // The previous period is time1..time2 (14 to 7 days back). The "this week" sums run from
        // time1 to time4, so they cover the 14 days up to the selected date.
        ArrayList<Map<String, String>> calorie1 = ResultCalorie_CaloriesView1(u_id, time1, time2);
        ArrayList<Map<String, String>> total1 = ResultCalorie_CaloriesView2(u_id, time1, time2);
        ArrayList<Map<String, String>> calorie2 = ResultCalorie_CaloriesView1(u_id, time1, time4);
        ArrayList<Map<String, String>> total2 = ResultCalorie_CaloriesView2(u_id, time1, time4);
        ArrayList<Map<String, String>> dateg = ResultCalorie_CaloriesViewDate(u_id, dateStart, dateEnd);
        if(dateg!=null){
            int total3;
            int total3_1 = 0;
            int total3_2 = 0;
            int j=0;
            String recorddate="";
            ans = ans + "work-上期結餘-";
            // A negative intake minus total is written as G with its absolute value, otherwise as
            // R. Both are divided by 1000 with integer truncation.
            if ((Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"))) < 0) {
                ans = ans + "G-" + Integer.toString(((Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"))) * -1) / 1000) + "-";
            } else {
                ans = ans + "R-" + Integer.toString(((Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"))) / 1000)) + "-";
            }
            ans = ans + "本週結餘-";
            if ((Integer.valueOf(calorie2.get(0).get("calorie")) - Integer.valueOf(total2.get(0).get("total"))) < 0) {
                ans = ans + "G-" + Integer.toString(((Integer.valueOf(calorie2.get(0).get("calorie")) - Integer.valueOf(total2.get(0).get("total"))) * -1) / 1000) + "-";
            } else {
                ans = ans + "R-" + Integer.toString(((Integer.valueOf(calorie2.get(0).get("calorie")) - Integer.valueOf(total2.get(0).get("total"))) / 1000)) + "-";
            }
            // The running balance starts from the previous period's difference. Each listed date
            // then adds its own intake minus total.
            total3 = Integer.valueOf(calorie1.get(0).get("calorie")) - Integer.valueOf(total1.get(0).get("total"));
            for(int i=0;i<dateg.size();i++){
                recorddate = dateg.get(i).get("recorddate");
                total3_1 = 0;
                total3_2 = 0;
                ArrayList<Map<String, String>>  total_1 = ResultCalorie_CaloriesView3(u_id, recorddate);
                ArrayList<Map<String, String>>  total_2 = ResultCalorie_CaloriesView4(u_id, recorddate);
                if(total_1!=null) {
                    // j is never changed, so only the first row of each day's result is read.
                    if (total_1.size() > 0) total3_1 = Integer.valueOf(total_1.get(j).get("calorie"));
                }
                if(total_2!=null) {
                    if (total_2.size() > 0) total3_2 = Integer.valueOf(total_2.get(j).get("total"));
                }
                ans = ans + dateg.get(i).get("recorddate") + "-"+ total3_1/1000+"-"+total3_2/1000+"-";
                total3 = total3+(total3_1-total3_2);
                if(total3<0){
                    ans = ans + "G-" + Integer.toString((total3*-1)/1000) + "-";
                }else{
                    ans = ans + "R-" + Integer.toString((total3)/1000) + "-";
                }
            }
        }else{
            ans = "noInfo";
        }
        return ans;
    }

    public String CaloriesBalance(String u_id,String y,String m,String d){
        String ans;
        String date = null;
        // Checks for null, unlike WeightTrend, which checks for empty strings. Non-numeric m or d
        // throws NumberFormatException below.
        if(u_id==null||y==null||m==null||d==null){
            ans = "false";
        }
        else {
            //將資料整理成每日的格式
            if (Integer.valueOf(m) < 10 && Integer.valueOf(d) < 10)
                date = y + "/0" + m + "/0" + d;
            else {
                if (Integer.valueOf(m) < 10 && Integer.valueOf(d) >= 10)
                    date = y + "/0" + m + "/" + d;
                else if (Integer.valueOf(m) >= 10 && Integer.valueOf(d) < 10)
                    date = y + "/" + m + "/0" + d;
                else if (Integer.valueOf(m) >= 10 && Integer.valueOf(d) >= 10)
                    date = y + "/" + m + "/" + d;
            }
            ArrayList<Map<String, String>> total_1 = ResultCalorie_CaloriesView3(u_id, date);
            ArrayList<Map<String, String>> total_2 = ResultCalorie_CaloriesView4(u_id, date);
            if(total_1==null || total_2==null){//沒資料
                ans = "noInfo";
            }else if(total_1.size()+total_2.size()>0){
                int total3_1 = 0,total3_2 = 0;
                if(total_1.size()>0) total3_1 = Integer.valueOf(total_1.get(0).get("calorie"));
                if(total_2.size()>0) total3_2 = Integer.valueOf(total_2.get(0).get("total"));
                // Both values are divided by 1000 with integer truncation. The day counts as
                // having data if either table has a row.
                ans = "work-" + total3_1/1000 + "-"+total3_2/1000 + "-";
            }else{
                ans = "noInfo";
            }
        }
        return ans;
    }
}
