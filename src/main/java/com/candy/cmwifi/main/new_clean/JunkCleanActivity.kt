package com.candy.cmwifi.main.new_clean

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Stand-in for a page of the larger program: it shows only its title. */
class JunkCleanActivity : Activity() {
    companion object {
        fun start(context: Context, from: String) {
            context.startActivity(Intent(context, JunkCleanActivity::class.java).putExtra("from", from))
        }
    }
}
