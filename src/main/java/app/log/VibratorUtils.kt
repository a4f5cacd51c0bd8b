package app.log

import android.app.Application
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import decoder.StringDecoder

object VibratorUtils {
    @JvmStatic
    fun vibrate(application: Application, milliseconds: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = application.getSystemService(
                VibratorManager::class.java
            )
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(milliseconds)
        } else {
            val vibrator =
                application.getSystemService(Vibrator::class.java)
            vibrator.vibrate(milliseconds)
        }
    }

    @JvmStatic
    fun vibrate(application: Application, pattern: LongArray, repeat: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = application.getSystemService(
                VibratorManager::class.java
            )
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(pattern, repeat)
        } else {
            val vibrator =
                application.getSystemService(Vibrator::class.java)
            vibrator.vibrate(pattern, repeat)
        }
    }

    @JvmStatic
    fun cancelVibration(application: Application) {
        val v: Vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = application.getSystemService(
                    VibratorManager::class.java
                )
                vibratorManager.defaultVibrator
            } else {
                application.getSystemService(Vibrator::class.java)
            }
        // Cancel vibration
        try {
            v.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
