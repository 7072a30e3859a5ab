package com.fenvomex.activitytracker.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvomex.activitytracker.AppStorage;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import band.Band;

/** The band sync against the band stand-in: the pick in DeviceScanActivity, then DeviceControlActivity's sync. */
@RunWith(RobolectricTestRunner.class)
public class BandSyncTest {

    private static final String ADDRESS = "00:11:22:AA:BB:CC";
    private static final String NAME = "Q.4049 Tracker";

    private Application app;
    private Band band;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppStorage.firstStart(app);
        band = Band.install(ADDRESS, NAME);
        // The screen picture Homepage's sync button leaves for DeviceControlActivity's background.
        File picture = new File(Environment.getExternalStorageDirectory(), "Qilive AvtivityTracker/bluetoothBackground.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    @Test
    public void pickedBandIsTheAppsBand() {
        for (int pick = 0; pick < 2; pick++) {
            DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            ListView list = scan.getListView();
            assertEquals(1, list.getCount());
            shadowOf(list).performItemClick(0);
            Intent next = shadowOf(scan).getNextStartedActivity();
            assertEquals(DeviceControlActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(NAME, next.getStringExtra(DeviceControlActivity.EXTRAS_DEVICE_NAME));
            assertEquals(ADDRESS, next.getStringExtra(DeviceControlActivity.EXTRAS_DEVICE_ADDRESS));
        }
        Map<String, String> devicelist = new HashMap<String, String>();
        devicelist.put("table", "devicelist");
        devicelist.put("u_id", "17913");
        assertEquals(Arrays.asList("<" + ADDRESS + "," + NAME + ">"), new SqliteReadWrite().readDeviceListDb(devicelist, app));
        assertEquals(ADDRESS, app.getSharedPreferences("Phone", 0).getString("Address", ""));
    }

    @Test
    public void syncWithoutNewDataEndsAtTheBatteryDialog() {
        DeviceControlActivity control = startSync();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(0x12, 0x14, 0x32, 0x15, 0x10, 0x13), band.codes());
        assertEquals(band.version, app.getSharedPreferences("Regarding_PREF", 0).getString("Regarding_FIREWARE_VERSION_UPDATETIME", ""));
        TextView battery = ShadowDialog.getLatestDialog().findViewById(R.id.tv_batt_info);
        assertEquals("87%", battery.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_batt_info).performClick();
        assertEquals(Homepage.class.getName(), shadowOf(control).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedConnectionEndsInTheErrorDialog() {
        band.failConnections = true;
        startSync();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(), band.codes());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_batt_info_tittle);
        assertEquals("Sync failed. Please try again.", title.getText().toString());
    }

    @Test
    public void blockWithBadCrcIsAskedForAgain() throws Exception {
        // 300 hours fill two blocks, held in ring slots 511 and 0.
        band.start = 511;
        Calendar hour = new GregorianCalendar(2015, Calendar.SEPTEMBER, 18, 0, 0);
        for (int i = 0; i < 300; i++, hour.add(Calendar.HOUR_OF_DAY, 1)) {
            band.hour(hour.get(Calendar.YEAR), hour.get(Calendar.MONTH) + 1, hour.get(Calendar.DAY_OF_MONTH),
                    hour.get(Calendar.HOUR_OF_DAY), 100 + i, 60 + i % 7, 70 + i, 30, 20, 5, i % 3, 0, 5);
        }
        byte[] held = band.blocks();
        band.corruptOnce(0);

        startSync();
        try {
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        } catch (LinkageError noAnalysisLibrary) {
            // SaveSD's analysis needs libsolite, which comes with its stand-in from another branch.
        }

        List<byte[]> frames = band.frames();
        assertEquals(Arrays.asList(0x12, 0x14, 0x32, 0x15, 0x16, 0x16, 0x16), band.codes().subList(0, 7));
        assertEquals(Arrays.asList(511, 0, 0), Arrays.asList(start(frames.get(4)), start(frames.get(5)), start(frames.get(6))));
        File[] raw = app.getFilesDir().listFiles((dir, name) -> name.startsWith("17913-m"));
        assertEquals(1, raw.length);
        assertArrayEquals(held, Files.readAllBytes(raw[0].toPath()));
    }

    private static int start(byte[] frame) {
        return ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
    }

    private DeviceControlActivity startSync() {
        Intent intent = new Intent(app, DeviceControlActivity.class);
        intent.putExtra(DeviceControlActivity.EXTRAS_DEVICE_NAME, NAME);
        intent.putExtra(DeviceControlActivity.EXTRAS_DEVICE_ADDRESS, ADDRESS);
        return Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
    }
}
