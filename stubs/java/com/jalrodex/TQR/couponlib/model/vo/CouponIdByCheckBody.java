// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): an answer the app reads no field of.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class CouponIdByCheckBody implements Serializable {
}
