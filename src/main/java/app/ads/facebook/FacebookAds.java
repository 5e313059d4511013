/*
 * Loads Facebook banner, interstitial and native ads, taking each placement id from a list in
 * AppUtils.getAdBean(); an empty id makes the loader return without doing anything. The
 * interstitial and native loaders cache the last requested ad in static fields. If the cached ad
 * is ready when a load is called, it is shown or bound at once and interstitialShown or
 * nativeShown is set. The new request then only refills the cache, because its listener displays
 * it only while that flag is false. When showOnFail is set, a load error hands off to the matching
 * AppUtils path.
 */
package app.ads.facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.health.fit.tool.R;

import d.c.b.d.w.AppUtils;

import java.util.ArrayList;

public class FacebookAds {

  /**
   * Finds the views of the fb_native_view layout once, so bindNativeAd can fill them without
   * repeated lookups.
   */
  public static class AdViewHolder extends RecyclerView.ViewHolder {
    public MediaView adIconView;       //图标
    public TextView adTitleText;       //标题
    public TextView adBodyText;        //正文
    public TextView adSocialContext;   //社会
    public TextView sponsoredLabel;    //"赞助"
    public Button adCallToAction;      //CALL

    public NativeAdLayout adLayout;
    public LinearLayout adChoicesContainer;
    public MediaView adMedia;

    public AdViewHolder(NativeAdLayout layout) {
      super(layout);
      adLayout = layout;
      adMedia = layout.findViewById(R.id.native_ad_media);
      adTitleText = layout.findViewById(R.id.native_ad_title);
      adBodyText = layout.findViewById(R.id.native_ad_body);
      adSocialContext = layout.findViewById(R.id.native_ad_social_context);
      sponsoredLabel = layout.findViewById(R.id.native_ad_sponsored_label);
      adCallToAction = layout.findViewById(R.id.native_ad_call_to_action);
      adIconView = layout.findViewById(R.id.native_ad_icon);
      adChoicesContainer = layout.findViewById(R.id.ad_choices_container);
    }
  }

  /**
   * Every callback is empty, so subclasses such as InterstitialListener override only the events
   * they need.
   */
  public static class EmptyInterstitialListener implements InterstitialAdListener {

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
  }

  /**
   * Each field holds the most recently requested ad, which the next load call reuses if it has
   * finished loading.
   */
  public static InterstitialAd interstitialAd;
  public static NativeAd nativeAd;
  /**
   * True only when the current load call already displayed a cached ad; each call resets it to
   * false before checking the cache.
   */
  public static boolean interstitialShown;
  public static boolean nativeShown;

  public static void bindNativeAd(Context context, NativeAd nAd, FrameLayout layout) {
    // An ad that is not loaded or has been invalidated leaves the layout as it is, including its
    // old views and visibility.
    if (nAd.isAdLoaded() && !nAd.isAdInvalidated()) {
      // The ad is detached from any views of an earlier binding before it is registered again, and
      // the layout's previous content is removed.
      nAd.unregisterView();
      layout.removeAllViews();

      // The layout is inflated with a null root, so its layout params come from the addView call
      // at the end.
      NativeAdLayout adLayout = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_view,null,false);
      final AdViewHolder holder = new AdViewHolder(adLayout);
      holder.adTitleText.setText(nAd.getAdvertiserName());
      holder.adBodyText.setText(nAd.getAdBodyText());
      holder.adSocialContext.setText(nAd.getAdSocialContext());
      holder.sponsoredLabel.setText("Sponsored");
      holder.adCallToAction.setText(nAd.getAdCallToAction());
      // INVISIBLE rather than GONE keeps the button's space in the layout.
      holder.adCallToAction.setVisibility(nAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
      AdOptionsView adOptionsView = new AdOptionsView(context, nAd, holder.adLayout);
      holder.adChoicesContainer.addView(adOptionsView, 0);
      ArrayList<View> clickableViews = new ArrayList<>();
      clickableViews.add(holder.adIconView);
      clickableViews.add(holder.adMedia);
      clickableViews.add(holder.adCallToAction);
      // Only the icon, the media and the call-to-action button react to clicks; the title and body
      // text do not.
      nAd.registerViewForInteraction(holder.adLayout, holder.adMedia, holder.adIconView, clickableViews);
      // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
      layout.addView(adLayout, new FrameLayout.LayoutParams(-1, -2));
      layout.setVisibility(View.VISIBLE);
    }
  }

  public static void loadBanner(final Context context, final ViewGroup container, final boolean showOnFail) {
    final String placementId = AppUtils.findUnitId(AppUtils.getAdBean().fbList, "FB_BANNER_PLACEMENT_ID");
    if (TextUtils.isEmpty(placementId)) {
      return;
    }

    // Each call creates a new AdView and adds it to the container, leaving the container's
    // existing children in place.
    AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);
    adView.setAdListener(new AdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // On failure, falls back through AppUtils.showBannerAd only when showOnFail is set; the fallback is passed
        // false so it cannot bounce back indefinitely.
        if (showOnFail) {
          AppUtils.showBannerAd(context, container, false);
        }
      }

      @Override
      public void onAdLoaded(Ad ad) {
        container.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdClicked(Ad ad) {
        AppUtils.logAdClick(context, "fb", 6);
      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }
    });

    // The view is added before loading starts, but the container only becomes visible in
    // onAdLoaded.
    container.addView(adView, new FrameLayout.LayoutParams(-2, -2));
    adView.loadAd();
  }

  public static void loadInterstitial(final Activity activity, final boolean showOnFail) {
    String placementId = AppUtils.findUnitId(AppUtils.getAdBean().fiList, "FB_INTERSTITIAL_PLACEMENT_ID");
    if (TextUtils.isEmpty(placementId)) {
      return;
    }

    // Show a previously cached ad right away; the new one is then only preloaded
    interstitialShown = false;
    // A cached ad is shown only while the activity is alive. Otherwise interstitialShown stays
    // false, so the new ad's listener may show it when it loads.
    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
      if (activity != null && !activity.isFinishing()) {
        interstitialAd.show();
        interstitialShown = true;
      }
    }

    // The cache is replaced even after its ad was shown, so a shown ad is never shown a second
    // time.
    interstitialAd = new InterstitialAd(activity, placementId);
    interstitialAd.setAdListener(new InterstitialListener(activity.getApplicationContext(), activity, showOnFail));
    interstitialAd.loadAd();
  }

  /**
   * reloadOnError decides whether a load error hands off to the fallback path in AppUtils.showNativeAd.
   */
  public static void loadNative(final Context context, FrameLayout layout, boolean reloadOnError) {
    String placementId = AppUtils.findUnitId(AppUtils.getAdBean().fnList, "FB_NATIVE_PLACEMENT_ID");
    if (TextUtils.isEmpty(placementId)) {
      return;
    }
    // Copies the parameters into final locals so the anonymous listener below can capture them.
    final boolean showOnFail = reloadOnError;
    final FrameLayout layout_ = layout;
    // Bind a previously cached ad right away; the new one is then only preloaded
    nativeShown = false;
    // This is the same readiness test that bindNativeAd applies.
    if (nativeAd != null && nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated()) {
      bindNativeAd(context, nativeAd, layout);
      nativeShown = true;
    }
    nativeAd = new NativeAd(context, placementId);
    nativeAd.setAdListener(new NativeAdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
        // Inside this check, showOnFail is always true, so the fallback receives true as well.
        if (showOnFail) {
          AppUtils.showNativeAd(context, layout_, showOnFail, true);
        }
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Skipped when a cached ad was already bound, leaving the freshly loaded ad in nativeAd
        // for later reuse. The loaded ad is bound, not a newer request's.
        if (!nativeShown) {
          bindNativeAd(context, (NativeAd) ad, layout_);
        }
      }

      @Override
      public void onAdClicked(Ad ad) {
        AppUtils.logAdClick(context, "fb", 5);
      }

      @Override
      public void onLoggingImpression(Ad ad) {

      }

      @Override
      public void onMediaDownloaded(Ad ad) {

      }
    });
    // Loading is asynchronous, and the listener above decides whether the result is bound now or
    // kept for the next call.
    nativeAd.loadAd();
  }
}
