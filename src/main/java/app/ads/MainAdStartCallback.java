package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Attached by MainAdLoadAndStart. Both overrides clear admobExitAd, dismiss any
 * loading dialog, then start loader.intent from hostActivity, so the launch happens from either
 * callback.
 */
public class MainAdStartCallback extends FullScreenContentCallback {
    public final MainAdLoadAndStart loader;
    public MainAdStartCallback(MainAdLoadAndStart adLoader) {
        loader=adLoader;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.activity.admobExitAd = null;
        if (loader.activity.loadingDialog != null) {
            loader.activity.loadingDialog.dismiss();
        }
        loader.hostActivity.startActivity(loader.intent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        loader.activity.admobExitAd = null;
        if (loader.activity.loadingDialog != null) {
            loader.activity.loadingDialog.dismiss();
        }
        loader.hostActivity.startActivity(loader.intent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
