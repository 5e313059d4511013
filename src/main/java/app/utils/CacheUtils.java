package app.utils;

import app.net.AppConfig;

/**
 * What the app caches: its config params (AppConfig.configParams, saved as "params_config"); a
 * key the config lacks gives null.
 */
public class CacheUtils {

    /**
     * Reads AppConfig at call time, so it reflects whatever params are loaded then.
     */
    public static String getString(String key) {
        return AppConfig.findParamValue(key);
    }
}
