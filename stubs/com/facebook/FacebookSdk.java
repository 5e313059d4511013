// Stand-in for the Facebook SDK's FacebookSdk: only the setting the app makes; nothing is collected or sent.
package com.facebook;

public final class FacebookSdk {
    /**
     * Ignores the flag; the real SDK stores the setting.
     */
    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }
}
