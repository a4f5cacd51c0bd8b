package com.example.ad_lib.sdk

import decoder.StringDecoder

import ad.CommercialSdk

import purchase.PurchaseManager

import auth.facebook.FacebookLogin

import app.log.DebugLog
import app.log.GsonUtils
import app.log.PreferenceStore
import app.log.AdvertisingIdStore
import app.log.VibratorUtils

import app.network.NetworkMonitor

import app.config.ConfigLoader

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

object WCommercialSDK {

    // 初始化Application
    fun init(application: Application) {
        return CommercialSdk.init(application)
    }

    /**
     * 注册开始Activity和广告以及其他回调
     * @param activity
     * @param adCallBack called after ad-related completion or failure
     */
    fun registerSDKCallBack(activity: Activity, adCallBack: WCommercialSDKCallBack) {
        return CommercialSdk.start(activity, adCallBack)
    }

    /**
     *@param activity
     *@param messageIntent
     * 初始化Firebase消息内容
     */
    fun initFirebaseMessage(activity: Activity, messageIntent: Intent) {
        return CommercialSdk.handlePendingIntent(activity, messageIntent)
    }

    /**
     *Show Banner Ad at location 0
     */
    fun showBannerAd() {
        return CommercialSdk.loadAdAtPosition(0)
    }

    /**
     *Show Banner Ad
     * @param location Display location
     */
    fun showBannerAd(location: Int) {
        return CommercialSdk.loadAdAtPosition(location)
    }

    /**
     *Hide Banner Ad
     */
    fun hideBannerAd() {
        return CommercialSdk.scheduleRemoveBanner()
    }

    /**
     *Show Interstitial Ad
     */
    fun showInterAd() {
        return CommercialSdk.showInterstitial()
    }

    /**
     *Show Reward Ad
     */
    fun showRewardAd() {
        return CommercialSdk.showRewardVideo()
    }

    /**
     *Show Card Ad
     * @param size Size
     * @param leftMargin Margin
     * @param topMargin Margin
     * @param rightMargin Margin
     * @param bottomMargin Margin
     * @param rotate Rotation angle
     */
    fun showCardAd(
        size: WCardAdSize,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        rotate: Float
    ) {
        return CommercialSdk.showCardAd(size, leftMargin, topMargin, rightMargin, bottomMargin, rotate)
    }

    /**
     *Hide Card Ad
     */
    fun hideCardAd() {
        return CommercialSdk.scheduleHideCardAd()
    }

    /**
     * Show mediation debugger
     */
    fun showMediationDebugger() {
        return CommercialSdk.showMediationDebugger()
    }

    /**
     *Start FB member login, only after the SDK is initialized
     */
    fun loginFB() {
        if (!CommercialSdk.isInitialized) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
        } else {
            val activity = CommercialSdk.activityRef.get()
            if (activity != null) {
                FacebookLogin.logIn(activity)
            }
        }
    }

    /**
     *Get online configuration information
     * @return String
     */
    fun getOnlineConfig():String?{
        return ConfigLoader.getInfo()
    }

    /**
     * Advertising ID, read from the stored preferences when not yet cached
     */
    fun getGaId():String?{
        return if (!CommercialSdk.isInitialized) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
            ""
        } else {
            if (TextUtils.isEmpty(AdvertisingIdStore.cachedAdvertisingId)) {
                AdvertisingIdStore.setAdvertisingId(PreferenceStore.getInstance().preferences.getString(StringDecoder.decode("", ""), null))
            }
            AdvertisingIdStore.cachedAdvertisingId
        }
    }

    /**
     * Purchased Products
     */
    fun getPurchaseInfoList(): List<PurchaseInfo>? {
        return PurchaseManager.purchaseList
    }

    /**
     * Product List
     */
    fun getProductList(): List<ProductInfo>? {
        return PurchaseManager.productList
    }

    /**
     * User property campaign
     */
    fun getUserPropertyCampaign():String{
        return CommercialSdk.getAdjustCampaign()
    }

    /**
     * User property creative
     */
    fun getUserPropertyCreative():String{
        return CommercialSdk.getAdjustCreative()
    }

    /**
     *Stored Facebook information, null if none is stored
     */
    fun getFaceBookInfo(): FaceBookInfo? {
        val faceBookInfoJson = PreferenceStore.getInstance().preferences.getString(StringDecoder.decode("", ""), null)
        return if (!TextUtils.isEmpty(faceBookInfoJson)) GsonUtils.fromJson(faceBookInfoJson, FaceBookInfo::class.java) else null
    }

    /**
     * Remove ads
     * @param isRemoveAd true = remove ads, false = do not remove ads
     */
    fun setRemoveAd(isRemoveAd: Boolean) {
        return PreferenceStore.getInstance().putBoolean(isRemoveAd, StringDecoder.decode("", ""))
    }

    /**
     * current status
     */
    fun isRemoveAd(): Boolean {
        return CommercialSdk.isRemoveAds()
    }

    /**
     * Whether a non-consumable product has been purchased
     */
    fun isNonConsumablePurchased(productId: String): Boolean {
        return CommercialSdk.isNonConsumablePurchased(productId)
    }

    /**
     *Print logs
     * @param isOpenLog true = print, false = do not print
     */
    fun setOpenLog(isOpenLog: Boolean) {
        CommercialSdk.isOpenLog = isOpenLog
    }

    /**
     * Request a review
     */
    fun requestReview(activity: Activity) {
        return CommercialSdk.requestReview(activity)
    }

    /**
     *Purchase subscription
     */
    fun subscribe(activity: Activity, productId: String) {
        return CommercialSdk.subscribe(activity, productId)
    }

    /**
     *Purchase products
     * @param activity
     * @param productId
     */
    fun purchase(activity: Activity, productId: String) {
        return CommercialSdk.purchase(activity, productId)
    }

    /**
     *Cancel vibration
     */
    fun vibrateCancel() {
        if (!CommercialSdk.isInitialized) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
        } else {
            VibratorUtils.cancelVibration(CommercialSdk.application)
        }
    }

    /**
     * Vibration
     * @param milliseconds Vibration duration
     */
    fun vibrate(milliseconds: Long) {
        if (!CommercialSdk.isInitialized) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
        } else {
            VibratorUtils.vibrate(CommercialSdk.application, milliseconds)
        }
    }

    /**
     * Customized vibration mode
     * @param pattern pattern array
     * @param repeat repeat number
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        return CommercialSdk.vibrate(pattern, repeat)
    }

    /**
     *Monitor system callbacks
     */
    fun onResume(activity: Activity) {
        return CommercialSdk.onActivityResume(activity)
    }

    fun onPause(activity: Activity) {
        return CommercialSdk.onActivityPause(activity)
    }

    fun onDestroy() {
        CommercialSdk.attributionTimer?.cancel()
        PurchaseManager.release()
        NetworkMonitor.stopMonitoring()
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        return CommercialSdk.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        return CommercialSdk.onActivityResult(requestCode, resultCode, data)
    }
}
