// Stand-in for the IronSource mediation SDK's banner layout (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    BannerListener listener;
    boolean destroyed;

    /**
     * The size is ignored here.
     */
    public IronSourceBannerLayout(Activity activity, ISBannerSize size) { super(activity); }

    public void setBannerListener(BannerListener listener) { this.listener = listener; }
}
