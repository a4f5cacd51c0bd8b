package ad.events

import decoder.StringDecoder
import android.os.CountDownTimer
import app.log.DebugLog
import app.log.ThreadHelper
import kotlin.math.roundToInt

abstract class AdSlot {
    var loadStartTime: Long = 0

    var state: AdState = AdState.IDLE
    var adUnitId: String? = null
    var callback: AdEventListener? = null
    var timeoutTimer: AdSlotTimeoutTimer? = null

    fun startTimeoutAsync() {
        ThreadHelper.runOnMain { startTimeout(this) }
    }

    fun cancelTimeout() {
        timeoutTimer?.cancel()
    }

    fun beforeLoad() {
        startTimeoutAsync()
        state = AdState.LOADING
        loadStartTime = System.currentTimeMillis()
    }

    open fun destroy() {}

    /**
     * 加载广告。
     * @param unitId 广告单元 ID。
     * @param callback 广告加载事件回调。
     */
    abstract fun load(unitId: String?, callback: AdEventListener?)

    /**
     * 检查广告是否可用。
     * @return true 如果广告已准备好显示，否则 false。
     */
    abstract val isReady: Boolean

    /**
     * 展示一次广告。
     */
    abstract fun show(from: String)

    /**
     * 请求展示时广告尚未就绪时调用。
     */
    abstract fun reload()

    class AdSlotTimeoutTimer(private val slot: AdSlot) :
        CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            if (slot.state == AdState.LOADING) {
                DebugLog.log(
                    DebugLog.TAG,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                slot.state = AdState.IDLE
            }
        }
    }

    companion object {
        protected fun startTimeout(slot: AdSlot) {
            slot.timeoutTimer?.cancel()
            slot.timeoutTimer = AdSlotTimeoutTimer(slot)
            slot.timeoutTimer?.start()
        }

        // 计算消耗的时间，单位：秒，保留2位小数
        @JvmStatic
        fun elapsedSeconds(consumeTime: Long): Float {
            var consumeTime = consumeTime
            if (consumeTime < 0) {
                consumeTime = 0
            }
            val consumeTimeSecond = consumeTime / 1000.0f
            val consumeTimeSecondFormat = (consumeTimeSecond * 100).roundToInt() / 100.0f
            return consumeTimeSecondFormat
        }
    }
}
