/*
 * Load callback for the home screen's on-demand interstitial. A failed load closes loadingDialog
 * and starts pendingIntent directly. A loaded ad is stored on the activity and given a
 * HomeFullScreenCallback, and it is shown only while loadingDialog is non-null; after that, the
 * callback starts pendingIntent.
 */
package app.ads;

import com.galrito.sxvideoplayer.HomeActivity;

public class HomeAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    public final HomeActivity activity;

    public HomeAdLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        // The click is waiting behind loadingDialog: close it and go on to pendingIntent.
        activity.interstitialAd = null;
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        activity.startActivity(activity.pendingIntent);
    }

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
        activity.interstitialAd.setFullScreenContentCallback(new HomeFullScreenCallback(this));
        // With loadingDialog null the loaded ad is only stored, not shown.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            if (activity.interstitialAd != null) {
                activity.interstitialAd.show(activity);
            }
        }
    }
}
