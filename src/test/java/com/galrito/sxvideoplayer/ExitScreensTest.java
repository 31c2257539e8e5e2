/*
 * Tests the two exit screens. LastActivity's "No" opens HomeActivity and leaves the screen
 * running, while "Yes" finishes it. ThankActivity must finish itself no sooner than three seconds
 * after it starts.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {
    @Before
    public void setUp() {
        StartActivityTest.reset();
    }

    /**
     * Finds views by their visible text and clicks the first match; if nothing matches,
     * found.get(0) throws.
     */
    static void tap(LastActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void lastNoOpensHomeAndYesCloses() {
        LastActivity activity = Robolectric.buildActivity(LastActivity.class).setup().get();
        tap(activity, "No");
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        tap(activity, "Yes");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thankClosesAfterThreeSeconds() throws InterruptedException {
        long begin = System.currentTimeMillis();
        ThankActivity activity = Robolectric.buildActivity(ThankActivity.class).setup().get();
        // Polls in real time for up to 10 seconds, calling StartActivityTest.idle every 50 ms so
        // posted work gets a chance to run.
        while (!activity.isFinishing() && System.currentTimeMillis() - begin < 10000) {
            Thread.sleep(50);
            StartActivityTest.idle();
        }
        assertTrue(activity.isFinishing());
        // At least 3000 ms of wall time must have passed before the screen finished.
        assertTrue(System.currentTimeMillis() - begin >= 3000);
    }
}
