// Stand-in for the IronSource mediation SDK's custom-adapter ad data (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.adunit.adapter.utility;

import java.util.Map;

public class AdData {
    private final Map<String, Object> configuration;

    public AdData(Map<String, Object> configuration) { this.configuration = configuration; }

    public Map<String, Object> getConfiguration() { return configuration; }
}
