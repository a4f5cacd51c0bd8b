/*
 * Runs AlgoriXCustomAdapter.init with a server config wrapped in AdData and records what the
 * NetworkInitializationListener hears. Each init is followed by draining the main looper, because
 * the SDK posts its answer there. A config holding a value gives one success; an empty config
 * gives one failure with code 1002.
 */
package com.ironsource.adapters.custom.algorix

import android.os.Looper
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlgoriXCustomAdapterTest {
    /**
     * Kept in call order, so comparing the whole list also proves the listener fired exactly once.
     */
    private val results = mutableListOf<String>()
    private val listener = object : NetworkInitializationListener {
        override fun onInitSuccess() { results += "success" }
        override fun onInitFailed(errorCode: Int, errorMessage: String?) { results += "failed $errorCode" }
    }

    private fun initWith(configuration: Map<String, Any>) {
        AlgoriXCustomAdapter().init(AdData(configuration), RuntimeEnvironment.getApplication(), listener)
        // AlxAdSDK.init posts its callback to the main looper, so results stays empty until idle()
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initStartsAlgoriXWithTheServerConfig() {
        // Hidden config keys all decode to "", so unit id, app id, sid and token are all read from the key "".
        initWith(mapOf("" to "1"))
        assertEquals(listOf("success"), results)
    }

    @Test
    fun initFailsWhenTheServerConfigLacksIds() {
        // No ids at all: the listener hears onInitFailed once, and onInitSuccess never runs.
        initWith(emptyMap())
        assertEquals(listOf("failed 1002"), results)
    }
}
