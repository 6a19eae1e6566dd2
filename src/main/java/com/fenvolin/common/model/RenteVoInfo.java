/*
 * Turns an AMap BusPath into a parcelable transfer plan. setOriginalData keeps the BusPath and
 * copies its cost, night-bus flag, duration, bus distance and walk distance into fields of their
 * own. Steps, the stop total and the fastest flag are filled by separate setters. Each leg is a
 * RenteVoStepInfo whose setOriginalData likewise copies entrance, exit and walk data out of a
 * BusStep. Both classes write their fields by hand, and each Parcel constructor must read them
 * back in exactly the order writeToParcel wrote them.
 */
package com.fenvolin.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusWalkItem;

import java.util.List;

/**
 * One bus transfer plan: the AMap BusPath it came from, summary figures copied out of it, and its
 * legs as RenteVoStepInfo.
 */
public class RenteVoInfo implements Parcelable {
    private static final long serialVersionUID = 176775274335882497L;
    private long duration;
    private float cost;
    private float busDistance;
    private float walkDistance;
    private boolean isNightBus;
    private List<RenteVoStepInfo> steps;
    private BusPath originalData;
    private int totalBusStopCount;
    private boolean isFastest;

    public RenteVoInfo() {
    }

    public float getBusDistance() {
        return busDistance;
    }

    public void setBusDistance(float busDistance) {
        this.busDistance = busDistance;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isNightBus() {
        return isNightBus;
    }

    public void setNightBus(boolean nightBus) {
        isNightBus = nightBus;
    }

    public BusPath getOriginalData() {
        return originalData;
    }

    /**
     * originalData must not be null, since each copy calls a getter on it. The copied values are a
     * snapshot: a later setCost or similar call changes only this object, and calling
     * setOriginalData again overwrites those changes with the BusPath's values.
     */
    public void setOriginalData(BusPath originalData) {
        this.originalData = originalData;
        this.setCost(originalData.getCost());
        this.setNightBus(originalData.isNightBus());
        this.setDuration(originalData.getDuration());
        this.setBusDistance(originalData.getBusDistance());
        this.setWalkDistance(originalData.getWalkDistance());
    }

    public List<RenteVoStepInfo> getSteps() {
        return steps;
    }

    public void setSteps(List<RenteVoStepInfo> steps) {
        this.steps = steps;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getTotalBusStopCount() {
        return totalBusStopCount;
    }

    public void setTotalBusStopCount(int totalBusStopCount) {
        this.totalBusStopCount = totalBusStopCount;
    }

    public boolean isFastest() {
        return isFastest;
    }

    public void setFastest(boolean fastest) {
        isFastest = fastest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes go in this order: long, three floats, byte, typed list, parcelable, int, byte.
        // The constructor below reads the same sequence, so a new field must go at the same
        // position in both, or every later value is read from the wrong bytes.
        dest.writeLong(this.duration);
        dest.writeFloat(this.cost);
        dest.writeFloat(this.busDistance);
        dest.writeFloat(this.walkDistance);
        // Booleans go out as one byte, 1 or 0, and come back as true for any nonzero byte.
        dest.writeByte(this.isNightBus ? (byte) 1 : (byte) 0);
        // A null steps list is written as a marker that createTypedArrayList turns back into null,
        // so null survives the round trip.
        dest.writeTypedList(this.steps);
        dest.writeParcelable(this.originalData, flags);
        dest.writeInt(this.totalBusStopCount);
        dest.writeByte(this.isFastest ? (byte) 1 : (byte) 0);
    }

    protected RenteVoInfo(Parcel in) {
        this.duration = in.readLong();
        this.cost = in.readFloat();
        this.busDistance = in.readFloat();
        this.walkDistance = in.readFloat();
        this.isNightBus = in.readByte() != 0;
        // Builds a fresh ArrayList, with each element made by RenteVoStepInfo.CREATOR from the
        // entries writeTypedList wrote.
        this.steps = in.createTypedArrayList(RenteVoStepInfo.CREATOR);
        // Reading with BusPath's class loader lets the parcel resolve the AMap class it wrote.
        this.originalData = in.readParcelable(BusPath.class.getClassLoader());
        this.totalBusStopCount = in.readInt();
        this.isFastest = in.readByte() != 0;
    }

    public static final Creator<RenteVoInfo> CREATOR = new Creator<RenteVoInfo>() {
        @Override
        public RenteVoInfo createFromParcel(Parcel source) {
            return new RenteVoInfo(source);
        }

        @Override
        public RenteVoInfo[] newArray(int size) {
            return new RenteVoInfo[size];
        }
    };

    /**
     * Static, so its CREATOR can build instances without an enclosing RenteVoInfo.
     */
    public static class RenteVoStepInfo implements Parcelable {
        /**
         * 公交、地铁、火车、的士路段
         */
        public static final int BUS = 1;
        public static final int SUBWAY = 2;
        public static final int RAILWAY = 3;
        public static final int TAXI = 4;
        /**
         * 步行
         */
        public static final int WALK = 5;


        private BusStep originalData;
        /**
         * setStepType stores any int unchecked; nothing in this class compares it with the BUS to
         * WALK constants.
         */
        private int stepType;
        private String stepName;
        /**
         * 进站出入口
         */
        private Doorway entrance;
        /**
         * 出站出入口
         */
        private Doorway exit;
        private String depName;
        private String arrName;
        private boolean isFirst;
        private boolean isLast;
        /**
         * 步行数据
         */
        private RouteBusWalkItem walk;

        public RenteVoStepInfo() {
        }

        public BusStep getOriginalData() {
            return originalData;
        }

        /**
         * originalData must not be null. Only entrance, exit and walk are copied from it; the
         * type, name, departure and arrival names, and the first and last flags are set through
         * their own setters.
         */
        public void setOriginalData(BusStep originalData) {
            this.originalData = originalData;
            this.setEntrance(originalData.getEntrance());
            this.setExit(originalData.getExit());
            this.setWalk(originalData.getWalk());
        }

        public int getStepType() {
            return stepType;
        }

        public void setStepType(int stepType) {
            this.stepType = stepType;
        }

        public String getStepName() {
            return stepName;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }

        public Doorway getEntrance() {
            return entrance;
        }

        public void setEntrance(Doorway entrance) {
            this.entrance = entrance;
        }

        public Doorway getExit() {
            return exit;
        }

        public void setExit(Doorway exit) {
            this.exit = exit;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public String getArrName() {
            return arrName;
        }

        public void setArrName(String arrName) {
            this.arrName = arrName;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public boolean isLast() {
            return isLast;
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        public RouteBusWalkItem getWalk() {
            return walk;
        }

        public void setWalk(RouteBusWalkItem walk) {
            this.walk = walk;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes go in this order: parcelable, int, string, two parcelables, two strings, two
            // bytes, parcelable. The constructor below reads the same sequence and must change
            // with it.
            dest.writeParcelable(this.originalData, flags);
            dest.writeInt(this.stepType);
            dest.writeString(this.stepName);
            dest.writeParcelable(this.entrance, flags);
            dest.writeParcelable(this.exit, flags);
            dest.writeString(this.depName);
            dest.writeString(this.arrName);
            dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isLast ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.walk, flags);
        }

        protected RenteVoStepInfo(Parcel in) {
            // Each nested object is read with the class loader of its own AMap type, so
            // unparceling can instantiate it.
            this.originalData = in.readParcelable(BusStep.class.getClassLoader());
            this.stepType = in.readInt();
            this.stepName = in.readString();
            this.entrance = in.readParcelable(Doorway.class.getClassLoader());
            this.exit = in.readParcelable(Doorway.class.getClassLoader());
            this.depName = in.readString();
            this.arrName = in.readString();
            this.isFirst = in.readByte() != 0;
            this.isLast = in.readByte() != 0;
            this.walk = in.readParcelable(RouteBusWalkItem.class.getClassLoader());
        }

        public static final Creator<RenteVoStepInfo> CREATOR = new Creator<RenteVoStepInfo>() {
            @Override
            public RenteVoStepInfo createFromParcel(Parcel source) {
                return new RenteVoStepInfo(source);
            }

            @Override
            public RenteVoStepInfo[] newArray(int size) {
                return new RenteVoStepInfo[size];
            }
        };
    }
}
