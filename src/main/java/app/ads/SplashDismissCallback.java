package app.ads;

import android.content.Intent;
import android.util.Log;

import com.galrito.sxvideoplayer.StartActivity;

/**
 * Dismissal opens StartActivity; a show failure only clears the ad and sets canProceed false,
 * starting nothing here.
 */
public class SplashDismissCallback extends f.h.b.b.a.m {
    public final SplashAdLoadCallback owner;

    public SplashDismissCallback(SplashAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.adMobInterstitial = null;
        owner.activity.startActivity(new Intent(owner.activity, StartActivity.class));
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        owner.activity.adMobInterstitial = null;
        owner.activity.canProceed = false;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {

    }
}
