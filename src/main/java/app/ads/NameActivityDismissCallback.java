package app.ads;

import android.util.Log;

/**
 * Dismissal and show failure are handled the same way: mInterstitialAd is dropped,
 * progressDialogFragment is dismissed if present, and next starts, so navigation continues either way.
 */
public class NameActivityDismissCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final NameActivityAdLoadCallback host;

    public NameActivityDismissCallback(NameActivityAdLoadCallback host) {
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
