/*
 * Shows the thank-you layout, then uses a Timer to run ExitTimerTask once, 3000 ms after onCreate;
 * the Timer is held in a field.
 */
package com.galrito.sxvideoplayer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ExitTimerTask;

import java.util.Timer;

public class ThankActivity extends AppCompatActivity {
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank);
        timer = new Timer();
        timer.schedule(new ExitTimerTask(ThankActivity.this),3000);
    }

}
