package ad

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Opens the links of the card's WebView outside it (store or browser).
 */
class UrlOverrideWebViewClient : WebViewClient() {
    /**
     * Returning true keeps every link out of this WebView; openUri opens it instead.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        CardAdManager.openUri(request.url.toString(), "")
        return true
    }
}
