package app.media.ui;

import android.util.Log;

import f.h.b.b.a.m;

/**
 * Attached to the ad preloaded from GalleryFragment.I(). Only dismissal opens pendingIntent. A
 * failure to show clears the ad without opening the folder.
 */
public class GalleryAdDismissCallback extends m {

    public final GalleryAdLoadCallback owner;

    public GalleryAdDismissCallback(GalleryAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
        // Called when ad is shown.
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        // Called when ad fails to show.

        owner.owner.rewardedAd = null;
        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.a0(false, false);
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        // Called when ad is dismissed.
        owner.owner.rewardedAd = null;

        if (owner.owner.pendingIntent != null) {
            owner.owner.startActivity(owner.owner.pendingIntent);
        }
        Log.d("TAG", "The ad was dismissed.");
    }
}
