package app.ads;

import android.util.Log;

import app.media.ui.VideoFolderFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Used by MainAdLoadCallback. Both overrides clear admobAd, dismiss any loading
 * dialog, then show currentFragment, or a new VideoFolderFragment when none is set.
 */
public class MainFullScreenCallback extends FullScreenContentCallback {
    public final MainAdLoadCallback loader;
    public MainFullScreenCallback(MainAdLoadCallback adLoadCallback){loader =adLoadCallback;}
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Nulling admobAd first leaves no ad reference held on either path.
        loader.activity.admobAd = null;
        if (loader.activity.loadingDialog != null) {
            loader.activity.loadingDialog.dismiss();
        }
        if (loader.activity.currentFragment != null) {
            loader.activity.showFragment(loader.activity.currentFragment);
        }else {
            loader.activity.showFragment(new VideoFolderFragment(loader.activity));
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.activity.admobAd = null;
        if (loader.activity.loadingDialog != null) {
            loader.activity.loadingDialog.dismiss();
        }
        if (loader.activity.currentFragment != null) {
            loader.activity.showFragment(loader.activity.currentFragment);
        } else {
            loader.activity.showFragment(new VideoFolderFragment(loader.activity));
        }
        // Only this override requests a replacement ad. The failure path above leaves
        // admobAd null.
        loader.activity.loadAdmobInterstitial(loader.activity);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
