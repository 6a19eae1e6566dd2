/*
 * Gets one image file from the camera or the system gallery through PictureSelector, asking for
 * the needed runtime permission first and passing the outcome to a CommonCallBack. The public
 * tryTo entry points check the permission; when it is missing they show a prompt dialog, and only
 * its positive button starts the RxPermissions request, whose result either opens the picker or
 * reports a denial code. The private toCamera and toGallery set up cropping and output, then turn
 * the first selected item into a File or report a no-result code. The object keeps no state
 * between calls.
 */
package com.fenvolin.common.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.view.View
import com.fenvolin.common.base.BaseActivity
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.core.ImageFileCropEngine
import com.fenvolin.common.dialog.CommonAlertDialog
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.utils.SDKUtil
import com.fenvolin.common.utils.rxpermission.RxPermissions
import com.fenvolin.common.widget.CommonCallBack
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

object CameraPhotoManager {

    /**
     * Codes 1 and 2 separate a denial that can be asked about again from one where the system
     * shows no rationale any more.
     */
    private const val ERROR_CODE_PERMISSION_DENIED = "1"
    private const val ERROR_CODE_PERMISSION_DENIED_NO_TIP = "2"
    /**
     * Each picker path reports its own code for an empty or cancelled result.
     */
    private const val ERROR_CODE_CAMERA_NO_RESULT = "3"
    private const val ERROR_CODE_CROP_NO_RESULT = "4"
    private const val ERROR_CODE_GALLERY_NO_RESULT = "5"

    /**
     * Opens the camera for an image, saves it as a timestamped png in the app's external pictures
     * directory, attaches ImageFileCropEngine and reports the first result as a File.
     */
    private fun toCamera(activity: BaseActivity, callBack: CommonCallBack<File>) {
        PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).apply {
            setCropEngine(ImageFileCropEngine())
            // 输出格式为 png
            setCameraImageFormat("png")
            setCameraImageFormatForQ("png")
            // getExternalFilesDir returns null when shared storage is not available, and that null
            // is then passed on as the directory.
            setOutputCameraDir(BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path)
            // The millisecond timestamp gives each capture a distinct name of the form
            // temp<millis>.png.
            setOutputCameraImageFileName("temp${System.currentTimeMillis()}.png")
            forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // An empty result and a cancel both report ERROR_CODE_CAMERA_NO_RESULT, so the
                    // caller cannot tell them apart.
                    if (result.isNullOrEmpty()) {
                        callBack.onFailure(
                            ERROR_CODE_CAMERA_NO_RESULT,
                            "获取相机结果失败"
                        )
                    } else {
                        // Only the first item is used, wrapped in a File without checking that the
                        // path exists.
                        callBack.onSuccess(File(result[0].getAvailablePath()))
                    }
                }

                override fun onCancel() {
                    callBack.onFailure(
                        ERROR_CODE_CAMERA_NO_RESULT,
                        "获取相机结果失败"
                    )
                }
            })
        }

    }

    /**
     * Same flow as toCamera through the system picker: one image at a time, crop engine attached,
     * results delivered through forSystemResult and failures reported with the gallery code.
     */
    private fun toGallery(activity: BaseActivity, callBack: CommonCallBack<File>) {
        PictureSelector.create(activity).openSystemGallery(SelectMimeType.ofImage()).apply {
            //只能选择一张照片
            setSelectionMode(1)
            setCropEngine(ImageFileCropEngine())
        }.forSystemResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result.isNullOrEmpty()) {
                    callBack.onFailure(
                        ERROR_CODE_GALLERY_NO_RESULT,
                        "获取相册结果失败"
                    )
                } else {
                    callBack.onSuccess(File(result[0].getAvailablePath()))
                }
            }

            override fun onCancel() {
                callBack.onFailure(
                    ERROR_CODE_GALLERY_NO_RESULT,
                    "获取相册结果失败"
                )
            }
        })
    }

    /**
     * Skips PictureSelector and the permission prompt and hands SDKUtil's Uri straight to
     * onSuccess; this path never calls onFailure.
     */
    fun toGalleryDefault(activity: Activity, callBack: CommonCallBack<Uri>) {
        SDKUtil.gotoChoosePhoto(activity) { uri ->
            callBack.onSuccess(uri)
        }
    }

    @SuppressLint("CheckResult")
    fun tryToCamera(activity: BaseActivity, callBack: CommonCallBack<File>) {
        // One RxPermissions bound to the activity serves both the immediate check and the later
        // request.
        val permissions = RxPermissions(activity)
        // With the permission already granted the camera opens at once and no dialog is shown.
        if (permissions.isGranted(Manifest.permission.CAMERA)) {
            toCamera(activity, callBack)
        } else {
            // The permission request starts only after the dialog's positive button is pressed.
            DialogFactory.createAlertDialog("提示", "拍照需要获取您的相机权限", "去开启", "取消", object :
                CommonAlertDialog.OnButtonClickListener {
                override fun onPositiveClick(view: View?) {
                    // requestEachCombined emits one combined Permission; granted opens the camera,
                    // otherwise shouldShowRequestPermissionRationale splits a plain denial, code
                    // 1, from a denial with no rationale left to show, code 2.
                    permissions.requestEachCombined(Manifest.permission.CAMERA)
                        .subscribe(object :
                            Consumer<com.fenvolin.common.utils.rxpermission.Permission> {
                            override fun accept(it: com.fenvolin.common.utils.rxpermission.Permission) {
                                if (it.granted) {
                                    CameraPhotoManager.toCamera(activity, callBack)
                                } else {
                                    if (it.shouldShowRequestPermissionRationale) {
                                        callBack.onFailure(ERROR_CODE_PERMISSION_DENIED, "权限本次被拒")
                                    } else {
                                        callBack.onFailure(
                                            ERROR_CODE_PERMISSION_DENIED_NO_TIP,
                                            "权限永久被拒"
                                        )
                                    }
                                }
                            }
                        })
                }

                override fun onNegativeClick(view: View?) {

                }
            }).show(activity.supportFragmentManager)
        }

    }

    /**
     * Mirrors tryToCamera with WRITE_EXTERNAL_STORAGE as the gate and toGallery as the target,
     * using the same two denial codes.
     */
    fun tryToGallery(activity: BaseActivity, callBack: CommonCallBack<File>) {
        val permissions = RxPermissions(activity)
        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toGallery(activity, callBack)
        } else {
            DialogFactory.createAlertDialog("提示", "访问相册需要获取您的存储权限", "去开启", "取消", object :
                CommonAlertDialog.OnButtonClickListener {
                override fun onPositiveClick(view: View?) {
                    permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(object :
                            Consumer<com.fenvolin.common.utils.rxpermission.Permission> {
                            override fun accept(it: com.fenvolin.common.utils.rxpermission.Permission) {
                                if (it.granted) {
                                    CameraPhotoManager.toGallery(activity, callBack)
                                } else {
                                    if (it.shouldShowRequestPermissionRationale) {
                                        callBack.onFailure(ERROR_CODE_PERMISSION_DENIED, "权限本次被拒")
                                    } else {
                                        callBack.onFailure(
                                            ERROR_CODE_PERMISSION_DENIED_NO_TIP,
                                            "权限永久被拒"
                                        )
                                    }
                                }
                            }
                        })
                }

                override fun onNegativeClick(view: View?) {

                }
            }).show(activity.supportFragmentManager)
        }
    }

    /**
     * type 0 goes to the camera and 1 to the gallery; any other value does nothing and the
     * callback is never called.
     */
    fun tryToPhoto(activity: BaseActivity, type: Int, callBack: CommonCallBack<File>) {
        when (type) {
            0 -> {
                tryToCamera(activity, callBack)
            }
            1 -> {
                tryToGallery(activity, callBack)
            }
        }
    }

}
