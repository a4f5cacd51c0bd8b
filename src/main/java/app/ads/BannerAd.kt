package app.ads

import decoder.StringDecoder.decode
import ad.AdManager
import ad.CommercialSdk
import ad.events.AdSlot
import ad.events.AdEventListener
import ad.events.loadDefault
import ad.events.notifyFailed
import ad.events.notifyResult
import android.view.ViewGroup
import android.widget.FrameLayout
import app.log.DebugLog
import app.log.ThreadHelper
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * Banner 广告
 */
class BannerAd : AdSlot() {

    companion object {
        internal fun clearLoaded(banner: BannerAd) { banner.loaded = false }
        internal fun loadBanner(banner: BannerAd) { IronSource.loadBanner(banner.bannerLayout) }
        internal fun attachBanner(banner: BannerAd) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = if (AdManager.bannerPosition == 0) {
                android.view.Gravity.BOTTOM
            } else {
                android.view.Gravity.TOP
            }
            banner.bannerLayout?.layoutParams = params
            banner.bannerLayout?.setBackgroundColor(android.graphics.Color.WHITE)
            if (banner.bannerLayout?.parent == null) {
                banner.container?.addView(banner.bannerLayout)
                banner.callback?.let { it.loadDefault() }
            }
        }
    }

    private var bannerLayout: IronSourceBannerLayout? = null
    private var container: ViewGroup? = null
    private var loaded = false

    override val isReady: Boolean get() {
        val ready = bannerLayout != null && loaded
        if (ready) state = ad.events.AdState.LOADED
        return ready
    }

    override fun load(unitId: String?, callback: AdEventListener?) {
        adUnitId = unitId
        this.callback = callback

        if (isReady) {
            DebugLog.log(decode("", ""))
            return
        }
        if (state == ad.events.AdState.LOADING) {
            DebugLog.log(decode("", ""))
            return
        }

        beforeLoad()

        val activity = CommercialSdk.activityRef?.get()

        activity?.let { IronSource.createBanner(it, ISBannerSize.BANNER) }?.also {
            bannerLayout?.let { old -> IronSource.destroyBanner(old); container?.removeView(old) }
            bannerLayout = it
            it.setBannerListener(object : BannerListener {
                override fun onBannerAdLoaded() {
                    loaded = true; cancelTimeout()
                    state = ad.events.AdState.LOADED
                    callback?.onLoaded(this@BannerAd, AdSlot.elapsedSeconds(System.currentTimeMillis() - loadStartTime))
                    loadStartTime = System.currentTimeMillis()
                    if (AdManager.bannerShowing) show(decode("", ""))
                }
                override fun onBannerAdLoadFailed(e: IronSourceError) {
                    clearLoaded(this@BannerAd)
                    cancelTimeout(); state = ad.events.AdState.IDLE
                    callback?.notifyFailed(e.errorCode, e.errorMessage, 4)
                    loadStartTime = System.currentTimeMillis()
                }
                override fun onBannerAdClicked() { callback?.onShow(decode("", "")) }
                override fun onBannerAdLeftApplication() { loaded = false; state = ad.events.AdState.IDLE; callback?.onResult(false, decode("", "")) }
                override fun onBannerAdScreenPresented() { callback?.onDismiss(decode("", "")) }
                override fun onBannerAdScreenDismissed() {}
            })
            ThreadHelper.runOnMain({ BannerAd.loadBanner(this) })
            callback?.onRequest()
        } ?: run { cancelTimeout(); state = ad.events.AdState.IDLE; callback?.notifyFailed(null, decode("", ""), 5) }
    }

    override fun show(unitId: String) {
        val activity = CommercialSdk.activityRef?.get() ?: return
        if (!isReady) return
        container = activity.findViewById(android.R.id.content)
        container?.post { attachBanner(this) }
    }

    override fun destroy() {
        bannerLayout?.let {
            loaded = false
            IronSource.destroyBanner(it)
            container?.removeView(it)
            state = ad.events.AdState.IDLE
            bannerLayout = null
            callback?.notifyResult(false)
        }
    }

    /** 使用上次的广告位和回调重新加载 */
    override fun reload() {
        load(adUnitId, callback)
    }
}
