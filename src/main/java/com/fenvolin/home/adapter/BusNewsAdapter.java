/*
 * Lays out an optional header, then the news rows, then an optional footer. Each position is
 * mapped by checking the header and footer flags rather than by stored offsets. Header and footer
 * rows reuse the single views given to the adapter. News rows inflate item_home_bus_news and bind
 * a title, an author, a formatted time and a scaled image. A tap on a news row hands its detail
 * URL to SchemeUtils. addHeader puts the header at position 0 and moves every news row down by
 * one.
 */
package com.fenvolin.home.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.user.core.net.bean.response.NewsBean;
import com.fenvolin.common.util.DeviceParams;
import com.fenvolin.common.utils.DateUtil;

import java.util.List;

/**
 * Adapter with an optional header at position 0 and an optional footer at the last position, with
 * news items in between.
 */
public class BusNewsAdapter extends RecyclerView.Adapter<BusNewsAdapter.NewsViewHolder> {
    /**
     * The activity is used for inflating rows, loading images with Glide, reading the screen width
     * and navigating.
     */
    Activity activity;
    private List<NewsBean> newsList;
    private View headerView;
    private View footerView;
    /**
     * The three view types differ only by value; onCreateViewHolder and getItemViewType compare
     * against them.
     */
    private int ITEM_TYPE_NORMAL = 1000;
    private int ITEM_TYPE_HEADER = 1001;
    private int ITEM_TYPE_FOOTER = 1002;

    public BusNewsAdapter(Activity activity, List<NewsBean> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    @Override
    public int getItemCount() {
        // The count is news plus one for each extra view. Five news items with both a header and a
        // footer give 7.
        int count = (newsList == null) ? 0 : newsList.size();
        // The header and footer are counted whether or not any news exists.
        if (footerView != null) {
            count++;
        }
        if (headerView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with a header, a footer and no news, position 0 is the
        // header and 1 is the footer.
        if (isHeaderPosition(position)) {
            return ITEM_TYPE_HEADER;
        } else if (isFooterPosition(position)) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            if (hasHeader()) {
                // Shifts past the header, so with a header, adapter position 1 reads newsList
                // index 0.
                position = position - 1;
            }
            // Here newsList is never null, because news rows exist only when getItemCount has
            // counted news.
            NewsBean newsBean = newsList.get(position);
            // computeImageLayoutParams changes the holder's existing params in place, and setting
            // them again makes the view lay out at the new size.
            ViewGroup.LayoutParams params = computeImageLayoutParams(holder.bannerImage);
            holder.bannerImage.setLayoutParams(params);
            holder.titleText.setText(newsBean.getTitle());
            // updateTime must be numeric text; otherwise Long.parseLong throws
            // NumberFormatException during binding.
            holder.timeText.setText(DateUtil.convertTime(Long.parseLong(newsBean.getUpdateTime())));
            holder.authorText.setText(newsBean.getArticleAuthor());
            Glide.with(activity).load(newsBean.getBannerImageUrl()).into(holder.bannerImage);
            // The lambda captures this row's newsBean, so a recycled holder gets a new listener on
            // every bind.
            holder.itemContent.setOnClickListener(v -> SchemeUtils.startH5Page(activity, newsBean.getDetailUrl()));
        } else if (isHeaderPosition(position)) {
            // Only the header binds a listener, so the header view must contain tv_more. The
            // footer is left as given.
            holder.moreText.setOnClickListener(v -> SchemeUtils.jumpBusNews(activity));
        }
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single supplied view instance, and their other
        // lookups may find no child.
        if (viewType == ITEM_TYPE_FOOTER) {
            return new NewsViewHolder(footerView);
        } else if (viewType == ITEM_TYPE_HEADER) {
            return new NewsViewHolder(headerView);
        } else {
            // Inflating with the parent and false gives the row the RecyclerView's layout params
            // without attaching it.
            return new NewsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_bus_news, parent, false));
        }
    }

    /**
     * Only one header is allowed, and a second call throws. The header is given full width and
     * wrap-content height.
     */
    public void addHeader(View view) {
        if (hasHeader()) {
            throw new IllegalStateException("headerView has already exists!");
        }
        // Any layout params already on the view are replaced.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerView = view;
        // Inserting at 0 moves every news row down one, which matches the shift in
        // onBindViewHolder.
        notifyItemInserted(0);
    }

    private boolean isFooterPosition(int position) {
        // Depends on getItemCount, so the footer is always the row after the last news item.
        return hasFooter() && position == getItemCount() - 1;
    }

    /**
     * Scales a 124 by 85 image from a 375-wide design to the screen width. Multiplying before
     * dividing keeps precision, and the result truncates: 1080 gives 357 by 244.
     */
    private ViewGroup.LayoutParams computeImageLayoutParams(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int imageWidth = 124;
        int imageHeight = 85;
        // A 720-pixel-wide screen gives 238 by 163.
        params.width = (DeviceParams.screenWidth(activity) * imageWidth / 375);
        params.height = (DeviceParams.screenWidth(activity) * imageHeight / 375);
        return params;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so every row's id changes when a header is added.
        return position;
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView authorText;
        TextView timeText;
        ImageView bannerImage;
        TextView moreText;
        ConstraintLayout itemContent;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // Each lookup runs once per holder, so binding reuses the found views instead of
            // searching again.
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
            timeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            bannerImage = (ImageView) itemView.findViewById(R.id.iv_image);
            // In a news row, item_content must be a ConstraintLayout, or this cast throws.
            itemContent = (ConstraintLayout) itemView.findViewById(R.id.item_content);
            moreText = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }
}
