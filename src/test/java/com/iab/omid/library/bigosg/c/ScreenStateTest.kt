/*
 * Sets the lambda in e_3 and the app on b.a(), then checks that a screen-off broadcast turns the
 * registered WebView's last loaded URL to setState backgrounded and a user-present broadcast turns
 * it back to foregrounded. The lambda collects the foreground flag at each change.
 */
package com.iab.omid.library.bigosg.c

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.iab.omid.library.bigosg.b.l
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.iab.omid.library.bigosg.g.a_2 as AdView

@RunWith(RobolectricTestRunner::class)
class ScreenStateTest {
    @Test
    fun screenBroadcastsPushStateToSessionsAndListener() {
        val app = RuntimeEnvironment.getApplication()
        val webView = WebView(app)
        // The WebView goes into a_2.a().a before b.a().b() runs, so the assert right after b() can
        // already see a foregrounded push.
        a_2.a().a.add(l(AdView(webView)))
        val foreground = mutableListOf<Boolean>()
        b.a().e_3 = b.a_2 { foreground += it }
        b.a().a = app
        b.a().b()
        assertEquals("javascript:setState(\"foregrounded\")", shadowOf(webView).lastLoadedUrl)

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // Robolectric delivers broadcasts on the main looper, so it is drained before the last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:setState(\"backgrounded\")", shadowOf(webView).lastLoadedUrl)

        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:setState(\"foregrounded\")", shadowOf(webView).lastLoadedUrl)
        // Only the two broadcasts reached the lambda, in order: screen off gave false, user
        // present gave true.
        assertEquals(listOf(false, true), foreground)
    }
}
