package com.fenvolin.ralnoto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.databinding.ActivityCommonlyAddressEditBindingImpl;
import com.fenvolin.ralnoto.databinding.ActivityCommonlyAdressBindingImpl;
import com.fenvolin.ralnoto.databinding.ActivityRenteVoDetailBindingImpl;
import com.fenvolin.ralnoto.databinding.ActivityMapLocationPickBindingImpl;
import com.fenvolin.ralnoto.databinding.CommonlyAddressBindingImpl;
import com.fenvolin.ralnoto.databinding.DialogSettingAddressBindingImpl;
import com.fenvolin.ralnoto.databinding.FragmentRenteVoBindingImpl;
import com.fenvolin.ralnoto.databinding.FragmentRenteVoHomeBindingImpl;
import com.fenvolin.ralnoto.databinding.FragmentRenteVoResultBindingImpl;
import com.fenvolin.ralnoto.databinding.FragmentOnTimeBusBindingImpl;
import com.fenvolin.ralnoto.databinding.FragmentPoiSearchBindingImpl;
import com.fenvolin.ralnoto.databinding.FragmentTabBusBindingImpl;
import com.fenvolin.ralnoto.databinding.ItemCommonlyAddressBindingImpl;
import com.fenvolin.ralnoto.databinding.LayoutPickAddressBindingImpl;
import com.fenvolin.ralnoto.databinding.RenteVoResultListItemBindingImpl;
import com.fenvolin.ralnoto.databinding.PlanHistoryItemBindingImpl;
import com.fenvolin.ralnoto.databinding.SearchPoiItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to view bindings and back. A layout must appear in layoutIdMap, in
 * the switch of getDataBinder and in InnerLayoutIdLookup, all with the same tag string. If one is
 * missing, that layout either gets no binding or fails its tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout resource id to a local number from 1 to 17. SparseIntArray.get returns 0
     * for an unknown key, so 0 must stay unused as a local number. The capacity of 17 is only a
     * sizing hint.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(17);

        static {
                layoutIdMap.put(R.layout.activity_commonly_address_edit, 1);
                layoutIdMap.put(R.layout.activity_commonly_adress, 2);
                layoutIdMap.put(R.layout.activity_line_plan_detail, 3);
                layoutIdMap.put(R.layout.activity_map_location_pick, 4);
                layoutIdMap.put(R.layout.commonly_address, 5);
                layoutIdMap.put(R.layout.dialog_setting_address, 6);
                layoutIdMap.put(R.layout.fragment_line_plan, 7);
                layoutIdMap.put(R.layout.fragment_line_plan_home, 8);
                layoutIdMap.put(R.layout.fragment_line_plan_result, 9);
                layoutIdMap.put(R.layout.fragment_on_time_bus, 10);
                layoutIdMap.put(R.layout.fragment_poi_search, 11);
                layoutIdMap.put(R.layout.fragment_tab_bus, 12);
                layoutIdMap.put(R.layout.item_commonly_address, 13);
                layoutIdMap.put(R.layout.layout_pick_address, 14);
                layoutIdMap.put(R.layout.line_plan_result_list_item, 15);
                layoutIdMap.put(R.layout.plan_history_item, 16);
                layoutIdMap.put(R.layout.search_poi_item, 17);
        }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the libraries this module binds against. The live-bus module's mapper
    // (com.fenvolin.soltaria) is added once that module is built.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The local number only selects a case; the view's
   * tag must still equal the exact "layout/<name>_0" string. For example, layoutId
   * R.layout.fragment_tab_bus gives local number 12, and the tag must be
   * "layout/fragment_tab_bus_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A result of 0 means the layout is not one of this module's 17. No tag is read in that case,
    // and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a case, so this fails instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_commonly_address_edit_0".equals(tag)) {
            return new ActivityCommonlyAddressEditBindingImpl(bindingComponent, view);
          }
          // A known layout with any other tag throws. It does not fall through to return null.
          throw new IllegalArgumentException("The tag for activity_commonly_address_edit is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_commonly_adress_0".equals(tag)) {
            return new ActivityCommonlyAdressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_commonly_adress is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_line_plan_detail_0".equals(tag)) {
            return new ActivityRenteVoDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_plan_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_map_location_pick_0".equals(tag)) {
            return new ActivityMapLocationPickBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_location_pick is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/commonly_address_0".equals(tag)) {
            return new CommonlyAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for commonly_address is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_setting_address_0".equals(tag)) {
            return new DialogSettingAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_address is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_line_plan_0".equals(tag)) {
            return new FragmentRenteVoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_plan is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_line_plan_home_0".equals(tag)) {
            return new FragmentRenteVoHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_plan_home is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_line_plan_result_0".equals(tag)) {
            return new FragmentRenteVoResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line_plan_result is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_on_time_bus_0".equals(tag)) {
            return new FragmentOnTimeBusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_time_bus is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_poi_search_0".equals(tag)) {
            return new FragmentPoiSearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi_search is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_tab_bus_0".equals(tag)) {
            return new FragmentTabBusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bus is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_commonly_address_0".equals(tag)) {
            return new ItemCommonlyAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_commonly_address is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/layout_pick_address_0".equals(tag)) {
            return new LayoutPickAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_pick_address is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/line_plan_result_list_item_0".equals(tag)) {
            return new RenteVoResultListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for line_plan_result_list_item is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/plan_history_item_0".equals(tag)) {
            return new PlanHistoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for plan_history_item is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/search_poi_item_0".equals(tag)) {
            return new SearchPoiItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_poi_item is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when a local number has no case, which holds for no value from 1 to 17.
    return null;
  }

  /**
   * This overload handles layouts whose root is several views, and only views[0] carries the tag.
   * None of the 17 layouts has a case here, so after the tag check it always returns null. It
   * throws only when a known layout arrives with an untagged first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. Both a null tag and an unknown tag
   * yield 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an id with no entry, so callers get null for unknown ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names of the binding variables, keyed by id from 0 to 10. Id 0 is "_all", and names are in
   * alphabetical order after it. The capacity of 11 matches the entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "commonlyAddress");
      sKeys.put(2, "config");
      sKeys.put(3, "distance");
      sKeys.put(4, "emptyModel");
      sKeys.put(5, "isHistory");
      sKeys.put(6, "item");
      sKeys.put(7, "line");
      sKeys.put(8, "searchViewModel");
      sKeys.put(9, "simpleType");
      sKeys.put(10, "vm");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against. If one of them is changed
   * only here, getLayoutId no longer agrees with getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_commonly_address_edit_0", R.layout.activity_commonly_address_edit);
      sKeys.put("layout/activity_commonly_adress_0", R.layout.activity_commonly_adress);
      sKeys.put("layout/activity_line_plan_detail_0", R.layout.activity_line_plan_detail);
      sKeys.put("layout/activity_map_location_pick_0", R.layout.activity_map_location_pick);
      sKeys.put("layout/commonly_address_0", R.layout.commonly_address);
      sKeys.put("layout/dialog_setting_address_0", R.layout.dialog_setting_address);
      sKeys.put("layout/fragment_line_plan_0", R.layout.fragment_line_plan);
      sKeys.put("layout/fragment_line_plan_home_0", R.layout.fragment_line_plan_home);
      sKeys.put("layout/fragment_line_plan_result_0", R.layout.fragment_line_plan_result);
      sKeys.put("layout/fragment_on_time_bus_0", R.layout.fragment_on_time_bus);
      sKeys.put("layout/fragment_poi_search_0", R.layout.fragment_poi_search);
      sKeys.put("layout/fragment_tab_bus_0", R.layout.fragment_tab_bus);
      sKeys.put("layout/item_commonly_address_0", R.layout.item_commonly_address);
      sKeys.put("layout/layout_pick_address_0", R.layout.layout_pick_address);
      sKeys.put("layout/line_plan_result_list_item_0", R.layout.line_plan_result_list_item);
      sKeys.put("layout/plan_history_item_0", R.layout.plan_history_item);
      sKeys.put("layout/search_poi_item_0", R.layout.search_poi_item);
    }
  }
}
