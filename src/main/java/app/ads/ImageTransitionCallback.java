/*
 * Full-screen callbacks that move from the interstitial to the picture viewer held on
 * host.display. Dismissal drops adMobInterstitial, sets fade transitions from Lollipop up, and
 * adds pictureBrowser over displayContainer with the tapped picture as the shared element. A
 * failure to show reuses that path, and a successful show does nothing.
 */
package app.ads;

import android.os.Build;
import android.transition.Fade;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.galrito.sxvideoplayer.ImageTransitionHost;
import com.galrito.sxvideoplayer.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Unlike ImageDisplayAdCallback, dismissal leaves dialog alone. Dismissal and a failure to show
 * both open pictureBrowser.
 */
public class ImageTransitionCallback extends FullScreenContentCallback {
    public final ImageTransitionHost host;

    public ImageTransitionCallback(ImageTransitionHost adHost) {
        this.host = adHost;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        host.display.adMobInterstitial = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            host.display.pictureBrowser.setEnterTransition(new Fade());
            host.display.pictureBrowser.setExitTransition(new Fade());
        }
        FragmentTransaction fragmentTransaction = host.display.getSupportFragmentManager().beginTransaction();
        // The transition name is position plus "picture": position 0 gives "0picture", which the
        // picture view inside pictureBrowser has to carry for the shared transition to run.
        fragmentTransaction.addSharedElement(host.display.pictureHolder.picture, host.display.position + "picture");
		fragmentTransaction.add(R.id.displayContainer, host.display.pictureBrowser);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show closes the dialog, then opens the picture as dismissal does.
        if (host.display.dialog != null)
            host.display.dialog.dismiss();
        // Reusing the dismissal path also logs "The ad was dismissed." before the failure message.
        onAdDismissedFullScreenContent();
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        
    }
}
