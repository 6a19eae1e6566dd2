/*
 * Registers eight activity routes of the "code" group into the router's path-to-RouteMeta map.
 * None declares parameter types (null), and all use priority -1 and Integer.MIN_VALUE as extra.
 * Keys take two forms: three repeat the activity class name, and the other five are short names
 * such as "/code/rechargeIndex" for BalanceRechargeActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.code.ui.activity.BalanceListActivity;
import com.fenvolin.code.ui.activity.BalanceRechargeActivity;
import com.fenvolin.code.ui.activity.BalanceRechargeResultActivity;
import com.fenvolin.code.ui.activity.BalanceRecordActivity;
import com.fenvolin.code.ui.activity.BalanceRecordDetailActivity;
import com.fenvolin.code.ui.activity.BalanceRefundActivity;
import com.fenvolin.code.ui.activity.BalanceRefundResultActivity;
import com.fenvolin.code.ui.activity.CardDetailActivity;

import java.util.Map;

public class ARouter$$Group$$code implements IRouteGroup
{
    /**
     * loadInto only adds entries. Calling it twice leaves the same eight keys, because put
     * replaces the value stored under an existing key.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas)
    {
        // The key keeps the class name's case, while the stored path is all lowercase,
        // "/code/balancerechargeresultactivity".
        atlas.put("/code/BalanceRechargeResultActivity" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceRechargeResultActivity.class ,"/code/balancerechargeresultactivity" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/code/BalanceRecordActivity" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceRecordActivity.class ,"/code/balancerecordactivity" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/code/BalanceRecordDetailActivity" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceRecordDetailActivity.class ,"/code/balancerecorddetailactivity" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/code/balanceList" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceListActivity.class ,"/code/balancelist" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/code/cardDetail" ,RouteMeta.build(RouteType.ACTIVITY ,CardDetailActivity.class ,"/code/carddetail" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/code/rechargeIndex" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceRechargeActivity.class ,"/code/rechargeindex" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        // "withdrawIndex" and "withdrawResult" reach BalanceRefundActivity and
        // BalanceRefundResultActivity, so route names and class names use different words.
        atlas.put("/code/withdrawIndex" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceRefundActivity.class ,"/code/withdrawindex" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/code/withdrawResult" ,RouteMeta.build(RouteType.ACTIVITY ,BalanceRefundResultActivity.class ,"/code/withdrawresult" ,"code" ,null ,-1 ,Integer.MIN_VALUE));
    }
}
