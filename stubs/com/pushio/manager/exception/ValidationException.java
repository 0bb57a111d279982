// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager.exception;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
