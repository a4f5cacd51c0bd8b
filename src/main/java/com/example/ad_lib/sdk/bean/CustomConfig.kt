package com.example.ad_lib.sdk.bean

import decoder.StringDecoder

data class CustomConfig(
    var adPrivacy: String,
    var adCustomList: List<CustomAdConfig>?
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + adPrivacy +
            StringDecoder.decode("", "") + adCustomList +
            ")"
    }
}
