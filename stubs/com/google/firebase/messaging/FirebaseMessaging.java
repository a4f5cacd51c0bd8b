// Stand-in for Firebase Messaging's FirebaseMessaging.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import java.io.IOException;

/**
 * Unlike Firebase, tokens come only from a test value.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String testToken;
    public static FirebaseMessaging getInstance() { return INSTANCE; }
    public static void setTokenForTest(String token) { testToken = token; }

    public Task<String> getToken() {
        String token = testToken;
        if (token == null) return Task.completed(null, new IOException("SERVICE_NOT_AVAILABLE"));
        return Task.completed(token, null);
    }
}
