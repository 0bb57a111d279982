// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.bridge;

/**
 * No getInt, isNull or toArrayList here, unlike React Native's.
 */
public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);
}
