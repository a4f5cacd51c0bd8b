// Stand-in for the OMID SDK's ad view holder (the real SDK ships only as an AAR).
package com.iab.omid.library.bigosg.g;

import android.webkit.WebView;
import java.lang.ref.WeakReference;

public class a_2 {
    public final WeakReference<WebView> a;

    public a_2(WebView webView) { a = new WeakReference<>(webView); }

    public WebView c() { return a.get(); }
}
