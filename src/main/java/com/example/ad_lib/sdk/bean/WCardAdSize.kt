package com.example.ad_lib.sdk.bean

import decoder.StringDecoder

class WCardAdSize {

    /** Ad width */
    var width = 0

    /** Ad height */
    var height = 0

    /** Dimension name  */
    var sizeName: String

    /**
     * Create ad dimension object
     * @param width Ad width
     * @param height Ad height
     * @param sizeName Dimension name
     */
    constructor(width: Int, height: Int, sizeName: String) {
        this.width = width
        this.height = height
        this.sizeName = sizeName
    }

    companion object {
        /** Ad size 640*360 landscape  */
        val SIZE640X360 = WCardAdSize(640, 360,
            StringDecoder.decode("", ""))

        /** Ad size 300*250  */
        val SIZE300X250 = WCardAdSize(300, 250,
            StringDecoder.decode("", ""))
    }
}
