package app.log;

import decoder.StringDecoder;

import ad.CommercialSdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class PreferenceStore {
    public static final String CACHE_KEY_1;
    public static final String CACHE_KEY_2;
    public static final String CACHE_KEY_3;
    public static final String PREFS_NAME;
    public static HashMap instanceCache;
    public SharedPreferences preferences;

    static {
        PREFS_NAME = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        sb.append(TimestampUtils.currentTimestamp());
        CACHE_KEY_1 = sb.toString();
        StringBuilder secondBuilder = new StringBuilder();
        secondBuilder.append(StringDecoder.decode("", ""));
        secondBuilder.append(TimestampUtils.currentTimestamp());
        CACHE_KEY_2 = secondBuilder.toString();
        StringBuilder thirdBuilder = new StringBuilder();
        thirdBuilder.append(StringDecoder.decode("", ""));
        thirdBuilder.append(TimestampUtils.currentTimestamp());
        CACHE_KEY_3 = thirdBuilder.toString();
        instanceCache = new HashMap<>();
    }

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    public static PreferenceStore getInstance() {
        SoftReference softReference;
        String name = PREFS_NAME;
        SharedPreferences sharedPreferences = null;
        if (instanceCache.containsKey(name) && (softReference = (SoftReference) instanceCache.get(name)) != null) {
            sharedPreferences = (SharedPreferences) softReference.get();
        }
        if (sharedPreferences == null) {
            sharedPreferences = CommercialSdk.application.getSharedPreferences(name, Context.MODE_PRIVATE);
            instanceCache.put(name, new SoftReference<>(sharedPreferences));
        }
        return new PreferenceStore(sharedPreferences);
    }

    public final float getFloat(String key) {
        return this.preferences.getFloat(key, 0.0f);
    }

    public final int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    public final void putFloat(float value, String key) {
        this.preferences.edit().putFloat(key, value).apply();
    }

    public final void putInt(int value, String key) {
        this.preferences.edit().putInt(key, value).apply();
    }

    public final void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public final void putBoolean(boolean value, String key) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

}
