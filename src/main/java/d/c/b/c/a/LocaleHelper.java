package d.c.b.c.a;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import app.net.PreferenceUtils;

import java.util.Locale;

/**
 * The app's locale helper (DEF_LANGUAGE / DEF_COUNTRY saved by SetLanguageActivity) and the ads
 * start call.
 */
public class LocaleHelper {

    /**
     * The Google ads start call: the ads SDK is not served here, so there is nothing to start.
     */
    public static void initAds(Context context) {
    }

    /**
     * Applies the saved locale at start.
     */
    public static void applySavedLocale(Context context) {
        setLocale(context, getLocale(context));
    }

    /**
     * The saved locale, or the system's when none is saved.
     */
    public static Locale getLocale(Context context) {
        String language = PreferenceUtils.get(context, "DEF_LANGUAGE", "");
        if (TextUtils.isEmpty(language)) {
            // Resources.getSystem() gives the device setting rather than this context's, which
            // setLocale may already have changed.
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        // An empty saved country gives a locale with only a language.
        return new Locale(language, PreferenceUtils.get(context, "DEF_COUNTRY", ""));
    }

    public static void setLocale(Context context, Locale locale) {
        // The default locale is set first so that formatters using Locale.getDefault(), such as
        // AppUtils.formatDate, follow the saved choice.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Only the resources of the given context are updated here.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
