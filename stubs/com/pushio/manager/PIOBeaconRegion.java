// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

import java.util.Map;

public class PIOBeaconRegion {
    String source;
    String zoneId;
    String zoneName;
    String beaconId;
    String beaconName;
    String beaconTag;
    String iBeaconUUID;
    String iBeaconMajor;
    String iBeaconMinor;
    String eddyStoneID1;
    String eddyStoneID2;
    String beaconProximity;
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

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
    }

    public void setBeaconTag(String beaconTag) {
        this.beaconTag = beaconTag;
    }

    public void setiBeaconUUID(String iBeaconUUID) {
        this.iBeaconUUID = iBeaconUUID;
    }

    public void setiBeaconMajor(String iBeaconMajor) {
        this.iBeaconMajor = iBeaconMajor;
    }

    public void setiBeaconMinor(String iBeaconMinor) {
        this.iBeaconMinor = iBeaconMinor;
    }

    public void setEddyStoneID1(String eddyStoneID1) {
        this.eddyStoneID1 = eddyStoneID1;
    }

    public void setEddyStoneID2(String eddyStoneID2) {
        this.eddyStoneID2 = eddyStoneID2;
    }

    public void setBeaconProximity(String beaconProximity) {
        this.beaconProximity = beaconProximity;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "beacon " + beaconId + " (" + beaconName + ", tag " + beaconTag + ") zone " + zoneId + " (" + zoneName + ") source " + source
                + " iBeacon " + iBeaconUUID + "/" + iBeaconMajor + "/" + iBeaconMinor + " Eddystone " + eddyStoneID1 + "/" + eddyStoneID2
                + " proximity " + beaconProximity + " extra " + extra;
    }
}
