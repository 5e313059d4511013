// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated name kept). Ads are not served here:
// loadAd() tells the listener on the main thread that none came (error code 3, no fill).
package d.c.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.c.b.c.g.a.sj2;

public class k {
    // The remote delegate, asked whether the ad has loaded; it never has one here
    public final sj2 a = new sj2();
    public c_2 listener;

    public k(Context context) {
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

    // Shows the ad: nothing is ever loaded, so nothing is shown
    public void a() {
    }
}
