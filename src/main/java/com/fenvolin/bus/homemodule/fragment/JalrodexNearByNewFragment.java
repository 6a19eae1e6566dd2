/*
 * Shows a pull-to-refresh list of nearby data. onCreate builds the adapter and a data manager that
 * fills it, and the manager calls onRefreshFinish when a load ends. Loads start when the activity
 * is created, when the user pulls down, and each time the page becomes visible. While the fragment
 * is started it listens on the default EventBus. Message types 2, 3 and 4 put an error text and
 * icon into the list and stop the refresh, and type 1 asks the manager to reload.
 */
package com.fenvolin.bus.homemodule.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.JalrodexNearByNewAdapter;
import com.fenvolin.bus.homemodule.model.JalrodexNearByNewDataManager;
import com.fenvolin.home.fragment.JalrodexHomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.fenvolin.common.model.MessageEvent;
import com.fenvolin.common.widget.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 最新版本附近
 */
public class JalrodexNearByNewFragment extends BaseFragment implements JalrodexHomeFragment.ChildFragmentSelect, JalrodexNearByNewDataManager.RefreshFinishListener {
    private RecyclerView recyclerView;
    private JalrodexNearByNewAdapter adapter;

    /**
     * Created in onCreate, so onActivityCreated and onCreateView can use it without a null check.
     */
    JalrodexNearByNewDataManager dataManager;
    RefreshLayout refreshLayout;

    @Override
    public boolean hasData() {
        // True only when the adapter holds at least one item; false before onCreate, or when its
        // list is null or empty.
        return adapter != null && adapter.getmData() != null && adapter.getmData().size() > 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataManager.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built before the manager because the manager is given the adapter to
        // fill.
        adapter = new JalrodexNearByNewAdapter(getActivity(), databaseHelper);
        dataManager = new JalrodexNearByNewDataManager(mContext, adapter, databaseHelper, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_nearby_newest, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_nearby);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.rfl_nearby);
        // Only pull-down refresh is turned on; the whole list comes from one load, with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(layout -> dataManager.loadData());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  // 必须显示声明线程模式，可以在这里处理消息收发
    public void onMessageEvent(MessageEvent messageEvent) {
        // Each error type shows its own text and icon through the data manager, then closes the
        // refresh header so a pull-down does not stay open.
        if (2 == messageEvent.getMsgType()) {
            dataManager.showMessage(false, "网络异常，请检查是否连接网络\n或下拉刷新看看", R.drawable.ic_net_error);
            onRefreshFinish();
        } else if (1 == messageEvent.getMsgType()) {
            if (null != dataManager) {
                dataManager.reload();
            }
        } else if (3 == messageEvent.getMsgType()) {
            dataManager.showMessage(false, "暂不支持当前城市", R.drawable.ic_current_city_no_support);
            onRefreshFinish();
        } else if (4 == messageEvent.getMsgType()) {
            dataManager.showMessage(false, "没有定位数据，请打开APP定位权限", R.drawable.ic_no_location);
            onRefreshFinish();
        }
    }

    @Override
    public void onRefreshFinish() {
        // refreshLayout is null until onCreateView runs, so a finish callback that arrives earlier
        // is ignored.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events are delivered only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreate, while dataManager is still null; after that,
        // each call with true reloads the list.
        if (isVisibleToUser) {
            if (dataManager != null) {
                dataManager.loadData();
            }
        }
    }

}
