/*
 * Sets up the home screen's ads and its start button. When AppConfig.live is "1" a native ad and a
 * banner are requested through AdManager; otherwise the startapp layouts are simply shown. A tap
 * builds pendingIntent and, if live, goes through an interstitial: with AdMob a preloaded ad from
 * onResume is shown when there is one, otherwise a blocking progress dialog is shown while
 * HomeAdLoadCallback loads one; with Facebook, AdManager loads, shows and then starts the intent.
 * Any exception on the click path starts NameActivity directly.
 */
package com.galrito.sxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AppConfig;
import app.ads.HomeAdLoadCallback;
import app.ads.HomeRewardedAdCallback;
import app.ads.ProgressDialogFragment;
import app.ads2.AdManager;

/**
 * Home screen. Its button opens NameActivity, first through an interstitial when AppConfig.live
 * is "1", the way NameActivity's start button opens the main screen.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Rebuilt on each tap; the Facebook path and the catch path both start this same intent.
     */
    public Intent pendingIntent;
    /**
     * Filled by the onResume preload and cleared when that load fails; a null value sends the
     * AdMob tap to the load-with-dialog path.
     */
    public InterstitialAd interstitialAd;
    public DialogFragment loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Any error while finding views or requesting ads is swallowed, so ad trouble never stops
        // the screen from appearing.
        try {
            // The null check avoids a crash before the config has arrived; any value other than
            // "1" counts as not live.
            if (AppConfig.live != null && AppConfig.live.equals("1")) {
                FrameLayout admobNative = findViewById(R.id.admobNative);
                NativeAdLayout fbNative = findViewById(R.id.fbNative);
                LinearLayout startApp = findViewById(R.id.startappnative);
                FrameLayout admobBanner = findViewById(R.id.ad_view_container);
                LinearLayout fbBanner = findViewById(R.id.banner_container);
                LinearLayout startAppBanner = findViewById(R.id.startappbannerlayout);
                // large is true, so the native headline reserves three lines.
                AdManager.getInstance().loadNativeAd(this, admobNative, fbNative, startApp, true);
                AdManager.getInstance().loadBannerAd(this, admobBanner, fbBanner, startAppBanner);
            } else {
                // Not live: the fallback layouts are made visible at once instead of waiting for
                // an ad failure.
                findViewById(R.id.startappnative).setVisibility(View.VISIBLE);
                findViewById(R.id.startappbannerlayout).setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
        }

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingIntent = new Intent(HomeActivity.this, NameActivity.class);
                try {
                    if (AppConfig.live != null && AppConfig.live.equals("1")) {
                        if (AppConfig.useAdMob) {
                            if (interstitialAd != null) {
                                interstitialAd.show(HomeActivity.this);
                            } else {
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                // Removing any dialog still tagged "dialog" keeps a repeated tap
                                // from stacking two progress dialogs.
                                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                loadingDialog = new ProgressDialogFragment(HomeActivity.this);
                                // Not cancelable, so the user cannot back out while the ad loads.
                                loadingDialog.setCancelable(false);
                                loadingDialog.show(ft, "dialog");
                                InterstitialAd.load(HomeActivity.this, AppConfig.googleInterstitialId, new AdRequest.Builder().build(), new HomeAdLoadCallback(HomeActivity.this));
                            }
                        } else {
                            AdManager.getInstance().showInterstitialAd(HomeActivity.this, pendingIntent);
                        }
                    } else {
                        startActivity(pendingIntent);
                    }
                } catch (Throwable throwable) {
                    // Whatever fails on the ad path, the user still reaches NameActivity.
                    startActivity(pendingIntent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ad is preloaded on every resume, so one is ready again after returning.
        if (AppConfig.live != null && AppConfig.live.equals("1") && AppConfig.useAdMob) {
            // Inside this anonymous HomeAdHost, this is the callback rather than the activity;
            // HomeRewardedAdCallback receives it and reaches the activity through its field.
            InterstitialAd.load(this, AppConfig.googleInterstitialId, new AdRequest.Builder().build(), new HomeAdHost(this) {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed preload leaves no stale ad behind, so the next AdMob tap loads one
                    // on demand.
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    ad.setFullScreenContentCallback(new HomeRewardedAdCallback(this));
                }
            });
        }
    }
}
