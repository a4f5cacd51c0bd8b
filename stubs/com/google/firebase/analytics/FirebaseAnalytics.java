// Stand-in for Firebase Analytics' FirebaseAnalytics; it keeps the logged events.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase, events are only kept in memory and never sent.
 */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    public static FirebaseAnalytics getInstance() { return INSTANCE; }
    public void logEvent(String name, Bundle params) { events.add(new Pair<>(name, params)); }
    public List<Pair<String, Bundle>> getEvents() { return events; }
}
