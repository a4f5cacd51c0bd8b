/*
 * A full-screen host for a native ad. launchHost stores the loader and placement in companion
 * state and then starts this Activity, whose onCreate binds the loader's ad into the layout's
 * NativeAdView. The close button releases the loader, reports onResult(true, placement), clears
 * the stored loader and finishes. Only one loader is held at a time, so a second launchHost
 * replaces the first.
 */
package com.example.ad_lib.ad

import ads.NativeAdLoader
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.ad_lib.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Shows a loaded native ad full screen until its close button is pressed.
 */
class NativeAdHostActivity : Activity() {

    companion object {
        private var loader: NativeAdLoader? = null
        private var placement = ""

        @JvmStatic
        fun launchHost(activity: Activity, loader: NativeAdLoader, placement: String) {
            this.loader = loader
            this.placement = placement
            activity.startActivity(Intent(activity, NativeAdHostActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_host)
        // With no stored loader, for example on recreation after close, the Activity finishes at
        // once.
        val loader = loader ?: return finish()
        val adView = findViewById<NativeAdView>(R.id.native_ad_view)
        // A null ad leaves the views unbound, but the close button below still works.
        loader.getNativeAd()?.let {
            adView.mediaView = findViewById<MediaView>(R.id.ad_media).apply { setMediaContent(it.mediaContent) }
            adView.iconView = findViewById<ImageView>(R.id.ad_app_icon).apply { setImageDrawable(it.icon?.drawable) }
            adView.headlineView = findViewById<TextView>(R.id.ad_headline).apply { text = it.headline }
            adView.bodyView = findViewById<TextView>(R.id.ad_body).apply { text = it.body }
            adView.callToActionView = findViewById<TextView>(R.id.ad_call_to_action).apply { text = it.callToAction }
            adView.setNativeAd(it) // the ad's impression reaches the slot's callback through its AdListener
        }
        findViewById<View>(R.id.iv_close).setOnClickListener {
            loader.release()
            loader.callback?.onResult(true, placement)
            // The loader is cleared after release so a recreated screen finishes instead of
            // showing a released ad; placement is kept.
            Companion.loader = null
            finish()
        }
    }
}
