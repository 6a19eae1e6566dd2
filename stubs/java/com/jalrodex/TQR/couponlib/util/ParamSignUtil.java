// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the parameter signature: the sorted key=value pairs and their digest.
package com.jalrodex.TQR.couponlib.util;

import java.util.Map;
import java.util.TreeMap;

public class ParamSignUtil {
    public static String sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sb + "sign=" + DigestUtil.digest(sb.toString());
    }
}
