/*
 * Registers seven activity routes of the "bus_live" group into the router's path-to-RouteMeta map.
 * Only lineDetail and stopDetail attach parameter maps, and every key in them carries code 8, so
 * all their declared parameters share one type. The other five pass null. Priority -1 and extra
 * Integer.MIN_VALUE are the same for every route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.soltaria.activity.LineCollectActivity;
import com.fenvolin.soltaria.activity.LineDetailActivity;
import com.fenvolin.soltaria.activity.NorleViaActivity;
import com.fenvolin.soltaria.activity.NearbyMapActivity;
import com.fenvolin.soltaria.activity.SearchActivity;
import com.fenvolin.soltaria.activity.SearchCarNoActivity;
import com.fenvolin.soltaria.activity.StationDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$bus_live implements IRouteGroup
{
    @Override
    public void loadInto(Map<String ,RouteMeta> atlas)
    {
        atlas.put("/bus_live/NorleViaActivity" ,RouteMeta.build(RouteType.ACTIVITY ,NorleViaActivity.class
                ,"/bus_live/nearbystationactivity" ,"bus_live" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/bus_live/SearchCarNoActivity" ,RouteMeta.build(RouteType.ACTIVITY ,SearchCarNoActivity.class
                ,"/bus_live/searchcarnoactivity" ,"bus_live" ,null ,-1 ,Integer.MIN_VALUE));
        // "busSearch" opens SearchActivity, while SearchCarNoActivity has its own route whose key
        // repeats its class name.
        atlas.put("/bus_live/busSearch" ,RouteMeta.build(RouteType.ACTIVITY ,SearchActivity.class ,"/bus_live/bussearch"
                ,"bus_live" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/bus_live/collection" ,RouteMeta.build(RouteType.ACTIVITY ,LineCollectActivity.class ,"/bus_live/collection"
                ,"bus_live" ,null ,-1 ,Integer.MIN_VALUE));
        // lineDetail declares four parameters through an anonymous HashMap subclass that is built
        // anew on each loadInto call.
        atlas.put("/bus_live/lineDetail" ,RouteMeta.build(RouteType.ACTIVITY ,LineDetailActivity.class ,"/bus_live/linedetail"
                ,"bus_live" ,new HashMap<String ,Integer>()
        {{
            put("station_id" ,8);
            put("line_name" ,8);
            put("bus_id" ,8);
            put("line_id" ,8);
        }} ,-1 ,Integer.MIN_VALUE));
        atlas.put("/bus_live/nearbyMap" ,RouteMeta.build(RouteType.ACTIVITY ,NearbyMapActivity.class ,"/bus_live/nearbymap"
                ,"bus_live" ,null ,-1 ,Integer.MIN_VALUE));
        // station_id is declared with code 8 here and on lineDetail, so an extra of that name has
        // the same type on both routes.
        atlas.put("/bus_live/stopDetail" ,RouteMeta.build(RouteType.ACTIVITY ,StationDetailActivity.class ,"/bus_live/stopdetail"
                ,"bus_live" ,new HashMap<String ,Integer>()
        {{
            put("station_name" ,8);
            put("station_id" ,8);
        }} ,-1 ,Integer.MIN_VALUE));
    }
}
