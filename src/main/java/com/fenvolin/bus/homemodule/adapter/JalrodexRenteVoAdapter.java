/*
 * Drives a route-planning list that shows either past transfer searches or planned routes, chosen
 * by showHistory, with an optional header at the first position and footer at the last.
 * getItemCount, getItemViewType and onBindViewHolder share one layout rule: type 0 header, 1
 * footer, 2 data row, and the data index is one less than the adapter position when a header is
 * set. Every data row uses one inflated layout and switches between its history part and its plan
 * part. Clicking a plan row navigates through ARouter with the plan index and the start and end
 * names set beforehand; clicking a history row passes its Transfer to transferListener.
 */
package com.fenvolin.bus.homemodule.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.home.entity.RenteVoBean;
import com.fenvolin.common.model.Transfer;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JalrodexRenteVoAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder>{

    /**
     * Created in the constructor and only cleared and refilled afterwards, never reassigned, so
     * getDataSize can read it without a null check.
     */
    private List<RenteVoBean> planList;
    /**
     * Same lifetime as planList: created once, then cleared and refilled.
     */
    List<Transfer> historyList;
    /**
     * Starts true, so a new adapter shows history; setFooterView also forces it back to true.
     */
    private boolean showHistory = true;
    /**
     * Null means no footer; item count, view type and holder creation all test this.
     */
    private View footerView;
    private View headerView;
    Activity activity;
    /**
     * Notifies a full refresh even when plans are showing, in which case nothing visible changes.
     */
    public void clearHistory() {
        historyList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Data size plus one per extra view: 3 history items with both header and footer gives 5.
        if (headerView == null && footerView == null){
            return getDataSize();
        }else if (headerView != null && footerView == null){
            return getDataSize() + 1;
        }else if (headerView == null && footerView != null){
            return getDataSize() + 1;
        }else {
            return getDataSize() + 2;
        }
    }

    // 0 头部 1 尾部 2 普通条目
    @Override
    public int getItemViewType(int position) {
        // With no extra views every position is a data row.
        if(headerView == null && footerView == null){
            return 2;
        }
        if (headerView != null && position == 0){
            //first
            return 0;
        }
        // With 3 items, header and footer, the count is 5, so position 4 is the footer and
        // positions 1 to 3 are data rows.
        if (footerView != null && position == getItemCount() - 1){
            //last
            return 1;
        }
        return 2;
    }
    private int getDataSize() {
        // Both counting and binding follow this flag, so changing it changes which list every data
        // position indexes.
        return showHistory ? historyList.size() : planList.size();
    }

    public void removeFooterView() {
        if(footerView != null){
            // The index is taken before the footer is cleared so it still points at the footer: 3
            // items plus header and footer gives index 4.
            notifyItemRemoved(getItemCount()-1);
            footerView = null;
        }
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        this.showHistory = true;
        // Computed after the footer is stored, so the index is the new last position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setShowHistory(boolean showHistory) {
        // Does not notify the adapter; rows already bound keep their content until a later
        // refresh.
        this.showHistory = showHistory;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }
    public void setPlanList(List<RenteVoBean> list) {
        planList.clear();
        // The adapter's own list is refilled in place rather than replaced, so it stays non-null.
        planList.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    public boolean isShowHistory() {
        return showHistory;
    }
    public void clearPlans() {
        planList.clear();
        notifyDataSetChanged();
    }
    /**
     * Read when a plan row is clicked, not at bind time, so values set later still reach rows
     * already shown.
     */
    String startStation,endStation;
    /** The marker between two lines of a plan's title is drawn as an arrow. */
    private Html.ImageGetter imageGetter = source -> {
        // The getter ignores its source argument and returns the same arrow for every img tag in a
        // title.
        Drawable arrow = activity.getResources().getDrawable(R.drawable.icon_station_arrow);
        // Html needs explicit bounds to draw an image span; the intrinsic size keeps the arrow at
        // its natural dimensions.
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        return arrow;
    };

    TransferOnCliclListener transferListener;
    public JalrodexRenteVoAdapter(Activity activity) {
        // Both lists are created here, before any count or bind can read them.
        this.activity = activity;
        historyList = new ArrayList<>();
        planList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {

        // Header and footer views are handed in ready-made, so only data rows need binding.
        if (getItemViewType(position) == 2) {
            if (showHistory) {
                // The data index skips the header at position 0 when one is set.
                bindHistoryItem(holder, headerView != null ? position - 1 : position);
            } else {
                bindPlanItem(holder, headerView != null ? position - 1 : position);
            }
        }
    }

    @Override
    public  BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the very view objects given to the setters.
        if (headerView != null && viewType == 0){
            return new BaseRecycleViewHolder(headerView);
        }else if (footerView != null && viewType == 1){
            return new BaseRecycleViewHolder(footerView);
        }
        // Inflated without a parent, so the row's root layout params come from the layout alone.
        return new BaseRecycleViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_line_plan, null));
    }

    //规划结果列表
    private void bindPlanItem(BaseRecycleViewHolder holder, int position) {
        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linear_history);
        // Both modes share one layout and rows are recycled, so the history part is hidden here
        // and the plan part shown.
        linearLayout.setVisibility(View.GONE);
        final RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.line_plan_tail);
        relativeLayout.setVisibility(View.VISIBLE);
        final TextView descView = (TextView) holder.getView(R.id.discribleView);
        final TextView distanceView = (TextView) holder.getView(R.id.distanceView);
        final TextView lineOneType = (TextView) holder.getView(R.id.line_one_type);
        final TextView lineTwoType = (TextView) holder.getView(R.id.line_two_type);
        final TextView lineThreeType = (TextView) holder.getView(R.id.line_three_type);
        final TextView lineFourType = (TextView) holder.getView(R.id.line_four_type);
        holder.getView(R.id.llt_tips);

        String contentInfo = planList.get(position).getTitle();
        //标题为html,图标通过imageGetter加载
        final Spanned discription = Html.fromHtml(contentInfo, imageGetter, null);
        descView.setText(discription);

        String distanceInfo = planList.get(position).getSubTitle();
        distanceView.setText(distanceInfo);
        if(!TextUtils.isEmpty(planList.get(position).getRightTag())){
            String rightTag = planList.get(position).getRightTag();
            //显示最快/步行少/换乘少/费用少
            final RenteVoBean renteVoBean = planList.get(position);
            // The tag string is a dash-joined code list, sorted as strings: "3-0-2" becomes
            // ["0","2","3"], filling slot one with 最快, slot two with 换乘少 and slot three with 费用少.
            String[] item = rightTag.split("-");
            Arrays.sort(item);
            if(item == null || item.length <= 0){
                lineOneType.setVisibility(View.GONE);
                lineTwoType.setVisibility(View.GONE);
                lineThreeType.setVisibility(View.GONE);
                lineFourType.setVisibility(View.GONE);
            }else{
                //路线类型 0最快 1步行少 2换乘少 3费用少
                lineOneType.setVisibility(View.GONE); //第一个标签默认隐藏
                // All four slots are hidden first so a recycled row keeps none of its earlier
                // tags; each slot is then shown only if the sorted list reaches it.
                lineTwoType.setVisibility(View.GONE); //第二个标签默认隐藏
                lineThreeType.setVisibility(View.GONE);//第三个标签默认隐藏
                lineFourType.setVisibility(View.GONE);//第四个标签默认隐藏

                if(item.length > 0){
                    lineOneType.setVisibility(View.VISIBLE); //显示第一个标签
                    // Code 0 and 1 use the yellow background, 2 and 3 the blue one.
                    switch (item[0]){
                        case "0":
                            lineOneType.setText("最快");
                            lineOneType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "1":
                            lineOneType.setText("步行少");
                            lineOneType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "2":
                            lineOneType.setText("换乘少");
                            lineOneType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            break;
                        case "3":
                            // Code 3 is shown only for a plan with positive cost; at zero cost the
                            // slot stays hidden, so a later slot may be visible while this one is
                            // not.
                            if(renteVoBean.getCost() > 0){
                                lineOneType.setText("费用少");
                                lineOneType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            }else{
                                lineOneType.setVisibility(View.GONE); //无费用时隐藏
                            }
                            break;
                    }
                }

                if(item.length > 1){
                    lineTwoType.setVisibility(View.VISIBLE); //显示第二个标签
                    switch (item[1]){
                        case "0":
                            lineTwoType.setText("最快");
                            lineTwoType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "1":
                            lineTwoType.setText("步行少");
                            lineTwoType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "2":
                            lineTwoType.setText("换乘少");
                            lineTwoType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            break;
                        case "3":
                            if(renteVoBean.getCost() > 0){
                                lineTwoType.setText("费用少");
                                lineTwoType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            }else{
                                lineTwoType.setVisibility(View.GONE); //无费用时隐藏
                            }
                            break;
                    }
                }

                if(item.length > 2){
                    lineThreeType.setVisibility(View.VISIBLE); //显示第三个标签
                    switch (item[2]){
                        case "0":
                            lineThreeType.setText("最快");
                            lineThreeType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "1":
                            lineThreeType.setText("步行少");
                            lineThreeType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "2":
                            lineThreeType.setText("换乘少");
                            lineThreeType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            break;
                        case "3":
                            if(renteVoBean.getCost() > 0){
                                lineThreeType.setText("费用少");
                                lineThreeType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            }else{
                                lineThreeType.setVisibility(View.GONE); //无费用时隐藏
                            }
                            break;
                    }
                }

                if(item.length > 3){
                    lineFourType.setVisibility(View.VISIBLE); //显示第四个标签
                    switch (item[3]){
                        case "0":
                            lineFourType.setText("最快");
                            lineFourType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "1":
                            lineFourType.setText("步行少");
                            lineFourType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_yellow));
                            break;
                        case "2":
                            lineFourType.setText("换乘少");
                            lineFourType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            break;
                        case "3":
                            if(renteVoBean.getCost() > 0){
                                lineFourType.setText("费用少");
                                lineFourType.setBackground(activity.getResources().getDrawable(R.drawable.bg_bus_attr_blue));
                            }else{
                                lineFourType.setVisibility(View.GONE); //无费用时隐藏
                            }
                            break;
                    }
                }
            }
        }else{
            // No tag string means no tag slots.
            lineOneType.setVisibility(View.GONE);
            lineTwoType.setVisibility(View.GONE);
            lineThreeType.setVisibility(View.GONE);
            lineFourType.setVisibility(View.GONE);
        }

        // The listener keeps this binding's data index and its two text views.
        // A plan opens in the planner's detail screen, over the route result its list was made of.
        relativeLayout.setOnClickListener(v -> {
            // The captured position is the data index, without the header offset; the two station
            // names are read at click time.
            ARouter.getInstance().build("/bus_line_plan/routeDetail").withInt("current_plan_index", position)
                    .withString("depart_name", startStation).withString("arrive_name", endStation).navigation(activity);
        });
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Every data row's adapter position shifts up by one once a header exists.
        notifyItemInserted(0);
    }

    //历史列表
    public void setHistoryList(List<Transfer> transfers) {
        // Replaces the contents without notifying the adapter, unlike setPlanList.
        historyList.clear();
        historyList.addAll(new ArrayList<>(transfers));
    }

    public interface TransferOnCliclListener {
        void searchRout(Transfer transfer);
    }

    private void bindHistoryItem(BaseRecycleViewHolder holder, int position) {

        final RelativeLayout rLayout = (RelativeLayout) holder.getView(R.id.line_plan_tail);
        rLayout.setVisibility(View.GONE);
        final LinearLayout llayout = (LinearLayout) holder.getView(R.id.linear_history);
        llayout.setVisibility(View.VISIBLE);

        TextView histroyStart = (TextView) holder.getView(R.id.histroy_start);
        TextView histroyEnd = (TextView) holder.getView(R.id.histroy_end);
        final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linear_history);
        // On an empty list the row's texts are left as they were.
        if (historyList != null && historyList.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            Transfer tranfer = historyList.get(position);
            histroyStart.setText(tranfer.getStartPosition());
            histroyEnd.setText(tranfer.getEndPosition());
        }
        llayout.setOnClickListener(v -> {
            if (transferListener != null) {
                // Reads historyList at click time, so it sees the list as it is then, not as it
                // was when the row was bound.
                transferListener.searchRout(historyList.get(position));
            }
        });
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    /**
     * Nothing happens on a history click while this is null.
     */
    public void setTransferListener(TransferOnCliclListener transferListener) {
        this.transferListener = transferListener;
    }
}
