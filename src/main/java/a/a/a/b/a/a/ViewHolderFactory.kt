package a.a.a.b.a.a

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.bean.WifiBean

/**
 * Creates and binds the rows of a list: the adapter hands its onCreateViewHolder and
 * onBindViewHolder here.
 */
interface ViewHolderFactory {
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bind(
        listener: ItemCallbacks.PermissionCallback?,
        mAdMap: Map<Int, View>,
        mList: MutableList<WifiBean>,
        baseHolder: RecyclerView.ViewHolder,
        position: Int
    )
}
