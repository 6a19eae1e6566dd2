/*
 * Registers seven activity routes of the "user_center" group into the router's path-to-RouteMeta
 * map. None declares parameter types, and all use priority -1 and Integer.MIN_VALUE as extra. Four
 * keys repeat the activity class name. The other three use short names, so
 * "/user_center/deleteAccount" opens UnRegisterActivity and "/user_center/myInfo" opens
 * UserInfoActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.usercenter.ui.activity.AboutActivity;
import com.fenvolin.usercenter.ui.activity.ChangeLocationActivity;
import com.fenvolin.usercenter.ui.activity.LoginActivity;
import com.fenvolin.usercenter.ui.activity.MockSearchPoiActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivity;
import com.fenvolin.usercenter.ui.activity.UnRegisterActivity;
import com.fenvolin.usercenter.ui.activity.UserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$user_center implements IRouteGroup
{
    /**
     * Each RouteMeta repeats "user_center" as its group, the same string that forms the first
     * segment of every key put here.
     */
    @Override
    public void loadInto(Map<String ,RouteMeta> atlas)
    {
        atlas.put("/user_center/AboutActivity" ,RouteMeta.build(RouteType.ACTIVITY ,AboutActivity.class ,"/user_center/aboutactivity"
                ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
        // The key keeps camel case, while the stored path "/user_center/changelocationactivity" is
        // all lowercase.
        atlas.put("/user_center/ChangeLocationActivity" ,RouteMeta.build(RouteType.ACTIVITY ,ChangeLocationActivity.class ,
                "/user_center/changelocationactivity" ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/user_center/LoginActivity" ,RouteMeta.build(RouteType.ACTIVITY ,LoginActivity.class ,"/user_center/loginactivity"
                ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/user_center/MockSearchPoiActivity" ,RouteMeta.build(RouteType.ACTIVITY ,MockSearchPoiActivity.class ,
                "/user_center/mocksearchpoiactivity" ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/user_center/deleteAccount" ,RouteMeta.build(RouteType.ACTIVITY ,UnRegisterActivity.class ,"/user_center/deleteaccount"
                ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/user_center/myInfo" ,RouteMeta.build(RouteType.ACTIVITY ,UserInfoActivity.class ,"/user_center/myinfo"
                ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
        // "setting" is already lowercase, so its key and stored path are identical, unlike
        // "/user_center/myInfo", whose stored path is "/user_center/myinfo".
        atlas.put("/user_center/setting" ,RouteMeta.build(RouteType.ACTIVITY ,SettingActivity.class ,"/user_center/setting"
                ,"user_center" ,null ,-1 ,Integer.MIN_VALUE));
    }
}
