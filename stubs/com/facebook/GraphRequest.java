// Stand-in for the Facebook SDK's GraphRequest (the real SDK ships only as an AAR); the Graph API is not rebuilt.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.login.LoginManager;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;
    private String version;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                callback == null ? null : response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public String getVersion() { return version; }

    // Answers from the user a test signed in: "me" or "/<id>" is the user, further segments its child objects.
    // With no signed-in user or token, it answers what a device without network gets: an error.
    public void executeAsync() {
        JSONObject user = LoginManager.getSignedInUser();
        JSONObject result = null;
        if (user != null && accessToken != null) {
            result = user;
            String[] parts = graphPath.replaceFirst("^/", "").split("/");
            // The first segment is never compared with the user's id: "/123/picture" gives the
            // signed-in user's "picture", unlike the Graph API.
            for (int i = 1; i < parts.length && result != null; i++) result = result.optJSONObject(parts[i]);
        }
        GraphResponse response = result != null ? new GraphResponse(result, null)
                : new GraphResponse(null, new FacebookRequestError("No connection to the Graph API"));
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }
}
