package app.ads;

import android.util.Log;

/**
 * Dismissal and show failure are handled the same way: adMobInterstitial is dropped, adDialog gets
 * a0 if present, and nextIntent starts, so navigation continues either way.
 */
public class NameActivityDismissCallback extends f.h.b.b.a.m {
    public final NameActivityAdLoadCallback host;

    public NameActivityDismissCallback(NameActivityAdLoadCallback host) {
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
