package ad

import ad.PipelineSetup.idle
import ad.PipelineSetup.startSdk
import app.ads.IronSourceProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdRetryTest {

    @Test
    fun configuredAdsLoadByThemselvesAndBackOff() {
        startSdk()
        // IronSource's stand-in fills only after its init, which this JVM never runs: hold its provider for the
        // business "" marked started (as the program holds it after the init), so every fill fails; the AdMob
        // provider the factory gave "" left an empty loader under "", which the program would not hold
        AdManager.businessAds[""] = IronSourceProvider
        // The flag is a static field, hence the null receiver.
        IronSourceProvider::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, true)
        AdManager.adInstances.clear()
        AdManager.periodicCheck()
        idle()
        // getValue throws if the periodic check created no loader under "".
        val loader = AdManager.adInstances.getValue("")
        // after n failures in a row the slot loads again in 2^n s, at most 64 s
        for ((n, wait) in listOf(2L, 4, 8, 16, 32, 64, 64).withIndex()) {
            // Idling one second short of each wait shows the attempt count has not yet risen.
            ShadowLooper.idleMainLooper(wait - 1, TimeUnit.SECONDS)
            assertEquals(n + 1.0, loader.retryAttempt, 0.0)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        // The 8th failure comes after seven waits; the cap keeps the last two waits at 64 s.
        assertEquals(8.0, loader.retryAttempt, 0.0)
    }
}
