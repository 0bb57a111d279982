// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

import java.util.Date;

/** One message-center entry, filled by PushIOManager from a push's data. */
public class PIOMCMessage {
    String id;
    String subject;
    String message;
    String iconUrl;
    String deeplinkUrl;
    String richMessageUrl;
    String richMessageHtml;
    String messageCenterName;
    Date sentTimestamp;
    Date expiryTimestamp;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getRichMessageUrl() {
        return richMessageUrl;
    }

    public String getRichMessageHtml() {
        return richMessageHtml;
    }

    public String getMessageCenterName() {
        return messageCenterName;
    }

    public Date getSentTimestamp() {
        return sentTimestamp;
    }

    public Date getExpiryTimestamp() {
        return expiryTimestamp;
    }
}
