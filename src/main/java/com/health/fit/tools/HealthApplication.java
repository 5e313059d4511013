package com.health.fit.tools;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import app.net.AppConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import d.c.b.c.a.n;
import d.c.c.c_2;
import d.c.c.i.a_2;

public class HealthApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco is set up first, since the messaging service uses its image pipeline.
        Fresco.initialize(this);
        n.a(this);
        AudienceNetworkAds.initialize(this);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        n.c(this);
        c_2.a(HealthApplication.this);

        FirebaseAnalytics.getInstance(this);
        // Reads the current instance ID token at startup so AppConfig has a token even before a
        // refresh arrives.
        FirebaseInstanceId.g().a().addOnCompleteListener(new OnCompleteListener<a_2>() {
            @Override
            public void onComplete(Task<a_2> task) {
                // A failed task returns early and leaves the stored token unchanged.
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new Instance ID token
                a_2 inst = task.getResult();
                String token = inst.a();
                AppConfig.pushToken = token;
            }
        });
    }
}
