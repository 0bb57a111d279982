// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactContext extends ContextWrapper {
    private DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;

    public ReactContext(Context base) {
        super(base);
    }

    /** Host: JS is loaded, and its events go to the given emitter. */
    public void loadJS(DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public boolean hasActiveCatalystInstance() {
        return eventEmitter != null;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        if (eventEmitter == null) {
            throw new IllegalStateException("JS is not loaded, so " + jsInterface.getSimpleName() + " is not available");
        }
        // Any interface gets the one emitter; React Native gives each JS module its own proxy.
        return jsInterface.cast(eventEmitter);
    }
}
