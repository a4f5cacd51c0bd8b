/*
 * Holds the house-ad config, which is fetched asynchronously over the shared OkHttp client, and
 * offers its ad list and privacy URL to readers. customConfig is written only after a successful
 * parse. Readers therefore see null until the first good response and the last good config after
 * that.
 */
package app.ad.custom

import app.config.ConfigLoader
import com.example.ad_lib.sdk.bean.BaseResponseBean
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.CustomConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import decoder.StringDecoder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

/**
 * The house-ad config (privacy url and the promoted apps), fetched from the server.
 */
object CustomAdManager {

    var configUrl: String = StringDecoder.decode("", "")

    var customConfig: CustomConfig? = null

    fun fetchRemoteConfig() {
        // If the URL does not parse as HTTP(S), the method returns without sending any request.
        val url = configUrl.toHttpUrlOrNull() ?: return
        ConfigLoader.httpClient.newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; a non-200 status or a missing body returns early and
                // keeps the previous config.
                val text = response.use { if (it.code == 200) it.body?.string() else null } ?: return
                val type = object : TypeToken<BaseResponseBean<CustomConfig>>() {}.type
                // Malformed JSON or a null data field leaves customConfig as it was instead of
                // clearing it.
                runCatching { Gson().fromJson<BaseResponseBean<CustomConfig>>(text, type)?.data }
                    .getOrNull()?.let { customConfig = it }
            }
        })
    }

    fun selectAdList(): List<CustomAdConfig>? = customConfig?.adCustomList

    fun selectAdPrivacy(): String? = customConfig?.adPrivacy
}
