package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        assertTrue(tap(activity, -1) instanceof VideoFolderFragment);
        assertTrue(tap(activity, 1) instanceof GalleryFragment);
        assertTrue(tap(activity, 2) instanceof GameFragment);
        assertTrue(tap(activity, 0) instanceof VideoFolderFragment);
    }

    @Test
    public void tabsGoThroughTheAdsToTheirFragment() {
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        tap(activity, -1);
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
        assertEquals(LastActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
