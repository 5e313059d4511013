/*
 * Listens to the interstitial held in AppUtils.interstitialAd and shows it when it loads, if the
 * activity is still running. It stores the time the ad opened in preferences and logs clicks. A
 * failed load with showOnFail set falls back to the Facebook interstitial.
 */
package app.ads.facebook;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.net.PreferenceUtils;
import d.c.b.d.w.AppUtils;

/**
 * Callback for the AppUtils.interstitialAd interstitial; display time, failure fallback and click
 * logging mirror InterstitialListener.
 */
public final class InterstitialCallback extends AdListener {

  public final Activity activity;
  public final boolean showOnFail;

  public InterstitialCallback(Activity activity, boolean showOnFail) {
    this.activity = activity;
    this.showOnFail = showOnFail;
  }

  @Override
  public void onAdOpened() {
    // The key is the activity's simple class name plus "_4", for example "MainActivity_4", and the
    // value is the current epoch milliseconds.
    PreferenceUtils.putLong(activity, activity.getClass().getSimpleName() + "_4", System.currentTimeMillis());
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    if (this.showOnFail) {
      // Passing false means a Facebook error there will not call AppUtils.showInterstitialAd, so
      // there is only one fallback.
      FacebookAds.loadInterstitial(this.activity, false);
    }
  }

  @Override
  public void onAdLoaded() {
    InterstitialAd interstitial = AppUtils.interstitialAd;
    // The field is read when the callback runs, so whichever interstitial is stored there at that
    // moment is shown.
    if (interstitial != null && interstitial.isLoaded() && this.activity != null && !this.activity.isFinishing()) {
      interstitial.show();
    }
  }

  @Override
  public void onAdClicked() {
    AppUtils.logAdClick(activity, "gb", 4);
  }

  @Override
  public void onAdClosed() { }

}
