package com.example.ad_lib.ad

import ads.AppOpenAdManager
import app.config.ConfigLoader

/**
 * The app-open ad: loaded with the highest-floor splash id, shown when the dispatcher asks for it.
 */
object SplashManager {

    private val appOpenAd = AppOpenAdManager()

    fun register() = load()

    fun isSplashReady(): Boolean = appOpenAd.isReady

    fun show(key: String) {
        // When not ready, this starts a load instead of showing, and the caller must ask again.
        if (appOpenAd.isReady) appOpenAd.show(key) else load()
    }

    /**
     * Per the header, the last entry is the highest-floor id. A null or empty list passes a null
     * id.
     */
    private fun load() = appOpenAd.load(ConfigLoader.splashIds?.lastOrNull()?.splashId, null)
}
