package auth.facebook

import decoder.StringDecoder
import ad.CommercialSdk
import app.log.GsonUtils
import app.log.PreferenceStore
import auth.facebook.FacebookLogin.ResultCallback
import com.example.ad_lib.sdk.bean.FaceBookInfo

class ProfileCallback(private val info: FaceBookInfo) : ResultCallback {
    override fun onSuccess2() {
        val callback =
            CommercialSdk.callback
        callback?.onFbSuccess(info)
        val json: String = GsonUtils.toJson(info)
        PreferenceStore.getInstance()
            .putString2(StringDecoder.decode("", ""), json)
    }

    override fun onFailure(formatURL: String?) {
        info.avatarUrl = formatURL ?: ""
        val callback =
            CommercialSdk.callback
        callback?.onFbSuccess(info)
        val json: String = GsonUtils.toJson(info)
        PreferenceStore.getInstance()
            .putString2(StringDecoder.decode("", ""), json)
    }
}
