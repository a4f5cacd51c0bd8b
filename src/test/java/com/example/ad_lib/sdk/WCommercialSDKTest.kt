/*
 * Tests the public WCommercialSDK facade against the CommercialSdk singleton, reading results back
 * from its fields, a recording callback and Robolectric shadows. Before each test, reflection
 * resets the singleton's private state and the test clears the preference cache and the log. The
 * start helper then runs init, optionally with an Adjust-only config, and registers a fresh
 * Activity with a proxy callback. That callback appends each call as a pair of method name and
 * argument list. Some tests set global test hooks or ConfigLoader state and restore them at the
 * end, because that state outlives a single test.
 */
package com.example.ad_lib.sdk

import ad.CommercialSdk
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.os.Vibrator
import app.config.ConfigLoader
import app.log.DebugLog
import app.log.GsonUtils
import app.log.PreferenceStore
import com.example.ad_lib.R
import com.example.ad_lib.firebase.MyFirebaseMessagingService
import com.example.ad_lib.firebase.MyWorker
import com.example.ad_lib.sdk.bean.SDKConfig
import com.facebook.login.LoginManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.ironsource.mediationsdk.IronSource
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WCommercialSDKTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * The proxy answers every callback method with null and records, for example, "onFbError"
     * paired with a one-element message list.
     */
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)) { _, m, a ->
        calls += m.name to (a?.toList() ?: emptyList()); null
    } as WCommercialSDKCallBack

    /**
     * Writes a private field of the CommercialSdk object by reflection, so values such as null or
     * false can be forced.
     */
    private fun set(name: String, value: Any?) =
        CommercialSdk::class.java.getDeclaredField(name).apply { isAccessible = true }.set(CommercialSdk, value)

    /**
     * Runs only the main-looper tasks that are already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun fresh() {
        // the core is a singleton shared by the tests of this class: start each from scratch
        set("isInitialized", false); set("config", null); set("attributionTimer", null)
        CommercialSdk.isStarted = false
        // Dropping cached stores keeps preferences read by an earlier test from being reused here.
        PreferenceStore.instanceCache.clear()
        // Clearing the log leaves only this test's entries for the log assertions.
        ShadowLog.clear()
    }

    /**
     * Returns the registered Activity so that tests can pass it to calls that need one.
     */
    private fun start(withConfig: Boolean = false): Activity {
        // the SDK config asset is named "" and never exists: set the config the program would hold
        if (withConfig) set("config", GsonUtils.fromJson("""{"ajConfig":{"token":"t","key":[]}}""", SDKConfig::class.java))
        WCommercialSDK.init(app)
        return Robolectric.buildActivity(Activity::class.java).setup().get().also { WCommercialSDK.registerSDKCallBack(it, callback) }
    }

    @Test
    fun initStopsWithoutConfigAndStartsWithIt() {
        WCommercialSDK.init(app)
        assertTrue(CommercialSdk.isInitialized)
        // Without an Adjust config, init still marks the core initialized but starts no
        // attribution wait.
        assertNull(CommercialSdk.attributionTimer)
        // Resets the core between the two halves, so the second init runs as if it were the first.
        fresh()
        start(withConfig = true)
        assertNotNull(CommercialSdk.attributionTimer) // initAdjust waits for the attribution
    }

    @Test
    fun registerKeepsActivityAndCallback() {
        val activity = start()
        assertSame(activity, CommercialSdk.activityRef.get())
        assertSame(callback, CommercialSdk.callback)
        assertTrue(CommercialSdk.isStarted)
    }

    @Test
    fun loginFbFailsWithoutAppAndStoresTheSignedInProfile() {
        start()
        WCommercialSDK.loginFB(); idle()
        // single() also proves that exactly one callback fired.
        assertEquals("onFbError" to listOf("Facebook is not available on this device"), calls.single())
        // the Graph fields are hidden (""): the user's "" field holds the picture object
        LoginManager.setSignedInUser(JSONObject("""{"id":"42","":{"":{"":"p.png"}}}"""))
        WCommercialSDK.loginFB(); idle()
        LoginManager.setSignedInUser(null)
        assertEquals("onFbSuccess", calls.last().first)
        // The profile handed to the success callback is the same value the getter returns
        // afterwards.
        assertEquals(calls.last().second.single(), WCommercialSDK.getFaceBookInfo())
    }

    @Test
    fun onlineConfigIsTheFetchedOneElseTheLocalOne() {
        start()
        // With nothing fetched and no local asset found, the getter returns an empty string rather
        // than null.
        assertEquals("", WCommercialSDK.getOnlineConfig()) // the local asset is named "": nothing
        ConfigLoader.configJson = """{"ads":1}""" // what a fetch stores
        assertEquals("""{"ads":1}""", WCommercialSDK.getOnlineConfig())
        // ConfigLoader is static, so the stored JSON is cleared for later tests.
        ConfigLoader.configJson = null
    }

    @Test
    fun gaIdIsFetchedAfterInit() {
        // Before any init the id reads as an empty string.
        assertEquals("", WCommercialSDK.getGaId())
        AdvertisingIdClient.setIdForTest("ga-1")
        start()
        // The id arrives off the main thread and reads null until then; this polls for up to 100 ×
        // 20 ms = 2 s.
        for (i in 1..100) if (WCommercialSDK.getGaId() == null) Thread.sleep(20)
        assertEquals("ga-1", WCommercialSDK.getGaId())
        AdvertisingIdClient.setIdForTest(null)
    }

    @Test
    fun removeAdFlag() {
        start()
        WCommercialSDK.setRemoveAd(true)
        assertTrue(WCommercialSDK.isRemoveAd())
        WCommercialSDK.setRemoveAd(false)
        assertFalse(WCommercialSDK.isRemoveAd())
    }

    @Test
    fun openLogSwitchesDebugLog() {
        // With this limit, only the switch decides, so of the two lines only "on" is logged.
        ConfigLoader.primaryLimit = 0 // a config limit other than 1 leaves logging to the switch
        WCommercialSDK.setOpenLog(false); DebugLog.log("off")
        WCommercialSDK.setOpenLog(true); DebugLog.log("on")
        WCommercialSDK.setOpenLog(false); ConfigLoader.primaryLimit = 1
        assertEquals(listOf("on"), ShadowLog.getLogsForTag(DebugLog.TAG).map { it.msg })
    }

    @Test
    fun reviewFailsWithoutStoreAndLaunchesWithIt() {
        val activity = start()
        WCommercialSDK.requestReview(activity); idle()
        assertEquals("onReviewTriggerFail" to listOf("Play Store not found"), calls.single())
        ReviewManagerFactory.setPlayStoreForTest(true)
        WCommercialSDK.requestReview(activity); idle()
        ReviewManagerFactory.setPlayStoreForTest(false)
        // The launch with a store present adds no callback, so the single failure stays the only
        // entry.
        assertEquals(1, calls.size)
    }

    @Test
    fun firebaseMessageAsksTokenAndNotificationPermission() {
        val activity = start()
        FirebaseMessaging.setTokenForTest("token-1")
        val intent = Intent()
        WCommercialSDK.initFirebaseMessage(activity, intent)
        // Moves the looper 1800 ms ahead so the delayed token and permission steps run, then
        // drains anything they posted.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS); idle()
        FirebaseMessaging.setTokenForTest(null)
        assertSame(intent, CommercialSdk.pushIntent)
        assertTrue(ShadowLog.getLogs().any { it.msg == "token-1" })
        // the permission's name is hidden (""); the request is the program's 999
        assertEquals(999, shadowOf(activity).lastRequestedPermission.requestCode)
    }

    @Test
    fun pushMessageNotifiesAndRunsTheWorker() {
        CommercialSdk.application = app // what init holds, for the launch intent
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notification.title", "Sale"); putString("notification.body", "50%"); putString("k", "v")
        }))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals("Sale", notification.extras.getCharSequence("android.title").toString())
        // Counting the log lines first isolates what the worker logs once the looper runs.
        val before = ShadowLog.getLogs().size
        idle()
        assertEquals(MyWorker.logTag, ShadowLog.getLogs().drop(before).single().tag)
    }

    @Test
    fun vibrationReachesTheVibrator() {
        start()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        WCommercialSDK.vibrate(300L)
        assertTrue(vibrator.isVibrating)
        assertEquals(300L, vibrator.milliseconds)
        // A repeat index of -1 plays the pattern once.
        WCommercialSDK.vibrate(longArrayOf(0, 100, 50), -1)
        assertEquals(listOf(0L, 100L, 50L), vibrator.pattern.toList())
        WCommercialSDK.vibrateCancel()
        assertTrue(vibrator.isCancelled)
    }

    @Test
    fun lifecycleResumesPausesAndReleases() {
        val activity = start(withConfig = true)
        WCommercialSDK.onResume(activity)
        assertSame(activity, IronSource.getResumedActivity())
        WCommercialSDK.onPause(activity)
        assertNull(IronSource.getResumedActivity())
        WCommercialSDK.onDestroy()
        // Idling 9 s passes the attribution wait, so no Adjust callback proves that onDestroy
        // cancelled it; the empty callback list shows the network listener was unregistered.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertTrue(calls.none { it.first == "onAdjustCallBack" }) // the attribution wait was cancelled
        assertTrue(shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isEmpty())
    }
}
