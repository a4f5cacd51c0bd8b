package ad.events

import decoder.StringDecoder
import ad.AdManager
import ad.CommercialSdk
import android.os.CountDownTimer
import app.log.DebugLog
import app.log.ThreadHelper
import com.example.ad_lib.sdk.bean.AdConfigBean

/**
 * A loader that loads and shows the ad of a placement from the configured business.
 */
class AdLoader(
    val placement: String,
    var key: String,
    private val config: AdConfigBean?
) {

    /**
     * Stays null until load finds a provider, so isAdReady is false until then.
     */
    var adSlot: AdSlot? = null
    var loading = false
    var retryAttempt = 0.0
    private var listener: AdEventListener? = null
    var timedOut = false
    var timeoutTimer: LoadTimeoutTimer? = null

    val isAdReady: Boolean
        get() = adSlot != null && adSlot!!.isReady

    val adUnitId: String
        get() = key

    /**
     * The timer is created and started on the main thread whichever thread calls this.
     */
    fun scheduleTimeout() {
        ThreadHelper.runOnMain { this.startTimeout() }
    }

    /**
     * auto decides how a missing business or provider is reported: onFailedDetail with the key
     * when true, notifyFailed with mask 4 when false.
     */
    fun load(listener: AdEventListener, auto: Boolean) {
        loading = auto
        this.listener = listener

        val business = config?.business
        if (business == null) {
            if (loading) {
                listener.onFailedDetail(
                    999999,
                    StringDecoder.decode("", ""),
                    key
                )
            } else {
                listener.notifyFailed(
                    999999,
                    StringDecoder.decode("", ""),
                    4
                )
            }
            DebugLog.log(StringDecoder.decode("", ""))
            return
        }
        // A config with a known provider must also carry adPosition, because the slot load asserts
        // it non-null.
        val pos = config?.adPosition
        val provider = AdManager.businessAds[business]
        if (provider == null) {
            if (loading) {
                listener.onFailedDetail(
                    999999,
                    StringDecoder.decode("", "") + business,
                    key
                )
            } else {
                listener.notifyFailed(
                    999999,
                    StringDecoder.decode("", "") + business,
                    4
                )
            }
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + business
            )
            return
        }
        adSlot = provider.getSlot(placement)
        // The reporter wraps the listener, so slot events reach it together with the business
        // name.
        val reporter = AdEventReporter(business, this, listener)
        adSlot?.load(pos!!, reporter)
    }

    /**
     * If ready, shows at once and cancels any pending timeout. Otherwise it reloads, and the
     * listener fails after 5 s unless cancelTimeout runs first.
     */
    fun refresh(uid: String) {
        key = uid
        if (this.isAdReady) {
            loading = false
            timeoutTimer?.cancel()
            adSlot?.show(uid)
        } else {
            this.scheduleTimeout()
            loading = true
            adSlot?.reload()
        }
    }

    fun cancelTimeout() {
        timeoutTimer?.cancel()
    }

    /**
     * Any running timer is replaced, so only the latest refresh can time out.
     */
    private fun startTimeout() {
        timedOut = false
        timeoutTimer?.cancel()
        timeoutTimer = LoadTimeoutTimer(this)
        timeoutTimer?.start()
    }

    /**
     * Runs 5000 ms in total; the 1000 ms ticks are ignored and only onFinish acts.
     */
    class LoadTimeoutTimer(private val loader: AdLoader) :
        CountDownTimer(5000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Marks the load as abandoned and reports the failure under the current key.
         */
        override fun onFinish() {
            loader.loading = false
            loader.timedOut = true
            loader.listener?.onFailedDetail(
                999999,
                StringDecoder.decode("", ""),
                loader.key
            )
            CommercialSdk.scheduleDismissLoadingDialog()
        }
    }
}
