// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdSize. Ad services are not
// rebuilt here: only the size the app names exists.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * This constant carries no width or height, unlike the library's SMART_BANNER, which sizes a
     * banner to the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
