/*
 * Drives MainActivity under Robolectric. start() sets two scan results, builds the activity
 * through setup() and takes the RecyclerView that onCreate made the content. rows() names the
 * holder class of each laid-out row, so the tests can check the list's shape. answer() feeds a
 * permission result back to the activity. The tests cover the default list, turning Wi-Fi on from
 * the off row, and a tap that waits for the location permission.
 */
package com.talletra.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.main.network.WifiInfoActivity
import com.rising.sun.key.wifi.R
import d.a.a.a.AppUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)
    private val location = Manifest.permission.ACCESS_FINE_LOCATION
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    private fun start() {
        // The results must exist before setup(), because onResume loads the list from them.
        shadowOf(wifi).setScanResults(listOf("Home", "Cafe").map { ScanResult().apply { SSID = it } })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    }

    /**
     * Only attached child views are counted, so this reads what is actually laid out.
     */
    private fun rows() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it))::class.java.simpleName }

    /** Answers the permission dialog that the activity opened, as the user would. */
    private fun answer(result: Int) {
        // The permission request appears as the next started intent, and the result is returned
        // for that intent with the names and results extras.
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(location))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
        )
    }

    @Test
    fun showsTheCardAndAWifiRowForEachNetwork() {
        start()
        assertEquals(listOf("WifiCleanViewHolder", "WifiViewHolder", "WifiViewHolder"), rows())
        // No network is connected here, so load() saves state 2.
        assertEquals(2, AppUtils.sp.getInt("network_state", 0))
    }

    @Test
    fun wifiOffRowTurnsWifiOnAndTheListFollows() {
        wifi.isWifiEnabled = false
        start()
        assertEquals(listOf("WifiCleanViewHolder", "WifiLostViewHolder"), rows())
        list.getChildAt(1).findViewById<android.view.View>(R.id.tv_open_wifi).performClick()
        assertTrue(wifi.isWifiEnabled)
        // Turning Wi-Fi on does not change the list by itself; it changes only after this
        // broadcast reaches the receiver and the main looper runs.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("WifiCleanViewHolder", "WifiViewHolder", "WifiViewHolder"), rows())
    }

    @Test
    fun aTapWaitsForTheLocationPermission() {
        shadowOf(app).denyPermissions(location)
        start()
        // Row 1 is the first network row, because the card is row 0.
        list.getChildAt(1).performClick()
        answer(PackageManager.PERMISSION_DENIED)
        // A denial drops the waiting callback, so nothing starts, and the next tap has to ask
        // again.
        assertNull(shadowOf(activity).nextStartedActivity)
        list.getChildAt(1).performClick()
        answer(PackageManager.PERMISSION_GRANTED)
        // After the grant, the stored callback runs and opens WifiInfoActivity.
        assertEquals(WifiInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
