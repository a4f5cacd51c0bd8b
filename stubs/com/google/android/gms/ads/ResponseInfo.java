// Stand-in for the AdMob SDK's ResponseInfo.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) { this.loadedAdapterResponseInfo = loadedAdapterResponseInfo; }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }
}
