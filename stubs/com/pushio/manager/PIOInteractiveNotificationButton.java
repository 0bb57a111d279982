// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

public class PIOInteractiveNotificationButton {
    private String id;
    private String label;
    private String action;

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
