// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

import java.util.Map;

public class PIOGeoRegion {
    String source;
    String zoneId;
    String zoneName;
    String geofenceId;
    String geofenceName;
    Double deviceSpeed;
    Double deviceBearing;
    Map<String, String> extra;

    public void setSource(String source) {
        this.source = source;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public void setDeviceSpeed(Double deviceSpeed) {
        this.deviceSpeed = deviceSpeed;
    }

    public void setDeviceBearing(Double deviceBearing) {
        this.deviceBearing = deviceBearing;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "geofence " + geofenceId + " (" + geofenceName + ") zone " + zoneId + " (" + zoneName + ") source " + source
                + " speed " + deviceSpeed + " bearing " + deviceBearing + " extra " + extra;
    }
}
