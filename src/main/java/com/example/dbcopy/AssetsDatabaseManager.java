package com.example.dbcopy;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's databases in <external storage>/<folder>/. A database that is not there yet is
 * made on first open from the SQL text of the same name in the assets (name.db from name.sql),
 * run statement by statement.
 */
public class AssetsDatabaseManager {

	private static AssetsDatabaseManager mInstance = null;

	private final AssetManager assets;
	private final String folder;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context, String folder) {
		this.assets = context.getAssets();
		this.folder = folder;
	}

	/** Makes the one manager; later calls keep the first. */
	public static void initManager(Context context, String folder) {
		if (mInstance == null) {
			mInstance = new AssetsDatabaseManager(context, folder);
		}
	}

	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/** Opens the database, making the folder and the database from the assets when missing. */
	public SQLiteDatabase getDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		if (db != null) {
			return db;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		boolean firstStart = !file.exists();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (firstStart) {
			try {
				String script = readAsset(name.substring(0, name.lastIndexOf('.')) + ".sql");
				db.beginTransaction();
				try {
					for (String statement : script.split(";")) {
						if (statement.trim().length() > 0) {
							db.execSQL(statement);
						}
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (RuntimeException e) {
				db.close();
				SQLiteDatabase.deleteDatabase(file);
				throw e;
			}
		}
		databases.put(name, db);
		return db;
	}

	public void closeDatabase(String name) {
		SQLiteDatabase db = databases.remove(name);
		if (db != null) {
			db.close();
		}
	}

	private String readAsset(String assetName) {
		try (InputStream in = assets.open(assetName)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("no " + assetName + " in the assets", e);
		}
	}
}
