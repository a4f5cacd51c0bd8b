package app.config

import ad.CommercialSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigLoaderTest {
    // fetchConfig's URL is hidden (""), so its response handling is driven directly; every field name is "" too
    private fun parse(name: String, json: String) = ConfigLoader::class.java
        .getDeclaredMethod(name, String::class.java).apply { isAccessible = true }.invoke(ConfigLoader, json)

    @Test
    fun idListsAreSortedByFloorPrice() {
        // Entries are [floor price, id]. ["bad"] has no id and is dropped.
        val json = """{"":[["2.5","high"],["0.5","low"],["bad"]]}"""
        parse("parseSplashIds", json)
        // Sorted ascending by floor, so 0.5 comes before 2.5.
        assertEquals(listOf("low", "high"), ConfigLoader.splashIds!!.map { it.splashId })
        ConfigLoader.configJson = json // a fetched config: the native list is read from it on demand
        assertEquals(listOf("low", "high"), ConfigLoader.nativeIds!!.map { it.nativeId })
    }

    @Test
    fun limitsFallBackWhenMissing() {
        parse("parseLimits", """{"":3}""")
        // One value under "" feeds both limits.
        assertEquals(3 to 3, ConfigLoader.primaryLimit to ConfigLoader.secondaryLimit)
        parse("parseLimits", """{"other":3}""")
        // Without the key, the limits fall back to 1 and 0.
        assertEquals(1 to 0, ConfigLoader.primaryLimit to ConfigLoader.secondaryLimit)
    }

    @Test
    fun fetchWithoutRequestConfigLeavesLaterFetchesFree() {
        CommercialSdk.application = RuntimeEnvironment.getApplication() // the SDK config asset ("") is not found: no request config
        ConfigLoader.fetchConfig()
        // The flag is cleared even when the fetch stops early, so later fetches are not blocked.
        assertFalse(ConfigLoader.loadingConfig)
    }
}
