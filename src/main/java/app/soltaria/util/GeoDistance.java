/*
 * Computes a distance in meters between two latitude/longitude points and formats meter counts as
 * text. distanceMeters converts degrees to radians, turns each point into a unit vector and
 * measures the straight chord between the two. It then converts the chord into an arc on a sphere.
 * formatDistance prints whole meters below 1000 and one-decimal kilometers from 1000 up.
 */
package app.soltaria.util;

import java.text.DecimalFormat;

public final class GeoDistance {
    public static final GeoDistance instance = new GeoDistance();

    /**
     * 求两点之间的距离
     *
     * @param oLat lat1
     * @param oLng lng1
     * @param dLat lat2
     * @param dLng lgn2
     * @return 单位：m
     */
    public long distanceMeters(final double oLat, final double oLng, final double dLat, final double dLng) {

        // The factor is π/180, turning degrees into radians.
        double xo = oLat * 0.01745329251994329;
        double yo = oLng * 0.01745329251994329;
        double xd = dLat * 0.01745329251994329;
        double yd = dLng * 0.01745329251994329;

        double[] coordinatesO = new double[3];
        double[] coordinatesD = new double[3];
        coordinatesO[0] = Math.cos(xo) * Math.cos(yo);
        coordinatesO[1] = Math.sin(xo) * Math.cos(yo);
        coordinatesO[2] = Math.sin(yo);

        coordinatesD[0] = Math.cos(xd) * Math.cos(yd);
        coordinatesD[1] = Math.sin(xd) * Math.cos(yd);
        coordinatesD[2] = Math.sin(yd);

        // l is the chord between two unit vectors, from 0 to 2; asin(l / 2) is half the central
        // angle, so times the diameter it gives the arc, e.g. l = 2 gives π/2 and about 20,015,086
        // m, truncated by the cast.
        double l = Math.sqrt(
                (coordinatesO[0] - coordinatesD[0]) * (coordinatesO[0] - coordinatesD[0]) + (coordinatesO[1] - coordinatesD[1]) * (coordinatesO[1] - coordinatesD[1]) + (coordinatesO[2] - coordinatesD[2]) * (coordinatesO[2] - coordinatesD[2]));

        // 弦长换算为球面距离（乘以地球直径）
        return (long) (Math.asin(l / 2) * 1.27420015798544E07);

    }

    /**
     * 格式化距离
     *
     * @param distance 单位：m
     */
    public String formatDistance(final long distance) {
        StringBuilder result = new StringBuilder("");
        // From 1000 up the pattern "#.0" shows kilometers, so 1234 gives "1.2" and 1000 gives
        // "1.0"; below that the raw count is appended.
        if (distance >= 1000) {
            DecimalFormat format = new DecimalFormat("#.0");
            result.append(format.format(distance / 1000f));
            result.append("");
        } else {
            result.append(distance);
            result.append("");
        }

        return result.toString();
    }
}
