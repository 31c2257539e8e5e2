package app.media.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Attached to AdMob interstitials loaded by GalleryFragment.loadAdMobInterstitial. Failure to
 * show and dismissal behave the same: the ad is cleared so openFolder loads a fresh one next
 * time, and the pending folder is opened.
 */
public class InterstitialDismissCallback extends FullScreenContentCallback {

    public final GalleryFragment owner;

    public InterstitialDismissCallback(GalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        owner.adMobInterstitial = null;
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }

        if (owner.pendingIntent != null) {
            owner.startActivity(owner.pendingIntent);
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        owner.adMobInterstitial = null;

        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }

        if (owner.pendingIntent != null) {
            owner.startActivity(owner.pendingIntent);
        }
        Log.d("TAG", "The ad was dismissed.");
    }
}
