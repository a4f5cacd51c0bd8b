package ad

import ad.events.notifyResult
import ads.NativeAdLoader
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ad.custom.CustomAdManager
import decoder.StringDecoder
import app.config.ConfigLoader
import app.network.NetworkMonitor
import app.log.CustomToast
import app.log.DebugLog
import app.log.PreferenceStore
import app.log.ThinkingTracker
import app.log.ThreadHelper
import app.log.ScreenUtils.getScreenWidth
import com.bumptech.glide.Glide
import com.example.ad_lib.R
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import java.lang.ref.SoftReference
import java.util.Random

object CardAdManager {
    var currentConfig: CustomAdConfig? = null
    var adType: String = StringDecoder.decode("","")
    private var cardSize = WCardAdSize.SIZE640X360
    private var marginLeft = 0
    private var marginRight = 0
    private var marginTop = 0
    private var marginBottom = 0
    private var rotation = 0f
    var isShowing = false

    var countDownTimer: AdCountDownTimer? = null
    var adViewRef: java.lang.ref.SoftReference<View> = java.lang.ref.SoftReference(null)
    var containerRef: java.lang.ref.SoftReference<ViewGroup> = java.lang.ref.SoftReference(null)
    var nativeAdLoader: NativeAdLoader? = null

    /** 是否有可展示的广告配置 */
    fun isAdReady(): Boolean = currentConfig != null || pickWeightedAd().let { currentConfig != null }

     fun showBannerAd() {
        adType = StringDecoder.decode("","")

        if (!NetworkMonitor.connected) pickWeightedAd()
        val activity = CommercialSdk.activityRef.get() ?: return
        val adCfg = currentConfig ?: return
        isShowing = true
        val adView = LayoutInflater.from(activity).inflate(R.layout.ad_admob_native_card, null)
        adViewRef = SoftReference(adView)
        val ivContent   = adView.findViewById<ImageView>(R.id.ad_content)
        val ivIcon      = adView.findViewById<ImageView>(R.id.ad_app_icon)
        val tvHeadline  = adView.findViewById<TextView>(R.id.ad_headline)
        val tvBody      = adView.findViewById<TextView>(R.id.ad_body)
        val btnCta      = adView.findViewById<Button>(R.id.ad_call_to_action)
        if (adCfg.bannerUrl.startsWith(StringDecoder.decode("",""))) {
            Glide.with(adView).load(adCfg.bannerUrl).into(ivContent)
        } else {
            val resourceId = activity.resources.getIdentifier(adCfg.bannerUrl, StringDecoder.decode("",""), activity.getPackageName())
            Glide.with(adView).load(resourceId).into(ivContent)
        }
        if (adCfg.appIconUrl.startsWith(StringDecoder.decode("",""))) {
            Glide.with(adView).load(adCfg.appIconUrl).into(ivIcon)
        } else {
            val resourceId = activity.resources.getIdentifier(adCfg.appIconUrl, StringDecoder.decode("",""), activity.getPackageName())
            Glide.with(adView).load(resourceId).into(ivIcon)
        }
        tvHeadline.text = adCfg.appName
        tvBody.text = adCfg.adDescription
        btnCta.text = StringDecoder.decode("","")

        val webView = adCfg.let { adView.findViewById<WebView>(R.id.webView) }
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = StringDecoder.decode("","")
        }
        webView.webViewClient = UrlOverrideWebViewClient()
        adView.setOnClickListener { onDeepLinkTap(webView, it) }
        btnCta.setOnClickListener { onDeepLinkClick(webView, it) }
        adView.findViewById<ImageView>(R.id.iv_sponsor).apply {
            visibility = View.VISIBLE
            setOnClickListener{ onPrivacyClick(it) }
        }
        attachToActivity(adView, activity)
    }

    fun onDeepLinkTap(webView: WebView?, adView: View?) {
        val adCfg = currentConfig ?: return
        if (NetworkMonitor.connected) {
            webView!!.loadUrl(adCfg.deepLink)
            ThinkingTracker.trackCodeEvent(NetworkKeys.toCode(adType))
        } else {
            CustomToast.showCustomToast(StringDecoder.decode("",""))
        }
    }

    fun onDeepLinkClick(webView: WebView?, btnCta: View?) {
        val adCfg = currentConfig ?: return
        if (NetworkMonitor.connected) {
            webView!!.loadUrl(adCfg.deepLink)
            ThinkingTracker.trackCodeEvent(NetworkKeys.toCode(adType))
        } else {
            CustomToast.showCustomToast(StringDecoder.decode("",""))
        }
    }

    fun onPrivacyClick(iv: View?) {
        CustomAdManager.selectAdPrivacy()?.let { launchUri(it,"") }
    }

    fun hideAd() {
        countDownTimer?.cancel()
        val container = containerRef.get()
        val card = adViewRef.get()
        if (card != null && container != null) container.removeView(card)

        if (adType == StringDecoder.decode("","")){
            currentConfig = null
        } else if (adType == StringDecoder.decode("","")){
            nativeAdLoader?.apply { release()
                clearNativeAd()
            }
            nativeAdLoader?.callback?.notifyResult(true)
        }
        CommercialSdk.callback?.onCardAdRemoved()
        isShowing = false
    }

    /** 在指定 Activity 内展示原生信息流广告 */
    fun  showNativeAd(activity: Activity, nativeAdLoader: NativeAdLoader){
        adType = StringDecoder.decode("","")

        isShowing = true

        this.nativeAdLoader = nativeAdLoader

        val nativeAdView = LayoutInflater.from(activity).inflate(R.layout.ad_admob_native_card, null)
        adViewRef = SoftReference(nativeAdView)

        val adView = nativeAdView.findViewById<NativeAdView>(R.id.native_ad_view)

        val mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media) // the custom ad view

        val ivIcon      = nativeAdView.findViewById<ImageView>(R.id.ad_app_icon)
        val tvHeadline = nativeAdView.findViewById<TextView>(R.id.ad_headline)
        val tvBody      = nativeAdView.findViewById<TextView>(R.id.ad_body)
        val btnCta      = nativeAdView.findViewById<Button>(R.id.ad_call_to_action)

        adView.mediaView = mediaView
        adView.iconView = ivIcon
        adView.headlineView = tvHeadline
        adView.bodyView = tvBody
        adView.callToActionView = btnCta

        nativeAdLoader.getNativeAd()?.let {
            tvHeadline.setText(it.headline)

            mediaView.setMediaContent(it.mediaContent)

            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

            if (it.body == null) {
                tvBody.setVisibility(View.INVISIBLE)
            } else {
                tvBody.setVisibility(View.VISIBLE)
                tvBody.setText(it.body)
            }
            if (it.callToAction == null) {
                btnCta.setVisibility(View.INVISIBLE)
            } else {
                btnCta.setVisibility(View.VISIBLE)
                btnCta.setText(it.callToAction)
            }
            if (it.icon == null) {
                ivIcon.setVisibility(View.GONE)
            } else {
                ivIcon.setImageDrawable((it.icon)?.getDrawable())
                ivIcon.setVisibility(View.VISIBLE)
            }

            adView.setNativeAd(it)

            val vc = (it.mediaContent)?.videoController
            if (vc != null && (it.mediaContent)?.hasVideoContent() == true) {
                vc.videoLifecycleCallbacks =
                    object : VideoController.VideoLifecycleCallbacks() {
                        override fun onVideoEnd() {
                            super.onVideoEnd()
                        }
                    }
            }

        }

        attachToActivity(nativeAdView, activity)

    }

    fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    fun setCardSize(size: WCardAdSize) {
        this.cardSize = size
    }

    fun setMarginLeft(i: Int) {
        this.marginLeft = i
    }

    fun setMarginRight(i: Int) {
        this.marginRight = i
    }

    fun setMarginTop(i: Int) {
        this.marginTop = i
    }

    fun setMarginBottom(i: Int) {
        this.marginBottom = i
    }

    fun startCountdown(showTimeSec: Int) {
        countDownTimer?.cancel()
        countDownTimer = AdCountDownTimer(showTimeSec*1000L)
        countDownTimer!!.start()
    }

    fun attachToActivity(adView: View, activity: Activity) {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        containerRef    = SoftReference(container)
        container?.post {
            addAdToContainer(activity, adView, container)
        }
    }

    fun addAdToContainer(activity: Activity, adView: View,container: ViewGroup) {
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        val screenW = getScreenWidth(activity)
        val heightPx = screenW * cardSize.height / cardSize.width
        lp.height = heightPx
        lp.gravity = Gravity.BOTTOM
        adView.layoutParams = lp
        adView.rotation = rotation

        if (adView.parent == null) container.addView(adView)
        else DebugLog.log(StringDecoder.decode("",""))

        ThinkingTracker.setUserOnceName(NetworkKeys.toCode(adType))
        CommercialSdk.callback?.onCardAdShow()
        val store = PreferenceStore.getInstance()
        val k = PreferenceStore.CACHE_KEY_3
        val count = store.getInt(k) + 1
        PreferenceStore.getInstance().putInt(count,k)
        DebugLog.log(StringDecoder.decode("","") + count)

        scheduleAd()
    }


    fun pickWeightedAd() {
        val configs = CustomAdManager.selectAdList() ?: return
        if (configs.isEmpty()) return
        val referencesAds = ConfigLoader.promotions
        var total = 0.0
        val list = mutableListOf<CustomAdConfig>()
        if (!referencesAds.isNullOrEmpty()) {
            configs.forEach {
                referencesAds.forEach { reference ->
                    if (reference.packName == it.packName) {
                        val weight = reference.weight
                        it.weight = weight
                        it.minRam = total
                        total += weight
                        it.maxRam = total
                        list.add(it)
                    }
                }
            }
        }
        if (list.isEmpty()) {
            configs.forEach {
                val weight = it.weight
                it.minRam = total
                total += weight
                it.maxRam = total
                list.add(it)
            }
        }
        total = 0.0
        list.forEach { total += it.weight }
        var pick = Random().nextDouble() * total
        for (c in list) {
            if (pick >= c.minRam && pick < c.maxRam) {
                currentConfig = c
                DebugLog.log(StringDecoder.decode("","") + currentConfig)
                break
            }
        }
    }

    class AdCountDownTimer //参数依次为总时长,和计时的时间间隔
    constructor(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("",""))
            hideAd()
            AdManager.showCardAds()
        }

    }

    fun scheduleAd() {
        val firstIds = ConfigLoader.firstIds ?: run {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("",""))
            return
        }
        if (firstIds.size < 7) {
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("",""))
            return
        }

        val switch = firstIds[5]

        val showTimeSec = firstIds[6]

        if (switch == 0){
            DebugLog.log(DebugLog.TAG, StringDecoder.decode("",""))
            return
        }

        // ===== 主线程调度点  ========================================
        ThreadHelper.runOnMain {
            startCountdown(showTimeSec)
        }
    }

    fun openUri(v: String,pkg:String){
       launchUri(v,pkg)
    }

    fun launchUri(v: String,pkg:String?) {
        if (v.isNotEmpty()) {
            val intent = Intent(StringDecoder.decode("",""))
            intent.setData(Uri.parse(v))
            if (!pkg.isNullOrEmpty()) intent.setPackage(pkg)
            try {
                CommercialSdk.activityRef.get()?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        val firstIds = ConfigLoader.firstIds
        firstIds?.let {
            if (it.size >= 5) {
                if (it[4] == 1){
                    hideAd()
                    if (AdManager.pendingRestore && AdManager.bannerShowing) AdManager.showAd(AdManager.bannerPosition)
                }
            }
        }
    }

}
