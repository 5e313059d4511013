package app.utils;

import java.util.HashMap;

/**
 * Strings cached in memory by key; a key nobody has filled gives null.
 */
public class CacheUtils {
    public static HashMap<String, String> cache = new HashMap<>();

    public static String getString(String key) {
        return cache.get(key);
    }
}
