/*
 * Declares a JPush JCommonService subclass that adds no behavior of its own.
 */
package com.fenvolin.xiningAndroid0971.push;

import cn.jpush.android.service.JCommonService;

public class CustomPushService extends JCommonService {

}
