/*
 * Static aliases that forward to SchemeUtils, UniApp and WbusPreferences. Several names lead to
 * the same call, so callers using either name get one behaviour.
 */
package com.zt.publicmodule.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenvolin.common.activitycallback.ActivityRequest;
import com.fenvolin.common.uni.UniApp;
import com.fenvolin.common.util.SchemeUtils;
import com.fenvolin.common.util.WbusPreferences;

/** The oldest version's jumps to login, the ride tab and mini apps, over the program's. */
public class AgreementUtil {
    public static void toLogin(Context context) {
        // toLogin and startLogin both end in SchemeUtils.startLogin(context).
        SchemeUtils.startLogin(context);
    }

    public static void startLogin(Context context) {
        SchemeUtils.startLogin(context);
    }

    public static void toLoginForResult(Activity activity, ActivityRequest.Callback callback) {
        // The callback receives the login screen's result through ActivityRequest.
        SchemeUtils.startLogin(activity, callback);
    }

    public static void toTakeBus(Context context) {
        SchemeUtils.startTakeBusFragment(context);
    }

    public static void startMiniApp(String appId, Bundle bundle) {
        // Only the bundle's "page" value is passed on; a null bundle throws NullPointerException
        // here.
        UniApp.INSTANCE.openUniMP(appId, bundle.getString("page"));
    }

    /** Forgets the privacy agreement, so the next start asks for it again. */
    public static void clearAgreement(Context context) {
        // Stores 0 as the agreed version rather than removing the key; the context argument is not
        // used.
        WbusPreferences.getInstance().putInt("user_agree_privacy_version", 0);
    }
}
