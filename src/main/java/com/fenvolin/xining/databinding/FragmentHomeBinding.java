/*
 * Gives the home fragment typed access to sixteen views of fragment_home, among them two view
 * flippers, two banners and two lists. inflate builds the tree and calls bind, which must find
 * every view by id or throws naming the first missing resource. The FrameLayout root holds them
 * all and is returned by getRoot. Every view field is final and non-null once the binding exists.
 */
package com.fenvolin.xining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fenvolin.xining.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frTopBar;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ViewFlipper vflWeather;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout llRvHomeGridView;

  @NonNull
  public final RecyclerView rvHomeGridView;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final ViewFlipper vfNotice;

  @NonNull
  public final Banner banner2;

  @NonNull
  public final LinearLayout llNews;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final LinearLayout clEmpty;

  @NonNull
  public final TextView tvSettingNetwork;

  @NonNull
  public final TextView tvRefresh;

  /**
   * The constructor is private, so bind is its only caller here; every field is assigned once from
   * views that bind has already checked.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frTopBar, @NonNull LinearLayout llSearch, @NonNull ViewFlipper vflWeather, @NonNull SmartRefreshLayout refreshLayout, @NonNull Banner banner, @NonNull LinearLayout llRvHomeGridView, @NonNull RecyclerView rvHomeGridView, @NonNull LinearLayout llNotice, @NonNull ViewFlipper vfNotice, @NonNull Banner banner2, @NonNull LinearLayout llNews, @NonNull LinearLayout llMore, @NonNull RecyclerView rvNews, @NonNull LinearLayout clEmpty, @NonNull TextView tvSettingNetwork, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.frTopBar = frTopBar;
    this.llSearch = llSearch;
    this.vflWeather = vflWeather;
    this.refreshLayout = refreshLayout;
    this.banner = banner;
    this.llRvHomeGridView = llRvHomeGridView;
    this.rvHomeGridView = rvHomeGridView;
    this.llNotice = llNotice;
    this.vfNotice = vfNotice;
    this.banner2 = banner2;
    this.llNews = llNews;
    this.llMore = llMore;
    this.rvNews = rvNews;
    this.clEmpty = clEmpty;
    this.tvSettingNetwork = tvSettingNetwork;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only resolves layout params; the root is added to it below when
    // attachToParent is true, and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // The labelled block runs the sixteen lookups in field order, and the first null jumps past
    // the return to the throw, so later ids are never looked up. For example, a layout lacking
    // both banner2 and rv_news reports banner2, because banner2 is checked first.
    missingId: {
      id = R.id.fr_top_bar;
      FrameLayout frTopBar = rootView.findViewById(id);
      if (frTopBar == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.vfl_weather;
      ViewFlipper vflWeather = rootView.findViewById(id);
      if (vflWeather == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so the refresh layout is found wherever it is
      // nested under the root.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ll_rv_home_grid_view;
      LinearLayout llRvHomeGridView = rootView.findViewById(id);
      if (llRvHomeGridView == null) {
        break missingId;
      }

      id = R.id.rv_home_grid_view;
      RecyclerView rvHomeGridView = rootView.findViewById(id);
      if (rvHomeGridView == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.vf_notice;
      ViewFlipper vfNotice = rootView.findViewById(id);
      if (vfNotice == null) {
        break missingId;
      }

      id = R.id.banner2;
      Banner banner2 = rootView.findViewById(id);
      if (banner2 == null) {
        break missingId;
      }

      id = R.id.ll_news;
      LinearLayout llNews = rootView.findViewById(id);
      if (llNews == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      // rv_news is also the id name of the news screen's list, but it is resolved only within this
      // root.
      id = R.id.rv_news;
      RecyclerView rvNews = rootView.findViewById(id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.cl_empty;
      LinearLayout clEmpty = rootView.findViewById(id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.tv_setting_network;
      TextView tvSettingNetwork = rootView.findViewById(id);
      if (tvSettingNetwork == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share a
      // type (two Banner, two ViewFlipper, two RecyclerView and several LinearLayout), so a
      // swapped pair would still compile.
      return new FragmentHomeBinding((FrameLayout) rootView, frTopBar, llSearch, vflWeather, refreshLayout, banner, llRvHomeGridView, rvHomeGridView, llNotice, vfNotice, banner2, llNews, llMore, rvNews, clEmpty, tvSettingNetwork, tvRefresh);
    }
    // getResourceName gives the package:id/name form; for example, the message names rv_news when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
