/*
 * Data class pairing a packName with a Double weight; equality compares both fields.
 */
package com.example.ad_lib.sdk.bean

data class PromotionBean(
    var weight:Double,
    var packName:String
)
