/*
 * Checks the setup menu's navigation and its PIN lock. Every row starts its page with "Setuppage"
 * passed as LastPage. The PIN is saved only after a valid entry is typed twice the same way, and
 * one tap clears it.
 */
package com.fenvomex.activitytracker.setup;

import static com.fenvomex.activitytracker.setup.Pages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.example.lifecycle_test.MultiSizeEngine;
import com.fenvomex.activitytracker.Homepage;
import com.fenvomex.activitytracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupMenuTest {

    @Test
    public void everyRowOpensItsPageAndBackReturnsToTheLastPage() {
        Setuppage menu = setuppage();
        // rows[i] must open pages[i], so both arrays keep the same order, with ll_back leading to
        // Homepage.
        int[] rows = {R.id.ll_userfile, R.id.ll_devicelist, R.id.ll_targetset, R.id.ll_alarm,
                R.id.ll_regarding, R.id.ll_illustrate, R.id.ll_back};
        Class<?>[] pages = {Personaldata.class, PairedDeviceSetuppage.class, Targetset.class,
                Reminder_Setuppage.class, Regarding.class, Illustrate.class, Homepage.class};
        // Right after the menu opens, before any row is tapped, MultiSizeEngine.LastPage holds
        // Homepage.
        assertEquals(Homepage.class, MultiSizeEngine.LastPage);
        for (int i = 0; i < rows.length; i++) {
            // Each row gets a fresh menu so that startedTo sees only the intent that row started.
            Setuppage page = open(menu.getIntent());
            tap(page.findViewById(rows[i]));
            assertEquals("Setuppage", startedTo(page, pages[i]).getStringExtra("LastPage"));
        }
    }

    @Test
    public void pinIsAskedTwiceThenSavedAndOneTapClearsIt() {
        Setuppage menu = setuppage();
        SharedPreferences login = menu.getSharedPreferences("Login_Info", 0);
        tap(menu.findViewById(R.id.ll_password));
        typeAndOk("12");            // too short: asked again
        typeAndOk("1234");
        typeAndOk("4321");          // mismatch: starts over
        // After the mismatch nothing has been saved yet.
        assertFalse(login.getBoolean("Login_Password_Switch", false));
        typeAndOk("1234");
        typeAndOk("1234");
        assertTrue(login.getBoolean("Login_Password_Switch", false));
        assertEquals("1234", login.getString("Login_Password", ""));

        Setuppage again = open(menu.getIntent());
        tap(again.findViewById(R.id.ll_password));
        // With a default of true, reading false here can only come from a stored false, so one tap
        // turned the lock off.
        assertFalse(login.getBoolean("Login_Password_Switch", true));
    }
}
