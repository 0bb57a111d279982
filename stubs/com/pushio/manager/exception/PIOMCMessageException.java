// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager.exception;

public class PIOMCMessageException extends Exception {
    public PIOMCMessageException(String message) {
        super(message);
    }
}
