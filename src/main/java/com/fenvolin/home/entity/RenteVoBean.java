/*
 * Describes one route option built around an AMap BusPath, with its cost, walking distance,
 * minutes, step count and display strings, plus string codes for four sorting choices and a tag
 * separator.
 */
package com.fenvolin.home.entity;

import com.amap.api.services.route.BusPath;

public class RenteVoBean {


    /**
     * The codes are strings, so compare them with equals; their values run 4, 1, 2, 3 and do not
     * follow the order declared here.
     */
    public static final String FEW_TIME_COST = "4";  //最少时间
    public static final String FEW_MONEY_COST = "1"; //最少费用
    public static final String FEW_WALK = "2";       //最少步行
    public static final String FEW_TRANSFER = "3";   //最少换乘

    /**
     * The value "0" is not used by any of the four codes above.
     */
    public static final String TAGS_SEPARATOR = "0";



    private String title;
    private BusPath path;
    private float cost;
    private float walkDistance;
    /**
     * No unit conversion happens here, so callers must pass minutes.
     */
    private long timeMinutes;
    /**
     * setRightTag stores any string and does not check it against the codes above.
     */
    private String rightTag;


    //换乘步数
    private int steps;

    //耗时，费用，步数等
    private String subTitle;

    public float getCost() {
        return cost;
    }

    public BusPath getPath() {
        return path;
    }

    public String getRightTag() {
        return rightTag;
    }

    public int getSteps() {
        return steps;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getTimeMinutes() {
        return timeMinutes;
    }

    public String getTitle() {
        return title;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setPath(BusPath path) {
        this.path = path;
    }

    public void setRightTag(String rightTag) {
        this.rightTag = rightTag;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimeMinutes(long timeMinutes) {
        this.timeMinutes = timeMinutes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }
}
