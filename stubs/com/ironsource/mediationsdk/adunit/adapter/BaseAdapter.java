// Stand-in for the IronSource mediation SDK's custom-adapter base (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.adunit.adapter;

import android.content.Context;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

public abstract class BaseAdapter {
    public abstract void init(AdData adData, Context context, NetworkInitializationListener listener);

    public abstract String getAdapterVersion();

    public abstract String getNetworkSDKVersion();
}
