// Stand-in for the AlgoriX SDK's init callback (the real SDK ships only as an AAR).
package com.alxad.api;

public interface AlxSdkInitCallback {
    void onInit(boolean isSuccess, String msg);
}
