package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.NameActivity;

/**
 * Whether the ad is dismissed (a) or fails to show (b), the stored interstitial is cleared and
 * nextIntent is started, so the user moves on in both cases.
 */
public class DismissAdCallback extends f.h.b.b.a.m {
    public final NameActivity.Host host;

    public DismissAdCallback(NameActivity.Host host) {
        this.host = host;
    }
    @Override
    public void a() {
        host.activity.adMobInterstitial = null;
        if (host.activity.adDialog != null) {
            host.activity.adDialog.a0(false, false);
        }
        host.activity.startActivity(host.activity.nextIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void c() {

    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        host.activity.adMobInterstitial = null;
        if (host.activity.adDialog != null) {
            host.activity.adDialog.a0(false, false);
        }
        host.activity.startActivity(host.activity.nextIntent);
        Log.d("TAG", "The ad failed to show.");
    }
}
