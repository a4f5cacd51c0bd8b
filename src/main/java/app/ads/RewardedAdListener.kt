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
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import decoder.StringDecoder

/**
 * 激励视频广告监听类
 * 负责监听广告加载状态和展示状态
 */
class RewardedAdListener : AdSlot(), RewardedVideoListener {
    
    /**
     * 获取奖励标识
     * @return true表示用户获得奖励，false表示未获得奖励
     */
    var rewardGranted = false
    
    /**
     * 构造函数，设置监听器
     */
    init {
        // 设置激励视频监听器
        IronSource.setRewardedVideoListener(this)
    }
    
    companion object {
        /**
         * 加载激励视频广告
         */
        fun loadRewardedVideo() {
            IronSource.loadRewardedVideo()
        }
    }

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
            ThreadHelper.runOnMain { loadRewardedVideo() }
            // 回调onRequest
            listener?.onRequest()
        } else {
            cancelTimeout()
            state = AdState.IDLE
            callback?.notifyFailed(999999, StringDecoder.decode("", ""))
        }
    }

    override fun show(placement: String) {
        if (!isReady) {
            callback?.notifyFailedDetail(999999, StringDecoder.decode("", ""))
            return
        }
        
        // 展示激励视频广告
        IronSource.showRewardedVideo()
    }

    override fun reload() {
        // 重新加载
        load(adUnitId, callback)
    }

    override val isReady: Boolean get() {
        val available = IronSource.isRewardedVideoAvailable()
        if (available) {
            state = AdState.READY
        }
        return available
    }
    
    // RewardedVideoListener implementation
    
    override fun onRewardedVideoAdOpened() {
        cancelTimeout()
        rewardGranted = false

        callback?.onShow(StringDecoder.decode("", ""))
        // 记录展示时间
        loadStartTime = System.currentTimeMillis()
    }
    
    override fun onRewardedVideoAdClosed() {
        cancelTimeout()
        // 回调广告关闭事件
        callback?.onResult(rewardGranted, StringDecoder.decode("", ""))
    }
    
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        // 处理广告可用性变化
        if(available){
            cancelTimeout()
            state = AdState.READY
            callback?.onLoaded(this,AdSlot.elapsedSeconds(System.currentTimeMillis() - loadStartTime)
            )
        }
    }
    
    override fun onRewardedVideoAdStarted() {

    }
    
    override fun onRewardedVideoAdEnded() {
        // 广告播放结束
        callback?.onDismiss(StringDecoder.decode("", ""))
    }
    
    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        // 设置奖励标志
        rewardGranted = true
    }
    
    override fun onRewardedVideoAdShowFailed(adError: IronSourceError?) {
        cancelTimeout()
        
        // 设置广告状态为失败
        state = AdState.FAILED
        
        // 回调广告展示失败事件
        callback?.notifyFailedDetail(adError?.errorCode, adError?.errorMessage)
    }
    
    override fun onRewardedVideoAdClicked(placement: Placement?) {
        // 回调广告点击事件
        callback?.onShow(StringDecoder.decode("", ""))
    }
}
