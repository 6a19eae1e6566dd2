/*
 * Groups one stop's id, name, distance and coordinates with two lists. The Line list holds each
 * line's name plus its positive and negative direction data. The Favorite list holds entries whose
 * fields Gson maps to short keys. Both lists start empty and grow only through addLines and
 * addFavorites, and their getters hand out the same list objects, so callers share later
 * additions. Line and Favorite are inner classes tied to an enclosing NearbyStop instance.
 */
package com.fenvolin.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的经过指定站点的线路及距离
 */
public class NearbyStop {
    private String stopId;
    private String stopName;
    private int distance;
    /**
     * Created empty at construction, so addLines can append at once and getLineList never starts
     * out null.
     */
    private List<Line> lineList = new ArrayList<>();
    private List<Favorite> favorites = new ArrayList<>();
    private double latitude;
    private double longitude;

    /**
     * Returns the live list, not a copy; adding to or clearing the result changes this stop's
     * favorites.
     */
    public List<Favorite> getFavorites() {
        return favorites;
    }

    public void addFavorites(Favorite favorite) {
        this.favorites.add(favorite);
    }

    public void addLines(Line line) {
        lineList.add(line);
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<Line> getLineList() {
        return lineList;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStopId() {
        return stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    /**
     * Non-static, so code outside NearbyStop has to create one as stop.new Line(). Each direction
     * has its own line id, next and end station names, and stop count.
     */
    public class Line {
        private String lineName;
        private String negativeEndStationName;
        private String negativeLineId;
        private String negativeNextStationName;
        /**
         * Boxed so an unset count stays null, which the getter reports as -3.
         */
        private Integer negativeStopsFromCurrentStation;
        private String positiveEndStationName;
        private String positiveLineId;
        private String positiveNextStationName;
        private Integer positiveStopsFromCurrentStation;

        public String getLineName() {
            return lineName;
        }

        public String getNegativeEndStationName() {
            return negativeEndStationName;
        }

        public String getNegativeLineId() {
            return negativeLineId;
        }

        public String getNegativeNextStationName() {
            return negativeNextStationName;
        }

        public int getNegativeStopsFromCurrentStation() {
            // Unboxes with a -3 fallback: a fresh Line returns -3, and after
            // setNegativeStopsFromCurrentStation(2) it returns 2. The setter takes an int, so once
            // set the field cannot go back to null.
            return negativeStopsFromCurrentStation == null ? -3 : negativeStopsFromCurrentStation;
        }

        public String getPositiveEndStationName() {
            return positiveEndStationName;
        }

        public String getPositiveLineId() {
            return positiveLineId;
        }

        public String getPositiveNextStationName() {
            return positiveNextStationName;
        }

        public int getPositiveStopsFromCurrentStation() {
            // Same -3 fallback as the negative direction.
            return positiveStopsFromCurrentStation == null ? -3 : positiveStopsFromCurrentStation;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setNegativeEndStationName(String negativeEndStationName) {
            this.negativeEndStationName = negativeEndStationName;
        }

        public void setNegativeLineId(String negativeLineId) {
            this.negativeLineId = negativeLineId;
        }

        public void setNegativeNextStationName(String negativeNextStationName) {
            this.negativeNextStationName = negativeNextStationName;
        }

        public void setNegativeStopsFromCurrentStation(int negativeStopsFromCurrentStation) {
            this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
        }

        public void setPositiveEndStationName(String positiveEndStationName) {
            this.positiveEndStationName = positiveEndStationName;
        }

        public void setPositiveLineId(String positiveLineId) {
            this.positiveLineId = positiveLineId;
        }

        public void setPositiveNextStationName(String positiveNextStationName) {
            this.positiveNextStationName = positiveNextStationName;
        }

        public void setPositiveStopsFromCurrentStation(int positiveStopsFromCurrentStation) {
            this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
        }
    }

    /**
     * Gson reads and writes the four annotated fields under the keys "n", "i", "ns" and "b"; order
     * carries no annotation.
     */
    public class Favorite {
        @SerializedName("n")
        @Expose
        private String lineName;
        @SerializedName("i")
        @Expose
        private String lineId;
        @SerializedName("ns")
        @Expose
        private String nextStopName;
        @SerializedName("b")
        @Expose
        private int distance = -3;
        private int order;

        public int getDistance() {
            return distance;
        }

        public String getLineId() {
            return lineId;
        }

        public String getLineName() {
            return lineName;
        }

        public String getNextStopName() {
            return nextStopName;
        }

        public int getOrder() {
            return order;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public void setNextStopName(String nextStopName) {
            this.nextStopName = nextStopName;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
