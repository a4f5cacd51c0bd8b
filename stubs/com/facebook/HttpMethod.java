// Stand-in for the Facebook SDK's HttpMethod (the real SDK ships only as an AAR).
package com.facebook;

public enum HttpMethod { GET }
