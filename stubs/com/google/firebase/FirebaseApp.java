// Stand-in for Firebase (Google's push service, which needs Google Play services and Google's servers); not the real SDK.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    /** Host: the app sets up the default app with its options. */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // Replaces any existing default app silently, whereas real Firebase throws
        // IllegalStateException when one already exists.
        defaultApp = new FirebaseApp(options);
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
