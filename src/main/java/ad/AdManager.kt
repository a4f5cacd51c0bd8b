package ad

import app.log.AdConstants
import app.log.DebugLog
import app.log.ThinkingTracker
import app.log.ThreadHelper
import decoder.StringDecoder
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.bean.AdConfigBean
import ad.events.AdEventListener
import ad.events.AdLoader
import ad.events.AdProvider
import ad.events.AdSlot
import ad.events.AdProviderFactory
import android.app.Activity
import com.example.ad_lib.sdk.bean.SDKConfig

object AdManager {

    val adInstances = linkedMapOf<String, AdLoader>()

    val adConfigs = linkedMapOf<String, AdConfigBean>()

    val businessAds = linkedMapOf<String, AdProvider>()

    // Banner position: 0 bottom, else top.
    var bannerPosition = 0

    var bannerShowing = false

    var pendingRestore = false

    // Creates and starts the provider of each configured business and keeps the ad configs by name.
    fun init(activity: Activity, config: SDKConfig, factory: AdProviderFactory) {
        config.adList?.forEach { adConfigs[it.name] = it }
        config.businessList?.forEach { bean ->
            val provider = factory.create(bean.name) ?: return@forEach
            provider.init(activity, bean.appKey)
            businessAds[bean.name] = provider
        }
    }

    // The game asks for the banner: it is restored after a card ad until removeBanner.
    fun loadAdAtPosition(position: Int) {
        pendingRestore = true
        showAd(position)
    }

    fun showAd(position: Int) {
        bannerPosition = position
        bannerShowing = true
        showAd(NetworkKeys.toKey(3), NetworkKeys.toKey(3))
    }

    fun removeBanner() {
        pendingRestore = false
        bannerShowing = false
        adInstances[NetworkKeys.toKey(3)]?.adSlot?.destroy()
        CommercialSdk.callback?.onBannerRemoved()
    }

    fun showInterstitialAd() = showAd(NetworkKeys.toKey(2), NetworkKeys.toKey(2))

    fun showRewardVideoAd() = showAd(NetworkKeys.toKey(1), NetworkKeys.toKey(1))

    fun showCardAds() = showAd(NetworkKeys.toKey(5), NetworkKeys.toKey(5))

    init {
        scheduleCheck()
    }

    // Runs periodicCheck again after 45 seconds.
    fun scheduleCheck() {
        ThreadHelper.mainHandler.postDelayed(
            ::periodicCheck,
            45000L
        )
    }

    // Loads every configured ad type that has no loader yet, once its provider is ready.
    fun checkAutoShow() {

        var config: AdConfigBean?

        if (adConfigs.containsKey(StringDecoder.decode("", "")) && !adInstances.containsKey(
                StringDecoder.decode("", ""))) {
            config = adConfigs[StringDecoder.decode("", "")]
            if (businessAds.containsKey(config?.business)) {
                val provider = businessAds[config?.business]
                if (provider != null && provider.isReady()) {
                    loadAd(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
                }
            }
        }
        if (adConfigs.containsKey(StringDecoder.decode("", "")) && !adInstances.containsKey(
                StringDecoder.decode("", ""))) {
            config = adConfigs[StringDecoder.decode("", "")]
            if (businessAds.containsKey(config?.business)) {
                val provider = businessAds[config?.business]
                if (provider != null && provider.isReady()) {
                    loadAd(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
                }
            }
        }

        if (adConfigs.containsKey(StringDecoder.decode("", "")) && !adInstances.containsKey(
                StringDecoder.decode("", ""))) {
            config = adConfigs[StringDecoder.decode("", "")]
            if (businessAds.containsKey(config?.business)) {
                val provider = businessAds[config?.business]
                if (provider != null && provider.isReady()) {
                    loadAd(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
                }
            }
        }
        if (adConfigs.containsKey(StringDecoder.decode("", "")) && !adInstances.containsKey(
                StringDecoder.decode("", ""))) {
            config  = adConfigs[StringDecoder.decode("", "")]
            if (businessAds.containsKey(config?.business)) {
                val provider = businessAds[config?.business]
                if (provider != null && provider.isReady()) {
                    loadAd(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
                }
            }
        }

        if (adConfigs.containsKey(StringDecoder.decode("", "")) && !adInstances.containsKey(
                StringDecoder.decode("", ""))) {
            config = adConfigs[StringDecoder.decode("", "")]
            if (businessAds.containsKey(config?.business)) {
                val provider = businessAds[config?.business]
                if (provider != null && provider.isReady()) {
                    loadAd(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false)
                }
            }
        }

    }

    fun periodicCheck() {
        val msg =
            StringDecoder.decode("", "")
        DebugLog.log(
            DebugLog.TAG,
            msg
        )
        checkAutoShow()
        scheduleCheck()
    }

    fun displayAd(key: String, value: String) {
        if (key == StringDecoder.decode("", "")) {
            SplashManager.show(value)
        } else {
            val adInstance = adInstances[key]
            adInstance?.refresh(value)
        }
    }

    fun isAdReady(name: String): Boolean {
        if (StringDecoder.decode("", "") == name) {
            return SplashManager.isSplashReady()
        } else {
            if (adInstances.containsKey(name)) {
                val adInstance = adInstances[name]
                if (adInstance != null) {
                    return adInstance.isAdReady
                }
            }
            return false
        }
    }

    fun showAd(cacheKey: String, showKey: String) {
        if (cacheKey == StringDecoder.decode("", "")) {
            SplashManager.show(showKey)
        } else if (adInstances.containsKey(cacheKey)) {
            val adInstance = adInstances[cacheKey]
            adInstance?.refresh(showKey)
        } else {
            loadAd(cacheKey, showKey, true)
        }
    }

    fun loadAd(
        cacheKey: String,
        showKey: String, firstDisplay: Boolean
    ) {
        val listener: AdEventListener = object : AdEventListener {
            override fun onRequest() {
                reportEvent(
                    cacheKey,
                    cacheKey,
                    AdConstants.REQUEST
                )
            }

            override fun onLoad(name: String?) {
                reportEvent(
                    name,
                    cacheKey,
                    AdConstants.LOAD
                )
            }

            override fun onShow(name: String?) {
                reportEvent(
                    name,
                    cacheKey,
                    AdConstants.SHOW
                )
            }

            override fun onLoaded(slot: AdSlot, rate: Float?) {
                reportEvent(
                    cacheKey,
                    cacheKey,
                    AdConstants.REVENUE, rate
                )
            }

            override fun onFailedDetail(code: Int?, msg: String, name: String?) {
                reportEvent(
                    name,
                    cacheKey,
                    AdConstants.FAILED_DETAIL, code = code, error = msg
                )
                if (name != null) {
                    when (name) {
                        StringDecoder.decode("", "") ->
                            CommercialSdk.callback?.onBannerShowFail(msg)

                        StringDecoder.decode("", "") -> {
                            CommercialSdk.callback?.onRewardVideoShowFail(msg, NetworkKeys.toCode(cacheKey))
                            CommercialSdk.scheduleDismissLoadingDialog()
                        }

                        StringDecoder.decode("", "") ->
                            CommercialSdk.scheduleDismissLoadingDialog()

                        StringDecoder.decode("", "") -> {
                            CommercialSdk.callback?.onInterstitialShowFail(msg, NetworkKeys.toCode(cacheKey))
                            CommercialSdk.scheduleDismissLoadingDialog()
                        }
                    }
                }
            }

            override fun onFailed(code: Int?, msg: String?, rate: Float?) {
                reportEvent(
                    cacheKey,
                    cacheKey,
                    AdConstants.FAILED,
                    rate,
                    code,
                    msg
                )
                reportEvent(
                    cacheKey,
                    cacheKey,
                    AdConstants.ERROR,
                    rate,
                    code,
                    msg
                )
            }

            override fun onResult(result: Boolean, name: String?) {
                reportEvent(
                    name,
                    cacheKey,
                    AdConstants.RESULT
                )
                when (name) {
                    StringDecoder.decode("", "") -> {}

                    StringDecoder.decode("", "") -> {}

                    StringDecoder.decode("", "") -> {
                        CommercialSdk.callback?.onInterstitialClose(NetworkKeys.toCode(cacheKey))
                        CommercialSdk.scheduleDismissLoadingDialog()
                    }

                    StringDecoder.decode("", "") -> {
                        if (result) {
                            CommercialSdk.callback?.onRewardVideoFinish(NetworkKeys.toCode(cacheKey))
                        } else {
                            CommercialSdk.callback?.onRewardVideoClose(NetworkKeys.toCode(cacheKey))
                        }
                        CommercialSdk.scheduleDismissLoadingDialog()
                    }
                }
            }

            override fun onDismiss(name: String?) {
                when (name) {
                    StringDecoder.decode("", "") -> {
                        CommercialSdk.callback?.onBannerShow()
                        CommercialSdk.scheduleDismissLoadingDialog()
                    }

                    StringDecoder.decode("", "") -> {
                        reportEvent(
                            name,
                            cacheKey,
                            AdConstants.DISMISS
                        )
                        CommercialSdk.scheduleDismissLoadingDialog()
                    }

                    StringDecoder.decode("", "") -> {
                        CommercialSdk.callback?.onInterstitialShow(NetworkKeys.toCode(cacheKey))
                        reportEvent(
                            name,
                            cacheKey,
                            AdConstants.DISMISS
                        )
                        CommercialSdk.scheduleDismissLoadingDialog()
                    }

                    StringDecoder.decode("", "") -> {
                        CommercialSdk.callback?.onRewardVideoShow(NetworkKeys.toCode(cacheKey))
                        reportEvent(
                            name,
                            cacheKey,
                            AdConstants.DISMISS
                        )
                        CommercialSdk.scheduleDismissLoadingDialog()
                    }
                }
            }
        }

        val adConfig = adConfigs[cacheKey]
        if (adConfig != null) {
            val adInstance = AdLoader(cacheKey, showKey, adConfig)
            adInstance.load(listener, firstDisplay)
            adInstances[cacheKey] = adInstance
        } else {
            val msg =
                StringDecoder.decode("", "")
            DebugLog.log(
                DebugLog.TAG,
                msg
            )
        }
    }

    fun reportEvent(
        name: String?, key: String,
        eventType: AdConstants,
        rate: Float? = 0f,
        code: Int? = 0,
        error: String? = StringDecoder.decode("", "")
    ) {
        if (name != null) {
            when (name) {
                StringDecoder.decode("", "") -> ThinkingTracker.trackOrdinalEvent(
                    eventType
                )

                StringDecoder.decode("", "") -> ThinkingTracker.trackTypedEvent(
                    eventType,
                    rate,
                    code,
                    error,
                    NetworkKeys.toCode(key)
                )

                StringDecoder.decode("", "") -> ThinkingTracker.trackTypedEvent(
                    eventType,
                    rate,
                    code,
                    error,
                    NetworkKeys.toCode(key)
                )

                StringDecoder.decode("", "") -> ThinkingTracker.trackTypedEvent(
                    eventType,
                    rate,
                    code,
                    error,
                    NetworkKeys.toCode(key)
                )
            }
        }
    }
}
