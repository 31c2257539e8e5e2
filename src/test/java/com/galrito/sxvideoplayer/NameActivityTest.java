/*
 * Tests NameActivity's start button and back key. An empty name only shows a toast. A filled-in
 * name opens rub_MainActivity through the ad flow, both with a preloaded ad and after it is used
 * up. Back opens HomeActivity. A second test makes the Facebook interstitial fail to load and
 * checks the screen still moves on. StartActivityTest.reset clears the static AppConfig before
 * each test.
 */
package com.galrito.sxvideoplayer;

import static com.galrito.sxvideoplayer.StartActivityTest.assertOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.ads.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameActivityTest {
    @Before
    public void setUp() {
        StartActivityTest.reset();
    }

    @Test
    public void nameOpensMainScreenAndBackOpensHome() {
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        AppConfig.adsLink = "0";
        NameActivity activity = Robolectric.buildActivity(NameActivity.class).setup().get();
        StartActivityTest.idle();
        activity.startBtn.performClick();
        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        // With no name, nothing is started: the check stops the click before any ad route.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // From here the name is non-empty, so each click goes through the ad flow.
        activity.name.setText("Ann");
        activity.startBtn.performClick();
        assertOpened(rub_MainActivity.class, activity);
        // The preloaded ad was used up: the next one loads behind the dialog.
        activity.startBtn.performClick();
        assertOpened(rub_MainActivity.class, activity);
        // Back also goes through assertOpened, so it too must leave no loading dialog.
        activity.onBackPressed();
        assertOpened(HomeActivity.class, activity);
    }

    @Test
    public void failedFacebookLoadClosesTheDialogAndGoesOn() {
        AppConfig.live = "1";
        AppConfig.adsLink = "0";
        // useAdMob stays false from reset, so the Facebook route runs, and its empty id makes the
        // load fail.
        AppConfig.facebookInterstitialId = "";
        NameActivity activity = Robolectric.buildActivity(NameActivity.class).setup().get();
        activity.name.setText("Ann");
        activity.startBtn.performClick();
        assertOpened(rub_MainActivity.class, activity);
    }
}
