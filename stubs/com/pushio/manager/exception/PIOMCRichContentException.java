// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager.exception;

public class PIOMCRichContentException extends Exception {
    public PIOMCRichContentException(String message) {
        super(message);
    }
}
