// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.modules.core;

/**
 * The real module is a native module class; this one holds only the emitter interface.
 */
public class DeviceEventManagerModule {
    /** The JS side's event emitter; the host hands one in when it loads JS. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
