/*
 * Drives the personal-data and target pages through the setup menu, editing values as a user would
 * and checking what each page shows and what ends up in the local database or shared preferences.
 * Each test starts from a fresh menu and opens its page by tapping the menu row. For saved values,
 * the test reopens the page through a new menu, which proves the values are read back from storage
 * and not kept in the views.
 */
package com.fenvomex.activitytracker.setup;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.fenvomex.activitytracker.setup.Pages.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvomex.activitytracker.R;
import com.fenvomex.activitytracker.shared_tool.Shared_tool;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTargetsTest {

    /**
     * Returns a view's text as a String; the id must name a TextView or the cast throws.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static ViewGroup row(Activity page, int id) {
        return (ViewGroup) page.findViewById(id);
    }

    @Test
    public void profileEditIsSavedAndReadBackWithItsBmi() {
        Setuppage menu = setuppage();
        // Gives the stored profile a value in a column the page never edits, so the check at the
        // end shows that a save rewrites only the edited columns.
        new Shared_tool(menu).getDbLocal().execSQL("update userprofile set telephoneNO='0912345678' where u_id=17913");
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_userfile), Personaldata.class);
        // 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49, shown with two decimals.
        assertEquals("22.49", text(page, R.id.tv_bmi));         // shipped 170 cm, 65 kg
        // The edit control is the parent of tv_edit; one tap enters edit mode and the next tap
        // saves.
        View edit = (View) page.findViewById(R.id.tv_edit).getParent();
        tap(edit);
        field(row(page, R.id.layout4), 0).setText("180");
        field(row(page, R.id.layout5), 0).setText("81");
        // Tapping the birthday field opens a date picker; month 0 in updateDate is January.
        tap(field(row(page, R.id.layout3), 0));
        ((DatePickerDialog) dialog()).updateDate(1990, 0, 1);
        press(BUTTON_POSITIVE);
        tap(edit);
        // Age comes from the current year, so the expected value moves each year; with age 35,
        // 1109.7 + 900 − 238 + 66 = 1837.7, which %.0f rounds to "1838 kCal".
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertEquals(String.format("%.0f kCal", (float) (13.7 * 81 + 5 * 180 - 6.8 * age + 66)),
                text(page, R.id.tv_bmr));

        // Going back must start the menu again, and reopening the page through that menu makes it
        // load from storage.
        page.onBackPressed();
        Activity back = open(startedTo(page, Setuppage.class));
        Activity again = tapTo(back, back.findViewById(R.id.ll_userfile), Personaldata.class);
        // 81 / (1.80 × 1.80) = 81 / 3.24 = 25 exactly, shown without decimals.
        assertEquals("25", text(again, R.id.tv_bmi));
        assertEquals("1990/1/1", text(again, R.id.tv_birthday));
        assertEquals("180cm", text(again, R.id.tv_height));
        // a column the page does not edit keeps its stored value
        try (Cursor row = new Shared_tool(again).getDbLocal().rawQuery("select telephoneNO from userprofile where u_id=17913", null)) {
            row.moveToFirst();
            assertEquals("0912345678", row.getString(0));
        }
    }

    @Test
    public void switchingUnitsConvertsTheValuesBeingEdited() {
        Setuppage menu = setuppage();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_userfile), Personaldata.class);
        View edit = (View) page.findViewById(R.id.tv_edit).getParent();
        // Units are switched while in edit mode, and the second tap keeps the converted values.
        tap(edit);
        tap(page.findViewById(7));                               // the "in" button
        tap(edit);
        // 170 ÷ 2.54 ≈ 66.9, shown rounded to 67.
        assertEquals("67in", text(page, R.id.tv_height));        // 170 cm
        // 65 × 2.2046 ≈ 143.3, shown as 143.
        assertEquals("143lb", text(page, R.id.tv_weight));       // 65 kg
        // After the switch the BMI shows one decimal, where the metric view showed two.
        assertEquals("22.4", text(page, R.id.tv_bmi));
    }

    @Test
    public void profileWithNoSavedUnitsShowsCentimetres() {
        Setuppage menu = setuppage();
        // Clearing the "Personaldata" preferences removes any saved unit choice, so the page has
        // to fall back to centimetres.
        menu.getSharedPreferences("Personaldata", 0).edit().clear().commit();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_userfile), Personaldata.class);
        assertEquals("170cm", text(page, R.id.tv_height));
    }

    @Test
    public void targetsAreSavedThenRestoredToDefaults() {
        Setuppage menu = setuppage();
        Activity page = tapTo(menu, menu.findViewById(R.id.ll_targetset), Targetset.class);
        // ll_edit_done toggles editing here: the first tap opens the fields and the second tap
        // saves them.
        tap(page.findViewById(R.id.ll_edit_done));
        field(row(page, R.id.ll_step_back), 0).setText("8000");
        field(row(page, R.id.ll_calorie_back), 0).setText("1500");
        // The sleep field opens a time picker; 8 and 15 are stored zero-padded as "08:15".
        tap(field(row(page, R.id.ll_sleep_hr_back), 0));
        ((TimePickerDialog) dialog()).updateTime(8, 15);
        press(BUTTON_POSITIVE);
        tap(page.findViewById(R.id.ll_edit_done));
        SharedPreferences targets = page.getSharedPreferences(Targetset.PREF, 0);
        // Edited targets are saved as the bare numbers typed, with no unit.
        assertEquals("8000", targets.getString(Targetset.PREF_STEPS, ""));
        assertEquals("1500", targets.getString(Targetset.PREF_CALORIE, ""));
        assertEquals("08:15", targets.getString(Targetset.PREF_SLEEP, ""));

        // Reopening through a new menu shows the saved targets with their units added for display.
        Activity back = open(startedTo(page, Setuppage.class));
        Activity again = tapTo(back, back.findViewById(R.id.ll_targetset), Targetset.class);
        assertEquals("8000 steps", text(again, R.id.tv_step_value));
        assertEquals("08:15", text(again, R.id.tv_sleep_value));
        tap(again.findViewById(R.id.ll_restore));
        tap(again.findViewById(R.id.ll_back));
        // Restore followed by back leaves the defaults in preferences, with units attached to
        // steps and calories, unlike the bare numbers an edit saves.
        assertEquals("10000 steps", targets.getString(Targetset.PREF_STEPS, ""));
        assertEquals("1921 kcal", targets.getString(Targetset.PREF_CALORIE, ""));   // 1423 * 1.35
        assertEquals("07:30", targets.getString(Targetset.PREF_SLEEP, ""));
    }
}
