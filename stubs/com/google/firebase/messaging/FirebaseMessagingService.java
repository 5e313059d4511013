// Stand-in for Firebase Messaging's FirebaseMessagingService: a plain Service; no push messages
// arrive here, so a(b_2) (onMessageReceived) and a(String) (onNewToken) run only when called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import d.c.c.l.b_2;

public class FirebaseMessagingService extends Service {
    public void a(b_2 remoteMessage) {
    }

    public void a(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
