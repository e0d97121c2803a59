// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdRequest and its Builder.
// Ad services are not rebuilt here: a request is an empty value that nothing sends.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The device ID is ignored here, whereas in Google Mobile Ads it asks for test ads on that
         * device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
