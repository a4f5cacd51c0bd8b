/*
 * Checks that Adjust attribution reaches the registered callback, either as a timeout or as an
 * arrival, and that StatisticsUtils events and user properties reach the ThinkingData SDK object.
 * Each callback call goes through a dynamic proxy into a shared list as its method name plus its
 * argument list. Setup clears that list and the attribution before every test, but initializes the
 * SDK and registers the callback only on the first run, so later tests rely on that earlier
 * registration.
 */
package com.example.ad_lib.sdk

import ad.CommercialSdk
import android.app.Activity
import android.os.Looper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.example.ad_lib.sdk.bean.SDKConfig
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        /**
         * Kept in the companion so the proxy registered in the first test's setup keeps appending
         * to the same list that later tests clear and read.
         */
        val calls = mutableListOf<String>()
    }

    @Before
    fun start() {
        calls.clear()
        // Clearing the attribution makes the campaign getter start empty, as the first assertion
        // expects.
        Adjust.setAttribution(null)
        // Once the core is initialized, the proxy registered earlier is kept, so the rest of setup
        // is skipped.
        if (CommercialSdk.isInitialized) return
        // the SDK config asset is named "" and never exists: set the config the program would hold
        val config = Gson().fromJson("""{"isAppKey":"k","requestConfig":{"app_name":"g"},"ajConfig":{"token":"t","key":[]},
            "thConfig":{"app_id":"app","server_url":"https://td.example"},"gpConfig":{"isNeedPurchase":false}}""", SDKConfig::class.java)
        CommercialSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.set(CommercialSdk, config)
        WCommercialSDK.init(RuntimeEnvironment.getApplication())
        // The proxy records, for example, "onAdjustCallBack[false]" and returns null for every
        // method.
        WCommercialSDK.registerSDKCallBack(Robolectric.buildActivity(Activity::class.java).setup().get(),
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)) { _, m, a ->
                calls += m.name + (a?.toList() ?: ""); null
            } as WCommercialSDKCallBack)
        // Runs the work that init and registration posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun attributionTimesOutOrArrives() {
        // the wait that initAdjust starts (init runs once per JVM, the looper is fresh per test)
        CommercialSdk.scheduleAttributionTimer()
        assertEquals("", WCommercialSDK.getUserPropertyCampaign())
        // Eight seconds of looper time lets the attribution wait run out, so the callback reports
        // false.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        assertEquals(listOf("onAdjustCallBack[false]"), calls)

        CommercialSdk.scheduleAttributionTimer()
        // Attribution arriving while the wait is pending reports true at once, with no looper
        // idling.
        Adjust.setAttribution(AdjustAttribution().apply { campaign = "summer"; creative = "banner (42)"; adid = "a1" })
        assertEquals("onAdjustCallBack[true]", calls.last())
        assertEquals("summer", WCommercialSDK.getUserPropertyCampaign())
        // the creative's delimiter is hidden (""): substringAfterLast("") keeps only the last character
        assertEquals(")", WCommercialSDK.getUserPropertyCreative())
        val sdk = StatisticsUtils.getThinkingAnalyticsSDK()!!
        assertEquals("summer", sdk.userSetOnces.first { it.has("campaign") }.getString("campaign"))
        // The latest user set carries the attribution's adid.
        assertEquals("a1", sdk.userSets.last().getString(""))
    }

    @Test
    fun statisticsReachThinkingData() {
        val sdk = StatisticsUtils.getThinkingAnalyticsSDK()!!
        StatisticsUtils.trackLevelEnter(7)
        // event and property names are hidden (""); the level goes out as level + 100000
        assertEquals("" to 100007, sdk.eventNames.last() to sdk.events.last().getInt(""))
        StatisticsUtils.trackEvent("shop_open", """{"coins":3}""")
        assertEquals("shop_open" to 3, sdk.eventNames.last() to sdk.events.last().getInt("coins"))
        StatisticsUtils.trackUserProperty("""{"vip":true}""")
        assertEquals(true, sdk.userSets.last().getBoolean("vip"))
    }
}
