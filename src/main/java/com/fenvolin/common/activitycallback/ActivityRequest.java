/*
 * Wraps a soft reference to a BaseActivity and passes startActivityForResult, with its Callback,
 * on to that host only while it is still reachable and neither destroyed nor finishing. Callers
 * create it with buildRequest and then call startActivityForResult. If the host is gone, the call
 * does nothing.
 */
package com.fenvolin.common.activitycallback;

import android.content.Intent;

import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.widget.BaseFragment;

import java.lang.ref.SoftReference;

public class ActivityRequest {
    private SoftReference<BaseFragment> fragmentRef;
    private SoftReference<BaseActivity> activityRef;
    private ActivityRequest(BaseActivity activity){
        this.activityRef = new SoftReference<>(activity);
    }

    public static ActivityRequest buildRequest(BaseActivity activity){
        return new ActivityRequest(activity);
    }

    private boolean isFragmentAlive() {
        BaseFragment fragment = fragmentRef.get();
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && !fragment.isRemoving();
    }

    private boolean isActivityAlive(){
        BaseActivity activity = activityRef.get();
        return activity != null
                && !activity.isDestroyed()
                && !activity.isFinishing();
    }

    public void startActivityForResult(Intent intent, Callback callback) {

        // A soft reference can be cleared under memory pressure, so the host is checked for null
        // as well as for its lifecycle state before the call is forwarded.
        if(activityRef != null && isActivityAlive()){
            activityRef.get().startActivityForResult(intent,callback);
        }
        if (fragmentRef != null && isFragmentAlive()) {
            fragmentRef.get().startActivityForResult(intent, callback);
        }
    }

    public interface Callback{
        String DATA="data";
        void onActivityResult(int resultCode,Intent data);
    }
}
