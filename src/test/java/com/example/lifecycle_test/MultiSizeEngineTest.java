/*
 * Checks that on a 616x400 dp landscape mdpi screen the landscape measurement gives a ratio of
 * 0.5. The engine is built on an activity before its static measure is called, and the looper is
 * idled so the result reaches RATIO_LANDSCAPE.
 */
package com.example.lifecycle_test;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w616dp-h400dp-land-mdpi")
public class MultiSizeEngineTest {

    @Test
    public void landscapeIsMeasuredAgainstTheReferenceTurned() {
        new MultiSizeEngine(Robolectric.buildActivity(Activity.class).setup().get());
        MultiSizeEngine.SystemInfo_2.GetScreendataLandscape();
        // Idling 300 ms lets the measurement that was posted to the main looper finish before the
        // ratio is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // 616x400 px against 1232x800: 0.5 either way
        assertEquals(0.5f, MultiSizeEngine.SystemInfo.RATIO_LANDSCAPE, 0.05f);
    }
}
