/*
 * Connects the PushIOManager SDK to React Native JavaScript. Most @ReactMethod calls pass their
 * arguments to the SDK, and results come back through error-first Callbacks, a Promise, or string
 * events sent through RCTDeviceEventEmitter. Most methods use the pushIOManager field, which stays
 * null until initializeApp or registerApp assigns it, so one of those must run first; trackEvent
 * and getPushIOManager fetch the SDK singleton themselves. The constructor registers two local
 * broadcast receivers that turn messages and token refreshes, broadcast under
 * MyResponsysMessagingService's actions, into JS events. Static fields hold the React context, the
 * registration flag and the cached device and user ids, and JSON helpers convert between
 * Gson/org.json output and React Native maps and arrays.
 */
package com.zenrino.responsys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pushio.manager.PIOBadgeSyncListener;
import com.pushio.manager.PIOBeaconRegion;
import com.pushio.manager.PIODeepLinkListener;
import com.pushio.manager.PIOGeoRegion;
import com.pushio.manager.PIOInteractiveNotificationButton;
import com.pushio.manager.PIOInteractiveNotificationCategory;
import com.pushio.manager.PIOMCMessage;
import com.pushio.manager.PIOMCMessageError;
import com.pushio.manager.PIOMCMessageListener;
import com.pushio.manager.PIOMCRichContentListener;
import com.pushio.manager.PIORegionCompletionListener;
import com.pushio.manager.PIORegionEventType;
import com.pushio.manager.PIORegionException;
import com.pushio.manager.PIORsysIAMHyperlinkListener;
import com.pushio.manager.PushIOManager;
import com.pushio.manager.PushIONotificationServiceType;
import com.pushio.manager.exception.PIOMCMessageException;
import com.pushio.manager.exception.PIOMCRichContentException;
import com.pushio.manager.exception.ValidationException;
import com.pushio.manager.preferences.PushIOPreference;
import com.pushio.manager.tasks.PushIOListener;
import com.pushio.manager.tasks.PushIONotificationServiceDiscoveryListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor's two broadcast receivers are never unregistered in this class; only the
 * one-shot receiver made by remoteMessage removes itself.
 */
public class ResponsysModule extends ReactContextBaseJavaModule {
	/**
	 * Serves as both the logcat tag and the module name that getName reports to React Native, so
	 * changing it changes the name JS uses to reach this module.
	 */
	private static String TAG = "Responsys";
    /**
     * Null until initializeApp or registerApp runs. Methods that use it without a catch block
     * throw a NullPointerException before then; the methods that catch Exception swallow that
     * failure silently.
     */
    PushIOManager pushIOManager;

    /**
     * Static, so every instance shares it, and it is not persisted. registerUserId sets it and
     * unregisterUserId clears it, so after a process restart getStatus reports false until
     * registerUserId is called again.
     */
    private static Boolean isRegister = false;

    /**
     * Filled from the SDK at each init. getPreferences declares a local variable with the same
     * name, so this field is not what that method returns.
     */
    private List<PushIOPreference> pushIOPreferences ;
    /**
     * Replaced with the SDK's own list on each successful message-center fetch, and reset to an
     * empty list by initializeApp and registerApp.
     */
    private List<PIOMCMessage> piomcMessageList;
    /**
     * Holds Messages copies built in the message-center fetch; initializeApp and registerApp
     * replace it with a new empty list.
     */
    private List<Messages> allMessages;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Static but assigned from the constructor, so the most recently constructed module's context
     * is the one sendEvent and emitDeviceEvent emit through.
     */
    private static ReactApplicationContext reactContext;

    /**
     * Only read by registerApp, and nothing in this class reassigns it, so registerApp always
     * passes true.
     */
    private static boolean isLocation = true;
    /**
     * Written by getDeviceId and registerApp from the SDK; getDeviceId returns the fresh read
     * rather than relying on this cache.
     */
    private static String deviceId = "";
    /**
     * Only getRegisteredUserId writes it, so getUserId returns the empty string until
     * getRegisteredUserId has run at least once in this process.
     */
    private static String userId = "";


    /**
     * Recreated by each init call and only used to build a log line.
     */
    PushIONotificationServiceType pushIONotificationServiceType;

    /**
     * Overwritten on every loop pass of getPreference(Callback), so after a call it holds the
     * Preferences built for the last preference, or keeps its earlier value when the SDK returns
     * an empty list.
     */
    Preferences preferences;

    public ResponsysModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

        // LocalBroadcastManager delivers intents only inside this process, and it runs receivers
        // on the main thread.
        localBroadcastManager = LocalBroadcastManager.getInstance(reactContext);

        // Register broadcast receiver for incoming notifications
        localBroadcastManager.registerReceiver(new MessageReceiver(), new IntentFilter(MyResponsysMessagingService.MESSAGE_EVENT));
        // Both actions are constants from MyResponsysMessagingService, which must broadcast with
        // exactly these strings for the receivers to fire.
        localBroadcastManager.registerReceiver(new RefreshTokenReceiver(), new IntentFilter(MyResponsysMessagingService.NEW_TOKEN_EVENT));
    }

    @Override
    public String getName() {
        // React Native looks the module up by this string.
        return TAG;
    }

    @ReactMethod
    public void remoteMessage(Promise promise) {
        try {
            // One-element arrays let the anonymous receiver assign values, because an inner class
            // can only capture effectively final locals.
            final RemoteMessage[] message = {null};
            final WritableMap[] messageMap = {null};
            localBroadcastManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG,"Received new message");
                    message[0] = intent.getParcelableExtra("message");
                    messageMap[0] = MessagingSerializer.parseRemoteMessage(message[0]);
                    // Unregistering on the first delivery makes the receiver one-shot, which
                    // matches a promise that can settle only once.
                    localBroadcastManager.unregisterReceiver(this);
                    // Runs before resolve, so pushIOManager must already be set for the promise to
                    // settle.
                    pushIOManager.handleMessage(message[0]);
                    promise.resolve(messageMap[0]);
                }
            }, new IntentFilter(MyResponsysMessagingService.MESSAGE_EVENT));
        } catch (Exception ex) {
            promise.reject("Remote Message Null", ex);
        }
    }


    @ReactMethod
    public void sampleMethod(String stringArgument, int numberArgument, Callback callback) {
        // For ("a", 3), the callback gets the single argument "Received numberArgument: 3
        // stringArgument: a".
        callback.invoke("Received numberArgument: " + numberArgument + " stringArgument: " + stringArgument);
    }
    public PushIOManager getPushIOManager() {
        // Reads the SDK singleton on every call, independent of the pushIOManager field, so it
        // works before initialization.
        return PushIOManager.getInstance(getReactApplicationContext());
    }

    /**
     * Returns a new listener without registering it; the caller decides where to attach it.
     */
    public PIODeepLinkListener pioDeepLinkListener(){
        return new PIODeepLinkListener() {
            @Override
            public void onDeepLinkReceived(String clkThruType, String deepLinkUrl) {
                // Sends the payload "type|url"; string concatenation turns a null part into the
                // text "null", so (null, "u") arrives as "null|u".
                emitDeviceEvent("onDeepLinkReceived", ""+clkThruType+"|"+deepLinkUrl);
            }
        };
    }

    @ReactMethod
    public void trackEvent(String eventName) {
        // This local variable shadows the field, so trackEvent works even before initializeApp or
        // registerApp.
        PushIOManager pushIOManager = getPushIOManager();
        pushIOManager.trackEvent(eventName);

    }

    /**
     * Sets up the pushIOManager field that the other bridge methods depend on. Calling it again
     * re-registers the discovery listener and replaces allMessages and piomcMessageList with
     * empty lists.
     */
    @ReactMethod
    public void initializeApp() {
        pushIOManager = PushIOManager.getInstance(getReactApplicationContext());
        pushIOManager.setInAppFetchEnabled(true);
        // The return value is discarded; the next line enables the message center regardless.
        pushIOManager.isMessageCenterEnabled();
        pushIOManager.setMessageCenterEnabled(true);
        // The listener only logs, so JS gets no signal about push-service availability.
        pushIOManager.registerPushIONotificationServiceDiscoveryListener( new PushIONotificationServiceDiscoveryListener(){

            @Override
            public void onNotificationServiceAvailable( String pushNotificationService ) {
                Log.i(TAG, "onNotificationServiceAvailable Dalam : "+pushNotificationService);
            }

            @Override
            public void onNotificationServicesUnavailable( Bundle bundle ) {
                Log.i(TAG, "onNotificationServicesUnavailable Dalam : "+bundle.toString());
            }
        } );

        pushIONotificationServiceType = new PushIONotificationServiceType();
        Log.i(TAG, "initializeApp: "+pushIONotificationServiceType.toString());

        pushIOManager.setNotificationsStacked(true);
        // A snapshot taken at init; later declarePreference or setPreference calls do not update
        // this list.
        pushIOPreferences = pushIOManager.getPreferences();
        allMessages = new ArrayList<Messages>();
        piomcMessageList = new ArrayList<PIOMCMessage>();
    }

    @ReactMethod
    public void registerPushIOListener(){
        try{
            pushIOManager.registerPushIOListener(new PushIOListener() {
                @Override
                public void onPushIOSuccess()
                {
                    emitDeviceEvent("registerPushIOListener", "");
                }
                @Override
                public void onPushIOError(String errorMessage)
                {
                    emitDeviceEvent("registerPushIOListener", ""+errorMessage);
                }
            });
        }catch (Exception ex){
        }
    }

    @ReactMethod
    public void declarePreference(String name, String key, String type) {
        try {
            if(type.equalsIgnoreCase("boolean")){
                pushIOManager.declarePreference(name, key, PushIOPreference.Type.BOOLEAN);
            }
            if(type.equalsIgnoreCase("string")){
                pushIOManager.declarePreference(name, key, PushIOPreference.Type.STRING);
            }
            if(type.equalsIgnoreCase("number")){
                pushIOManager.declarePreference(name, key, PushIOPreference.Type.NUMBER);
            }
        } catch (final ValidationException e) {
        }
    }

    @ReactMethod
    public void trackEngagement(String engagementType) {
        if(engagementType.equalsIgnoreCase("PUSHIO_ENGAGEMENT_METRIC_INAPP_PURCHASE")){
            pushIOManager.trackEngagement(3);
        }
        if(engagementType.equalsIgnoreCase("PUSHIO_ENGAGEMENT_METRIC_PREMIUM_CONTENT")){
            pushIOManager.trackEngagement(4);
        }
        if(engagementType.equalsIgnoreCase("PUSHIO_ENGAGEMENT_METRIC_SOCIAL")){
            pushIOManager.trackEngagement(5);
        }
        if(engagementType.equalsIgnoreCase("PUSHIO_ENGAGEMENT_METRIC_OTHER")){
            pushIOManager.trackEngagement(6);
        }
        if(engagementType.equalsIgnoreCase("PUSHIO_ENGAGEMENT_METRIC_PURCHASE")){
            pushIOManager.trackEngagement(7);
        }
        if(engagementType.equalsIgnoreCase("PUSHIO_ENGAGEMENT_METRIC_ACTIVE_SESSION")){
            pushIOManager.trackEngagement(2);
        }

    }

    @ReactMethod
    public void resetEID() {
        // Assumes initialization; there is no guard or catch here.
        pushIOManager.resetEID();

    }

    public void getPreference(Callback getCallback) {
        List<PushIOPreference> preferenceList = pushIOManager.getPreferences();
        for(int i=0; i<preferenceList.size(); i++){
            preferences = new Preferences();
            // The null default keeps a missing value as null, instead of the four-character text
            // "null" that String.valueOf would give.
            preferences.setHasil(Objects.toString(preferenceList.get(i).getValue(), null));
            preferences.setKey(preferenceList.get(i).getKey());
            preferences.setLabel(preferenceList.get(i).getLabel());
            preferences.setTipe(preferenceList.get(i).getType().toString());
        }
        Log.i(TAG, "getPreference: "+preferenceList);

        getCallback.invoke(null, "test");
    }

    /**
     * The value is looked up twice, once for the log line and once for the callback, which gets
     * the preference as a map, or null for an undeclared key.
     */
    @ReactMethod
    public void getPreference(String key, Callback getCallback) {
        Log.i(TAG, "getPreference: "+pushIOManager.getPreference(key));

        getCallback.invoke(null,toWritableMap(pushIOManager.getPreference(key)));
    }

    public void clearAllPreferences() {
        pushIOManager.clearAllPreferences();
    }

    @ReactMethod
    public void getPreferences(Callback getCallback) {
        Log.i(TAG, "getPreference: ");
        // serializeNulls keeps null fields as keys, but convertJsonToMap sends JSONObject.NULL
        // down its fallback branch, so those fields reach JS as the string "null".
        Gson gson = new GsonBuilder().serializeNulls().create();
        WritableArray pushIOPreferences = new WritableNativeArray();
        List<PushIOPreference> preferenceList = pushIOManager.getPreferences();
        for(final PushIOPreference preference : preferenceList){
            try {
                JSONObject jo = new JSONObject(gson.toJson(preference));
                pushIOPreferences.pushMap(convertJsonToMap(jo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getPreference: "+pushIOPreferences);
        getCallback.invoke(null,pushIOPreferences);

    }


    @ReactMethod
    public void setPreference(String name, String value, String type){
        try {
            if(type.equalsIgnoreCase("boolean")){
                Boolean bool;
                if(value.equalsIgnoreCase("true")){
                    bool=true;
                }else{
                    bool=false;
                }
                pushIOManager.setPreference(name,bool);
            }
            if(type.equalsIgnoreCase("string")){
                pushIOManager.setPreference(name,value);
            }
            if(type.equalsIgnoreCase("number")){
                Float floatValue = Float.parseFloat(value);
                pushIOManager.setPreference(name,floatValue);
            }
        }catch (final  ValidationException e){
            Log.e(TAG, "setPreference error : "+e.getMessage());
        }
    }

    @ReactMethod
    public void getStatus(Callback successCallback){
        // Reports only what this module's registerUserId and unregisterUserId calls recorded in
        // this process, not the SDK's own state.
        successCallback.invoke(null,isRegister);
    }

    /**
     * Recursively copies a JSONObject into a WritableMap. Nested objects and arrays recurse, while
     * Boolean, Integer, Double and String map to their typed puts. Anything else, such as a Long
     * from org.json parsing 3000000000 (above Integer.MAX_VALUE) or JSONObject.NULL, is stored as
     * its toString text, giving "3000000000" and "null".
     */
    private WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
        WritableMap map = new WritableNativeMap();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            Log.i(TAG, "convertJsonToMap: "+key+" --> "+value);
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
                // An "option_values" array is converted a second time and stored under "options"
                // as well, so the map holds two separate arrays with the same contents.
                if("option_values".equals(key)){
                    map.putArray("options", convertJsonToArray((JSONArray) value));
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                map.putDouble(key, (Double) value);
            } else if (value instanceof String)  {
                map.putString(key, (String) value);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    /**
     * Mirrors convertJsonToMap for arrays, element by element, with the same type rules and the
     * same toString fallback.
     */
    private WritableArray convertJsonToArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = new WritableNativeArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof  JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Double) {
                array.pushDouble((Double) value);
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }

    /**
     * Every Number becomes a double, so 3 from JS arrives as 3.0. Null keeps its key with
     * JSONObject.NULL, unlike convertArrayToJson, which drops null elements.
     */
    private JSONObject convertMapToJson(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    object.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    object.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    object.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    object.put(key, readableMap.getString(key));
                    break;
                case Map:
                    object.put(key, convertMapToJson(readableMap.getMap(key)));
                    break;
                case Array:
                    object.put(key, convertArrayToJson(readableMap.getArray(key)));
                    break;
            }
        }
        return object;
    }

    private JSONArray convertArrayToJson(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    // Null elements are skipped rather than added, so [1, null, 2] becomes [1.0,
                    // 2.0] and later elements shift down one index.
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    array.put(readableArray.getDouble(i));
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    array.put(convertMapToJson(readableArray.getMap(i)));
                    break;
                case Array:
                    array.put(convertArrayToJson(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }

    @ReactMethod
    public void setMessageCenterEnabled(boolean enabled){
        try {
            pushIOManager.setMessageCenterEnabled(enabled);
        }catch (Exception ex){
            Log.e(TAG, "setMessageCenterEnabled: "+ex.getMessage());
        }
    }

    @ReactMethod
    public void setCrashLoggingEnabled(boolean enabled){
        pushIOManager.setCrashLoggingEnabled(enabled);
    }

    @ReactMethod
    public void setChannel(String value){
        try {
            if(value.equalsIgnoreCase("i")){
                pushIOManager.setRIAppId(value);
                pushIOManager.setNotificationsStacked(false);
                Log.i(TAG, "setChannel: "+pushIOManager.getNotificationStacked());
            }else{
                pushIOManager.setNotificationsStacked(true);
                Log.i(TAG, "setChannel: "+pushIOManager.getNotificationStacked());
                pushIOManager.setRIAppId(value);
                Log.i(TAG, "setChannel: "+pushIOManager.getRIAppId());
            }
        }catch (Exception ex){
            Log.e(TAG, "setChannel: "+ex.getMessage());
        }
    }

    @ReactMethod
    public void getBadgeCount(Callback successCallback){
        try {
            // Error-first convention: success sends (null, count) and a failure sends (message,
            // 0).
            successCallback.invoke(null,pushIOManager.getBadgeCount());
        }catch (Exception e){
            successCallback.invoke(e.getMessage(),0);
        }

    }

    @ReactMethod
    public void resetBadgeCount(boolean forceSetBadge,final Callback successCallback){
        try {
            pushIOManager.resetBadgeCount(forceSetBadge, new PIOBadgeSyncListener(){
                @Override
                public void onBadgeSyncedSuccess(String message) {
                    successCallback.invoke(null,message);
                }
                @Override
                public void onBadgeSyncedFailure(String reason) {
                    successCallback.invoke(reason, null);
                }
            });
        }catch (Exception e){

        }
    }

    @ReactMethod
    public void setBadgeCount(int badgeCount, boolean forceSetBadge){
        try {
            pushIOManager.setBadgeCount(badgeCount, forceSetBadge, new PIOBadgeSyncListener(){
                @Override
                public void onBadgeSyncedSuccess(String message) {
                    emitDeviceEvent("PIOBadgeSyncListener", ""+message);
                }

                @Override
                public void onBadgeSyncedFailure(String reason) {
                    emitDeviceEvent("PIOBadgeSyncListener", ""+reason);
                }
            });
        }catch (Exception ex){

        }
    }

    @ReactMethod
    public void setMessageCenterBadgingEnabled(boolean isEnabled){
        try {
            pushIOManager.setMessageCenterBadgingEnabled(isEnabled);
        }catch (Exception ex){

        }

    }

    /**
     * Failure also invokes with a null error slot and puts the error message in the result slot, as
     * fetchMessagesForMessageCenter does. A PIOMCRichContentException is only printed and the
     * callback is never invoked.
     */
    @ReactMethod
    public void fetchRichContentForMessage(String messageId, final Callback successCallback){
        try {
            pushIOManager.fetchRichContentForMessage(messageId, new PIOMCRichContentListener() {
                @Override
                public void onSuccess(String messageId, String richContent) {
                    successCallback.invoke(null,richContent);
                }

                @Override
                public void onFailure(String messageId, PIOMCMessageError piomcMessageError) {
                    successCallback.invoke(null,piomcMessageError.getErrorMessage());
                }
            });
        } catch (PIOMCRichContentException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setDefaultSmallIcon(int smallIcons){
        pushIOManager.setDefaultSmallIcon(smallIcons);
    }

    @ReactMethod
    public void setDefaultLargeIcon(int largeIcons){
        pushIOManager.setDefaultLargeIcon(largeIcons);
    }

    @ReactMethod
    public void fetchMessagesForMessageCenter(String messageCenterName, final Callback successCallback){
        try {
            pushIOManager.isMessageCenterEnabled();
            pushIOManager.setMessageCenterEnabled(true);
            pushIOManager.fetchMessagesForMessageCenter(messageCenterName, new PIOMCMessageListener() {
                @Override
                public void onSuccess(final String message, final List<PIOMCMessage> piomcMessageList)
                {
                    Log.i(TAG, "onSuccess dalem: "+message+", "+piomcMessageList.size()+", "+piomcMessageList);
                    // The qualified name is needed because the listener parameter has the same
                    // name and shadows the field.
                    ResponsysModule.this.piomcMessageList = piomcMessageList;
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    WritableArray pushIOMessages = new WritableNativeArray();
                    for(int i=0; i<piomcMessageList.size(); i++){
                        Messages messages = new Messages();
                        messages.setDeeplinkUrl(piomcMessageList.get(i).getDeeplinkUrl());
                        messages.setExpiryTimestamp(piomcMessageList.get(i).getExpiryTimestamp());
                        messages.setIconUrl(piomcMessageList.get(i).getIconUrl());
                        messages.setId(piomcMessageList.get(i).getId());
                        messages.setMessage(piomcMessageList.get(i).getMessage());
                        messages.setMessageCenterName(piomcMessageList.get(i).getMessageCenterName());
                        messages.setRichMessageHtml(piomcMessageList.get(i).getRichMessageHtml());
                        messages.setRichMessageUrl(piomcMessageList.get(i).getRichMessageUrl());
                        messages.setSentTimestamp(piomcMessageList.get(i).getSentTimestamp());
                        messages.setSubject(piomcMessageList.get(i).getSubject());

                        for (Messages msg : allMessages){
                            if(msg.getId() != piomcMessageList.get(i).getId()){
                                allMessages.add(messages);
                            }
                        }
                    }
                    for(final PIOMCMessage piomcMessage : piomcMessageList){
                        Log.i(TAG, "onSuccess: "+piomcMessage.getDeeplinkUrl());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getIconUrl());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getId());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getMessage());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getMessageCenterName());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getRichMessageUrl());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getSubject());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getRichMessageHtml());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getExpiryTimestamp());
                        Log.i(TAG, "onSuccess: "+piomcMessage.getSentTimestamp());
                        try {
                            // A message whose Gson output fails to parse is printed and left out,
                            // so the array can be shorter than the SDK's list.
                            JSONObject jo = new JSONObject(gson.toJson(piomcMessage));
                            pushIOMessages.pushMap(convertJsonToMap(jo));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.i(TAG, "getPesan: "+pushIOMessages);
                    successCallback.invoke(null, pushIOMessages);
                }
                @Override
                public void onFailure(String error, PIOMCMessageError piomcMessageError)
                {
                    Log.e(TAG, "onFailure: "+error+", "+piomcMessageError.getErrorMessage());
                    successCallback.invoke(null,piomcMessageError.getErrorMessage());
                }
            });
        } catch (PIOMCMessageException e) {
            Log.e(TAG, "onCreate: PIOMCMessageException --> " + e.getMessage());
        }
    }

    @ReactMethod
    public void getDeviceId(Callback successCallback){
        // Refreshes the static cache on each call before replying.
        deviceId = pushIOManager.getDeviceId();
        successCallback.invoke(null, deviceId);
    }

    @ReactMethod
    public void getRegisteredCategories(Callback getCallback) {
        try {
            WritableArray registeredCategories = new WritableNativeArray();
            List<String> categoryList = pushIOManager.getRegisteredCategories();
            for(final String category : categoryList){
                registeredCategories.pushString(category);
            }
            Log.i(TAG, "getPreference: "+registeredCategories);
            getCallback.invoke(null, registeredCategories);
        }catch (Exception e){
            getCallback.invoke(e.getMessage(), null);
        }

    }

    @ReactMethod
    public void getUserId(Callback successCallback){
        // Returns the cache without asking the SDK: the empty string until getRegisteredUserId has
        // run.
        successCallback.invoke(null, userId);
    }

    @ReactMethod
    public void setLogLevel(String logLevel){
        if(logLevel.equalsIgnoreCase("info")){
            pushIOManager.setLogLevel(android.util.Log.INFO);
        }
        if(logLevel.equalsIgnoreCase("verbose")){
            pushIOManager.setLogLevel(android.util.Log.VERBOSE);
        }
        if(logLevel.equalsIgnoreCase("debug")){
            pushIOManager.setLogLevel(android.util.Log.DEBUG);
        }
        if(logLevel.equalsIgnoreCase("error")){
            pushIOManager.setLogLevel(android.util.Log.ERROR);
        }
        if(logLevel.equalsIgnoreCase("warn")){
            pushIOManager.setLogLevel(android.util.Log.WARN);
        }
        if(logLevel.equalsIgnoreCase("assert")){
            pushIOManager.setLogLevel(android.util.Log.ASSERT);
        }

    }

    /**
     * Repeats the initializeApp setup without the discovery listener, then registers the app and
     * caches the device id. It also resets allMessages and piomcMessageList to empty lists.
     */
    @ReactMethod
    public void registerApp() {
        pushIOManager = PushIOManager.getInstance(getReactApplicationContext());
        pushIOManager.setInAppFetchEnabled(true);
        pushIOManager.isMessageCenterEnabled();
        pushIOManager.setMessageCenterEnabled(true);

        pushIONotificationServiceType = new PushIONotificationServiceType();
        Log.i(TAG, "initializeApp: "+pushIONotificationServiceType.toString());

        pushIOManager.setNotificationsStacked(true);
        pushIOPreferences = pushIOManager.getPreferences();
        allMessages = new ArrayList<Messages>();
        piomcMessageList = new ArrayList<PIOMCMessage>();

        // isLocation is always true here.
        pushIOManager.registerApp(isLocation);
        deviceId = pushIOManager.getDeviceId();
    }

    @ReactMethod
    public void registerUserId(String eaid) {
        // The flag is set only if this call returns normally; it is not tied to any server
        // confirmation.
        pushIOManager.registerUserId(eaid);
        isRegister = true;
    }

    @ReactMethod
    public void getRegisteredUserId(Callback successCallback) {
        // Updates the cache that getUserId returns.
        userId = pushIOManager.getRegisteredUserId();
        successCallback.invoke(null, userId);
    }

    @ReactMethod
    public void unregisterUserId() {
        // If the SDK call throws, the flag stays true.
        pushIOManager.unregisterUserId();
        isRegister = false;
    }

    /**
     * Returns whatever the listener has written by the time the SDK call returns, as "type|url".
     * If the listener has not run yet, the result is "|" from the two empty starting strings.
     */
    public String trackEmailConversion(Intent intent){
        // A two-slot array lets the anonymous listener write results that this method reads after
        // the SDK call.
        final String[] deepLink = {"", ""};
        pushIOManager.trackEmailConversion(intent, new PIODeepLinkListener(){
            @Override
            public void onDeepLinkReceived(String clkThruType, String deepLinkUrl) {
                deepLink[0] = clkThruType;
                deepLink[1] = deepLinkUrl;
                Log.d(TAG,"onDeepLinkReceived: "+clkThruType+"|"+ deepLinkUrl);
            }
        });

        return deepLink[0] + "|" + deepLink[1];
    }

    /**
     * For native callers, such as the app's activity with the intent that opened it: JS cannot
     * pass an Intent.
     */
    public void trackEmailConversion(Intent intent, final Callback successCallback){
        pushIOManager.trackEmailConversion(intent, new PIODeepLinkListener(){
            @Override
            public void onDeepLinkReceived(String clkThruType, String deepLinkUrl) {
                // A React Native Callback may be invoked only once, so this suits a single
                // deep-link delivery per call.
                successCallback.invoke(null,""+clkThruType+"|"+ deepLinkUrl);
            }
        });

    }

    /**
     * Logs the payload under the "GET" tag, then emits it through the static reactContext; it
     * needs a module to have been constructed.
     */
    private void emitDeviceEvent(String eventName, String eventData) {
        Log.i("GET", "GET "+eventData);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, eventData);
    }

    @ReactMethod
    public void addInteractiveNotificationCategory(String idCategory, String idBtn1, String labelBtn1, String idBtn2, String labelBtn2) {
        try{
            PIOInteractiveNotificationCategory pioInteractiveNotificationCategory = new PIOInteractiveNotificationCategory();
            pioInteractiveNotificationCategory.setCategory(idCategory);

            PIOInteractiveNotificationButton pioInteractiveNotificationButton1 = new PIOInteractiveNotificationButton();
            pioInteractiveNotificationButton1.setId(idBtn1);
            pioInteractiveNotificationButton1.setLabel(labelBtn1);
            pioInteractiveNotificationButton1.setAction("BG");

            pioInteractiveNotificationCategory.addInteractiveNotificationButton(pioInteractiveNotificationButton1);

            PIOInteractiveNotificationButton pioInteractiveNotificationButton2 = new PIOInteractiveNotificationButton();
            pioInteractiveNotificationButton2.setId(idBtn2);
            pioInteractiveNotificationButton2.setLabel(labelBtn2);

            pioInteractiveNotificationCategory.addInteractiveNotificationButton(pioInteractiveNotificationButton2);

            pushIOManager.addInteractiveNotificationCategory(pioInteractiveNotificationCategory);

        }catch(Exception ex){
            Log.e(TAG, "addInteractiveNotificationCategory Exception: "+ex.getMessage());
        }

    }

    @ReactMethod
    public void getInteractiveNotificationCategory(String idCategory, Callback successCallback) {
        // Goes through toWritableMap, so a null category reaches JS as null.
        successCallback.invoke(null,toWritableMap(pushIOManager.getInteractiveNotificationCategory(idCategory)));
    }

    /**
     * The bridge hands only maps, arrays and plain values to JS, so an SDK object goes as the map
     * of its Gson fields, nulls kept, as getPreferences builds it. Null stays null.
     */
    private WritableMap toWritableMap(Object object) {
        try {
            return object == null ? null : convertJsonToMap(new JSONObject(new GsonBuilder().serializeNulls().create().toJson(object)));
        } catch (JSONException e) {
            // Wraps the checked exception so callers need no throws clause. For example,
            // toJson("x") yields "\"x\"", which is not a JSON object, so a String argument ends up
            // here.
            throw new IllegalStateException(e);
        }
    }

    @ReactMethod
    public void setExecuteRsysWebUrl(boolean enabled) {
        if(enabled){
            pushIOManager.setExecuteRsysWebUrl(true,new PIORsysIAMHyperlinkListener(){
                @Override
                public void onSuccess(String clkThruType, String clkThruTag, String clkThruUrl) {

                    emitDeviceEvent("PIORsysIAMHyperlinkListener", ""+clkThruType+"|"+clkThruTag+"|"+clkThruUrl);
                }

                @Override
                public void onFailure(String requestUrl, String errorReason) {
                    emitDeviceEvent("PIORsysIAMHyperlinkListener", ""+requestUrl+"|"+errorReason);
                }
            });
        }else{
            pushIOManager.setExecuteRsysWebUrl(false, null);
        }

    }

    @ReactMethod
    public void setAdvertisingID(String idFA) {
        pushIOManager.setAdvertisingID(idFA);
    }

    @ReactMethod
    public void getAdvertisingID(Callback successCallback) {
        successCallback.invoke(null, pushIOManager.getAdvertisingID());
    }

    @ReactMethod
    public void setExternalDeviceTrackingID(String ieid) {
        pushIOManager.setExternalDeviceTrackingID(ieid);
    }

    @ReactMethod
    public void getExternalDeviceTrackingID(Callback successCallback) {
        successCallback.invoke(null, pushIOManager.getExternalDeviceTrackingID());
    }

    @ReactMethod
    public void getAPIKey(Callback successCallback) {
        // Pass-through of the SDK's configured key to JS.
        successCallback.invoke(null, pushIOManager.getAPIKey());
    }

    @ReactMethod
    public void onGeoRegionEntered(String region, String zoneId, String zoneName, String geofenceId, String geofenceName, Double deviceSpeed, Double deviceBearing, ReadableMap infoMap) {

        String area = infoMap.getString("area");
        String category = infoMap.getString("category");

        final Map<String, String> deconstructedMap = new HashMap<>();
        deconstructedMap.put("area", area);
        deconstructedMap.put("category", category);

        PIOGeoRegion geoRegion = new PIOGeoRegion();
        geoRegion.setGeofenceId(geofenceId);
        geoRegion.setGeofenceName(geofenceName);
        geoRegion.setZoneId(zoneId);
        geoRegion.setSource(region);
        geoRegion.setZoneName(zoneName);
        geoRegion.setDeviceSpeed(deviceSpeed);
        geoRegion.setDeviceBearing(deviceBearing);
        geoRegion.setExtra(deconstructedMap);
        pushIOManager.onGeoRegionEntered(geoRegion, new PIORegionCompletionListener(){
            public void onRegionReported(String beaconUUID, PIORegionEventType state, PIORegionException error)
            {
                emitDeviceEvent("PIORegionCompletionListener", ""+beaconUUID+"|"+state+"|"+error);
            }
        });

    }

    @ReactMethod
    public void onGeoRegionExited(String region, String zoneId, String zoneName, String geofenceId, String geofenceName, Double deviceSpeed, Double deviceBearing, ReadableMap infoMap) {

        String area = infoMap.getString("area");
        String category = infoMap.getString("category");

        final Map<String, String> deconstructedMap = new HashMap<>();
        deconstructedMap.put("area", area);
        deconstructedMap.put("category", category);

        PIOGeoRegion geoRegion = new PIOGeoRegion();
        geoRegion.setGeofenceId(geofenceId);
        geoRegion.setGeofenceName(geofenceName);
        geoRegion.setZoneId(zoneId);
        geoRegion.setSource(region);
        geoRegion.setZoneName(zoneName);
        geoRegion.setDeviceSpeed(deviceSpeed);
        geoRegion.setDeviceBearing(deviceBearing);
        geoRegion.setExtra(deconstructedMap);
        pushIOManager.onGeoRegionExited(geoRegion, new PIORegionCompletionListener(){
            public void onRegionReported(String beaconUUID, PIORegionEventType state, PIORegionException error)
            {
                emitDeviceEvent("PIORegionCompletionListener", ""+beaconUUID+"|"+state+"|"+error);
            }
        });

    }

    @ReactMethod
    public void onBeaconRegionEntered(String source, String zoneId, String zoneName, String beaconId, String beaconName, String beaconTag,
                                      String iBeaconUuid, String iBeaconMajor, String iBeaconMinor,String eddyStoneId1, String eddyStoneId2, String beaconProximity, ReadableMap infoMap) {

        String area = infoMap.getString("area");
        String category = infoMap.getString("category");

        final Map<String, String> deconstructedMap = new HashMap<>();
        deconstructedMap.put("area", area);
        deconstructedMap.put("category", category);

        PIOBeaconRegion beaconRegion = new PIOBeaconRegion();
        beaconRegion.setSource(source);
        beaconRegion.setZoneId(zoneId);
        beaconRegion.setZoneName(zoneName);
        beaconRegion.setBeaconTag(beaconTag);
        beaconRegion.setiBeaconUUID(iBeaconUuid);
        beaconRegion.setiBeaconMajor(iBeaconMajor);
        beaconRegion.setiBeaconMinor(iBeaconMinor);
        beaconRegion.setEddyStoneID1(eddyStoneId1);
        beaconRegion.setEddyStoneID2(eddyStoneId2);
        beaconRegion.setBeaconProximity(beaconProximity);
        beaconRegion.setBeaconId(beaconId);
        beaconRegion.setBeaconName(beaconName);
        beaconRegion.setExtra(deconstructedMap);
        pushIOManager.onBeaconRegionEntered(beaconRegion, new PIORegionCompletionListener(){
            public void onRegionReported(String beaconUUID, PIORegionEventType state, PIORegionException error)
            {
                emitDeviceEvent("PIORegionCompletionListener", ""+beaconUUID+"|"+state+"|"+error);
            }
        });

    }

    @ReactMethod
    public void onBeaconRegionExited(String source, String zoneId, String zoneName, String beaconId, String beaconName, String beaconTag,
                                      String iBeaconUuid, String iBeaconMajor, String iBeaconMinor,String eddyStoneId1, String eddyStoneId2, String beaconProximity, ReadableMap infoMap) {

        String area = infoMap.getString("area");
        String category = infoMap.getString("category");

        final Map<String, String> deconstructedMap = new HashMap<>();
        deconstructedMap.put("area", area);
        deconstructedMap.put("category", category);

        PIOBeaconRegion beaconRegion = new PIOBeaconRegion();
        beaconRegion.setSource(source);
        beaconRegion.setZoneId(zoneId);
        beaconRegion.setZoneName(zoneName);
        beaconRegion.setBeaconTag(beaconTag);
        beaconRegion.setiBeaconUUID(iBeaconUuid);
        beaconRegion.setiBeaconMajor(iBeaconMajor);
        beaconRegion.setiBeaconMinor(iBeaconMinor);
        beaconRegion.setEddyStoneID1(eddyStoneId1);
        beaconRegion.setEddyStoneID2(eddyStoneId2);
        beaconRegion.setBeaconProximity(beaconProximity);
        beaconRegion.setBeaconId(beaconId);
        beaconRegion.setBeaconName(beaconName);
        beaconRegion.setExtra(deconstructedMap);
        pushIOManager.onBeaconRegionExited(beaconRegion, new PIORegionCompletionListener(){
            public void onRegionReported(String beaconUUID, PIORegionEventType state, PIORegionException error)
            {
                emitDeviceEvent("PIORegionCompletionListener", ""+beaconUUID+"|"+state+"|"+error);
            }
        });

    }

    @ReactMethod
    public void setInAppFetchEnabled(boolean enabled) {
        // Overrides the true that initializeApp and registerApp set.
        pushIOManager.setInAppFetchEnabled(enabled);
    }


    // Allows native side to send a message to react native side
    public static void sendEvent(String eventName, Object params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    // Broadcast receiver for receiving messages from native
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without an active JS runtime the message is dropped, not queued, so messages that
            // arrive before JS starts are never sent.
            if (!getReactApplicationContext().hasActiveCatalystInstance()) {
                return;
            }

            Log.d(TAG, "Received new message");
            RemoteMessage message = intent.getParcelableExtra("message");
            WritableMap messageMap = MessagingSerializer.parseRemoteMessage(message);
            sendEvent("messaging_message_received", messageMap);
        }

    }

    // Broadcast receiver for receiving token refreshes from native
    private class RefreshTokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!getReactApplicationContext().hasActiveCatalystInstance()) {
                return;
            }
            Log.d(TAG, "Received new messaging token.");

            // The token request blocks on network I/O, and onReceive runs on the main thread, so
            // the work moves to a new thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses the sender id from the default FirebaseApp's options as the token
                    // audience.
                    String senderID = FirebaseApp.getInstance().getOptions().getGcmSenderId();
                    String newToken;
                    try {
                        newToken = FirebaseInstanceId.getInstance().getToken(senderID, "FCM");
                    } catch (IOException e) {
                        Log.d(TAG, "onNewToken error", e);
                        // On an IOException the token becomes null and no event is sent.
                        newToken = null;
                    }

                    // Only a non-null token is sent to JS, as messaging_token_refreshed with the
                    // token string.
                    if (newToken != null) {
                        Log.d(TAG, "Sending new messaging token event.");
                        // Send event with new token
                        sendEvent("messaging_token_refreshed", newToken);
                    }
                }
            });

            thread.start();
        }
    }

}
