package com.fenvomex.activitytracker;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.dbcopy.AssetsDatabaseManager;
import com.fenvomex.activitytracker.shared_tool.CommonData;

import java.io.File;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test helper: Robolectric gives each test a new external storage folder, but CommonData fixes the
 * database path when it loads. This points the storage back at that folder and does the
 * database's first start there, as Homepage.gainUserSQLDB does.
 */
public final class AppStorage {

    private AppStorage() {
    }

    public static void firstStart(Context context) {
        File db = new File(CommonData.getDbPath());
        db.delete();
        ShadowEnvironment.setExternalStorageDirectory(db.getParentFile().getParentFile().toPath());
        AssetsDatabaseManager.initManager(context, CommonData.getDbFolder());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        mg.getDatabase("ihealth_v01.db");
        mg.closeDatabase("ihealth_v01.db");
        assertTrue(db.isFile());
    }
}
