/*
 * Data class wrapping one non-null, mutable app_name string; equality compares it alone.
 */
package com.example.ad_lib.sdk.bean

data class RequestConfig(
    var app_name:String
)
