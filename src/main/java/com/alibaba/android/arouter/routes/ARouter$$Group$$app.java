/*
 * Registers six activity routes of the "app" group into the router's path-to-RouteMeta map. Each
 * entry ties a path key to an activity class and repeats "app" as its group. None declares
 * parameter types (null), and all use priority -1 and Integer.MIN_VALUE as extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.xining.ui.activity.AdInfoActivity;
import com.fenvolin.xining.ui.activity.LauncherActivity;
import com.fenvolin.xining.ui.activity.MainActivity;
import com.fenvolin.xining.ui.activity.MoreBtnActivity;
import com.fenvolin.xining.ui.activity.NewsActivity;
import com.fenvolin.xining.ui.activity.NoticeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup
{
    /**
     * Calls put once per route and never clears atlas, so a key already present is replaced rather
     * than duplicated.
     */
    @Override
    public void loadInto(Map<String ,RouteMeta> atlas)
    {
        // The map key keeps its mixed case, "/app/AdInfoActivity", while the path stored in the
        // RouteMeta is the lowercase "/app/adinfoactivity".
        atlas.put("/app/AdInfoActivity" ,RouteMeta.build(RouteType.ACTIVITY ,AdInfoActivity.class ,"/app/adinfoactivity" ,"app" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/app/LauncherActivity" ,RouteMeta.build(RouteType.ACTIVITY ,LauncherActivity.class ,"/app/launcheractivity" ,"app" ,null ,-1 ,Integer.MIN_VALUE));
        // Callers must use the key "messageList" to reach NoticeActivity, because the class name
        // appears nowhere in the key.
        atlas.put("/app/messageList" ,RouteMeta.build(RouteType.ACTIVITY ,NoticeActivity.class ,"/app/messagelist" ,"app" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/app/more" ,RouteMeta.build(RouteType.ACTIVITY ,MoreBtnActivity.class ,"/app/more" ,"app" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/app/news" ,RouteMeta.build(RouteType.ACTIVITY ,NewsActivity.class ,"/app/news" ,"app" ,null ,-1 ,Integer.MIN_VALUE));
        atlas.put("/app/tab" ,RouteMeta.build(RouteType.ACTIVITY ,MainActivity.class ,"/app/tab" ,"app" ,null ,-1 ,Integer.MIN_VALUE));
    }
}
