package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.NameActivity;

/**
 * Whether the ad is dismissed or fails to show, the stored interstitial is cleared and
 * next is started, so the user moves on in both cases.
 */
public class DismissAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final NameActivity.Host host;

    public DismissAdCallback(NameActivity.Host host) {
        this.host = host;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        host.activity.mInterstitialAd = null;
        if (host.activity.progressDialogFragment != null) {
            host.activity.progressDialogFragment.dismiss();
        }
        host.activity.startActivity(host.activity.next);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        host.activity.mInterstitialAd = null;
        if (host.activity.progressDialogFragment != null) {
            host.activity.progressDialogFragment.dismiss();
        }
        host.activity.startActivity(host.activity.next);
        Log.d("TAG", "The ad failed to show.");
    }
}
