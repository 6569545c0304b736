// Stand-in for Google's ad SDK, which is not served here. No ad network is reachable, so no ad
// ever loads: isLoaded() answers false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The real method requests an ad and reports the outcome to the set listener; here nothing
     * happens.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * The real class returns true once loadAd has fetched an ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
