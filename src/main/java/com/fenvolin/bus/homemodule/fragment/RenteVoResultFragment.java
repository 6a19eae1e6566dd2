/*
 * Runs a bus route search between two chosen places and lists the resulting plans. searchRoute
 * records the trip in the history database, clears the list and starts an asynchronous AMap bus
 * query with this fragment as the listener. onBusRouteSearched caches the raw result in MapUtil,
 * converts its paths through RenteVoUtil and fills the adapter, or puts a message in the empty
 * view. A tap sends the row position and the latest start and end names to the detail screen.
 */
package com.fenvolin.bus.homemodule.fragment;

import android.os.Bundle;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.PlanListAdapter;
import com.fenvolin.common.constant.Constant;
import com.fenvolin.common.model.RenteVoInfo;
import com.fenvolin.common.util.RenteVoUtil;
import com.fenvolin.home.db.PlanHistoryDatabase;
import com.fenvolin.home.model.TranferStationEntity;
import com.fenvolin.home.model.TransferHistoryEntity;
import com.fenvolin.ralnoto.util.MapUtil;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * The route planner's result pane: the bus plans between two points, each trip kept in the
 * planner's history. A plan opens in the planner's detail screen.
 */
public class RenteVoResultFragment extends Fragment implements RouteSearch.OnRouteSearchListener {
    private PlanListAdapter adapter;
    private TextView emptyView;
    /**
     * Set by searchRoute and read by the click handler, so a tap always sends the names of the
     * latest search.
     */
    private String startName;
    private String endName;

    public static RenteVoResultFragment newInstance() {
        return new RenteVoResultFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_result, container, false);
        RecyclerView list = view.findViewById(R.id.plan_list);
        emptyView = view.findViewById(R.id.tv_plan_empty);
        adapter = new PlanListAdapter(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The row position is sent as the plan index into the route that onBusRouteSearched
        // cached.
        adapter.setOnItemClickListener((v, position) -> ARouter.getInstance().build("/bus_line_plan/routeDetail")
                .withInt("current_plan_index", position).withString("depart_name", startName).withString("arrive_name", endName)
                .navigation(getActivity()));
        return view;
    }

    /**
     * Must run after onCreateView, since it uses adapter and emptyView. A missing end point
     * returns before anything, history included, is touched.
     */
    public void searchRoute(TranferStationEntity start, TranferStationEntity end) {
        if (start == null || end == null) {
            return;
        }
        // History is written before the query, so the trip is recorded even when no plan is found.
        saveHistory(start, end);
        startName = start.getAddressName();
        endName = end.getAddressName();
        // Clears the previous plans and message at once, so old rows don't show while the new
        // search runs.
        adapter.setPlans(null);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        RouteSearch routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(this);
        // LatLonPoint takes latitude before longitude.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(start.getLatLng().latitude, start.getLatLng().longitude),
                new LatLonPoint(end.getLatLng().latitude, end.getLatLng().longitude));
        routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, 0, Constant.CITY_CODE, 0));
    }

    private void saveHistory(TranferStationEntity start, TranferStationEntity end) {
        TransferHistoryEntity history = new TransferHistoryEntity();
        history.setStartPosition(start.getAddressName());
        history.setStartLat(start.getLatLng().latitude);
        history.setStartLng(start.getLatLng().longitude);
        history.setStartType(start.getType());
        history.setEndPosition(end.getAddressName());
        history.setEndLat(end.getLatLng().latitude);
        history.setEndLng(end.getLatLng().longitude);
        history.setEndType(end.getType());
        history.setLastQueryTimes(System.currentTimeMillis());
        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(requireContext());
        // The insert runs on a fresh single-thread executor, off the calling thread, and nothing
        // waits for it.
        Executors.newSingleThreadExecutor().execute(() -> database.transferHistoryDao().insert(history));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // A successful search that has no paths gets the no-plan message; any other code gets the
        // failure message.
        if (rCode != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            showEmpty(rCode == 1000 ? "暂无合适的换乘方案" : "路线规划失败，请稍后重试");
            return;
        }
        // The detail screen opens on this result.
        MapUtil.INSTANCE.cacheRoute(result);
        // Plans reach the adapter only if the conversion succeeds. On failure the failure message
        // shows, while the route stays cached.
        RenteVoUtil.transToLineInfoList(result.getPaths(), new DisposableSingleObserver<ArrayList<RenteVoInfo>>() {
            @Override
            public void onSuccess(ArrayList<RenteVoInfo> plans) {
                adapter.setPlans(plans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                showEmpty("路线规划失败，请稍后重试");
            }
        });
    }

    private void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Only bus routes are requested, so the other route callbacks have nothing to do.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
    }
}
