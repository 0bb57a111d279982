// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager;

public interface PIORsysIAMHyperlinkListener {
    void onSuccess(String linkType, String tag, String url);

    void onFailure(String url, String reason);
}
