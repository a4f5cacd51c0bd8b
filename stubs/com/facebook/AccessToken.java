// Stand-in for the Facebook SDK's AccessToken (the real SDK ships only as an AAR).
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() { return current; }

    public static void setCurrentAccessToken(AccessToken token) { current = token; }
}
