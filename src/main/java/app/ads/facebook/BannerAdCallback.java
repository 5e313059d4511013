/*
 * Reports a banner's load events back to the container it was given. A successful load makes the
 * container visible, and an opened ad is logged through AppUtils.logAdClick. A failed load with
 * showOnFail set reuses the same container for a Facebook banner.
 */
package app.ads.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

import d.c.b.d.w.AppUtils;

/**
 * Callback for the AppUtils.showBannerAd banner path; on failure it falls back to the Facebook banner.
 */
public final class BannerAdCallback extends AdListener {

  public final boolean showOnFail;
  public final Context context;
  public final ViewGroup container;

  public BannerAdCallback(boolean showOnFail, Context context, ViewGroup viewGroup) {
    this.showOnFail = showOnFail;
    this.context = context;
    this.container = viewGroup;
  }

  @Override
  public void onAdLoaded() {
    this.container.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    if (this.showOnFail) {
      // Passing false means a Facebook error in loadBanner will not call AppUtils.showBannerAd, so
      // the two banner paths stop after one fallback each.
      FacebookAds.loadBanner(this.context, this.container, false);
    }
  }

  @Override
  public void onAdOpened() {
    // The click is counted when the ad opens, because onAdClicked below does nothing.
    AppUtils.logAdClick(context, "gb", 6);
  }

  @Override
  public void onAdClicked() { }

}
