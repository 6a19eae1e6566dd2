/*
 * Tracks the most recently resumed activity through lifecycle callbacks registered once on the
 * application.
 */
package floatwindow.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the resumed activity once [init] has been given the application.
 */
object ActivityHelper : Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so a finished activity can be collected. It is not cleared on pause or destroy,
     * so it may name an activity that is no longer in front until collection.
     */
    private var top: WeakReference<Activity>? = null

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun topActivity(): Activity? = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
