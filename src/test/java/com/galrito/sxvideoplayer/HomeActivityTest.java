/*
 * Checks with Robolectric that HomeActivity's start button opens NameActivity on each ad route: a
 * preloaded AdMob interstitial, a second click after that ad is used up, and a click with AdMob
 * turned off. The shared StartActivityTest helpers reset the static AppConfig before each test and
 * idle the main looper, so posted ad callbacks run before every check.
 */
package com.galrito.sxvideoplayer;

import static com.galrito.sxvideoplayer.StartActivityTest.assertOpened;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import app.ads.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void setUp() {
        StartActivityTest.reset();
    }

    @Test
    public void buttonOpensNameThroughTheAds() {
        // live "1" with useAdMob true selects the AdMob route, and reset() left ids that load.
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StartActivityTest.idle();
        // The interstitial must already exist after setup and idling, so the first click shows a
        // preloaded ad.
        assertNotNull(activity.interstitialAd);
        View button = activity.findViewById(R.id.start);
        button.performClick();
        assertOpened(NameActivity.class, activity);
        // The shown ad was used up: the next one loads behind the dialog.
        button.performClick();
        assertOpened(NameActivity.class, activity);
        // With AdMob off, the third click takes the other ad route and must still reach
        // NameActivity.
        AppConfig.useAdMob = false;
        button.performClick();
        assertOpened(NameActivity.class, activity);
    }
}
