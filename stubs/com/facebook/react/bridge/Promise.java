// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    /**
     * Only this reject form here; React Native's Promise has more overloads.
     */
    void reject(String code, Throwable throwable);
}
