// Stand-in for Facebook's ad SDK, which is not served here: no ad network is reached.
package com.facebook.ads;

public class AdSettings {
    /**
     * The hash is ignored here, while the real SDK records it to serve that device test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
