/*
 * Drives ResponsysModule as the React Native host and FCM would, under Robolectric. Results are
 * checked on three channels: callback arguments, JS events recorded by the emitter given to
 * loadJS, and log lines under the Responsys and PushIOManager tags. Every test gets a fresh
 * context and module from ResponsysPackage in setUp, and most call initializeApp before anything
 * else. Pushes enter either through MyResponsysMessagingService or as a local "messaging-message"
 * broadcast. Every value handed to JS is checked to be one the bridge could carry.
 */
package com.zenrino.responsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.pushio.manager.PIORegionException;
import com.pushio.manager.PushIOManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResponsysModuleTest {
    /** The argument types that JS can send through the bridge. */
    private static final List<Class<?>> BRIDGE_ARGUMENTS = List.of(String.class, boolean.class, Boolean.class, int.class,
            Integer.class, double.class, Double.class, float.class, Float.class, ReadableMap.class, ReadableArray.class,
            Callback.class, Promise.class);
    /**
     * Holds every (name, payload) pair the emitter receives, in order. JUnit makes a new instance
     * per test, so the list starts empty each time. It is copy-on-write because awaitTokenRefresh
     * polls it while a token event may still be added.
     */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    private ReactApplicationContext context;
    private ResponsysModule module;

    /**
     * Every test starts with JS loaded. A test that needs it unloaded calls start(false) again,
     * which replaces both the context and the module.
     */
    @Before
    public void setUp() throws Exception {
        start(true);
    }

    /**
     * Builds a new context and takes the only module ResponsysPackage gives. With loadJS, the
     * emitter checks and records each payload. Without it, the context has no emitter, so module
     * events have nowhere to go.
     */
    private void start(boolean loadJS) throws Exception {
        // LocalBroadcastManager keeps one instance per process; each start is a new process here.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Once the static is null, the next getInstance builds a manager for this context.
        // Receivers registered on an earlier instance, such as setUp's module when a test calls
        // start(false), then no longer get broadcasts.
        instance.set(null, null);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (loadJS) {
            context.loadJS((name, data) -> {
                // A payload the bridge could not carry fails the test right here, inside the emit
                // call.
                assertBridgeValues(data);
                events.add(new Object[] {name, data});
            });
        }
        List<NativeModule> modules = new ResponsysPackage().createNativeModules(context);
        assertEquals(1, modules.size());
        module = (ResponsysModule) modules.get(0);
    }

    /**
     * Gives the payloads of the events with that name, in emission order, or an empty list when
     * none was sent.
     */
    private List<Object> events(String name) {
        List<Object> found = new ArrayList<>();
        for (Object[] event : events) {
            if (event[0].equals(name)) {
                found.add(event[1]);
            }
        }
        return found;
    }

    /** As the bridge does, takes only values that it can hand to JS. */
    private static void assertBridgeValues(Object... values) {
        for (Object value : values) {
            // null passes too. A plain Java object such as a java.util.Map or List fails, with its
            // string form as the message.
            assertTrue(String.valueOf(value), value == null || value instanceof String || value instanceof Number
                    || value instanceof Boolean || value instanceof WritableMap || value instanceof WritableArray);
        }
    }

    /**
     * Runs the call with a recording callback and requires exactly one invocation before the call
     * returns. It gives back that invocation's arguments; most tests read the result at index 1.
     */
    private static Object[] callback(Consumer<Callback> call) {
        List<Object[]> results = new ArrayList<>();
        call.accept(args -> {
            assertBridgeValues(args);
            results.add(args);
        });
        // A callback invoked later, from another thread, twice or never fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    /**
     * Example: push("m1", "ei", "7") gives a bundle with message_id m1, from "sender" and data
     * entry ei = 7.
     */
    private static RemoteMessage push(String messageId, String... entries) {
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        bundle.putString("from", "sender");
        // Entries are key, value pairs, so an odd count throws at the last key. A pair whose key
        // is "from" replaces the default sender.
        for (int i = 0; i < entries.length; i += 2) {
            bundle.putString(entries[i], entries[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Gives the SDK's log messages in order; the tests check SDK calls through these lines rather
     * than through SDK state.
     */
    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushIOManager")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Goes through a service that Robolectric creates, as FCM would, so the push takes the
     * service's path rather than the local broadcast.
     */
    private void deliver(RemoteMessage message) {
        Robolectric.setupService(MyResponsysMessagingService.class).onMessageReceived(message);
    }

    /**
     * Skips the service and reaches the module's local receiver directly. LocalBroadcastManager
     * delivers on the main looper, so idle() runs the receivers before this returns.
     */
    private void broadcastMessage(RemoteMessage message) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("messaging-message").putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the map that push("m1", "ei", "7") turns into: the id, the default sender and the
     * data entry.
     */
    private static void assertMessageMap(ReadableMap map) {
        assertEquals("m1", map.getString("messageId"));
        assertEquals("sender", map.getString("from"));
        assertEquals("7", map.getMap("data").getString("ei"));
    }

    @Test
    public void startGivesTheModuleThatListensForLocalMessages() {
        assertEquals("Responsys", module.getName());
        // The bridge registers one method per name, each taking only what JS can send.
        Set<String> names = new HashSet<>();
        for (Method method : ResponsysModule.class.getMethods()) {
            if (method.isAnnotationPresent(ReactMethod.class)) {
                // Set.add returns false on a repeat, so an overloaded @ReactMethod name fails with
                // that name as the message.
                assertTrue(method.getName(), names.add(method.getName()));
                for (Class<?> type : method.getParameterTypes()) {
                    // A parameter such as an Intent or long fails here. So trackEmailConversion,
                    // which linksReachJs calls with an Intent, passes only without @ReactMethod.
                    assertTrue(method.getName() + " takes " + type, BRIDGE_ARGUMENTS.contains(type));
                }
            }
        }
        assertTrue(new ResponsysPackage().createViewManagers(context).isEmpty());

        // No initializeApp is called first, so the module's local receiver is in place from
        // construction.
        broadcastMessage(push("m1", "ei", "7"));

        assertMessageMap((ReadableMap) events("messaging_message_received").get(0));
    }

    @Test
    public void registerAppWithAnApiKeyEmitsSuccessAndGivesTheSdkValues() {
        module.initializeApp();
        module.registerPushIOListener();
        module.registerApp();

        // A successful registration emits this event with an empty string as its payload.
        assertEquals(List.of(""), events("registerPushIOListener"));
        assertEquals(PushIOManager.getInstance(context).getDeviceId(), callback(module::getDeviceId)[1]);
        // The key comes from the pushio_config.json resource, which the next test hides.
        assertEquals("test-api-key", callback(module::getAPIKey)[1]);
    }

    @Test
    public void registerAppWithoutAnApiKeyEmitsTheReason() {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // Hides only pushio_config.json from the context class loader; every other resource still
        // loads through the parent.
        Thread.currentThread().setContextClassLoader(new ClassLoader(classLoader) {
            @Override
            public URL getResource(String name) {
                return name.equals("pushio_config.json") ? null : super.getResource(name);
            }
        });
        try {
            module.initializeApp();
            module.registerPushIOListener();
            module.registerApp();
        } finally {
            // Restoring the loader in finally keeps later code on this thread from missing the
            // file, even if registration throws.
            Thread.currentThread().setContextClassLoader(classLoader);
        }

        // The failure reason arrives in the same event that carries an empty string on success.
        assertTrue(((String) events("registerPushIOListener").get(0)).contains("No API key"));
    }

    @Test
    public void preferencesAreDeclaredSetAndReadBack() {
        module.initializeApp();
        // Before anything is declared, the no-key getPreference gives "test".
        assertEquals("test", callback(module::getPreference)[1]);
        module.declarePreference("news", "News", "boolean");
        // Type names match without regard to case: "STRING" declares a string and "TRUE" sets a
        // boolean true. getPreferences reports types upper-case, as BOOLEAN for news.
        module.declarePreference("city", "City", "STRING");
        module.declarePreference("score", "Score", "number");
        module.setPreference("news", "TRUE", "boolean");
        module.setPreference("city", "Oslo", "string");
        module.setPreference("score", "1.5", "number");

        // Values arrive as strings and come back typed by their declaration, so "1.5" reads as the
        // number 1.5.
        assertEquals(1.5, ((ReadableMap) callback(cb -> module.getPreference("score", cb))[1]).getDouble("value"), 0);
        callback(module::getPreference);
        // After the no-key call, module.preferences holds "1.5" in Hasil, the score value set and
        // read just before.
        assertEquals("1.5", module.preferences.Hasil);
        ReadableArray preferences = (ReadableArray) callback(module::getPreferences)[1];
        // The list keeps the order in which the three were declared and set: news, city, score.
        assertEquals(3, preferences.size());
        assertEquals("news", preferences.getMap(0).getString("key"));
        assertEquals("News", preferences.getMap(0).getString("label"));
        assertEquals("BOOLEAN", preferences.getMap(0).getString("type"));
        assertTrue(preferences.getMap(0).getBoolean("value"));
        assertEquals("Oslo", preferences.getMap(1).getString("value"));
        assertEquals(1.5, preferences.getMap(2).getDouble("value"), 0);

        module.clearAllPreferences();
        assertEquals(0, ((ReadableArray) callback(module::getPreferences)[1]).size());
    }

    @Test
    public void anUndeclaredOrMistypedPreferenceIsLoggedAndChangesNothing() {
        module.initializeApp();
        module.declarePreference("city", "City", "string");
        // "colour" is not a known type, so color is never usable; reading it later gives null.
        module.declarePreference("color", "Color", "colour");
        module.setPreference("city", "Oslo", "string");
        // Two writes fail and each logs "setPreference error": the undeclared color, and city with
        // a type other than its declared string.
        module.setPreference("color", "red", "string");
        module.setPreference("city", "true", "boolean");

        assertEquals(2, ShadowLog.getLogsForTag("Responsys").stream().filter(l -> l.msg.startsWith("setPreference error")).count());
        assertNull(callback(cb -> module.getPreference("color", cb))[1]);
        // The mistyped write left the earlier value in place.
        assertEquals("Oslo", ((ReadableMap) callback(cb -> module.getPreference("city", cb))[1]).getString("value"));
    }

    @Test
    public void aUserIsRegisteredAndUnregistered() {
        module.initializeApp();
        module.registerUserId("user-1");

        assertEquals("user-1", callback(module::getRegisteredUserId)[1]);
        assertEquals("user-1", callback(module::getUserId)[1]);
        // getStatus is true while a user id is registered. After unregistering it is false, and
        // getRegisteredUserId gives null.
        assertEquals(true, callback(module::getStatus)[1]);

        module.unregisterUserId();
        assertEquals(false, callback(module::getStatus)[1]);
        assertNull(callback(module::getRegisteredUserId)[1]);
    }

    @Test
    public void engagementsAreTrackedByTheirCodesWithTheEngagementId() {
        module.initializeApp();
        // A push carrying "ei" sets the engagement id that later tracking reports.
        deliver(push("m1", "ei", "eid-9"));
        // Names match without regard to case and map, in this order, to metrics 2 to 7. The
        // UNKNOWN name logs no track line, which is why the expected list has six eid-9 entries.
        String[] names = {"pushio_engagement_metric_active_session", "PUSHIO_ENGAGEMENT_METRIC_INAPP_PURCHASE",
                "PUSHIO_ENGAGEMENT_METRIC_PREMIUM_CONTENT", "PUSHIO_ENGAGEMENT_METRIC_SOCIAL",
                "PUSHIO_ENGAGEMENT_METRIC_OTHER", "Pushio_Engagement_Metric_Purchase", "PUSHIO_ENGAGEMENT_METRIC_UNKNOWN"};
        for (String name : names) {
            module.trackEngagement(name);
        }
        // After resetEID the next engagement logs eid=null.
        module.resetEID();
        module.trackEngagement("PUSHIO_ENGAGEMENT_METRIC_OTHER");
        module.trackEvent("opened");

        List<String> tracked = new ArrayList<>();
        // Only lines starting with "track" are kept, so other SDK log lines do not disturb the
        // comparison.
        for (String line : sdkLog()) {
            if (line.startsWith("track")) {
                tracked.add(line);
            }
        }
        assertEquals(List.of("trackEngagement metric=2 eid=eid-9", "trackEngagement metric=3 eid=eid-9",
                "trackEngagement metric=4 eid=eid-9", "trackEngagement metric=5 eid=eid-9",
                "trackEngagement metric=6 eid=eid-9", "trackEngagement metric=7 eid=eid-9",
                "trackEngagement metric=6 eid=null", "trackEvent event=opened"), tracked);
    }

    @Test
    public void badgeCountIsSetRefusedWhenNegativeAndReset() {
        module.initializeApp();
        module.setBadgeCount(3, true);
        // A negative count is refused: the sync listener gets a message mentioning it, and the
        // count stays 3.
        module.setBadgeCount(-1, true);

        List<Object> synced = events("PIOBadgeSyncListener");
        assertTrue(((String) synced.get(0)).contains("3"));
        assertTrue(((String) synced.get(1)).contains("negative"));
        assertEquals(3, callback(module::getBadgeCount)[1]);

        module.setMessageCenterBadgingEnabled(true);
        // resetBadgeCount calls back with null first and a message containing the new count 0.
        Object[] reset = callback(cb -> module.resetBadgeCount(true, cb));
        assertNull(reset[0]);
        assertTrue(((String) reset[1]).contains("0"));
        assertEquals(0, callback(module::getBadgeCount)[1]);
    }

    @Test
    public void aResponsysPushFillsTheMessageCenter() {
        module.initializeApp();
        // The richMessageHtml entry becomes the message's rich content, fetched below by id.
        deliver(push("m1", "ei", "7", "mc", "Primary", "subject", "Sale", "richMessageHtml", "<b>Sale</b>"));

        ReadableArray messages = (ReadableArray) callback(cb -> module.fetchMessagesForMessageCenter("Primary", cb))[1];
        assertEquals(1, messages.size());
        assertEquals("m1", messages.getMap(0).getString("id"));
        assertEquals("Sale", messages.getMap(0).getString("subject"));
        assertEquals("Primary", messages.getMap(0).getString("messageCenterName"));
        assertEquals("<b>Sale</b>", callback(cb -> module.fetchRichContentForMessage("m1", cb))[1]);
        // An unknown id gives a message naming it rather than null.
        assertTrue(((String) callback(cb -> module.fetchRichContentForMessage("m2", cb))[1]).contains("m2"));
        // An empty center name gives a message mentioning "empty" instead of an array.
        assertTrue(((String) callback(cb -> module.fetchMessagesForMessageCenter("", cb))[1]).contains("empty"));

        module.setMessageCenterEnabled(false);
        // The flag reaches the SDK singleton for this context.
        assertFalse(PushIOManager.getInstance(context).isMessageCenterEnabled());
    }

    @Test
    public void interactiveCategoryIsAddedWithTwoButtons() {
        module.initializeApp();
        module.addInteractiveNotificationCategory("reply", "yes", "Yes", "no", "No");

        ReadableMap category = (ReadableMap) callback(cb -> module.getInteractiveNotificationCategory("reply", cb))[1];
        assertEquals("reply", category.getString("category"));
        ReadableArray buttons = category.getArray("buttons");
        assertEquals(2, buttons.size());
        assertEquals("yes", buttons.getMap(0).getString("id"));
        assertEquals("Yes", buttons.getMap(0).getString("label"));
        // The button gets the action BG even though the call supplies none.
        assertEquals("BG", buttons.getMap(0).getString("action"));
        assertEquals("No", buttons.getMap(1).getString("label"));
        // An unknown category gives null.
        assertNull(callback(cb -> module.getInteractiveNotificationCategory("other", cb))[1]);
    }

    @Test
    public void regionsAreReportedAndAMissingIdGivesTheError() {
        module.initializeApp();
        WritableNativeMap info = new WritableNativeMap();
        info.putString("area", "north");
        info.putString("category", "shop");
        module.onGeoRegionEntered("geo", "z1", "Zone", "g1", "Gate", 1.0, 90.0, info);
        module.onGeoRegionExited("geo", "z1", "Zone", "g1", "Gate", 1.0, 90.0, info);
        module.onBeaconRegionEntered("ble", "z1", "Zone", "b1", "Door", "t", "uuid", "1", "2", "e1", "e2", "near", info);
        module.onBeaconRegionExited("ble", "z1", "Zone", "b1", "Door", "t", "uuid", "1", "2", "e1", "e2", "near", info);
        // A null region id still produces a report, with null as the id and the PIORegionException
        // class name in the third field.
        module.onGeoRegionEntered("geo", "z1", "Zone", null, "Gate", 1.0, 90.0, info);

        List<Object> reported = events("PIORegionCompletionListener");
        // Each report reads id|event type|exception, where the third field is null when the SDK
        // raised nothing.
        assertEquals(List.of("g1|GEOFENCE_ENTER|null", "g1|GEOFENCE_EXIT|null", "b1|BEACON_ENTER|null", "b1|BEACON_EXIT|null"),
                reported.subList(0, 4));
        assertTrue(((String) reported.get(4)).startsWith("null|GEOFENCE_ENTER|" + PIORegionException.class.getName()));
        // The SDK receives every argument, including both entries of the extra map.
        assertTrue(sdkLog().contains("region GEOFENCE_ENTER geofence g1 (Gate) zone z1 (Zone) source geo speed 1.0 bearing 90.0 extra "
                + "{area=north, category=shop}"));
    }

    @Test
    public void linksReachJs() {
        module.initializeApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"));
        // The callback form and the returning form give the same "weblink|url" string for a view
        // intent.
        assertEquals("weblink|https://example.com/a", callback(cb -> module.trackEmailConversion(intent, cb))[1]);
        assertEquals("weblink|https://example.com/a", module.trackEmailConversion(intent));

        // After setExecuteRsysWebUrl(true), an http url in a push reaches the hyperlink listener
        // as weblink|tag|url. Any other url starts with the url itself.
        module.setExecuteRsysWebUrl(true);
        deliver(push("m1", "ei", "7", "url", "https://example.com/b", "tag", "promo"));
        deliver(push("m2", "ei", "7", "url", "app://open"));
        List<Object> links = events("PIORsysIAMHyperlinkListener");
        assertEquals("weblink|promo|https://example.com/b", links.get(0));
        assertTrue(((String) links.get(1)).startsWith("app://open|"));

        // The deep-link listener joins its two arguments with a bar into one event.
        module.pioDeepLinkListener().onDeepLinkReceived("a", "b");
        assertEquals(List.of("a|b"), events("onDeepLinkReceived"));
    }

    @Test
    public void settingsAreHandedToTheSdk() {
        module.initializeApp();
        PushIOManager sdk = PushIOManager.getInstance(context);
        // Channel "I" turns stacked notifications off and "x" turns them on; in both cases the
        // value also becomes the RI app id.
        module.setChannel("I");
        assertFalse(sdk.getNotificationStacked());
        assertEquals("I", sdk.getRIAppId());
        module.setChannel("x");
        assertTrue(sdk.getNotificationStacked());
        assertEquals("x", sdk.getRIAppId());

        // "Warn" reaches the SDK as Log.WARN, while the unknown "loud" sends nothing, so exactly
        // one setLogLevel line appears.
        module.setLogLevel("Warn");
        module.setLogLevel("loud");
        module.setAdvertisingID("ad-1");
        module.setExternalDeviceTrackingID("ext-1");
        assertEquals("ad-1", callback(module::getAdvertisingID)[1]);
        assertEquals("ext-1", callback(module::getExternalDeviceTrackingID)[1]);
        // No categories were added in this test, so the list is empty.
        assertEquals(0, ((ReadableArray) callback(module::getRegisteredCategories)[1]).size());
        assertEquals(1, sdkLog().stream().filter(l -> l.startsWith("setLogLevel")).count());
        assertTrue(sdkLog().contains("setLogLevel " + Log.WARN));
    }

    @Test
    public void onlyAResponsysPushReachesJsFromTheMessagingService() {
        module.initializeApp();
        // This push has no "ei" and another sender; it sends no event, while the push with "ei"
        // below does.
        deliver(push("m1", "from", "other"));
        assertTrue(events("messaging_message_received").isEmpty());

        deliver(push("m2", "ei", "7"));
        ReadableMap sent = (ReadableMap) events("messaging_message_received").get(0);
        assertEquals("m2", sent.getString("messageId"));
        // The service tags what it forwards with type "responsys", a key MessagingSerializer does
        // not add.
        assertEquals("responsys", sent.getString("type"));
    }

    /**
     * Starts Firebase with the given sender id and hands the service a new token. It then polls up
     * to 100 times at 50 ms, about 5 seconds, for either the token event or an "onNewToken error"
     * log. It returns the first token payload, or null when none came.
     */
    private String awaitTokenRefresh(String senderId) throws InterruptedException {
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setGcmSenderId(senderId).build());
        Robolectric.setupService(MyResponsysMessagingService.class).onNewToken("device-token");
        // Idling the main looper runs whatever the service posted there before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && events("messaging_token_refreshed").isEmpty()
                && ShadowLog.getLogsForTag("Responsys").stream().noneMatch(l -> "onNewToken error".equals(l.msg)); i++) {
            Thread.sleep(50);
        }
        List<Object> tokens = events("messaging_token_refreshed");
        return tokens.isEmpty() ? null : (String) tokens.get(0);
    }

    @Test
    public void aNewTokenReachesTheSdkAndJs() throws Exception {
        // The event carries the token Firebase gives for this sender and the FCM scope. The token
        // passed to onNewToken goes to the SDK instead.
        assertEquals(FirebaseInstanceId.getInstance().getToken("1234", "FCM"), awaitTokenRefresh("1234"));
        assertTrue(sdkLog().contains("setDeviceToken token=device-token"));
    }

    @Test
    public void aTokenThatCannotBeFetchedSendsNoEvent() throws Exception {
        // With an empty sender id no token event comes, whether the loop ends on the error log or
        // after the full wait.
        assertNull(awaitTokenRefresh(""));
    }

    @Test
    public void messagesAreDroppedBeforeJsIsLoaded() throws Exception {
        // Replaces setUp's context and module with ones whose context has no JS loaded.
        start(false);

        broadcastMessage(push("m1", "ei", "7"));

        // The module still gets the broadcast, but no event is recorded.
        assertTrue(events.isEmpty());
    }

    @Test
    public void callListenerSendsTheMessageToJs() {
        // Called directly rather than through a broadcast; the event still reaches the emitter
        // through the given context.
        new CallListener().onReceive(context, new Intent().putExtra("message", push("m1", "ei", "7")));

        assertMessageMap((ReadableMap) events("messaging_message_received").get(0));
    }

    @Test
    public void remoteMessageResolvesWithTheNextMessageOnceTheSdkHandledIt() {
        module.initializeApp();
        List<Object> settled = new ArrayList<>();
        module.remoteMessage(new Promise() {
            @Override
            public void resolve(Object value) {
                assertBridgeValues(value);
                settled.add(value);
            }

            @Override
            public void reject(String code, Throwable throwable) {
                settled.add(code);
            }
        });
        // The promise stays pending until a message arrives.
        assertTrue(settled.isEmpty());

        // One broadcast settles the promise with the message map, files the message under its
        // center and emits the usual event exactly once.
        broadcastMessage(push("m1", "ei", "7", "mc", "Primary"));
        assertEquals(1, settled.size());
        assertMessageMap((ReadableMap) settled.get(0));
        assertEquals(1, ((ReadableArray) callback(cb -> module.fetchMessagesForMessageCenter("Primary", cb))[1]).size());
        assertEquals(1, events("messaging_message_received").size());
    }

    @Test
    public void sampleMethodCallsBackWithItsArguments() {
        // sampleMethod puts its text at index 0, unlike the callbacks read at index 1 above.
        assertEquals("Received numberArgument: 2 stringArgument: s", callback(cb -> module.sampleMethod("s", 2, cb))[0]);
    }
}
