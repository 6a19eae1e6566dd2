package com.fenvolin.common.net.bean;

/** The user's lucky-wheel draw count (POST /app/v2/turntable/getCount); no caller reads its fields. */
public class UserDrawCount {
}
