package ad

import ad.PipelineSetup.recorder
import ad.events.AdEventListener
import ad.events.AdEventReporter
import ad.events.AdLoader
import ads.NativeAdLoader
import android.app.Activity
import android.content.Intent
import android.view.View
import app.ad.custom.CustomAdManager
import app.ad.custom.DefaultAdLoader
import app.config.ConfigLoader
import app.log.PreferenceStore
import app.network.NetworkMonitor
import com.example.ad_lib.R
import com.example.ad_lib.ad.NativeAdHostActivity
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.CustomConfig
import com.example.ad_lib.sdk.bean.NativeIdBean
import com.example.ad_lib.sdk.bean.PromotionBean
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CardAdTest {
    /**
     * Per instance, because this class registers a new Activity and callback in every test.
     */
    private val calls = mutableListOf<String>()
    private lateinit var act: Activity
    /**
     * Advances the main-looper clock by ms, running delayed work such as the card's auto-hide
     * countdown.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    /**
     * A house-ad config for package pack. Only the weight differs between the uses below.
     */
    private fun house(pack: String, weight: Double = 1.0) =
        CustomAdConfig("body", "title", "icon", pack, "bg", "banner", "market://details?id=$pack", pack, "", 5f, "", weight, 0.0, 0.0)

    @Before
    fun start() {
        // the SDK config asset is named "" and never exists: set the config the program would hold
        val config = Gson().fromJson("""{"isAppKey":"k","ajConfig":{"token":"t","key":[]},"gpConfig":{"isNeedPurchase":false}}""", SDKConfig::class.java)
        CommercialSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.set(CommercialSdk, config)
        WCommercialSDK.init(RuntimeEnvironment.getApplication())
        CommercialSdk.isStarted = false // the singletons outlive a test: register this test's Activity
        act = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.registerSDKCallBack(act, recorder(WCommercialSDKCallBack::class.java, calls))
        // Resets the show and daily counts, which all share the key "".
        PreferenceStore.getInstance().preferences.edit().clear().commit()
        // Config left by other tests would change which ad is picked or whether a card may show.
        CustomAdManager.customConfig = null
        CardAdManager.currentConfig = null
        ConfigLoader.promotions = null
        ConfigLoader.splashIds = null
        idle()
        calls.clear()
    }

    private fun showCard(wait: Boolean = true) {
        WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 0, 0, 0, 0, 0f)
        idle()
        if (wait) Thread.sleep(850) // past the 800 ms debounce (System.currentTimeMillis runs in real time)
    }

    @Test
    fun cardRulesGateShowCardAd() {
        // the local config is the asset "" (never found): hold the card params [on, offset, frequency, limit, close on click, auto hide, seconds]
        ConfigLoader.firstIds = arrayListOf(1, 1, 2, 0, 0, 1, 3)
        showCard() // 1st: within the offset
        showCard(wait = false) // 2nd: passes
        showCard() // at once again: ignored
        showCard() // 3rd: off frequency
        // hidden names make the daily count (CACHE_KEY_2) the same preference as the call count
        ConfigLoader.firstIds = arrayListOf(1, 0, 0, 3, 0, 1, 3)
        showCard() // 4th: over the limit of 3
        ConfigLoader.firstIds = arrayListOf(0, 0, 0, 0, 0, 1, 3)
        showCard() // switched off
        // Each failure carries its own code; the switched-off case carries an empty one.
        assertEquals(listOf("onCardAdShowFail[11]", "onCardAdShowFail[21]", "onCardAdShowFail[34]", "onCardAdShowFail[]"), calls)
    }

    @Test
    fun houseCardShowsAndHidesAfterCountdownOrHideCardAd() {
        // the house-ad config as fetchRemoteConfig leaves it; the card params as the program holds them (auto hide after 3 s)
        CustomAdManager.customConfig = CustomConfig("", listOf(house("com.a")))
        ConfigLoader.firstIds = arrayListOf(1, 0, 0, 0, 0, 1, 3)
        // the dispatcher sends every hidden key ("") to its splash branch: drive the house provider's card slot as it would
        val slot = DefaultAdLoader.getQuaternarySlot()!!
        val events = mutableListOf<String>()
        slot.load("", recorder(AdEventListener::class.java, events))
        // The load completes synchronously: both events are present without idling.
        assertEquals(listOf("onRequest", "onLoaded"), events.map { it.substringBefore('[') })
        val content = act.findViewById<android.view.ViewGroup>(android.R.id.content)
        slot.show("")
        idle()
        assertEquals(listOf("onCardAdShow"), calls)
        assertEquals(1, content.childCount)
        // 3000 ms matches the last card param (3 s), after which the card removes itself.
        idle(3000)
        assertEquals(listOf("onCardAdShow", "onCardAdRemoved"), calls)
        assertEquals(0, content.childCount)
        // Still ready after the auto-hide, so it shows again without reloading.
        assertTrue(slot.isReady)
        slot.show("")
        idle()
        // hideCardAd removes the card at once, with no idling.
        WCommercialSDK.hideCardAd()
        assertEquals(listOf("onCardAdShow", "onCardAdRemoved", "onCardAdShow", "onCardAdRemoved"), calls)
        assertEquals(0, content.childCount)
    }

    @Test
    fun nativeAdWithOtherPlacementShowsFullScreenAndReportsClose() {
        // the native ids as the program holds them
        ConfigLoader.nativeIds = arrayListOf(NativeIdBean(1f, "native-unit"))
        val events = mutableListOf<String>()
        val loader = NativeAdLoader()
        // the slot's callback is the reporter, as AdLoader hands it; its onResult reloads the slot
        loader.load("", AdEventReporter("", AdLoader("level_end", "level_end", null).apply { adSlot = loader }, recorder(AdEventListener::class.java, events)))
        idle()
        // hidden names put every preference under the key "": drop the Int id counter, or the paid event reads it as a Float
        PreferenceStore.getInstance().preferences.edit().clear().commit()
        loader.show("level_end")
        // show starts the host Activity. Its intent is replayed below to build that Activity.
        val intent: Intent = shadowOf(act).nextStartedActivity
        val host = Robolectric.buildActivity(NativeAdHostActivity::class.java, intent).setup().get()
        idle()
        PreferenceStore.getInstance().preferences.edit().clear().commit() // and the paid event's Float, or the reload reads it as the Int counter
        // Closing finishes the host and reports the dismissal before the result.
        host.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertTrue(host.isFinishing)
        assertTrue(loader.isReady) // released, then loaded again for the next show
        assertEquals(listOf("onDismiss[level_end]", "onResult[true, level_end]"), events.filter { it.startsWith("onDismiss") || it.startsWith("onResult") })
    }

    @Test
    fun networkReturnFetchesHouseAdConfig() {
        // Port 0 lets the system pick a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = """{"code":0,"data":{"adPrivacy":"https://privacy","adCustomList":[{"packName":"com.a","weight":1}]}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        // the config URL is a hidden string (""): point it at a local server
        CustomAdManager.configUrl = "http://127.0.0.1:${server.address.port}/"
        NetworkMonitor.onNetworkAvailable()
        // Polls up to 5 s (50 × 100 ms) for the background fetch.
        repeat(50) { if (CustomAdManager.selectAdPrivacy() == null) Thread.sleep(100) }
        server.stop(0)
        assertEquals("https://privacy", CustomAdManager.selectAdPrivacy())
        assertEquals(listOf("com.a"), CustomAdManager.selectAdList()!!.map { it.packName })
        NetworkMonitor.onNetworkAvailable() // the server is gone: the fetched config stays
        // Gives the failing fetch time to finish before the check.
        Thread.sleep(500)
        assertEquals("https://privacy", CustomAdManager.selectAdPrivacy())
    }

    @Test
    fun appOpenAdLoadsHighestFloorIdThenShows() {
        // the splash ids as the program holds them (ascending floor); the lowest has no id and could not fill
        ConfigLoader.splashIds = arrayListOf(SplashIdBean(1f, ""), SplashIdBean(5f, "app-open-unit"))
        // 4 is the app-open type, the same number the revenue event reports for it.
        val splash = NetworkKeys.toKey(4)
        // The load takes the highest-floor id, so the entry with an empty id is never used.
        AdManager.showAd(splash, splash) // not ready: loads
        idle()
        assertTrue(AdManager.isAdReady(splash))
        AdManager.showAd(splash, splash) // ready: shows, then the ad closes
        idle()
        assertFalse(AdManager.isAdReady(splash))
    }

    @Test
    fun weightedPickFollowsPromotionWeights() {
        CustomAdManager.customConfig = CustomConfig("", listOf(house("com.a"), house("com.b"), house("com.z")))
        // the promotion weights as the program holds them (ascending)
        ConfigLoader.promotions = arrayListOf(PromotionBean(0.0, "com.z"), PromotionBean(1.0, "com.a"), PromotionBean(3.0, "com.b"))
        val picks = (1..400).map {
            // Cleared before each pick so every draw starts fresh.
            CardAdManager.currentConfig = null
            CardAdManager.pickWeightedAd()
            CardAdManager.currentConfig!!.packName
        }
        assertEquals(0, picks.count { it == "com.z" })
        // Weights 0, 1 and 3 give com.a 1/4 of the draws: 100 of 400 expected, with room for
        // chance.
        assertTrue(picks.count { it == "com.a" } in 60..140) // expected 100 of 400
        // promotions that name none of the local configs: the configs' own weights pick, fractions too
        CustomAdManager.customConfig = CustomConfig("", listOf(house("com.a", 0.0), house("com.b", 0.5)))
        ConfigLoader.promotions = arrayListOf(PromotionBean(1.0, "com.q"))
        CardAdManager.currentConfig = null
        CardAdManager.pickWeightedAd()
        // Weights 0.0 and 0.5: only com.b has any weight, so it is always picked.
        assertEquals("com.b", CardAdManager.currentConfig!!.packName)
    }
}
