// Stand-in for MPAndroidChart's utilities (obfuscated name kept): a(dp) = dp to pixels.
package d.b.a.a.l;

import android.content.res.Resources;

public class i {
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
