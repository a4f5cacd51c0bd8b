package com.example.game

import android.app.Application
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.AjConfig
import com.example.ad_lib.sdk.bean.BusinessBean
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProduceBean
import com.example.ad_lib.sdk.bean.RequestConfig
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig

/** The example game's Application: it starts the SDK, as a game does. */
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // This must run before init. loadConfig reads the asset only while config is null, so a
        // config set here means the asset is never opened.
        shipConfig()
        println("game: init")
        WCommercialSDK.init(this)
    }

    // A game ships its SDK config as an asset whose name the SDK hides (it reads "" here, and no
    // asset can have that name), so the example hands the SDK the config it would read from it.
    private fun shipConfig() {
        // The app key appears twice, in SDKConfig and in the BusinessBean, and both copies must
        // match.
        val config = SDKConfig(
            "example-app-key", RequestConfig("example_game"), AjConfig("adjust-token", listOf(1L, 2L, 3L, 4L, 5L)),
            ThinkingConfig("thinking-app-id", "http://127.0.0.1:9"),
            GpConfig(true, "", listOf(ProduceBean("coins_100", "0.99")), listOf(ProduceBean("no_ads", "2.99")),
                listOf(ProduceBean("vip_month", "4.99")), "adjust-event"),
            null,
            listOf(AdConfigBean("", "", "", "ad-unit-1")),
            listOf(BusinessBean("", "example-app-key"))
        )
        // A private property of a Kotlin object compiles to a private static field. isAccessible
        // lets set(null, …) write it without an instance.
        val field = Class.forName("ad.CommercialSdk").getDeclaredField("config")
        field.isAccessible = true
        field.set(null, config)
    }
}
