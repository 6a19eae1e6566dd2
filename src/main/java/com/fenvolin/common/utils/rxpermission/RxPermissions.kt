/*
 * Asks for permissions through a result launcher that is registered when the Observable is
 * subscribed and unregistered in its own callback, so each subscription makes exactly one request.
 * requestEach emits one Permission per asked name, in the order asked, and then completes.
 * requestEachCombined collects those into a single Permission. isGranted only checks and never
 * asks.
 */
package com.fenvolin.common.utils.rxpermission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import android.content.pm.PackageManager
import io.reactivex.rxjava3.core.Observable

/** Asks for runtime permissions through the activity's result registry and reports each answer. */
class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** One Permission for each asked permission, once the user has answered. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // This form of register takes no lifecycle owner, so subscribing works at any point in the
        // activity's life. The launcher stays registered until the answer arrives.
        launcher = activity.activityResultRegistry.register(
            "rxpermissions_" + permissions.joinToString(), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            permissions.forEach {
                // A name absent from the result map counts as denied, because null is not equal to
                // true.
                emitter.onNext(Permission(it, result[it] == true,
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, it)))
            }
            emitter.onComplete()
            launcher.unregister()
        }
        launcher.launch(arrayOf(*permissions))
    }

    /** A single Permission: granted when all are, otherwise whether any may still be asked. */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        requestEach(*permissions).toList().map { list ->
            Permission(permissions.joinToString(), list.all { it.granted },
                list.any { !it.granted && it.shouldShowRequestPermissionRationale })
        }.toObservable()
}
