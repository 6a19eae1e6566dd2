/*
 * Fills a RecyclerView with function tiles, each drawn from a FuncationCommResponse: a background
 * tinted with the item's color or a default blue, its name, and an icon loaded by Glide from its
 * URL. A tile whose name equals moreLabel and that has no icon URL uses the bundled more icon
 * instead. Taps are forwarded to homeFragment only once something has assigned that field; the
 * constructor stores moreActivity but not homeFragment.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.home.fragment.JalrodexHomeFragment;
import com.fenvolin.home.model.FuncationCommResponse;
import com.fenvolin.xining.ui.activity.MoreBtnActivity;

import java.util.List;

public class CommonsResourceAdapter extends RecyclerView.Adapter<CommonsResourceAdapter.ResourceViewHolder> {
    private static String moreLabel = "更多";
    JalrodexHomeFragment homeFragment;
    MoreBtnActivity moreActivity;
    Context context;
    List<FuncationCommResponse> items;
    int spanCount;
    private LayoutInflater inflater;

    public CommonsResourceAdapter(Context context, List<FuncationCommResponse> items, int spanCount, MoreBtnActivity moreActivity) {
        this.context = context;
        // context must be an Activity, or this cast throws ClassCastException at construction.
        this.inflater = ((Activity) this.context).getLayoutInflater();
        this.spanCount = spanCount;
        this.moreActivity = moreActivity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResourceViewHolder holder, int position) {
        FuncationCommResponse item = items.get(position);
        // The item layout's background must be a GradientDrawable for setColor; a color string
        // that Color.parseColor cannot read throws IllegalArgumentException, while null or empty
        // falls back to the default.
        if (!(item.getColor() == null) && item.getColor().length() > 0) {
            ((GradientDrawable) holder.contentLayout.getBackground()).setColor(Color.parseColor(item.getColor()));
        } else {
            ((GradientDrawable) holder.contentLayout.getBackground()).setColor(Color.parseColor("#348FFF"));
        }
        holder.nameText.setText(item.getName());
        // Only a tile with no icon URL and exactly the moreLabel name gets the local icon; any
        // other tile, even one with an empty URL, goes to Glide.
        if (TextUtils.isEmpty(item.getIconUrl()) && moreLabel.equals(item.getName())) {
            holder.iconImage.setImageResource(R.drawable.icon_more);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            Glide.with(context).load(item.getIconUrl()).into(holder.iconImage);
        }
        // The lambda captures this row's item, so each bind replaces the old listener with one for
        // the current item.
        holder.contentLayout.setOnClickListener(v -> {
            if (homeFragment != null) {
                homeFragment.handleFunctionClick(item);
            }
        });
    }

    @NonNull
    @Override
    public ResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commons_resource, parent, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView nameText;
        ImageView iconImage;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            iconImage = (ImageView) itemView.findViewById(R.id.item_image);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.item_content);
        }
    }
}
