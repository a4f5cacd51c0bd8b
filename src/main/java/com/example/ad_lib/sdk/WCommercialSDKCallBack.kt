package com.example.ad_lib.sdk

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.PurchaseInfo

interface WCommercialSDKCallBack {
    /**
     * Ad Display
     */
    fun onBannerShow()

    /**
     * Advertisement Failed
     * @param msg msg
     */
    fun onBannerShowFail(msg: String)

    /**
     * Advertisement Remove
     */
    fun onBannerRemoved()

    /**
     * Interstitial ad display
     * @param actualAdType actual ad type
     */
    fun onInterstitialShow(actualAdType: Int = 2)

    /**
     * Interstitial advertisement failed
     * @param msg msg
     * @param actualAdType actual ad type
     */
    fun onInterstitialShowFail(msg: String, actualAdType: Int = 2)

    /**
     * Interstitial Ad Closing
     * @param actualAdType actual ad type
     */
    fun onInterstitialClose(actualAdType: Int = 2)

    /**
     * Reward ad display
     * @param actualAdType actual ad type
     */
    fun onRewardVideoShow(actualAdType: Int = 1)

    /**
     * Reward ad failed
     * @param msg msg
     * @param actualAdType actual ad type
     */
    fun onRewardVideoShowFail(msg: String, actualAdType: Int = 1)

    /**
     * Reward ad Closing
     * @param actualAdType actual ad type
     */
    fun onRewardVideoClose(actualAdType: Int = 1)

    /**
     * Reward ad Finished
     * @param actualAdType actual ad type
     */
    fun onRewardVideoFinish(actualAdType: Int = 1)

    /**
     * Card advertisement Display
     */
    fun onCardAdShow()

    /**
     * Card advertisement failed
     * @param msg msg
     */
    fun onCardAdShowFail(msg: String)

    /**
     * Card advertisement Removed
     */
    fun onCardAdRemoved()

    /**
     * Facebook login successful
     * @param msg msg
     */
    fun onFbSuccess(msg: FaceBookInfo)

    /**
     * Facebook login Canceled
     */
    fun onFbCancel()

    /**
     * Facebook login Failed
     * @param msg msg
     */
    fun onFbError(msg : String)



    /**
     * Purchase successful
     * @param purchases purchase
     */
    fun onPurchaseSuccess(purchases: PurchaseInfo)

    /**
     * Purchase Fail
     * @param errorCode Error code
     * @param errorTypeName Error type name
     * @param errorMsg Error message
     */
    fun onPurchaseFail(errorCode: Int, errorTypeName: String, errorMsg: String)

    /**
     * Collect purchased items
     * @param purchases List<>
     */
    fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo?>?)

    /**
     * Review request failed
     * @param errorMsg msg
     */
    fun onReviewTriggerFail(errorMsg: String)

    /**
     * @param isSuccess
     *success
     */
    fun onAdjustCallBack(isSuccess: Boolean) {}
}
