// Stand-in for the Facebook SDK's LoginManager (the real SDK ships only as an AAR); sign-in is not rebuilt.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.Collection;
import org.json.JSONObject;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static JSONObject signedInUser;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return instance; }

    // For tests: the user (Graph "me" object, "id" its id) a login then signs in; null for none.
    public static void setSignedInUser(JSONObject user) { signedInUser = user; }

    public static JSONObject getSignedInUser() { return signedInUser; }

    /**
     * The manager is ignored; Facebook's SDK delivers results through its onActivityResult
     * instead.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) { this.callback = callback; }

    // Without the Facebook app or network a login fails; with a test's user it succeeds. Posted.
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FacebookCallback<LoginResult> c = callback;
            if (c == null) return;
            if (signedInUser == null) { c.onError(new FacebookException("Facebook is not available on this device")); return; }
            AccessToken token = new AccessToken();
            AccessToken.setCurrentAccessToken(token);
            c.onSuccess(new LoginResult(token));
        });
    }
}
