// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

import java.util.ArrayList;
import java.util.List;

public class PIOInteractiveNotificationCategory {
    private String category;
    private final List<PIOInteractiveNotificationButton> buttons = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void addInteractiveNotificationButton(PIOInteractiveNotificationButton button) {
        buttons.add(button);
    }
}
