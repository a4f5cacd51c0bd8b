package com.example.ad_lib.sdk.bean

/**
 * Only thConfig, fool, adList and businessList may be null; the other config sections must be present.
 */
data class SDKConfig (

    var isAppKey:String,
    var requestConfig: RequestConfig,
    var ajConfig: AjConfig,
    var thConfig: ThinkingConfig?,
    var gpConfig: GpConfig,
    var fool: List<String>?,
    var adList: List<AdConfigBean>? = null,
    var businessList: List<BusinessBean>? = null

)
