package app.ads.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import d.c.b.c.a.c_2;
import d.c.b.d.w.y;

/**
 * Callback for the y.a banner path; on failure it falls back to the Facebook banner.
 */
public final class BannerAdCallback extends c_2 {

  public final boolean showOnFail;
  public final Context context;
  public final ViewGroup container;

  public BannerAdCallback(boolean z, Context context, ViewGroup viewGroup) {
    this.showOnFail = z;
    this.context = context;
    this.container = viewGroup;
  }

  @Override
  public void d() {
    this.container.setVisibility(View.VISIBLE);
  }

  @Override
  public void a(int i) {
    if (this.showOnFail) {
      // Passes false so a Facebook failure does not call back into this path again.
      FacebookAds.loadBanner(this.context, this.container, false);
    }
  }

  @Override
  public void e() {
    // Click event is logged with tag "gb" and code 6, matching 6 used for Facebook banners.
    y.a(context, "gb", 6);
  }

  @Override
  public void n() { }

}
