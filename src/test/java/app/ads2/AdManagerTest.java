/*
 * Checks with Robolectric which ads LastActivity shows. When an AdMob or Facebook native ad fills
 * its container, the StartApp native and banner layouts stay GONE. Once the network's ids are
 * emptied, or there is no config at all, those layouts become VISIBLE.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AppConfig;

import com.galrito.sxvideoplayer.LastActivity;
import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.StartActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Before
    public void setUp() {
        StartActivityTest.reset();
        // A non-null live value stands for loaded config; the test's last step sets it back to
        // null.
        AppConfig.live = "1";
    }

    /** Opens a screen whose containers AdManager fills; checks whether the startapp ones show. */
    static LastActivity screen(int startApp) {
        LastActivity activity = Robolectric.buildActivity(LastActivity.class).setup().get();
        // Pending work is run before the visibility checks so the ad callbacks have landed.
        StartActivityTest.idle();
        // startApp is the expected visibility, either View.GONE or View.VISIBLE.
        assertEquals(startApp, activity.findViewById(R.id.startappnative).getVisibility());
        assertEquals(startApp, activity.findViewById(R.id.startappbannerlayout).getVisibility());
        return activity;
    }

    static int children(LastActivity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    @Test
    public void failedAdsShowTheStartAppLayouts() {
        AppConfig.useAdMob = true;
        assertTrue(children(screen(View.GONE), R.id.admobNative) > 0);
        // With both Google ids empty the AdMob loads fail, and the screen falls back to the
        // StartApp layouts.
        AppConfig.googleBannerId = AppConfig.googleNativeId = "";
        screen(View.VISIBLE);
        AppConfig.useAdMob = false;
        assertTrue(children(screen(View.GONE), R.id.fbNative) > 0);
        // The same fallback holds for Facebook once its ids are empty.
        AppConfig.facebookBannerId = AppConfig.facebookNativeId = "";
        screen(View.VISIBLE);
        // No config: the screen itself shows them.
        AppConfig.live = null;
        screen(View.VISIBLE);
    }
}
