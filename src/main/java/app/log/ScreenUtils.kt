package app.log

import android.app.Activity

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
        return activity.windowManager.defaultDisplay.width
    }
}
