/*
 * Extension wrappers that forward to the static AdEventListenerKt helpers and supply their default
 * arguments.
 */
package ad.events

// The default-argument helpers of AdEventListener.AdEventListenerKt, called as extensions from Kotlin.
fun AdEventListener.loadDefault() = AdEventListener.AdEventListenerKt.loadDefault(this)

fun AdEventListener.notifyFailed(code: Int?, msg: String?, mask: Int = 0) =
    AdEventListener.AdEventListenerKt.notifyFailed(this, code, msg, mask)

/**
 * The defaults differ from notifyFailed: mask is 4 here but 0 there, and detail defaults to null.
 */
fun AdEventListener.notifyFailedDetail(code: Int?, msg: String?, detail: String? = null, mask: Int = 4) =
    AdEventListener.AdEventListenerKt.notifyFailedDetail(this, code, msg, detail, mask)

fun AdEventListener.notifyResult(success: Boolean) = AdEventListener.AdEventListenerKt.notifyResult(this, success)
