// Stand-in for the ThinkingData analytics SDK (the real one ships only as an AAR); it keeps what it is given.
package cn.thinkingdata.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_START, APP_END, APP_INSTALL }

    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();
    public static boolean trackLog;

    public final String appId;
    public final String serverUrl;
    public final List<String> eventNames = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
    public final List<JSONObject> userSets = new ArrayList<>();
    public final List<JSONObject> userSetOnces = new ArrayList<>();
    public final List<AutoTrackEventType> autoTrack = new ArrayList<>();

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK sdk = INSTANCES.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId, serverUrl);
            INSTANCES.put(appId, sdk);
        }
        return sdk;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /**
     * Only stores the types; the ThinkingData SDK tracks those app events by itself.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.addAll(types);
    }

    /**
     * Only records the event; the real SDK sends events to its server.
     */
    public void track(String eventName, JSONObject properties) {
        eventNames.add(eventName);
        events.add(properties);
    }

    public void user_set(JSONObject properties) {
        userSets.add(properties);
    }

    public void user_setOnce(JSONObject properties) {
        userSetOnces.add(properties);
    }
}
