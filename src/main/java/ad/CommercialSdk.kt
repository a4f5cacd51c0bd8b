package ad

import ad.events.AdProviderFactory
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.config.ConfigLoader
import app.log.AdConstants
import app.log.AdvertisingIdStore
import app.log.DebugLog
import app.log.GsonUtils
import app.log.PreferenceStore
import app.log.ThinkingTracker
import app.log.ThreadHelper
import app.log.VibratorUtils
import app.network.NetworkMonitor
import decoder.StringDecoder
import auth.facebook.FacebookLogin
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.AjConfig
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.ThinkingConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.facebook.CallbackManager
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ironsource.mediationsdk.IronSource
import purchase.PurchaseManager
import ui.loading.LoadingDialog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.ref.SoftReference
import org.json.JSONObject

/**
 * Process-wide state. init runs once per process and start runs once after it; later calls to
 * either return early.
 */
object CommercialSdk {

    /**
     * Anything reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    var isInitialized = false
        private set

    var isStarted = false

    private var config: SDKConfig? = null

    var callback: WCommercialSDKCallBack? = null

    /**
     * Set when attribution is known at init before any callback exists; start consumes it.
     */
    private var isAdjustAttributionPending = false

    private var lastRewardClickTime = 0L

    private var lastInterstitialClickTime = 0L

    var pushIntent: Intent? = null
        private set

    /**
     * Once true, onAttributionChanged stops sending the success callback for this round.
     */
    private var isAttributionTimeout = false

    var attributionTimer: CountDownTimer? = null
        private set

    private var lastCardClickTime = 0L

    var isOpenLog = false

    private const val ATTRIBUTION_TIMEOUT = 8000L

    private var loadingDialog: LoadingDialog? = null

    /**
     * A soft reference may be cleared under memory pressure; the loading dialog then does not
     * show.
     */
    var activityRef: SoftReference<Activity?> = SoftReference(null)
        private set

    fun isDebugMode(): Boolean {
        return isOpenLog
    }

    /**
     * isInitialized is set before the config check. A failed load therefore blocks a retry through
     * init, while start tries loadConfig again. application must be assigned before loadConfig,
     * which reads assets through it.
     */
    fun init(application: Application) {
        if (isInitialized) {
            return
        }
        ThinkingTracker.setStartTime(System.currentTimeMillis())
        isInitialized = true
        this.application = application
        NetworkMonitor.startMonitoring()
        AdvertisingIdStore.fetchAdvertisingId(application)
        loadConfig()
        // Returns without Adjust or the third-party SDKs, but isInitialized stays true.
        if (config == null) {
            DebugLog.log(
                StringDecoder.decode("", "")
            )
            return
        }
        initAdjust()
        ThreadHelper.runOnMain { initThirdPartySdks(application) }
        ThreadHelper.execute { recordSessionStart() }
        val sDKConfig: SDKConfig? = config
        val fool: List<String>? = sDKConfig?.fool
        // A null or empty list skips the check. The throw comes after Adjust and the other SDKs
        // have already been started, and since isInitialized is true, a second init returns
        // quietly instead of throwing again.
        if ((fool != null) && (!fool.isEmpty())) {
            // at least one entry of the list has to match, otherwise initialization is refused
            if (!fool.any { packageName: String ->
                    FoolTools.isFool(application, packageName)
                }
            ) {
                val str = StringDecoder.decode("", "")
                throw IllegalArgumentException(str)
            }
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
        }
    }

    /**
     * Ignored until start; the hide runs on the main thread.
     */
    fun scheduleHideCardAd() {
        if (isStarted) {
            ThreadHelper.runOnMain { hideCardAd() }
        }
    }

    private fun hideCardAd() {
        CardAdManager.hideAd()
        // The banner comes back only if it was showing and a restore is pending.
        if (AdManager.pendingRestore && AdManager.bannerShowing) {
            AdManager.showAd(AdManager.bannerPosition)
        }
    }

    fun scheduleRemoveBanner() {
        if (isStarted) {
            ThreadHelper.runOnMain { removeBanner() }
        }
    }

    private fun removeBanner() {
        AdManager.removeBanner()
    }

    fun scheduleDismissLoadingDialog() {
        ThreadHelper.runOnMain { dismissLoadingDialog() }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun initAdjust() {
        if (config == null) {
            return
        }
        // 初始化 Adjust
        val cfg: AjConfig = config!!.ajConfig

        val adjustConfig = AdjustConfig(
            application,
            cfg.token,
            StringDecoder.decode("", "")
        )
        // The secret is set only with exactly five key parts; any other count skips it without
        // notice.
        if (cfg.key.size == 5) {
            adjustConfig.setAppSecret(
                cfg.key[0], cfg.key[1], cfg.key[2], cfg.key[3], cfg.key[4]
            )
        }
        // Uses isOpenLog as it is now; later changes do not reach Adjust.
        adjustConfig.setLogLevel(if (CommercialSdk.isDebugMode()) LogLevel.DEBUG else LogLevel.SUPRESS)
        adjustConfig.onAttributionChangedListener =
            OnAttributionChangedListener { onAttributionChanged(it) }
        Adjust.onCreate(adjustConfig)
        val attribution: AdjustAttribution? = Adjust.getAttribution()
        DebugLog.log(
            StringDecoder.decode("", "") + attribution
        )
        if (attribution != null) {
            val ca = callback
            if (ca != null) {
                isAdjustAttributionPending = false
                ca.onAdjustCallBack(true)
                reportAttribution()
            } else {
                // 回调尚未注册，挂起等待
                isAdjustAttributionPending = true
            }
        } else {
            scheduleAttributionTimer()
        }
        ThinkingTracker.trackEvent(StringDecoder.decode("", ""))
        // Adjust sees resume and pause only when a config was loaded, because only then is this
        // registered.
        application.registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    private fun markAttributionTimedOut() {
        isAttributionTimeout = true
    }

    private fun cancelAttributionTimer() {
        attributionTimer?.cancel()
    }

    private fun recordSessionStart() {
        // putInt takes the value first, then the key. Both counters reset to 0 at every session
        // start, and this runs on a background thread.
        PreferenceStore.getInstance()
            .putInt(0, StringDecoder.decode("", ""))
        PreferenceStore.getInstance()

            .putInt(0, PreferenceStore.CACHE_KEY_1)
        DebugLog.log(
            DebugLog.TAG,
            StringDecoder.decode("", "")
        )
        ConfigLoader.fetchConfig()
    }

    /**
     * The 800 ms double-tap window restarts on every call that passes it, including calls later
     * rejected. lastInterstitialClickTime starts at 0, so the first tap always passes.
     */
    fun showInterstitial() {
        if (System.currentTimeMillis() - lastInterstitialClickTime < 800) {
            val logMessage =
                StringDecoder.decode("", "")
            DebugLog.log(DebugLog.TAG, logMessage)
            return
        }
        lastInterstitialClickTime = System.currentTimeMillis()
        val startLog =
            StringDecoder.decode("", "")
        DebugLog.log(DebugLog.TAG, startLog)

        // 埋点：插屏广告触发展示
        ThinkingTracker.trackTypedEvent(
            AdConstants.AD_SHOW,
            0F,
            0,
            StringDecoder.decode("", ""),
            2
        )
        // The request count is incremented and stored on every call past the tap guard, even when
        // the SDK is not started or the request is rejected.
        val count: Int = PreferenceStore.getInstance().preferences
            .getInt(
                StringDecoder.decode(
                    "",
                    ""
                ), 0
            ) + 1
        PreferenceStore.getInstance()
            .putInt(count, StringDecoder.decode("", ""))
        if (isStarted) {
            // thirdIds is parsed on first use. A list with fewer than four entries fails the
            // request.
            if (ConfigLoader.thirdIds == null) {
                ConfigLoader.parseThirdIds(ConfigLoader.getInfo())
            }
            val interstitialParams: List<Int>? = ConfigLoader.thirdIds
            if ((interstitialParams == null) || (interstitialParams.size < 4)) {
                val errorMessage =
                    StringDecoder.decode(
                        "",
                        ""
                    )
                callback?.onInterstitialShowFail(errorMessage)
                ThinkingTracker.trackTypedEvent(
                    AdConstants.AD_SHOW_FAIL,
                    0F,
                    999999,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    2
                )
                DebugLog.log(DebugLog.TAG, errorMessage)
            } else {
                // Entries are enable, offset, frequency and limit; a zero turns that check off.
                // With offset 3 and frequency 2, counts 3, 5 and 7 show, count 4 fails with
                // remainder 1, and counts 1 and 2 fail the offset.
                val enable: Int = interstitialParams[0]
                val offset: Int = interstitialParams[1]
                val frequency: Int = interstitialParams[2]
                val limit: Int = interstitialParams[3]
                if (enable == 0) {
                    val errorMessage =
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    callback?.onInterstitialShowFail(errorMessage)
                    ThinkingTracker.trackTypedEvent(
                        AdConstants.AD_SHOW_FAIL,
                        0F,
                        999999,
                        StringDecoder.decode(
                            "",
                            ""
                        ),
                        2
                    )
                    DebugLog.log(DebugLog.TAG, errorMessage)
                } else if ((offset == 0) || (count >= offset)) {
                    if (frequency != 0) {
                        val remainder: Int = (count - offset) % frequency
                        if (remainder != 0) {
                            val errorMessage =
                                StringDecoder.decode(
                                    "",
                                    ""
                                ) + remainder + StringDecoder.decode(
                                    "",
                                    ""
                                ) + frequency
                            callback?.onInterstitialShowFail(errorMessage)
                            ThinkingTracker.trackTypedEvent(
                                AdConstants.AD_SHOW_FAIL,
                                0F,
                                999999,
                                StringDecoder.decode(
                                    "",
                                    ""
                                ),
                                2
                            )
                            DebugLog.log(DebugLog.TAG, errorMessage) // 打印日志
                            return
                        }
                    }
                    if (limit != 0) {
                        // Counts stored under CACHE_KEY_1 are only read here and reset at session
                        // start; the ad shows while that count is below limit.
                        val shownCount: Int = PreferenceStore.getInstance().preferences.getInt(
                            PreferenceStore.CACHE_KEY_1, 0
                        )
                        if (shownCount >= limit) {
                            val errorMessage =
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            callback?.onInterstitialShowFail(errorMessage)
                            ThinkingTracker.trackTypedEvent(
                                AdConstants.AD_SHOW_FAIL,
                                0F,
                                999999,
                                StringDecoder.decode(
                                    "",
                                    ""
                                ),
                                2
                            )
                            DebugLog.log(DebugLog.TAG, errorMessage)
                            return
                        }
                    }
                    // Both steps go through runOnMain, with the dialog queued first.
                    scheduleShowLoadingDialog()
                    ThreadHelper.runOnMain { showInterstitialAd() }
                } else {
                    val errorMessage =
                        StringDecoder.decode(
                            "",
                            ""
                        ) + count + StringDecoder.decode(
                            "",
                            ""
                        ) + offset
                    callback?.onInterstitialShowFail(errorMessage)
                    ThinkingTracker.trackTypedEvent(
                        AdConstants.AD_SHOW_FAIL,
                        0F,
                        999999,
                        StringDecoder.decode("", ""),
                        2
                    )
                    DebugLog.log(DebugLog.TAG, errorMessage)
                }
            }
        } else {
            val errorMessage =
                StringDecoder.decode(
                    "",
                    ""
                )
            callback?.onInterstitialShowFail(errorMessage)
            ThinkingTracker.trackTypedEvent(
                AdConstants.AD_SHOW_FAIL,
                0F,
                999999,
                StringDecoder.decode(
                    "",
                    ""
                ),
                2
            )
            DebugLog.log(DebugLog.TAG, errorMessage)
        }
    }

    fun scheduleShowLoadingDialog() {
        ThreadHelper.runOnMain { showLoadingDialog() }
    }

    private fun showLoadingDialog() {
        try {
            val activity: Activity? = activityRef.get()
            if (activity != null) {
                // The dialog is built once and stays bound to the activity it was first created
                // with. Errors from show are printed rather than thrown.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(activity)
                }
                if ((loadingDialog != null) && !loadingDialog!!.isShowing) {
                    loadingDialog!!.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showInterstitialAd() {
        AdManager.showInterstitialAd()
    }

    /**
     * Reward videos are gated only by the tap guard and isStarted, with no count or config checks.
     */
    fun showRewardVideo() {
        if (System.currentTimeMillis() - lastRewardClickTime < 800) {
            val logMessage =
                StringDecoder.decode("", "")
            DebugLog.log(DebugLog.TAG, logMessage)
            return
        }
        lastRewardClickTime = System.currentTimeMillis()
        val startLog =
            StringDecoder.decode(
                "",
                ""
            )
        DebugLog.log(DebugLog.TAG, startLog)

        // 埋点：激励视频广告触发展示
        ThinkingTracker.trackTypedEvent(
            AdConstants.AD_SHOW,
            0F,
            0,
            StringDecoder.decode("", ""),
            1
        )
        if (isStarted) {
            scheduleShowLoadingDialog()
            ThreadHelper.runOnMain { showRewardVideoAd() }
        } else {
            val errorMessage =
                StringDecoder.decode(
                    "",
                    ""
                )
            callback?.onRewardVideoShowFail(errorMessage)
            ThinkingTracker.trackTypedEvent(AdConstants.AD_SHOW_FAIL, 0F, 999999, errorMessage, 1)
            DebugLog.log(DebugLog.TAG, errorMessage)
        }
    }

    fun onActivityResume(act: Activity) {
        IronSource.onResume(act)
    }

    fun onActivityPause(act: Activity) {
        IronSource.onPause(act)
    }

    private fun showRewardVideoAd() {
        AdManager.showRewardVideoAd()
    }

    /**
     * Dropped silently before start.
     */
    fun loadAdAtPosition(position: Int) {
        if (isStarted) {
            ThreadHelper.runOnMain { loadAdForPosition(position) }
        }
    }

    private fun loadAdForPosition(position: Int) {
        AdManager.loadAdAtPosition(position)
        ThinkingTracker.trackCodeEvent(AdConstants.AD_LOAD)
    }

    fun configureCardAd(
        size: WCardAdSize,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int,
        rotation: Float
    ) {
        // All sizes and margins are set before showCardAds, so the ad is laid out with them.
        CardAdManager.setCardSize(size)
        CardAdManager.setMarginLeft(marginLeft)
        CardAdManager.setMarginTop(marginTop)
        CardAdManager.setMarginRight(marginRight)
        CardAdManager.setMarginBottom(marginBottom)
        CardAdManager.setRotation(rotation)
        AdManager.showCardAds()
    }

    fun showCardAd(
        size: WCardAdSize,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int,
        rotation: Float
    ) {
        if (System.currentTimeMillis() - lastCardClickTime < 800) {
            DebugLog.log(
                StringDecoder.decode("", "")
            )
            return
        }
        lastCardClickTime = System.currentTimeMillis()
        DebugLog.log(
            StringDecoder.decode(
                "",
                ""
            )
        )
        ThinkingTracker.trackCardAdShow()
        // The count is stored before the isStarted check, so requests made before start still
        // advance it.
        val count: Int = PreferenceStore.getInstance().getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) + 1
        DebugLog.log(
            StringDecoder.decode(
                "",
                ""
            ) + count
        )
        PreferenceStore.getInstance()
            .putInt(count, StringDecoder.decode("", ""))
        if (!isStarted) {
            val errorMessage =
                StringDecoder.decode(
                    "",
                    ""
                )
            callback?.onCardAdShowFail(errorMessage)
            DebugLog.log(errorMessage)
            return
        }
        // firstIds is read as it stands; unlike thirdIds, it is not parsed here when null, so null
        // fails the request.
        val cardParams: List<Int>? = ConfigLoader.firstIds
        if (cardParams == null || cardParams.size < 4) {
            val errorMessage =
                StringDecoder.decode(
                    "",
                    ""
                )
            DebugLog.log(errorMessage)
            callback?.onCardAdShowFail(errorMessage)
            return
        }
        DebugLog.log(
            StringDecoder.decode("", "") + cardParams
        )
        val enable: Int = cardParams[0]
        val offset: Int = cardParams[1]
        val frequency: Int = cardParams[2]
        val limit: Int = cardParams[3]
        if (enable == 0) {
            val errorMessage =
                StringDecoder.decode(
                    "",
                    ""
                )
            DebugLog.log(errorMessage)
            ThinkingTracker.trackCodeEvent(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            callback?.onCardAdShowFail(errorMessage)
            return
        }
        // Offset and frequency are counted differently from interstitials. The first show is at
        // count offset + 1, and frequency is the number of requests skipped between shows. With
        // offset 2 and frequency 1, counts 3, 5 and 7 show, while 4 and 6 fail.
        if (offset != 0) {
            if (count < offset + 1) {
                val errorMessage =
                    StringDecoder.decode(
                        "",
                        ""
                    ) + offset + StringDecoder.decode(
                        "",
                        ""
                    ) + count
                DebugLog.log(errorMessage)
                ThinkingTracker.trackCodeEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                callback?.onCardAdShowFail(errorMessage)
                return
            }
        }
        if (frequency != 0) {
            val remainder: Int = (count - offset - 1) % (frequency + 1)
            if (remainder != 0) {
                val errorMessage =
                    StringDecoder.decode(
                        "",
                        ""
                    ) + frequency + StringDecoder.decode(
                        "",
                        ""
                    ) + remainder
                DebugLog.log(errorMessage)
                ThinkingTracker.trackCodeEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                callback?.onCardAdShowFail(errorMessage)
                return
            }
        }
        // Fails only when shownCount exceeds limit. With limit 3, a count of 3 still shows and 4
        // blocks.
        if (limit != 0) {
            val shownCount: Int = PreferenceStore.getInstance().getInt(PreferenceStore.CACHE_KEY_2)
            if (shownCount > limit) {
                val errorMessage =
                    StringDecoder.decode(
                        "",
                        ""
                    ) + limit + StringDecoder.decode(
                        "",
                        ""
                    ) + shownCount
                DebugLog.log(errorMessage)
                ThinkingTracker.trackCodeEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                callback?.onCardAdShowFail(errorMessage)
                return
            }
        }
        DebugLog.log(
            StringDecoder.decode(
                "",
                ""
            )
        )
        ThreadHelper.runOnMain { configureCardAd(size, marginLeft, marginTop, marginRight, marginBottom, rotation) }
    }

    fun showAdWithPlacement(act: Activity, placement: String) {
        PurchaseManager.showAdWithPlacement(act, placement)
    }

    fun requestReview(act: Activity) {
        auth.review.requestReview(act)
    }

    /**
     * The activity and callback are taken only on the first call; a later call with another
     * callback keeps the first one. If config is still null, the callback is set but no ad
     * providers start.
     */
    fun start(act: Activity, callback: WCommercialSDKCallBack) {
        if (!isInitialized) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        if (isStarted) {
            return
        }
        isStarted = true
        activityRef = SoftReference(act)
        this.callback = callback

        // 若 Adjust 属性已在 init() 完成且当时回调尚未注册，立即回调
        if (isAdjustAttributionPending) {
            callback.onAdjustCallBack(true)
            reportAttribution()
        }

        if (config == null) {
            loadConfig()
        }
        if (config == null) {
            DebugLog.log(
                StringDecoder.decode("", "")
            )
            return
        }

        ThreadHelper.runOnMain { initAdProviders(act) }
    }

    /**
     * The result is cached, so once config is non-null the asset is not read again. On an
     * IOException, GsonUtils still receives the empty text. Lines are joined without breaks, which
     * leaves JSON meaning unchanged.
     */
    fun loadConfig(): SDKConfig? {
        if (config == null) {
            val jsonString = StringBuilder()
            try {
                val inputStream: InputStream = application.resources.assets.open(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                val inputStreamReader = InputStreamReader(inputStream)
                val reader = BufferedReader(inputStreamReader)
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    jsonString.append(line)
                }
                reader.close()
                inputStreamReader.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            config = GsonUtils.fromJson(jsonString.toString(), SDKConfig::class.java)
        }
        return config
    }

    fun initAdProviders(act: Activity) {
        // The caller must make sure config is non-null; start checks this before posting.
        AdManager.init(act, config!!, AdProviderFactory())
    }

    fun showWebPage(activity: Activity, url: String) {
        scheduleShowLoadingDialog()
        PurchaseManager.showWebPage(activity, url)
    }

    fun isPlacementReady(placementName: String): Boolean {
        return PurchaseManager.isCached(placementName)
    }

    fun getLaunchIntent(): Intent? {
        return application.packageManager.getLaunchIntentForPackage(application.packageName)
    }

    fun purchase(activity: Activity, productId: String) {
        PurchaseManager.purchase(activity, productId)
    }

    fun subscribe(activity: Activity, productId: String) {
        PurchaseManager.subscribe(activity, productId)
    }

    fun isNonConsumablePurchased(productId: String): Boolean {
        return PurchaseManager.isNonConsumablePurchased(productId)
    }

    private fun initThirdPartySdks(application: Application) {
        val sdkConfig: SDKConfig? = config
        if (sdkConfig != null) {
            val thConfig: ThinkingConfig? = sdkConfig.thConfig
            if (thConfig != null) {
                ThinkingTracker.initSdk(this.application, thConfig)
                ThinkingTracker.enableAutoTrack()
            }
        }
        SplashManager.register()

        // 初始化支付
        PurchaseManager.init(application, config?.gpConfig)
    }

    /**
     * Checked because application is set only in init.
     */
    fun vibrate(pattern: LongArray, amplitude: Int) {
        if (!isInitialized) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            return
        }
        VibratorUtils.vibrate(application, pattern, amplitude)
    }

    fun requestPushSetup(act: Activity) {
        if (act.isDestroyed) {
            return
        }
        Firebase.messaging.getToken()
            .addOnCompleteListener { task: Task<String?> -> this.onTokenComplete(task) }
        // The runtime permission request is needed only from API 33. Request code 999 matches the
        // check in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    act,
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    act,
                    arrayOf<String>(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    ),
                    999
                )
            }
        }
    }

    private fun onTokenComplete(task: Task<String?>) {
        if (!task.isSuccessful) {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + task.getException()
            )
        } else {
            DebugLog.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + task.getResult()
            )
        }
    }

    /**
     * The 1800 ms delay can outlive the activity, which is why requestPushSetup returns early for
     * a destroyed one.
     */
    fun handlePendingIntent(act: Activity, intent: Intent) {
        this.pushIntent = intent
        ThreadHelper.mainHandler.postDelayed({ requestPushSetup(act) }, 1800)
    }

    /**
     * Never returns null; a missing attribution or an empty campaign gets the fallback.
     */
    fun getAdjustCampaign(): String {
        var campaign: String
        val attribution: AdjustAttribution? = Adjust.getAttribution()
        if (attribution == null) {
            campaign =
                StringDecoder.decode("", "")
        } else {
            campaign = attribution.campaign ?: ""
            if (TextUtils.isEmpty(campaign)) {
                campaign =
                    StringDecoder.decode("", "")
            }
        }
        return campaign
    }

    /**
     * substringAfterLast returns the whole string when the separator is absent. The fallback
     * covers a creative that ends in the separator.
     */
    fun getAdjustCreative(): String {
        var creative: String
        val attribution: AdjustAttribution? = Adjust.getAttribution()
        if (attribution == null) {
            creative =
                StringDecoder.decode("", "")
        } else {
            creative = attribution.creative ?: ""
            if (TextUtils.isEmpty(creative)) {
                creative =
                    StringDecoder.decode("", "")
            } else {
                creative = creative.substringAfterLast(
                    StringDecoder.decode("", "")
                )
                if (TextUtils.isEmpty(creative)) {
                    creative =
                        StringDecoder.decode("", "")
                }
            }
        }
        return creative
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (999 == requestCode && grantResults.isNotEmpty()) {
            val result: Int = grantResults[0]
        }
    }

    /**
     * Nothing happens when Facebook login has no CallbackManager.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callbackManager: CallbackManager? = FacebookLogin.callbackManager
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * CountDownTimer creates its Handler on the thread that constructs it, so the timer is built
     * on the main looper.
     */
    fun scheduleAttributionTimer() {
        ThreadHelper.runOnMain { startAttributionTimer() }
    }

    /**
     * Cancelling first keeps a single countdown running. The timeout flag is reset for the new
     * round only after start.
     */
    private fun startAttributionTimer() {
        if (attributionTimer != null) {
            cancelAttributionTimer()
        }
        attributionTimer = AttributionTimer()
        attributionTimer!!.start()
        isAttributionTimeout = false
    }

    /**
     * Reports success only if the timer has not already reported. Attribution and the user
     * property are recorded on every change.
     */
    private fun onAttributionChanged(attribution: AdjustAttribution?) {
        cancelAttributionTimer()
        if (!isAttributionTimeout) {
            callback?.onAdjustCallBack(true)
        }
        reportAttribution()
        DebugLog.log(
            StringDecoder.decode(
                "",
                ""
            ) + attribution
        )
        val jsonObject: JSONObject = JSONObject()
        jsonObject.put(StringDecoder.decode("", ""), attribution?.adid)
        StatisticsUtils.trackUserProperty(jsonObject)
    }

    private fun reportAttribution() {
        val campaign = getAdjustCampaign()
        val creative = getAdjustCreative()
        ThinkingTracker.setUserOnceValue(campaign)
        ThinkingTracker.setUserOnce(creative)
    }

    fun showMediationDebugger() {
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }


    /**
     * Polls once a second for 8000 ms. Marking the timeout on success stops onAttributionChanged
     * from reporting success a second time.
     */
    class AttributionTimer :
        CountDownTimer(ATTRIBUTION_TIMEOUT, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (Adjust.getAttribution() != null) {
                cancelAttributionTimer()
                markAttributionTimedOut()
                callback?.onAdjustCallBack(true)
                reportAttribution()
            }
        }

        /**
         * Success is still possible here, since attribution may appear between the last tick and
         * the finish.
         */
        override fun onFinish() {
            markAttributionTimedOut()
            if (Adjust.getAttribution() == null) {
                callback?.onAdjustCallBack(false)
            } else {
                callback?.onAdjustCallBack(true)
                reportAttribution()
            }
        }
    }

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * False when the flag was never stored.
     */
    fun isRemoveAds(): Boolean {
        return PreferenceStore.getInstance().preferences.getBoolean(
            StringDecoder.decode(
                "",
                ""
            ), false
        )
    }
}
