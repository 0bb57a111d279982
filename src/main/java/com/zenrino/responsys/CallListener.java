/*
 * Takes a broadcast Intent carrying a Firebase RemoteMessage in its "message" extra, turns it into
 * a React Native map via MessagingSerializer and emits it to JavaScript through ResponsysModule.
 */
package com.zenrino.responsys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;

public class CallListener extends BroadcastReceiver {
  private static final String TAG = "CallListener";

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, "Received new message");

    //get remotemessage
    RemoteMessage message = intent.getParcelableExtra("message");

    // Convert the FCM message into JS object & send as JS event
    WritableMap messageMap = MessagingSerializer.parseRemoteMessage(message);
    // This is the same event name the messaging service emits, so one JS listener receives
    // messages from both paths.
    ResponsysModule.sendEvent("messaging_message_received", messageMap);
  }
}
