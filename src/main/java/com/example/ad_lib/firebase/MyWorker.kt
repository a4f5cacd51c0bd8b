package com.example.ad_lib.firebase

import decoder.StringDecoder
import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters):
    Worker(appContext, workerParams) {

    companion object{
        @JvmField
        val logTag = StringDecoder.decode("", "")
    }

    override fun doWork(): Result {
        Log.d(logTag, StringDecoder.decode("", ""))

        return Result.success()
    }

}
