package ui.loading

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.example.ad_lib.R

class LoadingDialog : Dialog {
    constructor(activity: Activity, theme: Int) : super(activity, theme) {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.loading_dialog)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.attributes.dimAmount = 0.5f
    }

    constructor(activity: Activity) : this(activity, R.style.loading_dialog) {}

    override fun dismiss() {
        super.dismiss()
    }
}
