/*
 * Holds purchase settings: a required flag, nullable license key, three nullable product lists.
 */
package com.example.ad_lib.sdk.bean

data class GpConfig(
    var isNeedPurchase:Boolean,
    var license_key:String?,
    var consumableIds:List<ProduceBean>?,
    var nonConsumableIds:List<ProduceBean>?,
    var subscribeIds:List<ProduceBean>?,
    var adjust_event_key:String?
)
