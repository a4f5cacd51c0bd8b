// Stand-in for the AdMob SDK's MediaContent; the stand-in's ads carry no video.
package com.google.android.gms.ads;

public class MediaContent {
    private final VideoController videoController = new VideoController();
    public VideoController getVideoController() { return videoController; }
    public boolean hasVideoContent() { return false; }
}
