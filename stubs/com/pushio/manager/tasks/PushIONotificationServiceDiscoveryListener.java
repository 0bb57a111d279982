// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager.tasks;

import android.os.Bundle;

public interface PushIONotificationServiceDiscoveryListener {
    void onNotificationServiceAvailable(String pushNotificationService);

    void onNotificationServicesUnavailable(Bundle bundle);
}
