package app.log

import ad.CommercialSdk
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.example.ad_lib.R

object CustomToast {
    @JvmStatic
    fun showCustomToast(text: String) {
        val toast =
            Toast.makeText(CommercialSdk.application, text, Toast.LENGTH_LONG)
        val v: View =
            LayoutInflater.from(CommercialSdk.application).inflate(R.layout.layout_toast_custom, null, false)
        val textView = v.findViewById<TextView>(R.id.tv_toast)
        textView.text = text
        toast.view = v
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
