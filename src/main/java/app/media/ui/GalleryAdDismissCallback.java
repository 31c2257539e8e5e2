package app.media.ui;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Attached to the ad preloaded from GalleryFragment.onResume(). Dismissal and a failure to show
 * both clear the ad and open pendingIntent.
 */
public class GalleryAdDismissCallback extends FullScreenContentCallback {

    public final GalleryAdLoadCallback owner;

    public GalleryAdDismissCallback(GalleryAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.dismiss();
        }
        // Then it goes on as dismissal does.
        onAdDismissedFullScreenContent();
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        owner.owner.adMobInterstitial = null;

        if (owner.owner.pendingIntent != null) {
            owner.owner.startActivity(owner.owner.pendingIntent);
        }
        Log.d("TAG", "The ad was dismissed.");
    }
}
