// Stand-in for Google Mobile Ads' UnifiedNativeAd. None is ever loaded here;
// OnUnifiedNativeAdLoadedListener is the listener that would be given a loaded one.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
