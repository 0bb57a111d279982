/*
 * Runs one Robolectric scenario that asserts nothing. It registers the app and a user, declares
 * and sets two preferences, delivers a push and reads the message center back. Every callback
 * result, JS event and Android log line is printed to standard output. The order carries meaning:
 * JS is loaded before the module is taken, so events are printed instead of dropped. Each
 * preference is declared before it is set, since setting an undeclared one only logs an error.
 */
package com.zenrino.responsys;

import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the React Native host: loads JS, takes the module from ResponsysPackage, calls it as JS
 * would and delivers one push as FCM would. Run it with: mvn -B -q test -Dtest=ResponsysExample
 */
@RunWith(RobolectricTestRunner.class)
public class ResponsysExample {

    /**
     * Each invocation prints one line of the form method -> [arguments], with the arguments in the
     * order they were passed.
     */
    private static Callback print(final String method) {
        return args -> System.out.println(method + " -> " + Arrays.toString(args));
    }

    @Test
    public void run() {
        // Sends android.util.Log output to standard output, including the SDK's PushIOManager
        // lines.
        ShadowLog.stream = System.out;
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Without this the context has no emitter, and the module's events would not be printed,
        // as messagesAreDroppedBeforeJsIsLoaded in ResponsysModuleTest shows.
        context.loadJS((name, data) -> System.out.println("JS event " + name + ": " + data));
        ResponsysModule module = (ResponsysModule) new ResponsysPackage().createNativeModules(context).get(0);

        module.initializeApp();
        module.registerPushIOListener();
        module.registerApp();
        module.getDeviceId(print("getDeviceId"));
        module.declarePreference("newsletter", "Newsletter", "boolean");
        module.declarePreference("city", "City", "string");
        module.setPreference("newsletter", "true", "boolean");
        module.setPreference("city", "Jakarta", "string");
        module.getPreferences(print("getPreferences"));
        module.registerUserId("user@example.com");
        module.getStatus(print("getStatus"));

        Bundle push = new Bundle();
        push.putString("message_id", "msg-1");
        push.putString("from", "1234567890");
        push.putString("ei", "engagement-1");
        push.putString("mc", "Primary");
        push.putString("subject", "Welcome");
        push.putString("message", "Thanks for signing up");
        // The bundle keys mimic an FCM payload: "ei" makes it a push the service passes on, and
        // "mc" files it under the Primary message center, which the next call reads back.
        Robolectric.setupService(MyResponsysMessagingService.class).onMessageReceived(new RemoteMessage(push));
        module.fetchMessagesForMessageCenter("Primary", print("fetchMessagesForMessageCenter"));
    }
}
