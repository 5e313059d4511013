// Stand-in for Google Mobile Ads' InterstitialAd. Ads are not served here: loadAd() tells the
// listener on the main thread that none came (error code 3, no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdFailedToLoad(3);
            }
        });
    }

    // Nothing is ever loaded here
    public boolean isLoaded() {
        return false;
    }

    // Shows the ad: nothing is ever loaded, so nothing is shown
    public void show() {
    }
}
