package com.example.ad_lib.sdk.bean

import decoder.StringDecoder

open class BaseResponseBean<T : Any?>(
    var code: Int,
    var message: String?
) {
    var data: T? = null

    constructor() : this(0, null)

    override fun toString(): String {
        return StringDecoder.decode("", "") + code +
            StringDecoder.decode("", "") + message +
            StringDecoder.decode("", "") + data + ")"
    }
}
