// Stand-in for Firebase (Google's push service, which needs Google Play services and Google's servers); not the real SDK.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** FCM (the host) calls onNewToken and onMessageReceived on the app's subclass. */
public class FirebaseMessagingService extends Service {
    /**
     * Nothing here calls these, unlike the real service, which dispatches incoming pushes to them.
     */
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
