// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdListener. Ad services are
// not rebuilt here: no ad ever loads, so no callback is ever made.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here, while the library class also has callbacks such as onAdLoaded and
 * onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
