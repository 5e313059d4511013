package app.ads.facebook;

import android.app.Activity;
import android.os.RemoteException;

import android.util.Log;

import app.net.PreferenceUtils;
import d.c.b.c.a.c_2;
import d.c.b.c.a.k;
import d.c.b.c.g.a.sj2;
import d.c.b.d.w.y;

/**
 * Callback for the y.b_4 interstitial; display time, failure fallback and click logging mirror
 * InterstitialListener.
 */
public final class InterstitialCallback extends c_2 {

  public final Activity activity;
  public final boolean showOnFail;

  public InterstitialCallback(Activity activity, boolean z) {
    this.activity = activity;
    this.showOnFail = z;
  }

  @Override
  public void e() {
    PreferenceUtils.putLong(activity, activity.getClass().getSimpleName() + "_4", System.currentTimeMillis());
  }

  @Override
  public void a(int i) {
    if (this.showOnFail) {
      // Passes false so a Facebook failure does not fall back again.
      FacebookAds.loadInterstitial(this.activity, false);
    }
  }

  @Override
  public void d() {
    k interstitial = y.b_4;
    if (interstitial != null) {
      // Ask the remote delegate whether the ad has finished loading
      sj2 delegate = interstitial.a;
      boolean loaded = false;
      try {
        // A null delegate.e leaves loaded false, so nothing is shown.
        if (delegate.e != null) {
          loaded = delegate.e.R();
        }
      } catch (RemoteException e) {
        // A remote failure is logged and treated as not loaded.
        Log.e("Ads", "#007 Could not call remote method.", e);
      }
      // Shows only when loaded and the activity is still live.
      if (loaded && this.activity != null && !this.activity.isFinishing()) {
        y.b_4.a();
      }
    }
  }

  @Override
  public void n() {
    y.a(activity, "gb", 4);
  }

  @Override
  public void a() { }

}
