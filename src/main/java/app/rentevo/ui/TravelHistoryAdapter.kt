/*
 * Shows travel history entries as start and end address rows, optionally capped at limit rows.
 * setHistories replaces the list, and toggleShowAll switches between the full list and the capped
 * one. Each of these changes rebinds all rows through notifyDataSetChanged. Row clicks go to the
 * listener given to setOnItemClickListener, along with the clicked view and the position it was
 * bound at.
 */
package app.rentevo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.model.TravelHistory

class TravelHistoryAdapter(
    private var histories: List<TravelHistory>? = null,
    private var limit: Int = 3,
) :
    RecyclerView.Adapter<TravelHistoryAdapter.AddressViewHolder>() {

    private var onItemClickListener: ((View, Int) -> Unit)? = null

    /**
     * Starts true, so every row shows until the first toggle.
     */
    private var showAll = true

    /**
     * Called only for positions below getItemCount, which is 0 while histories is null.
     */
    fun getItem(position: Int): TravelHistory {
        return histories!![position]
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val item = getItem(position)

        holder.startText.text = item.startPosition
        holder.endText.text = item.endPosition
        // The position passed to the listener is the one captured at bind time.
        holder.itemView.setOnClickListener { onItemClickListener!!.invoke(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.plan_history_item, parent, false)
        return AddressViewHolder(itemView)
    }

    fun setHistories(histories: List<TravelHistory>?) {
        this.histories = histories
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((View, Int) -> Unit)?) {
        onItemClickListener = listener
    }

    fun toggleShowAll() {
        showAll = !showAll
        notifyDataSetChanged()
    }

    /**
     * With 5 histories and limit 3, the count is 5 while showAll is on and 3 after one toggle.
     * With 2 histories both modes give 2, and null histories give 0.
     */
    override fun getItemCount(): Int {
        val size = histories?.size ?: return 0
        return if(!showAll){
            size.coerceAtMost(limit)
        } else{
            size
        }
    }


    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val startText = itemView.findViewById<TextView>(R.id.address_start)
        val endText = itemView.findViewById<TextView>(R.id.address_end)
    }
}
