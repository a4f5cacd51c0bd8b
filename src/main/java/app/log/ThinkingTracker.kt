/*
 * Wraps one ThinkingAnalyticsSDK instance, and initSdk must run first. Every other method goes
 * through sdk?., so events are silently dropped while sdk is null. Event helpers all end in track,
 * which builds a JSONObject from name/value pairs. User-property helpers end in setOnce, which
 * sets a property only the first time.
 */
package app.log

import ad.CommercialSdk
import ad.NetworkKeys
import android.app.Application
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import cn.thinkingdata.android.ThinkingAnalyticsSDK.AutoTrackEventType
import com.example.ad_lib.sdk.bean.ThinkingConfig
import org.json.JSONObject

// Analytics over the ThinkingData SDK: each call builds its event from its arguments and hands it on.
// Ad type codes as the callbacks use them: 1 reward, 2 interstitial, 3 banner, 4 app-open, 5 native/card.
object ThinkingTracker {
    /**
     * Renames the generated getter to currentSdk because the explicit getSdk() below would
     * otherwise have the same JVM signature.
     */
    @get:JvmName("currentSdk")
    var sdk: ThinkingAnalyticsSDK? = null
        private set
    private var startTime = 0L

    fun getSdk(): ThinkingAnalyticsSDK? = sdk

    fun initSdk(app: Application, config: ThinkingConfig) {
        sdk = ThinkingAnalyticsSDK.sharedInstance(app, config.app_id, config.server_url)
    }

    fun enableAutoTrack() {
        sdk?.enableAutoTrack(listOf(AutoTrackEventType.APP_START, AutoTrackEventType.APP_END, AutoTrackEventType.APP_INSTALL))
    }

    fun configureTrackLog() = ThinkingAnalyticsSDK.enableTrackLog(CommercialSdk.isDebugMode())

    fun setStartTime(time: Long) {
        startTime = time
    }

    /**
     * Reports milliseconds since setStartTime; if setStartTime was never called, startTime is 0
     * and the value is the full epoch time.
     */
    fun trackElapsed(name: String) = track(name, "elapsed" to System.currentTimeMillis() - startTime)

    fun trackEvent(name: String) = track(name)

    fun trackCodeEvent(type: AdConstants) = track(type.name)

    fun trackCodeEvent(name: String) = track(name)

    fun trackCodeEvent(code: Int) = track(NetworkKeys.toKey(code))

    /**
     * The property is the enum position, for example REQUEST → 0 and LOAD → 1, so reordering
     * AdConstants changes the reported values.
     */
    fun trackOrdinalEvent(type: AdConstants) = track(type.name, "type" to type.ordinal)

    fun trackTypedEvent(type: AdConstants, rate: Float?, code: Int?, error: String?, adType: Int) =
        trackTypedEventWithDefaults(type, rate, code, error, null, adType)

    /**
     * The defaults only apply to Kotlin callers; trackTypedEvent always passes a null network.
     */
    fun trackTypedEventWithDefaults(
        type: AdConstants, rate: Float? = 0f, code: Int? = 0, error: String? = null,
        network: String? = null, adType: Int = 0
    ) = track(type.name, "rate" to rate, "code" to code, "error" to error, "network" to network, "ad_type" to adType)

    /**
     * The ad type is fixed here at 1 for reward, and at 2 for interstitial in the next helper.
     */
    fun trackRewardVideo(type: AdConstants, rate: Float?, code: Int?, error: String?) =
        trackTypedEvent(type, rate, code, error, 1)

    fun trackInterstitial(type: AdConstants, rate: Float?, code: Int?, error: String?) =
        trackTypedEvent(type, rate, code, error, 2)

    fun trackMetrics(value: Double, ad_type: Int, network: String, source: String) =
        track(AdConstants.REVENUE.name, "value" to value, "ad_type" to ad_type, "network" to network, "source" to source)

    // the card ad was asked to show
    fun trackCardAdShow() = trackTypedEvent(AdConstants.AD_SHOW, 0f, 0, null, 5)

    fun setUserOnce(creative: String) = setOnce("creative", creative)

    fun setUserOnceValue(campaign: String) = setOnce("campaign", campaign)

    /**
     * The property key comes from NetworkKeys.toKey(code), and the value is the code itself.
     */
    fun setUserOnceName(code: Int) = setOnce(NetworkKeys.toKey(code), code)

    fun notifyAdvertisingIdReady() {
        // Uses user_set rather than setOnce, so each call overwrites the stored gaid with the
        // cached ID.
        sdk?.user_set(JSONObject().put("gaid", AdvertisingIdStore.cachedAdvertisingId))
    }

    private fun setOnce(key: String, value: Any) {
        sdk?.user_setOnce(JSONObject().put(key, value))
    }

    private fun track(name: String, vararg props: Pair<String, Any?>) {
        // org.json's put removes a key whose value is null, so null values such as error or
        // network are left out of the event.
        sdk?.track(name, JSONObject().apply { props.forEach { put(it.first, it.second) } })
    }
}
