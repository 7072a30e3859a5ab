/*
 * Drives the phone-side alert chain under Robolectric and checks the bytes the band ends up with.
 * Each test seeds the band's address and the reminder switch in shared preferences. It then starts
 * BackGroundService directly, through Homepage or through a boot broadcast. A ringing call is
 * raised through the TelephonyManager shadow, or an SMS_RECEIVED broadcast is sent.
 * runUntilAnswered then plays the system's part for BackGroundBleService, creating and destroying
 * it as the app asks, until the band's reply ends the exchange; bcd and hex build the expected
 * date bytes and the raw SMS PDU.
 */
package com.fenvomex.activitytracker.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.fenvomex.activitytracker.AppStorage;
import com.fenvomex.activitytracker.Homepage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import band.Band;

/** The call/SMS alert: BackGroundService builds the 0x28 frame, BackGroundBleService takes it to the band. */
@RunWith(RobolectricTestRunner.class)
public class CallAlertTest {

    /**
     * The one band address shared by the installed band, the "Phone" preference and the BT4_SENT
     * broadcast.
     */
    private static final String ADDRESS = "00:11:22:AA:BB:CC";

    private Application app;
    private Band band;
    /**
     * Holds the BackGroundBleService controller built by runUntilAnswered or by a test, so it can
     * be destroyed later.
     */
    private ServiceController<BackGroundBleService> ble;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The band whose received frames codes() and frames() report back to the assertions.
        band = Band.install(ADDRESS, "Q.4049 Tracker");
        // Stores the same address under the "Phone" preferences' "Address" key; commit writes it
        // synchronously, before any service starts.
        app.getSharedPreferences("Phone", 0).edit().putString("Address", ADDRESS).commit();
    }

    @Test
    public void ringingCallReachesTheBand() throws Exception {
        AppStorage.firstStart(app);
        Robolectric.buildActivity(Homepage.class).setup();
        // Homepage's setup must have started BackGroundService; its intent is passed on, so the
        // service receives exactly what Homepage sent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BackGroundService.class.getName(), start.getComponent().getClassName());
        BackGroundService service = startAlerts(true, start);
        // The number goes out as packed digits: "0912345678" becomes 0x09 0x12 0x34 0x56 0x78
        // after the type byte 0x00, and the unused places are 0xFF (-1).
        shadowOf(service.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");

        byte[] frame = runUntilAnswered();
        // Byte 0 is not checked; bytes 1 to 9 hold the 0x28 code, the type and the padded number.
        assertArrayEquals(new byte[] {0x28, 0x00, 0x09, 0x12, 0x34, 0x56, 0x78, -1, -1}, Arrays.copyOfRange(frame, 1, 10));
        Calendar now = Calendar.getInstance();
        // Bytes 10 and 11 carry today's month and day in BCD; Calendar.MONTH counts from 0, hence
        // the +1.
        assertEquals(bcd(now.get(Calendar.MONTH) + 1), frame[10]);
        assertEquals(bcd(now.get(Calendar.DATE)), frame[11]);
    }

    @Test
    public void switchOffSendsNothing() throws Exception {
        BackGroundService service = startAlerts(false, null);
        shadowOf(service.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
        // Waits, then drains the main looper so delayed work has had its chance; with the switch
        // off, no BLE start and no frame may follow.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Arrays.asList(), band.codes());
    }

    @Test
    public void smsReachesTheBandWithItsType() throws Exception {
        startAlerts(true, null);
        // SMS-DELIVER from +886912345678: no SMSC, type 0x04, address, PID, DCS, time stamp, "hi".
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        Bundle extras = new Bundle();
        // PDU address digits are stored nibble-swapped, so 889621436587 reads as 886912345678,
        // which the frame packs as 0x88 0x69 0x12 0x34 0x56 0x78 after type 0x01.
        extras.putSerializable("pdus", new Object[] {hex("0004" + "0C91889621436587" + "0000" + "51900181000000" + "02E834")});
        sms.putExtras(extras);
        app.sendBroadcast(sms);

        byte[] frame = runUntilAnswered();
        // Twelve digits fill six bytes, leaving one 0xFF pad where the ten-digit call number left
        // two.
        assertArrayEquals(new byte[] {0x28, 0x01, (byte) 0x88, 0x69, 0x12, 0x34, 0x56, 0x78, -1}, Arrays.copyOfRange(frame, 1, 10));
    }

    @Test
    public void bootStartsTheAlerts() {
        // Only the start record is checked; the service itself is not created here.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(BackGroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void destroyedWhileScanningStaysQuiet() throws Exception {
        // Starts the BLE side on its own, without BackGroundService.
        ble = Robolectric.buildService(BackGroundBleService.class).create().startCommand(0, 1);
        Intent sent = new Intent("com.fenvomex.activitytracker.BT4_SENT");
        sent.putExtra("BtAddress", ADDRESS);
        app.sendBroadcast(sent);
        ShadowLooper.idleMainLooper();
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        // Polls up to 250 times at 20 ms, about 5 s, stopping once an LE scan callback is
        // registered, so the destroy below lands during the scan.
        for (int wait = 0; wait < 250 && adapter.getLeScanCallbacks().isEmpty(); wait++) {
            Thread.sleep(20);
        }
        // BackGroundService's 20 s timeout stops it while it scans, before the band's answer.
        ble.destroy();
        ShadowLooper.idleMainLooper();
        // Destroying mid-scan must leave no LE scan callback registered.
        assertEquals(0, adapter.getLeScanCallbacks().size());
    }

    @Test
    public void aSecondStartKeepsBothServicesRunning() {
        // There are no assertions: the test passes if a second startCommand on each service throws
        // nothing.
        Robolectric.buildService(BackGroundService.class).create().startCommand(0, 1).startCommand(0, 2);
        ble = Robolectric.buildService(BackGroundBleService.class).create().startCommand(0, 1).startCommand(0, 2);
        ble.destroy();
    }

    /** Started twice, the service alerts the band once; destroyed, it no longer hears calls. */
    @Test
    public void aSecondStartAlertsOnceAndDestroyStopsListening() throws Exception {
        app.getSharedPreferences("REMINDER_SETUPPAGE", 0).edit().putBoolean("REMINDER_SETUPPAGE_SWITCH", true).commit();
        ServiceController<BackGroundService> alerts = Robolectric.buildService(BackGroundService.class).create().startCommand(0, 1).startCommand(0, 2);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
        // runUntilAnswered asserts the band's codes equal exactly [0x28], so two starts still send
        // one frame.
        runUntilAnswered();

        alerts.destroy();
        // Clears the start records, so a BLE start after the destroy would show up below.
        shadowOf(app).clearStartedServices();
        // Going through IDLE makes the next RINGING a new state change rather than a repeat of the
        // state already set.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Sets the reminder switch and starts BackGroundService with the given intent, which may be
     * null; it returns the live service so tests can reach its system services.
     */
    private BackGroundService startAlerts(boolean on, Intent start) {
        app.getSharedPreferences("REMINDER_SETUPPAGE", 0).edit().putBoolean("REMINDER_SETUPPAGE_SWITCH", on).commit();
        return Robolectric.buildService(BackGroundService.class, start).create().startCommand(0, 1).get();
    }

    /**
     * Lets both services' timers, the broadcasts and the band's answers run, doing the system's
     * part: a started BackGroundBleService is created and listed as running, a stopped one is
     * destroyed. Returns the 0x28 frame the band received, once the band's answer has ended it.
     */
    private byte[] runUntilAnswered() throws Exception {
        // Sets a 15 s deadline; the 20 ms sleeps let the services' own timer threads run between
        // looper drains.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                assertEquals(BackGroundBleService.class.getName(), started.getComponent().getClassName());
                // Does what the system does for a startService call: it creates the service and
                // delivers the app's intent to it.
                ble = Robolectric.buildService(BackGroundBleService.class, started).create().startCommand(0, 1);
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, BackGroundBleService.class);
                // Lists the service as running, so a running-services query through
                // ActivityManager returns it while it lives.
                shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(info));
            }
            Intent stopped = shadowOf(app).getNextStoppedService();
            if (stopped != null) {
                assertEquals(BackGroundBleService.class.getName(), stopped.getComponent().getClassName());
                // Empties the running list before destroying, as the system would after a stop.
                shadowOf(app.getSystemService(ActivityManager.class)).setServices(new ArrayList<ActivityManager.RunningServiceInfo>());
                ble.destroy();
                // Exactly one frame, code 0x28, must have reached the band.
                assertEquals(Arrays.asList(0x28), band.codes());
                return band.frames().get(0);
            }
        }
        // Reports what the band got, to tell a missing answer from a wrong frame.
        throw new AssertionError("no answer; the band received " + band.codes());
    }

    private static byte bcd(int value) {
        // Two-digit BCD: / and % bind before <<, so 12 gives 1<<4|2 = 0x12 and 7 gives 0x07.
        return (byte) (value / 10 << 4 | value % 10);
    }

    /**
     * Parses pairs of hex digits: "0004" gives {0x00, 0x04}; a trailing odd digit is dropped.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
