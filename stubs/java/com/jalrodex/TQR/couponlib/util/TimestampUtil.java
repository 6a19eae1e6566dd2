// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): the request time stamp.
package com.jalrodex.TQR.couponlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtil {
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
