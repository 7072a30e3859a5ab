/*
 * Runs under Robolectric on a 400x616 dp mdpi screen, where one dp is one pixel. It shows the
 * picture page moving on to its next page once the main looper is idled, then sizes given for the
 * reference screen scaled to this one, then a text looked up by name and language. It prints
 * results instead of asserting them.
 */
package andr.ui.layout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import andr.res.textmanager.IText;
import andr.res.textmanager.TextLocalizer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Example of the andr library: mvn -q test -Dtest=DynamicLayoutExample
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h616dp-mdpi")
public class DynamicLayoutExample {

    @Test
    public void run() {
        // The picture page, then the page set to come after it
        PreActivityPage.setClassNextPage(Activity.class);
        PreActivityPage page = Robolectric.buildActivity(PreActivityPage.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        System.out.println("page shows: " + content.getChildAt(0).getBackground());
        // Moving the main looper on by 1 ms runs the tasks posted for then, which lets the page
        // start its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(page).getNextStartedActivity();
        System.out.println("moved on to: " + next.getComponent().getClassName() + ", page finishing: " + page.isFinishing());

        // Sizes given for the 800x1232 reference screen, scaled to this 400x616 one
        Context context = RuntimeEnvironment.getApplication();
        // Both ratios are 0.5 here: 400 / 800 and 616 / 1232. At mdpi with the default font scale,
        // one sp is one pixel, so the amplifier is 1 / 0.5 = 2.
        System.out.println("ratios: " + DynamicLayout.getRatioW() + " x " + DynamicLayout.getRatioH()
                + ", font amplifier: " + DynamicLayout.getAmplifierFontSize());
        DlLinearLayout layout = new DlLinearLayout(context);
        ButtonAutoFont button = new ButtonAutoFont(context);
        button.setFontSize(20);
        // The 300 x 100 size is in reference pixels, for the 800 x 1232 screen.
        layout.addElem(button, 300, 100);
        System.out.println("button 300x100 becomes " + button.getLayoutParams().width + "x"
                + button.getLayoutParams().height + ", font 20 becomes " + button.getTextSize() + " px");

        // A text by its name and language
        IText texts = () -> new String[][] {{"textStart_enu", "Start"}, {"textStart_cht", "開始"}};
        // Both lookups use the name "Start" and index 1; only the language picks between the two
        // rows.
        System.out.println("text Start: " + new TextLocalizer(texts, TextLocalizer.LocName.ENU).getTextAt("Start", 1)
                + " / " + new TextLocalizer(texts, TextLocalizer.LocName.CHT).getTextAt("Start", 1));
    }
}
