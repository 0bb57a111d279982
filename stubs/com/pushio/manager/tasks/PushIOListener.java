// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager.tasks;

public interface PushIOListener {
    void onPushIOSuccess();

    void onPushIOError(String errorMessage);
}
