package auth.facebook

import decoder.StringDecoder
import ad.CommercialSdk
import android.app.Activity
import android.os.Bundle
import app.log.DebugLog
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

object FacebookLogin {

    var callbackManager: CallbackManager

    init {
        FacebookSdk.sdkInitialize(CommercialSdk.application) {
            logCallbackEvent()
        }
        callbackManager = CallbackManager.Factory.create()
    }

    @JvmStatic
    fun logCallbackEvent() {
        DebugLog.log(DebugLog.TAG, StringDecoder.decode("", ""))
    }

    @JvmStatic
    fun logIn(activity: Activity) {
        LoginManager.getInstance().logInWithReadPermissions(
            activity, listOf(StringDecoder.decode("", ""))
        )

        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    DebugLog.log(
                        DebugLog.TAG,
                        StringDecoder.decode("", "")
                    )
                    val callback =
                        CommercialSdk.callback
                    callback?.onFbCancel()
                }

                override fun onError(error: FacebookException) {
                    DebugLog.log(
                        StringDecoder.decode("", "")
                                + error.message
                    )
                    val callback =
                        CommercialSdk.callback
                    callback?.onFbError(
                        error.message ?: StringDecoder.decode("", "")
                    )
                }

                override fun onSuccess(result: LoginResult) {
                    requestProfile(result.accessToken)
                }
            })
    }

    @JvmStatic
    fun requestProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
            onProfileFetched(jsonObject, response)
        }

        val parameters = Bundle()
        parameters.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode(
                "",
                ""
            )
        )
        request.parameters = parameters
        request.executeAsync()
    }

    @JvmStatic
    fun onProfileFetched(jsonObject: JSONObject?, response: GraphResponse?) {
        if (jsonObject != null) {
            DebugLog.log(StringDecoder.decode("", "") + jsonObject)
            val userID = jsonObject.optString(StringDecoder.decode("", ""))
            val userName: String = jsonObject.optString(StringDecoder.decode("", ""))
            val pictureObject = jsonObject.optJSONObject(StringDecoder.decode("", ""))
            val dataObject = pictureObject.optJSONObject(StringDecoder.decode("", ""))
            val url = dataObject?.optString(StringDecoder.decode("", ""))
            val info = FaceBookInfo(userID, userName, url ?: "")
            val resultCallback: ProfileCallback = ProfileCallback(info)

            if (!userID.isNullOrEmpty()) {
                val graphRequest = GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + userID + StringDecoder.decode("", ""),
                    Bundle().apply {
                        putBoolean(StringDecoder.decode("", ""), false)
                        putString(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        putString(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        putString(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    },
                    HttpMethod.GET,
                    MeRequestCallback(resultCallback)
                )

                DebugLog.log(StringDecoder.decode("", "") + graphRequest.version)
                graphRequest.executeAsync()
            }
        }
    }

    /**
     * 获取用户个人信息
     */
    interface ResultCallback {
        fun onNoPicture()
        fun onPictureUrl(pictureUrl: String?)
    }
}
