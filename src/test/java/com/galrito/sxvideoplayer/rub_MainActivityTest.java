/*
 * Tests the main screen's three bottom-bar tabs under Robolectric: clicking child 0, 1 or 2 of
 * navigationBar must end with the folder, gallery or game fragment in R.id.view_pager, directly or
 * after an interstitial. setUp registers the media provider, grants storage permissions and resets
 * the static AppConfig ad settings with non-empty ids; the tests make a load fail by emptying an
 * id. Tests that set AppConfig.live and useAdMob take the AdMob or Facebook path, and the "dialog"
 * fragment tag is checked so that no loading dialog outlives its load.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.ads.AppConfig;
import app.media.ui.GalleryFragment;
import app.media.ui.GameFragment;
import app.media.ui.VideoFolderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class rub_MainActivityTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AppConfig.live = null;
        AppConfig.useAdMob = false;
        AppConfig.googleInterstitialId = "g";
        AppConfig.facebookInterstitialId = "f";
    }

    /**
     * Tab -1 clicks nothing and only idles, to read the fragment shown now.
     */
    static Fragment tap(rub_MainActivity activity, int tab) {
        if (tab >= 0) {
            activity.navigationBar.getChildAt(tab).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.view_pager);
    }

    @Test
    public void opensOnFoldersAndSwitchesTabs() {
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        // The activity starts on the folders tab.
        assertTrue(tap(activity, -1) instanceof VideoFolderFragment);
        assertTrue(tap(activity, 1) instanceof GalleryFragment);
        assertTrue(tap(activity, 2) instanceof GameFragment);
        assertTrue(tap(activity, 0) instanceof VideoFolderFragment);
    }

    @Test
    public void recreatedActivityGetsItsTabsBackAndNoStaleLoadingDialog() {
        ActivityController<rub_MainActivity> controller = Robolectric.buildActivity(rub_MainActivity.class).setup();
        // Opens photos, then games; the pops at the end bring these back after the recreate.
        tap(controller.get(), 1);
        tap(controller.get(), 2);
        // The photos tab again, behind the loading dialog. Its load answers the old activity once
        // that is gone; with the dialog field cleared, the answer only keeps the ad.
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        controller.get().navigationBar.getChildAt(1).performClick();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // The loading dialog is up, so the tab has not opened yet.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        controller.get().loadingDialog = null;

        // Tears down the old activity and builds a new one from its saved state.
        controller.recreate();
        rub_MainActivity activity = controller.get();
        assertTrue(tap(activity, -1) instanceof VideoFolderFragment);
        // The dialog fragment does not come back with the rest.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Each popped fragment must point at the new activity, not the destroyed one.
        assertSame(activity, ((GameFragment) tap(activity, -1)).activity);
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertSame(activity, ((GalleryFragment) tap(activity, -1)).activity);
    }

    @Test
    public void tabsGoThroughTheAdsToTheirFragment() {
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        tap(activity, -1);
        // Starting with live ads and AdMob preloads an interstitial.
        assertNotNull(activity.admobAd);
        // The preloaded ad is shown; its dismissal shows the tab and preloads again.
        assertTrue(tap(activity, 1) instanceof GalleryFragment);
        assertNotNull(activity.admobAd);
        // No preloaded ad: the loading dialog goes up, the load fails, the tab still opens.
        activity.admobAd = null;
        AppConfig.googleInterstitialId = "";
        assertTrue(tap(activity, 2) instanceof GameFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // Facebook: loaded, shown, dismissed, then the tab.
        AppConfig.useAdMob = false;
        assertTrue(tap(activity, 1) instanceof GalleryFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void backOpensLastActivityWhenBothAdsFail() {
        AppConfig.live = "1";
        AppConfig.googleInterstitialId = "";
        AppConfig.facebookInterstitialId = "";
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        activity.onBackPressed();
        tap(activity, -1);
        // With both ad ids empty, both loads fail and back still opens LastActivity.
        assertEquals(LastActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
