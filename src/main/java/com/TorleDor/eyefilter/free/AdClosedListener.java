package com.TorleDor.eyefilter.free;

/**
 * Keeps an interstitial queued: each callback asks the fragment for another load.
 */
class AdClosedListener extends com.google.android.gms.ads.AdListener {
    final OptionFragment fragment;

    AdClosedListener(OptionFragment optionFragment) {
        this.fragment = optionFragment;
    }

    // Loads the next interstitial on this ad callback.
    @Override
    public void onAdClosed() {
        this.fragment.loadInterstitial();
    }
}
