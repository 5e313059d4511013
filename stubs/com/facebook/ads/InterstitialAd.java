// Stand-in for Facebook Audience Network's InterstitialAd: never loaded; loading reports no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.noFill(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    // Nothing is loaded, so there is nothing to show
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
