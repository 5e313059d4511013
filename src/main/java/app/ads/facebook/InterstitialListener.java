package app.ads.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import app.net.PreferenceUtils;
import d.c.b.d.w.AppUtils;

/**
 * Listener for the interstitial created in FacebookAds.loadInterstitial; the context argument is
 * not stored.
 */
public final class InterstitialListener extends FacebookAds.EmptyInterstitialListener {

  public final Activity activity;
  public final boolean reloadOnError;

  public InterstitialListener(Context context, Activity activity, boolean reloadOnError) {
    this.activity = activity;
    this.reloadOnError = reloadOnError;
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    // Records display time under the activity's simple class name plus "_4".
    PreferenceUtils.putLong(activity, activity.getClass().getSimpleName() + "_4", System.currentTimeMillis());
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    // Falls back through AppUtils.showInterstitialAd only when reloadOnError is set, passing false so the fallback does
    // not retry again.
    if (reloadOnError) {
      AppUtils.showInterstitialAd(activity, false);
    }
  }

  @Override
  public void onAdLoaded(Ad ad) {
    // Only show when no cached ad was shown while this one was loading
    if (!FacebookAds.interstitialShown && FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded() && activity != null && !activity.isFinishing()) {
      FacebookAds.interstitialAd.show();
    }
  }

  @Override
  public void onAdClicked(Ad ad) {
    // Destroying on click means a later loadInterstitial finds the ad not loaded and will not
    // reshow it.
    FacebookAds.interstitialAd.destroy();
    AppUtils.logAdClick(this.activity, "fb", 4);
  }

}
