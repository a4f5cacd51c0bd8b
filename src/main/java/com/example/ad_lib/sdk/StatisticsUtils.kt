package com.example.ad_lib.sdk

import decoder.StringDecoder
import ad.CommercialSdk
import app.log.ThinkingTracker
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import org.json.JSONException
import org.json.JSONObject

object StatisticsUtils {

    fun getThinkingAnalyticsSDK(): ThinkingAnalyticsSDK? {
        if (ThinkingTracker.sdk == null) {
            val config = CommercialSdk.loadConfig()
            val thConfig = config?.thConfig
            thConfig?.let {
                ThinkingTracker.initSdk(CommercialSdk.application, it)
            }
        }

        return ThinkingTracker.sdk
    }

    fun trackEvent(key: String, jsonStr: String) {
        try {
            val eventObj = JSONObject(jsonStr)
            ThinkingTracker.getSdk()?.track(key, eventObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackLevelEnter(level:Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackLevelFail(level: Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackLevelProp(level: Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackLevelRetry(level: Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackLevelRevive(level: Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackLevelStart(level: Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackLevelWin(level: Int) {
        val eventObj = JSONObject()
        try {
            eventObj.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ThinkingTracker.getSdk()?.track(StringDecoder.decode("", ""), eventObj)
    }

    fun trackUserProperty(jsonStr: String) {
        try {
            val obj = JSONObject(jsonStr)
            ThinkingTracker.getSdk()?.user_set(obj)
        }  catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackEvent(key: String) {
        val eventObj = JSONObject()

        ThinkingTracker.getSdk()?.track(key, eventObj)
    }

    fun trackUserProperty(jsonObject: JSONObject) {
        try {
            ThinkingTracker.getSdk()?.user_set(jsonObject)
        }  catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
