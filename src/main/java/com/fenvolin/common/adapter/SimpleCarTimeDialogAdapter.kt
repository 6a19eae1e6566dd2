/*
 * Binds each time string to a simple_bus_time_dialog_item cell and picks its colour at bind time.
 * The holder keeps no view reference, so tv_name is looked up on every bind.
 */
package com.fenvolin.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.common.R

/**
 * Cells of the departure-time grid: each time as one cell; times among the warning times are
 * drawn in red, the others in the given colour.
 */
class SimpleCarTimeDialogAdapter(
    private val times: List<String>?,
    private val warningTimes: List<String>?,
    private val color: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_bus_time_dialog_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null times gives an item count of 0, so no position is bound and this line is never
        // reached with it.
        val time = times!![position]
        val name = holder.itemView.findViewById<TextView>(R.id.tv_name)
        name.text = time
        val context = holder.itemView.context
        name.setTextColor(
            when {
                // Checked first, so a warning time is red even when color is given; a null
                // warningTimes makes this false.
                warningTimes?.contains(time) == true -> ContextCompat.getColor(context, R.color.app_red)
                // color is used as a colour resource id, not as a colour value.
                color != null -> ContextCompat.getColor(context, color)
                else -> ContextCompat.getColor(context, R.color.text_title_black)
            }
        )
    }

    override fun getItemCount(): Int = times?.size ?: 0
}
