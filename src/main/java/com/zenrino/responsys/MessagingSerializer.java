/*
 * Builds a new pair of bridge maps for each call and copies every data entry into the inner one.
 * It then adds the three header fields, so no two calls share a map.
 */
package com.zenrino.responsys;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns an FCM message into the map that JS receives: "messageId", "from", "messageType" and
 * "data", a map of the message's data entries.
 */
public class MessagingSerializer {

    public static WritableMap parseRemoteMessage(RemoteMessage message) {
        WritableMap messageMap = new WritableNativeMap();
        WritableMap dataMap = new WritableNativeMap();
        // Entries are copied one by one as strings under their own keys. A message with no data
        // still gets an empty "data" map.
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            dataMap.putString(entry.getKey(), entry.getValue());
        }
        messageMap.putString("messageId", message.getMessageId());
        messageMap.putString("from", message.getFrom());
        messageMap.putString("messageType", message.getMessageType());
        messageMap.putMap("data", dataMap);
        return messageMap;
    }
}
