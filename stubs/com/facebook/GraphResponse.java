// Stand-in for the Facebook SDK's GraphResponse (the real SDK ships only as an AAR).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject jsonObject, FacebookRequestError error) { this.jsonObject = jsonObject; this.error = error; }

    public JSONObject getJSONObject() { return jsonObject; }

    public FacebookRequestError getError() { return error; }
}
