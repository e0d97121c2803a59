// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.InterstitialAd. Ad services are
// not rebuilt here: an interstitial is never loaded or loading, and none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Does nothing, so isLoaded stays false; AdMob would load an ad and notify the listener.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
