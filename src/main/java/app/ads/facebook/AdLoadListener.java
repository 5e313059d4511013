package app.ads.facebook;

import android.content.Context;
import android.widget.FrameLayout;

import d.c.b.c.a.u.h_2;
import d.c.b.d.w.y;

/**
 * Receives a loaded ad from h_2, stores it in y.c and binds it into the layout.
 */
public final class AdLoadListener implements h_2.a_2 {

  public final Context context;
  public final FrameLayout layout;
  public final boolean showOnFail;

  public AdLoadListener(Context context, FrameLayout frameLayout, boolean z) {
    this.context = context;
    this.layout = frameLayout;
    this.showOnFail = z;
  }

  @Override
  public void a(h_2 nativeAd) {
    // Stored before binding so y.c refers to the most recent ad even if binding fails.
    y.c = nativeAd;
    y.a(this.context, nativeAd, this.layout, this.showOnFail);
  }

}
