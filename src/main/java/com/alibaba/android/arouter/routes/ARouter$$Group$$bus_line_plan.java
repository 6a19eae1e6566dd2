/*
 * Registers five activity routes of the "bus_line_plan" group into the router's path-to-RouteMeta
 * map. Four of them attach a HashMap from parameter name to an integer type code, and renteVo
 * passes null because it declares none. Every route uses priority -1 and Integer.MIN_VALUE as
 * extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.ralnoto.activity.CommonlyAddressActivity;
import com.fenvolin.ralnoto.activity.CommonlyAddressEditActivity;
import com.fenvolin.ralnoto.activity.RenteVoActivity;
import com.fenvolin.ralnoto.activity.RenteVoDetailActivity;
import com.fenvolin.ralnoto.activity.MapLocationPickActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$bus_line_plan implements IRouteGroup
{
    @Override
    public void loadInto(Map<String ,RouteMeta> atlas)
    {
        // Double-brace initialisation builds an anonymous HashMap subclass, so each loadInto call
        // creates fresh parameter maps; both keys here carry code 0.
        atlas.put("/bus_line_plan/addressList" ,RouteMeta.build(RouteType.ACTIVITY ,CommonlyAddressActivity.class ,"/bus_line_plan/addresslist"
                ,"bus_line_plan" ,new HashMap<String ,Integer>()
        {{
            put("commonly_address_pick_type" ,0);
            put("select_address_position_type" ,0);
        }} ,-1 ,Integer.MIN_VALUE));
        atlas.put("/bus_line_plan/renteVo" ,RouteMeta.build(RouteType.ACTIVITY ,RenteVoActivity.class ,"/bus_line_plan/rentevo"
                ,"bus_line_plan" ,null ,-1 ,Integer.MIN_VALUE));
        // The two keys carry different codes, 3 and 8, so the two parameters are declared with
        // different types.
        atlas.put("/bus_line_plan/mapSelectPoint" ,RouteMeta.build(RouteType.ACTIVITY ,MapLocationPickActivity.class ,"/bus_line_plan/mapselectpoint"
                ,"bus_line_plan" ,new HashMap<String ,Integer>()
        {{
            put("map_location_pick_type" ,3);
            put("map_location_pick_result" ,8);
        }} ,-1 ,Integer.MIN_VALUE));
        // arrive_name and depart_name share code 8, while current_plan_index carries 3.
        atlas.put("/bus_line_plan/routeDetail" ,RouteMeta.build(RouteType.ACTIVITY ,RenteVoDetailActivity.class ,"/bus_line_plan/routedetail"
                ,"bus_line_plan" ,new HashMap<String ,Integer>()
        {{
            put("arrive_name" ,8);
            put("current_plan_index" ,3);
            put("depart_name" ,8);
        }} ,-1 ,Integer.MIN_VALUE));
        // The key "selectPoint" opens CommonlyAddressEditActivity, not MapLocationPickActivity;
        // the stored path is its lowercase form "/bus_line_plan/selectpoint".
        atlas.put("/bus_line_plan/selectPoint" ,RouteMeta.build(RouteType.ACTIVITY ,CommonlyAddressEditActivity.class ,"/bus_line_plan/selectpoint"
                ,"bus_line_plan" ,new HashMap<String ,Integer>()
        {{
            put("address_type" ,3);
            put("commonly_address" ,10);
        }} ,-1 ,Integer.MIN_VALUE));
    }
}
