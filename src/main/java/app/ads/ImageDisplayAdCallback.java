/*
 * Full-screen callbacks that open the picture viewer once the interstitial is gone, reading all
 * their state from host.display. Dismissal and a failure to show run the same steps: drop
 * adMobInterstitial, close dialog if present, give pictureBrowser fade transitions, then commit a
 * fragment transaction that links the tapped picture as a shared element. A successful show does
 * nothing.
 */
package app.ads;

import android.os.Build;
import android.transition.Fade;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.galrito.sxvideoplayer.ImageDisplayAdHost;
import com.galrito.sxvideoplayer.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * When the ad closes or fails to show, pictureBrowser is placed in displayContainer and the
 * transaction goes on the back stack, so both outcomes reach the picture.
 */
public class ImageDisplayAdCallback extends FullScreenContentCallback {
    public final ImageDisplayAdHost host;

    public ImageDisplayAdCallback(ImageDisplayAdHost host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        host.display.adMobInterstitial = null;
        if (host.display.dialog != null)
            host.display.dialog.dismiss();
        // Fade enter and exit transitions are set only from Lollipop up; on older devices
        // pictureBrowser is added with no fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            host.display.pictureBrowser.setEnterTransition(new Fade());
            host.display.pictureBrowser.setExitTransition(new Fade());
        }
        FragmentTransaction fragmentTransaction = host.display.getSupportFragmentManager().beginTransaction();
        // The shared element name joins position and "picture", so position 4 gives "4picture".
        // The matching view in pictureBrowser must carry the same transition name for the tapped
        // picture to animate across.
        fragmentTransaction.addSharedElement(host.display.pictureHolder.picture, host.display.position + "picture");
		fragmentTransaction.add(R.id.displayContainer, host.display.pictureBrowser);
		fragmentTransaction.addToBackStack(null);
		// commit() throws IllegalStateException if the activity has already saved its state.
		fragmentTransaction.commit();
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        host.display.adMobInterstitial = null;
        if (host.display.dialog != null)
            host.display.dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            host.display.pictureBrowser.setEnterTransition(new Fade());
            host.display.pictureBrowser.setExitTransition(new Fade());
        }
        FragmentTransaction fragmentTransaction = host.display.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addSharedElement(host.display.pictureHolder.picture, host.display.position + "picture");
		fragmentTransaction.add(R.id.displayContainer, host.display.pictureBrowser);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        
    }
}
