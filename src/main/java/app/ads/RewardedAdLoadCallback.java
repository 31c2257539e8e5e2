package app.ads;

import android.app.Activity;

/**
 * Load result for loadRewardedAd. On success the ad is stored, and it is shown only if
 * loadingDialog is non-null.
 */
public class RewardedAdLoadCallback extends f.h.b.b.a.c0.b {
    public final VideoListAdapter adapter;

    public RewardedAdLoadCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void a(f.h.b.b.a.o adError) {
        if (adapter.loadingDialog != null)
            adapter.loadingDialog.a0(false, false);
        adapter.rewardedAd = null;
    }

    @Override
    public void b(Object obj) {
        adapter.rewardedAd = (f.h.b.b.a.c0.a) obj;
        // The callback is attached before showing, so dismissal and show failures reach
        // RewardedAdCallback.
        adapter.rewardedAd.b(new RewardedAdCallback(this));
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.a0(false, false);
            if (adapter.rewardedAd != null) {
                adapter.rewardedAd.c((Activity)adapter.context);
            }
        }
    }
}
