/*
 * Looks up diet suggestions for a user. Both queries find a suggestion_figure row through the
 * user's gender in userprofile and the given age, keep only suggestion_calorie rows with intensity
 * 3, and bind u_id and then age twice. fetchCalorie returns an empty list when nothing matches,
 * while fetchSixClassEaten returns null.
 */
package com.example.resultselect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Suggestion {
	private static final String DB="DB";
	

	public static ArrayList<Map<String, String>> fetchCalorie(SQLiteDatabase db, String u_id, String age) {
		String sql = "SELECT b.suggestion ";
		sql += "FROM suggestion_figure as a ";
		sql += "INNER JOIN suggestion_calorie as b ON a.sufi_id = b.sufi_id and b.intensity=3 ";
		// userprofile is tied to the figure only through gender; the u_id match sits in the join
		// condition itself.
		sql += "INNER JOIN userprofile as c ";
		sql += " on c.u_id=?";
		sql += " AND c.gender=a.gender ";
		// Together with the next condition, start_age must be both at most and at least age, so
		// only a figure whose start_age equals age matches.
		sql += " AND a.start_age<=?" ;
		sql += " AND a.start_age>=?";
		
		
		
		
		Cursor cursor = db.rawQuery(sql, new String[] { u_id, age, age });
		ArrayList<Map<String, String>> ans=new ArrayList<Map<String, String>>();;
		if (cursor.getCount() <= 0) {
			cursor.close();
			return ans;
		}
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			ans.add(map);
		}
		cursor.close();
		return ans;

	}
	
	public static ArrayList<Map<String, String>> fetchSixClassEaten(SQLiteDatabase db, String u_id, String age) {
		
		// The three starch columns are summed into cereal, the three lipid columns into oil, and
		// protein is returned as lean.
		String sql = "SELECT (starch+starch_nopurified+starch_else) as cereal,";
		sql += "milk ,protein as lean ,vegetable ,fruit, (lipid+lipid_oil+lipid_drupe) as oil, ";
		// Each Max column is 1.1 times its base amount; for example, a cereal of 3 gives a
		// cerealMax of about 3.3.
		sql += "((starch+starch_nopurified+starch_else)*1.1) as cerealMax,";
		sql += "(milk*1.1) as milkMax ,(protein*1.1) as leanMax ,(vegetable*1.1) as vegetableMax ,(fruit*1.1) as fruitMax , ((lipid+lipid_oil+lipid_drupe)*1.1) as oilMax FROM suggestion_figure as a ";
		sql += "INNER JOIN suggestion_calorie as b  ON a.sufi_id = b.sufi_id and b.intensity=3 ";
		sql += " INNER JOIN userprofile as c on c.u_id=?";
		sql += " AND c.gender=a.gender ";
		sql += " AND a.start_age<=?";
		sql += " AND a.start_age>=?"; 
		// The food-group row is the one whose inclusive calorie band contains the calorie
		// suggestion. Overlapping bands would produce more than one row.
		sql += " INNER JOIN suggestion_six_food_groups as d ON b.suggestion>= d.calorie_lowbound AND b.suggestion<=d.calorie_highbound ";

		
		Cursor cursor = db.rawQuery(sql, new String[] { u_id, age, age });
		ArrayList<Map<String, String>> ans=null;
		if (cursor.getCount() <= 0) {
			cursor.close();
			return ans;
		}
		ans= new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			ans.add(map);
		}
		cursor.close();
		return ans;

	}

	
}
