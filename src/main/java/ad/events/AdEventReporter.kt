package ad.events

import ad.NetworkKeys
import ad.CommercialSdk
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import app.log.AdConstants
import app.log.DebugLog
import app.log.PreferenceStore
import app.log.ThinkingTracker
import app.log.ThreadHelper
import decoder.StringDecoder

class AdEventReporter(
    val tag: String,
    val slot: AdLoader,
    listener: AdEventListener?,
) : AdEventListener {

    val listener: AdEventListener? = listener

    override fun onRequest() {
        DebugLog.log(
            DebugLog.TAG,
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("sUjKTXpnad3iZN5TdiljwN1F3lo=\n", "kSq/PhMJDK4=\n")}"
        )
        listener?.onRequest()
    }

    override fun onShow(adUnitId: String?) {
        DebugLog.log(
            DebugLog.TAG,
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("7JeiYFWfonM=\n", "zPjMIzn2wRg=\n")}"
        )
        listener?.onShow(slot.adUnitId)
    }

    override fun onDismiss(adUnitId: String?) {
        DebugLog.log(
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("oIrCLLYVRQ==\n", "gOWsf956Mjc=\n")}"
        )

        listener?.onDismiss(slot.adUnitId)

        // Increment the stored dismiss counter
        if (slot.adUnitId == StringDecoder.decode("", "")) {
            val countKey = PreferenceStore.CACHE_KEY_1
            val currentCount = PreferenceStore.getInstance().getInt(countKey)
            val newCount = currentCount + 1
            PreferenceStore.getInstance()
                .putInt(newCount, countKey)
            DebugLog.log(StringDecoder.decode("", "") + newCount)
        }

        if (slot.placement == StringDecoder.decode("", "")
            || slot.placement == StringDecoder.decode("", "")
        ) {
            CommercialSdk.scheduleDismissLoadingDialog()
        }
    }

    override fun onLoaded(info: AdSlot?, seconds: Float?) {
        DebugLog.log(
            DebugLog.TAG,
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("8Oa+t8otXVOx7ZaYzy1lGr3s6tE=\n", "0InQ8aNBMXM=\n")}${seconds}${StringDecoder.decode("HdA=\n", "PaMW/PckM0w=\n")}"
        )

        slot.retryAttempt = 0.0
        slot.adSlot = info

        listener?.onLoaded(info, seconds)

        if (slot.loading && !slot.timedOut) {
            slot.refresh(slot.adUnitId)
        }
    }

    override fun onFailed(code: Int?, msg: String, ecpm: Float?) {
        DebugLog.log(
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("fvapekgPULw/8KtZRUNZiCz2tX9OB1nAfg==\n", "XpnHPCFjPPo=\n")}${code}${StringDecoder.decode("0aaNT2uN\n", "8cv+KFGt7oU=\n")}${msg}"
        )

        if (slot.loading) {
            if (slot.adUnitId == StringDecoder.decode("", "")) {
                // Banner
                val callback = CommercialSdk.callback
                if (callback != null) {
                    callback.onBannerShowFail(msg)
                }
                CommercialSdk.scheduleDismissLoadingDialog()
            } else if (slot.adUnitId == StringDecoder.decode("", "")) {
                // Rewarded
                val callback = CommercialSdk.callback
                if (callback != null) {
                    val level = NetworkKeys.toCode(slot.placement)
                    callback.onRewardVideoShowFail(msg, level)
                }
                CommercialSdk.scheduleDismissLoadingDialog()
                ThinkingTracker.trackRewardVideo(AdConstants.SHOW_FAILED, 0f, 999999, msg)
            } else if (slot.adUnitId == StringDecoder.decode("", "")) {
                // Interstitial
                val callback = CommercialSdk.callback
                if (callback != null) {
                    val level = NetworkKeys.toCode(slot.placement)
                    callback.onInterstitialShowFail(msg, level)
                }
                CommercialSdk.scheduleDismissLoadingDialog()
                ThinkingTracker.trackInterstitial(AdConstants.SHOW_FAILED, 0f, 999999, msg)
            }

            slot.loading = false
        }

        // Exponential backoff scheduling
        slot.retryAttempt = slot.retryAttempt + 1
        val delay = TimeUnit.SECONDS.toMillis(
            (2.0.pow(min(6.0, slot.retryAttempt)).toLong())
        )
        DebugLog.log(
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("zxTaNYTNzAmbA9IxgpQ=\n", "72a/Qfa0jX0=\n")}${slot.retryAttempt}${StringDecoder.decode("n84qJalEe0HTxiY68h0=\n", "v6pPScg9Nig=\n")}${delay} "
        )

        ThreadHelper.mainHandler.postDelayed({ slot.adSlot?.reload() }, delay)

        slot.cancelTimeout()

        listener?.notifyFailed(code, msg)
    }

    override fun onFailedDetail(code: Int?, msg: String?, adUnitId: String?) {
        DebugLog.log(
            DebugLog.TAG,
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("kbX4B2aIU9/Qs/oxasdB68O15Bdhg0GjkQ==\n", "sdqWVA7nJJk=\n")}${code}${StringDecoder.decode("ilv1adSB\n", "qjaGDu6hwUE=\n")}${msg}"
        )

        slot.timeoutTimer?.cancel()
        slot.adSlot?.reload()

        listener?.notifyFailedDetail(null, null, slot.adUnitId, 3)
    }

    override fun onResult(present: Boolean, msg: String?) {
        DebugLog.log(
            DebugLog.TAG,
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("Ht91gN0hf98=\n", "PrAbw7FODLo=\n")}"
        )

        slot.timeoutTimer?.cancel()
        slot.adSlot?.reload()

        listener?.onResult(present, slot.adUnitId)
    }

    override fun onLoad(adUnitId: String?) {
        DebugLog.log(
            DebugLog.TAG,
            "${tag} ${slot.placement} ${slot.adSlot?.adUnitId}${StringDecoder.decode("h2FJFh/8eIXCekIx\n", "pw4nVXCRCOk=\n")}"
        )
        listener?.onLoad(slot.adUnitId)
    }
}
