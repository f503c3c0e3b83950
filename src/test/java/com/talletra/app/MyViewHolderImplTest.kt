/*
 * Tests MyViewHolderImpl on its own. It creates holders inside a plain RecyclerView and binds them
 * against a hand-built list, then checks both the views and the pages that taps start. The tools
 * card follows the saved network_state. Network rows follow each bean's level, the saved passwords
 * and the connected SSID. Ad rows follow the ad map, which is keyed by position. granted runs each
 * callback at once, as if the permission were held, while a null listener or one that never calls
 * through shows that taps wait on it.
 */
package com.talletra.app

import a.a.a.b.a.a.ItemCallbacks
import a.c.a.a.ToolActivity
import android.app.Activity
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.bean.WifiBean
import com.candy.cmwifi.main.network.WifiInfoActivity
import com.candy.cmwifi.main.network.WifiTestSpeedActivity
import com.candy.cmwifi.main.new_clean.JunkCleanActivity
import com.rising.sun.key.wifi.R
import d.a.a.a.AppUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyViewHolderImplTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val wifi = activity.getSystemService(WifiManager::class.java)
    private val factory = MyViewHolderImpl()
    private val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
    /**
     * Acts as MainActivity does when the location permission is already held.
     */
    private val granted = ItemCallbacks.PermissionCallback { it() }

    /**
     * Each call creates a fresh holder and binds it to a mutable copy of the list.
     */
    private fun bind(type: Int, list: List<WifiBean>, position: Int, listener: ItemCallbacks.PermissionCallback?, ads: Map<Int, View> = emptyMap()) =
        factory.create(parent, type).also { factory.bind(listener, ads, list.toMutableList(), it, position) }

    private fun card(state: Int, listener: ItemCallbacks.PermissionCallback? = granted): MyViewHolderImpl.WifiCleanViewHolder {
        // commit() writes at once, so the bind that follows reads the new state.
        AppUtils.sp.edit().putInt("network_state", state).commit()
        return bind(2, listOf(WifiBean(2)), 0, listener) as MyViewHolderImpl.WifiCleanViewHolder
    }

    private fun row(list: List<WifiBean>, position: Int) = bind(3, list, position, granted) as MyViewHolderImpl.WifiViewHolder

    /** The page that the last tap started, with its tool type when it is a tool page. */
    private fun started() = shadowOf(activity).nextStartedActivity?.let {
        // A tool page shows its type extra, for example "ToolActivity 16", and other pages give
        // only the class name.
        it.component!!.className + (if (it.hasExtra("type")) " " + it.getIntExtra("type", -1) else "")
    }

    @Test
    fun createGivesTheHolderThatBindCastsTo() {
        // Types 2 to 5 each get their own holder, and any other type, such as 0, gets a
        // WifiViewHolder.
        assertEquals(
            listOf("WifiCleanViewHolder", "WifiViewHolder", "WifiLostViewHolder", "WifiADViewHolder", "WifiViewHolder"),
            listOf(2, 3, 4, 5, 0).map { factory.create(parent, it)::class.java.simpleName })
    }

    @Test
    fun toolsCardFollowsTheNetworkState() {
        val tool = ToolActivity::class.java.name
        // State 5, a connected network with no saved password, shows the network line, and its
        // button opens the safety test, tool 16.
        var holder = card(5)
        assertEquals(View.VISIBLE, holder.linNetwork.visibility)
        assertEquals(activity.getString(R.string.safe_test_text), holder.checkNetwork.text)
        holder.checkNetwork.performClick()
        assertEquals("$tool 16", started())
        holder.networkSpeed.performClick()
        assertEquals(WifiTestSpeedActivity::class.java.name, started())

        // State 1, a connected network with a saved password, turns the same button into
        // anti-rubbing, tool 14.
        holder = card(1)
        assertEquals(activity.getString(R.string.item_wifi_top_anti_rubbing_net), holder.checkNetwork.text)
        holder.checkNetwork.performClick()
        assertEquals("$tool 14", started())

        // State 2, no connection, hides the network line, while the other tools still work.
        holder = card(2)
        assertEquals(View.GONE, holder.linNetwork.visibility)
        holder.boost.performClick()
        assertEquals("$tool 3", started())
        holder.cool.performClick()
        assertEquals("$tool 2", started())
        // With the cache directory emptied, deep clean opens JunkCleanActivity, and once a file is
        // written there the same tap opens tool 0.
        activity.cacheDir.listFiles()?.forEach { it.delete() }
        holder.deepClean.performClick()
        assertEquals(JunkCleanActivity::class.java.name, started())
        File(activity.cacheDir, "junk").writeText("x")
        holder.deepClean.performClick()
        assertEquals("$tool 0", started())
    }

    @Test
    fun wifiRowShowsTheNetworkAndConnectsOnTap() {
        AppUtils.sp.edit().putString("Home", "secret").commit()
        // The card takes position 0, so Home at position 1 has level 80 and Cafe at position 2 has
        // level 30.
        val list = listOf(WifiBean(2)) + listOf("Home" to 80, "Cafe" to 30).map { (ssid, level) ->
            WifiBean(3, level, ScanResult().apply { SSID = ssid })
        }
        val home = row(list, 1)
        assertEquals("Home", home.name.text)
        // Level 80 maps to icon level 2, and level 30 maps to icon level 1.
        assertEquals(R.drawable.icon_wifi_level_2, shadowOf(home.name.compoundDrawables[2]).createdFromResId)
        assertEquals(View.VISIBLE, home.viewBottom.visibility)
        assertEquals(-5, (home.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // Home has a password saved under its SSID and shows connect, while Cafe has none and
        // hides it.
        assertEquals(View.VISIBLE, home.connect.visibility)

        val cafe = row(list, 2)
        assertEquals(R.drawable.icon_wifi_level_1, shadowOf(cafe.name.compoundDrawables[2]).createdFromResId)
        assertEquals(View.GONE, cafe.viewBottom.visibility)
        assertEquals(0, (cafe.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        assertEquals(View.GONE, cafe.connect.visibility)

        // Once Home is the connected network, a fresh bind of its row hides connect.
        shadowOf(wifi).setConnectionInfo(WifiInfo.Builder().setSsid("Home".toByteArray()).setNetworkId(1).build())
        assertEquals(View.GONE, row(list, 1).connect.visibility)

        // The tap joins Home with its saved password, both quoted as WifiServiceImpl writes them,
        // then opens WifiInfoActivity with type 2.
        home.itemView.performClick()
        val enabled = shadowOf(wifi).lastEnabledNetwork
        assertTrue(enabled.second)
        val config = shadowOf(wifi).getWifiConfiguration(enabled.first)
        assertEquals("\"Home\"" to "\"secret\"", config.SSID to config.preSharedKey)
        assertEquals(WifiInfoActivity::class.java.name + " 2", started())
    }

    @Test
    fun adRowShowsTheAdOfItsPosition() {
        val ad = View(activity)
        val list = listOf(WifiBean(2), WifiBean(5))
        val first = bind(5, list, 1, null, mapOf(1 to ad)) as MyViewHolderImpl.WifiADViewHolder
        // The ad view is added to the frame of the holder for its position.
        assertSame(first.flAd, ad.parent)
        val second = bind(5, list, 1, null, mapOf(1 to ad)) as MyViewHolderImpl.WifiADViewHolder
        // Android refuses to add a view that already has a parent, so this passes only if the bind
        // moves the ad out of the first frame.
        assertSame(second.flAd, ad.parent)
        factory.bind(null, emptyMap(), list.toMutableList(), second, 1)
        // Binding with an empty map leaves the frame with no children.
        assertEquals(0, second.flAd.childCount)
    }

    @Test
    fun tapStartsNothingWithoutThePermission() {
        // A null listener and a listener that never calls its callback both leave the tap without
        // effect, so no page starts.
        card(5, null).boost.performClick()
        card(5) { }.checkNetwork.performClick()
        assertNull(started())
    }
}
