package app.ads;

import android.util.Log;

public class AdCallback extends f.h.b.b.a.m
{
    public final AdLauncherHolder parent;
    
    public AdCallback(AdLauncherHolder parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void c()
    {
        // This only closes the loading dialog. No navigation happens here.
        if (parent.adapter.loadingDialog != null) {
            parent.adapter.loadingDialog.a0(false, false);
        }
    }
    
    @Override
    public void a()
    {
        // Dismissal and failure both drop the ad and then start pendingIntent, so the user always
        // moves on.
        parent.adapter.rewardedAd = null;
        if (parent.adapter.loadingDialog != null) {
            parent.adapter.loadingDialog.a0(false, false);
        }
        parent.adapter.context.startActivity(parent.adapter.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }
    
    @Override
    public void b(f.h.b.b.a.a adError)
    {
        parent.adapter.rewardedAd = null;
        if (parent.adapter.loadingDialog != null) {
            parent.adapter.loadingDialog.a0(false, false);
        }
        parent.adapter.context.startActivity(parent.adapter.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }
}
