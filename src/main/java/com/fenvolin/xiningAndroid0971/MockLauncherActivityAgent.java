/*
 * A launcher activity agent for the Alipay mobile framework whose preInit and postInit only call
 * the superclass.
 */
package com.fenvolin.xiningAndroid0971;

import android.app.Activity;

import com.alipay.mobile.framework.LauncherActivityAgent;

public class MockLauncherActivityAgent extends  LauncherActivityAgent {

	@Override
	public void preInit(Activity activity) {
		super.preInit(activity);
	}
	@Override
	public void postInit(Activity activity) {
		super.postInit(activity);
	}
	
}
