/*
 * Checks what a sync's save leaves behind, using one fixed day of hours. The @Before step builds
 * those hours, runs saveSD on them and keeps the single raw file it writes. The tests then read
 * the result tables back through SqliteReadWrite, or zip that file and upload it. The upload goes
 * either to an embedded Apache FtpServer or to a port where nothing listens, named through the
 * savesd.ftp.host and savesd.ftp.port system properties. @After clears those properties so they do
 * not carry into later tests.
 */
package com.fenvomex.activitytracker.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import bandraw.RawHours;

import com.fenvomex.activitytracker.AppStorage;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sync's save: the raw file through the analysis library into the result tables, then its upload. */
@RunWith(RobolectricTestRunner.class)
public class SaveSDTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private SaveSD sd;
    private File raw;

    @Before
    public void save() throws Exception {
        AppStorage.firstStart(context);
        // 6 Jan 2015: a walk at 09:00; a night from 23:00 (asleep 23:20) to 07:00 (awake 06:30)
        List<RawHours.Hour> hours = new ArrayList<>();
        // Hour 9 of 6 January; the tables store it under column hour10.
        RawHours.Hour walk = new RawHours.Hour(2015, 1, 6, 9);
        walk.steps = 1200;
        walk.calories = 60;
        walk.distance = 900;
        walk.sedentary = 20;
        walk.moderate = 40;
        hours.add(walk);
        // h runs from 23 to 30: h%24 gives 23 on the 6th, then 0 to 6 on the 7th, eight hours in
        // all.
        for (int h = 23; h <= 30; h++) {
            RawHours.Hour night = new RawHours.Hour(2015, 1, h < 24 ? 6 : 7, h % 24);
            // Minutes asleep per hour: 40 in the first (asleep at 23:20), 30 in the last (awake at
            // 06:30) and 60 in between, so 40+6×60+30 = 430 in total.
            night.sleep = h == 23 ? 40 : h == 30 ? 30 : 60;
            hours.add(night);
        }
        File dir = context.getFilesDir();
        sd = new SaveSD("17913", "demo_user", "1234", dir.getPath(), context);
        // List.of is immutable, so the blocks are copied into an ArrayList before saveSD gets
        // them.
        sd.saveSD(new ArrayList<>(List.of(RawHours.blocks(hours, 0))));
        // Exactly one file whose name starts with the first constructor argument and "-m" must be
        // written.
        File[] saved = dir.listFiles((d, name) -> name.startsWith("17913-m"));
        assertEquals(1, saved.length);
        raw = saved[0];
    }

    @After
    public void clearFtpSetting() {
        // Clears both properties so a later test's upload does not aim at a server that has
        // stopped.
        System.clearProperty("savesd.ftp.host");
        System.clearProperty("savesd.ftp.port");
    }

    /**
     * Extra arguments come in key/value pairs such as "kind", "0"; the first row of readDb's JSON
     * answer is returned.
     */
    private JSONObject read(String table, String day, String... more) throws Exception {
        Map<String, String> mapArg = new HashMap<>();
        mapArg.put("table", table);
        mapArg.put("u_id", "17913");
        mapArg.put("recorddate", day);
        for (int i = 0; i < more.length; i += 2) {
            mapArg.put(more[i], more[i + 1]);
        }
        return new JSONArray(new SqliteReadWrite().readDb(mapArg, context)).getJSONObject(0);
    }

    @Test
    public void savedHoursLandInTheResultTables() throws Exception {
        JSONObject steps = read("resultstep", "2015-01-06");
        // Column hourN holds clock hour N-1, so 09:00 lands in hour10.
        assertEquals("1200", steps.getString("hour10"));
        assertEquals("1200", steps.getString("total"));
        // Calories are stored ×1000 (60 → 60000) and distance ×100 (900 → 90000).
        assertEquals("60000", read("resultcalorie", "2015-01-06").getString("total"));
        assertEquals("90000", read("resultdistance", "2015-01-06").getString("hour10"));
        // Kind 0 holds the sedentary minutes, kind 2 the moderate minutes and kind 4 the minutes
        // asleep.
        assertEquals("20", read("resultintensity", "2015-01-06", "kind", "0").getString("hour10"));
        assertEquals("40", read("resultintensity", "2015-01-06", "kind", "2").getString("total"));
        JSONObject asleep = read("resultintensity", "2015-01-07", "kind", "4");
        // Hour 0 of the 7th is in hour01 and hour 6 is in hour07.
        assertEquals("60", asleep.getString("hour01"));
        assertEquals("30", asleep.getString("hour07"));

        // the night is the sleep of 7 January, as SleepDay looks it up
        Calendar onbed = Calendar.getInstance();
        // clear() zeroes the milliseconds and other fields, so t is a whole second count for 23:00
        // local time.
        onbed.clear();
        onbed.set(2015, Calendar.JANUARY, 6, 23, 0, 0);
        long t = onbed.getTimeInMillis() / 1000;
        JSONObject night = read("resultsleepmng", "2015-01-07");
        // sleepTime is t+1200 (20 min later, 23:20), wakeupTime t+27000 (7.5 h, 06:30) and
        // offbedTime t+28800 (8 h, 07:00); the total is 430 minutes.
        assertArrayEquals(new String[] {"1", "" + t, "" + (t + 1200), "" + (t + 27000), "" + (t + 28800), "430"},
                new String[] {night.getString("ordernum"), night.getString("onbedTime"), night.getString("sleepTime"),
                        night.getString("wakeupTime"), night.getString("offbedTime"), night.getString("sleepTotalTime")});
        JSONObject effi = read("resultsleepeffi", "2015-01-07");
        // The latency runs from 23:00 to 23:20 and the wakeup delay from 06:30 to 07:00.
        assertEquals("20", effi.getString("sleepLatency"));
        assertEquals("30", effi.getString("wakeupDelay"));
        assertEquals("1", read("sleep", "2015-01-07").getString("total_items"));
        // No night is saved for the 6th; its row reads back with u_id 0.
        assertEquals("0", read("resultsleepmng", "2015-01-06").getString("u_id"));
    }

    @Test
    public void zipIsUploadedToTheSetServerAndDeletedHere() throws Exception {
        File home = tmp.newFolder("ftp");
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        BaseUser user = new BaseUser();
        user.setName("ftp_user");
        user.setPassword("FTP_PASSWORD_PLACEHOLDER");
        user.setHomeDirectory(home.getPath());
        user.setAuthorities(List.of(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(users.createUserManager());
        factory.getUserManager().save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port, which is read back once the server has started.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        FtpServer server = factory.createServer();
        server.start();
        try {
            System.setProperty("savesd.ftp.host", "127.0.0.1");
            System.setProperty("savesd.ftp.port", "" + factory.getListener("default").getPort());
            // Zip writes the raw file's path plus ".zip" and returns true when it succeeds.
            assertTrue(sd.Zip());
            File zip = new File(raw.getPath() + ".zip");
            assertTrue(zip.isFile());
            sd.FTP_upload();
            // The upload is over and successful; afterwards the local zip is gone and the copy
            // sits in the user's FTP home.
            assertTrue(sd.getbUploadOver());
            assertTrue(sd.getbSucc());
            assertFalse(zip.exists());
            assertTrue(new File(home, zip.getName()).isFile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void uploadWithNoServerEndsUnsuccessful() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port number on which no server
        // listens.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("savesd.ftp.host", "127.0.0.1");
        System.setProperty("savesd.ftp.port", "" + port);
        assertTrue(sd.Zip());
        sd.FTP_upload();
        // A refused connection still ends the upload, unsuccessfully, and the zip stays on disk.
        assertTrue(sd.getbUploadOver());
        assertFalse(sd.getbSucc());
        assertTrue(Files.isRegularFile(new File(raw.getPath() + ".zip").toPath()));
    }
}
