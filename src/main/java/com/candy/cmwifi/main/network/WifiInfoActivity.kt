package com.candy.cmwifi.main.network

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Stand-in for a page of the larger program: it shows only its title. */
class WifiInfoActivity : Activity() {
    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, WifiInfoActivity::class.java).putExtra("type", type))
        }
    }
}
