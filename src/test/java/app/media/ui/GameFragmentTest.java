/*
 * Opens the games tab of rub_MainActivity (navigation item 2), lays out its grid and taps the
 * fourth tile. When AppConfig.qureca holds an address, the tile starts a Chrome custom-tab VIEW
 * intent for it. When the address is null, is "0", or no activity can open it, the tile shows the
 * "Coming Soon...." toast and starts nothing.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ads.AppConfig;

import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    @Test
    public void aTileOpensTheGamesAddressInAChromeTabOrSaysComingSoon() {
        // The provider and the granted permissions let the main activity start without prompting;
        // a null live value keeps ads out.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        AppConfig.live = null;
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        activity.navigationBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View games = activity.getSupportFragmentManager().findFragmentById(R.id.view_pager).getView();
        androidx.recyclerview.widget.RecyclerView recycler = games.findViewById(R.id.gameRecycler);
        GalleryFragmentTest.layout(recycler);
        // Child 3 exists only after the layout pass above binds the visible tiles.
        View tile = recycler.getChildAt(3);

        AppConfig.qureca = "https://games.example/play";
        tile.performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://games.example/play", tab.getDataString());
        // This session extra marks the intent as a Custom Tabs launch rather than a plain browser
        // view.
        assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));

        // Unset, "0", and no Chrome to open it: the toast, and nothing started.
        String[] addresses = {null, "0", "https://games.example/play"};
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, and no Chrome is installed here, so the third address fails to open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String address : addresses) {
            // Cleared each round so the toast check sees only this tap's toast.
            ShadowToast.reset();
            AppConfig.qureca = address;
            tile.performClick();
            assertEquals("Coming Soon....", ShadowToast.getTextOfLatestToast());
            // Also proves the loop starts nothing, since the first intent was already taken above.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
