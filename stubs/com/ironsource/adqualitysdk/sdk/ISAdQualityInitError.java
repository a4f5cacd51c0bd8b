// Stand-in for the IronSource AdQuality SDK's init error (the real SDK ships only as an AAR).
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError { ILLEGAL_APP_KEY }
