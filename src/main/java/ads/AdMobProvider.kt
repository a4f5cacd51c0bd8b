package ads

import ad.AdManager
import ad.events.AdProvider
import ad.events.AdSlot
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.log.DebugLog
import app.log.PreferenceStore
import app.log.ThinkingTracker
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import decoder.StringDecoder

/**
 * Only the quaternary slot exists, and each call returns a new NativeAdLoader.
 */
object AdMobProvider : AdProvider() {
    @JvmField
    var initialized: Boolean = false

    override fun init(activity: Activity, appKey: String) {
        initialize(activity)
    }

    @JvmStatic
    fun initialize(context: Context) {
        // The flag is set only inside the callback, so two calls before it runs both reach
        // MobileAds.initialize.
        if (initialized) return

        MobileAds.initialize(context) { _ ->
            initialized = true
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdManager.checkAutoShow()
            ThinkingTracker.trackElapsed(StringDecoder.decode("", ""))
        }
    }

    /**
     * Ready once the MobileAds init callback has run.
     */
    override fun isReady(): Boolean = initialized

    override fun release() {}

    override fun getPrimarySlot(): AdSlot? = null

    override fun getSecondarySlot(): AdSlot? = null

    override fun getTertiarySlot(): AdSlot? = null

    override fun getQuaternarySlot(): AdSlot? = NativeAdLoader()

    override fun getQuinarySlot(): AdSlot? = null

    @JvmStatic
    fun logPaidEvent(value: AdValue) {
        val analytics = Firebase.analytics
        // valueMicros is in millionths of the currency unit: 25,000 micros becomes 0.025.
        val revenue: Double = (value.valueMicros) / 1_000_000.0
        val params = Bundle()
        params.putDouble(
            StringDecoder.decode("", ""),
            revenue
        )
        params.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        params.putString(
            StringDecoder.decode("", ""),
            when (value.precisionType) {
                // Each precision type gets its own label; any other value falls to the else label.
                0 -> StringDecoder.decode("", "")
                1 -> StringDecoder.decode("", "")
                2 -> StringDecoder.decode("", "")
                3 -> StringDecoder.decode("", "")
                else -> StringDecoder.decode("", "")
            }
        )
        analytics.logEvent(
            StringDecoder.decode(
                "",
                ""
            ), params
        )

        // revenue is accumulated until it reaches 0.01 before being reported
        val pending: Float = PreferenceStore.getInstance().getFloat(
            StringDecoder.decode(
                "",
                ""
            )
        ) + revenue.toFloat()

        // Example: 0.004 stored plus 0.007 new gives 0.011, which is reported whole and the store
        // reset to 0. 0.004 plus 0.003 gives 0.007, which is only stored.
        if (pending >= 0.01f) {
            val adRevenueParams = Bundle()
            adRevenueParams.putDouble(
                StringDecoder.decode("", ""),
                pending.toDouble()
            )
            adRevenueParams.putString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            analytics.logEvent(
                StringDecoder.decode(
                    "",
                    ""
                ), adRevenueParams
            )
            // The reset keeps the same revenue from being reported twice.
            PreferenceStore.getInstance().putFloat(
                0f, StringDecoder.decode(
                    "",
                    ""
                )
            )
        } else {
            PreferenceStore.getInstance().putFloat(
                pending, StringDecoder.decode(
                    "",
                    ""
                )
            )
        }
    }
}
