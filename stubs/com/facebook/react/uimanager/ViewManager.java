// Stand-in for the React Native bridge (the host that loads this module); not the real runtime.
package com.facebook.react.uimanager;

/**
 * Empty here; the real React Native class is an abstract generic that creates and updates native
 * views.
 */
public class ViewManager {
}
