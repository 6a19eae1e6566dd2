/*
 * Switches one list between saved place history and live keyword results for the route planner.
 * showHistory subscribes to the history table, and search starts an AMap POI query. The query
 * field decides which source wins: it is null while history shows and holds the latest query while
 * searching, so history emissions during a search and replies to an outdated query are both
 * dropped. A tap saves the place and posts it on EventBus; the map icon opens PickPositionActivity
 * with the place and whether the start field has focus.
 */
package com.fenvolin.bus.homemodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.SearchHistoryAdapter;
import com.fenvolin.bus.homemodule.ui.PickPositionActivity;
import com.fenvolin.common.model.ClientEvent;
import com.fenvolin.home.db.PlanHistoryDatabase;
import com.fenvolin.home.model.SearchPoiHistoryEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The route planner's place pane: the places searched before, or the places a keyword finds in the
 * city. A tapped place is kept in the history and posted as "SELECT_POSITION"; its map icon opens
 * the map picker for the field being filled.
 */
public class SearchHistoryFragment extends Fragment implements PoiSearch.OnPoiSearchListener {
    /**
     * Created together with the fragment so newInstance can set hideActions before any view
     * exists.
     */
    private final SearchHistoryAdapter adapter = new SearchHistoryAdapter(new ArrayList<>());
    /**
     * Set by the host through setStartFocused and used only as the picker's "isStart" extra.
     */
    private boolean startFocused;
    /**
     * Identifies the latest search; onPoiSearched compares by reference, and showHistory sets it
     * back to null.
     */
    private PoiSearch.Query query;
    /**
     * Kept so a repeated showHistory or onDestroy can cancel the previous subscription.
     */
    private Disposable historyDisposable;

    public static SearchHistoryFragment newInstance(boolean hideActions) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.adapter.setHideActions(hideActions);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_plan_search_history, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // The item is read at tap time, so it matches whatever the list shows in either
                // mode.
                PoiItem item = adapter.getItem(position);
                saveHistory(item);
                EventBus.getDefault().post(new ClientEvent("SELECT_POSITION", item));
            }

            @Override
            public void iconClick(View view, int position) {
                Intent intent = new Intent(getActivity(), PickPositionActivity.class);
                intent.putExtra("poiItem", adapter.getItem(position));
                intent.putExtra("isStart", startFocused);
                startActivity(intent);
            }
        });
        return list;
    }

    public void setStartFocused(boolean startFocused) {
        this.startFocused = startFocused;
    }

    public void showHistory() {
        query = null;
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
        // Reads on an io thread and delivers on the main thread, where the query check below runs.
        historyDisposable = PlanHistoryDatabase.getDatabase(requireContext()).searchPoiHistoryDao()
                .getAllSearchPoiHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(histories -> {
                    // If search was called after showHistory, later history emissions don't
                    // overwrite the search results.
                    if (query == null) {
                        show(toPoiItems(histories), true);
                    }
                }, Throwable::printStackTrace);
    }

    public void search(String keyword) {
        // Searches the app's city for the first page of up to 20 places. Replacing query makes
        // replies to any earlier search be ignored.
        query = new PoiSearch.Query(keyword, "", getString(R.string.app_city_name));
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only the reply to the current query object is shown; a reply after showHistory finds
        // query null and is dropped. A failing code leaves the list as it was.
        if (rCode == 1000 && poiResult != null && poiResult.getQuery() == query) {
            show(poiResult.getPois(), false);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    private void show(ArrayList<PoiItem> items, boolean history) {
        adapter.setHistoryMode(history);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private static ArrayList<PoiItem> toPoiItems(List<SearchPoiHistoryEntity> histories) {
        ArrayList<PoiItem> items = new ArrayList<>();
        for (SearchPoiHistoryEntity history : histories) {
            // Saved rows are rebuilt as PoiItems with an empty id, using latitude before
            // longitude, the name as title and the address as snippet.
            items.add(new PoiItem("", new LatLonPoint(history.getLatitude(), history.getLongitude()), history.getName(), history.getAddress()));
        }
        return items;
    }

    private void saveHistory(PoiItem item) {
        // Requires the item to have a location, since latitude and longitude are read from
        // getLatLonPoint.
        SearchPoiHistoryEntity history = new SearchPoiHistoryEntity();
        history.setName(item.getTitle());
        history.setAddress(item.getSnippet());
        history.setLatitude(item.getLatLonPoint().getLatitude());
        history.setLongitude(item.getLatLonPoint().getLongitude());
        history.setSearchTime(System.currentTimeMillis());
        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(requireContext());
        // The insert runs off the calling thread on a fresh single-thread executor and is not
        // awaited.
        Executors.newSingleThreadExecutor().execute(() -> database.searchPoiHistoryDao().insert(history));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further history emissions from reaching the adapter after the
        // fragment is destroyed.
        if (historyDisposable != null) {
            historyDisposable.dispose();
        }
    }
}
