package app.ads.facebook;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

import d.c.b.d.w.AppUtils;

/**
 * Callback for the AppUtils.showNativeAd native path; on failure it falls back to the Facebook native ad.
 */
public final class NativeCallback extends AdListener {

  public final boolean showOnFail;
  public final Context context;
  public final FrameLayout layout;

  public NativeCallback(boolean showOnFail, Context context, FrameLayout frameLayout) {
    this.showOnFail = showOnFail;
    this.context = context;
    this.layout = frameLayout;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    if (this.showOnFail) {
      // Passes false so a Facebook failure does not fall back again.
      FacebookAds.loadNative(this.context, this.layout, false);
    }
  }

  @Override
  public void onAdClicked() {
    AppUtils.logAdClick(context, "gb", 5);
  }

}
