// Stand-in for the Facebook SDK's FacebookSdk: only the setting the app makes; it is kept, nothing is sent.
package com.facebook;

public final class FacebookSdk {
    public static boolean advertiserIdCollection;

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollection = enabled;
    }
}
