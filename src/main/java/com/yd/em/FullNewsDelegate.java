/*
 * Builds a tabbed news feed inside a caller's container. An init overload records the host
 * activity or fragment, forces portrait orientation and hands off to doInit, which inflates a news
 * view and an empty view, then starts a category load through NewsCategoryManager. When categories
 * arrive, initViewPager creates one page fragment per category, styles the TabLayout from the
 * optional tab style, adds a listener that reports tab selections, and attaches a
 * FragmentPagerAdapter backed by the host's fragment manager. A failed load switches to the empty
 * view instead.
 */
package com.yd.em;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yd.em.c.NewsCategory;
import com.yd.em.d.CategoryCallback;
import com.yd.em.d.NewsCategoryManager;
import com.yd.em.full.SpecialFlowFragment;
import com.yd.em.full.StandardFlowFragment;
import com.yd.em.full.base.LazyFragment;
import com.yd.empty.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullNewsDelegate extends BaseDelegate {
    private EmImageLoader emImageLoader;
    /**
     * Replaced by a fresh list on every load, so its identity tells a callback whether it still
     * belongs to the current load; index i here pairs with index i in fragments.
     */
    private List<NewsCategory> catList;
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;
    private String vUid;
    private String locationId;
    private String channelId;
    private View newsView;
    private View emptyView;
    /**
     * Supplies the pager's fragment manager; if separate init calls have set both this and
     * fragment, the activity wins.
     */
    private AppCompatActivity appCompatActivity;
    private Fragment fragment;

    private EmH5BarStyle emH5BarStyle;
    private EmTextStyle emTextStyle;
    private EmTabStyle emTabStyle;
    /**
     * Stays null until the first init.
     */
    private TabLayout tabLayout;

    /**
     * Called by both init overloads after the host field is stored, so initViewPager can later
     * pick a fragment manager.
     */
    private void doInit(ViewGroup container, String vUid, String locationId,String channelId, EmImageLoader emImageLoader) {
        initConfig(container.getContext());

        this.vUid = vUid;
        this.locationId = locationId;
        this.emImageLoader = emImageLoader;
        this.channelId = channelId;
        newsView = View.inflate(container.getContext(), R.layout.em_view_full_flow_ad, null);
        emptyView = View.inflate(container.getContext(), R.layout.em_view_no_data, null);
        final ViewPager viewPager = newsView.findViewById(R.id.viewPager);
        tabLayout = newsView.findViewById(R.id.tabLayout);

        // Clears whatever the container held, so a repeated init replaces earlier views; both new
        // views stay attached and only visibility decides which one shows.
        container.removeAllViews();
        container.addView(newsView);
        container.addView(emptyView);
        // The news view is shown while the loading dialog is up, before any result is known.
        hideEmptyView();
        initView(tabLayout, viewPager);
        viewPager.setCurrentItem(3);
        viewPager.setCurrentItem(0);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        newsView.setVisibility(View.VISIBLE);
    }

    private void initView(final TabLayout tabLayout, final ViewPager viewPager) {
        // Fresh lists on each call keep tabs and fragments from an earlier init out of this one;
        // the callback captures this list for the staleness check.
        final List<NewsCategory> loadList = new ArrayList<>();
        catList = loadList;
        fragments = new ArrayList<>();
        showLoadingDialog();
        NewsCategoryManager.getInstance().loadCategories(locationId, new CategoryCallback() {
            @Override
            public void success(List<NewsCategory> categories) {
                // A later init has replaced the lists; this result belongs to an older load.
                if (loadList != catList) {
                    return;
                }
                dismissLoadingDialog();
                hideEmptyView();
                // A null result still dismisses the dialog and shows the news view, but no tabs or
                // pages are built.
                if (categories == null) {
                    return;
                }
                catList.addAll(categories);
                initViewPager(tabLayout, viewPager);
            }

            @Override
            public void failed() {
                if (loadList != catList) {
                    return;
                }
                dismissLoadingDialog();
                // Only failure shows the empty view; an empty but successful result builds zero
                // tabs instead.
                showEmptyView();
            }
        });
    }
    private void initViewPager(TabLayout tabLayout, ViewPager viewPager) {
        // Fragments are built in category order, so fragments.get(i) always matches
        // catList.get(i), which getItem and getPageTitle rely on.
        for (int i = 0; i < catList.size(); i++) {
            LazyFragment fragment;
            NewsCategory catBean = catList.get(i);
            String newsType = catBean.id;
            // Only this exact id gets the special fragment; every other id, including null, gets
            // the standard one.
            if ("1098".equals(newsType)) {
                fragment = SpecialFlowFragment.newInstance(vUid, locationId,newsType,channelId,emImageLoader,emH5BarStyle,emTextStyle);
                ((SpecialFlowFragment) fragment).setImageLoader(emImageLoader);
            } else {
                fragment = StandardFlowFragment.newInstance(vUid, locationId,newsType,channelId,emImageLoader,emH5BarStyle,emTextStyle);
                ((StandardFlowFragment) fragment).setImageLoader(emImageLoader);
            }

            fragments.add(fragment);
        }
        if (emTabStyle!=null){

            // Style text colours are used only as a pair: if either is empty, both fall back to
            // the defaults. Color.parseColor throws IllegalArgumentException on strings it cannot
            // parse, so style values must be colour strings such as #RRGGBB.
            if (!TextUtils.isEmpty(emTabStyle.normalTextColor) && !TextUtils.isEmpty(emTabStyle.selectedTextColor)){
                tabLayout.setTabTextColors(Color.parseColor(emTabStyle.normalTextColor), Color.parseColor(emTabStyle.selectedTextColor));
            } else {
                tabLayout.setTabTextColors(Color.parseColor("#828A94"), Color.parseColor("#3877D0"));
            }

            if (!TextUtils.isEmpty(emTabStyle.indicatorColor)){
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(emTabStyle.indicatorColor));
            } else {
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3877D0"));
            }

            // Taken as given with no default, unlike the no-style branch, which forces a height of
            // 0.
            tabLayout.setSelectedTabIndicatorHeight(emTabStyle.indicatorHeight);

            if (!TextUtils.isEmpty(emTabStyle.backgroundColor)){

                tabLayout.setBackgroundColor(Color.parseColor(emTabStyle.backgroundColor));
            } else {
                tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        } else {
            // Without a style the same default colours apply, and an indicator height of 0 leaves
            // no visible indicator.
            tabLayout.setTabTextColors(Color.parseColor("#828A94"), Color.parseColor("#3877D0"));
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#3877D0"));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // Maps displayed titles back to category ids for reporting; null or empty ids and titles
        // become "". Categories sharing a title collapse to one entry and the later one wins:
        // titles "A","A" with ids "x","y" both report "y".
        final Map<String, String> idByTitle = new HashMap<>();
        for (int i = 0; i < catList.size(); i++) {
            NewsCategory newsBean = catList.get(i);
            String newsType = newsBean.id;
            String tabTitle = newsBean.title;
            if (TextUtils.isEmpty(newsType)) {
                newsType = "";
            }
            if (TextUtils.isEmpty(tabTitle)) {
                tabTitle = "";
            }
            idByTitle.put(tabTitle, newsType);
            // When an adapter is attached below, setupWithViewPager rebuilds the tabs from
            // getPageTitle, so these hand-made tabs only remain when neither host is set.
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(newsType);
            tab.setText(tabTitle);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Looks up by displayed text rather than the tag, so it works both for these tabs
                // and for tabs rebuilt from page titles; a null or empty title returns early.
                String tabTitle = (String) tab.getText();
                if (TextUtils.isEmpty(tabTitle)) {
                    return;
                }

                String newsId = idByTitle.get(tabTitle);
                // A title whose id was blank maps to "" and is not reported.
                if (TextUtils.isEmpty(newsId)) {
                    return;
                }
                NewsCategoryManager.getInstance().reportCategory(locationId, newsId, 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // If neither host is set, no adapter is attached and the pager has no pages.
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
                    // Same index as fragments, so titles line up with pages; a null title is
                    // returned as is and its tab is never reported.
                    NewsCategory bean = catList.get(position);
                    return bean.title;
                }

            };
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(adapter);
        } else if (fragment != null) {
            // Uses the host fragment's child manager, so the pages are nested under that fragment.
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
                    NewsCategory bean = catList.get(position);
                    return bean.title;
                }

            };
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(adapter);
        }
    }
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        newsView.setVisibility(View.GONE);
    }


    public void init(AppCompatActivity appCompatActivity, ViewGroup container, String vUid, String locationId,EmImageLoader emImageLoader){
            // Same as the channel overload with channelId "", which is then passed to every page
            // fragment.
            init(appCompatActivity,container,vUid,locationId,"",emImageLoader);
    }

    /**
     * 设置h5浏览页样式
     */
    public void setEmH5BarStyle(EmH5BarStyle barStyle){
        // Read only when pages are created, so it must be set before the categories arrive; later
        // calls don't reach existing pages.
        emH5BarStyle = barStyle;
    }

    /**
     * 设置tab栏样式
     */
    public void setEmTabStyle(EmTabStyle emTabStyle){
        // Read in initViewPager, so it applies only if set before the category load completes.
        this.emTabStyle = emTabStyle;

    }

    /**
     * 设置文本样式
     */
    public void setEmTextStyle(EmTextStyle emTextStyle){
        // Passed to each page fragment at creation, so later changes don't reach pages already
        // built.
        this.emTextStyle = emTextStyle;
    }



    public void setTabLayoutVisibility(int visibility) {
        // Calls made before the first init are ignored, since tabLayout is still null.
        if (tabLayout != null) {
            tabLayout.setVisibility(visibility);
        }
    }

    public void init(AppCompatActivity appCompatActivity, ViewGroup container, String vUid, String locationId,String channelId,EmImageLoader emImageLoader) {
            // appCompatActivity must be non-null: it is dereferenced for orientation and later
            // supplies the pager's fragment manager.
            this.appCompatActivity = appCompatActivity;
            //默认竖屏
            appCompatActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            doInit(container, vUid, locationId,channelId,emImageLoader);
    }

    public void init(Fragment fragment, ViewGroup container, String vUid, String locationId,EmImageLoader emImageLoader) {
        init(fragment,container,vUid,locationId,"",emImageLoader);
    }

    public void init(Fragment fragment, ViewGroup container, String vUid, String locationId,String channelId ,EmImageLoader emImageLoader) {
        // A null fragment, or one with no activity yet, skips the orientation change but still
        // builds the views; with a null fragment and no earlier activity init, no adapter is
        // created.
        this.fragment = fragment;
        //默认竖屏
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        doInit(container, vUid, locationId,channelId,emImageLoader);
    }

}
