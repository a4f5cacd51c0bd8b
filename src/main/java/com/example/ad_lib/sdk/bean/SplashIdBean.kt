/*
 * Plain class pairing floorPrice with splashId; no data-class equality, copy or toString.
 */
package com.example.ad_lib.sdk.bean

class SplashIdBean(
    var floorPrice:Float,
    var splashId:String
)
