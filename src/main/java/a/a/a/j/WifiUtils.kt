package a.a.a.j

import android.content.Context
import android.net.wifi.WifiManager
import d.a.a.a.AppUtils

object WifiUtils {
    fun manager(): WifiManager =
        AppUtils.context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The connected network's SSID without its quotes, or null when none is connected. */
    fun currentSsid(): String? {
        val info = manager().connectionInfo
        return if (info == null || info.networkId == -1) null else info.ssid.trim('"')
    }

    fun openWifi() {
        manager().isWifiEnabled = true
    }
}
