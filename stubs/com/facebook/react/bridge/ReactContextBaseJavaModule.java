// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.bridge;

/**
 * No getCurrentActivity here, unlike React Native's class.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }
}
