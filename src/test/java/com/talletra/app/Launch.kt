package com.talletra.app

import android.Manifest
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Starts the app in Robolectric, its host here, and prints the screen row by row:
 * mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class Launch {
    @Test
    fun launch() {
        // The device's part: Wi-Fi on, three networks in range, the location permission granted.
        val app = RuntimeEnvironment.getApplication()
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        shadowOf(wifi).setScanResults(
            listOf("Home" to -45, "Office" to -65, "Cafe" to -85).map { (ssid, rssi) ->
                ScanResult().apply { SSID = ssid; level = rssi }
            })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        println("== ${activity.title} ==")
        for (i in 0 until list.childCount) {
            println("row $i: " + shown(list.getChildAt(i)).joinToString("  "))
        }
    }

    /** The texts that a view shows: buttons in brackets, a text's icon in brackets after it. */
    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is Button -> listOf("[${view.text}]")
        view is TextView -> listOf(view.text.toString() + (view.compoundDrawables[2]?.let {
            " (${view.resources.getResourceEntryName(shadowOf(it).createdFromResId)})"
        } ?: ""))
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
