/*
 * A single screen that registers itself and a printing callback with WCommercialSDK when it is
 * created. It then fires one group of SDK calls for each step number. Every asynchronous result
 * comes back through PrintingCallback, which prints the method name and its arguments, so the
 * console shows both the request and the answer. onCreate must run before play, because the
 * Activity and the callback are handed to the SDK there.
 */
package com.example.game

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.PurchaseInfo

/** The example game's screen: it registers with the SDK and uses each of its features. */
class GameActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // This comes first so that results of the later calls here and of every play step have a
        // receiver.
        WCommercialSDK.registerSDKCallBack(this, PrintingCallback)
        WCommercialSDK.setOpenLog(true)
        // Falls back to an empty Intent when the Activity has none, so the SDK always receives a
        // non-null Intent.
        WCommercialSDK.initFirebaseMessage(this, intent ?: Intent())
    }

    /** The game's buttons, pressed one after the other by the example's runner. */
    fun play(step: Int) {
        when (step) {
            // The no-argument call shows the default banner; showBannerAd(1) puts it at the top of
            // the content view.
            0 -> { WCommercialSDK.showBannerAd(); WCommercialSDK.showBannerAd(1) }
            1 -> WCommercialSDK.hideBannerAd()
            // The second call lands inside the SDK's 800 ms tap window, which is why it is
            // dropped.
            2 -> { WCommercialSDK.showInterAd(); WCommercialSDK.showInterAd() } // a double tap: the second is ignored
            3 -> WCommercialSDK.showRewardAd()
            4 -> WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 0, 0, 0, 0, 0f)
            5 -> WCommercialSDK.hideCardAd()
            6 -> WCommercialSDK.showMediationDebugger()
            7 -> WCommercialSDK.loginFB()
            8 -> {
                // Step 8 only reads current values, so it prints whatever init and the earlier
                // steps have filled in so far.
                println("game: online config = ${WCommercialSDK.getOnlineConfig()}")
                println("game: products = ${WCommercialSDK.getProductList()}")
                println("game: purchases = ${WCommercialSDK.getPurchaseInfoList()}")
                println("game: advertising id = ${WCommercialSDK.getGaId()}")
            }
            // Neither call returns a result; success or failure arrives later through
            // onPurchaseSuccess or onPurchaseFail.
            9 -> { WCommercialSDK.purchase(this, "coins_100"); WCommercialSDK.subscribe(this, "vip_month") }
            10 -> {
                println("game: no_ads owned = ${WCommercialSDK.isNonConsumablePurchased("no_ads")}")
                println("game: campaign = ${WCommercialSDK.getUserPropertyCampaign()}, creative = ${WCommercialSDK.getUserPropertyCreative()}")
                // The flag is set and then read straight back, so the printed value shows whether
                // the setter took effect.
                WCommercialSDK.setRemoveAd(true)
                println("game: remove ads = ${WCommercialSDK.isRemoveAd()}")
                println("game: facebook info = ${WCommercialSDK.getFaceBookInfo()}")
            }
            11 -> WCommercialSDK.requestReview(this)
            // A 50 ms buzz, then the pattern 0, 30, 60, 30 (off and on durations in ms, with -1
            // meaning no repeat in Android's Vibrator convention), then a cancel.
            12 -> { WCommercialSDK.vibrate(50); WCommercialSDK.vibrate(longArrayOf(0, 30, 60, 30), -1); WCommercialSDK.vibrateCancel() }
            // Level 3 gets a start and a win, then a custom event whose properties are passed as a
            // JSON string.
            13 -> { StatisticsUtils.trackLevelStart(3); StatisticsUtils.trackLevelWin(3); StatisticsUtils.trackEvent("shop_open", "{\"tab\":\"coins\"}") }
            // The three calls follow the Activity lifecycle order: resume, then pause, then
            // destroy.
            14 -> { WCommercialSDK.onResume(this); WCommercialSDK.onPause(this); WCommercialSDK.onDestroy() }
        }
    }

    /**
     * A single shared instance that prints every callback. Ad type codes follow ThinkingTracker's
     * table, for example 2 for interstitial.
     */
    object PrintingCallback : WCommercialSDKCallBack {
        override fun onBannerShow() = println("callback: onBannerShow")
        override fun onBannerShowFail(msg: String) = println("callback: onBannerShowFail '$msg'")
        override fun onBannerRemoved() = println("callback: onBannerRemoved")
        override fun onInterstitialShow(actualAdType: Int) = println("callback: onInterstitialShow $actualAdType")
        override fun onInterstitialShowFail(msg: String, actualAdType: Int) = println("callback: onInterstitialShowFail '$msg' $actualAdType")
        override fun onInterstitialClose(actualAdType: Int) = println("callback: onInterstitialClose $actualAdType")
        override fun onRewardVideoShow(actualAdType: Int) = println("callback: onRewardVideoShow $actualAdType")
        override fun onRewardVideoShowFail(msg: String, actualAdType: Int) = println("callback: onRewardVideoShowFail '$msg' $actualAdType")
        override fun onRewardVideoClose(actualAdType: Int) = println("callback: onRewardVideoClose $actualAdType")
        override fun onRewardVideoFinish(actualAdType: Int) = println("callback: onRewardVideoFinish $actualAdType")
        override fun onCardAdShow() = println("callback: onCardAdShow")
        override fun onCardAdShowFail(msg: String) = println("callback: onCardAdShowFail '$msg'")
        override fun onCardAdRemoved() = println("callback: onCardAdRemoved")
        override fun onFbSuccess(msg: FaceBookInfo) = println("callback: onFbSuccess $msg")
        override fun onFbCancel() = println("callback: onFbCancel")
        override fun onFbError(msg: String) = println("callback: onFbError '$msg'")
        override fun onPurchaseSuccess(purchases: PurchaseInfo) = println("callback: onPurchaseSuccess $purchases")
        override fun onPurchaseFail(errorCode: Int, errorTypeName: String, errorMsg: String) =
            println("callback: onPurchaseFail $errorCode $errorTypeName '$errorMsg'")
        override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo?>?) =
            println("callback: onPurchasedProductsFetched $productType $purchases")
        override fun onReviewTriggerFail(errorMsg: String) = println("callback: onReviewTriggerFail '$errorMsg'")
        override fun onAdjustCallBack(isSuccess: Boolean) = println("callback: onAdjustCallBack $isSuccess")
    }
}
