/*
 * Reads and writes the app's local SQLite tables that hold per-user daily results, device pairings
 * and the user profile. Each public method takes a Map of string arguments and a Context. Every
 * method that touches the database first builds a new Shared_tool, stores its getDbLocal handle in
 * the db field, and then runs bound or concatenated SQL; most writers end by closing db and
 * calling closeDbLocalWritable. The JSON readers turn the first matching row into a one-element
 * JSON array string and substitute "0" for every key when nothing matches. analysisUpdata rewrites
 * the date inside a caller-built UPDATE statement and seeds or appends rows so that the statement
 * has a row to act on.
 */
package com.fenvomex.activitytracker.shared_tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON holders, db, st and the key strings are instance fields that each call overwrites. One
 * instance therefore serves one call at a time, and a call's result can depend on fields left
 * behind by the previous call.
 */
public class SqliteReadWrite {
	/**
	 * This value survives between calls. readDb and the two range readers return it unchanged when
	 * the table matches no branch or getDbLocal yields null, so such a call hands back the
	 * previous result, or "" on a new instance.
	 */
	private String JSONString = "";
	/**
	 * Each JSON-producing branch replaces this with a new array before filling it, so entries
	 * never pile up across calls.
	 */
	JSONArray jsonArray;
	JSONObject jsonObject;
	/**
	 * Every database method reassigns this from st.getDbLocal. insertDb and sleepDataRepairDb set
	 * it back to null after closing. The read methods close only their cursors and leave the
	 * handle open.
	 */
	SQLiteDatabase db;
	/**
	 * A new Shared_tool is built from the Context on each call. getDbLocal and
	 * closeDbLocalWritable are both called through it.
	 */
	Shared_tool st;
	// 資料表欄位(必填)
	String u_id, recordDate, account, password, kind, urd_id;

	// 讀取資料庫
	public String readDb(Map<String, String> mapArg, Context currContext) {

		// mapArg must hold "table". If that key is missing, dbTable is null and the equals call
		// throws NullPointerException. Ten table names are handled. Any other name falls through
		// every branch, and the method returns the current JSONString without opening the
		// database.
		String dbTable = mapArg.get("table");
		// Every branch below follows the same shape. It creates fresh JSON holders, queries by the
		// key columns, and then builds either an all-"0" object or the first row's columns copied
		// by position into named keys, wrapped in a one-element array.
		if (dbTable.equals("resultsleepeffi")) {
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			// The date is bound exactly as given, with no format change. It must be in the same
			// text form that the writers store in recorddate; analysisUpdata and sleepDataRepairDb
			// both write zero-padded yyyy-MM-dd.
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				// String.valueOf turns a missing map entry into the four-letter text "null"
				// instead of binding SQL NULL. An absent u_id or date therefore matches no row and
				// yields the all-"0" result.
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });

				int rows_num = cursor.getCount();
				// An empty result still gives a one-element array in which every value is the
				// string "0". The same keys can be parsed whether or not a row exists, with u_id
				// "0" marking the no-row case.
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("ordernum", "0");
						jsonObject.put("score", "0");
						jsonObject.put("sleepLatency", "0");
						jsonObject.put("wakeupDelay", "0");
						jsonObject.put("wakeupTimes", "0");
						jsonObject.put("sleepEfficiency", "0");
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Only one row is read, the first in SQLite's unspecified order, because the
					// query has no ORDER BY. analysisUpdata appends one row per sleep-efficiency
					// result with a rising ordernum, so a day with several results shows just one
					// of them here.
					cursor.moveToFirst();

					try {
						// Values come from select * by column position, so each key's meaning
						// depends on the table's declared column order. getString returns null for
						// a NULL column, and org.json's put with a null value removes that key
						// instead of storing it.
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						jsonObject.put("ordernum", cursor.getString(2));
						jsonObject.put("score", cursor.getString(3));
						jsonObject.put("sleepLatency", cursor.getString(4));
						jsonObject.put("wakeupDelay", cursor.getString(5));
						jsonObject.put("wakeupTimes", cursor.getString(6));
						jsonObject.put("sleepEfficiency", cursor.getString(7));

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Only the cursor is closed here; db stays open after every read branch.
				cursor.close();
			}
		} else if (dbTable.equals("resultsleeppose")) {
			// Posture rows carry nine columns. Positions 4 to 8 hold supine, leftLateral,
			// rightLateral, prone and changeTimes after the shared u_id, recordDate, ordernum and
			// score.
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });

				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("ordernum", "0");
						jsonObject.put("score", "0");
						jsonObject.put("supine", "0");
						jsonObject.put("leftLateral", "0");
						jsonObject.put("rightLateral", "0");
						jsonObject.put("prone", "0");
						jsonObject.put("changeTimes", "0");

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						jsonObject.put("ordernum", cursor.getString(2));
						jsonObject.put("score", cursor.getString(3));
						jsonObject.put("supine", cursor.getString(4));
						jsonObject.put("leftLateral", cursor.getString(5));
						jsonObject.put("rightLateral", cursor.getString(6));
						jsonObject.put("prone", cursor.getString(7));
						jsonObject.put("changeTimes", cursor.getString(8));

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("resultsleepmng")) {
			// This branch uses the same nine-column layout as posture. Positions 4 to 8 hold
			// onbedTime, sleepTime, wakeupTime, offbedTime and sleepTotalTime, the columns that
			// resultsleepmngDB and resultStaticsleepmngDB filter on.
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("ordernum", "0");
						jsonObject.put("score", "0");
						jsonObject.put("onbedTime", "0");
						jsonObject.put("sleepTime", "0");
						jsonObject.put("wakeupTime", "0");
						jsonObject.put("offbedTime", "0");
						jsonObject.put("sleepTotalTime", "0");

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						jsonObject.put("ordernum", cursor.getString(2));
						jsonObject.put("score", cursor.getString(3));
						jsonObject.put("onbedTime", cursor.getString(4));
						jsonObject.put("sleepTime", cursor.getString(5));
						jsonObject.put("wakeupTime", cursor.getString(6));
						jsonObject.put("offbedTime", cursor.getString(7));
						jsonObject.put("sleepTotalTime", cursor.getString(8));

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("resultcalorie")) {
			// The calorie, step and distance branches share one shape: u_id and recordDate, 24
			// hourly values, then total, all looked up by u_id and recorddate.
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("hour01", "0");
						jsonObject.put("hour02", "0");
						jsonObject.put("hour03", "0");
						jsonObject.put("hour04", "0");
						jsonObject.put("hour05", "0");
						jsonObject.put("hour06", "0");
						jsonObject.put("hour07", "0");
						jsonObject.put("hour08", "0");
						jsonObject.put("hour09", "0");
						jsonObject.put("hour10", "0");
						jsonObject.put("hour11", "0");
						jsonObject.put("hour12", "0");
						jsonObject.put("hour13", "0");
						jsonObject.put("hour14", "0");
						jsonObject.put("hour15", "0");
						jsonObject.put("hour16", "0");
						jsonObject.put("hour17", "0");
						jsonObject.put("hour18", "0");
						jsonObject.put("hour19", "0");
						jsonObject.put("hour20", "0");
						jsonObject.put("hour21", "0");
						jsonObject.put("hour22", "0");
						jsonObject.put("hour23", "0");
						jsonObject.put("hour24", "0");
						jsonObject.put("total", "0");
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						// Column 0 is u_id and column 1 is recordDate. hour01 through hour24 sit
						// at positions 2 to 25 and total sits at 26, so a table with a different
						// column order would put values under the wrong keys.
						jsonObject.put("hour01", cursor.getString(2));
						jsonObject.put("hour02", cursor.getString(3));
						jsonObject.put("hour03", cursor.getString(4));
						jsonObject.put("hour04", cursor.getString(5));
						jsonObject.put("hour05", cursor.getString(6));
						jsonObject.put("hour06", cursor.getString(7));
						jsonObject.put("hour07", cursor.getString(8));
						jsonObject.put("hour08", cursor.getString(9));
						jsonObject.put("hour09", cursor.getString(10));
						jsonObject.put("hour10", cursor.getString(11));
						jsonObject.put("hour11", cursor.getString(12));
						jsonObject.put("hour12", cursor.getString(13));
						jsonObject.put("hour13", cursor.getString(14));
						jsonObject.put("hour14", cursor.getString(15));
						jsonObject.put("hour15", cursor.getString(16));
						jsonObject.put("hour16", cursor.getString(17));
						jsonObject.put("hour17", cursor.getString(18));
						jsonObject.put("hour18", cursor.getString(19));
						jsonObject.put("hour19", cursor.getString(20));
						jsonObject.put("hour20", cursor.getString(21));
						jsonObject.put("hour21", cursor.getString(22));
						jsonObject.put("hour22", cursor.getString(23));
						jsonObject.put("hour23", cursor.getString(24));
						jsonObject.put("hour24", cursor.getString(25));
						jsonObject.put("total", cursor.getString(26));
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("resultstep")) {
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("hour01", "0");
						jsonObject.put("hour02", "0");
						jsonObject.put("hour03", "0");
						jsonObject.put("hour04", "0");
						jsonObject.put("hour05", "0");
						jsonObject.put("hour06", "0");
						jsonObject.put("hour07", "0");
						jsonObject.put("hour08", "0");
						jsonObject.put("hour09", "0");
						jsonObject.put("hour10", "0");
						jsonObject.put("hour11", "0");
						jsonObject.put("hour12", "0");
						jsonObject.put("hour13", "0");
						jsonObject.put("hour14", "0");
						jsonObject.put("hour15", "0");
						jsonObject.put("hour16", "0");
						jsonObject.put("hour17", "0");
						jsonObject.put("hour18", "0");
						jsonObject.put("hour19", "0");
						jsonObject.put("hour20", "0");
						jsonObject.put("hour21", "0");
						jsonObject.put("hour22", "0");
						jsonObject.put("hour23", "0");
						jsonObject.put("hour24", "0");
						jsonObject.put("total", "0");
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						jsonObject.put("hour01", cursor.getString(2));
						jsonObject.put("hour02", cursor.getString(3));
						jsonObject.put("hour03", cursor.getString(4));
						jsonObject.put("hour04", cursor.getString(5));
						jsonObject.put("hour05", cursor.getString(6));
						jsonObject.put("hour06", cursor.getString(7));
						jsonObject.put("hour07", cursor.getString(8));
						jsonObject.put("hour08", cursor.getString(9));
						jsonObject.put("hour09", cursor.getString(10));
						jsonObject.put("hour10", cursor.getString(11));
						jsonObject.put("hour11", cursor.getString(12));
						jsonObject.put("hour12", cursor.getString(13));
						jsonObject.put("hour13", cursor.getString(14));
						jsonObject.put("hour14", cursor.getString(15));
						jsonObject.put("hour15", cursor.getString(16));
						jsonObject.put("hour16", cursor.getString(17));
						jsonObject.put("hour17", cursor.getString(18));
						jsonObject.put("hour18", cursor.getString(19));
						jsonObject.put("hour19", cursor.getString(20));
						jsonObject.put("hour20", cursor.getString(21));
						jsonObject.put("hour21", cursor.getString(22));
						jsonObject.put("hour22", cursor.getString(23));
						jsonObject.put("hour23", cursor.getString(24));
						jsonObject.put("hour24", cursor.getString(25));
						jsonObject.put("total", cursor.getString(26));
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("resultdistance")) {
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("hour01", "0");
						jsonObject.put("hour02", "0");
						jsonObject.put("hour03", "0");
						jsonObject.put("hour04", "0");
						jsonObject.put("hour05", "0");
						jsonObject.put("hour06", "0");
						jsonObject.put("hour07", "0");
						jsonObject.put("hour08", "0");
						jsonObject.put("hour09", "0");
						jsonObject.put("hour10", "0");
						jsonObject.put("hour11", "0");
						jsonObject.put("hour12", "0");
						jsonObject.put("hour13", "0");
						jsonObject.put("hour14", "0");
						jsonObject.put("hour15", "0");
						jsonObject.put("hour16", "0");
						jsonObject.put("hour17", "0");
						jsonObject.put("hour18", "0");
						jsonObject.put("hour19", "0");
						jsonObject.put("hour20", "0");
						jsonObject.put("hour21", "0");
						jsonObject.put("hour22", "0");
						jsonObject.put("hour23", "0");
						jsonObject.put("hour24", "0");
						jsonObject.put("total", "0");
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						jsonObject.put("hour01", cursor.getString(2));
						jsonObject.put("hour02", cursor.getString(3));
						jsonObject.put("hour03", cursor.getString(4));
						jsonObject.put("hour04", cursor.getString(5));
						jsonObject.put("hour05", cursor.getString(6));
						jsonObject.put("hour06", cursor.getString(7));
						jsonObject.put("hour07", cursor.getString(8));
						jsonObject.put("hour08", cursor.getString(9));
						jsonObject.put("hour09", cursor.getString(10));
						jsonObject.put("hour10", cursor.getString(11));
						jsonObject.put("hour11", cursor.getString(12));
						jsonObject.put("hour12", cursor.getString(13));
						jsonObject.put("hour13", cursor.getString(14));
						jsonObject.put("hour14", cursor.getString(15));
						jsonObject.put("hour15", cursor.getString(16));
						jsonObject.put("hour16", cursor.getString(17));
						jsonObject.put("hour17", cursor.getString(18));
						jsonObject.put("hour18", cursor.getString(19));
						jsonObject.put("hour19", cursor.getString(20));
						jsonObject.put("hour20", cursor.getString(21));
						jsonObject.put("hour21", cursor.getString(22));
						jsonObject.put("hour22", cursor.getString(23));
						jsonObject.put("hour23", cursor.getString(24));
						jsonObject.put("hour24", cursor.getString(25));
						jsonObject.put("total", cursor.getString(26));
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("resultintensity")) {
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");
			// Only this table is also keyed by kind, so the lookup binds three arguments.
			// analysisUpdata seeds kinds 0 through 5 for each day.
			kind = mapArg.get("kind");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and kind=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(kind),
						String.valueOf(recordDate) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("kind", "0");
						jsonObject.put("hour01", "0");
						jsonObject.put("hour02", "0");
						jsonObject.put("hour03", "0");
						jsonObject.put("hour04", "0");
						jsonObject.put("hour05", "0");
						jsonObject.put("hour06", "0");
						jsonObject.put("hour07", "0");
						jsonObject.put("hour08", "0");
						jsonObject.put("hour09", "0");
						jsonObject.put("hour10", "0");
						jsonObject.put("hour11", "0");
						jsonObject.put("hour12", "0");
						jsonObject.put("hour13", "0");
						jsonObject.put("hour14", "0");
						jsonObject.put("hour15", "0");
						jsonObject.put("hour16", "0");
						jsonObject.put("hour17", "0");
						jsonObject.put("hour18", "0");
						jsonObject.put("hour19", "0");
						jsonObject.put("hour20", "0");
						jsonObject.put("hour21", "0");
						jsonObject.put("hour22", "0");
						jsonObject.put("hour23", "0");
						jsonObject.put("hour24", "0");
						jsonObject.put("total", "0");
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						// The extra kind column moves every hourly value one place to the right
						// compared with calorie: hour01 is at 3 and total is at 27.
						jsonObject.put("kind", cursor.getString(2));
						jsonObject.put("hour01", cursor.getString(3));
						jsonObject.put("hour02", cursor.getString(4));
						jsonObject.put("hour03", cursor.getString(5));
						jsonObject.put("hour04", cursor.getString(6));
						jsonObject.put("hour05", cursor.getString(7));
						jsonObject.put("hour06", cursor.getString(8));
						jsonObject.put("hour07", cursor.getString(9));
						jsonObject.put("hour08", cursor.getString(10));
						jsonObject.put("hour09", cursor.getString(11));
						jsonObject.put("hour10", cursor.getString(12));
						jsonObject.put("hour11", cursor.getString(13));
						jsonObject.put("hour12", cursor.getString(14));
						jsonObject.put("hour13", cursor.getString(15));
						jsonObject.put("hour14", cursor.getString(16));
						jsonObject.put("hour15", cursor.getString(17));
						jsonObject.put("hour16", cursor.getString(18));
						jsonObject.put("hour17", cursor.getString(19));
						jsonObject.put("hour18", cursor.getString(20));
						jsonObject.put("hour19", cursor.getString(21));
						jsonObject.put("hour20", cursor.getString(22));
						jsonObject.put("hour21", cursor.getString(23));
						jsonObject.put("hour22", cursor.getString(24));
						jsonObject.put("hour23", cursor.getString(25));
						jsonObject.put("hour24", cursor.getString(26));
						jsonObject.put("total", cursor.getString(27));
						
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("sleep")) {
			// The sleep table is read as just three columns: u_id, recordDate and total_items at
			// positions 0 to 2.
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			u_id = mapArg.get("u_id");
			recordDate = mapArg.get("recorddate");

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (u_id=? and recorddate=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(u_id), String.valueOf(recordDate) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("recordDate", "0");
						jsonObject.put("total_items", "0");

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("recordDate", cursor.getString(1));
						jsonObject.put("total_items", cursor.getString(2));

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		}else if (dbTable.equals("uploadrawdata")) {
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			urd_id = mapArg.get("urd_id");

			db = st.getDbLocal();
			if (db != null) {
				// Rows here are looked up by urd_id alone, not by user and date. The fallback and
				// the copy below both cover twelve keys, matching columns 0 to 11.
				String sql = "select * from " + dbTable + " where (urd_id=?)";
				Cursor cursor = db.rawQuery(sql,
						new String[] { String.valueOf(urd_id) });
				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("urd_id", "0");
						jsonObject.put("u_id", "0");
						jsonObject.put("fileName", "0");
						jsonObject.put("fileType", "0");
						jsonObject.put("fileDirectory", "0");
						jsonObject.put("timeStampBegin", "0");
						jsonObject.put("timeStampEnd", "0");
						jsonObject.put("uploadDateTime", "0");
						jsonObject.put("analysisDateTime", "0");
						jsonObject.put("analysisState", "0");
						jsonObject.put("loserate", "0");
						jsonObject.put("btloserate", "0");

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {
						jsonObject.put("urd_id", cursor.getString(0));
						jsonObject.put("u_id", cursor.getString(1));
						jsonObject.put("fileName", cursor.getString(2));
						jsonObject.put("fileType", cursor.getString(3));
						jsonObject.put("fileDirectory", cursor.getString(4));
						jsonObject.put("timeStampBegin", cursor.getString(5));
						jsonObject.put("timeStampEnd", cursor.getString(6));
						jsonObject.put("uploadDateTime", cursor.getString(7));
						jsonObject.put("analysisDateTime", cursor.getString(8));
						jsonObject.put("analysisState", cursor.getString(9));
						jsonObject.put("loserate", cursor.getString(10));
						jsonObject.put("btloserate", cursor.getString(11));

						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		} else if (dbTable.equals("userprofile")) {
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			st = new Shared_tool(currContext);

			// 資料表欄位(必填)
			account = mapArg.get("account");
			// The password goes through Shared_tool.md5 before binding. A row matches only when
			// its stored password equals that output, which is how updataDb stores it. A wrong
			// account or password gives the all-"0" object.
			password = Shared_tool.md5(mapArg.get("password"));

			db = st.getDbLocal();
			if (db != null) {
				String sql = "select * from " + dbTable
						+ " where (account=? and password=?)";
				Cursor cursor = db.rawQuery(sql, new String[] {
						String.valueOf(account), String.valueOf(password) });

				int rows_num = cursor.getCount();
				if (rows_num <= 0) {
					try {
						jsonObject.put("u_id", "0");
						jsonObject.put("account", "0");
						jsonObject.put("password", "0");
						jsonObject.put("name", "0");
						jsonObject.put("gender", "0");
						jsonObject.put("simIMSI", "0");
						jsonObject.put("mobileIMEI", "0");
						jsonObject.put("identityno", "0");
						jsonObject.put("telephoneno", "0");
						jsonObject.put("birthday", "0");
						jsonObject.put("email", "0");
						jsonObject.put("height", "0");
						jsonObject.put("weight", "0");
						jsonObject.put("authority", "0");
						jsonObject.put("registerDateTime", "0");
						jsonObject.put("service", "0");
						jsonObject.put("projectState", "0");
						jsonObject.put("loginTime", "0");
						jsonObject.put("bmi", "0");
						jsonObject.put("basel", "0");
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					cursor.moveToFirst();

					try {

						// Twenty keys are copied from positions 0 to 19. The stored password
						// column is copied as it sits in the table.
						jsonObject.put("u_id", cursor.getString(0));
						jsonObject.put("account", cursor.getString(1));
						jsonObject.put("password", cursor.getString(2));
						jsonObject.put("name", cursor.getString(3));
						jsonObject.put("gender", cursor.getString(4));
						jsonObject.put("simIMSI", cursor.getString(5));
						jsonObject.put("mobileIMEI", cursor.getString(6));
						jsonObject.put("identityno", cursor.getString(7));
						jsonObject.put("telephoneno", cursor.getString(8));
						jsonObject.put("birthday", cursor.getString(9));
						jsonObject.put("email", cursor.getString(10));
						jsonObject.put("height", cursor.getString(11));
						jsonObject.put("weight", cursor.getString(12));
						jsonObject.put("authority", cursor.getString(13));
						jsonObject.put("registerDateTime", cursor.getString(14));
						jsonObject.put("service", cursor.getString(15));
						jsonObject.put("projectState", cursor.getString(16));
						jsonObject.put("loginTime", cursor.getString(17));
						jsonObject.put("bmi", cursor.getString(18));
						jsonObject.put("basel", cursor.getString(19));
						jsonArray.put(jsonObject);
						JSONString = jsonArray.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				cursor.close();
			}
		}

		// Every path reaches this line, including an unmatched table and a null database, so the
		// text returned may be left over from an earlier call.
		return JSONString;
	}

	public ArrayList<String> readDeviceListDb(Map<String, String> mapArg,
			Context currContext) {
		// Each of the user's pairings is returned as "<uuid,devicename>"; for example, a row with
		// uuid ab12 and name Band becomes "<ab12,Band>". The list is empty when db is null or no
		// row matches.
		ArrayList<String> myList = new ArrayList<String>();

		String dbTable = mapArg.get("table");
		u_id = mapArg.get("u_id");
		st = new Shared_tool(currContext);

		db = st.getDbLocal();
		if (db != null) {
			// The table name comes from mapArg and is concatenated into the SQL, so the caller
			// chooses the table. That table must have uuid, devicename and u_id columns.
			String sql = "select uuid,devicename from " + dbTable
					+ " where (u_id=?)";
			Cursor cursor = db.rawQuery(sql,
					new String[] { String.valueOf(u_id) });
			int rows_num = cursor.getCount();

			// On an empty cursor moveToFirst fails, but rows_num is 0, so the loop body never runs
			// and no column is read.
			cursor.moveToFirst();
			// Running exactly rows_num times, with moveToNext after each read, visits every row
			// once and never reads past the last one.
			for (int i = 0; i < rows_num; i++) {
				myList.add("<" + cursor.getString(0) + ","
						+ cursor.getString(1) + ">");
				cursor.moveToNext();
			}

			cursor.close();
			return myList;
		} else
			return myList;
	}

	/**
	 * Reports whether the user already has a pairing with the given uuid. It returns the strings
	 * "TRUE" or "FALSE", or "DB null" when getDbLocal gives no database. Only u_id and uuid take
	 * part in the match.
	 */
	public String searchDeviceListDb(Map<String, String> mapArg,
			Context currContext) {
		String dbTable = mapArg.get("table");
		String u_id = mapArg.get("u_id");
		String uuid = mapArg.get("uuid");
		String deviceName = mapArg.get("devicename");
		st = new Shared_tool(currContext);

		db = st.getDbLocal();
		if (db != null) {
			String sql = "select u_id,uuid,devicename from " + dbTable
					+ " where (u_id=? AND (uuid=?))";
			Cursor cursor = db.rawQuery(sql, new String[] {
					String.valueOf(u_id), String.valueOf(uuid) });

			// Only the count matters, so the cursor is closed at once and no column is read. Any
			// count above zero, duplicates included, gives "TRUE".
			int rows_num = cursor.getCount();
			cursor.close();
			if (rows_num <= 0)
				return "FALSE";
			else
				return "TRUE";
		} else {
			if (db != null) db.close();
			// Even without a database, closeDbLocalWritable is still called before the marker
			// string is returned.
			st.closeDbLocalWritable();
			return "DB null";
		}
	}

	/**
	 * Inserts one pairing row from u_id, uuid and devicename without checking for an existing one;
	 * searchDeviceListDb is the way to ask that first. SQLiteDatabase.insert signals failure by
	 * returning -1 rather than throwing, and this method does not read that value.
	 */
	public void writeDeviceListDb(Map<String, String> mapArg, Context currContext) {

		String dbTable = mapArg.get("table");
		st = new Shared_tool(currContext);

		db = st.getDbLocal();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put("u_id", mapArg.get("u_id"));
			values.put("uuid", mapArg.get("uuid"));
			values.put("devicename", mapArg.get("devicename"));

			db.insert(dbTable, null, values);
			// db is closed before closeDbLocalWritable. closeDbLocalWritable also runs when
			// getDbLocal returned null.
			db.close();
		}
		st.closeDbLocalWritable();
	}

	/**
	 * Takes a caller-built UPDATE statement for one result table and rewrites its M/d/yy date into
	 * the stored form. It then makes sure a row exists for that user and day and runs the
	 * statement. For the sleep-efficiency and sleep-management tables it instead inserts a new row
	 * parsed from the statement and returns without running it. The int u_id parameter shadows the
	 * String field of the same name.
	 */
	public void analysisUpdata(int u_id, String sql, Context currContext) {
		String dbTable;
		st = new Shared_tool(currContext);

		db = st.getDbLocal();
		if (db != null) {
			String dateText;
			// Without a kind clause, the date runs to the end of the statement. With one, it stops
			// just before " and kind", so that clause must come after the date. The +11 skips the
			// eleven characters of "recorddate=". If that text is absent, indexOf gives -1 and the
			// cut starts at index 10.
			if (sql.indexOf("kind") == -1) {
				dateText = sql.substring(sql.indexOf("recorddate=") + 11);
			} else {
				dateText = sql.substring(sql.indexOf("recorddate=") + 11,
						sql.indexOf(" and kind"));
			}
			
			// convert the analysis date M/d/yy into yyyy-MM-dd
			String[] dateParts = dateText.replace("'", "").split("/");
			// After the quotes are removed, dateParts holds month, day and two-digit year.
			// Integer.valueOf throws NumberFormatException on a non-numeric part. A date with
			// fewer than three parts throws ArrayIndexOutOfBoundsException when dateParts[2] is
			// read below.
			int dayInt = Integer.valueOf(dateParts[1]);
			int monthInt = Integer.valueOf(dateParts[0]);

			// if day less than 10
			if (dayInt < 10)
				dateParts[1] = "0" + dayInt;

			// if month less than 10
			if (monthInt < 10)
				dateParts[0] = "0" + monthInt;

			// For '5/7/14' the parts become "05", "07" and "14", which gives the quoted text
			// '2014-05-07'. The century is always the literal "20", and the year part is not
			// padded or checked.
			String quotedDate = "'" + "20" + dateParts[2] + "-" + dateParts[0]
					+ "-" + dateParts[1] + "'";
			// replaceAll treats dateText as a regular expression. Quotes, slashes and digits have
			// no special meaning there, so each literal occurrence of the original quoted date is
			// swapped for the new one.
			String newSql = sql.replaceAll(dateText, quotedDate);

			// recordDate is the unquoted form of the same date. It is spliced into each existence
			// query below and stored in any row inserted.
			recordDate = "20" + dateParts[2] + "-" + dateParts[0] + "-"
					+ dateParts[1];

			// 插入初值，無資料時(calorie)
			if (newSql.indexOf("resultcalorie") != -1) {
				// For the hourly tables, a zero row is inserted when the user has none for that
				// day, so the UPDATE run at the end has a row to change. An existing row is left
				// for the UPDATE to modify.
				dbTable = "resultcalorie";
				String sql1 = "select * from " + dbTable + " where u_id='"
						+ u_id + "' and recorddate='" + recordDate + "'";

				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();
				if (rows_num <= 0) {

					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					values.put("hour01", "0");
					values.put("hour02", "0");
					values.put("hour03", "0");
					values.put("hour04", "0");
					values.put("hour05", "0");
					values.put("hour06", "0");
					values.put("hour07", "0");
					values.put("hour08", "0");
					values.put("hour09", "0");
					values.put("hour10", "0");
					values.put("hour11", "0");
					values.put("hour12", "0");
					values.put("hour13", "0");
					values.put("hour14", "0");
					values.put("hour15", "0");
					values.put("hour16", "0");
					values.put("hour17", "0");
					values.put("hour18", "0");
					values.put("hour19", "0");
					values.put("hour20", "0");
					values.put("hour21", "0");
					values.put("hour22", "0");
					values.put("hour23", "0");
					values.put("hour24", "0");
					values.put("total", "0");
					db.insert(dbTable, null, values);

				}
			} else if (newSql.indexOf("resultdistance") != -1) {
				dbTable = "resultdistance";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();
				if (rows_num <= 0) {

					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					values.put("hour01", "0");
					values.put("hour02", "0");
					values.put("hour03", "0");
					values.put("hour04", "0");
					values.put("hour05", "0");
					values.put("hour06", "0");
					values.put("hour07", "0");
					values.put("hour08", "0");
					values.put("hour09", "0");
					values.put("hour10", "0");
					values.put("hour11", "0");
					values.put("hour12", "0");
					values.put("hour13", "0");
					values.put("hour14", "0");
					values.put("hour15", "0");
					values.put("hour16", "0");
					values.put("hour17", "0");
					values.put("hour18", "0");
					values.put("hour19", "0");
					values.put("hour20", "0");
					values.put("hour21", "0");
					values.put("hour22", "0");
					values.put("hour23", "0");
					values.put("hour24", "0");
					values.put("total", "0");
					db.insert(dbTable, null, values);

				}
			} else if (newSql.indexOf("resultintensity") != -1) {
				dbTable = "resultintensity";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();
				if (rows_num <= 0) {
					// Six rows are seeded, kind 0 through 5, one per kind for the day. The final
					// UPDATE then changes only the rows its own clauses select.
					for (int i = 0; i <= 5; i++) {
						ContentValues values = new ContentValues();
						values.put("u_id", "" + u_id);
						values.put("recordDate", recordDate);
						values.put("kind", "" + i);
						values.put("hour01", "0");
						values.put("hour02", "0");
						values.put("hour03", "0");
						values.put("hour04", "0");
						values.put("hour05", "0");
						values.put("hour06", "0");
						values.put("hour07", "0");
						values.put("hour08", "0");
						values.put("hour09", "0");
						values.put("hour10", "0");
						values.put("hour11", "0");
						values.put("hour12", "0");
						values.put("hour13", "0");
						values.put("hour14", "0");
						values.put("hour15", "0");
						values.put("hour16", "0");
						values.put("hour17", "0");
						values.put("hour18", "0");
						values.put("hour19", "0");
						values.put("hour20", "0");
						values.put("hour21", "0");
						values.put("hour22", "0");
						values.put("hour23", "0");
						values.put("hour24", "0");
						values.put("total", "0");
						db.insert(dbTable, null, values);
					}
				}
			} else if (newSql.indexOf("resultsleepeffi") != -1) {
				// No UPDATE runs for this table. The values are cut out of newSql and inserted as
				// a new row, and then the method returns, so each call adds a row instead of
				// changing one.
				dbTable = "resultsleepeffi";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Log.d("sql1=", "" + sql1);
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();

				if (rows_num <= 0) {
					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					// Each value is the text between "name=" and the next ",name"; the constant
					// added is the prefix length (ordernum= is 9, score= 6, sleeplatency= 13,
					// wakeupdelay= 12, wakeuptimes= 12, sleepefficiency= 16). For example,
					// "ordernum=2,score=80," yields "2" and "80". The fields must appear in this
					// order with no space after the commas, and the last must be followed by ",
					// where". Otherwise substring throws StringIndexOutOfBoundsException.
					values.put(
							"ordernum",
							""
									+ newSql.substring(
											newSql.indexOf("ordernum=") + 9,
											newSql.indexOf(",score")));
					values.put(
							"score",
							""
									+ newSql.substring(newSql.indexOf("score=")
											+ 6, newSql.indexOf(",sleeplatency")));
					values.put(
							"sleeplatency",
							""
									+ newSql.substring(newSql
											.indexOf("sleeplatency=") + 13,
											newSql.indexOf(",wakeupdelay")));
					values.put(
							"wakeupdelay",
							""
									+ newSql.substring(newSql
											.indexOf("wakeupdelay=") + 12,
											newSql.indexOf(",wakeuptimes")));
					values.put(
							"wakeuptimes",
							""
									+ newSql.substring(newSql
											.indexOf("wakeuptimes=") + 12,
											newSql.indexOf(",sleepefficiency")));
					values.put(
							"sleepefficiency",
							""
									+ newSql.substring(newSql
											.indexOf("sleepefficiency=") + 16,
											newSql.indexOf(", where")));
					db.insert(dbTable, null, values);
					Log.d("新增演算法資料庫=", "" + dbTable);
					// db is closed before the early return because the shared execSQL and close at
					// the end of the method are skipped.
					db.close();
					return;
				} else {
					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					// When rows already exist for the day, ordernum is not taken from the
					// statement. It is set to the row count plus one, so two existing rows give 3.
					values.put("ordernum", "" + (rows_num + 1));
					values.put(
							"score",
							""
									+ newSql.substring(newSql.indexOf("score=")
											+ 6, newSql.indexOf(",sleeplatency")));
					values.put(
							"sleeplatency",
							""
									+ newSql.substring(newSql
											.indexOf("sleeplatency=") + 13,
											newSql.indexOf(",wakeupdelay")));
					values.put(
							"wakeupdelay",
							""
									+ newSql.substring(newSql
											.indexOf("wakeupdelay=") + 12,
											newSql.indexOf(",wakeuptimes")));
					values.put(
							"wakeuptimes",
							""
									+ newSql.substring(newSql
											.indexOf("wakeuptimes=") + 12,
											newSql.indexOf(",sleepefficiency")));
					values.put(
							"sleepefficiency",
							""
									+ newSql.substring(newSql
											.indexOf("sleepefficiency=") + 16,
											newSql.indexOf(", where")));
					db.insert(dbTable, null, values);
					Log.d("新增演算法資料庫=", "" + dbTable);
					db.close();
					return;
				}
			} else if (newSql.indexOf("resultsleepmng") != -1) {
				// Uses the same insert-and-return scheme as the efficiency branch. The fields are
				// onbedtime, sleeptime, wakeuptime, offbedtime and sleeptotaltime, in that order,
				// with prefix lengths 10, 10, 11, 11 and 15, and the last must again be followed
				// by ", where".
				dbTable = "resultsleepmng";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Log.d("sql1=", "" + sql1);
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();
				if (rows_num <= 0) {
					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					values.put(
							"ordernum",
							""
									+ newSql.substring(newSql.indexOf("ordernum=") + 9, newSql.indexOf(",score")));
					values.put(
							"score",
							""
									+ newSql.substring(newSql.indexOf("score=") + 6, newSql.indexOf(",onbedtime")));
					values.put("onbedtime",
							""
									+ newSql.substring(newSql.indexOf("onbedtime=") + 10, newSql.indexOf(",sleeptime")));
					values.put("sleeptime",
							""
									+ newSql.substring(newSql.indexOf("sleeptime=") + 10, newSql.indexOf(",wakeuptime")));
					values.put("wakeuptime",
							""
									+ newSql.substring(newSql.indexOf("wakeuptime=") + 11, newSql.indexOf(",offbedtime")));
					values.put("offbedtime",
							""
									+ newSql.substring(newSql.indexOf("offbedtime=") + 11, newSql.indexOf(",sleeptotaltime")));
					values.put("sleeptotaltime",
							""
									+ newSql.substring(newSql.indexOf("sleeptotaltime=") + 15, newSql.indexOf(", where")));

					db.insert(dbTable, null, values);
					Log.d("新增演算法資料庫=", "" + dbTable);
					db.close();
					return;
				} else {
					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					// As in the efficiency branch, the count of existing rows plus one replaces
					// the ordernum written in the statement.
					values.put("ordernum", "" + (rows_num + 1));
					values.put(
							"score",
							""
									+ newSql.substring(newSql.indexOf("score=")
											+ 6, newSql.indexOf(",onbedtime")));
					values.put("onbedtime",
							""
									+ newSql.substring(
											newSql.indexOf("onbedtime=") + 10,
											newSql.indexOf(",sleeptime")));
					values.put("sleeptime",
							""
									+ newSql.substring(
											newSql.indexOf("sleeptime=") + 10,
											newSql.indexOf(",wakeuptime")));
					values.put("wakeuptime",
							""
									+ newSql.substring(
											newSql.indexOf("wakeuptime=") + 11,
											newSql.indexOf(",offbedtime")));
					values.put("offbedtime",
							""
									+ newSql.substring(
											newSql.indexOf("offbedtime=") + 11,
											newSql.indexOf(",sleeptotaltime")));
					values.put("sleeptotaltime",
							""
									+ newSql.substring(
											newSql.indexOf("sleeptotaltime=") + 15,
											newSql.indexOf(", where")));

					db.insert(dbTable, null, values);
					Log.d("新增演算法資料庫=", "" + dbTable);
					db.close();
					return;
				}
			} else if (newSql.indexOf("resultsleeppose") != -1) {
				// Unlike the two branches above, posture only gets a zero row when one is missing
				// and then relies on the final UPDATE to set its values.
				dbTable = "resultsleeppose";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();
				if (rows_num <= 0) {

					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					values.put("ordernum", "0");
					values.put("score", "0");
					values.put("supine", "0");
					values.put("leftLateral", "0");
					values.put("rightLateral", "0");
					values.put("prone", "0");
					values.put("changeTimes", "0");

					db.insert(dbTable, null, values);

				}
			} else if (newSql.indexOf("resultstep") != -1) {
				dbTable = "resultstep";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();
				if (rows_num <= 0) {

					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					values.put("hour01", "0");
					values.put("hour02", "0");
					values.put("hour03", "0");
					values.put("hour04", "0");
					values.put("hour05", "0");
					values.put("hour06", "0");
					values.put("hour07", "0");
					values.put("hour08", "0");
					values.put("hour09", "0");
					values.put("hour10", "0");
					values.put("hour11", "0");
					values.put("hour12", "0");
					values.put("hour13", "0");
					values.put("hour14", "0");
					values.put("hour15", "0");
					values.put("hour16", "0");
					values.put("hour17", "0");
					values.put("hour18", "0");
					values.put("hour19", "0");
					values.put("hour20", "0");
					values.put("hour21", "0");
					values.put("hour22", "0");
					values.put("hour23", "0");
					values.put("hour24", "0");
					values.put("total", "0");
					db.insert(dbTable, null, values);

				}
			} else if (newSql.indexOf("sleep") != -1) {
				// Every result-table name that contains "sleep" was tested in an earlier branch.
				// This bare sleep branch is therefore reached only when none of those longer names
				// appear in the statement.
				dbTable = "sleep";
				String sql1 = "select * from " + dbTable + " where (u_id="
						+ u_id + " and recorddate='" + recordDate + "')";
				Cursor cursor = db.rawQuery(sql1, null);
				int rows_num = cursor.getCount();
				cursor.close();

				if (rows_num <= 0) {
					ContentValues values = new ContentValues();
					values.put("u_id", "" + u_id);
					values.put("recordDate", recordDate);
					values.put("total_items", "0");

					db.insert(dbTable, null, values);

				}
			}
			Log.d("更新演算法資料庫=", "" + newSql);

			// Every branch except the two insert-and-return ones ends here, and the statement also
			// runs when no table name matched. Apart from the date, the text is executed exactly
			// as the caller built it.
			db.execSQL(newSql);
			db.close();
		}
	}

	/**
	 * Inserts one userprofile row from the map; any other table value does nothing. Keys are
	 * case-sensitive: identityNO and telephoneNO are read with a capital NO. The password value is
	 * inserted as given in the map.
	 */
	public void insertDb(Map<String, String> mapArg, Context currContext) {

		String dbTable = mapArg.get("table");

		if (dbTable.equals("userprofile")) {
			st = new Shared_tool(currContext);

			db = st.getDbLocal();
			ContentValues values = new ContentValues();
			values.put("u_id", mapArg.get("u_id"));
			values.put("account", mapArg.get("account"));
			values.put("password", mapArg.get("password"));
			values.put("name", mapArg.get("name"));
			values.put("gender", mapArg.get("gender"));
			values.put("simIMSI", mapArg.get("simIMSI"));
			values.put("mobileIMEI", mapArg.get("mobileIMEI"));
			values.put("identityNO", mapArg.get("identityNO"));
			values.put("telephoneNO", mapArg.get("telephoneNO"));
			values.put("birthday", mapArg.get("birthday"));
			values.put("email", mapArg.get("email"));
			values.put("height", mapArg.get("height"));
			values.put("weight", mapArg.get("weight"));
			values.put("authority", mapArg.get("authority"));
			values.put("registerDateTime", mapArg.get("registerDateTime"));
			values.put("service", mapArg.get("service"));
			values.put("projectState", mapArg.get("projectState"));
			values.put("loginTime", mapArg.get("loginTime"));
			values.put("bmi", mapArg.get("bmi"));
			values.put("basel", mapArg.get("basel"));

			db.insert(dbTable, null, values);
			st.closeDbLocalWritable();
			db.close();
			// Clearing db after closing means the field holds no closed handle once this method
			// returns.
			db = null;
		}

	}

	public void updataDb(Map<String, String> mapArg, Context currContext) {
		String dbTable = mapArg.get("table");

		if (dbTable.equals("userprofile")) {
			st = new Shared_tool(currContext);

			db = st.getDbLocal();
			ContentValues values = new ContentValues();
			values.put("account", mapArg.get("account"));
			values.put("password", mapArg.get("password"));
			values.put("name", mapArg.get("name"));
			values.put("gender", mapArg.get("gender"));
			values.put("simIMSI", mapArg.get("simIMSI"));
			values.put("mobileIMEI", mapArg.get("mobileIMEI"));
			values.put("identityNO", mapArg.get("identityNO"));
			values.put("telephoneNO", mapArg.get("telephoneNO"));
			values.put("birthday", mapArg.get("birthday"));
			values.put("email", mapArg.get("email"));
			values.put("height", mapArg.get("height"));
			values.put("weight", mapArg.get("weight"));
			values.put("authority", mapArg.get("authority"));
			values.put("registerDateTime", mapArg.get("registerDateTime"));
			values.put("service", mapArg.get("service"));
			values.put("projectState", mapArg.get("projectState"));
			values.put("loginTime", mapArg.get("loginTime"));
			values.put("bmi", mapArg.get("bmi"));
			values.put("basel", mapArg.get("basel"));

			String sql = "update " + dbTable + " set account=?"
					+ " ,password=?,name=? ,gender=?"
					+ " ,simIMSI=? ,mobileIMEI=?, identityNO=?, telephoneNO=?"
					+ ", birthday=?, email=?, height=?, weight=?, authority=?"
					+ ", registerDateTime=?, service=?, projectState=?"
					+ ", loginTime=? ,bmi=?, basel=?  where u_id=?";
			// Arguments are bound in placeholder order, with u_id last for the where clause. The
			// password passes through Shared_tool.md5 first, which is the form readDb's
			// userprofile lookup compares against. A missing map key binds SQL NULL and clears
			// that column.
			db.execSQL(sql, new Object[] { mapArg.get("account"),
					Shared_tool.md5(mapArg.get("password")),
					mapArg.get("name"), mapArg.get("gender"),
					mapArg.get("simIMSI"), mapArg.get("mobileIMEI"),
					mapArg.get("identityNO"), mapArg.get("telephoneNO"),
					mapArg.get("birthday"), mapArg.get("email"),
					mapArg.get("height"), mapArg.get("weight"),
					mapArg.get("authority"), mapArg.get("registerDateTime"),
					mapArg.get("service"), mapArg.get("projectState"),
					mapArg.get("loginTime"), mapArg.get("bmi"),
					mapArg.get("basel"), mapArg.get("u_id") });
			st.closeDbLocalWritable();
			db.close();
		}
	}

	/**
	 * Removes one user's rows for one day from all eight result tables. Device pairings and the
	 * profile are left alone. recorddate must equal the stored text exactly, for example
	 * zero-padded yyyy-MM-dd.
	 */
	public void deleteDb(Map<String, String> mapArg, Context currContext) {
		st = new Shared_tool(currContext);

		db = st.getDbLocal();

		// One argument array serves all eight statements, since each binds u_id first and
		// recorddate second.
		Object[] deleteArgs = new Object[] { mapArg.get("u_id"),
				mapArg.get("recorddate") };

		String sql = "delete from resultintensity where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from resultcalorie where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from resultdistance where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from resultsleepeffi where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from resultsleepmng where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from resultsleeppose where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from resultstep where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		sql = "delete from sleep where (u_id=? "
				+ "and recorddate=?)";
		db.execSQL(sql, deleteArgs);

		st.closeDbLocalWritable();
		db.close();
	}

	// 修復資料
	public void sleepDataRepairDb(Map<String, String> mapArg, int year,
			int month, int day, int week, Context currContext) {
		// Walks backward one day per pass from the given date. For each day on which one of
		// resultsleepeffi, resultsleepmng, resultsleeppose or sleep has no row for this user, it
		// inserts a fixed row into that table. arDate holds day, month, year and week in that
		// order when it is handed to st.dateBackward.
		String u_id = mapArg.get("u_id");
		int[] arDate = { day, month, year, week };
		st = new Shared_tool(currContext);
		db = st.getDbLocal();

		String dbTable, sqlSleep, recordDate;

		// The only exit is a recordDate equal to the fixed stop string below. The loop therefore
		// relies on st.dateBackward changing arDate in place and on the walk reaching that day.
		// Because the step happens before the first use, the starting date itself is never
		// checked.
		while (true) {
			// 0天 1月 2年 3星期
			st.dateBackward(1, arDate);
			int dayValue = arDate[0];
			int monthValue = arDate[1];
			int yearValue = arDate[2];
			int weekValue = arDate[3];

			String yearStr = "" + yearValue;
			String monthStr = "" + (monthValue);
			String dayStr = "" + dayValue;

			// Zero padding produces the yyyy-MM-dd text used by the other tables: month 3 and day
			// 9 become "03" and "09". The year is written as the plain integer.
			if (monthValue < 10) {
				monthStr = "0" + monthValue;
			}

			if (dayValue < 10) {
				dayStr = "0" + dayValue;
			}

			recordDate = yearStr + "-" + monthStr + "-" + dayStr;

			// Cleanup happens only on this exit. db is then cleared so no closed handle remains in
			// the field.
			if (recordDate.equals("2014-05-31")) {
				st.closeDbLocalWritable();
				db.close();
				db = null;
				break;
			}

			// One argument array serves all four existence queries in the pass, because each binds
			// u_id and recordDate.
			String[] repairArgs = new String[] { String.valueOf(u_id),
					recordDate };

			// resultsleepeffi
			dbTable = "resultsleepeffi";
			sqlSleep = "select * from " + dbTable
					+ " where (u_id=? and recorddate=?)";
			Cursor cursor = db.rawQuery(sqlSleep, repairArgs);
			int rows_num = cursor.getCount();
			cursor.close();

			// Each table is checked and filled on its own, so a day missing only its posture row
			// gets just that row.
			if (rows_num <= 0) {
				ContentValues values = new ContentValues();
				values.put("u_id", "" + u_id);
				values.put("recordDate", recordDate);
				values.put("ordernum", "" + 1);
				values.put("score", "" + 96);
				values.put("sleepLatency", "" + 29);
				values.put("wakeupDelay", "" + 4);
				values.put("wakeupTimes", "" + 1);
				values.put("sleepEfficiency", "" + 88);
				db.insert(dbTable, null, values);
			}

			// resultsleepmng
			dbTable = "resultsleepmng";
			sqlSleep = "select * from " + dbTable
					+ " where (u_id=? and recorddate=?)";
			cursor = db.rawQuery(sqlSleep, repairArgs);
			rows_num = cursor.getCount();
			cursor.close();

			if (rows_num <= 0) {
				ContentValues values = new ContentValues();
				values.put("u_id", "" + u_id);
				values.put("recordDate", recordDate);
				values.put("ordernum", "" + 1);
				values.put("score", "" + 93);
				values.put("onbedTime", "" + 1400339940);
				values.put("sleepTime", "" + 1400341680);
				values.put("wakeupTime", "" + 1400369940);
				values.put("offbedTime", "" + 1400370180);
				values.put("sleepTotalTime", "" + 471);
				db.insert(dbTable, null, values);
			}

			// resultsleeppose
			dbTable = "resultsleeppose";
			sqlSleep = "select * from " + dbTable
					+ " where (u_id=? and recorddate=?)";
			cursor = db.rawQuery(sqlSleep, repairArgs);
			rows_num = cursor.getCount();
			cursor.close();

			if (rows_num <= 0) {
				ContentValues values = new ContentValues();
				values.put("u_id", "" + u_id);
				values.put("recordDate", recordDate);
				values.put("ordernum", "" + 1);
				values.put("score", "" + 26);
				values.put("supine", "" + 108);
				values.put("leftLateral", "" + 0);
				values.put("rightLateral", "" + 207);
				values.put("prone", "" + 137);
				values.put("changeTimes", "" + 18);

				db.insert(dbTable, null, values);
			}

			// sleep
			dbTable = "sleep";
			sqlSleep = "select * from " + dbTable
					+ " where (u_id=? and recorddate=?)";
			cursor = db.rawQuery(sqlSleep, repairArgs);
			rows_num = cursor.getCount();
			cursor.close();

			if (rows_num <= 0) {
				ContentValues values = new ContentValues();
				values.put("u_id", "" + u_id);
				values.put("recordDate", recordDate);
				values.put("total_items", "" + 1);

				db.insert(dbTable, null, values);
			}
		} // while (true)
	}

	// 刪除單一裝置
	public void deleteDeviceListDb(Map<String, String> mapArg,
			Context currContext) {
		st = new Shared_tool(currContext);

		db = st.getDbLocal();

		// Deletes from the fixed devicelist table using the DeviceADDRESS and DeviceNAME keys,
		// bound to the uuid and devicename columns. No u_id condition applies, so a matching
		// pairing is removed whichever user it belongs to.
		String sql = "delete from devicelist where (uuid=? "
				+ "and devicename=?)";
		Log.d("deleteDeviceListDb=", "" + sql);
		db.execSQL(sql, new Object[] { mapArg.get("DeviceADDRESS"),
				mapArg.get("DeviceNAME") });

		st.closeDbLocalWritable();
		db.close();
	}

	// 刪除所有裝置
	public void deleteAllDeviceListDb(Map<String, String> mapArg,
			Context currContext) {
		st = new Shared_tool(currContext);

		db = st.getDbLocal();

		// Clears every pairing of one user from devicelist. The map's table key is not consulted.
		String sql = "delete from devicelist " + "where u_id=?";
		Log.d("deleteAllDeviceListDb=", "" + sql);
		db.execSQL(sql, new Object[] { mapArg.get("u_id") });

		st.closeDbLocalWritable();
		db.close();
	}

	public String resultsleepmngDB(Map<String, String> mapArg,
			Context currContext) {
		// Returns a row from the table named in mapArg whose onbedtime lies in a range. The result
		// is a one-element JSON array with the same keys and "0" fallback as readDb's
		// resultsleepmng branch.
		String dbTable = mapArg.get("table");
		jsonArray = new JSONArray();
		jsonObject = new JSONObject();
		st = new Shared_tool(currContext);

		// 資料表欄位(必填)
		u_id = mapArg.get("u_id");
		String start = mapArg.get("recorddateStart");
		String end = mapArg.get("recorddateEnd");

		db = st.getDbLocal();
		if (db != null) {
			String sql = "select * from " + dbTable + " where (u_id= ?"
					+ " and onbedtime >= ? and onbedtime <= ?)";

			// recorddateEnd is bound as the lower bound and recorddateStart as the upper one. A
			// row therefore matches when end ≤ onbedtime ≤ start, both inclusive.
			Cursor cursor = db.rawQuery(sql, new String[] {
					String.valueOf(u_id), String.valueOf(end),
					String.valueOf(start) });
			// Only the first matching row is returned, in SQLite's unspecified order, even when
			// the range covers several rows.
			int rows_num = cursor.getCount();
			if (rows_num <= 0) {
				try {
					jsonObject.put("u_id", "0");
					jsonObject.put("recordDate", "0");
					jsonObject.put("ordernum", "0");
					jsonObject.put("score", "0");
					jsonObject.put("onbedTime", "0");
					jsonObject.put("sleepTime", "0");
					jsonObject.put("wakeupTime", "0");
					jsonObject.put("offbedTime", "0");
					jsonObject.put("sleepTotalTime", "0");
					jsonArray.put(jsonObject);
					JSONString = jsonArray.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				cursor.moveToFirst();

				try {
					jsonObject.put("u_id", cursor.getString(0));
					jsonObject.put("recordDate", cursor.getString(1));
					jsonObject.put("ordernum", cursor.getString(2));
					jsonObject.put("score", cursor.getString(3));
					jsonObject.put("onbedTime", cursor.getString(4));
					jsonObject.put("sleepTime", cursor.getString(5));
					jsonObject.put("wakeupTime", cursor.getString(6));
					jsonObject.put("offbedTime", cursor.getString(7));
					jsonObject.put("sleepTotalTime", cursor.getString(8));

					jsonArray.put(jsonObject);
					JSONString = jsonArray.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			cursor.close();
		}
		return JSONString;
	}

	public String resultStaticsleepmngDB(Map<String, String> mapArg,
			Context currContext) {
		// Works like resultsleepmngDB but filters on offbedtime. Here recorddateStart is the lower
		// bound and recorddateEnd the upper one, both inclusive, and again only the first matching
		// row is copied.
		String dbTable = mapArg.get("table");
		jsonArray = new JSONArray();
		jsonObject = new JSONObject();
		st = new Shared_tool(currContext);

		// 資料表欄位(必填)
		u_id = mapArg.get("u_id");
		String start = mapArg.get("recorddateStart");
		String end = mapArg.get("recorddateEnd");
		Log.d("資料庫日期轉總秒", "" + start + "-" + end);
		
		db = st.getDbLocal();
		if (db != null) {
			String sql = "select * from " + dbTable + " where (u_id= ?"
					+ " and (offbedtime >= ? and offbedtime <= ?))";

			Cursor cursor = db.rawQuery(sql, new String[] {
					String.valueOf(u_id), String.valueOf(start),
					String.valueOf(end) });
			int rows_num = cursor.getCount();
			if (rows_num <= 0) {
				try {
					jsonObject.put("u_id", "0");
					jsonObject.put("recordDate", "0");
					jsonObject.put("ordernum", "0");
					jsonObject.put("score", "0");
					jsonObject.put("onbedTime", "0");
					jsonObject.put("sleepTime", "0");
					jsonObject.put("wakeupTime", "0");
					jsonObject.put("offbedTime", "0");
					jsonObject.put("sleepTotalTime", "0");
					jsonArray.put(jsonObject);
					JSONString = jsonArray.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				cursor.moveToFirst();

				try {
					jsonObject.put("u_id", cursor.getString(0));
					jsonObject.put("recordDate", cursor.getString(1));
					jsonObject.put("ordernum", cursor.getString(2));
					jsonObject.put("score", cursor.getString(3));
					jsonObject.put("onbedTime", cursor.getString(4));
					jsonObject.put("sleepTime", cursor.getString(5));
					jsonObject.put("wakeupTime", cursor.getString(6));
					jsonObject.put("offbedTime", cursor.getString(7));
					jsonObject.put("sleepTotalTime", cursor.getString(8));

					jsonArray.put(jsonObject);
					JSONString = jsonArray.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			cursor.close();
		}
		return JSONString;
	}
	
	/**
	 * Deletes every row of one user from the eight result tables, then counts what is left in
	 * each. It returns false at the first table that still has rows for that user and true when
	 * all are empty. devicelist and userprofile are not touched.
	 */
	public boolean deleteAllDb(Map<String, String> mapArg, Context currContext){
		boolean deleteResult = true;
		st = new Shared_tool(currContext);

		db = st.getDbLocal();

		Object[] uidArgs = new Object[] { mapArg.get("u_id") };
		// execSQL takes Object[] while rawQuery needs String[]. If the u_id key is missing, the
		// deletes bind NULL and match nothing, since = never matches NULL in SQL. The checks then
		// look for the text "null", so the method can return true without having removed anything.
		String[] uidSelectionArgs = new String[] { String.valueOf(mapArg.get("u_id")) };

		String sql = "delete from resultcalorie where u_id=?";
		db.execSQL(sql, uidArgs);
		
		sql = "delete from resultdistance where u_id=?";
		db.execSQL(sql, uidArgs);
		
		sql = "delete from resultintensity where u_id=?";
		db.execSQL(sql, uidArgs);
		
		sql = "delete from resultsleepeffi where u_id=?";
		db.execSQL(sql, uidArgs);

		sql = "delete from resultsleepmng where u_id=?";
		db.execSQL(sql, uidArgs);
		
		sql = "delete from resultsleeppose where u_id=?";
		db.execSQL(sql, uidArgs);
		
		sql = "delete from resultstep where u_id=?";
		db.execSQL(sql, uidArgs);
		
		sql = "delete from sleep where u_id=?";
		db.execSQL(sql, uidArgs);
		
		// resultcalorie
		sql = "select * from resultcalorie where u_id=?";
		Cursor cursor = db.rawQuery(sql, uidSelectionArgs);
		int rows_num = cursor.getCount();
		cursor.close();
		
		// Each early exit closes the database the same way as the normal end, so every return
		// leaves db closed.
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// resultdistance
		sql = "select * from resultdistance where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// resultintensity
		sql = "select * from resultintensity where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// resultsleepeffi
		sql = "select * from resultsleepeffi where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// resultsleepmng
		sql = "select * from resultsleepmng where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// resultsleeppose
		sql = "select * from resultsleeppose where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// resultstep
		sql = "select * from resultstep where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		// sleep
		sql = "select * from sleep where u_id=?";
		cursor = db.rawQuery(sql, uidSelectionArgs);
		rows_num = cursor.getCount();
		cursor.close();
		
		if(rows_num > 0){
			deleteResult = false;
			st.closeDbLocalWritable();
			db.close();
			return deleteResult;
		}
		
		st.closeDbLocalWritable();
		db.close();

		return deleteResult;
	}
	
}
