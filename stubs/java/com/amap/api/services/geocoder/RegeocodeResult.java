// Stand-in for AMap's geocoding search (its answers come from AMap's servers): the answer to a position query.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
