package auth.facebook

import decoder.StringDecoder
import ad.AdManager3 as AdManager
import app.log.GsonUtils
import app.log.PreferenceStore
import auth.facebook.FacebookLogin.ResultCallback
import com.example.ad_lib.sdk.bean.FaceBookInfo

class ProfileCallback(private val info: FaceBookInfo) : ResultCallback {
    override fun onSuccess2() {
        val callback =
            AdManager.callback
        callback?.onFbSuccess(info)
        val json: String = GsonUtils.toJson(info)
        PreferenceStore.getInstance()
            .putString2(StringDecoder.decode("", ""), json)
    }

    override fun onFailure(formatURL: String?) {
        info.avatarUrl = formatURL ?: ""
        val callback =
            AdManager.callback
        callback?.onFbSuccess(info)
        val json: String = GsonUtils.toJson(info)
        PreferenceStore.getInstance()
            .putString2(StringDecoder.decode("", ""), json)
    }
}
