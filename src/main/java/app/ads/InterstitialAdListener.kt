package app.ads

import ad.CommercialSdk
import ad.events.AdEventListener
import ad.events.AdState
import ad.events.AdSlot
import ad.events.notifyFailed
import ad.events.notifyFailedDetail
import app.log.DebugLog
import app.log.ThreadHelper
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import decoder.StringDecoder

class InterstitialAdListener  : AdSlot(), InterstitialListener {
    
    /**
     * 构造函数，注册监听器
     */
    init {
        // 设置插页式广告监听器
        IronSource.setInterstitialListener(this)
    }
    
    companion object {
        /**
         * 加载插页式广告
         */
        fun loadInterstitial() {
            IronSource.loadInterstitial()
        }
    }

    /**
     * 请求插页式广告
     * @param adUnitId 广告单元ID
     * @param listener 广告事件监听器
     */
    override fun load(adUnitId: String?, listener: AdEventListener?) {
        this.adUnitId = adUnitId
        this.callback = listener

        // 检查广告是否已准备好
        if (isReady) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("",
                    ""))
            return
        }

        // 检查是否正在加载
        if (state == AdState.LOADING) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("",
                    ""))
            return
        }

        // 取消之前可能存在的超时任务
        startTimeoutAsync()

        // 更新状态为加载中
        state = AdState.LOADING

        // 记录请求时间
        loadStartTime = System.currentTimeMillis()

        // 加载广告
        val activity = CommercialSdk.activityRef.get()
        if (activity != null) {
            // 确保在主线程中执行广告加载
            ThreadHelper.runOnMain { loadInterstitial() }
            // 回调onRequest
            listener?.onRequest()
        } else {
            cancelTimeout()
            state = AdState.IDLE
            callback?.notifyFailed(999999, StringDecoder.decode("", ""))
        }
    }

    /**
     * 显示插页式广告
     * @param taskId 任务ID
     */
    override fun show(taskId: String) {
        if (isReady) {
            // 显示广告
            IronSource.showInterstitial()
        } else {
            callback?.notifyFailedDetail(999999, StringDecoder.decode("", ""))
        }
    }

    override fun reload() {
        // 重新加载
        load(adUnitId, callback)
    }

    /**
     * 检查广告是否可用
     * @return true表示广告可用，false表示不可用
     */
    override val isReady: Boolean get() {
        val available = IronSource.isInterstitialReady()
        if (available == true) {
            state = AdState.READY
        }
        return available
    }
    
    // InterstitialListener implementation
    
    override fun onInterstitialAdReady() {
        cancelTimeout()
        // 设置广告状态为已加载
        state = AdState.READY
        // 回调广告加载成功事件
        callback?.onLoaded(this,AdSlot.elapsedSeconds(System.currentTimeMillis() - loadStartTime)
        )
    }
    
    override fun onInterstitialAdLoadFailed(adError: IronSourceError?) {
        cancelTimeout()
        // 设置广告状态为失败
        state = AdState.FAILED
        // 回调广告加载失败事件
        callback?.onFailed(adError?.errorCode,adError?.errorMessage,AdSlot.elapsedSeconds(System.currentTimeMillis() - loadStartTime) )
    }
    
    override fun onInterstitialAdOpened() {
        cancelTimeout()
    }
    
    override fun onInterstitialAdClicked() {
        // 回调广告点击事件
        callback?.onShow(StringDecoder.decode("", ""))
    }
    
    override fun onInterstitialAdClosed() {
        cancelTimeout()
        // 设置广告状态为失败
        state = AdState.FAILED
        // 回调广告关闭事件
        callback?.onDismiss(StringDecoder.decode("", ""))
        callback?.onResult(true,StringDecoder.decode("", ""))
    }
    
    override fun onInterstitialAdShowSucceeded() {
        cancelTimeout()
        // 回调广告展示事件
        callback?.onShow(StringDecoder.decode("", ""))
    }
    
    override fun onInterstitialAdShowFailed(adError: IronSourceError?) {
        cancelTimeout()
        // 设置广告状态为失败
        state = AdState.FAILED
        // 回调广告展示失败事件
        callback?.notifyFailedDetail(adError?.errorCode, adError?.errorMessage)

    }
}
