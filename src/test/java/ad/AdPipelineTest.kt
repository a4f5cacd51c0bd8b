package ad

import ad.events.AdEventListener
import ad.events.AdSlot
import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.BannerAd
import app.ads.InterstitialAdListener
import app.ads.IronSourceProvider
import app.ads.RewardedAdListener
import app.config.ConfigLoader
import app.log.PreferenceStore
import app.log.ThinkingTracker
import app.log.ThreadHelper
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.sdk.BannerListener
import java.lang.ref.SoftReference
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ad.PipelineSetup.activity
import ad.PipelineSetup.calls
import ad.PipelineSetup.idle
import ad.PipelineSetup.recorder
import ad.PipelineSetup.startSdk

// The SDK started once per JVM as a game starts it: init, then an Activity and a callback recording each call.
object PipelineSetup {
    /**
     * Shared by every test class that imports it. startSdk clears it, so a test sees only the
     * calls made after its own setup.
     */
    val calls = mutableListOf<String>()
    /**
     * Set only by the first startSdk in the JVM. Later tests reuse this Activity because the SDK
     * is never started twice.
     */
    lateinit var activity: Activity

    /**
     * Runs every task queued on the paused main looper. Callbacks the SDK posts reach calls only
     * after this.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // A listener of the given interface that records each call it gets, with its arguments.
    fun <T> recorder(type: Class<T>, into: MutableList<String>): T = type.cast(Proxy.newProxyInstance(
        PipelineSetup::class.java.classLoader, arrayOf(type)) { _, m, a -> into += m.name + (a?.toList() ?: ""); null })

    /**
     * The first call in a JVM starts the SDK. Later calls only clear calls, because
     * CommercialSdk.isStarted stays true across tests.
     */
    fun startSdk() {
        // Cleared before the early return, so every test starts with an empty record even when the
        // SDK is already up.
        calls.clear()
        if (CommercialSdk.isStarted) return
        // the SDK config asset is named "" and never exists: set the config the program would hold (every hidden
        // name is "", so all ad configs and businesses meet on the key "")
        val config = Gson().fromJson("""{"isAppKey":"k","requestConfig":{"app_name":"g"},"ajConfig":{"token":"t","key":[]},
            "thConfig":{"app_id":"ads","server_url":"https://td.example"},"gpConfig":{"isNeedPurchase":false},
            "adList":[{"name":"","type":"","business":"","adPosition":"unit-1"}],"businessList":[{"name":"","appKey":"app-key"}]}""",
            SDKConfig::class.java)
        // The field is private, so reflection writes it before init reads it.
        CommercialSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.set(CommercialSdk, config)
        ConfigLoader.splashIds = arrayListOf(SplashIdBean(1f, "splash-unit")) // read from the config under a hidden name
        WCommercialSDK.init(RuntimeEnvironment.getApplication())
        // Busy-waits until every task submitted to ThreadHelper.executor has finished, so
        // registration below meets a fully initialised SDK.
        ThreadHelper.executor.run { while (completedTaskCount < taskCount) Thread.sleep(5) } // init's background work
        // setup() takes the Activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each callback is recorded as its name plus its argument list, e.g. "onResult[true, ]",
        // or the bare name when there are no arguments.
        WCommercialSDK.registerSDKCallBack(activity, recorder(WCommercialSDKCallBack::class.java, calls))
        // Runs the main-looper work that registration posts.
        idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class AdPipelineTest {

    @Before
    fun start() {
        // Repeated in every test, but it starts the SDK only the first time.
        startSdk()
        // the factory's first branch gives the business "" the AdMob provider, which has no banner slot: hold the
        // IronSource provider the program starts for its business; each test loads the configured ad itself
        AdManager.businessAds[""] = IronSourceProvider
        // Init runs here because the business "" now maps to this provider.
        IronSourceProvider.init(activity, "app-key")
        idle()
        // Drops loaders left by earlier tests, so each test loads the configured ad afresh.
        AdManager.adInstances.clear()
        calls.clear()
        // Runs after calls.clear(), so writing the preference adds nothing to the record.
        holdRevenueSum()
    }

    // Every preference name is hidden (""): the ad revenue sum (Float) and the show and impression counts (Int) all
    // meet there. Before an ad reports revenue, "" holds the revenue sum, as the program would under its own name.
    private fun holdRevenueSum() = PreferenceStore.getInstance().putFloat(0f, "")

    // Taps with the 800 ms debounce of CommercialSdk behind them.
    private fun tap(lastTap: String, show: () -> Unit): List<String> {
        // Zeroing the last-tap time puts the 800 ms debounce far behind, so the show is never
        // ignored.
        CommercialSdk::class.java.getDeclaredField(lastTap).apply { isAccessible = true }.setLong(CommercialSdk, 0L)
        calls.clear()
        show()
        // Puts the Float back under "" before the queued work runs, so revenue handling reads a
        // Float.
        holdRevenueSum()
        idle()
        // A copy, because the next tap clears calls.
        return calls.toList()
    }

    @Test
    fun bannerShowsAtTopAndHides() {
        WCommercialSDK.showBannerAd(1)
        AdManager.checkAutoShow() // the configured banner loads and, being asked for, shows itself
        // once shown, its impression count reads as Int the Float that IronSource's revenue sum left under "": it crashes
        assertThrows(ClassCastException::class.java) { idle() }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // single() also checks that exactly one banner layout was added to the content view.
        val banner = (0 until content.childCount).map { content.getChildAt(it) }.single { it is IronSourceBannerLayout }
        assertEquals(Gravity.TOP, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(listOf("onBannerShow"), calls)

        // Hiding detaches the layout and reports onBannerRemoved after the earlier onBannerShow.
        WCommercialSDK.hideBannerAd()
        idle()
        assertNull(banner.parent)
        assertEquals(listOf("onBannerShow", "onBannerRemoved"), calls)
    }

    @Test
    fun slotsLoadedWithoutActivityFailThenLoadOnceItIsBack() {
        // Reached by reflection so the reference can be replaced after it is cleared.
        val activityRef = CommercialSdk::class.java.getDeclaredField("activityRef").apply { isAccessible = true }
        // All three slot types must follow the same rule: fail without an Activity, then request
        // once one is back.
        for (slot in listOf<AdSlot>(BannerAd(), InterstitialAdListener(), RewardedAdListener())) {
            val events = mutableListOf<String>()
            CommercialSdk.activityRef.clear() // the game's Activity is gone, as a collected soft reference leaves it
            slot.load("unit", recorder(AdEventListener::class.java, events))
            // A new SoftReference, because a cleared one cannot be refilled.
            activityRef.set(CommercialSdk, SoftReference(activity))
            slot.load("unit", recorder(AdEventListener::class.java, events))
            // substringBefore('[') drops the arguments, so only event names are compared.
            assertEquals(listOf("onFailed", "onRequest"), events.map { it.substringBefore('[') })
        }
    }

    @Test
    fun bannerLoadedAgainAfterTheUserLeftReplacesTheOldOne() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        fun banners() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<IronSourceBannerLayout>()
        val before = banners()
        val slot = BannerAd()
        // A null listener: the slot must load without one.
        slot.load("unit", null)
        idle()
        slot.show("")
        idle()
        // Subtracting the banners present before leaves only the layout this slot added. single()
        // fails if it added more than one.
        val first = (banners() - before).single()
        // IronSource reports that the user left the app through the banner; the slot loads a new one and shows it
        (IronSourceBannerLayout::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(first) as BannerListener)
            .onBannerAdLeftApplication()
        slot.reload()
        idle()
        slot.show("")
        idle()
        assertNull(first.parent)
        // Exactly one banner of this slot remains after the old one is detached.
        assertEquals(1, (banners() - before).size)
    }

    @Test
    fun rewardGoesOnlyToTheVideoThatEarnedIt() {
        val events = mutableListOf<String>()
        val slot = RewardedAdListener()
        slot.load("unit", recorder(AdEventListener::class.java, events))
        idle()
        slot.show("") // IronSource's stand-in plays the video to its reward
        idle()
        // Calling the listener directly plays a second video that closes without a reward
        // callback, so its result must be false.
        slot.onRewardedVideoAdOpened() // the next video, closed before its reward
        slot.onRewardedVideoAdClosed()
        // The second onResult argument is the placement "" passed to show.
        assertEquals(listOf("onResult[true, ]", "onResult[false, ]"), events.filter { it.startsWith("onResult") })
    }

    @Test
    fun interstitialRules() {
        // Every interstitial failure is expected to carry 2 as its second argument.
        fun fail(msg: String) = listOf("onInterstitialShowFail[$msg, 2]")
        // [on, offset, frequency, daily limit] as ConfigLoader parses them; the show count's name and today's key
        // are hidden (""): one count, which the show raises before the rules read it
        fun inter(rules: List<Int>, shown: Int): List<String> {
            ConfigLoader.thirdIds = ArrayList(rules)
            PreferenceStore.getInstance().putInt(shown, "")
            return tap("lastInterstitialClickTime") { WCommercialSDK.showInterAd() }
        }
        // All rules zero means switched off: it fails with an empty message.
        assertEquals(fail(""), inter(listOf(0, 0, 0, 0), 0))
        assertEquals(fail("23"), inter(listOf(1, 3, 0, 0), 1)) // 2nd show, offset 3
        // A stored 2 is raised to 3, past offset 3, so it shows and nothing fails.
        assertEquals(listOf<String>(), inter(listOf(1, 3, 0, 0), 2))
        assertEquals(fail("12"), inter(listOf(1, 0, 2, 0), 2)) // remainder 1 of every 2nd
        // A stored 3 is raised to 4, and 4 % 2 == 0 passes the frequency.
        assertEquals(listOf<String>(), inter(listOf(1, 0, 2, 0), 3))
        assertEquals(fail(""), inter(listOf(1, 0, 0, 5), 4)) // 5 of 5 a day
        // A stored 3 is raised to 4, under the daily limit of 5, so it passes.
        assertEquals(listOf<String>(), inter(listOf(1, 0, 0, 5), 3))

        // a tap within 800 ms of the last one is ignored
        val lastTap = CommercialSdk::class.java.getDeclaredField("lastInterstitialClickTime").apply { isAccessible = true }
        ConfigLoader.thirdIds = arrayListOf(0, 0, 0, 0)
        calls.clear()
        PreferenceStore.getInstance().putInt(0, "")
        // 500 ms ago is inside the window, so the tap is dropped without any callback.
        lastTap.setLong(CommercialSdk, System.currentTimeMillis() - 500)
        WCommercialSDK.showInterAd()
        assertEquals(listOf<String>(), calls)
        // At least 800 ms ago, so the tap is accepted.
        lastTap.setLong(CommercialSdk, System.currentTimeMillis() - 800)
        WCommercialSDK.showInterAd()
        assertEquals(fail(""), calls)
    }

    @Test
    fun rewardedRequestPlaysTheAppOpenAd() {
        // every type name is hidden (""), the splash's too: a rewarded request goes to the app-open ad, which the
        // first request loads and the next one plays; its events are not handed to the game
        val reward = { tap("lastRewardClickTime") { WCommercialSDK.showRewardAd() } }
        // The first request only loads. It is skipped when an earlier test already left the ad
        // loaded.
        if (!SplashManager.isSplashReady()) assertEquals(listOf<String>(), reward())
        assertTrue(SplashManager.isSplashReady())
        val sdk = ThinkingTracker.sdk!!
        // Counted before the show, so only events from this show are inspected.
        val seen = sdk.events.size
        assertEquals(listOf<String>(), reward())
        // Playing the ad uses up the loaded one.
        assertFalse(SplashManager.isSplashReady())
        // it played: its paid event went out as revenue of ad type 4 (app-open)
        assertEquals(4, sdk.events.drop(seen).single { it.has("source") }.getInt("ad_type"))
    }

    @Test
    fun mediationDebuggerReachesAppLovin() {
        val appLovin = AppLovinSdk.getInstance(activity)
        val asked = appLovin.mediationDebuggerRequests
        WCommercialSDK.showMediationDebugger()
        // Each call must raise AppLovin's request count by exactly one.
        assertEquals(asked + 1, appLovin.mediationDebuggerRequests)
    }

    @Test
    fun bannerImpressionReportsRevenue() {
        val sdk = ThinkingTracker.sdk!!
        val seen = sdk.events.size
        val firebase = FirebaseAnalytics.getInstance().events
        val logged = firebase.size
        AdManager.checkAutoShow() // the banner loads; IronSource reports its impression
        idle()
        val revenue = sdk.events.drop(seen).single { it.has("source") }
        // the ad unit names it is matched with are hidden (""): none matches, type 0; the stand-in reports no revenue
        assertEquals(0, revenue.getInt("ad_type"))
        assertEquals(0.0, revenue.getDouble("value"), 0.0)
        // One banner impression logs two Firebase events.
        assertEquals(2, firebase.size - logged)
    }
}
