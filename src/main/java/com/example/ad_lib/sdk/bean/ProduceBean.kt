/*
 * Data class pairing a productId with dollar_price, a price kept as a String.
 */
package com.example.ad_lib.sdk.bean

data class ProduceBean(
    var productId:String,
    var dollar_price:String
)
