/*
 * Resolves this module's layouts to binding classes for the data-binding runtime. layoutIdMap
 * turns an R.layout id into a local index from 1 to 15. getDataBinder then checks the root view's
 * tag against the one string expected for that index and builds the matching binding. getLayoutId
 * goes the other way, from tag to layout id, through InnerLayoutIdLookup. The tables must stay in
 * step: a layout added to one but not the others either resolves to null or throws on its tag.
 */
package com.fenvolin.soltaria;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.databinding.ActivityLineCollectionBinding;
import com.fenvolin.soltaria.databinding.ActivityLineDetailBinding;
import com.fenvolin.soltaria.databinding.ActivityNearbyMapBindingImpl;
import com.fenvolin.soltaria.databinding.ActivityNorleViaBinding;
import com.fenvolin.soltaria.databinding.ActivitySearchBindingImpl;
import com.fenvolin.soltaria.databinding.ActivitySearchCarNoBindingImpl;
import com.fenvolin.soltaria.databinding.ActivityStationDetailBindingImpl;
import com.fenvolin.soltaria.databinding.CommonEmptyDataViewBinding;
import com.fenvolin.soltaria.databinding.FragmentNorleViaBinding;
import com.fenvolin.soltaria.databinding.ItemCollectedLineBinding;
import com.fenvolin.soltaria.databinding.ItemNorleViaBinding;
import com.fenvolin.soltaria.databinding.ItemStationDetailBindingImpl;
import com.fenvolin.soltaria.databinding.LayoutCarNoBinding;
import com.fenvolin.soltaria.databinding.LayoutTvLineNameBinding;
import com.fenvolin.soltaria.databinding.SearchCarnoResultListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their bindings and back: a layout's root carries the tag
 * "layout/<name>_0" that getDataBinder checks.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 15 matches the fifteen entries; get on a SparseIntArray returns 0 for an id not
   * present, which getDataBinder treats as a layout this mapper does not handle.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(15);

  static {
    // Local indexes start at 1 because 0 is the missing-key value; each index needs a matching
    // case in getDataBinder.
    layoutIdMap.put(R.layout.activity_line_collection, 1);
    layoutIdMap.put(R.layout.activity_line_detail, 2);
    // This layout's binding class is ActivityNorleViaBinding; the class names here do not all
    // follow the layout names.
    layoutIdMap.put(R.layout.activity_near_by_station, 3);
    layoutIdMap.put(R.layout.activity_nearby_map, 4);
    layoutIdMap.put(R.layout.activity_search, 5);
    layoutIdMap.put(R.layout.activity_search_car_no, 6);
    layoutIdMap.put(R.layout.activity_station_detail, 7);
    layoutIdMap.put(R.layout.common_empty_data_view, 8);
    layoutIdMap.put(R.layout.fragment_near_by_station, 9);
    layoutIdMap.put(R.layout.item_collected_line, 10);
    layoutIdMap.put(R.layout.item_nearby_station, 11);
    layoutIdMap.put(R.layout.item_station_detail, 12);
    layoutIdMap.put(R.layout.layout_car_no, 13);
    layoutIdMap.put(R.layout.layout_tv_line_name, 14);
    layoutIdMap.put(R.layout.search_carno_result_list_item, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for the two mappers returned: the library's base adapters mapper and the common
    // module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenvolin.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id reads as 0, so unknown and non-positive indexes both give null instead
    // of throwing.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    // The tag is checked only after the layout is known to be this module's, so a foreign layout
    // with no tag still returns null.
    final Object tag = view.getTag();
    if (tag == null) {
      // A known layout whose root has no tag is an error, unlike an unknown layout id, which
      // returns null.
      throw new RuntimeException("view must have a tag");
    }
    // Each case accepts only the _0 tag of its own layout; for example, activity_line_detail's id
    // with a root tagged layout/activity_search_0 throws IllegalArgumentException.
    switch (localizedLayoutId) {
      case 1:
        if ("layout/activity_line_collection_0".equals(tag)) {
          return new ActivityLineCollectionBinding(bindingComponent, view);
        }
        // The message names the expected layout and echoes the tag actually received.
        throw new IllegalArgumentException("The tag for activity_line_collection is invalid. Received: " + tag);
      case 2:
        if ("layout/activity_line_detail_0".equals(tag)) {
          return new ActivityLineDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_line_detail is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_near_by_station_0".equals(tag)) {
          // activity_near_by_station builds ActivityNorleViaBinding, so renaming either side means
          // changing this case as well.
          return new ActivityNorleViaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_near_by_station is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_nearby_map_0".equals(tag)) {
          // This case and the cases for activity_search, activity_search_car_no,
          // activity_station_detail and item_station_detail construct the Impl classes directly;
          // the others construct the plain binding classes.
          return new ActivityNearbyMapBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_nearby_map is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_search_car_no_0".equals(tag)) {
          return new ActivitySearchCarNoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_car_no is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_station_detail_0".equals(tag)) {
          return new ActivityStationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_station_detail is invalid. Received: " + tag);
      case 8:
        if ("layout/common_empty_data_view_0".equals(tag)) {
          return new CommonEmptyDataViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for common_empty_data_view is invalid. Received: " + tag);
      case 9:
        if ("layout/fragment_near_by_station_0".equals(tag)) {
          // fragment_near_by_station builds FragmentNorleViaBinding, again under a name that
          // differs from the layout's.
          return new FragmentNorleViaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_near_by_station is invalid. Received: " + tag);
      case 10:
        if ("layout/item_collected_line_0".equals(tag)) {
          return new ItemCollectedLineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_collected_line is invalid. Received: " + tag);
      case 11:
        if ("layout/item_nearby_station_0".equals(tag)) {
          // item_nearby_station builds ItemNorleViaBinding, the list-item counterpart of the two
          // NorleVia bindings above.
          return new ItemNorleViaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nearby_station is invalid. Received: " + tag);
      case 12:
        if ("layout/item_station_detail_0".equals(tag)) {
          return new ItemStationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_station_detail is invalid. Received: " + tag);
      case 13:
        if ("layout/layout_car_no_0".equals(tag)) {
          return new LayoutCarNoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_car_no is invalid. Received: " + tag);
      case 14:
        if ("layout/layout_tv_line_name_0".equals(tag)) {
          return new LayoutTvLineNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_tv_line_name is invalid. Received: " + tag);
      case 15:
        if ("layout/search_carno_result_list_item_0".equals(tag)) {
          return new SearchCarnoResultListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_carno_result_list_item is invalid. Received: " + tag);
    }
    // Reached only for an index with no case; every value in layoutIdMap from 1 to 15 has one, so
    // the current tables never get here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first root is used; a null or empty array gives null instead of throwing.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or a tag not in the table gives 0, the same value that layoutIdMap returns for a
    // missing layout.
    Integer tmpVal = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // get on a SparseArray returns null for any id not listed below.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * Names of the eight variables listed below, keyed by BR id; capacity 8 matches the entries.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // _all is the id used to report a change to every variable at once.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.config, "config");
      sKeys.put(BR.emptyViewInfo, "emptyViewInfo");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.line, "line");
      sKeys.put(BR.searchViewModel, "searchViewModel");
      sKeys.put(BR.viewModel, "viewModel");
      sKeys.put(BR.vm, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The reverse of layoutIdMap, from root tag to R.layout id; each key must equal the tag string
     * that getDataBinder checks for the same layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // For example, getLayoutId("layout/activity_search_0") returns R.layout.activity_search, and
      // getDataBinder given that id checks the same string and builds ActivitySearchBindingImpl.
      sKeys.put("layout/activity_line_collection_0", R.layout.activity_line_collection);
      sKeys.put("layout/activity_line_detail_0", R.layout.activity_line_detail);
      sKeys.put("layout/activity_near_by_station_0", R.layout.activity_near_by_station);
      sKeys.put("layout/activity_nearby_map_0", R.layout.activity_nearby_map);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_search_car_no_0", R.layout.activity_search_car_no);
      sKeys.put("layout/activity_station_detail_0", R.layout.activity_station_detail);
      sKeys.put("layout/common_empty_data_view_0", R.layout.common_empty_data_view);
      sKeys.put("layout/fragment_near_by_station_0", R.layout.fragment_near_by_station);
      sKeys.put("layout/item_collected_line_0", R.layout.item_collected_line);
      sKeys.put("layout/item_nearby_station_0", R.layout.item_nearby_station);
      sKeys.put("layout/item_station_detail_0", R.layout.item_station_detail);
      sKeys.put("layout/layout_car_no_0", R.layout.layout_car_no);
      sKeys.put("layout/layout_tv_line_name_0", R.layout.layout_tv_line_name);
      sKeys.put("layout/search_carno_result_list_item_0", R.layout.search_carno_result_list_item);
    }
  }
}
