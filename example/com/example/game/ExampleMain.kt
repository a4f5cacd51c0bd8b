/*
 * Runs the example game end to end under Robolectric: GameApplication starts the SDK, then a
 * GameActivity is built and each feature is pressed in order through play(step). After each step
 * the main looper is idled for three simulated seconds, so callbacks posted by that step run
 * before the next one starts. A step that throws a RuntimeException is printed and the run carries
 * on. The run then makes the calls the platform SDKs would make, sends two screen broadcasts, and
 * idles ten more seconds before printing done.
 */
package com.example.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.example.ad_lib.firebase.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.iab.omid.library.bigosg.c.b
import com.ironsource.adapters.custom.algorix.AlgoriXCustomAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Runs the example game under Robolectric, the host here: `mvn -q -Pexample test`. Not a test: it asserts nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class)
class ExampleMain {
    @Test
    fun run() {
        // setup() takes the Activity through create, start and resume, so onCreate has registered
        // the callback before any play call.
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // A name's index is the step number that play matches, so this order must follow the
        // branches of play; a name with no branch only prints.
        val features = listOf("banner", "hide banner", "interstitial", "rewarded video", "card ad", "hide card ad", "mediation debugger",
            "Facebook login", "online config, products, advertising id", "purchase and subscribe",
            "owned product, attribution, remove-ads flag, Facebook profile", "review", "vibration", "analytics", "lifecycle")
        for (step in features.indices) {
            println("game: step $step, ${features[step]}")
            // Every hidden preference key reads "", so they all share one entry: a read of another type throws.
            try { activity.play(step) } catch (e: RuntimeException) { println("game: step $step threw $e") }
            // idleFor moves the main looper's clock forward, running every post due within those 3
            // s, including delayed ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        // What Firebase, IronSource mediation and the OMID SDK do: they start the hosted classes.
        val push = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The bundle carries a sender, a notification title and body, and one extra data pair,
        // gift=coins.
        push.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "example-sender"); putString("notification.title", "Daily reward"); putString("notification.body", "Come back!")
            putString("gift", "coins")
        }))
        // The adapter gets a one-entry AdData map, and the listener prints whichever of success or
        // failure comes back.
        AlgoriXCustomAdapter().init(AdData(mapOf<String, Any>("" to "example")), activity, object : NetworkInitializationListener {
            override fun onInitSuccess() = println("algorix: init success")
            override fun onInitFailed(code: Int, msg: String?) = println("algorix: init failed $code '$msg'")
        })
        // Only sets fields on b.a() and then calls its b(); the lambda prints whatever value it is
        // given.
        b.a().a = RuntimeEnvironment.getApplication()
        b.a().e_3 = b.a_2 { println("omid: foreground = $it") }
        b.a().b()
        val app: Context = RuntimeEnvironment.getApplication()
        // SCREEN_OFF is followed by USER_PRESENT, the order of a lock and an unlock; receivers run
        // when the looper is idled below.
        app.sendBroadcast(Intent("android.intent.action.SCREEN_OFF"))
        app.sendBroadcast(Intent("android.intent.action.USER_PRESENT"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        println("game: done")
    }
}
