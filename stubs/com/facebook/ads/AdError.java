// Stand-in for Facebook Audience Network's AdError. Ads are not served here, so every load ends in NO_FILL.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /**
     * Has no code or message, unlike the real NO_FILL.
     */
    public static final AdError NO_FILL = new AdError();

    // Tells the listener on the main thread that no ad came for the given ad
    static void noFill(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}
