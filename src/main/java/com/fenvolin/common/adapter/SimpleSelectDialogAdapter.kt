/*
 * Binds each action to a simple_select_dialog_item row and colours it. It also sets a click
 * handler on the row that forwards to whatever listener onItemClickListener holds when the click
 * happens.
 */
package com.fenvolin.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.common.R

/**
 * Rows of a choice dialog: every action as one row; rows listed among the warning actions are
 * drawn in red, the others in the given colour.
 */
class SimpleSelectDialogAdapter(
    private val actions: List<String>?,
    private val warningActions: List<String>?,
    private val color: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read at click time, so a listener set after rows were bound still receives their clicks;
     * while it is null, clicks are ignored.
     */
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_select_dialog_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = actions!![position]
        val name = holder.itemView.findViewById<TextView>(R.id.tv_name)
        name.text = action
        val context = holder.itemView.context
        name.setTextColor(
            when {
                // The warning check wins over color; color is a colour resource id passed to
                // ContextCompat.getColor.
                warningActions?.contains(action) == true -> ContextCompat.getColor(context, R.color.app_red)
                color != null -> ContextCompat.getColor(context, color)
                else -> ContextCompat.getColor(context, R.color.text_title_black)
            }
        )
        // Takes bindingAdapterPosition at click time, so the index follows later moves of the row;
        // it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = actions?.size ?: 0
}
