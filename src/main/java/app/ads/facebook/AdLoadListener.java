package app.ads.facebook;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import d.c.b.d.w.AppUtils;

/**
 * Receives a loaded Google native ad, stores it in AppUtils.nativeAd and binds it into the layout.
 */
public final class AdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

  public final Context context;
  public final FrameLayout layout;
  public final boolean showOnFail;

  public AdLoadListener(Context context, FrameLayout frameLayout, boolean showOnFail) {
    this.context = context;
    this.layout = frameLayout;
    this.showOnFail = showOnFail;
  }

  @Override
  public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
    // Stored before binding so AppUtils.nativeAd refers to the most recent ad even if binding fails.
    AppUtils.nativeAd = nativeAd;
    AppUtils.bindNativeAd(this.context, nativeAd, this.layout, this.showOnFail);
  }

}
