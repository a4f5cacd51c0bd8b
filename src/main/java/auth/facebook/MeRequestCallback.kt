package auth.facebook

import decoder.StringDecoder
import app.log.DebugLog
import auth.facebook.FacebookLogin.ResultCallback
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject

class MeRequestCallback(profileCallback: ProfileCallback) : GraphRequest.Callback {
    val resultCallback: ResultCallback = profileCallback

    override fun onCompleted(response: GraphResponse) {
        if (response.error != null) {
            val error = response.error
            // the message is read but not passed on
            StringDecoder.decode("", "")
            error!!.errorMessage
            resultCallback.onNoPicture()
            return
        }
        val resultData: JSONObject? = response.jsonObject
        if (resultData == null) {
            StringDecoder.decode("", "")
            resultCallback.onNoPicture()
            return
        }

        DebugLog.log(
            StringDecoder.decode("", "")
                    + resultData
        )
        val url: String?
        try {
            url = resultData.getJSONObject(StringDecoder.decode("", ""))
                .getString(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            StringDecoder.decode("", "")
            e.stackTrace
            resultCallback.onNoPicture()
            resultCallback.onPictureUrl("")
            return
        }

        try {
            DebugLog.log(
                StringDecoder.decode("", "")
                        + url
            )
        } catch (e: Exception) {
            StringDecoder.decode("", "")
            e.stackTrace
            resultCallback.onNoPicture()
        }
        resultCallback.onPictureUrl(url)
    }
}
