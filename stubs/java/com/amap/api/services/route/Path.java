// Stand-in for AMap's route search (its answers come from AMap's servers): a length and a time.
package com.amap.api.services.route;

public class Path {
    private float distance;
    private long duration;

    Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() { return distance; }

    public long getDuration() { return duration; }

    public void setDistance(float distance) { this.distance = distance; }

    public void setDuration(long duration) { this.duration = duration; }
}
