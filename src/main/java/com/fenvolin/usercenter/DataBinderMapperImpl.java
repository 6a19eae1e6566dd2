/*
 * Maps this module's four data-binding layouts to their generated binding classes. getDataBinder
 * turns a layout resource id into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag against the expected "layout/<name>_0" string, and builds the matching binding.
 * getLayoutId does the reverse lookup from tag to resource id, convertBrIdToString names binding
 * ids, and collectDependencies returns three further mappers.
 */
package com.fenvolin.usercenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.usercenter.databinding.ActivityChangeLocationBindingImpl;
import com.fenvolin.usercenter.databinding.ActivityLoginBindingImpl;
import com.fenvolin.usercenter.databinding.ActivitySearchPoiBindingImpl;
import com.fenvolin.usercenter.databinding.MockSearchPoiItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCHANGELOCATION = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYSEARCHPOI = 3;

  private static final int LAYOUT_MOCKSEARCHPOIITEM = 4;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_location, LAYOUT_ACTIVITYCHANGELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_poi, LAYOUT_ACTIVITYSEARCHPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mock_search_poi_item, LAYOUT_MOCKSEARCHPOIITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.activity_login gives 2 and reaches the LAYOUT_ACTIVITYLOGIN case; with
    // the tag "layout/activity_login_0" it yields an ActivityLoginBindingImpl. Any other layout id
    // gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails with RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGELOCATION: {
          // The tag must equal this exact string. Any other value, even the same layout name with
          // a different suffix, throws IllegalArgumentException naming the received tag.
          if("layout/activity_change_location_0".equals(tag)) {
            return new ActivityChangeLocationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHPOI: {
          if("layout/activity_search_poi_0".equals(tag)) {
            return new ActivitySearchPoiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_MOCKSEARCHPOIITEM: {
          if("layout/mock_search_poi_item_0".equals(tag)) {
            return new MockSearchPoiItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mock_search_poi_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not in this mapper's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this variant only checks that the first view has a tag. No binding is
    // built either way, so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map and therefore 0; "layout/activity_search_poi_0" gives
    // R.layout.activity_search_poi.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0–5 return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new mapper instances on each call, and the list holds exactly three.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fenvolin.common.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys are the contiguous ids 0 to 5, with 0 mapped to "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "emptyModel");
      sKeys.put(2, "item");
      sKeys.put(3, "title");
      sKeys.put(4, "vm");
      sKeys.put(5, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Each tag string here must match the one checked in getDataBinder. Adding a layout needs a
     * new constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case and an entry here.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_change_location_0", R.layout.activity_change_location);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_search_poi_0", R.layout.activity_search_poi);
      sKeys.put("layout/mock_search_poi_item_0", R.layout.mock_search_poi_item);
    }
  }
}
