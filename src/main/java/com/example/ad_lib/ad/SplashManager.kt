package com.example.ad_lib.ad

import ad.events.AdEventListener
import ad.events.AdSlot
import ads.AppOpenAdManager
import app.config.ConfigLoader

/**
 * The app-open ad: loaded with the highest-floor splash id, shown when the dispatcher asks for it.
 */
object SplashManager {

    private val appOpenAd = AppOpenAdManager()

    // the app-open ad reports nothing further: its events are ignored
    private val listener = object : AdEventListener {
        override fun onClose() {}
        override fun onDismiss(id: String?) {}
        override fun onFailed(code: Int?, message: String?, value: Float?) {}
        override fun onFailedDetail(code: Int?, message: String?, detail: String?) {}
        override fun onLoad(id: String?) {}
        override fun onRevenue(slot: AdSlot?, revenue: Float?) {}
        override fun onResult(success: Boolean, message: String?) {}
        override fun onShow(id: String?) {}
    }

    fun register() = load()

    fun isSplashReady(): Boolean = appOpenAd.isReady

    fun setStatus(key: String) {
        if (appOpenAd.isReady) appOpenAd.show(key) else load()
    }

    private fun load() = appOpenAd.load(ConfigLoader.splashIds?.lastOrNull()?.splashId, listener)
}
