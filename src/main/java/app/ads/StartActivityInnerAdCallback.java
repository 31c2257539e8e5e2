/*
 * Full-screen ad callback for StartActivity's admobAd. It holds the activity through an AdHolder
 * rather than through a load callback, and it requests no new ad after either event.
 */
package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.StartActivity.AdHolder;

import androidx.fragment.app.DialogFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Reached through StartActivity.AdHolder. Both overrides clear admobAd, call dismiss() on
 * any loading dialog, then start homeIntent, so home is launched from either callback.
 */
public class StartActivityInnerAdCallback extends FullScreenContentCallback {
    public final AdHolder owner;

    public StartActivityInnerAdCallback(AdHolder holder) {
        owner = holder;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // admobAd is cleared first, so it is already null by the time homeIntent starts.
        owner.activity.admobAd = null;
        DialogFragment loadingDialog = owner.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // homeIntent is read from the activity when the callback runs, so whatever intent it holds
        // at that moment is the one that starts.
        owner.activity.startActivity(owner.activity.homeIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.admobAd = null;
        DialogFragment loadingDialog = owner.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        owner.activity.startActivity(owner.activity.homeIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
