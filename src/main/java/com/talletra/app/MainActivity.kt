/*
 * Shows a RecyclerView that load() fills: the tools card of type 2, then one type-3 row for each
 * scan result while Wi-Fi is on, or a single type-4 row while it is off. While the activity is
 * resumed, a receiver reruns load() on Wi-Fi state and scan broadcasts. The ViewHolderFactory
 * creates and binds the rows and is handed this activity as its PermissionCallback.
 */
package com.talletra.app

import a.a.a.b.a.a.ItemCallbacks
import a.a.a.b.a.a.ViewHolderFactory
import a.a.a.j.WifiUtils
import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.bean.WifiBean
import d.a.a.a.AppUtils

/**
 * The launcher: the tools card, then a row for each Wi-Fi network, or one to turn Wi-Fi on.
 */
class MainActivity : Activity(), ItemCallbacks.PermissionCallback {
    private val factory: ViewHolderFactory = MyViewHolderImpl()
    private val list = mutableListOf<WifiBean>()
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = list.size
        // A bean with a null type is drawn as view type 0.
        override fun getItemViewType(position: Int) = list[position].type ?: 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = factory.create(parent, viewType)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            factory.bind(this@MainActivity, emptyMap(), list, holder, position)
    }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = load()
    }
    private var pending: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recycler = RecyclerView(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        setContentView(recycler)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so each resume has exactly one registration;
        // both actions rerun load().
        val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        registerReceiver(receiver, filter)
        load()
        // load() first shows the results already held, and the new scan's results arrive later
        // through the receiver.
        WifiUtils.manager().startScan()
    }

    override fun onPause() {
        unregisterReceiver(receiver)
        super.onPause()
    }

    private fun load() {
        val ssid = WifiUtils.currentSsid()
        // For example, no connected network gives 2, a connected Home with a password saved under
        // "Home" gives 1, and a connected network with no saved password gives 5.
        val state = when {
            ssid == null -> 2
            !AppUtils.sp.getString(ssid, "").isNullOrEmpty() -> 1
            else -> 5
        }
        AppUtils.sp.edit().putInt("network_state", state).apply()
        list.clear()
        // The card always comes first, so network rows start at position 1.
        list.add(WifiBean(2))
        val manager = WifiUtils.manager()
        if (manager.isWifiEnabled) {
            for (result in manager.scanResults) {
                // calculateSignalLevel puts the RSSI into buckets 0 to 2, and bucket 2 becomes
                // 100, bucket 1 becomes 80 and bucket 0 becomes 30.
                val level = when (WifiManager.calculateSignalLevel(result.level, 3)) {
                    2 -> 100
                    1 -> 80
                    else -> 30
                }
                list.add(WifiBean(3, level, result))
            }
        } else {
            list.add(WifiBean(4))
        }
        adapter.notifyDataSetChanged()
    }

    override fun onPermissionGet(callback: () -> Unit) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback()
        } else {
            // Only one callback waits at a time, so a second request before the answer replaces
            // the first.
            pending = callback
            ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grant array counts as a denial, and pending is cleared either way, so a later
        // grant cannot run an old callback.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            pending?.invoke()
        }
        pending = null
    }
}
