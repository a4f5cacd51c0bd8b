package com.example.ad_lib.sdk;

import decoder.StringDecoder;

import android.content.Context;

public class FoolTools {
    static {
        System.loadLibrary(StringDecoder.decode("", ""));
    }

    public static native boolean isCute(Context context, String obstacle);

    public static native boolean isFool(Context context, String condition);

    public static native boolean isGarbage(Context context, String stg);

    public static native boolean isYou(Context context, String nice);
}
