/*
 * Subclasses the JPush common service and overrides nothing, so its inherited behaviour runs
 * unchanged.
 */
package com.fenvolin.jalrodexBus.push;

import cn.jpush.android.service.JCommonService;

public class CustomPushService extends JCommonService {
}
