/*
 * Serializable response for line crowding, made of a list of LineBusDto buses and a list of
 * StopDetailDto stops. Each entry carries position strings and a crowd level. The two nested
 * classes number their crowd levels in opposite directions. In StopDetailDto, 1 is very crowded
 * and 3 is not crowded. In LineBusDto, 1 is not crowded, 3 is very crowded, and -1 means no data.
 * Code that compares levels must use the constants of the matching class.
 */
package com.fenvolin.home.core.net.bean;

import java.io.Serializable;
import java.util.List;

public class LineCrowdResponse implements Serializable {
    /**
     * Keep this version id unchanged while the fields stay compatible, or earlier serialized data
     * stops deserializing.
     */
    private static final long serialVersionUID = -5270739572709088684L;
    /**
     * Unlike the string fields of the nested classes, both lists start null and get no default, so
     * callers must check them before iterating.
     */
    private  List<LineBusDto> lineBusDtoList;
    private List<StopDetailDto> stopDetailList;

    public  List<LineBusDto> getLineBusDtoList() {
        return lineBusDtoList;
    }

    public  List<StopDetailDto> getStopDetailList() {
        return stopDetailList;
    }

    public  void setLineBusDtoList( List<LineBusDto> lineBusDtoList) {
        this.lineBusDtoList = lineBusDtoList;
    }

    public void setStopDetailList( List<StopDetailDto> stopDetailList) {
        this.stopDetailList = stopDetailList;
    }

    /**
     * 站点拥挤详情
     */
    public static class StopDetailDto implements Serializable {
        private static final long serialVersionUID = 2769684885320250392L;

        /**
         * Runs from "1" for very crowded to "3" for not crowded, matching the comment on
         * crowdLevel. LineBusDto reverses this order, so "1" means opposite things in the two
         * classes.
         */
        public static final String NORMAL_CROWD_LEVEL = "2";

        public static final String NOT_CROWD_LEVEL = "3";

        public static final String VERY_CROWD_LEVEL = "1";

        /**
         * 拥挤 1：非常拥挤 2：拥挤 3：不拥挤
         */
        private String crowdLevel = "";

        /**
         * 纬度
         */
        private String latitude = "";

        /**
         * 经度
         */
        private String longitude = "";

        /**
         * 速度
         */
        private String speed = "";

        /**
         * 站点描述
         */
        private String stopDesc = "";

        /**
         * 站点id
         */
        private String stopId = "";

        /**
         * 站点名
         */
        private String stopName = "";

        /**
         * 站点顺序
         */
        private int stopNo;

        /**
         * Returns "" rather than null when the payload had no level, because the field starts
         * empty. Since "" matches none of the three constants, callers need a fallback for it.
         */
        public String getCrowdLevel() {
            return crowdLevel;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getSpeed() {
            return speed;
        }

        public String getStopDesc() {
            return stopDesc;
        }

        public String getStopId() {
            return stopId;
        }

        public String getStopName() {
            return stopName;
        }

        /**
         * stopNo is an int that reads 0 when absent, while the other fields are strings that read
         * "".
         */
        public int getStopNo() {
            return stopNo;
        }

        public void setCrowdLevel(String crowdLevel) {
            this.crowdLevel = crowdLevel;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public void setStopDesc(String stopDesc) {
            this.stopDesc = stopDesc;
        }

        public void setStopId(String stopId) {
            this.stopId = stopId;
        }

        public void setStopName(String stopName) {
            this.stopName = stopName;
        }

        public void setStopNo(int stopNo) {
            this.stopNo = stopNo;
        }

    }

    /**
     * 拥挤详情
     */
    public static class LineBusDto implements Serializable {
        private static final long serialVersionUID = -8747330559490105168L;

        /**
         * Here levels run from "1" for not crowded to "3" for very crowded, the reverse of
         * StopDetailDto, with "-1" as a fourth value for missing data.
         */
        public static final String NORMAL_CROWD_LEVEL = "2";

        public static final String NOT_CROWD_LEVEL = "1";

        public static final String NO_DATA = "-1";

        public static final String VERY_CROWD_LEVEL = "3";

        /**
         * 拥挤程度
         */
        private String areaCongLevel = "";

        /**
         * 到站情况
         */
        private String arrived = "";

        /**
         * 车辆编码
         */
        private String busId = "";

        /**
         * 车牌
         */
        private String busNo = "";

        /**
         * 车排顺序
         */
        private String busOrder = "";

        /**
         * This int has no field comment and no constants; it reads 0 when absent, and this class
         * interprets no value of it.
         */
        private int busRunType;

        /**
         * 车辆类型
         */
        private String busType = "";

        /**
         * 纬度
         */
        private String latitude = "";

        /**
         * 经度
         */
        private String longitude = "";

        /**
         * 剩余时间
         */
        private int preTime;

        /**
         * 拥挤程度
         */
        private String rate = "";

        /**
         * 温度
         */
        private String temperature = "";

        /**
         * areaCongLevel and rate carry the same field comment, and neither is checked against the
         * constants here. Which of the two a caller compares with NO_DATA and the levels is
         * decided outside this class.
         */
        public String getAreaCongLevel() {
            return areaCongLevel;
        }

        public String getArrived() {
            return arrived;
        }

        public String getBusId() {
            return busId;
        }

        public String getBusNo() {
            return busNo;
        }

        public String getBusOrder() {
            return busOrder;
        }

        public int getBusRunType() {
            return busRunType;
        }

        public String getBusType() {
            return busType;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        /**
         * preTime is an int, so an absent value reads as 0 and cannot be told apart from a real
         * zero.
         */
        public int getPreTime() {
            return preTime;
        }

        public String getRate() {
            return rate;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setAreaCongLevel(String areaCongLevel) {
            this.areaCongLevel = areaCongLevel;
        }

        public void setArrived(String arrived) {
            this.arrived = arrived;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }

        public void setBusNo(String busNo) {
            this.busNo = busNo;
        }

        public void setBusOrder(String busOrder) {
            this.busOrder = busOrder;
        }

        public void setBusRunType(int busRunType) {
            this.busRunType = busRunType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPreTime(int preTime) {
            this.preTime = preTime;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

    }

}
