// Stand-in for Google Mobile Ads' banner AdView. Ads are not served here: loadAd() tells the
// listener on the main thread that none came (error code 3, no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import d.c.b.c.a.c_2;

public class AdView extends FrameLayout {
    public c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
        final c_2 l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.a(3);
            }
        });
    }
}
