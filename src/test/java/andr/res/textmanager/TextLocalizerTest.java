/*
 * Checks that TextLocalizer picks the row of the requested language, such as "textHello_enu" for
 * ENU, and counts text positions after the key.
 */
package andr.res.textmanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextLocalizerTest {

    @Test
    public void returnsTheTextForItsLanguage() {
        IText source = () -> new String[][] {
            {"textHello_cht", "你好"}, {"textHello_enu", "Hello", "Hi"}};
        // Index 2 of the enu row is its second text, "Hi".
        assertEquals("Hi", new TextLocalizer(source, TextLocalizer.LocName.ENU).getTextAt("Hello", 2));
        assertEquals("你好", new TextLocalizer(source, TextLocalizer.LocName.CHT).getTextAt("Hello", 1));
    }
}
