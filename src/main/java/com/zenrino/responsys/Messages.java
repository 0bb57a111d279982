/*
 * Holds one message-center entry (text, subject, icon, deeplink, rich content URL and HTML, sent
 * and expiry times) with a plain getter and setter for each field.
 */
package com.zenrino.responsys;

import java.util.Date;

public class Messages {

    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors, and the setters store whatever they get, null included, with no checks.
     */
    String DeeplinkUrl;
    Date ExpiryTimestamp;
    String IconUrl;
    String Id;
    String Message;
    String MessageCenterName;
    String RichMessageUrl;
    Date SentTimestamp;
    String Subject;
    String RichMessageHtml;

    public String getDeeplinkUrl() {
        return DeeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        DeeplinkUrl = deeplinkUrl;
    }

    public Date getExpiryTimestamp() {
        return ExpiryTimestamp;
    }

    /**
     * Date is mutable and no copy is made, so the getter returns the very object passed here and
     * later changes by the caller show up in this message.
     */
    public void setExpiryTimestamp(Date expiryTimestamp) {
        ExpiryTimestamp = expiryTimestamp;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageCenterName() {
        return MessageCenterName;
    }

    public void setMessageCenterName(String messageCenterName) {
        MessageCenterName = messageCenterName;
    }

    public String getRichMessageUrl() {
        return RichMessageUrl;
    }

    public void setRichMessageUrl(String richMessageUrl) {
        RichMessageUrl = richMessageUrl;
    }

    public Date getSentTimestamp() {
        return SentTimestamp;
    }

    public void setSentTimestamp(Date sentTimestamp) {
        SentTimestamp = sentTimestamp;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getRichMessageHtml() {
        return RichMessageHtml;
    }

    public void setRichMessageHtml(String richMessageHtml) {
        RichMessageHtml = richMessageHtml;
    }
}
