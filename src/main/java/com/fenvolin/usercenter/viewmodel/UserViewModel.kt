/*
 * Runs the user-center requests. Each public method builds a parameter map with BaseRequestParam
 * and sends it through the Retrofit UserApi service on NetworkScheduler's schedulers. It then
 * publishes the result to one LiveData and, on most failures, toasts the message. The captcha flow
 * depends on call order: loadCaptcha stores the uuid that sendVerificationCode later sends, and a
 * failed send reloads the captcha. Phone and third-party logins pass the LoginInfo to
 * UserInfoManager before any observer is notified.
 */
package com.fenvolin.usercenter.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.usercenter.api.UserApi
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.AES
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.usercenter.model.CaptchaImageData
import com.fenvolin.usercenter.model.ThirdAuthInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UserViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Created once per view model; the !! throws during construction if ApiClient.instance is
     * null.
     */
    private val apiService = ApiClient.instance!!.createRetrofit(UserApi::class)

    /**
     * Holds the uuid of the captcha image now shown. loadCaptcha sets it and clears it on failure,
     * and sendVerificationCode reads it.
     */
    private var captchaUuid: String? = null


    // 登录状态管理
    val loginInfo = MutableLiveData<LoginInfo?>()

    // 图形验证码LiveData
    val captchaImage = MutableLiveData<String?>()

    // 注销结果
    val unregisterResult = MutableLiveData<Boolean?>()

    // 验证码发送结果
    val codeSent = MutableLiveData<Boolean?>()

    // 用户信息更新结果
    val updateInfoResult = MutableLiveData<Boolean?>()

    //头像更新结果
    val avatarUrl = MutableLiveData<String?>()

    // 第三方授权信息
    val thirdAuthInfo = MutableLiveData<ThirdAuthInfo?>()

    fun onLoginSuccess() {

    }

    // 登录验证标识，调试包为 "0"
    private val verifyFlag = if (AppConfig.IS_DEBUG) "0" else "1"


    /**
     * 设置图形验证码ID
     */
    private fun setCaptchaUuid(uuid: String?) {
        captchaUuid = uuid
    }

    /**
     * 加载图形验证码
     */
    fun loadCaptcha() {
        apiService.getCaptchaImage()
            .compose(NetworkScheduler.compose())
            .subscribeData(this, { captchaImageData: CaptchaImageData? ->
                setCaptchaUuid(captchaImageData?.uuid)
                // Observers get null when the body or its img is null, the same value a failed
                // load gives them.
                captchaImage.value = captchaImageData?.img
            }, { _, msg ->
                setCaptchaUuid(null)
                captchaImage.value = null
                ToastUtil.showShort(msg)
            })
    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode(phone: String, graphicCaptcha: String) {
        // Without a uuid from loadCaptcha, the method stops here and fetches a new image, so
        // codeSent is left unchanged.
        if (captchaUuid.isNullOrEmpty()) {
            ToastUtil.showShort("图形验证码已失效，请点击图片刷新")
            loadCaptcha()
            return
        }

        // The phone is encrypted and the typed captcha trimmed, so " ab12 " is sent as "ab12". The
        // !! cannot fail because the check above returned on null or empty.
        val params = mapOf(
            "appKey" to "YOUR_APP_KEY",
            "loginName" to AES.encryptToAESSafe(phone),
            "uuid" to captchaUuid!!,
            "code" to graphicCaptcha.trim()
        )

        apiService.sendVerificationCode(BaseRequestParam().addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeData(this, {
                codeSent.value = true
            }, { _, msg ->
                codeSent.value = false
                ToastUtil.showShort(msg)
                // After any failure a fresh image and uuid are loaded, so the retry uses a new
                // captcha.
                loadCaptcha()
            })
    }

    /**
     * 用户登录
     */
    fun login(phone: String, verificationCode: String) {
        // The verification code is sent as typed, unlike the phone number, and verifyFlag depends
        // on the build type.
        val map = BaseRequestParam().addCommonParamWithMap(
            mapOf(
                "loginName" to AES.encryptToAESSafe(phone),
                "verifyCode" to verificationCode,
                "verifyFlag" to verifyFlag
            )
        )

        apiService.login(map)
            .compose(NetworkScheduler.compose())
            .subscribeData(this, {
                // The manager receives the result before loginInfo changes; a failure only sets
                // null and leaves the manager untouched.
                UserInfoManager.login(it)
                loginInfo.value = it
            }, { _, msg ->
                loginInfo.value = null
                ToastUtil.showShort(msg)
            })
    }

    /**
     * 第三方授权登录
     */
    fun loginByThirdAuth(authCode: String, userId: String, channelType: Int) {
        // userId is never sent to the server; it only returns to observers inside ThirdAuthInfo
        // along with the channel type.
        val map = BaseRequestParam().addCommonParamWithMap(
            mapOf(
                "authCode" to authCode,
                "channelType" to channelType.toString(),
            )
        )

        apiService.thirdPartyLogin(map)
            .compose(NetworkScheduler.compose())
            .subscribeData(this, {
                // The user is stored (and LOGIN_SUCCESS posted) before observers are notified.
                UserInfoManager.login(it)
                val info = ThirdAuthInfo().apply {
                    loginInfo = it
                    this.userId = userId
                    this.channelType = channelType
                }
                thirdAuthInfo.value = info
                // A failure here posts nothing and shows no toast.
                onLoginSuccess()
            }, { _, _ ->
                thirdAuthInfo.value = null
            })
    }

    /**
     * 用户注销
     */
    fun unregister() {
        // No user-specific fields are added; the request carries only BaseRequestParam's common
        // parameters.
        val map = BaseRequestParam().addCommonParamWithMap()
        apiService.logout(map)
            .compose(NetworkScheduler.compose())
            .subscribeData(this, {
                unregisterResult.value = true
            }, { _, msg ->
                unregisterResult.value = false
                ToastUtil.showShort(msg)
            })
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(avatar: String?, gender: String, nickName: String?, signature: String?) {
        // A null avatar, nickname or signature leaves its key out, while sex is always present.
        // For example, gender "1" with all other arguments null gives a map with the single key
        // "sex".
        val map = mutableMapOf<String, String>().apply {
            if (avatar != null) {
                put("imgUrl", avatar)
            }
            nickName?.let { put("nickName", it) }
            put("sex", gender)
            signature?.let { put("signature", it) }
        }

        apiService.modifyUserInfo(BaseRequestParam().addCommonParamWithMap(map))
            .compose(NetworkScheduler.compose())
            .subscribeData(this, {
                // Observers see three outcomes: the server's boolean, false when the body is null,
                // and null when the request fails.
                updateInfoResult.value = it ?: false
            }, { _, msg ->
                updateInfoResult.value = null
                ToastUtil.showShort(msg)
            })
    }

    /**
     * 更新头像
     */
    fun uploadHeadIcon(loginAccountId: String, loginName: String, file: File) {
        // 将用户ID转换为 MultipartBody.Part
        val loginAccountIdBody = MultipartBody.Part.createFormData(
            "loginAccountId", UserInfoManager.getLoginAccountId()
        )

        // 将加密后的用户名转换为 MultipartBody.Part
        val loginNameBody = MultipartBody.Part.createFormData(
            "loginName", AES.encryptToAESSafe(UserInfoManager.getLoginName())
        )

        //将 app标识 转换为 MultipartBody.Part
        val jalrodexAppIdBody = MultipartBody.Part.createFormData(
            "jalrodexAppId", "YOUR_APP_KEY"
        )

        //将 用户 昵称 转换为 MultipartBody.Part
        val nickNameBody = MultipartBody.Part.createFormData(
            "nikeNamePart", UserInfoManager.getNickName()
        )
        //将 版本号 转换为 MultipartBody.Part
        val versionCodeBody = MultipartBody.Part.createFormData(
            "versionCode", "317"
        )
        // 将文件转换为 RequestBody
        val requestFile = file.asRequestBody("image/png".toMediaTypeOrNull())
        // The part's file name is the file's name with ".png" appended, so "photo" is sent as
        // "photo.png". The body is labelled image/png whatever the file holds.
        val filePart = MultipartBody.Part.createFormData("imageFile", "${file.name}.png", requestFile)

        // 调用 Retrofit 接口进行上传
        apiService.uploadImage2(loginAccountIdBody, loginNameBody, jalrodexAppIdBody,nickNameBody, versionCodeBody,filePart)
            .compose(NetworkScheduler.compose())
            .subscribeData(this, {
                // Observers get the string the server returns, or null after a failure.
                avatarUrl.value = it
            }, { _, _ ->
                avatarUrl.value = null
                // Unlike the other calls, this one ignores the server's message and shows a fixed
                // text.
                ToastUtil.showShort("头像上传失败")
            })
    }
}
