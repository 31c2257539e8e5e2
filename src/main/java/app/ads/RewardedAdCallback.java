package app.ads;

import android.util.Log;

/**
 * Full-screen callbacks for an ad loaded by RewardedAdLoadCallback. Both a() and b() start
 * pendingIntent, so a tap reaches the screen either way.
 */
public class RewardedAdCallback extends f.h.b.b.a.m {
    public final RewardedAdLoadCallback loader;

    public RewardedAdCallback(RewardedAdLoadCallback Loader) {
        this.loader = Loader;
    }

    @Override
    public void a() {
        // Cleared so the next tap loads a new ad instead of reusing this one.
        loader.adapter.rewardedAd = null;
        if (loader.adapter.loadingDialog != null)
            loader.adapter.loadingDialog.a0(false, false);
        loader.adapter.context.startActivity(loader.adapter.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        loader.adapter.rewardedAd = null;
        if (loader.adapter.loadingDialog != null)
            loader.adapter.loadingDialog.a0(false, false);
        loader.adapter.context.startActivity(loader.adapter.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        if (loader.adapter.loadingDialog != null)
            loader.adapter.loadingDialog.a0(false, false);
    }
}
