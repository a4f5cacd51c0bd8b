// Stand-in for the OMID SDK's JavaScript bridge (the real SDK ships only as an AAR).
package com.iab.omid.library.bigosg.c;

import android.webkit.WebView;
import org.json.JSONObject;

public class e {
    private static final e instance = new e();

    public static e a() { return instance; }

    // Calls method(args...) in the view's page, strings quoted as JSON.
    public void a(WebView webView, String method, Object... args) {
        if (webView == null) return;
        StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.loadUrl(js.append(')').toString());
    }
}
