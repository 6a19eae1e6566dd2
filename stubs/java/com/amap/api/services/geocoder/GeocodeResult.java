// Stand-in for AMap's geocoding search (its answers come from AMap's servers): the answer to an address query.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
