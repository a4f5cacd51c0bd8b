package app.config

import ad.CommercialSdk
import decoder.StringDecoder
import app.log.DebugLog
import app.log.GsonUtils
import app.log.ThinkingTracker
import app.log.ThreadHelper
import com.example.ad_lib.sdk.bean.NativeIdBean
import com.example.ad_lib.sdk.bean.NativeIdList
import com.example.ad_lib.sdk.bean.PromotionBean
import com.example.ad_lib.sdk.bean.PromotionWeightList
import com.example.ad_lib.sdk.bean.SplashIdBean
import com.example.ad_lib.sdk.bean.SplashIdList
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * 单例，统一处理本地和远程配置数据
 */
object ConfigLoader {

    var loadingConfig: Boolean = false

    var configJson: String? = null

    var splashIds: ArrayList<SplashIdBean>? = null

    var primaryLimit = 1

    var secondaryLimit = 0

    private fun parseSplashIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val splashIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val splashIdList = GsonUtils.fromJson(
                splashIdsJson.toString(),
                SplashIdList::class.java
            )
            if (splashIdList.isNullOrEmpty()) {
                return
            }
            val ids = ArrayList<SplashIdBean>()
            for (i in splashIdList.indices) {
                val idWeight = splashIdList[i]
                if (idWeight.size == 2) {
                    val bean = SplashIdBean(idWeight[0].toFloat(),idWeight[1])
                    ids.add(bean)
                }
            }
            splashIds = ArrayList(ids.sortedBy { it.floorPrice }) // 从小到大
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var nativeIds: ArrayList<NativeIdBean>? = null
        get() {
            if (field.isNullOrEmpty()) {
                parseNativeIds(getInfo())
            }
            return field
        }

    private fun parseNativeIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val splashIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val nativeIdList = GsonUtils.fromJson(
                splashIdsJson.toString(),
                NativeIdList::class.java
            )
            if (nativeIdList.isNullOrEmpty()) {
                return
            }
            val ids = ArrayList<NativeIdBean>()
            for (i in nativeIdList.indices) {
                val idWeight = nativeIdList[i]
                if (idWeight.size == 2) {
                    val bean = NativeIdBean(idWeight[0].toFloat(),idWeight[1])
                    ids.add(bean)
                }
            }
            nativeIds = ArrayList(ids.sortedBy { it.floorPrice }) // 从小到大
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var promotions: ArrayList<PromotionBean>? = null
        get() {
            if (field.isNullOrEmpty()) {
                parsePromotions(getInfo())
            }
            return field
        }

    private fun parsePromotions(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val promotionsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val promotionList = GsonUtils.fromJson(
                promotionsJson.toString(),
                PromotionWeightList::class.java
            )
            if (promotionList.isNullOrEmpty()) {
                return
            }
            val beans = ArrayList<PromotionBean>()
            for (i in promotionList.indices) {
                val idWeight = promotionList[i]
                if (idWeight.size == 2) {
                    val bean = PromotionBean(idWeight[0].toDouble(),idWeight[1])
                    beans.add(bean)
                }
            }
            promotions = ArrayList(beans.sortedBy { it.weight }) // 从小到大
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseLimits(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            primaryLimit = JSONObject(config).getInt(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            primaryLimit = 1
            e.printStackTrace()
        }
        try {
            secondaryLimit = JSONObject(config).getInt(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            secondaryLimit = 0
            e.printStackTrace()
        }
        ThinkingTracker.configureTrackLog()
    }

    var firstIds: ArrayList<Int>? = null
        get(){
            if (field == null) {
                parseFirstIds(getInfo())
            }
            return field
        }
    private fun parseFirstIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val firstIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val ids = ArrayList<Int>()
            for (j in 0 until firstIdsJson.length()) {
                ids.add(firstIdsJson[j] as Int)
            }
            firstIds = ids
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var secondIds: ArrayList<Int>? = null
        get(){
            if (field == null) {
                parseSecondIds(getInfo())
            }
            return field
        }
    private fun parseSecondIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val secondIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val ids = ArrayList<Int>()
            for (j in 0 until secondIdsJson.length()) {
                ids.add(secondIdsJson[j] as Int)
            }
            secondIds = ids
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var thirdIds: ArrayList<Int>? = null
        fun parseThirdIds(config: String?) {
            if (config.isNullOrEmpty()) return
            try {
                val thirdIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
                val ids = ArrayList<Int>()
                for (j in 0 until thirdIdsJson.length()) {
                    ids.add(thirdIdsJson[j] as Int)
                }
                thirdIds = ids
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var fourthIds: ArrayList<Int>? = null
    private fun parseFourthIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val fourthIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val ids = ArrayList<Int>()
            for (j in 0 until fourthIdsJson.length()) {
                ids.add(fourthIdsJson[j] as Int)
            }
            fourthIds = ids
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

   var fifthIds: ArrayList<Int>? = null
       get(){
           if (field == null) {
               parseFifthIds(getInfo())
           }
           return field
       }

    private fun parseFifthIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val fifthIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val ids = ArrayList<Int>()
            for (j in 0 until fifthIdsJson.length()) {
                ids.add(fifthIdsJson[j] as Int)
            }
            fifthIds = ids
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var sixthIds: ArrayList<Int>? = null
    get(){
        if (field == null) {
            parseSixthIds(getInfo())
        }
        return field
    }
    private fun parseSixthIds(config: String?) {
        if (config.isNullOrEmpty()) return
        try {
            val sixthIdsJson = JSONObject(config).getJSONArray(StringDecoder.decode("", ""))
            val ids = ArrayList<Int>()
            for (j in 0 until sixthIdsJson.length()) {
                ids.add(sixthIdsJson[j] as Int)
            }
            sixthIds = ids
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getInfo(): String?{
        if (configJson == null) {
            val content = StringBuilder()
            try {
                val inputStream: InputStream = CommercialSdk.application.resources.assets.open(StringDecoder.decode("", ""))
                val inputStreamReader = InputStreamReader(inputStream)
                val br = BufferedReader(inputStreamReader)
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    content.append(line)
                }
                br.close()
                inputStreamReader.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            configJson = content.toString()
        }
        return configJson
    }

    fun fetchConfig() {
        if (loadingConfig) return
        loadingConfig = true
        if (System.currentTimeMillis() - lastFetchTime < 1800000) {
            loadingConfig = false
            return
        }
        val config = CommercialSdk.loadConfig()?.requestConfig ?: run { loadingConfig = false; return }
        val baseUrl = StringDecoder.decode("", "")
        val params: MutableMap<String, String> = HashMap()
        params[StringDecoder.decode("", "")] = try {
            val pm = CommercialSdk.application.packageManager
            val packageInfo = pm.getPackageInfo(CommercialSdk.application.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e1: Exception) {
            e1.printStackTrace()
            ""
        }
        params[StringDecoder.decode("", "")] = config.app_name
        var versionName = ""
        try {
            val pm = CommercialSdk.application.packageManager
            val packageInfo = pm.getPackageInfo(CommercialSdk.application.packageName, 0)
            versionName = packageInfo.versionName ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DebugLog.log(StringDecoder.decode("", "") + versionName + StringDecoder.decode("", "") + config.app_name)

        // 动态拼接参数到URL中
        val urlBuilder = StringBuilder()
        urlBuilder.append("$baseUrl?")
        if (params.isNotEmpty()) {
            for (key in params.keys) {
                urlBuilder.append(key)
                    .append(StringDecoder.decode("", ""))
                    .append(params[key])
                    .append(StringDecoder.decode("", ""))
            }
        }
        // 移除末尾多余的一个字符
        urlBuilder.deleteCharAt(urlBuilder.length - 1)
        val finalUrl = urlBuilder.toString()
        val request = Request.Builder()
            .url(finalUrl)
            .get()
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loadingConfig = false
                // 指数退避重试
                retryAttempt++
                val delay = TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(6.0, retryAttempt)).toLong())
                ThreadHelper.mainHandler.postDelayed(Runnable { fetchConfig() }, delay)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                loadingConfig = false
                if (response.code == 200) {
                    retryAttempt = 0.0
                    val data = response.body?.bytes() ?: return
                    lastFetchTime = System.currentTimeMillis()
                    val responseText = String(data, Charsets.UTF_8)
                    var jsonString: String? = null
                    try{
                        jsonString = JSONObject(responseText).getJSONObject(StringDecoder.decode("", "")).toString()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    configJson = jsonString
                    // 远程数据缺失时改用本地配置
                    if (configJson.isNullOrEmpty()){
                        getInfo()
                    }
                    parseLimits(configJson)
                    parseThirdIds(configJson)
                    parseFourthIds(configJson)
                    parseSplashIds(configJson)
                    parseNativeIds(configJson)
                    parseSecondIds(configJson)
                    parseFifthIds(configJson)
                    parsePromotions(configJson)
                    parseSixthIds(configJson)
                    parseFirstIds(configJson)
                    DebugLog.log(StringDecoder.decode("", "") + configJson)
                } else response.close()
            }
        })

    }

    private var retryAttempt = 0.0
    private var lastFetchTime: Long = 0

    val httpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()
}
