/*
 * Each method forwards one route step to RenteVoUtil and returns the text it builds. The step is a
 * bus, walk or railway item from the map library, or a RenteVoInfo step. The only change made here
 * is the 方向 suffix on end-stop names. Pairs such as formatWalk and getWalkDesc give identical
 * results, so callers may use either.
 */
package com.zt.publicmodule.core.util;

import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.fenvolin.common.model.RenteVoInfo;
import com.fenvolin.common.util.RenteVoUtil;

/**
 * Texts of the steps of the older planner's plan detail.
 */
public class RouteTextFormatter {

    public static String formatWalk(RouteBusWalkItem walk) {
        return RenteVoUtil.getWalkDesc(walk);
    }

    public static String getWalkDesc(RouteBusWalkItem walk) {
        return RenteVoUtil.getWalkDesc(walk);
    }

    /**
     * The transfer text needs the step that follows as well as the current one.
     */
    public static String formatTransfer(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep) {
        return RenteVoUtil.getTransDesc(step, nextStep);
    }

    public static String getTransferDesc(RenteVoInfo.RenteVoStepInfo step, RenteVoInfo.RenteVoStepInfo nextStep) {
        return RenteVoUtil.getTransDesc(step, nextStep);
    }

    /** A time in seconds, as the railway step gives it. */
    public static String formatTime(String seconds) {
        return RenteVoUtil.getTimeDesc(seconds);
    }

    /**
     * Appends 方向, so a line ending at stop X reads X方向; the railway form below does the same.
     */
    public static String getEndStopDesc(RouteBusLineItem item) {
        return RenteVoUtil.getBusOrSubwayEndName(item) + "方向";
    }

    public static String formatLineEndStop(RouteRailwayItem item) {
        return RenteVoUtil.getRailwayEndName(item) + "方向";
    }

    /** Subway stops get the green points. */
    public static boolean useGreenPoint(RouteBusLineItem item) {
        return RenteVoUtil.isSubway(item);
    }
}
