// Stand-in for Google's ad SDK, which is not served here: a request that nothing sends.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Returns an empty request, while the real builder carries any added targeting settings
         * into it.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
