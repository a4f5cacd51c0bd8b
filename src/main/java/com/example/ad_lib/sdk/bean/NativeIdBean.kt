/*
 * Plain class pairing floorPrice with nativeId; equality compares references, not fields.
 */
package com.example.ad_lib.sdk.bean

class NativeIdBean(
    var floorPrice:Float,
    var nativeId:String
)
