/*
 * Receives whether the overlay permission is granted, from PermissionUtils.requestPermission.
 */
package floatwindow.callback

interface PermissionCallback {
    fun onPermissionResult(result: Boolean)
}
