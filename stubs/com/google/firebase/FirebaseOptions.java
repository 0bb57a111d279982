// Stand-in for Firebase (Google's push service, which needs Google Play services and Google's servers); not the real SDK.
package com.google.firebase;

public class FirebaseOptions {
    private final String gcmSenderId;

    private FirebaseOptions(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public static class Builder {
        private String gcmSenderId;

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public FirebaseOptions build() {
            // Builds without checks; real Firebase requires an application ID here.
            return new FirebaseOptions(gcmSenderId);
        }
    }
}
