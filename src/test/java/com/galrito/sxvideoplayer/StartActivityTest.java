package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /** No config, and ad ids that load; the other screens' tests use it too. */
    public static void reset() {
        AppConfig.live = AppConfig.adsLink = null;
        AppConfig.useAdMob = false;
        AppConfig.googleInterstitialId = AppConfig.googleBannerId = AppConfig.googleNativeId = "g";
        AppConfig.facebookInterstitialId = AppConfig.facebookBannerId = AppConfig.facebookNativeId = "f";
    }

    @Before
    public void setUp() {
        reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the posted ad callbacks; then screen must have opened and no loading dialog be left. */
    static void assertOpened(Class<?> screen, AppCompatActivity activity) {
        idle();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void buttonsOpenTheirScreensWithoutAds() {
        StartActivity activity = start();
        activity.rateLayout.performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galrito.sxvideoplayer", rate.getDataString());
        activity.privacyLayout.performClick();
        assertEquals("https://app-policy.example/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.startLayout.performClick();
        assertOpened(HomeActivity.class, activity);
        activity.onBackPressed();
        assertOpened(LastActivity.class, activity);
    }

    @Test
    public void startGoesThroughAdMob() {
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        StartActivity activity = start();
        // Preloaded: shown, dismissed, then HomeActivity.
        assertNotNull(activity.admobAd);
        activity.startLayout.performClick();
        assertOpened(HomeActivity.class, activity);
        assertNull(activity.admobAd);
        // None preloaded: the loading dialog stays up while one loads and shows.
        activity.startLayout.performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertOpened(HomeActivity.class, activity);
        // The load fails: the dialog goes and HomeActivity opens all the same.
        AppConfig.googleInterstitialId = "";
        activity.startLayout.performClick();
        assertOpened(HomeActivity.class, activity);
    }

    @Test
    public void facebookAndItsAdMobFallback() {
        AppConfig.live = "1";
        StartActivity activity = start();
        activity.startLayout.performClick();
        assertOpened(HomeActivity.class, activity);
        // Back: Facebook fails, AdMob's ad shows instead (it alone closes the dialog).
        AppConfig.facebookInterstitialId = "";
        activity.onBackPressed();
        assertOpened(LastActivity.class, activity);
        // Start: the Facebook load fails, the dialog goes and HomeActivity opens.
        activity.startLayout.performClick();
        assertOpened(HomeActivity.class, activity);
        // Both fail.
        AppConfig.googleInterstitialId = "";
        activity.onBackPressed();
        assertOpened(LastActivity.class, activity);
    }
}
