/*
 * A launcher application agent for the Alipay mobile framework: it passes app and parent to the
 * superclass, and both init hooks only call the superclass.
 */
package com.fenvolin.xiningAndroid0971;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

	public MockLauncherApplicationAgent(Application app, Object parent) {
		super(app, parent);
	}

	@Override
	public void preInit() {
		super.preInit();
	}

	@Override
	public void postInit() {
		super.postInit();
	}

}
