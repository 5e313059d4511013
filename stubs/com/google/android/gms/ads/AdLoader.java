// Stand-in for Google Mobile Ads' AdLoader of native ads. Ads are not served here: loadAd() tells
// the ad listener on the main thread that none came (error code 3, no fill); the loaded-ad
// listener is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.c.b.c.a.c_2;
import d.c.b.c.a.u.h_2;

public class AdLoader {
    public final c_2 listener;

    public AdLoader(Context context, String adUnitId, h_2.a_2 loadedListener, c_2 listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(3);
            }
        });
    }
}
