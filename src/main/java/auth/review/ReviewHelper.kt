package auth.review

import decoder.StringDecoder
import ad.CommercialSdk
import android.app.Activity
import app.log.DebugLog
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

fun requestReview(activity: Activity) {
    val manager = ReviewManagerFactory.create(activity)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task -> handleReviewResult(manager, activity, task) }
}

fun handleReviewResult(manager: ReviewManager, activity: Activity, task: Task<ReviewInfo>) {
    if (task.isSuccessful) {
        // ✅ API请求成功，启动评价流程并处理结果
        val flow = manager.launchReviewFlow(activity, task.result)
        flow.addOnCompleteListener { flowTask -> onReviewFlowLaunched(task, flowTask) }
    } else {
        DebugLog.log(
            StringDecoder.decode("", "")
                    + task.exception?.localizedMessage
        )
        task.exception?.printStackTrace()
        val callback =
            CommercialSdk.callback
        callback?.onReviewTriggerFail(
            task.exception?.localizedMessage ?: StringDecoder.decode("", "")
        )
    }
}

fun onReviewFlowLaunched(task: Task<ReviewInfo>, flowTask: Task<Void>) {
    if (flowTask.isSuccessful) {
        DebugLog.log(
            StringDecoder.decode("", "")
        )
    } else {
        DebugLog.log(
            StringDecoder.decode("", "")
                    + flowTask.exception?.localizedMessage
        )
        val callback =
            CommercialSdk.callback
        callback?.onReviewTriggerFail(
            flowTask.exception?.localizedMessage ?: StringDecoder.decode("", "")
        )
    }
}
