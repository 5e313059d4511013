/*
 * Sets up process-wide libraries when the application starts: Fresco, ad SDKs, the saved locale
 * and Firebase, then asynchronously fetches the Firebase instance token into AppConfig.pushToken.
 * Fresco must be initialized here before FirebaseMessagingService uses its image pipeline.
 */
package com.health.fit.tools;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.net.AppConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import d.c.b.c.a.LocaleHelper;

public class HealthApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        LocaleHelper.initAds(this);
        AudienceNetworkAds.initialize(this);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        LocaleHelper.applySavedLocale(this);
        FirebaseApp.initializeApp(this);

        FirebaseAnalytics.getInstance(this);
        // The token arrives later through this listener; AppConfig.pushToken stays unchanged until
        // then or if the task fails.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new Instance ID token
                AppConfig.pushToken = task.getResult().getToken();
            }
        });
    }
}
