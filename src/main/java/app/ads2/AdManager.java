/*
 * Shows ads for a screen through one shared instance: loadBannerAd and loadNativeAd put a banner
 * or a native headline into the caller's container for the network that AppConfig.useAdMob picks,
 * and showInterstitialAd loads an interstitial and then starts the caller's intent. Ad unit ids
 * are read from AppConfig at each call, so they must be filled before a screen calls in. Banner
 * and native loads report to a ShowOnFailure, which only reveals the caller's startapp layout on
 * failure; on success that layout is left as it was.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AppConfig;

/**
 * Fills a screen's ad containers and shows interstitials with the ids of AppConfig: AdMob when
 * useAdMob, else Facebook. A banner or native ad that fails shows the startapp layout instead.
 */
public class AdManager {
    public static AdManager instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the instance
     * holds no other state, so every screen shares it freely.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBannerAd(Activity activity, FrameLayout admobContainer, LinearLayout facebookContainer, LinearLayout startappLayout) {
        // Only one of the two containers receives a view: admobContainer when useAdMob is true,
        // else facebookContainer, and the other stays empty.
        if (AppConfig.useAdMob) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AppConfig.googleBannerId);
            adView.setAdListener(new ShowOnFailure(startappLayout));
            // The view is added before loadAd, so the banner appears in place as soon as it is
            // served; a load failure reveals startappLayout instead.
            admobContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            // Facebook's banner takes its placement id and a fixed 50dp-high size in the
            // constructor, and gets its listener through the load config rather than a setter.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, AppConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookContainer.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(new ShowOnFailure(startappLayout)).build());
        }
    }

    /** large gives the headline of the native ad room for three lines, else one. */
    public void loadNativeAd(Activity activity, FrameLayout admobContainer, NativeAdLayout facebookContainer, LinearLayout startappLayout, boolean large) {
        // The headline view is made up front and shared by both branches; with large true it
        // reserves three lines, so the space keeps its height even for a short headline.
        TextView headline = new TextView(activity);
        headline.setMinLines(large ? 3 : 1);
        if (AppConfig.useAdMob) {
            // AdMob path: on load the headline is wrapped in a NativeAdView, registered as its
            // headline view and the ad bound with setNativeAd before the view joins
            // admobContainer.
            AdLoader adLoader = new AdLoader.Builder(activity, AppConfig.googleNativeId).forNativeAd(nativeAd -> {
                NativeAdView adView = new NativeAdView(activity);
                headline.setText(nativeAd.getHeadline());
                adView.addView(headline);
                adView.setHeadlineView(headline);
                adView.setNativeAd(nativeAd);
                admobContainer.addView(adView);
            }).withAdListener(new ShowOnFailure(startappLayout)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            NativeAd nativeAd = new NativeAd(activity, AppConfig.facebookNativeId);
            // Facebook path: the anonymous subclass only replaces onAdLoaded, so load errors still
            // reach ShowOnFailure.onError and reveal startappLayout.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new ShowOnFailure(startappLayout) {
                @Override
                public void onAdLoaded(Ad ad) {
                    headline.setText(nativeAd.getAdHeadline());
                    facebookContainer.addView(headline);
                }
            }).build());
        }
    }

    /** Starts the intent once the interstitial is dismissed, or when it fails. */
    public void showInterstitialAd(Activity activity, Intent intent) {
        // No interstitial is cached: each call loads a fresh one and shows it as soon as it
        // arrives, so the user waits for the load before the intent starts.
        if (AppConfig.useAdMob) {
            InterstitialAd.load(activity, AppConfig.googleInterstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The callback is set before show, so a dismissal and a failure to show both
                    // lead to the intent, just as a failed load does below.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            activity.startActivity(intent);
                        }
                    });
                    interstitialAd.show(activity);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    activity.startActivity(intent);
                }
            });
        } else {
            // Facebook path: the intent starts on dismissal or on any error; display, click and
            // impression events are ignored.
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, AppConfig.facebookInterstitialId);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    activity.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    activity.startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shown straight from onAdLoaded, so the ad appears as soon as it is ready.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            }).build());
        }
    }

    /** Shows the startapp layout when a banner or native ad of either network fails to load. */
    public static class ShowOnFailure extends AdListener implements NativeAdListener {
        public final LinearLayout startappLayout;

        public ShowOnFailure(LinearLayout startappLayout) {
            this.startappLayout = startappLayout;
        }

        /**
         * onAdFailedToLoad is AdMob's failure hook and onError is Facebook's; both just make the
         * fallback layout visible, and nothing here hides it again.
         */
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            startappLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            startappLayout.setVisibility(View.VISIBLE);
        }

        /**
         * The remaining Facebook callbacks are required by the interface and do nothing here;
         * loadNativeAd overrides onAdLoaded where it needs it.
         */
        @Override
        public void onAdLoaded(Ad ad) {}

        @Override
        public void onAdClicked(Ad ad) {}

        @Override
        public void onLoggingImpression(Ad ad) {}

        @Override
        public void onMediaDownloaded(Ad ad) {}
    }
}
