/*
 * Drives the Bluetooth sync against the Band that setUp installs under a fixed address and name.
 * The tests check the commands the band received, what the app stored, and the dialog the sync
 * ends in. startSync opens DeviceControlActivity directly, while the sync-button test chains
 * Homepage, DeviceScanActivity, DeviceControlActivity and back to Homepage through open(). open()
 * builds whatever activity an intent names and idles one second. band.codes() and band.frames()
 * list the band's requests in order, so the expected lists fix the order of the exchange.
 */
package com.fenvomex.activitytracker.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvomex.activitytracker.AppStorage;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import band.Band;

/** The band sync against the band stand-in: Homepage's sync button, the pick in DeviceScanActivity, DeviceControlActivity's sync. */
@RunWith(RobolectricTestRunner.class)
public class BandSyncTest {

    private static final String ADDRESS = "00:11:22:AA:BB:CC";
    private static final String NAME = "Q.4049 Tracker";

    private Application app;
    private Band band;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test begins from fresh app storage, so the device list and the result tables start
        // empty.
        AppStorage.firstStart(app);
        band = Band.install(ADDRESS, NAME);
        // The screen picture Homepage's sync button leaves for DeviceControlActivity's background.
        File picture = new File(Environment.getExternalStorageDirectory(), "Qilive AvtivityTracker/bluetoothBackground.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 JPEG is enough for the control page to have a background picture to load.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    @Test
    public void pickedBandIsTheAppsBand() {
        // The first pass scans with Bluetooth on and the second with it off, so the page has to
        // turn it on before the band can be listed.
        for (int pick = 0; pick < 2; pick++) {
            if (pick == 1) {
                // Bluetooth off, LE scans too: the page turns it on and scans once it is on
                BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
                adapter.disable();
                ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setBleScanAlwaysAvailable(false);
            }
            DeviceScanActivity scan = Robolectric.buildActivity(DeviceScanActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            ListView list = scan.getListView();
            // Exactly one entry is listed: the installed band.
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
        // Picking the same band twice still leaves a single entry in the device list.
        assertEquals(Arrays.asList("<" + ADDRESS + "," + NAME + ">"), new SqliteReadWrite().readDeviceListDb(devicelist, app));
        assertEquals(ADDRESS, app.getSharedPreferences("Phone", 0).getString("Address", ""));
    }

    @Test
    public void syncWithoutNewDataEndsAtTheBatteryDialog() {
        startSync();
        // Thirty seconds lets the whole exchange and the closing dialog finish.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);

        // With no new data there are no 0x16 or 0x17 requests, unlike the sync that brings hours.
        assertEquals(Arrays.asList(0x12, 0x14, 0x32, 0x15, 0x10, 0x13), band.codes());
        TextView battery = ShadowDialog.getLatestDialog().findViewById(R.id.tv_batt_info);
        assertEquals("87%", battery.getText().toString());
    }

    @Test
    public void failedConnectionEndsInTheErrorDialog() {
        // With connections failing nothing reaches the band, so the list of codes stays empty.
        band.failConnections = true;
        startSync();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(), band.codes());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_batt_info_tittle);
        assertEquals("Sync failed. Please try again.", title.getText().toString());
    }

    @Test
    public void syncFromTheSyncButtonBringsTheBandsHoursToHomepage() throws Exception {
        // Yesterday and today until 11:00: 100 steps, 50 kcal, 80 m and 30 sedentary minutes an
        // hour awake; asleep from 23:00 to 06:00.
        Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Hours 0 to 23 fall on yesterday and hours 24 to 35 on today, from 0:00 to 11:00; hours
        // 23 to 29 (yesterday 23:00 and today 0:00 to 5:00) are asleep.
        for (int i = 0; i < 36; i++) {
            Calendar day = i < 24 ? yesterday : today;
            boolean asleep = i >= 23 && i < 30;
            band.hour(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), i % 24,
                    asleep ? 0 : 100, asleep ? 0 : 50, asleep ? 0 : 80, asleep ? 0 : 30, asleep ? 0 : 30, 0, 0,
                    asleep ? 60 : 0, 0);
        }

        // The screen shot task runs on the main looper: off it Robolectric has no display.
        ShadowPausedAsyncTask.overrideExecutor(new Handler(Looper.getMainLooper())::post);
        Homepage home = open(new Intent(app, Homepage.class));
        View sync = home.findViewById(R.id.ll_sync_bn);
        // A down and an up at the same instant inside the button make a click through the normal
        // touch path.
        long t = SystemClock.uptimeMillis();
        sync.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sync.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DeviceScanActivity scan = open(shadowOf(home).getNextStartedActivity());
        shadowOf(scan.getListView()).performItemClick(0);
        DeviceControlActivity control = open(shadowOf(scan).getNextStartedActivity());
        // Sixty seconds lets the scan pick, the connection, the block transfer and the battery
        // request all finish.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(0x12, 0x14, 0x32, 0x15, 0x16, 0x17, 0x10, 0x13), band.codes());
        // The firmware version the band reports is stored in Regarding_PREF.
        assertEquals(band.version, app.getSharedPreferences("Regarding_PREF", 0).getString("Regarding_FIREWARE_VERSION_UPDATETIME", ""));
        Map<String, String> yesterdaysSteps = new HashMap<String, String>();
        yesterdaysSteps.put("table", "resultstep");
        yesterdaysSteps.put("u_id", "17913");
        // %tF formats the date as yyyy-MM-dd, the form recorddate uses.
        yesterdaysSteps.put("recorddate", String.format("%tF", yesterday));
        // Yesterday has 23 awake hours × 100 steps = 2300.
        assertEquals("2300", new JSONArray(new SqliteReadWrite().readDb(yesterdaysSteps, app)).getJSONObject(0).getString("total"));
        TextView battery = ShadowDialog.getLatestDialog().findViewById(R.id.tv_batt_info);
        assertEquals("87%", battery.getText().toString());
        // The battery dialog's button starts Homepage, whose intent is then opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_batt_info).performClick();
        home = open(shadowOf(control).getNextStartedActivity());
        // Today's awake hours are 6 to 11: 6 × 100 = 600 steps, 6 × 50 kcal = 300000, 6 × 30 = 180
        // minutes, and 7 asleep hours × 60 = 420.
        Field shown = Homepage.class.getDeclaredField("var_SQLData");
        shown.setAccessible(true);
        // steps, calories (kcal x 1000), sedentary minutes, sleep minutes of today
        assertArrayEquals(new String[] {"600", "300000", "180", "420"}, (String[]) shown.get(home));
    }

    @Test
    public void blockWithBadCrcIsAskedForAgain() throws Exception {
        // 300 hours fill two blocks, held in ring slots 511 and 0.
        band.start = 511;
        // Values change with i, so the two blocks differ and a corrupted copy cannot match the
        // original.
        Calendar hour = new GregorianCalendar(2015, Calendar.SEPTEMBER, 18, 0, 0);
        for (int i = 0; i < 300; i++, hour.add(Calendar.HOUR_OF_DAY, 1)) {
            band.hour(hour.get(Calendar.YEAR), hour.get(Calendar.MONTH) + 1, hour.get(Calendar.DAY_OF_MONTH),
                    hour.get(Calendar.HOUR_OF_DAY), 100 + i, 60 + i % 7, 70 + i, 30, 20, 5, i % 3, 0, 5);
        }
        // The blocks are kept before corruption so the saved file can be compared against them.
        byte[] held = band.blocks();
        // The expected requests ask for slot 0 twice, so slot 0's first answer must fail its CRC.
        band.corruptOnce(0);

        startSync();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        List<byte[]> frames = band.frames();
        // Three 0x16 requests: one for slot 511 and two for slot 0.
        assertEquals(Arrays.asList(0x12, 0x14, 0x32, 0x15, 0x16, 0x16, 0x16, 0x17, 0x10, 0x13), band.codes());
        // Frames 4 to 6 are the 0x16 requests, and their start slots show the ring wrapping from
        // 511 to 0 and then asking for 0 again.
        assertEquals(Arrays.asList(511, 0, 0), Arrays.asList(start(frames.get(4)), start(frames.get(5)), start(frames.get(6))));
        File[] raw = app.getFilesDir().listFiles((dir, name) -> name.startsWith("17913-m"));
        assertEquals(1, raw.length);
        // Only the two good blocks are saved, in ring order, in a single file.
        assertArrayEquals(held, Files.readAllBytes(raw[0].toPath()));
    }

    private static int start(byte[] frame) {
        // Masking with 0xFF stops sign extension, so bytes 0x01 and 0xFF give 511.
        return ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
    }

    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The cast is unchecked: if the class the intent names does not match what the caller
        // expects, the caller gets a ClassCastException.
        Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return opened;
    }

    private DeviceControlActivity startSync() {
        // The extras stand for a band picked in the scan list; no time is idled here, so callers
        // advance the looper themselves.
        Intent intent = new Intent(app, DeviceControlActivity.class);
        intent.putExtra(DeviceControlActivity.EXTRAS_DEVICE_NAME, NAME);
        intent.putExtra(DeviceControlActivity.EXTRAS_DEVICE_ADDRESS, ADDRESS);
        return Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
    }
}
