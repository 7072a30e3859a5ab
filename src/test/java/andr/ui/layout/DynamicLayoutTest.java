/*
 * Robolectric checks, on a 400x924 dp mdpi screen, of two layout helpers: PreActivityPage, which
 * starts the activity class it was given and then finishes, and DlLinearLayout.addElem, which
 * sizes a child by the screen's ratios to a reference size.
 */
package andr.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h924dp-mdpi")
public class DynamicLayoutTest {

    @Test
    public void preActivityPageMovesOnToTheClassSet() {
        // The next page is held statically, so it must be set before the activity is built.
        PreActivityPage.setClassNextPage(Activity.class);
        PreActivityPage page = Robolectric.buildActivity(PreActivityPage.class).setup().get();
        // Advancing the main looper by 1 ms lets whatever move the page posted to it run before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void addElemScalesByTheRatios() {
        // 400x924 px against 800x1232: ratios 0.5 and 0.75, then +0.5 and rounded
        DlLinearLayout layout = new DlLinearLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext());
        layout.addElem(child, 100, 200);
        // Width: 100 x 0.5 = 50, plus 0.5 is 50.5, which rounds to 51; height: 200 x 0.75 = 150,
        // plus 0.5 rounds to 151.
        assertEquals(51, child.getLayoutParams().width);
        assertEquals(151, child.getLayoutParams().height);
    }
}
