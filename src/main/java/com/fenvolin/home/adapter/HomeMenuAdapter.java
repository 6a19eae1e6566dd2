/*
 * Lays out the home menu as RecyclerView tiles whose label comes from labels and whose background
 * from iconResIds, matched by position. Each tile is scaled from a 375-unit-wide design by screen
 * width, and the last two tiles are shorter than the rest. Taps go to homeFragment.handleMenuClick
 * with the tile's position. When position 2 is bound while the saved menu-guide flag is unset and
 * no guide has started, the flag is set and a guide overlay is posted around that tile.
 */
package com.fenvolin.home.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.home.fragment.JalrodexHomeFragment;
import com.fenvolin.bus.homemodule.widget.MutiComponent;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.fenvolin.common.util.DeviceParams;

import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuViewHolder> {
    private Context context;
    private List<String> labels;
    private List<Integer> iconResIds;
    /**
     * Counts guides started by this adapter; the bind check requires 0, so one adapter starts at
     * most one guide.
     */
    private int guideStep = 0;
    JalrodexHomeFragment homeFragment;

    public HomeMenuAdapter(Context context, List<String> labels, List<Integer> iconResIds,JalrodexHomeFragment homeFragment) {
        this.context = context;
        this.labels = labels;
        this.iconResIds = iconResIds;
        this.homeFragment=homeFragment;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuViewHolder holder, final int position) {
        ViewGroup.LayoutParams params;
        // Counts against iconResIds while getItemCount uses labels, so both lists must be the same
        // length; with six icons, positions 0 to 3 get height 94 and positions 4 and 5 get 69.
        if (position < iconResIds.size() - 2) {
            params = computeItemLayoutParams(holder.itemLayout, 176, 94);
        } else {
            params = computeItemLayoutParams(holder.itemLayout, 176, 69);
        }
        holder.itemLayout.setLayoutParams(params);
        holder.nameText.setText(labels.get(position));
        holder.itemLayout.setBackgroundResource(iconResIds.get(position));
        // Show the guide once, on the third item, after it has been laid out
        if (!ConfigUtil2.isMenuGuideShown() && position == 2 && guideStep == 0) {
            ConfigUtil2.setMenuGuideShown(true);
            holder.itemLayout.post(() -> showGuide(holder.itemLayout));
        }
        holder.itemLayout.setOnClickListener(v -> homeFragment.handleMenuClick(position));

    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false);
        return new MenuViewHolder(view);
    }

    /**
     * context must be an Activity for show; guideStep rises first, and the guide is closed by the
     * MutiComponent's listener.
     */
    public void showGuide(View view) {
        guideStep++;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view);
        builder.setAlpha(150);
        builder.setOutsideTouchable(true);
        builder.setAutoDismiss(false);
        builder.setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        MutiComponent mutiComponent = new MutiComponent(context);
        builder.addComponent(mutiComponent);
        final Guide guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(false);
        guideView.show((Activity) context);
        mutiComponent.setListener(v -> guideView.dismiss());
    }

    /**
     * Multiplies before the integer division to keep precision: if DeviceParams.screenWidth
     * returns 1080, 176 by 94 becomes 1080*176/375 = 506 by 1080*94/375 = 270, and 69 becomes 198.
     * The existing params object is changed in place and returned.
     */
    private ViewGroup.LayoutParams computeItemLayoutParams(RelativeLayout itemLayout, int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
        params.width = (DeviceParams.screenWidth(context) * imageWidth / 375);
        params.height = (DeviceParams.screenWidth(context) * imageHeight / 375);
        return params;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout itemLayout;


        public MenuViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_content);
        }
    }
}
