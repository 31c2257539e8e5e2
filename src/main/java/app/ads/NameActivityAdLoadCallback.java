package app.ads;

import com.galrito.sxvideoplayer.NameActivity;

/**
 * The ad is shown on load only while progressDialogFragment exists, meaning a navigation is
 * waiting on it; otherwise it is just stored.
 */
public class NameActivityAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final NameActivity activity;

    public NameActivityAdLoadCallback(NameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        activity.mInterstitialAd = null;
        // The click is waiting behind progressDialogFragment: close it and go on to next.
        if (activity.progressDialogFragment != null) {
            activity.progressDialogFragment.dismiss();
        }
        activity.startActivity(activity.next);
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.mInterstitialAd = interstitialAd;
        activity.mInterstitialAd.setFullScreenContentCallback(new NameActivityDismissCallback(this));
        if (activity.progressDialogFragment != null) {
            activity.progressDialogFragment.dismiss();
            if (activity.mInterstitialAd != null) {
                activity.mInterstitialAd.show(activity);
            }
        }
    }
}
