/*
 * Tests ImageDisplay, which lists one folder's pictures from the media provider and opens a
 * PictureBrowserFragment when one is tapped. setUp registers MediaStoreProvider under "media" and
 * seeds four images in two folders. open() builds the activity for /s/Pics/, idles, and lays out
 * the recycler so there are children to click. Both tests share opensBrowserAt. It checks that the
 * browser is the top fragment in displayContainer, that its pager sits on the tapped position, and
 * that no loading dialog is left.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.ads.AppConfig;
import app.media.ui.GalleryFragmentTest;
import app.media.ui.PictureBrowserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Ads start off, so the listing test reaches the browser with no ad in between.
        AppConfig.live = null;
        AppConfig.useAdMob = false;
        AppConfig.googleInterstitialId = "g";
        AppConfig.facebookInterstitialId = "f";
        GalleryFragmentTest.image("/s/Pics/a.jpg", "Pics", 1);
        // x.jpg in Pics2 sits between the Pics rows, so the listing must filter it out rather than
        // just take a range.
        GalleryFragmentTest.image("/s/Pics2/x.jpg", "Pics2", 2);
        GalleryFragmentTest.image("/s/Pics/b.jpg", "Pics", 3);
        GalleryFragmentTest.image("/s/Pics/c.jpg", "Pics", 4);
    }

    static ImageDisplay open() {
        Intent intent = new Intent().putExtra("folderPath", "/s/Pics/").putExtra("folderName", "Pics");
        ImageDisplay display = Robolectric.buildActivity(ImageDisplay.class, intent).setup().get();
        // Runs posted main-thread work before layout; without the layout step, getChildAt in
        // opensBrowserAt would find no child.
        shadowOf(Looper.getMainLooper()).idle();
        GalleryFragmentTest.layout(display.recycler);
        return display;
    }

    static void opensBrowserAt(ImageDisplay display, int position) {
        // A child index equals the adapter position only because the freshly laid out list starts
        // at its first item.
        display.recycler.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = display.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        assertSame(display.pictureBrowser, top);
        assertEquals(position, ((PictureBrowserFragment) top).pager.getCurrentItem());
        // A "dialog" fragment left here would mean an ad route never closed its loading dialog.
        assertNull(display.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void listsTheFolderNewestFirstAndOpensTheBrowserAtATap() {
        // These two are added last, so if either leaked into the list it would come first and
        // break the expected order.
        GalleryFragmentTest.image("/s/Pics/sub/d.jpg", "sub", 5);
        GalleryFragmentTest.image("/o/s/Pics/e.jpg", "Pics", 6);
        ImageDisplay display = open();
        assertEquals("Pics", display.folderName.getText().toString());
        // The paths are joined with ';' so that one assertion checks both which pictures are
        // listed and their order.
        String paths = "";
        for (int i = 0; i < display.pictures.size(); i++) {
            paths += display.pictures.get(i).path + ";";
        }
        // The folder's own pictures only (not /s/Pics2/, /s/Pics/sub/ or /o/s/Pics/), the last
        // added first.
        assertEquals("/s/Pics/c.jpg;/s/Pics/b.jpg;/s/Pics/a.jpg;", paths);
        // Position 1 is b.jpg, so the pager must open on index 1.
        opensBrowserAt(display, 1);
    }

    @Test
    public void eachAdRouteReachesTheBrowser() {
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        ImageDisplay display = open();
        // The ad preloaded on resume, then a load behind the dialog, a failed load, Facebook, a failed one.
        assertNotNull(display.adMobInterstitial);
        opensBrowserAt(display, 0);
        opensBrowserAt(display, 1);
        // An empty AdMob id makes the next load fail; the browser must still open.
        AppConfig.googleInterstitialId = "";
        opensBrowserAt(display, 2);
        // With AdMob off, the remaining taps go through Facebook, first loading and then failing
        // once its id is emptied.
        AppConfig.useAdMob = false;
        opensBrowserAt(display, 0);
        AppConfig.facebookInterstitialId = "";
        opensBrowserAt(display, 1);
    }
}
