// Stand-in for the AdMob SDK's VideoController.
package com.google.android.gms.ads;

/**
 * Callbacks are only stored and never called, unlike AdMob's.
 */
public class VideoController {
    private VideoLifecycleCallbacks videoLifecycleCallbacks;
    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() { return videoLifecycleCallbacks; }
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { videoLifecycleCallbacks = callbacks; }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
