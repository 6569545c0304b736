// Stand-in for Google's ad SDK, which is not served here. No ad network is reachable, so no ad
// ever loads: b() (whether an ad has loaded) answers false and c() (show the loaded ad) has
// nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
