package com.talletra.app

import android.app.Application
import android.util.Log
import d.a.a.a.AppUtils

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppUtils.context = this
    }
}

/** Logs a user event: where it happened and what was done. */
fun onEvent(key: String, value: String) {
    Log.i("event", "$key: $value")
}
