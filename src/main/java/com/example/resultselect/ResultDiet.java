/*
 * Stores a user's diet records in the SQLite table resultdiet and computes both intake targets and
 * actual intake from them. The insert2, update and delete2 methods change records and return a
 * message string instead of throwing. The two suggestion methods first get a daily calorie figure
 * from getSuggestionCalorieByUserIDAndLifeType, which combines profile data, age from
 * getAgeAndGender and an activity coefficient. They then look up the calorie band, and the age and
 * gender band, in the suggestion tables. The fetch methods total resultdiet joined with foodclass
 * over a date range and return each result row as a map from column name to string value.
 */
package com.example.resultselect;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ResultDiet {
	private static final String DB = "DB";

	/**
	 * 用於  DB: table resultdiet 飲食紀錄的新增
	 * 
	 * @param db
	 * @param u_id
	 * @param whichMeal 哪一餐
	 * @param food_id
	 * @param quantity  數量
	 * @param recorddate 使用者今天要上傳的日期
	 * @return
	 */
	public static String insert2(SQLiteDatabase db, String u_id, String whichMeal, String food_id, String quantity, String recorddate) {
		// Stays empty only until one of the branches below sets it, so callers always get a
		// message back.
		String rc = "";
		// Only these four arguments are checked; db and recorddate are passed on as given.
		if (u_id == null || whichMeal == null || food_id == null || quantity == null) {
			rc = "輸入資料不完整！";
		} else {
			// Stamps the local time of the insert, separate from the user-chosen recorddate, so a
			// record shows both the day it counts for and the moment it was entered.
			CharSequence sysDate = DateFormat.format("yyyy-MM-dd kk:mm:ss", (new Date()).getTime());
			ContentValues rsltdietValues = new ContentValues();
			rsltdietValues.put("u_id", u_id);
			rsltdietValues.put("recorddate", recorddate);
			rsltdietValues.put("whichmeal", whichMeal);
			rsltdietValues.put("food_id", food_id);
			rsltdietValues.put("quantity", quantity);
			rsltdietValues.put("userrecorddate", sysDate.toString());

			// SQLiteDatabase.insert returns the new row id, or -1 on error, so only a positive id
			// counts as success.
			long result = db.insert("resultdiet", "", rsltdietValues);
			if (result > 0)
				rc = "新增成功！";
			else
				rc = "新增失敗：";
		}
		
		return rc;
	}
	
	/**
	 * 依 u_id, recorddate 及 rd_id 更新飲食紀錄的數量
	 * 
	 * @param db
	 * @param u_id
	 * @param recorddate
	 * @param rd_id
	 * @param quantity
	 * @return
	 */
	public static String update(SQLiteDatabase db, String u_id, String recorddate, String rd_id, String quantity) {
		String rc = "";
		ContentValues rsltdietValues = new ContentValues();
		rsltdietValues.put("quantity", quantity);

		String whereClause = "u_id=? AND recorddate=? AND rd_id=?";

		// The three-column filter limits the change to one user's record on one date, even if
		// rd_id alone would match. The result is the number of rows changed, so 0 (no match) gives
		// the failure message.
		int result = db.update("resultdiet", rsltdietValues, whereClause, new String[]{u_id, recorddate, rd_id});
		if (result > 0)
			rc = "更新成功！";
		else
			rc = "更新失敗，請重新操作！";
		return rc;
	}
	
	/**
	 * 依 u_id, recorddate 及 rd_id 刪除飲食紀錄
	 * 
	 * @param db
	 * @param u_id
	 * @param recorddate
	 * @param rd_id
	 * @return
	 */
	public static String delete2(SQLiteDatabase db, String u_id, String recorddate, String rd_id) {
		String rc = "";
		// Uses the same three-key filter as update; a record that doesn't match all three keys is
		// left alone and reported as a failure.
		int result = db.delete("resultdiet", "u_id=? AND recorddate=? AND rd_id=?", new String[]{u_id, recorddate, rd_id});

		if (result > 0)
			rc = "刪除成功！";
		else
			rc = "刪除失敗，請重新操作！";
		return rc;
	}
	
	/**
	 * 需求中的六大類建議攝取量
	 * @param db
	 * @return
	 */
	public static Map<String, String> getSuggestionSixClass(SQLiteDatabase db, String u_id) {
		
		
		/** 計算karlorie 攝取量 */
		String lifetype_id = "2";
		
		//Step1. 依照 u_id 及 lifetype_id 計算該會員的建議熱量
		/** 接收 新的 tdee(Total Daily Energy Expenditure--總日能量消耗) 的 hash map */
		Map<String, String> suggest = new HashMap<String, String>() ;
		// The calorie is stored as a whole-number string and is reused below as both bounds of the
		// band lookup.
		suggest.put("calorie", getSuggestionCalorieByUserIDAndLifeType(db, u_id, lifetype_id) ) ;
		
		
		//Step2. 取得 tdee 的 low bound 和 high bound 內其他六類詳細內容的資料
		String sql = "SELECT susix_id, calorie_lowbound, calorie_highbound, starch, starch_nopurified, starch_else, " +
				"milk, protein, vegetable, fruit, lipid, lipid_oil, lipid_drupe " +
				"FROM suggestion_six_food_groups_v2 ";
		// Both placeholders get the same calorie, so the query selects the band row whose
		// inclusive range contains it, e.g. 2035 matches a row with lowbound 2000 and highbound
		// 2099.
		sql += " WHERE calorie_lowbound<=? AND calorie_highbound>=?" ;
		Cursor cursor = db.rawQuery(sql, new String[]{suggest.get("calorie"), suggest.get("calorie")});
		Map<String, String> data = new HashMap<String, String>();
		// Each row overwrites the same keys, so if several bands match, the last row read wins. If
		// none match, data stays empty, and the Double.valueOf calls below throw on the null
		// values.
		if (cursor.getCount() > 0) {
			for (; cursor.moveToNext();) {
				for(int i = 0; i < cursor.getColumnCount(); i++){
					data.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}
		}
		cursor.close();
		
		
		
		//Step3. 將六大類數值取至小數第二位
		suggest.put("sugar", Double.toString( Math.round(Double.valueOf(data.get("lipid")) * 100.0 )  / 100.0 ) );
		suggest.put("milk", Double.toString( Math.round(Double.valueOf(data.get("milk")) * 100.0 )  / 100.0 ) );
		suggest.put("meat", Double.toString( Math.round(Double.valueOf(data.get("protein")) * 100.0 )  / 100.0 ) );
		suggest.put("vegetables", Double.toString( Math.round(Double.valueOf(data.get("vegetable")) * 100.0 )  / 100.0 ) );		
		suggest.put("fruit", Double.toString( Math.round(Double.valueOf(data.get("fruit")) * 100.0 )  / 100.0 ) );
		suggest.put("cereal", Double.toString( Math.round(Double.valueOf(data.get("starch")) * 100.0 )  / 100.0 ) );
		
		//Step4. 將六大類建議 的 資料回傳
		return suggest ;
	}
	
	/**
	 * 需求中的個人化建議攝取量
	 * 1. 卡路里, 碳水化合物, 蛋白質, 脂質
	 * 2. 需有年齡計算 
	 * @param db
	 * @return
	 */
	public static Map<String, String> getPersonalizationSuggested(SQLiteDatabase db, String u_id) {

		/** 計算karlorie 攝取量 */
		String lifetype_id = "2";
		
		//Step1. 依照 u_id 及 lifetype_id 計算該會員的建議熱量
		/** 接收 新的 tdee(Total Daily Energy Expenditure--總日能量消耗) 的 hash map */
		Map<String, String> suggest = new HashMap<String, String>() ;
		// Same calorie step as getSuggestionSixClass, with the same fixed lifetype_id value.
		suggest.put("calorie", getSuggestionCalorieByUserIDAndLifeType(db, u_id, lifetype_id) ) ;
		
		
		//Step2. 取得 tdee 的 low bound 和 high bound 內各營養素的資料
		String sql = "SELECT kn_id, calorie_lowbound, calorie_highbound, " +
				"protein, lipid, carbohydrate " +
				"FROM suggestion_kcal_nutrition ";
		// Inclusive band match on the calorie, as in getSuggestionSixClass; the last matching row
		// wins.
		sql += " WHERE calorie_lowbound<=? AND calorie_highbound>=?" ;
		Cursor cursor = db.rawQuery(sql, new String[]{suggest.get("calorie"), suggest.get("calorie")});
		Map<String, String> data = new HashMap<String, String>();
		if (cursor.getCount() > 0) {
			for (; cursor.moveToNext();) {
				for(int i = 0; i < cursor.getColumnCount(); i++){
					data.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}
		}
		cursor.close();
		
		//Step3. 將對應的數值取至小數第二位
		suggest.put("protein", Double.toString( Math.round(Double.valueOf(data.get("protein")) * 100.0 )  / 100.0 ) );
		suggest.put("fat", Double.toString( Math.round(Double.valueOf(data.get("lipid")) * 100.0 )  / 100.0 ) );  
		suggest.put("carbohydrate", Double.toString( Math.round(Double.valueOf(data.get("carbohydrate")) * 100.0 )  / 100.0 ) ); 
		
		//Step4. 取得 該會員 的年齡及性別
		ArrayList<Map<String, String>> data3 =  getAgeAndGender(db, u_id) ;
		// getAgeAndGender puts the computed age into the first profile row. The same row supplies
		// the gender used in the next lookup.
		String age = data3.get(0).get("age") ;
		
		//Step5. 取得 dris內其他的序列內容的資料
		sql = "SELECT dris_id, start_age, end_age, gender, protein, vitamin_a, vitamin_d, tocohperols, vitamin_k, " +
				"vitamin_c, thiamin, riboflavin, niacin, pyridoxine, cobalmin, folic_acid, choline, biotin, pantothenic_acid, " +
				"calcium, phosphate, megnisium, iron, zinc, iodine, selenium, flourine, dietaryfiber " +
				"FROM suggestion_dris ";
		sql +=" WHERE start_age<=? AND end_age>=? and gender=?" ;
		// Selects the dris row whose inclusive age range covers the user's age and whose gender
		// matches; a user with no matching row leaves data2 empty and the parsing below fails.
		Cursor cursor2 = db.rawQuery(sql, new String[]{age, age, data3.get(0).get("gender")});
		Map<String, String> data2 = new HashMap<String, String>();
		if (cursor2.getCount() > 0) {
			for (; cursor2.moveToNext();) {
				for(int i = 0; i < cursor2.getColumnCount(); i++){
					data2.put(cursor2.getColumnName(i), cursor2.getString(i));
				}
			}
		}
		cursor2.close();
		
		//Step6. 將對應的數值 丟入 指定序列內
		suggest.put("dietaryfiber", Double.toString( Math.round(Double.valueOf(data2.get("dietaryfiber")) * 100.0 )  / 100.0 ) );
		suggest.put("iron", Double.toString( Math.round(Double.valueOf(data2.get("iron")) * 100.0 )  / 100.0 ) );  
		suggest.put("calcium", Double.toString( Math.round(Double.valueOf(data2.get("calcium")) * 100.0 )  / 100.0 ) );
		
		suggest.put("vitamin_c", Double.toString( Math.round(Double.valueOf(data2.get("vitamin_c")) * 100.0 )  / 100.0 ) );
		suggest.put("riboflavin", Double.toString( Math.round(Double.valueOf(data2.get("riboflavin")) * 100.0 )  / 100.0 ) );
		
		
		//Step7. 將個人化資料表內 sodium 有輸入則採用 否則 加入 sodium 值：2400
		sql = "SELECT  b.sodium as sodium " +
		"FROM userprofile a left join user_sodium b ON b.u_id = a.u_id " ;
		// Starting from userprofile with a left join means a profile without a user_sodium row
		// still returns one row, with sodium null.
		sql += " WHERE a.u_id=?"  ;
		Cursor cursor4 = db.rawQuery(sql, new String[]{u_id});
		Map<String, String> sodium_info = new HashMap<String, String>();
		if (cursor4.getCount() > 0) {
			for (; cursor4.moveToNext();) {
				for(int i = 0; i < cursor4.getColumnCount(); i++){
					sodium_info.put(cursor4.getColumnName(i), cursor4.getString(i));
				}
			}
		}
		cursor4.close();
		// Falls back to 2400 in two cases: there is no profile row at all (empty map), or there is
		// a profile row with no sodium value (null).
		if(sodium_info.size() > 0){
			if(sodium_info.get("sodium") != null){
				suggest.put("sodium", Double.toString( Math.round(Double.valueOf(sodium_info.get("sodium")) * 100.0 )  / 100.0 ) );	
			}else{
				suggest.put("sodium", "2400") ;
			}
		}else{
			suggest.put("sodium", "2400") ;
		}
				
		
		//Step8. 將整個suggest的 hashmap 回傳
		return suggest ;
	}
	
	
	

	
	/**
	 * 計算 每日綜合 平均基礎代謝率 (TDEE) 
	 * @param db
	 * @param u_id
	 * @param lifetype_id
	 * @return
	 */
	private static String getSuggestionCalorieByUserIDAndLifeType(SQLiteDatabase db, String u_id, String lifetype_id){
		
		
		//step 0. 取出使用者的性別、生日、身高、體重及活動係數
		String sql = "SELECT  a.gender, a.birthday, a.height, a.weight , b.ac_id, c.ac_value FROM userprofile a " ;
		// The lifetype filter sits in the join condition, not in WHERE, so a user with no activity
		// entry for that lifetype still gets a profile row with null ac_id and ac_value.
		sql += " LEFT JOIN user_ac_lifetype b ON b.u_id=a.u_id AND b.lifetype_id=?" ;
		sql += " LEFT JOIN suggestion_ac c ON c.ac_id=b.ac_id" ;
		sql += " where a.u_id=?"  ;
		// Bind order must follow placeholder order: lifetype_id for the join, then u_id for the
		// WHERE.
		Cursor cursor = db.rawQuery(sql, new String[]{lifetype_id, u_id});
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		cursor.close();
		
		
		//Step2. 年齡
		int age = 0 ;
		ArrayList<Map<String, String>> data3 =  getAgeAndGender(db, u_id) ;
		// Age comes from a second profile query rather than from the birthday already read above.
		age = Integer.valueOf( data3.get(0).get("age") ) ;
			
			
		// step 1. 預設的 活動量 日常生活量
		Map<String, String> defaultAC_info = getDefaultACInfo(db) ;
		// Uses the user's activity coefficient when the join found one, otherwise the row marked
		// as default in suggestion_ac.
		double ac_value ;
		double tdee=0.0d;
		// 沒有設定活動量時採用系統預設值
		if(ans.isEmpty() || ans.get(0).get("ac_value") == null) {
			ac_value = Double.valueOf( defaultAC_info.get("ac_value") );
		}
		else{
			ac_value = Double.valueOf( ans.get(0).get("ac_value") );
		}

		//依性別計算基礎代謝率再乘以活動係數
		if(Integer.valueOf(ans.get(0).get("gender")) == 1){
			// With gender code 1: weight 70, height 175, age 30, coefficient 1.2 → (66 + 959 + 875
			// − 204) × 1.2 = 2035.2, rounded to 2035.
			tdee +=  (66.0000d + (13.7d * Double.valueOf( ans.get(0).get("weight") )) + (5.0d *Double.valueOf( ans.get(0).get("height"))) - (6.8 * age )) * ac_value ;
			tdee = Math.round(tdee) ;
		}else{
			// Any gender code other than 1 takes this set: weight 55, height 160, age 30,
			// coefficient 1.2 → (655 + 528 + 288 − 141) × 1.2 = 1596.
			tdee +=  (655.0000d + (9.6d * Double.valueOf( ans.get(0).get("weight") )) + (1.8d *Double.valueOf( ans.get(0).get("height") )) - (4.7d * Double.valueOf(age) )) * ac_value ;
			tdee = Math.round(tdee) ;
		}
		
		// tdee is already a whole number, so this rounding only changes its type to long, and
		// "2035.0" becomes "2035".
		return Long.toString(Math.round(tdee)) ;
	}
	
	/**
	 * 取得個人 資料: 年齡, 性別
	 * @param db
	 * @param u_id
	 * @return
	 */
	private static ArrayList<Map<String, String>> getAgeAndGender(SQLiteDatabase db, String u_id){
		// height and weight are read here too, but only gender and the computed age are used by
		// callers.
		String sql = "SELECT  gender, birthday, height, weight " +
				"FROM userprofile ";
		sql += " where u_id=?"  ;
		Cursor cursor = db.rawQuery(sql, new String[]{u_id});
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				// Reserves the age key in each row; only the first row gets the real value at the
				// end.
				map.put("age", "");
				ans.add(map);
			}
		}
		cursor.close();
		
		// 年齡運算
		String birthday_ = ans.get(0).get("birthday") ;
		// Both DateProcess results are indexed 0, 1, 2 and compared as year, month and day.
		String [] birthday = DateProcess.getDateString3(birthday_) ;
		
		// Starts from the difference in years and subtracts one if this year's birthday is still
		// ahead. Example: a 30-year difference, now in month 5 on day 10, birth in month 5 on day
		// 20 → the months are equal and the day is earlier, so 29.
		int age =  Integer.valueOf( DateProcess.getNowDate()[0] ) - Integer.valueOf(birthday[0]) ;
		
		if(Integer.valueOf(DateProcess.getNowDate()[1]) - Integer.valueOf(birthday[1]) < 0){
			age = age -1 ;
		}else{
			if(Integer.valueOf(DateProcess.getNowDate()[1]) == Integer.valueOf(birthday[1])){
				if(Integer.valueOf(DateProcess.getNowDate()[2]) - Integer.valueOf(birthday[2]) < 0){
					age = age -1 ;
				}
			}
		}
		
		//最小年齡為0歲
		if(age < 0) age = 0 ;
		
		// The age is written into the first row only, and the caller reads only index 0.
		ans.get(0).put("age", Integer.toString(age)) ;
		
		return ans ;
	}
	
	
	/**
	 * 取得 系統預設 每日身體活動量 
	 * @param db (default db)
	 * @return
	 */
	private static Map<String,String> getDefaultACInfo(SQLiteDatabase db){
		
    	String sql = "SELECT  ac_id, ac_name, ac_desc, ac_value, is_default " +
    					"FROM suggestion_ac ";
    	
    	// Expects one default row; if several are marked 'T', the last one read fills the map.
    	sql += " WHERE is_default='T'" ;
    	
    	Cursor cursor = db.rawQuery(sql, new String[]{});
    	Map<String,String> ans = new HashMap<String,String>() ;
    	if (cursor.getCount() > 0) {
    		for (; cursor.moveToNext();) {
    			for(int i = 0; i < cursor.getColumnCount(); i++){
    				ans.put(cursor.getColumnName(i), cursor.getString(i));
    			}
    		}
    		// The cursor is closed on both paths; with no default row, the caller gets an empty
    		// map.
    		cursor.close();
    	}else{
    		cursor.close();
    		return ans;
    	}
    	
		return ans;
	}
	

	/**
	 * 依日期統計各營養素的攝取量
	 * @param db
	 * @param u_id
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static ArrayList<Map<String, String>> fetchNutrienteEaten(SQLiteDatabase db, String u_id, String dateStart, String dateEnd) {
		// Stays null when no rows match, so callers must check for null, not for an empty list.
		ArrayList<Map<String, String>> ans = null;
		// Each nutrient is the value per serving × quantity × (food_weight / per_weight). The cast
		// makes this a real division: 150 / 100 gives 1.5, not the integer 1. Example: calorie
		// 200, quantity 2, ratio 1.5 → 600. Calorie is rounded to whole units; the others keep two
		// decimals.
		String sql = "SELECT r.u_id,r.recorddate, " +
				"round(sum(f.calorie * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),0) as calorie, " +
				"round(sum(f.protein * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as protein, " +
				"round(sum(f.fat * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as fat, " +
				"round(sum(f.carbohydrate * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as carbohydrate, " +
				"round(sum(f.iron * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as iron, " +
				"round(sum(f.dietaryfiber * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as dietaryfiber, " +
				"round(sum(f.calcium * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as calcium, " +
				"round(sum(f.vitamin_c * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as vitamin_c, " +
				"round(sum(f.riboflavin * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as riboflavin, " +
				"round(sum(f.sodium * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as sodium " +
						"FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
		sql += " where r.u_id=?"  ;
		sql += " AND r.recorddate>=?";
		sql += " AND r.recorddate<=?";
		// Foods with a zero weight are filtered out before the division in the select list.
		sql += " AND f.food_weight <> 0";
		sql += " AND f.per_weight <> 0";
		// One row per day, in date order. The dates are compared and sorted as text, so the
		// inclusive range depends on a uniform, sortable date format.
		sql += " GROUP BY r.u_id, r.recorddate ORDER BY r.u_id, r.recorddate";
		Cursor cursor = db.rawQuery(sql, new String[] {u_id, dateStart, dateEnd});
		if (cursor.getCount() > 0) {
			ans = new ArrayList<Map<String, String>>();
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}
	
	/**
	 * 依照 傳入的餐別代碼將中文名稱帶出
	 * @param whichmeal
	 * @return
	 */
	public static String getWhichMealInChinese(String whichmeal){
		String str =  "" ;
		// Codes 1 to 6 each return a meal name. Any other number returns the empty string, and
		// text that isn't a number throws NumberFormatException.
		switch (Integer.valueOf( whichmeal )) {
		case 1:  str = "早餐";
				 break;
		case 2:  str = "早午餐";
				 break;
		case 3:  str = "午餐";
				 break;
		case 4:  str = "下午茶";
				 break;
		case 5:  str = "晚餐";
				 break;
		case 6:  str = "宵夜";
				 break;
		}
		 
		return str ;
	}
	
	
	
	/**
	 * 列出 所有列表 根據 餐別
	 * @param db
	 * @param u_id
	 * @param dateStart
	 * @param dateEnd
	 * @param whichMeal
	 * @return
	 */
	public static ArrayList<Map<String, String>> fetchNutrienteEaten3(SQLiteDatabase db, String u_id, String dateStart, String dateEnd, String whichMeal) {
		// Grouping includes rd_id, so each record gives its own row, with calorie = ratio ×
		// calorie per serving × quantity, rounded to a whole number.
		String sql = "SELECT r.rd_id,r.u_id,f.food_id,f.food_name,r.whichMeal,r.quantity, u.unit, " +
				"round(sum(round(cast(f.food_weight as double) / f.per_weight,2) * f.calorie * r.quantity), 0) as calorie " +
						"FROM resultdiet r left join  foodclass f on r.food_id = f.food_id " + 
						"inner join food_unit u on u.food_unit_id=f.food_unit_id  ";
		sql += " where r.u_id=?";
		sql += " AND r.whichMeal=?";
		sql += " AND r.recorddate>=?";
		sql += " AND r.recorddate<=? ";
		// The inner join to food_unit drops records whose food has no unit row. There is no
		// zero-weight filter here, so a zero per_weight makes that row's calorie null in SQLite.
		sql += "GROUP BY r.rd_id,r.u_id,f.food_id,f.food_name,r.whichMeal,r.quantity, u.unit ORDER BY r.whichMeal";
		
		Cursor cursor = db.rawQuery(sql, new String[] {u_id, whichMeal, dateStart, dateEnd});
		
		// Unlike the other fetch methods, this one returns an empty list, not null, when nothing
		// matches.
		ArrayList<Map<String, String>> ans = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}
	
	
	
	/**
	 * 取得 卡路里攝取量 統計總表 根據 每一餐 的 卡路里
	 * @param db
	 * @param u_id
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static ArrayList<Map<String, String>> fetchNutrienteEaten4(SQLiteDatabase db, String u_id, String dateStart, String dateEnd) {
		ArrayList<Map<String, String>> ans = null;
		String sql = "SELECT r.u_id,r.whichMeal,round(sum(round(cast(f.food_weight as double) / f.per_weight,2) * f.calorie * r.quantity), 0) as calorie " +
				"FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
		sql += " where r.u_id=?";
		sql += " AND r.recorddate>=?";
		sql += " AND r.recorddate<=?";
		// Totals one calorie sum per meal code across the whole date range, so several days are
		// added together.
		sql += " GROUP BY r.u_id,r.whichMeal ORDER BY r.whichMeal";
		Cursor cursor = db.rawQuery(sql, new String[] {u_id, dateStart, dateEnd});
		if (cursor.getCount() > 0) {
			ans = new ArrayList<Map<String, String>>();
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}

	
	/**
	 * get 全部營養攝取
	 * @param db
	 * @param u_id
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static ArrayList<Map<String, String>> fetchNutrienteEaten2(SQLiteDatabase db, String u_id, String dateStart, String dateEnd) {
		ArrayList<Map<String, String>> ans = null;
		// calorie, protein, fat, carbohydrate and dietaryfiber are rounded to whole numbers; iron,
		// calcium, vitamin_c, riboflavin and sodium keep two decimals.
		String sql = "SELECT r.u_id, " +
				"round(sum(f.calorie * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2))) as calorie, " +
				"round(sum(f.protein * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2))) as protein, " +
				"round(sum(f.fat * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2))) as fat, " +
				"round(sum(f.carbohydrate * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2))) as carbohydrate, " +
				"round(sum(f.iron * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as iron, " +
				"round(sum(f.dietaryfiber * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2))) as dietaryfiber, " +
				"round(sum(f.calcium * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as calcium, " +
				"round(sum(f.vitamin_c * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as vitamin_c, " +
				"round(sum(f.riboflavin * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as riboflavin, " +
				"round(sum(f.sodium * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)),2) as sodium " +
						"FROM resultdiet r left join  foodclass f on r.food_id = f.food_id ";
		sql += " where r.u_id=?"  ;
		sql += " AND r.recorddate>=?";
		sql += " AND r.recorddate<=?";
		sql += " AND f.food_weight <> 0";
		sql += " AND f.per_weight <> 0";
		// Grouping by recorddate still gives one row per day, but the ORDER BY uses only u_id, so
		// the query does not fix the order of the days.
		sql += " GROUP BY r.u_id, r.recorddate ORDER BY r.u_id";
		Cursor cursor = db.rawQuery(sql, new String[] {u_id, dateStart, dateEnd});
		if (cursor.getCount() > 0) {
			ans = new ArrayList<Map<String, String>>();
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		cursor.close();
		return ans;
	}
	
	
	/**
	 * get six class eaten info by uid & date double bound
	 * @param db
	 * @param u_id
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static ArrayList<Map<String, String>> fetchSixClassEaten(SQLiteDatabase db, String u_id, String dateStart, String dateEnd) {
		ArrayList<Map<String, String>> ans = null;
		// Milk and meat each add up three foodclass columns before multiplying. The milk ratio is
		// rounded to one decimal, the other ratios to two. Cereal alone divides quantity by 4 as a
		// real number, and the totals keep one decimal, except vegetables, which keep two.
		String sql = "SELECT r.u_id, r.recorddate, " +
				"round(sum(round(f.oil,2) * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)), 1) as sugar, " +
				"round(sum(round((f.milk + f.low_milk + f.skim_milk),2) * r.quantity * round(cast(f.food_weight as double) / f.per_weight,1)), 1) as milk, " +
				"round(sum(round((f.lean_meat + f.medium_lean_meat + f.high_fat_meat),2) * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)), 1) as meat, " +
				"round(sum(round(f.vegetables,2) * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)), 2) as vegetables, " +
				"round(sum(round(f.fruit,2) * r.quantity * round(cast(f.food_weight as double) / f.per_weight,2)), 1) as fruit, " +
				"round(sum(round(f.cereal,2) * cast(r.quantity as double) / 4 * round(cast(f.food_weight as double) / f.per_weight,2)), 1) as cereal " +
						"FROM resultdiet r left join  foodclass f on r.food_id = f.food_id  ";
		sql += " where r.u_id=?"  ;
		sql += " AND r.recorddate>=?";
		sql += " AND r.recorddate<=? ";
		// No zero-weight filter here, so a food with per_weight 0 adds null, and SQLite's sum
		// skips nulls when others are present.
		sql += "GROUP BY r.u_id, r.recorddate ORDER BY r.u_id, r.recorddate";
		
		Cursor cursor = db.rawQuery(sql, new String[] {u_id, dateStart, dateEnd});
		if (cursor.getCount() > 0) {
			ans = new ArrayList<Map<String, String>>();
			for (; cursor.moveToNext();) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i = 0; i < cursor.getColumnCount(); i++){
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				ans.add(map);
			}
		}
		// Returns null, not an empty list, when the range has no records.
		cursor.close();
		return ans;
	}
}
