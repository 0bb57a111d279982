// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

public class PIORegionException extends Exception {
    public PIORegionException(String message) {
        super(message);
    }
}
