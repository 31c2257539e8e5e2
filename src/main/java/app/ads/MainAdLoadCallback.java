package app.ads;

import com.galrito.sxvideoplayer.rub_MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.media.ui.VideoFolderFragment;

/**
 * Stores the loaded ad on rub_MainActivity and attaches MainFullScreenCallback before any show(...)
 * call.
 */
public class MainAdLoadCallback extends InterstitialAdLoadCallback {
    public final rub_MainActivity activity;
    public  MainAdLoadCallback(rub_MainActivity mainActivity){activity=mainActivity;}
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.admobAd = null;
        // The tab is waiting behind the loading dialog: close it and show currentFragment.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (activity.currentFragment != null) {
            activity.showFragment(activity.currentFragment);
        } else {
            activity.showFragment(new VideoFolderFragment(activity));
        }
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.admobAd = interstitialAd;
        activity.admobAd.setFullScreenContentCallback(new MainFullScreenCallback(this));
        // show(activity) runs only when a loading dialog exists. Otherwise the ad just stays in
        // admobAd.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            if (activity.admobAd != null) {
                activity.admobAd.show(activity);
            }
        }
    }
}
