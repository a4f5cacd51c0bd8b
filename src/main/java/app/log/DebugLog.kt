package app.log

import ad.CommercialSdk
import android.util.Log
import decoder.StringDecoder
import app.config.ConfigLoader

object DebugLog {
    @JvmField
    val TAG: String = StringDecoder.decode(
        "",
        ""
    )

    @JvmStatic
    fun log(msg: String?) {
        log(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String?) {
        if (!CommercialSdk.isDebugMode()) {
            if (ConfigLoader.primaryLimit != 1) {
                return
            }
        }
        if (msg != null) {
            Log.d(tag ?: TAG, msg, null)
        }
    }
}
