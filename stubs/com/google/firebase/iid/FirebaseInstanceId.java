// Stand-in for Firebase's FirebaseInstanceId: the token is a random UUID made on the device and
// kept in SharedPreferences; getInstanceId gives an already completed Task. Needs the app started
// with FirebaseApp.initializeApp(context).
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        // NullPointerException here without initializeApp; Firebase's getInstance throws
        // IllegalStateException.
        SharedPreferences prefs = FirebaseApp.instance.context.getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
