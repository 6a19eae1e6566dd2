/*
 * Shows one sorted view of the route plans held by JalrodexRenteVoHomeActivity, with the sort
 * chosen by the "type" argument from newInstance. refresh copies the activity's sorted list into
 * this fragment's own list and notifies the adapter. onCreateView builds the adapter and calls
 * refresh once, and the host can call refresh again later. Tapping a row finds the plan's path
 * among the paths of the cached route, so the detail screen opens on the same plan whatever order
 * this tab shows.
 */
package com.fenvolin.bus.homemodule.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.ui.JalrodexRenteVoHomeActivity;
import com.fenvolin.home.entity.RenteVoBean;
import com.fenvolin.ralnoto.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the older planner's results: the plans in the order the tab's type sorts them. A
 * plan opens in the planner's detail screen.
 */
public class RenteVoResultByTypeFragment extends Fragment {
    /**
     * This fragment owns the list; refresh clears and refills it, so the adapter never reads the
     * activity's list directly.
     */
    private final List<RenteVoBean> plans = new ArrayList<>();
    /**
     * Null until onCreateView, which is why refresh checks it before notifying.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static RenteVoResultByTypeFragment newInstance(String type) {
        RenteVoResultByTypeFragment fragment = new RenteVoResultByTypeFragment();
        Bundle args = new Bundle();
        // Stored in the arguments so the type survives recreation of the fragment; refresh reads
        // it back through requireArguments.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_line_plan_new, container, false);
        // Every inline image in a plan title is drawn as the station arrow, whatever source the
        // title names. Bounds are set because a drawable from getDrawable has none of its own.
        Html.ImageGetter arrow = source -> {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_station_arrow);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        };
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_plan, parent, false);
                // The shared plan row hides its history part and shows its tail when used for a
                // result.
                row.findViewById(R.id.linear_history).setVisibility(View.GONE);
                row.findViewById(R.id.line_plan_tail).setVisibility(View.VISIBLE);
                // ViewHolder is abstract, hence the empty anonymous subclass; views are looked up
                // on every bind instead of being held.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RenteVoBean plan = plans.get(position);
                ((TextView) holder.itemView.findViewById(R.id.discribleView)).setText(Html.fromHtml(plan.getTitle(), arrow, null));
                ((TextView) holder.itemView.findViewById(R.id.distanceView)).setText(plan.getSubTitle());
                holder.itemView.setOnClickListener(v -> {
                    // The click requires the host to be JalrodexRenteVoHomeActivity, which
                    // supplies the depart and arrive names.
                    JalrodexRenteVoHomeActivity activity = (JalrodexRenteVoHomeActivity) requireActivity();
                    // The index is the position of this plan's path in the cached route, not the
                    // row position. For example, a plan shown first here but computed third sends
                    // index 2; indexOf gives -1 if the path is not in that list.
                    ARouter.getInstance().build("/bus_line_plan/routeDetail")
                            .withInt("current_plan_index", MapUtil.INSTANCE.getCachedRoute().getPaths().indexOf(plan.getPath()))
                            .withString("depart_name", activity.getStartName()).withString("arrive_name", activity.getEndName())
                            .navigation(activity);
                });
            }

            @Override
            public int getItemCount() {
                return plans.size();
            }
        };
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        refresh();
        return list;
    }

    public void refresh() {
        plans.clear();
        List<RenteVoBean> sorted = JalrodexRenteVoHomeActivity.getSortedPlans(requireArguments().getString("type"));
        // With no sorted list for the type, the tab stays empty.
        if (sorted != null) {
            plans.addAll(sorted);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
