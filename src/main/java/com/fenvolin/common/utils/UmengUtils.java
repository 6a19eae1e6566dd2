/*
 * Sends analytics click events through Umeng's MobclickAgent, tagging each with the app's
 * distribution channel. The string constants are the event ids, grouped by screen, and callers
 * pass one to either onEvent overload. The context-free overload fetches the application context
 * from BaseApp and hands off to the two-argument form, which reads the channel on each call and
 * substitutes a fixed name when none is found.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.common.base.BaseApp;
import com.leon.channel.helper.ChannelReaderUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Only static members; nothing checks that an id passed to onEvent is one of these constants, so
 * any string is reported as given.
 */
@SuppressWarnings("unused")
public class UmengUtils {

    /**
     * Each constant's value equals its name, so the name seen in code is the exact id reported.
     */
    public static final String PushClick = "PushClick";

    //------------------主页------------------
    public static final String HomePage_NinePalaces_banner = "HomePage_NinePalaces_banner";
    public static final String HomePage_NinePalaces_NearbyStop = "HomePage_NinePalaces_NearbyStop";
    public static final String HomePage_NinePalaces_LineQuery = "HomePage_NinePalaces_LineQuery";
    public static final String HomePage_NinePalaces_ride = "HomePage_NinePalaces_ride";
    public static final String HomePage_NinePalaces_LineSearch = "HomePage_NinePalaces_LineSearch";
    public static final String HomePage_NinePalaces_StopSearch = "HomePage_NinePalaces_StopSearch";
    public static final String HomePage_NinePalaces_Notice = "HomePage_NinePalaces_Notice";
    public static final String HomePage_NinePalaces_More = "HomePage_NinePalaces_More";
    public static final String HomePage_NinePalaces_Ubus = "HomePage_NinePalaces_Ubus";
    public static final String HomePage_Searchbar = "HomePage_Searchbar";
    public static final String HomePage_MessageNotification_Pushjump = "HomePage_MessageNotification_Pushjump";

    //-------------------乘车码-----------------
    public static final String Ride_Floatingwindow ="Ride_Floatingwindow";
    public static final String Ride_Riderecord = "Ride_Riderecord";
    public static final String Ride_Carddetails = "Ride_Carddetails";
    public static final String Ride_Seemore = "Ride_Seemore";

    //-------------------线路搜索-----------------
    public static final String Search_Linedetails = "Search_Linedetails";
    public static final String Search_Stopdetails = "Search_Stopdetails";


    //--------------------线路查询,线路详情-------------------------
    public static final String Line_Referesh = "Line_Referesh";
    public static final String Line_Results = "Line_Results";
    public static final String Line_OneResult = "Line_OneResult";
    public static final String Line_Linedetails = "Line_Linedetails";
    public static final String Line_Collect = "Line_Collect";
    public static final String Line_MyCollection = "Line_MyCollection";
    public static final String Line_Seemore = "Line_Seemore";
    public static final String Line_Changemap = "Line_Changemap";
    public static final String Line_Ride = "Line_Ride";
    public static final String Line_Home = "Line_Home";
    public static final String Line_Company = "Line_Company";
    public static final String Line_Story = "Line_Story";

    //-------------------底部导航栏------------------
    public static final String Bottomnavigation_PersonalCenter = "Bottomnavigation_PersonalCenter";
    public static final String Bottomnavigation_ride = "Bottomnavigation_ride";
    public static final String Bottomnavigation_homepage = "Bottomnavigation_homepage";

    //-------------------积分------------------
    public static final String Integral_Signin = "Integral_Signin";
    public static final String Integral_Exchange = "Integral_Exchange";
    public static final String Integrallist_Ride = "Integrallist_Ride";
    public static final String Integrallist_Update = "Integrallist_Update";
    public static final String Integrallist_Newcomer = "Integrallist_Newcomer";
    public static final String Integrallist_Sign = "Integrallist_Sign";
    public static final String Integrallist_Shopping = "Integrallist_Shopping";
    public static final String Integrallist_ShareApp = "Integrallist_ShareApp";
    //-------------------个人中心-----------------
    public static final String PersonalCenter_Mycard = "PersonalCenter_Mycard";
    public static final String PersonalCenter_Mypoints = "PersonalCenter_Mypoints";
    public static final String PersonalCenter_BusRecord = "PersonalCenter_BusRecord";
    public static final String PersonalCenter_BusCost = "PersonalCenter_BusCost";
    public static final String PersonalCenter_Tickets = "PersonalCenter_Tickets";
    public static final String PersonalCenter_BusshoppingRecord = "PersonalCenter_BusshoppingRecord";
    public static final String PersonalCenter_UbusOrder = "PersonalCenter_UbusOrder";
    public static final String PersonalCenter_Sign = "PersonalCenter_Sign";
    public static final String PersonalCenter_Message = "PersonalCenter_Message";
    public static final String PersonalCenter_Aboutus = "PersonalCenter_Aboutus";
    public static final String PersonalCenter_Advice = "PersonalCenter_Advice";
    public static final String PersonalCenter_setup = "PersonalCenter_setup";

    //-------------------线路详情-----------------
    public static final String Linedetails_Collection = "Linedetails_Collection";
    public static final String Linedetails_Refresh = "Linedetails_Refresh";
    public static final String Linedetails_ride = "Linedetails_ride";
    public static final String Linedetails_ArrivalReminder = "Linedetails_ArrivalReminder";
    public static final String Linedetails_errorcorrection = "Linedetails_errorcorrection";
    //-------------------站点详情-----------------
    public static final String Stopdetails_Linedetails = "Stopdetails_Linedetails";
    public static final String Stopdetails_Gethere = "Stopdetails_Gethere";
    public static final String Stopdetails_Refresh = "Stopdetails_Refresh";


    /**
     * The channel is read afresh on every event rather than cached, and it is sent as the event's
     * label, the third argument of MobclickAgent.onEvent.
     */
    public static void onEvent(Context mContext, String eventId) {
        // mContext must not be null; only its application context is used for the channel lookup.
        String channel = ChannelReaderUtil.getChannel(mContext.getApplicationContext());
        // TextUtils.isEmpty covers null as well as "", so either is reported under examplechannel,
        // while a channel such as "store1" is passed on unchanged.
        MobclickAgent.onEvent(mContext, eventId, TextUtils.isEmpty(channel)?"examplechannel":channel);
    }

    /**
     * The same event from anywhere in the app, reported through the application context.
     */
    public static void onEvent(String eventId) {
        // Delegates to the two-argument form, so channel lookup and fallback are the same;
        // BaseApp's context must be non-null at the time of the call.
        onEvent(BaseApp.Companion.getAppContext(), eventId);
    }

}
