package com.candy.cmwifi.bean

import android.net.wifi.ScanResult

/** A row of the Wi-Fi list: its view type, signal level (100, 80 or 30) and scan result. */
class WifiBean(var type: Int?, var level: Int = 0, var result: ScanResult? = null)
