/*
 * Lists commonly used addresses in layout_other_address_item rows. Taps and long presses, with the
 * row's position, go to one optional listener.
 */
package app.rentevo.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.CommonlyAddress

/** The other commonly used addresses (type 3): name and address line; taps and long presses go to the listener. */
class AddressAdapter(private var addresses: MutableList<CommonlyAddress>?) : RecyclerView.Adapter<AddressAdapter.Holder>() {
    private var listener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)

        fun onItemLongClick(view: View?, position: Int)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Only swaps the list; the caller must notify the adapter so that rows redraw.
     */
    fun setData(addresses: MutableList<CommonlyAddress>?) {
        this.addresses = addresses
    }

    /**
     * Null for a position outside the list, or when there is no list.
     */
    fun getItem(position: Int): CommonlyAddress? = addresses?.getOrNull(position)

    override fun getItemCount() = addresses?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.layout_other_address_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // With no list the count is 0, so rows are only bound while a list is set.
        val address = addresses!![position]
        holder.name.text = address.locationName
        holder.detail.text = address.locationDetail
        // The position passed is the one at bind time.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position) }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(it, position)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_item_address_name)
        val detail: TextView = itemView.findViewById(R.id.tv_item_address)
    }
}
