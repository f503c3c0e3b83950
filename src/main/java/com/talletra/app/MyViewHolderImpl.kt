/*
 * Builds and fills the rows of a Wi-Fi home list shown in a RecyclerView. create inflates one
 * layout per view type number and wraps it in the matching inner holder class. Type 2 gets the
 * tools panel, 3 a network row, 4 the Wi-Fi-off row and 5 an ad frame, and any other number falls
 * back to a network row. bind then casts the holder back by the item's bean.type, so the adapter's
 * view type for a position must equal that item's type or the cast throws ClassCastException. Most
 * click actions are passed as lambdas to listener.onPermissionGet, so with a null listener those
 * clicks do nothing.
 */
package com.talletra.app

import a.a.a.a.MyFactory
import a.a.a.a.a.WifiService
import a.a.a.a.k.CleanService
import a.a.a.b.a.a.ItemCallbacks
import a.a.a.b.a.a.ViewHolderFactory
import a.a.a.j.ViewUtils
import a.a.a.j.WifiUtils
import a.c.a.a.Navigator
import d.a.a.a.AppUtils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.candy.cmwifi.bean.WifiBean
import com.candy.cmwifi.main.network.WifiInfoActivity
import com.candy.cmwifi.main.network.WifiTestSpeedActivity
import com.candy.cmwifi.main.new_clean.JunkCleanActivity
import com.rising.sun.key.wifi.R

/**
 * 创建ViewHolder
 */
class MyViewHolderImpl : ViewHolderFactory {
    /**
     * 根据viewType创建不同的ViewHolder,有几种不同的viewType就有几种不同的ViewHolder
     */
    override fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false so the RecyclerView attaches the row
        // itself; for example a viewType of 7 matches no branch and yields a plain WifiViewHolder.
        return when (viewType) {
            2 -> {
                WifiCleanViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_clean1, parent, false)
                )
            }
            3 -> {
                WifiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false))
            }
            5 -> {
                WifiADViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_ad, parent, false))
            }
            4 -> {
                WifiLostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_lost, parent, false))
            }
            else -> {
                WifiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false))
            }
        }

    }


    /**
     * Views are looked up once at construction; if an id is missing from the inflated layout,
     * assigning the null result to these non-null properties throws when the holder is built.
     */
    inner class WifiTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvState: TextView = itemView.findViewById(R.id.item_tv_wifi_state)
        val tvWifiName: TextView = itemView.findViewById(R.id.tv_wifi_name)
        val tvUploadSpeed: TextView = itemView.findViewById(R.id.tv_upload_speed)
        val tvDownloadSpeed: TextView = itemView.findViewById(R.id.tv_download_speed)
        val ivAnim: ImageView = itemView.findViewById(R.id.iv_anim)
        val ivBg: ImageView = itemView.findViewById(R.id.iv_bg)
        val ivWifiStatus: ImageView = itemView.findViewById(R.id.iv_wifi_status)

    }

    /**
     * Holder for the type 2 tools panel; linNetwork is the row holding the check, speed-test and
     * network-boost buttons that bind shows or hides by network_state.
     */
    inner class WifiCleanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deepClean: TextView = itemView.findViewById(R.id.item_tv_deep_clean)
        val boost: TextView = itemView.findViewById(R.id.item_tv_boost)
        val cool: TextView = itemView.findViewById(R.id.item_tv_cool)
        val networkBoost: TextView = itemView.findViewById(R.id.item_tv_network_boost)
        val networkSpeed: TextView = itemView.findViewById(R.id.item_tv_network_speed_test)
        val checkNetwork: TextView = itemView.findViewById(R.id.item_tv_network_check)
        val linNetwork:LinearLayout = itemView.findViewById(R.id.item_lin_network)
    }

    /**
     * Holder for a type 3 network row: the name with its signal icon, the connect label and a
     * bottom divider.
     */
    inner class WifiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_tv_wifi_name)
        val connect: TextView = itemView.findViewById(R.id.item_tv_connect)
        val viewBottom:View = itemView.findViewById(R.id.view_bottom)
    }

    /**
     * Holder for the type 4 row whose only wired view is the button that turns Wi-Fi on.
     */
    inner class WifiLostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val openWifi:TextView = itemView.findViewById(R.id.tv_open_wifi)
    }

    /**
     * Holder for a type 5 row; flAd is an empty frame that receives the ad view for its position.
     */
    inner class WifiADViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flAd:FrameLayout = itemView.findViewById(R.id.item_fl_ad)
    }

    private var mRoteAnim: ObjectAnimator? = null

    /**
     * 数据与ViewHolder绑定
     * Wi-Fi列表
     */

    override fun bind(
      listener: ItemCallbacks.PermissionCallback?,
        mAdMap: Map<Int, View>,
        mList: MutableList<WifiBean>,
        baseHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // An empty list returns at once; otherwise position is not range-checked and must be below
        // mList.size.
        if (mList.size > 0) {
            val bean: WifiBean? = mList[position]
            // A null bean or type returns without touching the holder, so a recycled holder keeps
            // the text, visibility and listeners it had before.
            if (bean == null || bean.type == null) {
                return
            }
            when (bean.type) {
                2 -> {
                    val holder = baseHolder as WifiCleanViewHolder
                    // 根据保存的网络状态显示网络工具栏
                    val networkState = ViewUtils.getInt("network_state")
                    when (networkState){
                        2, 3->{
                            ViewUtils.hide(holder.linNetwork)
                        }
                        5->{
                            ViewUtils.show(holder.linNetwork)
                            // With state 5 the check button logs "safe" and opens Navigator target
                            // 16; with state 1 it logs "rubbing" and opens target 14 instead.
                            holder.checkNetwork.text=ViewUtils.getString(R.string.safe_test_text)
                            holder.checkNetwork.setOnClickListener {
                                listener?.onPermissionGet(
                                    {
                                        onEvent("main", "safe")
                                        Navigator.open(
                                            holder.itemView,
                                            "holder.itemView",
                                            16,
                                            "main"
                                        )
                                    })

                            }
                            holder.networkSpeed.setOnClickListener {
                                listener?.onPermissionGet(
                                    {
                                        onEvent("main", "velocity")
                                        // The item view's context may not be an Activity, which is
                                        // why the flag below is added before starting the speed
                                        // test screen.
                                        val context: Context = holder.itemView.context
                                        val intent: Intent =
                                            Intent(context, WifiTestSpeedActivity::class.java)
                                        // 非activity，需要添加该 flag
                                        if (context !is Activity) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                        context.startActivity(intent)
                                    })
                            }
                            // The network-boost button only logs the "rubbing" event and opens no
                            // screen, in both state 5 and state 1.
                            holder.networkBoost.setOnClickListener {
                                listener?.onPermissionGet(
                                    {
                                        onEvent("main", "rubbing")
                                    })

                            }

                        }
                        // Same speed-test action as state 5, but the check button gets the
                        // anti-rubbing label and target.
                        1->{
                            ViewUtils.show(holder.linNetwork)
                            holder.checkNetwork.text=ViewUtils.getString(R.string.item_wifi_top_anti_rubbing_net)
                            holder.networkSpeed.setOnClickListener {
                                listener?.onPermissionGet(
                                    {
                                        onEvent("main", "velocity")
                                        val context: Context = holder.itemView.context
                                        val intent: Intent =
                                            Intent(context, WifiTestSpeedActivity::class.java)
                                        // 非activity，需要添加该 flag
                                        if (context !is Activity) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                        context.startActivity(intent)
                                    })
                            }
                            holder.checkNetwork.setOnClickListener {
                                listener?.onPermissionGet(
                                    {
                                        onEvent("main", "rubbing")
                                        Navigator.open(
                                            holder.itemView,
                                            "holder.itemView",
                                            14,
                                            "main"
                                        )
                                    })

                            }
                            holder.networkBoost.setOnClickListener {
                                listener?.onPermissionGet(
                                    {
                                        onEvent("main", "rubbing")
                                    })

                            }
                        }

                    }

                    // The boost, cool and clean buttons are wired for every network_state,
                    // including 2 and 3 where the network row is hidden.
                    holder.boost.setOnClickListener {
                        listener?.onPermissionGet(
                            {
                                onEvent("main", "boost")
                                Navigator.open(
                                    holder.itemView,
                                    "holder.itemView",
                                    3,
                                    "main"
                                )
                            })

                    }
                    holder.cool.setOnClickListener {
                        listener?.onPermissionGet(
                            {
                                onEvent("main", "cool")
                                Navigator.open(
                                    holder.itemView,
                                    "holder.itemView",
                                    2,
                                    "main"
                                )
                            })

                    }
                    holder.deepClean.setOnClickListener {
                        listener?.onPermissionGet(
                            {

                                onEvent("main", "clear")
                                // canClean(0) picks the route: true opens Navigator target 0,
                                // false starts JunkCleanActivity with the "main" source instead.
                                val cleanService = MyFactory.getInstance().createService(
                                    CleanService::class.java, null
                                )
                                val canClean = cleanService.canClean(0)
                                if (canClean) {
                                    Navigator.open(
                                        holder.itemView,
                                        "holder.itemView",
                                        0,
                                        "main"
                                    )
                                } else {
                                    JunkCleanActivity.start(
                                        holder.itemView.context,
                                        "main"
                                    )
                                }
                            })

                    }
                }
                3 -> {
                    val holder = baseHolder as WifiViewHolder
                    // Only the last row hides its divider; every other row shows it again, which
                    // matters because holders are reused at new positions.
                    if (position == mList.size - 1) {
                        ViewUtils.hide(holder.viewBottom)
                    } else {
                        ViewUtils.show(holder.viewBottom)
                    }
                    // The cast assumes the RecyclerView gave this item MarginLayoutParams.
                    val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    // Position 1 gets a top margin of minus 5 dp, so it overlaps the row above,
                    // and every other position resets to 0; a holder first bound at 1 and later at
                    // 4 therefore loses the negative margin.
                    layoutParams.topMargin =
                        if(position==1) AppUtils.dp2px(holder.itemView.context, -5f)else 0
                    // Assigning the params back triggers a new layout so the changed margin takes
                    // effect.
                    holder.itemView.layoutParams = layoutParams
                    holder.name.text = bean.result?.SSID
                    // The level 3 icon is the default; only level values of exactly 100, 80 and 30
                    // pick an icon, so for example a level of 55 keeps the level 3 icon.
                    var icon = holder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_3)
                    when (bean.level) {
                        100 -> {
                            icon = holder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_3)
                        }
                        80 -> {
                            icon = holder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_2)
                        }
                        30 -> {
                            icon = holder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_1)
                        }
                    }
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)

                    // With a null SSID the connect label is not updated and keeps whatever
                    // visibility the recycled holder had.
                    if (bean.result?.SSID != null) {
                        val savedPassword = AppUtils.sp.getString(bean.result?.SSID, "")
                        // The saved password is read from AppUtils.sp under the SSID as key,
                        // defaulting to "". The label shows only for a network that has a
                        // non-empty saved password and is not the current one.
                        if (savedPassword.isNullOrEmpty() || WifiUtils.currentSsid() == bean.result?.SSID) {
                            ViewUtils.hide(holder.connect)
                        } else {
                            ViewUtils.show(holder.connect)
                        }
                    }
                    holder.itemView.setOnClickListener {
                        listener?.onPermissionGet(
                            {
                                onEvent("main", "wifi_list")

                                // A null result still logs the event but starts no connection and
                                // no screen.
                                val result = bean.result
                                if (result != null) {
                                    val wifiService = MyFactory.getInstance().createService(
                                        WifiService::class.java, null
                                    )
                                    // The info screen opens with argument 2 right after
                                    // connectWifi is called; the shown code does not wait for or
                                    // check the connection's outcome.
                                    wifiService.connectWifi(result)

                                    WifiInfoActivity.start(holder.itemView.context, 2)
                                }
                            })

                    }
                }

                4 -> {
                    (baseHolder as WifiLostViewHolder).openWifi.setOnClickListener {
                        onEvent("main", "wifi_open")
                        WifiUtils.openWifi()
                    }
                }
                // The ad of this position goes into the frame, taken first from a holder that
                // showed it before. A position without an ad leaves the frame empty.
                5 -> {
                    val holder = baseHolder as WifiADViewHolder
                    // Clearing first stops a recycled holder from still showing the ad of the
                    // position it was bound to before.
                    holder.flAd.removeAllViews()
                    mAdMap[position]?.let { adView ->
                        (adView.parent as? ViewGroup)?.removeView(adView)
                        holder.flAd.addView(adView)
                    }
                }
            }
        } else {
            // An empty list binds nothing and leaves the holder as it was.
            return
        }

    }

}
