/*
 * Holds the logged-in user's LoginInfo in memory, restored from CacheDataUtil under one key when
 * the object is first used, and offers getters that return empty values, or false, while no user
 * is logged in. login, bindPhoneLogin, both updateUserInfo methods and logout change the in-memory
 * copy, save or remove the cached copy, and post a LiveDataBus event so screens can refresh;
 * logout also posts on EventBus. login, bindPhoneLogin and logout set mIsLogin from whether
 * mLoginInfo is null, and the getters check that flag. After login or phone binding, selfOpenCard
 * sends a request built from the new account and ignores the result.
 */
package com.fenvolin.common.manager

import android.text.TextUtils
import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.model.ClientEvent
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.CacheDataUtil
import com.fenvolin.common.utils.ValidateUtil
import org.greenrobot.eventbus.EventBus

/**
 * 用户信息管理类
 */
object UserInfoManager {

    /**
     * Cache key for the whole LoginInfo: read when the object initialises, written on every change
     * and removed on logout.
     */
    private const val USER_CENTER_LOGIN_ACCOUNT = "USER_CENTER_LOGIN_ACCOUNT"

    /**
     * Loaded from the cache when the object is first touched, so a saved session is back before
     * any getter runs.
     */
    private var mLoginInfo: LoginInfo? =
        CacheDataUtil.getData(USER_CENTER_LOGIN_ACCOUNT, LoginInfo::class.java)

    /**
     * Declared after mLoginInfo because property initialisers run in order, so this reads the
     * restored value. Volatile makes a write on one thread visible to readers on other threads.
     */
    @Volatile
    private var mIsLogin: Boolean = mLoginInfo != null

    /**
     * 获取头像
     */
    fun getAvatar(): String {
        if (!mIsLogin) {
            return ""
        }
        return mLoginInfo?.loginAccount?.avatar ?: ""
    }

    /**
     * 获取默认的支付方式
     */
    fun getDefaultPayChannel(): String {
        if (!mIsLogin) {
            return ""
        }

        val defaultPayChanne = mLoginInfo?.loginAccount?.defaultPayChannel ?: ""
        return if (TextUtils.isEmpty(defaultPayChanne)) {
            ""
        } else defaultPayChanne
    }

    /**
     * 获取展示页面的登录名称
     */
    fun getDisplayLoginName(): String {
        // Phone numbers are masked by default.
        return getDisplayLoginName(true)
    }

    /**
     * 获取展示页面的登录名称，手机号按 3-4-4 分隔，可选择是否打码
     */
    fun getDisplayLoginName(encrypt: Boolean): String {
        if (!mIsLogin) {
            return ""
        }
        var loginName = mLoginInfo?.loginAccount?.loginName ?: ""
        // Only phone-like names are reformatted; any other login name is returned unchanged.
        if (ValidateUtil.isPhone(loginName)) {
            if (encrypt) {
                loginName = ValidateUtil.mobileEncrypt(loginName)
            }
            val loginNameBuilder = StringBuilder(loginName)
            // Example: unmasked "13812345678" becomes "138 12345678" after the first insert, then
            // "138 1234 5678" after the second, because the first insert shifted every later index
            // by one.
            loginNameBuilder.insert(3, " ")
            loginNameBuilder.insert(8, " ")
            loginName = loginNameBuilder.toString()
        }
        return loginName
    }

    /**
     * 获取loginAccountId
     */
    fun getLoginAccountId(): String {
        if (!mIsLogin) {
            return ""
        }
        return mLoginInfo?.loginAccount?.loginAccountId ?: ""
    }

    /**
     * 获取存储的登录信息
     */
    fun getLoginInfo(): LoginInfo? {
        return mLoginInfo
    }

    /**
     * 获取登录名称
     */
    fun getLoginName(): String {
        if (!mIsLogin) {
            return ""
        }
        return mLoginInfo?.loginAccount?.loginName ?: ""

    }

    /**
     * 获取登录token
     */
    fun getLoginToken(): String {
        return if (!mIsLogin) {
            ""
        } else mLoginInfo?.loginToken ?: ""
    }

    /**
     * 获取昵称
     */
    fun getNickName(): String {
        if (!mIsLogin) {
            return ""
        }
        return mLoginInfo?.loginAccount?.nickName ?: ""
    }

    /**
     * 获取个性签名
     */
    fun getSignature(): String {
        if (!mIsLogin) {
            return ""
        }
        return mLoginInfo?.loginAccount?.signature ?: ""
    }

    fun getUserGender(): String {
        if (!mIsLogin) {
            return ""
        }
        val loginAccount = mLoginInfo?.loginAccount ?: return ""
        // An account with no gender gives "1"; no login or no account gives "".
        return loginAccount.gender ?: "1"
    }

    /**
     * 判断用户是否登录
     */
    fun isLogin(): Boolean {
        return mIsLogin
    }

    /**
     * 是否实名认证
     */
    fun isRealName(): Boolean {
        if (!mIsLogin) {
            return false
        }
        return mLoginInfo?.loginAccount?.isRealName ?: false
    }

    /**
     * 登录
     */
    fun login(loginInfo: LoginInfo?) {
        mLoginInfo = loginInfo
        // A null argument leaves the user logged out, but the save and the LOGIN_SUCCESS post
        // still run.
        mIsLogin = mLoginInfo != null
        CacheDataUtil.saveData(USER_CENTER_LOGIN_ACCOUNT, loginInfo)
        LiveDataBus.getInstance()
            .with("LOGIN_SUCCESS", LoginInfo::class.java)
            .postValue(mLoginInfo)

        // Called after the state is updated, because selfOpenCard reads the new account through
        // getLoginInfo.
        selfOpenCard()
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Repeated calls do nothing, so LOGOUT and user_log_out are posted once per session.
        if (!mIsLogin) {
            return
        }

        mLoginInfo = null
        mIsLogin = false

        CacheDataUtil.removeDataForKey(USER_CENTER_LOGIN_ACCOUNT)
        LiveDataBus.getInstance()
            .with("LOGOUT", Boolean::class.java)
            .postValue(true)
        // The older screens hear of a logout on EventBus.
        EventBus.getDefault().post(ClientEvent("user_log_out", true))
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(
        avatar: String?,
        nickName: String?,
        gender: String?,
        signature: String?
    ) {
        if (!mIsLogin) {
            return
        }

        // With no account, nothing is changed, saved or posted. All four fields are overwritten,
        // even with null, so callers must pass the current value of any field they want to keep.
        mLoginInfo?.loginAccount?.apply {
            this@apply.avatar = avatar
            this@apply.gender = gender
            this@apply.nickName = nickName
            this@apply.signature = signature

            CacheDataUtil.saveData(USER_CENTER_LOGIN_ACCOUNT, mLoginInfo)
            LiveDataBus.getInstance()
                .with("USER_INFO_UPDATE", LoginInfo::class.java)
                .postValue(mLoginInfo)
        }
    }

    /**
     *  更新用户信息
     */
    fun updateUserInfo(loginInfo: LoginInfo?) {
        // Unlike login, this does not call selfOpenCard; it only replaces the info, caches it and
        // posts USER_INFO_UPDATE.
        mLoginInfo = loginInfo
        CacheDataUtil.saveData(USER_CENTER_LOGIN_ACCOUNT, mLoginInfo)
        LiveDataBus.getInstance()
            .with("USER_INFO_UPDATE", LoginInfo::class.java)
            .postValue(mLoginInfo)
    }

    /**
     * Same steps as login, except that it posts BIND_PHONE_SUCCESS instead of LOGIN_SUCCESS.
     */
    fun bindPhoneLogin(loginInfo: LoginInfo?) {
        mLoginInfo = loginInfo
        mIsLogin = mLoginInfo != null
        CacheDataUtil.saveData(USER_CENTER_LOGIN_ACCOUNT, loginInfo)
        LiveDataBus.getInstance()
            .with("BIND_PHONE_SUCCESS", LoginInfo::class.java)
            .postValue(mLoginInfo)

        selfOpenCard()
    }

    /**
     * 登录后为当前用户自动开卡，结果忽略
     */
    private fun selfOpenCard() {
        // If either the id or the name is missing, no request is sent.
        val loginAccountId = getLoginInfo()?.loginAccount?.loginAccountId ?: return
        val loginName = getLoginInfo()?.loginAccount?.loginName ?: return
        val param = BaseRequestParam()
            .addCommonParamWithMap(
                mapOf(
                    Pair("userId", loginAccountId),
                    Pair("mobile", loginName)
                )
            )

        // Each ?. step stops quietly when its receiver is null, and the empty subscribeData block
        // discards the response.
        ApiClient.instance?.createRetrofit(ICommonApi::class)
            ?.selfOpenCard(param)?.compose(NetworkScheduler.compose())?.subscribeData {  }
    }

    private const val STR_DEFAULT_VALUE = ""
}
