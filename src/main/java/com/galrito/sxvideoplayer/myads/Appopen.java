/*
 * Loads one AdMob app open ad as soon as it is constructed, and tracks the foreground activity
 * through the lifecycle callbacks it registers so showAdIfAvailable has somewhere to show the ad.
 * Load and show results go out as application broadcasts carrying an adsshow code. The ad is
 * cleared once it is dismissed or fails to show and no further load is started, so after that
 * showAdIfAvailable does nothing.
 */
package com.galrito.sxvideoplayer.myads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppConfig;

/**
 * Loads an AdMob app open ad and tells SplashActivity through the "adsshow" broadcast: 1 when the
 * ad is loaded, 2 when the shown ad is dismissed or fails to show, 0 when loading fails.
 */
public class Appopen implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;

    public Appopen(Application application) {
        this.application = application;
        // Registered before the load starts, so currentActivity can already be set by the time the
        // ad is ready.
        application.registerActivityLifecycleCallbacks(this);
        // The app open id must already be in AppConfig when this constructor runs.
        AppOpenAd.load(application, AppConfig.googleAppOpenId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                send(1);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                send(0);
            }
        });
    }

    public void send(int adsshow) {
        // Every result uses the same action; receivers tell them apart by the int extra.
        application.sendBroadcast(new Intent("com.example.ACTION_SOMETHING").putExtra("adsshow", adsshow));
    }

    public void showAdIfAvailable() {
        // Nothing loaded yet, or already used: returns without any broadcast.
        if (appOpenAd == null) {
            return;
        }
        // With no activity to show in, 2 is sent so the receiver can go on; the ad is kept for a
        // later call.
        if (currentActivity == null) {
            send(2);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared in both outcomes so the used ad is not shown again.
                appOpenAd = null;
                send(2);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                send(2);
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update the reference, so it follows whichever activity came
        // forward last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only cleared when the destroyed activity is the current one, so destroying an older
        // activity leaves a newer reference in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
