/*
 * Pages through bus route options. Each page shows a title of line names joined by arrow images
 * and a subtitle of duration, distance, transfer count and walking distance. instantiateItem
 * builds a page from paths. destroyItem removes a page and keeps its view for the next
 * instantiateItem to reuse. Each page's detail TextView is collected in titleViews, and a tap on
 * it reports the page position to the detail listener.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.fenvolin.bus.homemodule.R;
import com.zt.publicmodule.core.widget.viewpagerindicator.IconPagerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TransPagerAdapter extends PagerAdapter implements IconPagerAdapter {
    Context context;

    /**
     * Holds at most one spare page view, since destroyItem clears it before adding.
     */
    LinkedList<View> recycledViews = new LinkedList<>();
    private List<BusPath> paths;
    /**
     * Receives the detail TextView of each instantiated page in order and is handed out by
     * getTitleViews; no code in this class removes entries.
     */
    private List<TextView> titleViews;

    public TransPagerAdapter(Context context, List<BusPath> paths) {
        this.paths = paths;
        this.context = context;
        this.titleViews = new ArrayList<>();
    }

    public List<TextView> getTitleViews() {
        return titleViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Clearing first means only the most recently destroyed view is kept for reuse.
        if (recycledViews.size() > 0) {
            recycledViews.clear();
        }
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        // paths from the constructor must be non-null.
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View convertView;
        TransPagerViewHolder holder;
        if (recycledViews.size() == 0) {
            // Inflated without a parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.trans_pager_adapter, null);
            holder = new TransPagerViewHolder();
            holder.detailClick = convertView.findViewById(R.id.detail_click);
            holder.title = convertView.findViewById(R.id.title);
            holder.subTitle = convertView.findViewById(R.id.subTitle);
            convertView.setTag(holder);
        } else {
            convertView = recycledViews.removeFirst();
            holder = (TransPagerViewHolder) convertView.getTag();
        }

        titleViews.add(holder.detailClick);

        // The listener is set on every instantiation so that a reused view reports its new
        // position.
        holder.detailClick.setOnClickListener(v -> {
            if (detailClickListener != null) {
                detailClickListener.onClick(position);
            }
        });

        BusPath busPath = paths.get(position);

        int stepSize = busPath.getSteps().size();
        StringBuilder stringBufferTitle = new StringBuilder();
        int count = 0;

        // Each step with a named bus line adds the name up to and including its first 路, or else
        // its first 线, and raises count. A name with neither character adds an empty part and is
        // not counted.
        for (int i = 0; i < stepSize; i++) {
            BusStep busStep = busPath.getSteps().get(i);
            BusLineItem busLineItem = busStep.getBusLine();
            if (busLineItem == null) {
                continue;
            }

            String busLineName = busLineItem.getBusLineName();
            if (TextUtils.isEmpty(busLineName)) {
                continue;
            }
            String subStr;
            if (busLineName.contains("路")) {
                subStr = busLineName.substring(0, busLineName.indexOf("路") + 1);
                count++;
            } else if (busLineName.contains("线")) {
                subStr = busLineName.substring(0, busLineName.indexOf("线") + 1);
                count++;
            } else {
                subStr = "";
            }

            // The arrow follows the step index, not how many names were added, so when step 0 has
            // no bus line the title starts with an arrow.
            if (i != 0) {
                stringBufferTitle.append(" <img src=''></img> ").append(subStr);
            } else {
                stringBufferTitle.append(subStr);
            }
        }

        // Html.fromHtml asks imageGetter for each img tag; the empty src is ignored and the same
        // arrow comes back each time.
        holder.title.setText(Html.fromHtml(stringBufferTitle.toString(), imageGetter, null));
        // Transfers are one fewer than the counted lines: 3 lines give 换乘2次, while 1 line, or
        // none, give 直达.
        count--;


        String trans = count > 0 ? ("换乘" + count + "次") : "直达";

        // Duration is in seconds and truncated to minutes, so 1830 gives 30分钟. Distance in meters
        // becomes kilometers with two decimals, so 12340 gives 共12.34公里. A full example: 30分钟 |
        // 共12.34公里 | 换乘1次 | 450米.
        String durationTime = busPath.getDuration() / 60 + "分钟";
        String distance = "共" + new DecimalFormat("0.00").format((busPath.getDistance() / 1000.0)) + "公里";
        String walkDistance = busPath.getWalkDistance() + "米";
        holder.subTitle.setText(durationTime + " | " + distance + " | " + trans + " | " + walkDistance);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    OnDetailClick detailClickListener;

    public void setOnDetailClickListener(OnDetailClick detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    private class TransPagerViewHolder {
        TextView title;
        TextView subTitle;
        TextView detailClick;
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_right_arrow);
            // 14 dp in pixels; at density 3.0 the arrow is 42 px square.
            int size = (int) (14 * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            return drawable;
        }
    };

    public interface OnDetailClick {
        void onClick(int position);
    }

    @Override
    public int getIconResId(int index) {
        // Every page returns the same icon whatever the index.
        return R.drawable.perm_group_calendar;
    }
}
