package com.example.resultselect;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Map;

public class resultshow {
	private SQLiteDatabase db;
	/**
	 * Rounds to 257. ActivityCaloriesItem appends mode times this value; for example, mode 2 gives
	 * 514.
	 */
	private final static int lossweight = Math.round(256.66666F);
	
	/*-------------------減重建議餐-----------------*/
	public String WeightLossPackage(String u_id) {
		String result = "";
		
 		if (u_id.equals("")) {
			result = "false";
		} else {
			// 每筆格式: 餐別-名稱-份量-單位-熱量-卡
			result = "work";
		
			
			// Because result already holds "work", this starts with "-". Each menu opens with
			// number-title fields, and six-field meal records follow.
			result += "-1-低於1200卡低熱量菜單-A-早餐-" + "熱咖啡" + "-1-" + "杯" + "-39-卡" + "-";
			result += "早餐-" + "全麥吐司"+ "-1-" + "片" + "-190-卡" + "-";
			result += "早餐-" + "低脂起司" + "-0.5-" + "片" + "-89-卡" + "-";
			result += "早餐-" + "美生菜"+ "-100" + "-" + "克" + "-65-卡" + "-";
			result += "早餐-" + "水煮蛋"+ "-1" + "-" + "粒" + "-139-卡" + "-";
			
			result += "午餐-" + "蘋果"+ "-1" + "-" + "粒" + "-60-卡" + "-";
			result += "午餐-" + "焗烤海鮮飯"+ "-1" + "-" + "份" + "-107-卡" + "-";
			
			result += "晚餐-" + "青椒炒牛肉"+ "-1" + "-" + "份" + "-95-卡" + "-";
			result += "晚餐-" + "全榖雜糧飯"+ "-0.5" + "-" + "碗" + "-344-卡" + "-";
			result += "晚餐-" + "芭樂"+ "-0.5" + "-" + "個" + "-33-卡" + "-";
			result += "晚餐-" + "低脂乳"+ "-0.6" + "-" + "杯" + "-40-卡" + "-";
			
			/* ---------------------------------------------------- */
			result += "2-低於1200卡低熱量菜單-B-早餐-" + "優酪乳"+ "-1" + "-" + "杯" + "-73-卡" + "-";
			result += "早餐-" + "地瓜糙米飯" + "-0.3" + "-" + "碗" + "-164-卡" + "-";
			result += "早餐-" + "蕃茄炒蛋"+ "-1" + "-" + "份" + "-202-卡" + "-";
			result += "午餐-" + "蕎麥麵" + "-1" + "-" + "份" + "-247-卡" + "-";
			result += "午餐-" + "葡萄"+ "-15" + "-" + "粒" + "-57-卡" + "-";
			result += "晚餐-" + "水果優格"+ "-1" + "-" + "份" + "-42-卡" + "-";
			result += "晚餐-" + "白飯" + "-0.6" + "-" + "碗" + "-183-卡" + "-";
			result += "晚餐-" + "煎鱈魚"+ "-1" + "-" + "份" + "-174-卡" + "-";
			result += "晚餐-" + "烤香菇"+ "-1" + "-" + "份" + "-40-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "3-低於1500卡低熱量菜單-A-早餐-" + "生菜沙拉"+ "-1" + "-" + "份" + "-258-卡" + "-";
			result += "早餐-" + "饅頭" + "-0.5" + "-" + "個" + "-247-卡" + "-";
			result += "早餐-" + "低脂鮮奶"+ "-1" + "-" + "杯" + "-40-卡" + "-";
			result += "午餐-" + "鳳梨"+ "-60" + "-" + "克" + "-46-卡" + "-";
			result += "午餐-" + "白飯" + "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "午餐-" + "芹菜炒魷魚"+ "-1" + "-" + "份" + "-102-卡" + "-";
			result += "晚餐-" + "世紀梨"+ "-200" + "-" + "克" + "-100-卡" + "-";
			result += "晚餐-" + "白飯" + "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "晚餐-" + "沙茶羊肉空心菜"+ "-1" + "-" + "份" + "-130-卡" + "-";
			result += "晚餐-" + "原味脫脂優酪乳"+ "-1" + "-" + "份" + "-67-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "4-低於1500卡低熱量菜單-B-早餐-" + "法國土司"+ "-1" + "-" + "份" + "-185-卡" + "-";
			result += "早餐-" + "生菜沙拉" + "-1" + "-" + "份" + "-258-卡" + "-";
			result += "早餐-" + "低脂鮮奶"+ "-1" + "-" + "杯" + "-100-卡" + "-";
			result += "午餐-" + "柳丁"+ "-1" + "-" + "個" + "-55-卡" + "-";
			result += "午餐-" + "白飯" + "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "午餐-" + "燙菠菜"+ "-1" + "-" + "份" + "-50-卡" + "-";
			result += "午餐-" + "煎鯖魚"+ "-1" + "-" + "份" + "-200-卡" + "-";
			result += "晚餐-" + "中型蓮霧"+ "-2" + "-" + "顆" + "-84-卡" + "-";
			result += "晚餐-" + "什錦炒麵"+ "-1" + "-" + "份" + "-155-卡" + "-";
			result += "晚餐-" + "原味優酪乳"+ "-1" + "-" + "份" + "-82-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "5-低於1800卡低熱量菜單-A-早餐-" + "皮蛋瘦肉粥"+ "-1" + "-" + "份" + "-187-卡" + "-";
			result += "早餐-" + "低脂優酪乳" + "-1" + "-" + "杯" + "-73-卡" + "-";
			result += "午餐-" + "葡萄"+ "-14" + "-" + "顆" + "-200-卡" + "-";
			result += "午餐-" + "糙米飯"+ "-1" + "-" + "碗" + "-354-卡" + "-";
			result += "午餐-" + "香煎豆腐"+ "-1" + "-" + "份" + "-201-卡" + "-";
			result += "午餐-" + "花枝炒碗豆"+ "-1" + "-" + "份" + "-203-卡" + "-";
			result += "晚餐-" + "釋迦"+ "-0.25" + "-" + "個" + "-104-卡" + "-";
			result += "晚餐-" + "白醬義大利麵"+ "-1" + "-" + "份" + "-253-卡" + "-";
			result += "晚餐-" + "水煮蛋"+ "-1" + "-" + "份" + "-139-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "6-低於1800卡低熱量菜單-B-早餐-" + "漢堡"+ "-1" + "-" + "份" + "-226-卡" + "-";
			result += "早餐-" + "咖啡(不加糖及牛奶)" + "-1" + "-" + "杯" + "-42-卡" + "-";
			result += "午餐-" + "木瓜"+ "-0.167" + "-" + "個" + "-44-卡" + "-";
			result += "午餐-" + "白飯"+ "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "午餐-" + "炒什錦菇"+ "-1" + "-" + "份" + "-100-卡" + "-";
			result += "午餐-" + "香煎里肌排"+ "-1" + "-" + "份" + "-346-卡" + "-";
			result += "晚餐-" + "小香蕉"+ "-1" + "-" + "根" + "-95-卡" + "-";
			result += "晚餐-" + "低脂鮮乳"+ "-0.5" + "-" + "杯" + "-64-卡" + "-";
			result += "晚餐-" + "糙米飯"+ "-1" + "-" + "碗" + "-354-卡" + "-";
			result += "晚餐-" + "山蘇小魚乾"+ "-1" + "-" + "份" + "-260-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "7-低於2000卡低熱量菜單-A-早餐-" + "桃子"+ "-1" + "-" + "份" + "-84-卡" + "-";
			result += "早餐-" + "烤香蒜土司"+ "-1" + "-" + "杯" + "-204-卡" + "-";
			result += "早餐-" + "蔬菜濃湯"+ "-1" + "-" + "杯" + "-152-卡" + "-";
			result += "午餐-" + "哈密瓜"+ "-0.167" + "-" + "個" + "-124-卡" + "-";
			result += "午餐-" + "五穀米飯"+ "-1" + "-" + "碗" + "-344-卡" + "-";
			result += "午餐-" + "宮保雞丁"+ "-1" + "-" + "份" + "-242-卡" + "-";
			result += "午餐-" + "苦瓜鹹蛋"+ "-1" + "-" + "份" + "-234-卡" + "-";
			result += "晚餐-" + "海梨"+ "-1" + "-" + "個" + "-75-卡" + "-";
			result += "晚餐-" + "白飯"+ "-1" + "-" + "碗" + "-183-卡" + "-";
			result += "晚餐-" + "炒龍鬚菜"+ "-1" + "-" + "份" + "-135-卡" + "-";
			result += "晚餐-" + "茶碗蒸"+ "-1" + "-" + "份" + "-134-卡" + "-";
			// The unit "CC" is joined with its own leading dash, so this record still has six
			// fields. Names and units must not contain "-", or the fields would shift.
			result += "晚餐-" + "優酪乳"+ "-120" + "-CC" + "-83-卡" + "-";
			/* ---------------------------------------------------- */
			
			/* ---------------------------------------------------- */
			result += "8-低於2000卡低熱量菜單-B-早餐-" + "水果優格沙拉"+ "-1" + "-" + "份" + "-71-卡" + "-";
			result += "早餐-" + "稀飯"+ "-2" + "-" + "碗" + "-351-卡" + "-";
			result += "早餐-" + "荷包蛋"+ "-1" + "-" + "個" + "-166-卡" + "-";
			result += "早餐-" + "炒茭白筍"+ "-1" + "-" + "份" + "-49-卡" + "-";
			result += "午餐-" + "葡萄柚"+ "-0.5" + "-" + "顆" + "-33-卡" + "-";
			result += "午餐-" + "香腸蛋炒飯"+ "-1" + "-" + "份" + "-227-卡" + "-";
			result += "午餐-" + "蝦仁韭菜"+ "-1" + "-" + "份" + "-827-卡" + "-";
			result += "晚餐-" + "龍眼"+ "-13" + "-" + "顆" + "-73-卡" + "-";
			result += "晚餐-" + "低脂鮮乳"+ "-1" + "-" + "杯" + "-40-卡" + "-";
			result += "晚餐-" + "海鮮粥"+ "-1" + "-" + "份" + "-51-卡" + "-";
			result += "晚餐-" + "燙地瓜葉"+ "-1" + "-" + "份" + "-24-卡" + "-";
			/* ---------------------------------------------------- */
		}
		return result;
	}
	
	// aim: 新增減重飲食建議
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// day_meal_id: 每日飲食內容編號
	// return: 新增成功！, 新增失敗！, false: 傳入參數錯誤
	public String WeightLossPackageAdd(String u_id,String y,String m,String d,String day_meal_id){
		String result = "";
				
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("") || day_meal_id.equals("")){
			result =  "false";
		} else {
			//先刪除當日原有資料
			boolean _bCheck = false;
			
			_bCheck = WeightMng.LoseweightDiet_Del( db,  u_id, DateProcess.getDateString(y,m,d));
			if (_bCheck){
				// 寫入資料
				_bCheck = WeightMng.LoseweightDiet_Ins(db, u_id,DateProcess.getDateString(y,m,d), day_meal_id);
				if (_bCheck){
					result = "新增成功！";
				} else {
					result = "新增失敗！";
				}
			} else {
				result = "新增失敗！";
			}
			
		}
		return result;
	}
	

	// aim: 查詢減重飲食建議
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// return: work: 查詢資料, noInfo: 無此減重飲食建議資料, false: 傳入參數錯誤
	public String WeightLossPackageView(String u_id,String y,String m,String d){
		String result = "";
		
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("")){
			result =  "false";
		} else {
			// Only the first row's day_meal_id is returned, so for one user and date the first row
			// decides the result.
			ArrayList<Map<String,String>> _LoseWeight = WeightMng.LoseweightDiet_sel(db, u_id, DateProcess.getDateString(y,m,d));
			if(_LoseWeight.size() == 0){
				result = "noInfo";
			} else {
				String _meal = _LoseWeight.get(0).get("day_meal_id");
				result = "work";
				result += "-" + _meal;
			}
		}
		
		return result;
	}
	
	/*-------------------活動卡路里消耗-----------------*/
	
	// aim: 查詢活動項目
	// u_id: 用戶編號
	// return: false: 傳入參數錯誤, noData: 不存在體重資料, work: 查詢資料
	public String ActivityCaloriesItem(String u_id) {
		String result = "";
		if (u_id.equals("")) {
			result = "false";
		} else {
			//先取得使用者的體重
			ArrayList<Map<String, String>> _weight = UserProfile.getSuggestDisdance(db, u_id);
			// This reads the first profile row without checking for one. A weight of 0 or less
			// counts as no data.
			if ( Double.valueOf(_weight.get(0).get("weight") ) > 0) //如果已輸入體重則進入
			{					
				ArrayList<Map<String, String>> _Activity = Activity.GetAll(db);
				result = "work-";
				for (int i = 0; i < _Activity.size(); i++) {
					//卡路里計算方式
					double _calories 	= Double.valueOf(_weight.get(0).get("weight")) * Double.valueOf(_Activity.get(i).get("met"))/60;
					Log.d("DB", "calories = " + _calories);
					result 	+= _Activity.get(i).get("sport_type") + "-"  // 活動代碼
							+ _Activity.get(i).get("sport_name") + "-" // 活動名稱
							+ _calories + "-"; // 活動卡路里消耗
				}
				//讀取使用者的減重模式
				ArrayList<Map<String, String>> _Distance = WeightMng.fetchAll(db, " u_id="+ DatabaseUtils.sqlEscapeString(u_id) + " and delete_flag = 0", null);
				// With no active row, the result ends with a trailing "-" and has no mode value.
				if(_Distance.size()>0){
					result += (Integer.valueOf(_Distance.get(0).get("mode")) * lossweight);
				}
				
			} else {
				//不存在資料則回傳無法顯示
				result = "noData"; //無法顯示
			}
			
		}
		return result;
	}
	
	// aim: 查詢活動資料
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// return: false: 傳入參數錯誤, noInfo: 無此活動資料, work: 查詢資料
	public String ActivityCaloriesView(String u_id,String y,String m,String d){
		String result = "";
		
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("")){
			result =  "false";
		} else {

			//先取得使用者的體重
			ArrayList<Map<String, String>> _weight = UserProfile.getSuggestDisdance(db, u_id);
			ArrayList<Map<String, String>> _Activity = Activity.Activity_sel(db, u_id, DateProcess.getDateString(y,m,d));	
			if(_Activity == null){
				result = "noInfo";
			} else {
				result = "work-";
				for (int i = 0; i < _Activity.size(); i++) {
					//卡路里計算方式
					double _weightDouble = Double.valueOf(_weight.get(0).get("weight"));
					double _calories 	= Double.valueOf(_Activity.get(i).get("met")) * _weightDouble/60;
					result 	+= _Activity.get(i).get("sport_type") + "-"  // 活動代碼
							+ _Activity.get(i).get("sport_name") + "-" // 活動名稱
							+ _calories + "-"; // 活動卡路里消耗					
				}
			}
		}
		return result;
	}
	
	// aim: 新增活動項目資料
	// u_id: 用戶編號
	// y: 年
	// m: 月
	// d: 日
	// sportInfo: 活動資料
	// return: 新增成功！, 新增失敗！, false: 傳入參數錯誤, null: 刪除原有資料失敗
	public String ActivityCaloriesAdd(String u_id,String y,String m,String d,String sportInfo){
		String result = null;
		
		if (u_id.equals("") || y.equals("") || m.equals("") || d.equals("")){
			result =  "false";
		} else {
			//先解析
			int _i = 0;
			int _j = 0;
			String[] sportInfoItem = sportInfo.split("-");
			// Integer division drops any leftover fields. For example, "1-30-120-2-15" gives 1
			// item. An empty sportInfo splits to one field, so it makes 0 items and only clears
			// the day.
			int _ItemLength = sportInfoItem.length / 3;
			Log.d("DB", "num = " + _ItemLength);
			//先刪除當日原有資料
			String deleteStatus = Activity.Activity_Del(db, u_id,DateProcess.getDateString(y,m,d));
			
			if (deleteStatus.equals("true")){
				for (int i = 0; i < _ItemLength; i++){
					// _i steps through the array three fields per item, apart from the loop
					// counter i.
					String sportType = sportInfoItem[_i++];
					String sportMinute = sportInfoItem[_i++];
					String sportCalorie = sportInfoItem[_i++];
					
					String checkInsert = Activity.Activity_Ins(db, u_id,DateProcess.getDateString(y,m,d), sportType, sportMinute, sportCalorie);
					if (checkInsert.equals("false")){
						// This counts failed inserts. The loop keeps going after a failure, so the
						// rows that succeeded stay written even when the result is a failure.
						_j++;
					}
				}
				
				// 如果寫入無失敗則跳出完成
				if (_j == 0){
					result = "新增成功！";
				} else {
					result = "新增失敗！";
				}
			}
		}
		return result;
	}
	

	/**
	 * Counts resultcalorie rows for the user with recorddate between dateStart and date, both ends
	 * included. The dates are compared as stored values, so the strings must sort in date order.
	 */
	private int ResultCalorie_getHasDataDayCount(String u_id, String dateStart, String date) {
		int result = 0;
		String sqlCount = "SELECT COUNT(*) FROM resultcalorie ";
		sqlCount += " where u_id=?"; 
		sqlCount += " and recorddate>=?";
		sqlCount += " and recorddate<=?";
		Cursor _cursor = db.rawQuery(sqlCount, new String[] {u_id, dateStart, date});
		// COUNT(*) returns one row, so this branch runs and the cursor is closed.
		if (_cursor.getCount() > 0) {
			while(_cursor.moveToNext()){
				result =  Integer.valueOf(_cursor.getString(0));
			}
			_cursor.close();
		}
		return result;
	}
	
	/**
	 * This is the same count as above, taken over resultstep.
	 */
	private int ResultStep_getHasDataDayCount(String u_id, String dateStart, String date) {
		int result = 0;
		String sqlCount = "SELECT COUNT(*) FROM resultstep ";
		sqlCount += " where u_id=?"; 
		sqlCount += " and recorddate>=?";
		sqlCount += " and recorddate<=?";
		Cursor _cursor = db.rawQuery(sqlCount, new String[] {u_id, dateStart, date});
		if (_cursor.getCount() > 0) {
			while(_cursor.moveToNext()){
				result =  Integer.valueOf(_cursor.getString(0));
			}
			_cursor.close();
		}
		return result;
	}
}
