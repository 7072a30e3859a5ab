package com.example.analysisserver;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import bandraw.RawHours;
import com.example.resultselect.resultshow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The host's part for the example and the tests: a DBHelper database, a user, a raw upload. */
final class LibraryFixture {
    static final String UID = "1";

    private LibraryFixture() {
    }

    /** A fresh DBHelper database; the host makes the folder DBHelper puts it in. */
    static SQLiteDatabase openDb(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "uCHAMPsys_SA");
        dir.mkdirs();
        SQLiteDatabase.deleteDatabase(new File(dir, name));
        return new DBHelper(RuntimeEnvironment.getApplication(), name, null, 1).getWritableDatabase();
    }

    /** Inserts the profile that becomes u_id 1: male, 31 years old, 170 cm, 70 kg, password "1234". */
    static void addUser(resultshow show) {
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 31) + "/1/1";
        show.UserProfile_insertUser("demo_user", "1234", "Demo", "1", "", "", "", "0912345678", birthday,
                "demo@example.com", "170", "70", "user", "1", "1", "band-1", "1", "active", "127.0.0.1", "1");
    }

    /**
     * Two days as the band records them: 2015/01/06 from 07:00 with a run at 18:00, a night from
     * 23:00 to 06:30 (40 + 6x60 + 30 = 430 minutes asleep), and the morning of 2015/01/07.
     */
    static List<RawHours.Hour> twoDays() {
        List<RawHours.Hour> hours = new ArrayList<>();
        for (int h = 7; h <= 22; h++) {
            hours.add(h == 18 ? hour(6, h, 6000, 450, 5000, 0, 10, 20, 30, 0) : hour(6, h, 500, 80, 380, 40, 15, 5, 0, 0));
        }
        hours.add(hour(6, 23, 0, 60, 0, 20, 0, 0, 0, 40));
        for (int h = 0; h <= 5; h++) {
            hours.add(hour(7, h, 0, 55, 0, 0, 0, 0, 0, 60));
        }
        hours.add(hour(7, 6, 200, 65, 150, 0, 30, 0, 0, 30));
        for (int h = 7; h <= 12; h++) {
            hours.add(hour(7, h, 800, 90, 600, 30, 20, 10, 0, 0));
        }
        return hours;
    }

    /** Writes the hours as a raw file and runs AnalysisServer.Analysis() on it for u_id 1. */
    static boolean analyse(SQLiteDatabase db, List<RawHours.Hour> hours) throws IOException {
        Path raw = Files.createTempFile("upload", ".raw");
        Files.write(raw, RawHours.blocks(hours, 0));
        return new AnalysisServer(db, raw.toString(), UID, "170", "70", "31", "1", "1", "0912345678",
                "2015-01-07 12:00:00").Analysis();
    }

    private static RawHours.Hour hour(int day, int hour, int steps, int kcal, int metres,
            int sedentary, int light, int moderate, int vigorous, int sleep) {
        RawHours.Hour h = new RawHours.Hour(2015, 1, day, hour);
        h.steps = steps;
        h.calories = kcal;
        h.distance = metres;
        h.sedentary = sedentary;
        h.light = light;
        h.moderate = moderate;
        h.vigorous = vigorous;
        h.sleep = sleep;
        return h;
    }
}
