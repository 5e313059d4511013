// Stand-in for Firebase's FirebaseInstanceId: the token is a random UUID made on the device and
// kept in SharedPreferences. g() = getInstance, a() = getInstanceId (an already completed Task).
// Needs the app started with d.c.c.c_2.a(context) (FirebaseApp.initializeApp).
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.c.c.c_2;
import d.c.c.i.a_2;

import java.util.UUID;

public class FirebaseInstanceId {
    public static FirebaseInstanceId g() {
        return new FirebaseInstanceId();
    }

    public Task<a_2> a() {
        SharedPreferences prefs = c_2.instance.context.getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(new a_2(token));
    }
}
