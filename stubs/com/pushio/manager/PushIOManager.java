// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.pushio.manager.exception.PIOMCMessageException;
import com.pushio.manager.exception.PIOMCRichContentException;
import com.pushio.manager.exception.ValidationException;
import com.pushio.manager.preferences.PushIOPreference;
import com.pushio.manager.tasks.PushIOListener;
import com.pushio.manager.tasks.PushIONotificationServiceDiscoveryListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the SDK's state in memory and answers each listener at once. Each request that would go to
 * the Responsys server is written as one log line under the tag "PushIOManager".
 */
public class PushIOManager {
    private static final String TAG = "PushIOManager";
    private static final String CONFIG = "pushio_config.json";
    private static PushIOManager instance;

    private final Context context;
    private final String deviceId = UUID.randomUUID().toString();
    private String deviceToken;
    private PushIOListener pushIOListener;
    private String userId;
    private String engagementId;
    private final Map<String, PushIOPreference> preferences = new LinkedHashMap<>();
    private final Map<String, List<PIOMCMessage>> messageCenters = new HashMap<>();
    private boolean messageCenterEnabled;
    private boolean messageCenterBadgingEnabled;
    private int badgeCount;
    private final List<String> registeredCategories = new ArrayList<>();
    private final Map<String, PIOInteractiveNotificationCategory> categories = new HashMap<>();
    private boolean executeRsysWebUrl;
    private PIORsysIAMHyperlinkListener hyperlinkListener;
    private boolean inAppFetchEnabled;
    private boolean notificationsStacked;
    private String riAppId;
    private boolean crashLoggingEnabled;
    private int defaultSmallIcon;
    private int defaultLargeIcon;
    private int logLevel = Log.INFO;
    private String advertisingId;
    private String externalDeviceTrackingId;

    private PushIOManager(Context context) {
        this.context = context;
    }

    /** One instance for the process's application; a new application starts afresh. */
    public static synchronized PushIOManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PushIOManager(appContext);
        }
        return instance;
    }

    private static void request(String line) {
        Log.i(TAG, line);
    }

    /** The "apiKey" of the host app's pushio_config.json on the class path, or null without one. */
    public String getAPIKey() {
        // Reads the file from the class path through the thread's context class loader, whereas
        // the real SDK reads pushio_config.json from the app's assets.
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG)) {
            if (in == null) {
                return null;
            }
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optString("apiKey", null);
        } catch (IOException | JSONException e) {
            Log.e(TAG, CONFIG + " can't be read: " + e.getMessage());
            return null;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        request("setDeviceToken token=" + deviceToken);
    }

    public void registerPushIONotificationServiceDiscoveryListener(PushIONotificationServiceDiscoveryListener listener) {
        if (deviceToken != null) {
            listener.onNotificationServiceAvailable("FCM");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("reason", "No FCM device token yet");
            listener.onNotificationServicesUnavailable(bundle);
        }
    }

    public void registerPushIOListener(PushIOListener listener) {
        this.pushIOListener = listener;
    }

    public void registerApp(boolean useLocation) {
        String apiKey = getAPIKey();
        if (apiKey == null || apiKey.isEmpty()) {
            if (pushIOListener != null) {
                pushIOListener.onPushIOError("No API key: " + CONFIG + " is missing or has no apiKey");
            }
            return;
        }
        request("registerApp apiKey=" + apiKey + " deviceId=" + deviceId + " token=" + deviceToken + " useLocation=" + useLocation);
        if (pushIOListener != null) {
            pushIOListener.onPushIOSuccess();
        }
    }

    public void registerUserId(String userId) {
        this.userId = userId;
        request("registerUserId userId=" + userId);
    }

    public String getRegisteredUserId() {
        return userId;
    }

    public void unregisterUserId() {
        request("unregisterUserId userId=" + userId);
        userId = null;
    }

    public void declarePreference(String key, String label, PushIOPreference.Type type) throws ValidationException {
        if (key == null || key.isEmpty()) {
            throw new ValidationException("Preference key is empty");
        }
        preferences.put(key, new PushIOPreference(key, label, type));
    }

    public void setPreference(String key, boolean value) throws ValidationException {
        setPreference(key, value, PushIOPreference.Type.BOOLEAN);
    }

    public void setPreference(String key, String value) throws ValidationException {
        setPreference(key, value, PushIOPreference.Type.STRING);
    }

    public void setPreference(String key, Number value) throws ValidationException {
        setPreference(key, value, PushIOPreference.Type.NUMBER);
    }

    private void setPreference(String key, Object value, PushIOPreference.Type type) throws ValidationException {
        PushIOPreference preference = preferences.get(key);
        if (preference == null) {
            throw new ValidationException("Preference " + key + " is not declared");
        }
        if (preference.getType() != type) {
            throw new ValidationException("Preference " + key + " is " + preference.getType() + ", not " + type);
        }
        preference.setValue(value);
        request("setPreference key=" + key + " value=" + value);
    }

    public PushIOPreference getPreference(String key) {
        return preferences.get(key);
    }

    public List<PushIOPreference> getPreferences() {
        return new ArrayList<>(preferences.values());
    }

    public void clearAllPreferences() {
        preferences.clear();
        request("clearAllPreferences");
    }

    public void trackEvent(String eventName) {
        request("trackEvent event=" + eventName);
    }

    public void trackEngagement(int metric) {
        request("trackEngagement metric=" + metric + " eid=" + engagementId);
    }

    public void resetEID() {
        engagementId = null;
    }

    public boolean isResponsysPush(RemoteMessage remoteMessage) {
        return remoteMessage.getData().containsKey("ei");
    }

    /**
     * Only records the engagement id, files a message-center entry and may pass a web URL to the
     * hyperlink listener; unlike the real SDK, it never builds or posts a notification.
     */
    public void handleMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        engagementId = data.get("ei");
        String messageCenterName = data.get("mc");
        if (messageCenterName != null) {
            PIOMCMessage message = new PIOMCMessage();
            message.id = remoteMessage.getMessageId();
            message.subject = data.get("subject");
            message.message = data.get("message");
            message.iconUrl = data.get("iconUrl");
            message.deeplinkUrl = data.get("deeplinkUrl");
            message.richMessageUrl = data.get("richMessageUrl");
            message.richMessageHtml = data.get("richMessageHtml");
            message.messageCenterName = messageCenterName;
            message.sentTimestamp = new Date();
            List<PIOMCMessage> messages = messageCenters.get(messageCenterName);
            if (messages == null) {
                messages = new ArrayList<>();
                messageCenters.put(messageCenterName, messages);
            }
            messages.add(message);
        }
        String url = data.get("url");
        if (url != null && executeRsysWebUrl && hyperlinkListener != null) {
            String linkType = linkType(url);
            if (linkType.equals("weblink")) {
                hyperlinkListener.onSuccess(linkType, data.get("tag"), url);
            } else {
                hyperlinkListener.onFailure(url, "Not a web URL");
            }
        }
    }

    private static String linkType(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? "weblink" : "deeplink";
    }

    public void setMessageCenterEnabled(boolean enabled) {
        messageCenterEnabled = enabled;
    }

    public boolean isMessageCenterEnabled() {
        return messageCenterEnabled;
    }

    public void setMessageCenterBadgingEnabled(boolean enabled) {
        messageCenterBadgingEnabled = enabled;
    }

    public void fetchMessagesForMessageCenter(String messageCenterName, PIOMCMessageListener listener) throws PIOMCMessageException {
        if (!messageCenterEnabled) {
            throw new PIOMCMessageException("Message center is disabled");
        }
        if (messageCenterName == null || messageCenterName.isEmpty()) {
            listener.onFailure(messageCenterName, new PIOMCMessageError("Message center name is empty"));
            return;
        }
        // Only the messages that handleMessage stored in this instance come back, none fetched
        // from a server, and getInstance with a different application context starts with none.
        List<PIOMCMessage> messages = messageCenters.get(messageCenterName);
        listener.onSuccess(messageCenterName, messages == null ? new ArrayList<PIOMCMessage>() : new ArrayList<>(messages));
    }

    public void fetchRichContentForMessage(String messageId, PIOMCRichContentListener listener) throws PIOMCRichContentException {
        if (messageId == null) {
            throw new PIOMCRichContentException("Message id is null");
        }
        for (List<PIOMCMessage> messages : messageCenters.values()) {
            for (PIOMCMessage message : messages) {
                if (messageId.equals(message.id)) {
                    listener.onSuccess(messageId, message.richMessageHtml);
                    return;
                }
            }
        }
        listener.onFailure(messageId, new PIOMCMessageError("No message " + messageId));
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int count, boolean forceSetBadge, PIOBadgeSyncListener listener) {
        if (count < 0) {
            listener.onBadgeSyncedFailure("Badge count " + count + " is negative");
            return;
        }
        badgeCount = count;
        request("setBadgeCount count=" + count + " force=" + forceSetBadge + " badging=" + messageCenterBadgingEnabled);
        listener.onBadgeSyncedSuccess("Badge count set to " + count);
    }

    public void resetBadgeCount(boolean forceSetBadge, PIOBadgeSyncListener listener) {
        setBadgeCount(0, forceSetBadge, listener);
    }

    public List<String> getRegisteredCategories() {
        return new ArrayList<>(registeredCategories);
    }

    public void addInteractiveNotificationCategory(PIOInteractiveNotificationCategory category) {
        categories.put(category.getCategory(), category);
    }

    public PIOInteractiveNotificationCategory getInteractiveNotificationCategory(String categoryId) {
        return categories.get(categoryId);
    }

    public void setExecuteRsysWebUrl(boolean execute, PIORsysIAMHyperlinkListener listener) {
        executeRsysWebUrl = execute;
        hyperlinkListener = listener;
    }

    public void trackEmailConversion(Intent intent, PIODeepLinkListener listener) {
        String url = intent.getDataString();
        request("trackEmailConversion url=" + url);
        if (url != null) {
            listener.onDeepLinkReceived(linkType(url), url);
        }
    }

    public void onGeoRegionEntered(PIOGeoRegion region, PIORegionCompletionListener listener) {
        reportRegion(region.geofenceId, PIORegionEventType.GEOFENCE_ENTER, region, listener);
    }

    public void onGeoRegionExited(PIOGeoRegion region, PIORegionCompletionListener listener) {
        reportRegion(region.geofenceId, PIORegionEventType.GEOFENCE_EXIT, region, listener);
    }

    public void onBeaconRegionEntered(PIOBeaconRegion region, PIORegionCompletionListener listener) {
        reportRegion(region.beaconId, PIORegionEventType.BEACON_ENTER, region, listener);
    }

    public void onBeaconRegionExited(PIOBeaconRegion region, PIORegionCompletionListener listener) {
        reportRegion(region.beaconId, PIORegionEventType.BEACON_EXIT, region, listener);
    }

    private void reportRegion(String regionId, PIORegionEventType eventType, Object region, PIORegionCompletionListener listener) {
        if (regionId == null || regionId.isEmpty()) {
            listener.onRegionReported(null, eventType, new PIORegionException("Region id is missing"));
            return;
        }
        request("region " + eventType + " " + region);
        listener.onRegionReported(regionId, eventType, null);
    }

    public void setInAppFetchEnabled(boolean enabled) {
        inAppFetchEnabled = enabled;
        request("setInAppFetchEnabled " + enabled);
    }

    public void setNotificationsStacked(boolean stacked) {
        notificationsStacked = stacked;
        request("setNotificationsStacked " + stacked);
    }

    public boolean getNotificationStacked() {
        return notificationsStacked;
    }

    public void setRIAppId(String riAppId) {
        this.riAppId = riAppId;
        request("setRIAppId " + riAppId);
    }

    public String getRIAppId() {
        return riAppId;
    }

    public void setCrashLoggingEnabled(boolean enabled) {
        crashLoggingEnabled = enabled;
        request("setCrashLoggingEnabled " + enabled);
    }

    public void setDefaultSmallIcon(int icon) {
        defaultSmallIcon = icon;
        request("setDefaultSmallIcon " + icon);
    }

    public void setDefaultLargeIcon(int icon) {
        defaultLargeIcon = icon;
        request("setDefaultLargeIcon " + icon);
    }

    public void setLogLevel(int level) {
        logLevel = level;
        request("setLogLevel " + level);
    }

    public void setAdvertisingID(String advertisingId) {
        this.advertisingId = advertisingId;
        request("setAdvertisingID " + advertisingId);
    }

    public String getAdvertisingID() {
        return advertisingId;
    }

    public void setExternalDeviceTrackingID(String externalDeviceTrackingId) {
        this.externalDeviceTrackingId = externalDeviceTrackingId;
        request("setExternalDeviceTrackingID " + externalDeviceTrackingId);
    }

    public String getExternalDeviceTrackingID() {
        return externalDeviceTrackingId;
    }
}
