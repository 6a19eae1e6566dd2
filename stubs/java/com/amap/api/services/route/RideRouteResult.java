// Stand-in for AMap's route search (its answers come from AMap's servers): a ride route answer; only bus routes are searched here.
package com.amap.api.services.route;

public class RideRouteResult {
}
