package d.c.b.d.w;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.health.fit.tools.bean.AdBean;

import app.ads.facebook.AdLoadListener;
import app.ads.facebook.BannerAdCallback;
import app.ads.facebook.FacebookAds;
import app.ads.facebook.InterstitialCallback;
import app.ads.facebook.NativeCallback;
import app.net.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The app's helpers: dates, toasts, units, random turns, file paths and ad slots.
 */
public class AppUtils {

    /**
     * Every ad slot reads its show flags and hour lists from this one shared instance.
     */
    public static AdBean adBean = new AdBean();
    // last loaded Google native ad and the current Google interstitial
    public static UnifiedNativeAd nativeAd;
    public static InterstitialAd interstitialAd;

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat keeps state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * A short toast of the text on the given colour with the icon before it.
     */
    public static void showToast(Context context, String text, int iconRes, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        // These paddings are in pixels, not dp.
        view.setPadding(32, 16, 32, 16);
        view.setCompoundDrawablePadding(16);
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * n random turns, each 0, 90, 180 or 270 degrees.
     */
    public static ArrayList<Integer> randomTurns(int n) {
        ArrayList<Integer> turns = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            // nextInt(4) gives 0 to 3, so each turn is 0, 90, 180 or 270.
            turns.add(random.nextInt(4) * 90);
        }
        return turns;
    }

    /**
     * The file path of a picked file: a file uri's own path, else the media store's data column.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The result is null when the query gives no cursor or no row, or when the data column is
        // empty.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether a row was found or not.
            cursor.close();
        }
        return path;
    }

    public static AdBean getAdBean() {
        return adBean;
    }

    /**
     * The placement id of the config param key, or null outside the hours the list names (an empty
     * list allows every hour).
     */
    public static String findUnitId(List<String> hours, String key) {
        // "H" gives the hour 0 to 23 with no leading zero, for example "8" at 08:30, so list
        // entries match only in that form.
        if (hours != null && !hours.isEmpty() && !hours.contains(formatNow("H"))) {
            return null;
        }
        return AppConfig.findParamValue(key);
    }

    /**
     * Native ad slot: Google first, Facebook when Google has no ad.
     */
    public static void showNativeAd(Context context, FrameLayout layout) {
        showNativeAd(context, layout, true, false);
    }

    /**
     * Google native ad, Facebook when no Google unit is set; fromFacebook is set when Facebook
     * already failed, so that case does not go back to it.
     */
    public static void showNativeAd(Context context, FrameLayout layout, boolean showOnFail, boolean fromFacebook) {
        String unitId = findUnitId(getAdBean().gnList, "GG_NATIVE_UNIT_ID");
        if (TextUtils.isEmpty(unitId) || getAdBean().nshow != 1) {
            // Without a Google unit, or when nshow is not 1, the slot goes to Facebook;
            // fromFacebook stops a return there once Facebook has already failed.
            if (!fromFacebook) {
                FacebookAds.loadNative(context, layout, showOnFail);
            }
            return;
        }
        // The result comes back through the listener and callback, not through this method.
        new AdLoader(context, unitId, new AdLoadListener(context, layout, showOnFail),
                new NativeCallback(showOnFail, context, layout)).loadAd();
    }

    /**
     * Binds a Google native ad into the slot: its headline.
     */
    public static void bindNativeAd(Context context, UnifiedNativeAd nativeAd, FrameLayout layout, boolean showOnFail) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getHeadline());
        // Earlier views are removed first, so a second bind replaces the earlier ad instead of
        // stacking under it.
        layout.removeAllViews();
        layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Google banner; a failure falls back to the Facebook banner when showOnFail is set.
     */
    public static void showBannerAd(Context context, ViewGroup container, boolean showOnFail) {
        String unitId = findUnitId(getAdBean().gbList, "GG_BANNER_UNIT_ID");
        // When no unit is set, or bshow is not 1, nothing is shown and there is no Facebook
        // fallback; the fallback happens only after a failed load, through the callback.
        if (TextUtils.isEmpty(unitId) || getAdBean().bshow != 1) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdListener(new BannerAdCallback(showOnFail, context, container));
        container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        adView.loadAd();
    }

    /**
     * Google interstitial, shown by its callback once loaded.
     */
    public static void showInterstitialAd(Activity activity, boolean showOnFail) {
        String unitId = findUnitId(getAdBean().giList, "GG_INTERSTITIAL_UNIT_ID");
        if (TextUtils.isEmpty(unitId) || getAdBean().ishow != 1) {
            return;
        }
        // Each call replaces the shared field, so only the latest interstitial is held.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new InterstitialCallback(activity, showOnFail));
        interstitialAd.loadAd();
    }

    /**
     * Records an ad click: network tag and kind (4 interstitial, 5 native, 6 banner).
     */
    public static void logAdClick(Context context, String tag, int kind) {
        // For example, tag x with kind 6 logs "ad_click_x_6", so the tag must keep to the
        // characters Firebase allows in event names.
        FirebaseAnalytics.getInstance(context).logEvent("ad_click_" + tag + "_" + kind, null);
    }
}
