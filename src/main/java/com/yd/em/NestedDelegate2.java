/*
 * Embeds a paged news list inside a host scroll view found among the container's ancestors. init
 * inflates the news and empty views into the container, then initView requests categories; when
 * they arrive, the first category's id becomes catId and initRecyclerView sizes the list and
 * requests page 1. Each page response goes through getDataSuccess, which advances pageNumber,
 * updates hasNext and startKey, appends the items, and starts an SDK ad request for each "sdkads"
 * row so that row can be replaced later. The footer requests further pages while hasNext is true,
 * and exposures and clicks are reported through NewsCategoryManager. The style, immersion and
 * external-height setters should be called before init, because the list may be built from inside
 * the category callback.
 */
package com.yd.em;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.em.c.NewsCategory;
import com.yd.em.c.NewsItem;
import com.yd.em.c.NewsPage;
import com.yd.em.d.CategoryCallback;
import com.yd.em.d.NewsCategoryManager;
import com.yd.em.d.NewsListener;
import com.yd.em.e.DisplayUtils;
import com.yd.em.full.EmFullNewsActivity;
import com.yd.em.h5.EmH5Activity;
import com.yd.em.nested.NestedNewsAdapter;
import com.yd.em.widget.EmNestedScrollView;
import com.yd.em.widget.easy.adapter.MyEasyRecyclerArrayAdapter;
import com.yd.empty.R;
import com.yd.ydsdk.YdNative;

import java.util.List;

public class NestedDelegate2 extends BaseDelegate {
    private EmNestedScrollView nestedScrollView;
    private View newsView;
    private View emptyView;
    private RelativeLayout rlMore;
    private TextView tvCatalog;
    private RecyclerView recyclerView;

    private NestedNewsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Set to the nested scroll view's screen Y when the list is built; onScrollChange compares
     * rlMore's screen Y against it.
     */
    private int headerHeight;//头部的高度
    /**
     * Subtracted from the screen height when the list height is computed in initRecyclerView.
     */
    private int externalViewHeight;//外部View的高度
    private YdNative ydNative;

    /**
     * When true, the status bar height is not subtracted from the list height.
     */
    private boolean isImmersion;//是否是沉浸式布局  默认状态栏之下

    private EmImageLoader emImageLoader;

    private EmH5BarStyle emH5BarStyle;
    private EmTabStyle emTabStyle;

    private String vuid;
    private String locationId;
    private String channelId;
    private String catId;

    /**
     * hasNext gates load-more; startKey is the last usable rowId seen; pageNumber starts at 1 and
     * grows on every successful response.
     */
    private boolean hasNext;
    private String startKey = "";
    private int pageNumber = 1;

    private void initRecyclerView() {
        int[] mNestedLocation = new int[2];
        nestedScrollView.getLocationOnScreen(mNestedLocation);
        // Index 1 of getLocationOnScreen is the Y coordinate.
        headerHeight = mNestedLocation[1];

        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NestedNewsAdapter(recyclerView.getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyEasyRecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past the data size, such as the loading footer, are ignored.
                if (adapter != null && position < adapter.getAllData().size()) {
                    NewsItem item = (NewsItem) adapter.getAllData().get(position);
                    EmH5Activity.start(recyclerView.getContext(), item.url, vuid, locationId, catId, channelId, item.id, emH5BarStyle);
                    adapter.reportClick(item.track);
                    // Event type 3 is sent for a click, while the scroll listener sends type 2 for
                    // an exposure.
                    NewsCategoryManager.getInstance().reportEvent(locationId, catId, 3, item.id);
                }
            }
        });
        adapter.setMore(R.layout.em_footer_loading, new MyEasyRecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                if (hasNext) {
                    // Load type 2 is used for paging, and initRecyclerView uses 1 for the first
                    // page.
                    requestAD(2);
                }
            }

            @Override
            public void onMoreClick() {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so this guard
                // skips that case.
                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition > 0) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        if (i < adapter.getAllData().size()) {
                            if (adapter.getAllData().get(i) instanceof NewsItem) {
                                NewsItem item = (NewsItem) adapter.getAllData().get(i);
                                // The exposed flag is kept on the item itself, so each item is
                                // reported at most once however often it scrolls into view.
                                if (!item.exposed) {
                                    item.exposed = true;
                                    NewsCategoryManager.getInstance().reportEvent(locationId, catId, 2, item.id);
                                }
                            }
                        }
                    }
                }
            }
        });

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (isImmersion) {
            // Example: screen 1920, rlMore 120, external 200 gives 1920 - 120 - 200 + 1 = 1601
            // pixels.
            params.height = DisplayUtils.getScreenHeight() - rlMore.getHeight() - externalViewHeight + 1;
        } else {
            int statusHeight = 0;
            // Reads the framework's status_bar_height dimen; if it is not found the status height
            // stays 0. Example: with status 72 the height above becomes 1529.
            int resourceId = nestedScrollView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {//根据资源ID获取响应的尺寸值
                statusHeight = nestedScrollView.getContext().getResources().getDimensionPixelSize(resourceId);
            }
            params.height = DisplayUtils.getScreenHeight() - statusHeight - rlMore.getHeight() - externalViewHeight + 1;
        }
        recyclerView.setLayoutParams(params);

        // Resets paging so that the first response is treated as page 1 by onFailed.
        pageNumber = 1;
        showLoadingDialog();
        requestAD(1);
    }

    private void requestAD(int loadType) {
        NewsCategoryManager.getInstance().requestNews(locationId, catId, pageNumber, startKey, loadType, new NewsListener() {
            @Override
            public void onSuccess(NewsPage newsPage) {
                dismissLoadingDialog();
                getDataSuccess(newsPage);
            }

            @Override
            public void onFailed() {
                // Only a first-page failure swaps in the empty view; later failures leave the list
                // and pageNumber unchanged, so the next footer show retries the same page.
                if (pageNumber == 1) {
                    dismissLoadingDialog();
                    showEmptyView();
                }
            }
        });
    }

    private void getDataSuccess(NewsPage resultBean) {
        // Incremented before the null check, so even a null page advances the page counter.
        pageNumber++;
        if (resultBean == null) {
            return;
        }
        // hasNext is taken even when items is null, which can stop further paging.
        hasNext = resultBean.hasNext;
        if (resultBean.items == null) {
            return;
        }
        // Captured before addAll so the loop below scans only the newly appended rows, e.g. 10
        // existing plus 5 new scans indices 10 to 14.
        int dataIndex = adapter.getAllData().size();
        recordRowId(resultBean.items);
        if (adapter != null) {
            adapter.addAll(resultBean.items);
            while (dataIndex < adapter.getAllData().size()) {
                if (adapter.getAllData().get(dataIndex) instanceof NewsItem) {
                    NewsItem item = (NewsItem) adapter.getAllData().get(dataIndex);
                    // An "sdkads" row uses its id as the ad key, and its index is kept so the
                    // loaded ad can replace that row.
                    if ("sdkads".equals(item.type)) {
                        requestSdkAd(item.id, dataIndex);
                    }
                }
                dataIndex++;
            }
        }
    }

    /**
     * Returns the first NewsItem whose kind is 0, or null if there is none, as fallback content
     * for an ad slot that failed to load.
     */
    private NewsItem getDefaultData() {
        if (adapter != null && adapter.getAllData() != null) {
            for (int i = 0; i < adapter.getAllData().size(); i++) {
                if (adapter.getAllData().get(i) instanceof NewsItem) {
                    NewsItem item = (NewsItem) adapter.getAllData().get(i);
                    if (item.kind == 0) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private void recordRowId(List<NewsItem> items) {
        if (items != null && items.size() > 0) {
            // Scans from the end so the newest valid rowId wins, e.g. rowIds "5", "7", "0" give
            // startKey "7"; a null or empty list leaves startKey as it was.
            for (int j = items.size() - 1; j >= 0; j--) {
                String rowId = items.get(j).rowId;
                if (!TextUtils.isEmpty(rowId) && !"0".equals(rowId)) {
                    startKey = rowId;
                    break;
                }
            }
        }
    }

    private void requestSdkAd(String key, final int position) {
        // A row with an empty key gets no ad request and stays as delivered.
        if (TextUtils.isEmpty(key)) return;

        try {
            // If the SDK's pojo class is not on the classpath, ClassNotFoundException is caught
            // and the row stays as delivered.
            Class.forName("com.yd.common.pojo.YdNativePojo");
            // Each call overwrites ydNative, so destroy releases only the most recent ad request.
            ydNative = new YdNative.Builder(recyclerView.getContext())
                    .setKey(key)
                    .setAdCount(1)
                    .setNativeListener(new AdViewNativeListener() {
                        @Override
                        public void onAdDisplay(List<YdNativePojo> pojos) {
                            if (pojos != null && pojos.size() > 0) {
                                final YdNativePojo pojo = pojos.get(0);
                                if (adapter != null) {
                                    // Replaces the placeholder row at the index captured when the
                                    // request was made.
                                    adapter.update(pojo, position);
                                }
                            }
                        }

                        @Override
                        public void onAdClick(int type, String key) {

                        }

                        @Override
                        public void onAdFailed(YdError error) {
                            NewsItem item = getDefaultData();
                            if (item != null) {
                                adapter.update(item, position);//使用默认信息
                            }
                        }
                    })
                    .build();
            ydNative.requestNative();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the five-argument init with an empty channelId.
     */
    public void init(ViewGroup container, String vuid, String locationId, EmImageLoader emImageLoader) {
        this.init(container, vuid, locationId, "", emImageLoader);
    }

    private void initView() {
        // The scroll listener is installed only on API level M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedView, int x, int y, int oldX, int oldY) {
                    int[] itemLocation = new int[2];
                    rlMore.getLocationOnScreen(itemLocation);
                    int locationY = itemLocation[1];
                    // rlMore is set visible on every scroll change.
                    rlMore.setVisibility(View.VISIBLE);
                    // Once rlMore's top reaches or passes headerHeight, setNeedScroll(false) is
                    // called, and true is passed otherwise.
                    if (locationY <= headerHeight) {
                        nestedScrollView.setNeedScroll(false);
                    } else {
                        nestedScrollView.setNeedScroll(true);
                    }
                }
            });
        }

        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmFullNewsActivity.start(nestedScrollView.getContext(), vuid, locationId, emH5BarStyle, emTabStyle);
            }
        });
        NewsCategoryManager.getInstance().requestCategories(locationId, new CategoryCallback() {
            @Override
            public void failed() {
                dismissLoadingDialog();
                showEmptyView();
            }

            @Override
            public void success(List<NewsCategory> categories) {
                // The empty view is hidden even when categories are null or empty, and in those
                // cases no list is built.
                hideEmptyView();
                if (categories == null) {
                    return;
                }
                if (categories.size() > 0) {
                    // Only the first category is loaded.
                    catId = categories.get(0).id;
                    initRecyclerView();
                }
            }
        });
    }

    /**
     * Releases the last SDK ad request, if one was made.
     */
    public void destroy() {
        if (ydNative != null) {
            ydNative.destroy();
        }
    }

    public void setEmH5BarStyle(EmH5BarStyle emH5BarStyle) {
        this.emH5BarStyle = emH5BarStyle;
    }

    public void setEmTabStyle(EmTabStyle emTabStyle) {
        this.emTabStyle = emTabStyle;
    }

    public void setExternalViewHeight(int height) {
        this.externalViewHeight = height;
    }

    public void setImmersion(boolean immersion) {
        isImmersion = immersion;
    }

    /**
     * Precondition: the container must have an ancestor that is an EmNestedScrollView, because the
     * parent walk below has no other exit and the result is cast to that type.
     */
    public void init(ViewGroup container, String vuid, String locationId, String channelId, EmImageLoader emImageLoader) {
        initConfig(container.getContext());
        ViewGroup vp = (ViewGroup) container.getParent();
        while (!(vp instanceof NestedScrollView)) {
            vp = (ViewGroup) vp.getParent();
        }
        nestedScrollView = (EmNestedScrollView) vp;
        this.vuid = vuid;
        this.locationId = locationId;
        this.channelId = channelId;
        this.emImageLoader = emImageLoader;
        newsView = View.inflate(container.getContext(), R.layout.em_view_nested2, null);
        emptyView = View.inflate(container.getContext(), R.layout.em_view_no_data, null);
        rlMore = newsView.findViewById(R.id.rl_more);
        tvCatalog = newsView.findViewById(R.id.tv_catalog);
        recyclerView = newsView.findViewById(R.id.recyclerView);
        // Any existing children are removed; both views are added and the empty view starts
        // hidden.
        container.removeAllViews();
        container.addView(newsView);
        container.addView(emptyView);
        hideEmptyView();
        initView();
    }

    /**
     * Shows the empty view in place of the news view.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        newsView.setVisibility(View.GONE);
    }

    /**
     * Shows the news view in place of the empty view.
     */
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        newsView.setVisibility(View.VISIBLE);
    }
}
