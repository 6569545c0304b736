/*
 * Splash screen that starts loading an interstitial ad and, four seconds later, shows it if loaded
 * or otherwise goes straight to EmptyGladeActivity. When a shown ad is closed, its listener opens
 * the same activity and finishes the splash. The Handler holds the delayed task, which back press
 * and destruction cancel.
 */
package com.talteren.lovestickers.stickerapp.wastickerapps.couplelove;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GladeSplash extends AppCompatActivity {
    Handler handler;
    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Cancels the pending four-second task so the ad is not shown and the next screen does not
        // open after the user backs out.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onBackPressed();
    }

    /** A recreated splash posts its own task, so the destroyed one's task is dropped here. */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glade_splash_activity);

        AdSettings.addTestDevice("08ad4cf6-bac8-4ca6-aa3a-c8cdecdeefbb");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_admob));
        loadAd();

        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the ad has not loaded within the delay, it is skipped and the next screen
                // opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(GladeSplash.this, EmptyGladeActivity.class));
                    finish();
                }


                // Closing a shown ad is what moves the user on to the next screen.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(GladeSplash.this, EmptyGladeActivity.class));
                        finish();
                    }

                });

            }
        }, 4000);

    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


}
