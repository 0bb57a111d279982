/*
 * Relays Firebase Cloud Messaging callbacks to the Responsys SDK and to JavaScript. A new token
 * goes to PushIOManager and is then announced by a local broadcast; an incoming message is checked
 * by PushIOManager, and only a Responsys push is handled by the SDK and sent to JS.
 */
package com.zenrino.responsys;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pushio.manager.PushIOManager;

public class MyResponsysMessagingService extends FirebaseMessagingService {

    private static final String TAG = "RNFMessagingService";
    public static final String MESSAGE_EVENT = "messaging-message";
    public static final String NEW_TOKEN_EVENT = "messaging-token-refresh";
    public static final String REMOTE_NOTIFICATION_EVENT = "notifications-remote-notification";
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "onNewToken event received");
        super.onNewToken(token);
        // The token reaches PushIOManager before the broadcast, so anything woken by that
        // broadcast sees the SDK already updated.
        PushIOManager pushIOManager = PushIOManager.getInstance(getApplicationContext());
        pushIOManager.setDeviceToken(token);

        Intent onNewTokenEvent = new Intent(NEW_TOKEN_EVENT);
        // The broadcast carries only its action and no token, and through LocalBroadcastManager it
        // stays inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(onNewTokenEvent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "onMessageReceived event received");
        super.onMessageReceived(remoteMessage);
        PushIOManager pushIOManager = PushIOManager.getInstance(getApplicationContext());
        Intent remoteNotificationEvent = new Intent(MESSAGE_EVENT);
        // RemoteMessage is Parcelable, so the whole message can travel as the "notification"
        // extra.
        remoteNotificationEvent.putExtra("notification", remoteMessage);
        Log.d(TAG, "remoteMessage : " + remoteMessage);

        // Other messages skip the SDK and the JS event; only their FCM message type is recorded on
        // the Intent.
        if (pushIOManager.isResponsysPush(remoteMessage)) {
            pushIOManager.handleMessage(remoteMessage);
            Log.d(TAG, "remoteMessage : " + remoteMessage.getMessageType());
            remoteNotificationEvent.putExtra("type", "responsys");
            // The bridge takes no Intent, so JS gets the message as a map with the same tag.
            WritableMap messageMap = MessagingSerializer.parseRemoteMessage(remoteMessage);
            messageMap.putString("type", "responsys");
            ResponsysModule.sendEvent("messaging_message_received", messageMap);
        } else {
            remoteNotificationEvent.putExtra("type", remoteMessage.getMessageType());
        }
    }
}
