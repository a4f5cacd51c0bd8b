package ads

import decoder.StringDecoder
import ad.CommercialSdk
import ad.events.AdEventListener
import ad.events.AdSlot
import ad.events.notifyFailed
import ad.events.notifyFailedDetail
import android.text.TextUtils
import app.log.AdConstants
import app.log.ThinkingTracker
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * An ad manager for App Open.
 */
class AppOpenAdManager : AdSlot() {
    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0L

    // 判断广告是否可用
    override val isReady: Boolean
        // 检查广告加载时间是否在 4 小时内
        get() = appOpenAd != null && (Date().time - loadTime < 14400000L)

    // 加载广告
    override fun load(unitId: String?, callback: AdEventListener?) {
        if (TextUtils.isEmpty(unitId)) {
            callback?.notifyFailed(null, null, 7)
            ThinkingTracker.trackTypedEventWithDefaults(
                AdConstants.AD_EVENT,
                null,
                999999,
                StringDecoder.decode("", ""),
                null,
                18
            )
            return
        }
        this.loadStartTime = System.currentTimeMillis() // 记录加载开始时间
        val activity = CommercialSdk.activityRef.get()
        if (activity == null) {
            callback?.notifyFailed(null, null, 7)
            return // Activity 未初始化
        }
        adUnitId = unitId
        this.callback = callback
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            activity,
            unitId!!, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // 事件回调
                    appOpenAd?.setOnPaidEventListener { adValue ->
                        // 上报 Google 收益
                        ThinkingTracker.trackMetrics(
                            adValue.valueMicros / 1_000_000.0 * 1000, // 收益值
                            4,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        AdMobProvider.logPaidEvent(adValue)
                    }
                    loadTime = Date().time
                    val loadCost = System.currentTimeMillis() - loadStartTime
                    callback?.onLoaded(this@AppOpenAdManager, AdSlot.elapsedSeconds(loadCost))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val loadCost = System.currentTimeMillis() - loadStartTime
                    callback?.onFailed(error.code, error.message, AdSlot.elapsedSeconds(loadCost))
                }
            })
        callback?.onRequest()
    }

    override fun show(placement: String) {
        val activity = CommercialSdk.activityRef.get()
        if (activity == null) {
            callback?.notifyFailedDetail(null, null, placement, 3)
            return // Activity 未初始化
        }
        if (isReady) {
            // 设置回调
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    callback?.onResult(true, placement)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    appOpenAd = null
                    callback?.onFailedDetail(error.code, error.message, placement)
                }

                override fun onAdImpression() {
                    callback?.onDismiss(placement)
                }

                override fun onAdClicked() {
                    callback?.onShow(placement)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            // 显示广告
            appOpenAd?.show(activity)
        }
    }

    override fun reload() {
    }
}
