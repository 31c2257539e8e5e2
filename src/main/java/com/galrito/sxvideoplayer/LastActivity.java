/*
 * Shows native and banner ad slots under the same AppConfig.live rules as ImageDisplay, and offers
 * two view handlers. yes ends this activity together with those below it in the task that share
 * its affinity, and no starts HomeActivity.
 */
package com.galrito.sxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;

import app.ads.AppConfig;
import app.ads2.AdManager;

public class LastActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last);
        // The ad rules match ImageDisplay: only live "1" loads through AdManager. Here
        // loadNativeAd receives true where ImageDisplay passes false.
        try {
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    FrameLayout admobNative = findViewById(R.id.admobNative);
                    NativeAdLayout fbNative = findViewById(R.id.fbNative);
                    LinearLayout startApp = findViewById(R.id.startappnative);

                    FrameLayout admobbanner = findViewById(R.id.ad_view_container);
                    LinearLayout fbbanner = findViewById(R.id.banner_container);
                    LinearLayout startappbanner = findViewById(R.id.startappbannerlayout);
                    AdManager.getInstance().loadNativeAd(this, admobNative, fbNative, startApp, true);
                    AdManager.getInstance().loadBannerAd(this, admobbanner, fbbanner,startappbanner);
                } else {
                    LinearLayout startApp = findViewById(R.id.startappnative);
                    startApp.setVisibility(View.VISIBLE);
                    LinearLayout startappbanner = findViewById(R.id.startappbannerlayout);
                    startappbanner.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout startApp = findViewById(R.id.startappnative);
                startApp.setVisibility(View.VISIBLE);
                LinearLayout startappbanner = findViewById(R.id.startappbannerlayout);
                startappbanner.setVisibility(View.VISIBLE);
            }
        }catch (Throwable ignored){}
    }

    /**
     * The unused View parameter gives the signature Android needs for android:onClick handlers.
     */
    public void yes(View view) {
        // finishAffinity finishes this activity and the activities below it in the current task
        // that share its affinity.
        finishAffinity();
    }

    public void no(View view) {
        // No intent flags are set and this activity is not finished, so it stays below
        // HomeActivity in the task.
        Intent homeIntent = new Intent(this, HomeActivity.class);
        startActivity(homeIntent);
    }
}
