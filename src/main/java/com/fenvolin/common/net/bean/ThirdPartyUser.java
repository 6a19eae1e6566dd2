package com.fenvolin.common.net.bean;

/** A third-party (WeChat, Alipay, ...) user bound to the account; no caller reads its fields. */
public class ThirdPartyUser {
}
