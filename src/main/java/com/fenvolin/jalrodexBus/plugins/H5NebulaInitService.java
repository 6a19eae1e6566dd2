/*
 * ExternalService subclass with no members of its own; H5NebulaInitServiceImpl supplies its
 * lifecycle.
 */
package com.fenvolin.jalrodexBus.plugins;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class H5NebulaInitService extends ExternalService {
}
