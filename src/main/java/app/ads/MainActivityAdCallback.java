/*
 * Handles the end of the main activity's admobAd, reached through rub_MainActivity.AdHolder. A
 * failed show or a dismissal clears the ad, closes any loading dialog and restores a fragment.
 * Only a dismissal asks for a new interstitial.
 */
package app.ads;

import android.util.Log;

import app.media.ui.VideoFolderFragment;

import com.galrito.sxvideoplayer.rub_MainActivity.AdHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MainActivityAdCallback extends FullScreenContentCallback {
    public final AdHolder owner;
    public MainActivityAdCallback(AdHolder holder){owner =holder;}
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.admobAd = null;
        if (owner.activity.loadingDialog != null) {
            owner.activity.loadingDialog.dismiss();
        }
        // When no fragment is current, a new VideoFolderFragment is shown instead, so a fragment
        // is always shown after a failed show.
        if (owner.activity.currentFragment != null) {
            owner.activity.showFragment(owner.activity.currentFragment);
        }else {
            owner.activity.showFragment(new VideoFolderFragment(owner.activity));
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.admobAd = null;
        if (owner.activity.loadingDialog != null) {
            owner.activity.loadingDialog.dismiss();
        }
        if (owner.activity.currentFragment != null) {
            owner.activity.showFragment(owner.activity.currentFragment);
        } else {
            owner.activity.showFragment(new VideoFolderFragment(owner.activity));
        }
        // A replacement is requested only here, after the user closes the ad. The failure path
        // above leaves admobAd null.
        owner.activity.loadAdmobInterstitial(owner.activity);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
