package a.a.a.a.a

import a.a.a.j.WifiUtils
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import d.a.a.a.AppUtils

interface WifiService {
    fun connectWifi(result: ScanResult)
}

/**
 * Joins a network with the password saved under its SSID, or as an open network when none is.
 */
class WifiServiceImpl : WifiService {
    override fun connectWifi(result: ScanResult) {
        val config = WifiConfiguration()
        config.SSID = "\"${result.SSID}\""
        val password = AppUtils.sp.getString(result.SSID, "")
        if (password.isNullOrEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else {
            config.preSharedKey = "\"$password\""
        }
        val manager = WifiUtils.manager()
        manager.enableNetwork(manager.addNetwork(config), true)
    }
}
