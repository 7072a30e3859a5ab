package com.example.resultselect;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the delimited result strings that the display side splits apart: each method starts with
 * a status word ("false", "work" or "nodata") and then appends fields in a fixed order, so the
 * order and separators here are the format contract. All queries go through db.
 */
public class resultshow {
    private SQLiteDatabase db;

    //健康日記-飲食、運動
    public String HealthDiary(String u_id, String y, String m, String d){
        String return_s = "false";

        if (u_id != null && y != null && m != null && d != null){
            return_s = "work";
            String z;

            //運動
            //總消耗卡路里 Calories Burned
            ArrayList<Map<String, String>> FetchCal_list = ResultCalorie.fetchAll(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchCal_list != null) {
                z = FetchCal_list.get(0).get("total");

                // The stored total is divided by 1000 before it is labelled 大卡, e.g. "250000"
                // gives "250.0大卡". It must parse as a number.
                return_s += "-Calories-" + Double.valueOf(z) / 1000.0 + "大卡";
            } else {
                return_s += "-Calories-noData";
            }

            //總步數 Walk&Distance
            ArrayList<Map<String, String>> FetchStep_list = ResultStep.getHasDataDayData(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchStep_list != null) {
                z = FetchStep_list.get(0).get("total");

                return_s += "-Walk&Distance-" + Integer.valueOf(z) + "步";
            } else {
                return_s += "-Walk&Distance-noData";
            }

            //總路程 Walk&Distance
            z = ResultDistance.getDistance(db, u_id, getDateString(y, m, d));
            // "---" is the no-distance marker. z must not be null here.
            if (z.equals("---")){
                return_s += "/noData";
            }
            else{
                return_s += "/" + z + "公里";
            }

            //運動強度 Intensity
            ArrayList<Map<String, String>> Intensity_list = ResultIntensity.getPercent(db, u_id, getDateString(y, m, d));
            if (Intensity_list != null) {
                z = Intensity_list.get(0).get("percent");

                // percent is a fraction, so it is scaled and rounded, e.g. 0.456 gives "46%".
                return_s += "-Intensity-" + Math.round(Double.valueOf(z)*100) + "%";
            } else {
                return_s += "-Intensity-noData";
            }

            //總睡眠時間 SleepTotalTime
            //睡眠效率 SleepEffi
            //睡眠姿勢 SleepPose
            z = getDateString(y, m, d);
            // The sleep window runs 43200 on each side of midnight of the given date, so a night
            // that starts the evening before is still counted for this date.
            long day_start = TimeToTimeStamp(y, m, d, "0", "0", "0") - 43200;
            long day_end = TimeToTimeStamp(y, m, d, "0", "0", "0") + 43200;
            // Both bounds are narrowed to int before formatting, so the timestamps must stay
            // within int range.
            ArrayList<Map<String, String>> FetchSleepTotalTime_list = ResultSleepMng1.SleepSel(db, u_id, Integer.toString((int)day_start), Integer.toString((int)day_end));
            if (FetchSleepTotalTime_list != null) {

                z = FetchSleepTotalTime_list.get(0).get("sleeptotaltime");

                // z is a minute count, split into hours and remainder minutes. Double.toString
                // keeps the ".0", e.g. 135 gives "2.0小時15.0分鐘".
                return_s += "-SleepTotalTime-" + Double.toString(Math.floor(Double.valueOf(z)/60)) + "小時" + Double.toString(Double.valueOf(z)%60) + "分鐘";
            } else {
                return_s += "-SleepTotalTime-noData";
            }

            //睡眠效率 SleepEffi
            //以第一筆睡眠資料的訂單號碼與所屬日期查詢
            String ordernum = null;
            String new_start_date = null;
            String new_end_date = null;
            if (FetchSleepTotalTime_list != null) {
                ordernum = FetchSleepTotalTime_list.get(0).get("ordernum");

                new_start_date = getDateString2(FetchSleepTotalTime_list.get(0).get("recorddate"));
                new_end_date = getDateString2(FetchSleepTotalTime_list.get(0).get("recorddate"));
            }
            ArrayList<Map<String, String>> FetchSleepEffi_list = ResultSleepEffi.getScore(db, u_id, new_start_date, new_end_date, ordernum);
            if (FetchSleepEffi_list != null) {
                z = FetchSleepEffi_list.get(0).get("sleepefficiency");

                return_s += "-SleepEffi-" + z + "%";
            }
            else {
                return_s += "-SleepEffi-noData";
            }

            //睡眠姿勢 SleepPose
            return_s += "-SleepPose-noData";

            //總攝取大卡 DietCalories
            ArrayList<Map<String, String>> FetchDiet_list = ResultDiet.fetchNutrienteEaten(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchDiet_list != null) {
                z = FetchDiet_list.get(0).get("calorie");

                return_s += "-DietCalories-" + z + "大卡";
            } else {
                return_s += "-DietCalories-noData";
            }

            //營養素 Nutrient
            FetchDiet_list = ResultDiet.fetchNutrienteEaten2(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            if (FetchDiet_list != null) {
                z = FetchDiet_list.get(0).get("protein");

                return_s += "-Nutrient-" + z + "g";
            } else {
                return_s += "-Nutrient-noData";
            }

            //食物金字塔 Pyramid
            FetchDiet_list = ResultDiet.fetchSixClassEaten(db, u_id, getDateString(y, m, d), getDateString(y, m, d));
            // When this list is null, no Pyramid segment is appended at all. Parsers must allow
            // the string to end after Nutrient.
            if (FetchDiet_list != null) {

                // A row with a null u_id counts as no data, which guards against a row that exists
                // but matched nothing.
                if (FetchDiet_list.get(0).get("u_id") != null) {
                    z = FetchDiet_list.get(0).get("cereal");

                    return_s += "-Pyramid-" + z + "碗";
                } else {
                    return_s += "-Pyramid-noData";
                }
            }
        }

        return return_s;
    }

    //健康日記-健康分數
    //回傳某年某月的每天分數
    public String HealthDiary3(String u_id, String y, String m){
        String return_s = "false";

        if (u_id != null && y != null && m != null){

            int dayofmonth = getDayOfMonth(y, m);
            String z;
            return_s = "work-";

            //UserProfile
            ArrayList<Map<String, String>> UserProfile_list = UserProfile.fetchAll(db, "u_id=" + DatabaseUtils.sqlEscapeString(u_id), null);
            // The user must have a profile row. Gender, weight and height must parse as whole
            // numbers, or Integer.valueOf throws.
            int age = UserProfile.getAge(UserProfile_list.get(0).get("birthday"));
            int gender = Integer.valueOf(UserProfile_list.get(0).get("gender"));
            int weight = Integer.valueOf(UserProfile_list.get(0).get("weight"));
            int height = Integer.valueOf(UserProfile_list.get(0).get("height"));

            //食物金字塔建議攝取量
            ArrayList<Map<String, String>> fetchSixClassEaten_list = Suggestion.fetchSixClassEaten(db, u_id, Integer.toString(age));

            //依據獲取的資料帶入考慮後再計算每日建議攝取量
            double definedWeight = BMR.Weight(age, gender, weight, height);
            double Bmr = BMR.BmrValue(age, gender);
            double constants = BMR.Kind(3);
            // The energy target depends only on profile values, so it is computed once and reused
            // for every day of the month.
            double energy = definedWeight * Bmr * constants;

            //用for迴圈來計算每天分數
            for (int i=1; i<=dayofmonth; i++){
                long day_start = TimeToTimeStamp(y, m, Integer.toString(i), "0", "0", "0") - 43200;
                long day_end = TimeToTimeStamp(y, m, Integer.toString(i), "0", "0", "0") + 43200;

                // Without a suggestion row, all six per-class maximums are passed as null and
                // HealthScore gets only the energy value.
                if (fetchSixClassEaten_list == null){
                    z = HealthScore.Score(db, u_id, y, m, Integer.toString(i), age, gender, weight, height, Long.toString(day_start), Long.toString(day_end),
                            null, null, null, null, null, null, energy);
                }
                else{
                    z = HealthScore.Score(db, u_id, y, m, Integer.toString(i), age, gender, weight, height, Long.toString(day_start), Long.toString(day_end),
                            fetchSixClassEaten_list.get(0).get("oilMax"), fetchSixClassEaten_list.get(0).get("milkMax"), fetchSixClassEaten_list.get(0).get("leanMax"),
                            fetchSixClassEaten_list.get(0).get("vegetableMax"), fetchSixClassEaten_list.get(0).get("fruitMax"), fetchSixClassEaten_list.get(0).get("cerealMax"), energy);
                }

                return_s += y + "/" + m + "/" + i + "-" + z;
            }

        }

        return return_s;
    }

    //飲食記錄
    public String DietView(String u_id, String y, String m, String d, String kind){
        String return_s = "", z = "";

        //輸入日期
        String recorddate = DateProcess.getDateString(y, m, d);
        // Start and end dates are the same, so every query covers exactly one day.
        String recorddate2 = recorddate;

        if (u_id != null && y != null && m != null && d != null && kind != null){
            ArrayList<Map<String, String>> UserProfile_list = UserProfile.fetchAll(db, "u_id=" + DatabaseUtils.sqlEscapeString(u_id), null);
            //UserProfile
            UserProfile.getAge(UserProfile_list.get(0).get("birthday"));

            //個人化單日/單週上限值
            diet t = new diet();
            Map<String, String> suggest = ResultDiet.getPersonalizationSuggested(db, u_id);
            t.ans.put("suggest", suggest);

            //個人化單日/單週食物金字塔建議值
            Map<String, Map<String, String>> totalSix = new HashMap<String, Map<String, String>>();
            Map<String, String> suggestSix = ResultDiet.getSuggestionSixClass(db, u_id);
            totalSix.put("suggest", suggestSix);

            if (kind.equals("diary-calorie")){
                //fetchNutrienteEaten4
                ArrayList<Map<String, String>> fetchNutrienteEaten_list = ResultDiet.fetchNutrienteEaten4(db, u_id, recorddate, recorddate2);
                if (fetchNutrienteEaten_list != null) {
                    // There is no dash after "work" here, because every appended item starts with
                    // "◎".
                    return_s = "work";

                    // Each meal is emitted as its item entries followed by its subtotal, so a
                    // parser can close a meal when it sees "小計".
                    for (int i=0; i<fetchNutrienteEaten_list.size(); i++){
                        z = fetchNutrienteEaten_list.get(i).get("whichmeal");

                        z = ResultDiet.getWhichMealInChinese(z);

                        //資料合併
                        ArrayList<Map<String, String>> fetchNutrienteEaten3_list = ResultDiet.fetchNutrienteEaten3(db, u_id, recorddate, recorddate2, fetchNutrienteEaten_list.get(i).get("whichmeal"));
                        double whichmeal_total = 0;
                        for (int j=0; j<fetchNutrienteEaten3_list.size(); j++) {
                            whichmeal_total += Double.valueOf(fetchNutrienteEaten3_list.get(j).get("calorie"));
                            String whichmeallist = fetchNutrienteEaten3_list.get(j).get("whichmeal");
                            whichmeallist = ResultDiet.getWhichMealInChinese(whichmeallist);
                            String rd_id = fetchNutrienteEaten3_list.get(j).get("rd_id");
                            String food_name = fetchNutrienteEaten3_list.get(j).get("food_name");
                            String quantity = fetchNutrienteEaten3_list.get(j).get("quantity");
                            String measure = fetchNutrienteEaten3_list.get(j).get("unit");
                            String fetchnutrienteeaten3_calorie = fetchNutrienteEaten3_list.get(j).get("calorie");
                            String status = "大卡";

                            // Item layout: ◎meal◎rd_id◎food_name◎quantity◎unit◎calorie◎大卡. The
                            // rd_id is what DietTransaction needs for upd and del.
                            String jtag = new StringBuilder("◎").append(whichmeallist).append("◎").append(rd_id).append("◎").append(food_name).append("◎").append(quantity).append("◎").append(measure).append("◎").append(fetchnutrienteeaten3_calorie).append("◎").append(status).toString();
                            return_s = new StringBuilder(return_s).append(jtag).toString();
                        }

                        // Subtotal of the meal's item calories, e.g. items of 120.5 and 80 give
                        // "◎<meal>◎小計◎200.5大卡".
                        String combined2 = new StringBuilder("◎").append(z).append("◎小計◎").append(Double.toString(whichmeal_total)).append("大卡").toString();
                        return_s = new StringBuilder(return_s).append(combined2).toString();
                    }
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("diary-nutrient")){
                //fetchNutrienteEaten2
                ArrayList<Map<String, String>> fetchNutrienteEaten2_list = ResultDiet.fetchNutrienteEaten2(db, u_id, recorddate, recorddate2);
                if (fetchNutrienteEaten2_list != null){
                    // First come the eaten amounts, each with its unit, in this order: protein,
                    // fat, carbohydrate, iron, calcium, vitamin_c, riboflavin, dietaryfiber. Then
                    // the personal limit and unit pairs follow in the same order.
                    return_s = "work-";
                    z = fetchNutrienteEaten2_list.get(0).get("protein");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("fat");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("carbohydrate");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("iron");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("calcium");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("vitamin_c");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("riboflavin");
                    return_s = new StringBuilder(return_s).append(z).append("-mg-").toString();
                    z = fetchNutrienteEaten2_list.get(0).get("dietaryfiber");
                    return_s = new StringBuilder(return_s).append(z).append("-g-").toString();

                    //個人化單日上限值
                    z = t.ans.get("suggest").get("protein");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("protein");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("fat");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("fat");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("carbohydrate");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("carbohydrate");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("iron");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("iron");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("calcium");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("calcium");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("vitamin_c");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("vitamin_c");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("riboflavin");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("riboflavin");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("suggest").get("dietaryfiber");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                    z = t.ans.get("unit").get("dietaryfiber");
                    return_s = new StringBuilder(return_s).append(z).append("-").toString();
                }else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("diary-pyramid")){
                //fetchSixClassEaten
                ArrayList<Map<String, String>> fetchSixClassEaten2_list = ResultDiet.fetchSixClassEaten(db, u_id, recorddate, recorddate2);
                if (fetchSixClassEaten2_list != null) {
                    // First come the six suggested amounts, then the six eaten amounts. Both use
                    // the order sugar, milk, meat, vegetables, fruit, cereal, and the same unit
                    // after each.
                    return_s = "work-";
                    z = totalSix.get("suggest").get("sugar");
                    return_s = new StringBuilder(return_s).append(z).append("-匙-").toString();
                    z = totalSix.get("suggest").get("milk");
                    return_s = new StringBuilder(return_s).append(z).append("-杯-").toString();
                    z = totalSix.get("suggest").get("meat");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = totalSix.get("suggest").get("vegetables");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = totalSix.get("suggest").get("fruit");
                    return_s = new StringBuilder(return_s).append(z).append("-個-").toString();
                    z = totalSix.get("suggest").get("cereal");
                    return_s = new StringBuilder(return_s).append(z).append("-碗-").toString();

                    z = fetchSixClassEaten2_list.get(0).get("sugar");
                    return_s = new StringBuilder(return_s).append(z).append("-匙-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("milk");
                    return_s = new StringBuilder(return_s).append(z).append("-杯-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("meat");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("vegetables");
                    return_s = new StringBuilder(return_s).append(z).append("-份-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("fruit");
                    return_s = new StringBuilder(return_s).append(z).append("-個-").toString();
                    z = fetchSixClassEaten2_list.get(0).get("cereal");
                    return_s = new StringBuilder(return_s).append(z).append("-碗-").toString();
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("analysis-calorie")){
                //fetchNutrienteEaten
                ArrayList<Map<String, String>> fetchNutrienteEaten_list = ResultDiet.fetchNutrienteEaten(db, u_id, recorddate, recorddate2);
                if (fetchNutrienteEaten_list != null){
                    //個人化單日上限值
                    double kp1 = Double.valueOf(t.ans.get("suggest").get("calorie"));
                    //運算大卡百分比用到的變數
                    double allcalorie = Double.valueOf(fetchNutrienteEaten_list.get(0).get("calorie"));
                    // Intake as a rounded percentage of the daily limit, e.g. 1500 of 2000 gives
                    // 75. With a zero limit the division gives Infinity or NaN, which Math.round
                    // and the int cast turn into Integer.MAX_VALUE or 0.
                    int AllFoodCalaryPercentInt = (int) Double.valueOf(Math.round((allcalorie / kp1) * 100)).doubleValue();
                    String AllFoodCalaryPercent = Integer.toString(AllFoodCalaryPercentInt);

                    z = fetchNutrienteEaten_list.get(0).get("calorie");
                    // The last field is limit minus intake. It goes negative once the limit is
                    // exceeded, e.g. 2000 - 2300 gives "-300.0".
                    return_s = new StringBuilder("work-").append(AllFoodCalaryPercent).append("-%-").append(kp1).append("-大卡-").append(z).append("-大卡-").append(kp1 - allcalorie).append("-大卡").toString();
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("analysis-nutrient")){
                //fetchNutrienteEaten2
                ArrayList<Map<String, String>> fetchNutrienteEaten2_list = ResultDiet.fetchNutrienteEaten2(db, u_id, recorddate, recorddate2);
                if (fetchNutrienteEaten2_list != null){
                    //個人化單日上限值
                    double kp2 = Double.valueOf(t.ans.get("suggest").get("protein"));
                    double kf2 = Double.valueOf(t.ans.get("suggest").get("fat"));
                    double kc2 = Double.valueOf(t.ans.get("suggest").get("carbohydrate"));
                    double kd2 = Double.valueOf(t.ans.get("suggest").get("dietaryfiber"));
                    double ki2 = Double.valueOf(t.ans.get("suggest").get("iron"));
                    double kca2 = Double.valueOf(t.ans.get("suggest").get("calcium"));
                    double kv2 = Double.valueOf(t.ans.get("suggest").get("vitamin_c"));
                    double kr2 = Double.valueOf(t.ans.get("suggest").get("riboflavin"));

                    //運算五大營養素百分比用到的變數
                    double allprotein = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("protein"));
                    double allfat = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("fat"));
                    double allcarbohydrate = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("carbohydrate"));
                    double alldietaryfiber = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("dietaryfiber"));
                    double alliron = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("iron"));
                    double allcalcium = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("calcium"));
                    double allvitamin_c = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("vitamin_c"));
                    double allriboflavin = Double.valueOf(fetchNutrienteEaten2_list.get(0).get("riboflavin"));

                    // Each nutrient uses the same rule, round(eaten / limit * 100), e.g. 45 g of a
                    // 60 g limit gives 75. A zero limit is not special-cased in this branch.
                    Integer AllproteinPercentInt = (int) Double.valueOf(Math.round((allprotein / kp2) * 100)).doubleValue();
                    String AllproteinPercent = Integer.toString(AllproteinPercentInt);

                    Integer AllfatPercentInt = (int) Double.valueOf(Math.round((allfat / kf2) * 100)).doubleValue();
                    String AllfatPercent = Integer.toString(AllfatPercentInt);


                    Integer AllcarbohydratePercentInt = (int) Double.valueOf(Math.round((allcarbohydrate / kc2) * 100)).doubleValue();
                    String AllcarbohydratePercent = Integer.toString(AllcarbohydratePercentInt);

                    Integer AlldietaryfiberPercentInt = (int) Double.valueOf(Math.round((alldietaryfiber / kd2) * 100)).doubleValue();
                    String AlldietaryfiberPercent = Integer.toString(AlldietaryfiberPercentInt);

                    Integer AllironPercentInt = (int) Double.valueOf(Math.round((alliron / ki2) * 100)).doubleValue();
                    String AllironPercent = Integer.toString(AllironPercentInt);

                    Integer AllcalciumPercentInt = (int) Double.valueOf(Math.round((allcalcium / kca2) * 100)).doubleValue();
                    String AllcalciumPercent = Integer.toString(AllcalciumPercentInt);

                    Integer Allvitamin_cPercentInt = (int) Double.valueOf(Math.round((allvitamin_c / kv2) * 100)).doubleValue();
                    String Allvitamin_cPercent = Integer.toString(Allvitamin_cPercentInt);

                    Integer AllriboflavinPercentInt = (int) Double.valueOf(Math.round((allriboflavin / kr2) * 100)).doubleValue();
                    String AllriboflavinPercent = Integer.toString(AllriboflavinPercentInt);


                    return_s = "work-" + AllproteinPercent + "-%-" + AllfatPercent + "-%-" + AllcarbohydratePercent + "-%-" + AlldietaryfiberPercent + "-%-" + AllironPercent + "-%-" + AllcalciumPercent + "-%-" + Allvitamin_cPercent + "-%-" + AllriboflavinPercent + "-%";
                }
                else{
                    return_s = "nodata";
                }
            }
            else if (kind.equals("analysis-pyramid")){
                //fetchSixClassEaten
                ArrayList<Map<String, String>> fetchSixClassEaten2_list = ResultDiet.fetchSixClassEaten(db, u_id, recorddate, recorddate2);
                if (fetchSixClassEaten2_list != null) {
                    //個人化單日建議量
                    double ks = Double.valueOf(totalSix.get("suggest").get("sugar"));
                    double km = Double.valueOf(totalSix.get("suggest").get("milk"));
                    double kme = Double.valueOf(totalSix.get("suggest").get("meat"));
                    double kv = Double.valueOf(totalSix.get("suggest").get("vegetables"));
                    double kf2 = Double.valueOf(totalSix.get("suggest").get("fruit"));
                    double kc2 = Double.valueOf(totalSix.get("suggest").get("cereal"));

                    //六大類總攝入量
                    double alls = Double.valueOf(fetchSixClassEaten2_list.get(0).get("sugar"));
                    double allm = Double.valueOf(fetchSixClassEaten2_list.get(0).get("milk"));
                    double allme = Double.valueOf(fetchSixClassEaten2_list.get(0).get("meat"));
                    double allv = Double.valueOf(fetchSixClassEaten2_list.get(0).get("vegetables"));
                    // Only vegetables are rounded to one decimal, and this is done before the
                    // ratio is taken.
                    allv = Math.round(10.0*allv)/10.0;//處理double運算問題 3.5999->3.6
                    double allf = Double.valueOf(fetchSixClassEaten2_list.get(0).get("fruit"));
                    double allc = Double.valueOf(fetchSixClassEaten2_list.get(0).get("cereal"));


                    double AllsPercentInt;
                    // A zero suggestion reports 0% instead of dividing by zero. The same rule
                    // applies to all six classes.
                    if (ks == 0){
                        AllsPercentInt = 0;
                    }
                    else{
                        AllsPercentInt = (double) Math.round((alls / ks) * 100);
                    }

                    double AllmPercentInt;
                    if (km == 0){
                        AllmPercentInt = 0;
                    }
                    else{
                        AllmPercentInt = (double) Math.round((allm / km) * 100);
                    }

                    double AllmePercentInt;
                    if (kme == 0){
                        AllmePercentInt = 0;
                    }
                    else{
                        AllmePercentInt = (double) Math.round((allme / kme) * 100);
                    }

                    double AllvPercentInt;
                    if (kv == 0){
                        AllvPercentInt = 0;
                    }
                    else{
                        AllvPercentInt = (double) Math.round((allv / kv) * 100);
                    }

                    double AllfPercentInt;
                    if (kf2 == 0){
                        AllfPercentInt = 0;
                    }
                    else{
                        AllfPercentInt = (double) Math.round((allf / kf2) * 100);
                    }

                    double AllcPercentInt;
                    if (kc2 == 0){
                        AllcPercentInt = 0;
                    }
                    else{
                        AllcPercentInt = (double) Math.round((allc / kc2) * 100);
                    }


                    // Percentages are cast to int for output, in the order sugar, milk, meat,
                    // vegetables, fruit, cereal.
                    return_s = "work-" + (int) AllsPercentInt + "-%-" + (int) AllmPercentInt + "-%-" + (int) AllmePercentInt + "-%-" + (int) AllvPercentInt + "-%-" + (int) AllfPercentInt + "-%-" + (int) AllcPercentInt + "-%";
                }
                else{
                    return_s = "nodata";
                }
            }
        }
        else{
            return_s = "nodata";
        }

        return return_s;
    }

    //飲食記錄操作
    public String DietTransaction(String rd_id, String u_id, String y, String m, String d, String whichMeal, String type, String quantity, String food_id){
        String recorddate = "", return_s = "";

        // The date is built before any check, so it is logged and used even when the call then
        // returns "nodata".
        recorddate = DateProcess.getDateString(y, m, d);

        Log.d("DB", "recorddate = " + recorddate);

        //type : ins upd del
        if (u_id.equals("")){
            return_s = "nodata";
        }
        else if (type.equals("ins")){
            // Insert does not check recorddate.
            if (quantity.equals("") || food_id.equals("") || whichMeal.equals("")){
                return_s = "nodata";
            }
            else{
                return_s = ResultDiet.insert2(db, u_id, whichMeal, food_id, quantity, recorddate);
            }
        }
        else if (type.equals("upd")){
            if (recorddate.equals("") || rd_id.equals("") || quantity.equals("")){
                return_s = "nodata";
            }
            else{
                return_s = ResultDiet.update(db, u_id, recorddate, rd_id, quantity);
            }
        }
        else if (type.equals("del")){
            // Delete still requires a non-empty quantity, although only rd_id and the date are
            // passed on.
            if (recorddate.equals("") || rd_id.equals("") || quantity.equals("")){
                return_s = "nodata";
            }
            else{
                return_s = ResultDiet.delete2(db, u_id, recorddate, rd_id);
            }
        }

        return return_s;
    }
}
