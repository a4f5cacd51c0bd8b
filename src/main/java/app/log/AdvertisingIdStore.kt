package app.log

import android.app.Application
import android.text.TextUtils
import decoder.StringDecoder
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Store advertising ID
object AdvertisingIdStore {
    @JvmStatic
    var cachedAdvertisingId: String? = null
        private set

    @JvmStatic
    val advertisingId: String?
        get() {
            if (TextUtils.isEmpty(cachedAdvertisingId)) {
                // Attempt to retrieve advertising ID from preferences if it's empty
                val key = StringDecoder.decode("", "")
                cachedAdvertisingId = PreferenceStore.getInstance().preferences.getString(key, null)
            }
            return cachedAdvertisingId
        }

    @JvmStatic
    fun setAdvertisingId(advertisingId: String?) {
        cachedAdvertisingId = advertisingId
    }

    // Get advertising ID asynchronously
    @JvmStatic
    fun fetchAdvertisingId(application: Application) {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application)
            } catch (e: IOException) {
                DebugLog.log(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            } catch (e: GooglePlayServicesNotAvailableException) {
                DebugLog.log(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            } catch (e: Exception) {
                DebugLog.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + e
                )
            }
            if (adInfo != null) {
                setAdvertisingId(adInfo.id)
                DebugLog.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + cachedAdvertisingId + StringDecoder.decode("", "")
                )
                // Store advertising ID
                if (!TextUtils.isEmpty(cachedAdvertisingId)) {
                    PreferenceStore.getInstance().putString(
                        StringDecoder.decode("", ""),
                        cachedAdvertisingId
                    )
                }
                ThinkingTracker.notifyAdvertisingIdReady()
            }
        }
    }
}
