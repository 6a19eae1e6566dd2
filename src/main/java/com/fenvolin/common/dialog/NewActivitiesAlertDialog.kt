/*
 * Fills a ViewPager2 with one page per ConfigBlock, loading each bannerImageUrl with Glide, and
 * adds one dot view per page when there is more than one. A page-change callback moves the
 * selected drawable to the current dot. The adapter reads activities on every bind, so the builder
 * must set it before the view is created; an empty list gives no pages and no dots.
 */
package com.fenvolin.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.fenvolin.common.R
import com.fenvolin.common.databinding.DialogNewActivitiesAlertBinding
import com.fenvolin.common.model.ConfigBlock

/**
 * Popup of the home page: one page per activity image with a dot for each; a tap on an image
 * reports its position and closes the dialog.
 */
class NewActivitiesAlertDialog : BaseDialog<DialogNewActivitiesAlertBinding>() {
    var activities: List<ConfigBlock> = emptyList()
    var onButtonClickListener: OnButtonClickListener? = null

    override fun getLayout(): Int = R.layout.dialog_new_activities_alert

    override fun bindView(view: View) {
        super.bindView(view)
        val binding = mBinding ?: return
        // The close button only dismisses; the listener is not told.
        binding.newActivitiesClose.setOnClickListener { dismiss() }
        binding.vpImages.adapter = ImageAdapter()
        // Clears dots from an earlier bind so a recreated view does not get a second row.
        binding.llIndicator.removeAllViews()
        // With one activity there are no dots and no callback.
        if (activities.size > 1) {
            // Each dot is size by size pixels with size/2 on either side, so neighbours sit one
            // dot-width apart; e.g. size 12 gives 6 + 6 between two dots.
            val size = resources.getDimensionPixelSize(R.dimen.dp6)
            activities.forEach { _ ->
                binding.llIndicator.addView(View(view.context), LinearLayout.LayoutParams(size, size).apply {
                    marginStart = size / 2
                    marginEnd = size / 2
                })
            }
            // Marks the first dot at once rather than waiting for a page callback.
            selectIndicator(0)
            binding.vpImages.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    selectIndicator(position)
                }
            })
        }
    }

    private fun selectIndicator(position: Int) {
        val indicators = mBinding?.llIndicator ?: return
        // Every dot is redrawn: the one at position gets the selected drawable and all others the
        // normal one, so a position past the end leaves none selected.
        for (i in 0 until indicators.childCount) {
            indicators.getChildAt(i).setBackgroundResource(
                if (i == position) R.drawable.common_indicator_selected else R.drawable.common_indicator_normal
            )
        }
    }

    private inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val item = LayoutInflater.from(parent.context).inflate(R.layout.item_new_activities, parent, false)
            return object : RecyclerView.ViewHolder(item) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            // position is below activities.size, because getItemCount returns that size.
            Glide.with(imageView).load(activities[position].bannerImageUrl).into(imageView)
            imageView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so it reports the holder's current
                // place, or NO_POSITION (-1) once the holder has left the adapter; the dialog is
                // dismissed before the listener runs.
                dismiss()
                onButtonClickListener?.onItemClick(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = activities.size
    }

    interface OnButtonClickListener {
        fun onItemClick(position: Int)
    }

    class Builder : BaseBuilder<NewActivitiesAlertDialog, Builder>() {
        private var mActivities: List<ConfigBlock> = emptyList()
        private var mListener: OnButtonClickListener? = null

        fun setActivities(activities: List<ConfigBlock>): Builder {
            mActivities = activities
            return this
        }

        fun setOnButtonClickListener(listener: OnButtonClickListener?): Builder {
            mListener = listener
            return this
        }

        override fun create(): NewActivitiesAlertDialog = NewActivitiesAlertDialog().also {
            it.activities = mActivities
            it.onButtonClickListener = mListener
        }
    }
}
