package app.media.ui;

import android.util.Log;

import f.h.b.b.a.m;

/**
 * Attached to rewarded ads loaded by GalleryFragment.loadRewardedAd. Failure to show and dismissal
 * behave the same: the ad is cleared so openFolder loads a fresh one next time, and the pending
 * folder is opened.
 */
public class InterstitialDismissCallback extends m {

    public final GalleryFragment owner;

    public InterstitialDismissCallback(GalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
        // Called when ad is shown.
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        // Called when ad fails to show.

        owner.rewardedAd = null;
        if (owner.loadingDialog != null) {
            owner.loadingDialog.a0(false, false);
        }

        if (owner.pendingIntent != null) {
            owner.startActivity(owner.pendingIntent);
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        // Called when ad is dismissed.
        owner.rewardedAd = null;

        if (owner.loadingDialog != null) {
            owner.loadingDialog.a0(false, false);
        }

        if (owner.pendingIntent != null) {
            owner.startActivity(owner.pendingIntent);
        }
        Log.d("TAG", "The ad was dismissed.");
    }
}
