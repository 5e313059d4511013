/*
 * Reads and writes single values in the app's private SharedPreferences file "health_config",
 * fetching it from the given Context on every call. Each setter uses commit, which writes to disk
 * synchronously, so the caller's thread is blocked until the write finishes. Each getter returns
 * def when the key is absent. The short names get, put, save and putLong forward to the typed
 * methods.
 */
package app.net;

import android.content.Context;

public class PreferenceUtils {

    
    /**
     * A key stored with another type throws ClassCastException rather than returning def.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences("health_config", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    
    public static void setBoolean(Context context, String key, boolean value) {
        // The boolean returned by commit is dropped, so a failed write goes unreported.
        context.getSharedPreferences("health_config", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    
    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences("health_config", Context.MODE_PRIVATE).getInt(key, def);
    }

    
    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences("health_config", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    
    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences("health_config", Context.MODE_PRIVATE).getString(key, def);
    }

    
    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences("health_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    
    public static void setLong(Context context, String key, long value) {
        context.getSharedPreferences("health_config", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    // the short names the screens call
    public static boolean get(Context context, String key, boolean def) {
        return getBoolean(context, key, def);
    }

    public static String get(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static void put(Context context, String key, boolean value) {
        setBoolean(context, key, value);
    }

    public static void put(Context context, String key, int value) {
        setInt(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        setString(context, key, value);
    }

    public static void save(Context context, String key, String value) {
        setString(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        setLong(context, key, value);
    }
}
