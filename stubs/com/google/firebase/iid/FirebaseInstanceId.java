// Stand-in for Firebase (Google's push service, which needs Google Play services and Google's servers); not the real SDK.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final Map<String, String> tokens = new HashMap<>();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token for this sender and scope, made once at random and then kept. */
    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            // Made locally; the real call blocks while fetching the token from Google's servers.
            token = UUID.randomUUID().toString();
            tokens.put(key, token);
        }
        return token;
    }
}
