/*
 * An AdProvider whose only slot is the quaternary card slot. Every other slot getter returns null,
 * and init and release do nothing. The slot fetches nothing itself: its readiness and showing are
 * handed to CardAdManager, and a load answers at once.
 */
package app.ad.custom

import ad.CardAdManager
import ad.events.AdEventListener
import ad.events.AdProvider
import ad.events.AdSlot
import ad.events.AdState
import android.app.Activity

/**
 * The house-ad provider: its card slot shows a promoted app of [CustomAdManager]'s config.
 */
object DefaultAdLoader : AdProvider() {

    private val cardSlot = object : AdSlot() {
        override fun load(unitId: String?, callback: AdEventListener?) {
            adUnitId = unitId
            this.callback = callback
            callback?.onRequest()
            // Load succeeds or fails immediately, depending on whether CardAdManager already has
            // an ad ready.
            if (isReady) {
                state = AdState.READY
                callback?.onLoaded(this, 0f)
            } else {
                state = AdState.FAILED
                // Failure reports code 999999 with rate 0f, and state stays FAILED until the next
                // load.
                callback?.onFailed(999999, "no house ad", 0f)
            }
        }

        override val isReady: Boolean
            get() = CardAdManager.isAdReady()

        // The from argument is ignored; showing always goes through CardAdManager.showBannerAd().
        override fun show(from: String) {
            CardAdManager.showBannerAd()
        }

        override fun reload() {}
    }

    override fun init(activity: Activity, key: String) {}

    /**
     * The provider reports ready even when its slot has nothing to show.
     */
    override fun isReady(): Boolean = true

    override fun getPrimarySlot(): AdSlot? = null

    override fun getSecondarySlot(): AdSlot? = null

    override fun getTertiarySlot(): AdSlot? = null

    override fun getQuaternarySlot(): AdSlot? = cardSlot

    override fun getQuinarySlot(): AdSlot? = null

    override fun release() {}
}
