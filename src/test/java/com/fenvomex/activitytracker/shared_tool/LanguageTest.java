/*
 * Checks Language lookups: a Language is built from a language code and a page name, and getTextAt
 * returns that page's string at an index. Some strings are templates whose placeholders the pages
 * replace with numbers.
 */
package com.fenvomex.activitytracker.shared_tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void homepageRingsGetTitlesAndUnits() {
        Language lang = new Language(CommonData.LANG, "Homepage");
        assertEquals("Steps", lang.getTextAt(1));
        assertEquals("Calories", lang.getTextAt(2));
        assertEquals("Sedentary Time", lang.getTextAt(3));
        assertEquals("Sleep", lang.getTextAt(4));
        // The rings draw the number followed by the unit, and hours then minutes.
        assertEquals("8000 steps", "" + 8000 + lang.getTextAt(9));
        assertEquals("1800 kcal", "" + 1800 + lang.getTextAt(10));
        assertEquals("2h 15min", "" + 2 + lang.getTextAt(11) + 15 + lang.getTextAt(12));
    }

    @Test
    public void templatesTakeTheNumbersAsTheirPagesReplaceThem() {
        String walk = new Language("ENU", "StepDay").getTextAt(5)
                .replace("xxxx", "6342").replace("yyyy", String.format("%.2f", 412000f / 100000));
        assertEquals("6342 steps  4.12 km", walk);
        int avg = 135;
        String sitting = new Language("ENU", "StatictimeWeek").getTextAt(5)
                .replace("xx", String.valueOf(avg / 60)).replace("yy", String.valueOf(avg % 60));
        assertEquals("Daily average: 2 hr 15 min", sitting);
    }

    @Test
    public void otherLanguageCodesGetTheEnglishText() {
        // These codes have no texts of their own, so both pages fall back to English.
        for (String code : new String[] {"zhTW", "fr", "ruRU"}) {
            assertEquals("PIN lock", new Language(code, "Setuppage").getTextAt(6));
            assertEquals("SEP  30, 2015", new Language(code, "Size_Test").getTextAt(9));
        }
    }
}
