package app.ads.facebook;

import android.content.Context;
import android.widget.FrameLayout;

import d.c.b.c.a.c_2;
import d.c.b.d.w.y;

/**
 * Callback for the y.a native path; on failure it falls back to the Facebook native ad.
 */
public final class NativeCallback extends c_2 {

  public final boolean showOnFail;
  public final Context context;
  public final FrameLayout layout;

  public NativeCallback(boolean z, Context context, FrameLayout frameLayout) {
    this.showOnFail = z;
    this.context = context;
    this.layout = frameLayout;
  }

  @Override
  public void a(int i) {
    if (this.showOnFail) {
      // Passes false so a Facebook failure does not fall back again.
      FacebookAds.loadNative(this.context, this.layout, false);
    }
  }

  @Override
  public void n() {
    y.a(context, "gb", 5);
  }

}
