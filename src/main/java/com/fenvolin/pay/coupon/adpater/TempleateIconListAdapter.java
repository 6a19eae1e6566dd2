/*
 * Shows a grid of coupon template images and lets the user pick one, with the selection held on
 * the IconListBean items. A tap on an image clears every item's flag and marks the tapped one. It
 * then passes that item's image address and ID to the listener and redraws all rows so the check
 * mark moves. Nothing is preselected here, so any marks shown at first come from the items as
 * given.
 */
package com.fenvolin.pay.coupon.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.common.net.ImgLoadTask;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.pay.R;
import com.jalrodex.TQR.couponlib.model.vo.TemplateInfoBody;

import java.util.List;

public class TempleateIconListAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    private List<TemplateInfoBody.IconListBean> iconList;
    private Context context;
    private BigBitmapChangeListener bigBitmapListener;

    public TempleateIconListAdapter(Context context, List<TemplateInfoBody.IconListBean> iconList) {
        this.context = context;
        this.iconList = iconList;
    }

    public void setBigBitmapListener(BigBitmapChangeListener bigBitmapListener) {
        this.bigBitmapListener = bigBitmapListener;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read directly.
        return iconList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        ImageView couponBg = (ImageView) holder.getView(R.id.iv_coupon_bg);
        ImageView selectIcon = (ImageView) holder.getView(R.id.iv_ok);
        final TemplateInfoBody.IconListBean item = iconList.get(position);
        if (item.isSelected()){
            selectIcon.setVisibility(View.VISIBLE);
        }else {
            // GONE takes the check mark out of the layout on unselected items.
            selectIcon.setVisibility(View.GONE);
        }

        ImgLoadTask.loadImage(context, item.getIconAddr(), couponBg, R.drawable.img_coupon_default);
        couponBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TemplateInfoBody.IconListBean bean :iconList){
                    bean.setSelected(false);
                }
                item.setSelected(true);
                // The listener is optional, and without one a tap still moves the selection.
                if (bigBitmapListener!=null){
                    bigBitmapListener.onChange(item.getIconAddr(),item.getId());
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_coupon_gride, parent, false);
        return new BaseRecycleViewHolder(v);
    }

    public interface BigBitmapChangeListener{
        /**
         * bigUrl receives the tapped item's icon address, the same address drawn in the grid.
         */
        void onChange(String bigUrl,String id);
    }
}
