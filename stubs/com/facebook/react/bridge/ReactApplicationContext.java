// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        // Wraps the given context as is; React Native wraps its application context.
        super(context);
    }
}
