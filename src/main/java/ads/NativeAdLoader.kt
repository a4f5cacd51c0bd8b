package ads

import ad.CommercialSdk
import ad.AdManager
import ad.CardAdManager
import ad.NetworkKeys
import ad.events.AdEventListener
import ad.events.loadDefault
import ad.events.AdSlot
import ad.events.AdState as AdSlotState
import ad.events.notifyFailed
import app.config.ConfigLoader
import app.log.DebugLog
import app.log.ThreadHelper
import app.log.PreferenceStore
import app.log.ThinkingTracker
import com.example.ad_lib.ad.NativeAdHostActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import decoder.StringDecoder

class NativeAdLoader : AdSlot() {
    private var nativeAd: NativeAd? = null
    private var cardMode: Boolean = false
    private var placement: String = StringDecoder.decode("", "")

    fun release() {
        nativeAd?.destroy()
        cardMode = false
        nativeAd = null
    }

    override fun show(placement: String) {
        this.placement = placement
        val activity = CommercialSdk.activityRef.get()
        if (activity != null && isReady) {
            if (StringDecoder.decode("", "") == placement) {
                cardMode = true
                CardAdManager.showNativeAd(activity, this)
            } else {
                cardMode = false
                NativeAdHostActivity.launchHost(activity, this, placement)
            }
        } else {
            callback?.notifyFailed(
                999999,
                StringDecoder.decode("", "")
            )
        }
    }

    override fun load(adKey: String?, listener: AdEventListener?) {
        adUnitId = adKey
        callback = listener

        if (cardMode) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (isReady) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (state == AdSlotState.LOADING) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        beforeLoad()

        val nativeIds = ConfigLoader.nativeIds
        if (nativeIds.isNullOrEmpty()) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }

        // rotate through the configured native ad unit ids on each load
        val raw = PreferenceStore.getInstance()
            .getInt(StringDecoder.decode("", ""))
        val idx = raw % nativeIds.size
        PreferenceStore.getInstance()
            .putInt(raw + 1, StringDecoder.decode("", ""))

        adUnitId = nativeIds[idx].nativeId

        val act = CommercialSdk.activityRef.get()
        loadStartTime = System.currentTimeMillis()
        if (act == null || act.isDestroyed || act.isFinishing) return
        if (adUnitId.isNullOrEmpty()) {
            return
        }
        val builder =
            AdLoader.Builder(act, adUnitId!!)
        builder.forNativeAd { ad: NativeAd ->
            val adSourceName = ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + adSourceName
            )
            nativeAd?.destroy()
            nativeAd = ad
            state = AdSlotState.LOADED
            nativeAd?.setOnPaidEventListener { adValue ->
                val adNetwork = adSourceName ?: StringDecoder.decode("", "")
                ThinkingTracker.trackMetrics(
                    adValue.valueMicros.toDouble() / 1_000_000 * 1000,
                    5,
                    adNetwork,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                );

                AdMobProvider.logPaidEvent(adValue)
            }
        }
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
            .setAdChoicesPlacement(4)
            .build()
        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                callback?.onShow(this@NativeAdLoader.placement)
                if (StringDecoder.decode("", "") == this@NativeAdLoader.placement) {
                    ThinkingTracker.trackCodeEvent(NetworkKeys.toCode(this@NativeAdLoader.placement))
                    ThreadHelper.mainHandler.postDelayed({
                        val nativeCardParams = ConfigLoader.secondIds
                        if (nativeCardParams != null && nativeCardParams.size >= 5 && nativeCardParams[4] == 1) {
                            CardAdManager.hideAd()
                            if (AdManager.pendingRestore && AdManager.bannerShowing) {
                                AdManager.showAd(AdManager.bannerPosition)
                            }
                        }
                    }, 2000L)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                callback?.loadDefault()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                state = AdSlotState.LOADED
                callback?.onLoaded(
                    this@NativeAdLoader,
                    AdSlot.elapsedSeconds(System.currentTimeMillis() - loadStartTime)
                )
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                clearNativeAd()
                state = AdSlotState.FAILED
                callback?.onFailed(
                    error.code, error.message,
                    AdSlot.elapsedSeconds(System.currentTimeMillis() - loadStartTime)
                )
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                clearNativeAd()
            }

            override fun onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked()
                DebugLog.log(
                    StringDecoder.decode(
                        "", ""
                    )
                )
            }
        }).build()


        adLoader.loadAd(AdRequest.Builder().build())
        listener?.onRequest()
    }

    override fun reload() {
        load(adUnitId, callback)
    }

    override val isReady: Boolean
        get() {
            val ready = nativeAd != null && !cardMode
            if (ready) {
                state = AdSlotState.LOADED
            }
            return ready
        }

    fun getNativeAd(): NativeAd? {
        return nativeAd
    }

    fun clearNativeAd() {
        nativeAd = null
    }
}
