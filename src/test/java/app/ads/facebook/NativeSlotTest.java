package app.ads.facebook;

import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.health.fit.tool.R;
import com.health.fit.tools.Host;
import com.health.fit.tools.ui.activites.mine.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.net.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeSlotTest {

    /** Google first; with no ad there, Facebook once, and with none there either the slot stays empty. */
    @Test
    public void emptySlotFallsBackOnceAndStops() throws Exception {
        Host.server();
        Host.launch();
        // Until the config is loaded there is no Google unit id, and the slot would go straight to
        // Facebook without trying Google first.
        Host.until(() -> AppConfig.findParamValue("GG_NATIVE_UNIT_ID") != null);
        // The earlier ad is kept so the fallback can be seen to load a new Facebook ad.
        NativeAd before = FacebookAds.nativeAd;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // the stand-ins answer on the main looper, which the activity's start runs
        NativeAd fallback = FacebookAds.nativeAd;
        assertNotSame(before, fallback);
        // Running all pending work would reach any later load; if one happened, it would replace
        // the ad held below.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());
        assertSame(fallback, FacebookAds.nativeAd);
        // With neither network giving an ad, nothing is bound into the slot.
        assertEquals(0, ((FrameLayout) about.findViewById(R.id.native_view)).getChildCount());
        Host.stop();
    }
}
