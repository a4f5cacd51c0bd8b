package auth.facebook

import decoder.StringDecoder
import ad.CommercialSdk
import app.log.GsonUtils
import app.log.PreferenceStore
import auth.facebook.FacebookLogin.ResultCallback
import com.example.ad_lib.sdk.bean.FaceBookInfo

class ProfileCallback(private val info: FaceBookInfo) : ResultCallback {
    override fun onNoPicture() {
        val callback =
            CommercialSdk.callback
        callback?.onFbSuccess(info)
        val json: String = GsonUtils.toJson(info)
        PreferenceStore.getInstance()
            .putString(StringDecoder.decode("", ""), json)
    }

    override fun onPictureUrl(pictureUrl: String?) {
        info.avatarUrl = pictureUrl ?: ""
        val callback =
            CommercialSdk.callback
        callback?.onFbSuccess(info)
        val json: String = GsonUtils.toJson(info)
        PreferenceStore.getInstance()
            .putString(StringDecoder.decode("", ""), json)
    }
}
