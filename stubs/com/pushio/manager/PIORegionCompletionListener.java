// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

public interface PIORegionCompletionListener {
    void onRegionReported(String regionId, PIORegionEventType eventType, PIORegionException error);
}
