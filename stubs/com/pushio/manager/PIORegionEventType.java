// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

public enum PIORegionEventType {
    GEOFENCE_ENTER, GEOFENCE_EXIT, BEACON_ENTER, BEACON_EXIT
}
