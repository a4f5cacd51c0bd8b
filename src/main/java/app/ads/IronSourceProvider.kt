package app.ads

import decoder.StringDecoder.decode
import ad.AdManager
import ad.events.AdProvider
import ad.events.AdSlot
import android.app.Activity
import app.log.DebugLog
import app.log.PreferenceStore
import app.log.ThinkingTracker
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource

/**
 * IronSource 广告提供商
 */
object IronSourceProvider : AdProvider() {

    private var initialized = false

    override fun release() {}

    override fun isReady() = initialized

    /** 主插槽 - Banner */
    override fun getPrimarySlot(): AdSlot = BannerAd()

    /** 次插槽 - 无 */
    override fun getSecondarySlot(): AdSlot? = null

    /** 三插槽 - Interstitial */
    override fun getTertiarySlot(): AdSlot = InterstitialAdListener()

    /** 四插槽 - 无 */
    override fun getQuaternarySlot(): AdSlot? = null

    /** 五插槽 - RewardedVideo */
    override fun getQuinarySlot(): AdSlot = RewardedAdListener()

    override fun init(activity: Activity, appKey: String) {
        if (initialized) return
         IronSource.setUserId(IronSource.getAdvertiserId(activity))
         IronSource.addImpressionDataListener { impressionData ->
             val builder = StringBuilder().apply {
                 append(decode("", ""))
                 append(impressionData.adUnit)
                 append(decode("", ""))
                 append(impressionData.instanceName)
                 append(decode("", ""))
                 append(impressionData.adNetwork)
                 append(decode("", ""))
                 append((impressionData.revenue ?: 0.0) * 1000)
             }
             DebugLog.log(builder.toString())
             // 展示明细埋点
             ThinkingTracker.trackMetrics(
                 value = (impressionData.revenue ?: 0.0) * 1000,
                 ad_type = when (impressionData.adUnit) {
                     decode("", "") -> 1
                     decode("", "") -> 1
                     decode("", "") -> 2
                     decode("", "") -> 3
                     decode("", "") -> 6
                     else -> 0
                 },
                 network = impressionData.adNetwork ?: decode("", ""),
                 source = decode("", "")
             )

              val firebaseAnalytics = Firebase.analytics

              val bundle = android.os.Bundle().apply {
                  putString(decode("", ""), decode("", ""))
                  putString(decode("", ""), impressionData.adNetwork ?: decode("", ""))
                  putString(decode("", ""), impressionData.adUnit ?: decode("", ""))
                  putString(decode("", ""), impressionData.instanceName ?: decode("", ""))
                  putString(decode("", ""), decode("", ""))
                 putDouble(decode("", ""), impressionData.revenue ?: 0.0)
             }
              firebaseAnalytics.logEvent(decode("", ""), bundle)
              firebaseAnalytics.logEvent(decode("", ""), bundle)

             val lifetimeRevenue = PreferenceStore.getInstance().getFloat(decode("", "")) + (impressionData.revenue ?: 0.0).toFloat()
             if (lifetimeRevenue >= 0.01f) {
                 val valueBundle = android.os.Bundle().apply {
                     putDouble(decode("", ""), lifetimeRevenue.toDouble())
                     putString(decode("", ""), decode("", ""))
                 }
                 firebaseAnalytics.logEvent(decode("", ""), valueBundle)
                 PreferenceStore.getInstance().putFloat(0.0f, decode("", ""))
             } else {
                 PreferenceStore.getInstance().putFloat(lifetimeRevenue, decode("", ""))
             }
         }
         SupersonicConfig.getConfigObj().setClientSideCallbacks(true)
         IronSource.init(activity, appKey, {
             // 初始化完成回调
             onInitComplete()
         }, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)

         IronSource.shouldTrackNetworkState(activity,  true);
         // Build the AdQuality SDK Configuration Object.
         val isAdQualityConfig = ISAdQualityConfig.Builder()
             .setTestMode(false)
             // Set Listener
             .setAdQualityInitListener(object : ISAdQualityInitListener {
                 override fun adQualitySdkInitFailed(error: ISAdQualityInitError?, description: String?) {
                     val msg = decode("", "") + error
                     DebugLog.log(DebugLog.TAG, msg)
                 }

                 override fun adQualitySdkInitSuccess() {
                     val msg = decode("", "")
                     DebugLog.log(DebugLog.TAG, msg)
                 }
             })
             .build()
         IronSourceAdQuality.getInstance().initialize(activity, appKey, isAdQualityConfig);

    }

    /**
     * 初始化完成回调
     */
    private fun onInitComplete() {
        initialized = true
        DebugLog.log(DebugLog.TAG, decode("", ""))
        AdManager.checkAutoShow()
        ThinkingTracker.trackElapsed(decode("", ""))
    }

}
