/*
 * Embeds a category-tabbed news pager in a host view that sits inside an EmNestedScrollView, for
 * either an activity or a fragment host. An init overload locks portrait orientation, and doInit
 * finds the scroll ancestor, inflates the news and empty views and starts the category request.
 * When categories arrive, initViewPager builds one page per category (or a single page in
 * single-column mode), styles the tabs and binds the adapter. A scroll listener compares the tab
 * bar's screen position with the scroll view's top to swap between the tab bar and the "more" row
 * and to toggle setNeedScroll. Setters take effect only if called before their fields are read:
 * onlyShowTabLayout during init, and the styles and hideTabLayout when the pager is built.
 */
package com.yd.em;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.em.c.NewsCategory;
import com.yd.em.d.CategoryCallback;
import com.yd.em.d.NewsCategoryManager;
import com.yd.em.e.DisplayUtils;
import com.yd.em.e.ImmersionChecker;
import com.yd.em.full.EmFullNewsActivity;
import com.yd.em.nested.EmNestedRefreshListener;
import com.yd.em.nested.NestedNewsFragment;
import com.yd.em.nested.NestedSpecialFragment;
import com.yd.em.widget.EmNestedScrollView;
import com.yd.empty.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NestedDelegate extends BaseDelegate {
    private AppCompatActivity appCompatActivity;
    private Fragment fragment;
    private EmNestedScrollView nestedScrollView;
    private View emptyView;
    private View newsView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout rlMore;
    private TextView tvCatalog;

    /**
     * Categories from the first successful load, in tab order; success ignores later results once
     * pages exist.
     */
    private List<NewsCategory> catList;
    /**
     * Pages for the adapter; index i matches catList index i, except when hideTabLayout is set,
     * where it holds at most the first category's page.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;

    private EmH5BarStyle emH5BarStyle;
    private EmTabStyle emTabStyle;
    private EmTextStyle emTextStyle;
    /**
     * Height in pixels of host content outside the scroll view, subtracted when sizing the pager;
     * 0 unless setExternalViewHeight is called.
     */
    private int externalViewHeight;
    /**
     * Screen y of the scroll view's top, captured when the pager is built; until then it stays 0.
     */
    private int headerHeight;
    //设置了单列显示不展示 TabLayout
    private boolean hideTabLayout;
    /**
     * 是否沉浸式状态栏
     */
    private boolean isImmersion;
    private String vUid;
    private String locationId;
    private String channelId;
    private EmImageLoader emImageLoader;

    /**
     * When true, the tab bar stays visible and the more row hidden even below the pin threshold,
     * unless hideTabLayout overrides it in the scroll listener.
     */
    private boolean onlyShowTabLayout = false;

    /** 初始化入口 */
    public void init(AppCompatActivity appCompatActivity, ViewGroup viewGroup, String vUid, String locationId, EmImageLoader emImageLoader) {
        // Delegates with an empty channel id.
        init(appCompatActivity, viewGroup, vUid, locationId, "", emImageLoader);
    }

    /** 初始化入口 */
    public void init(AppCompatActivity appCompatActivity, ViewGroup viewGroup, String vUid, String locationId, String channelId, EmImageLoader emImageLoader) {
        this.appCompatActivity = appCompatActivity;
        appCompatActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        doInit(viewGroup, vUid, locationId, channelId, emImageLoader);
        // Immersion is only ever switched on here, so a false check leaves an earlier
        // setImmersion(true) in place; bindViewPager reads it when sizing the pager.
        if (isAlien(appCompatActivity)) {
            setImmersion(true);
        }
    }

    /** 初始化入口 */
    public void init(Fragment fragment, ViewGroup viewGroup, String vUid, String locationId, EmImageLoader emImageLoader) {
        init(fragment, viewGroup, vUid, locationId, "", emImageLoader);
    }

    /** 初始化入口 */
    public void init(Fragment fragment, ViewGroup viewGroup, String vUid, String locationId, String channelId, EmImageLoader emImageLoader) {
        this.fragment = fragment;
        // A null or detached fragment skips the orientation lock but still builds the views; with
        // no activity and no fragment, initViewPager creates no adapter.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        doInit(viewGroup, vUid, locationId, channelId, emImageLoader);
        if (fragment == null) {
            return;
        }
        if (isAlien(fragment.getActivity())) {
            setImmersion(true);
        }
    }

    //查找外层 EmNestedScrollView 并加载视图
    private void doInit(ViewGroup viewGroup, String vUid, String locationId, String channelId, EmImageLoader emImageLoader) {
        initConfig(viewGroup.getContext());
        // Climbs from the parent, not from viewGroup itself; viewGroup must have an
        // EmNestedScrollView ancestor, because the loop has no other stop.
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        while (!(parent instanceof EmNestedScrollView)) {
            parent = (ViewGroup) parent.getParent();
        }
        nestedScrollView = (EmNestedScrollView) parent;
        this.vUid = vUid;
        this.locationId = locationId;
        this.channelId = channelId;
        this.emImageLoader = emImageLoader;

        // Both views are inflated without a parent and added to viewGroup, replacing whatever it
        // held; the empty view starts hidden.
        newsView = View.inflate(viewGroup.getContext(), R.layout.em_view_nested, null);
        emptyView = View.inflate(viewGroup.getContext(), R.layout.em_view_no_data, null);
        viewPager = (ViewPager) newsView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) newsView.findViewById(R.id.tabLayout);
        rlMore = (RelativeLayout) newsView.findViewById(R.id.rl_more);
        tvCatalog = (TextView) newsView.findViewById(R.id.tv_catalog);
        viewGroup.removeAllViews();
        viewGroup.addView(newsView);
        viewGroup.addView(emptyView);
        hideEmptyView();
        // initView starts the category request, whose callbacks use locationId and the views, so
        // every field above must be set first.
        initView();
    }

    /**
     * Reads the platform status_bar_height dimension and returns 0 when the resource id is not
     * found.
     */
    private int getStatusBarHeight() {
        int resourceId = nestedScrollView.getContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = nestedScrollView.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void initView() {
        // Initial state before any scroll: either the tab bar or the more row is shown, never
        // both.
        if (onlyShowTabLayout) {
            tabLayout.setVisibility(View.VISIBLE);
            rlMore.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
            rlMore.setVisibility(View.VISIBLE);
        }
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //距离屏幕顶部高度
                int[] location = new int[2];
                // The tab bar's top on screen is compared with headerHeight, the scroll view's
                // top. With the scroll view top at 200px, a tab top of 180 counts as pinned and
                // 260 as still scrolling.
                tabLayout.getLocationOnScreen(location);
                int yPosition = location[1];
                // Single-column mode never shows the tabs but still toggles setNeedScroll at the
                // same threshold.
                if (hideTabLayout) {
                    tabLayout.setVisibility(View.GONE);
                    rlMore.setVisibility(View.VISIBLE);
                    if (yPosition <= headerHeight) {
                        nestedScrollView.setNeedScroll(false);
                    } else {
                        nestedScrollView.setNeedScroll(true);
                    }
                } else {
                    Log.d("Nested_Delegate", "yPosition:" + yPosition + "  headerHeight:" + headerHeight);
                    if (yPosition <= headerHeight) { //固定
                        tabLayout.setVisibility(View.VISIBLE);
                        rlMore.setVisibility(View.GONE);
                        nestedScrollView.setNeedScroll(false);
                    } else {//可滚动
                        // With onlyShowTabLayout set, the tab bar keeps showing below the
                        // threshold as well.
                        if (!onlyShowTabLayout) {
                            tabLayout.setVisibility(View.GONE);
                            rlMore.setVisibility(View.VISIBLE);
                        }
                        nestedScrollView.setNeedScroll(true);
                    }
                }
            }
        });

        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full news screen with the current user id, location id and bar and tab
                // styles.
                EmFullNewsActivity.start(nestedScrollView.getContext(), vUid, locationId, emH5BarStyle, emTabStyle);
            }
        });
        // The lists are created fresh on each init; either request callback dismisses the loading
        // dialog shown here.
        catList = new ArrayList<>();
        fragments = new ArrayList<>();
        showLoadingDialog();
        requestCat();
    }

    /** 设置NestedScrollView 外部View高度 */
    public void setExternalViewHeight(int externalViewHeight) {
        this.externalViewHeight = externalViewHeight;
    }

    /** 设置是否沉浸式 */
    public void setImmersion(boolean immersion) {
        isImmersion = immersion;
    }

    /** 传入H5自定义配置*/
    public void setEmH5BarStyle(EmH5BarStyle emH5BarStyle) {
        this.emH5BarStyle = emH5BarStyle;
    }

    public void setEmTabStyle(EmTabStyle emTabStyle) {
        this.emTabStyle = emTabStyle;
    }

    public void setEmTextStyle(EmTextStyle emTextStyle) {
        this.emTextStyle = emTextStyle;
    }

    /** 设置单列显示不展示 TabLayout */
    public void setHideTabLayout(boolean hideTabLayout) {
        this.hideTabLayout = hideTabLayout;
    }

    public void setOnlyShowTabLayout(boolean onlyShowTabLayout) {
        this.onlyShowTabLayout = onlyShowTabLayout;
    }

    //初始化 ViewPager
    private void initViewPager() {

        // Measured here, after categories load, not during init.
        int[] location = new int[2];
        nestedScrollView.getLocationOnScreen(location);
        headerHeight = location[1];
        if (hideTabLayout) {
            // Single-column mode builds one page from the first category; an empty list gives no
            // pages.
            if (catList.size() > 0) {
                NestedNewsFragment fragment = NestedNewsFragment.create(
                        vUid, locationId, catList.get(0).id, channelId, emImageLoader, emH5BarStyle, emTextStyle);
                fragment.setImageLoader(emImageLoader);
                fragments.add(fragment);
            }
        } else {
            for (int i = 0; i < catList.size(); i++) {
                Fragment f;
                NewsCategory category = catList.get(i);
                // Category id "1098" gets a NestedSpecialFragment, which refreshData cannot
                // refresh; every other id gets a NestedNewsFragment.
                if ("1098".equals(category.id)) {
                    f = NestedSpecialFragment.create(vUid, locationId, category.id, channelId, emH5BarStyle);
                } else {
                    f = NestedNewsFragment.create(
                            vUid, locationId, category.id, channelId, emImageLoader, emH5BarStyle, emTextStyle);
                    ((NestedNewsFragment) f).setImageLoader(emImageLoader);
                }
                fragments.add(f);
            }
        }
        // A missing style color falls back to the same defaults as the no-style branch;
        // Color.parseColor throws on a non-empty value it cannot parse, so style strings must be
        // valid color strings.
        if (emTabStyle != null) {
            if (TextUtils.isEmpty(emTabStyle.normalTextColor) || TextUtils.isEmpty(emTabStyle.selectedTextColor)) {
                tabLayout.setTabTextColors(Color.parseColor("#828A94"), Color.parseColor("#3877D0"));
            } else {
                tabLayout.setTabTextColors(Color.parseColor(emTabStyle.normalTextColor), Color.parseColor(emTabStyle.selectedTextColor));
            }
            if (!TextUtils.isEmpty(emTabStyle.indicatorColor)) {
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(emTabStyle.indicatorColor));
            } else {
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3877D0"));
            }
            // indicatorHeight is used as given, while the no-style branch uses 0.
            tabLayout.setSelectedTabIndicatorHeight(emTabStyle.indicatorHeight);
            if (!TextUtils.isEmpty(emTabStyle.backgroundColor)) {
                tabLayout.setBackgroundColor(Color.parseColor(emTabStyle.backgroundColor));
            } else {
                tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabTextColors(Color.parseColor("#828A94"), Color.parseColor("#3877D0"));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3877D0"));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Maps tab title to category id for reporting; empty ids and titles become empty strings,
        // and when titles repeat, the later category's id wins.
        final Map<String, String> idByTitle = new HashMap<>();
        for (int i = 0; i < catList.size(); i++) {
            NewsCategory category = catList.get(i);
            String id = category.id;
            String title = category.title;
            id = TextUtils.isEmpty(id) ? "" : id;
            title = TextUtils.isEmpty(title) ? "" : title;
            idByTitle.put(title, id);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(id);
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Looks up the id by the tab's text, not its tag; an empty title returns before
                // the catalog label changes, and an empty id skips the report.
                String title = (String) tab.getText();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                tvCatalog.setText(title + "资讯");
                String catId = idByTitle.get(title);
                if (!TextUtils.isEmpty(catId)) {
                    NewsCategoryManager.getInstance().report(locationId, catId, 1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Activity hosts use the activity's fragment manager and fragment hosts the child fragment
        // manager. The adapter reads fragments and catList by index, and getPageTitle relies on
        // catList having at least as many entries as fragments, which holds in both modes.
        if (appCompatActivity != null) {
            adapter = new FragmentPagerAdapter(appCompatActivity.getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return catList.get(position).title;
                }
            };
            bindViewPager();
        } else if (fragment != null) {
            adapter = new FragmentPagerAdapter(fragment.getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return catList.get(position).title;
                }
            };
            bindViewPager();
        }
    }

    private void bindViewPager() {
        // setupWithViewPager fills the tab bar from the adapter's page titles.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // Pager height is the screen height minus the 40dp tab row and the external height, minus
        // the status bar unless immersive, plus 1px. For example, with a screen of 1920, a status
        // bar of 72, 40dp = 120 and no external view: 1920 - 72 - 120 - 0 + 1 = 1729.
        ViewGroup.LayoutParams lpViewPager = viewPager.getLayoutParams();
        if (isImmersion) {
            lpViewPager.height = DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(40.0F) - externalViewHeight + 1;
        } else {
            lpViewPager.height = DisplayUtils.getScreenHeight() - getStatusBarHeight() - DisplayUtils.dp2px(40.0F) - externalViewHeight + 1;
        }
        viewPager.setLayoutParams(lpViewPager);
    }

    //检测是否沉浸式状态栏
    public boolean isAlien(Activity activity) {
        // A null activity counts as not immersive.
        if (activity == null) {
            return false;
        }
        return ImmersionChecker.check(activity);
    }

    private void requestCat() {
        NewsCategoryManager.getInstance()
                .loadCategories(locationId, new CategoryCallback() {
                    @Override
                    public void failed() {
                        // Failure shows the empty view; a later refreshData call with no pages
                        // retries the request.
                        dismissLoadingDialog();
                        showEmptyView();
                    }

                    @Override
                    public void success(List<NewsCategory> data) {
                        dismissLoadingDialog();
                        hideEmptyView();
                        // A null list, or pages already built, ends here, so a retried request
                        // cannot add duplicate tabs or pages; the empty view is hidden in either
                        // case.
                        if (data == null || fragments.size() > 0) {
                            return;
                        }
                        catList.addAll(data);
                        initViewPager();
                    }
                });
    }

    /**
     * Exactly one of the news and empty views is visible at a time.
     */
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        newsView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        newsView.setVisibility(View.GONE);
    }

    /** 刷新新闻列 */
    public void refreshData(EmNestedRefreshListener emNestedRefreshListener) {
        if (emNestedRefreshListener == null) {
            return;
        }
        // A null listener or null page list returns silently. After that, every path reports
        // refreshFailure unless the current page is a NestedNewsFragment, which receives the
        // listener.
        int currentItem = viewPager.getCurrentItem();
        if (fragments == null) {
            return;
        }
        if (currentItem < 0) {
            emNestedRefreshListener.refreshFailure();
            return;
        }
        // No pages means categories never loaded; requestCat retries, while this refresh still
        // reports failure at once.
        if (fragments.size() <= 0) {//尝试再次请求栏目
            requestCat();
            emNestedRefreshListener.refreshFailure();
        } else {
            if (currentItem < fragments.size()) {
                Fragment fragment = fragments.get(currentItem);
                if (fragment instanceof NestedNewsFragment) {
                    ((NestedNewsFragment) fragment).refresh(emNestedRefreshListener);
                } else {
                    emNestedRefreshListener.refreshFailure();
                }
            } else {
                emNestedRefreshListener.refreshFailure();
            }
        }
    }

}
