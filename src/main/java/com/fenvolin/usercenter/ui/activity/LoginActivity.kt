/*
 * Runs a phone-number login screen. It shows a base64 captcha image and sends an SMS code once the
 * agreement is ticked, the phone number is valid and the captcha is typed. It then logs in as soon
 * as a six-character code and a valid phone are present. LiveData observers close the screen after
 * a login, a third-party login or a bind-phone event, and finish reports the result by login
 * state. verifyCodeEnabled is shared by updateVerifyButton, onClick and startCountdown and stays
 * false for the whole countdown. initViews creates the disposable container that startCountdown
 * fills and onDestroy disposes.
 */
package com.fenvolin.usercenter.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseDataBindingActivity
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.utils.ClickableSpanWithoutUnderLine
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.common.utils.ValidateUtil
import com.fenvolin.usercenter.BR
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.databinding.ActivityLoginBinding
import com.fenvolin.usercenter.viewmodel.UserViewModel
import com.fenvolin.usercenter.viewmodel.WechatAuthReceiver
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

@Route(path = "/user_center/LoginActivity")
class LoginActivity : BaseDataBindingActivity<ActivityLoginBinding, UserViewModel>() {


    /**
     * Tracks countdown subscriptions. It is created in initViews and disposed and nulled in
     * onDestroy, so ticks stop touching the button once the screen is gone.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * 是否可以获取验证码
     */
    private var verifyCodeEnabled = true

    /** Hands WeChat's authorisation answer (a local broadcast) to the view model. */
    private var wechatAuthReceiver: WechatAuthReceiver? = null


    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getTitleBarType(): Int {
        return 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_login
    }

    /**
     * The captcha is requested right after its observer is attached, so the first image reaches
     * loadCaptcha.
     */
    override fun initData() {
        // The loading dialog from attemptLogin is dismissed for any value, null included, but only
        // a non-null login closes the screen.
        mViewModel?.loginInfo?.observe(this, Observer { info ->
            dismissLoadingDialog()
            if (info != null) {
                finish()
            }
        })

        mViewModel?.captchaImage?.observe(this, Observer { captchaImage ->
            loadCaptcha(captchaImage)
        })
        mViewModel?.loadCaptcha()


        // True starts a 60-second countdown. False clears the typed captcha, which through the
        // captcha watcher calls updateVerifyButton and disables the button. Null does neither.
        mViewModel?.codeSent?.observe(this, Observer { codeSent ->
            if (codeSent == true) {
                startCountdown(60)
            } else if (codeSent == false) {
                mBinding.etGraphicCaptcha.setText("")
            }
        })
        
        mViewModel?.thirdAuthInfo?.observe(this, Observer { info ->
            if (info?.loginInfo != null) {
                finish()
            }
        })
        // The receiver needs the view model at this point, because the !! throws if it is null.
        wechatAuthReceiver = WechatAuthReceiver().also { it.viewModel = mViewModel!! }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(wechatAuthReceiver!!, IntentFilter("WX_AUTH_ACTION"))

        // Any LoginInfo posted under this key closes the screen, and finish then reports the
        // result from the stored login state.
        LiveDataBus.getInstance().with("BIND_PHONE_SUCCESS", LoginInfo::class.java)
            .observe(this, Observer {
                finish()
            })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This must exist before startCountdown runs, or the countdown subscription is never added
        // and never disposed.
        compositeDisposable = CompositeDisposable()
        titleBar!!.setMode(3).showBack(true)
        titleBar!!.mIvBack.setImageResource(com.fenvolin.common.R.drawable.common_icon_return_black)

        // The agreement starts unticked, so the code button shows a toast until iv_check is
        // tapped.
        mBinding.ivCheck.isSelected = false
        mBinding.tvLoginProtocol.text = buildProtocolText()
        mBinding.tvLoginProtocol.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the protocol links from flashing a colour when tapped.
        mBinding.tvLoginProtocol.highlightColor = Color.TRANSPARENT
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Editing the phone re-checks the code button and retries login silently (false means
            // no toast), so fixing the number after a full code logs in at once.
            override fun afterTextChanged(s: Editable?) {
                updateVerifyButton()
                attemptLogin(false)
            }
        })

        mBinding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Editing the code retries login, and passing true makes an invalid phone produce a
            // toast.
            override fun afterTextChanged(s: Editable?) {
                attemptLogin(true)
            }
        })

        // 监听图形验证码输入框，实时更新按钮状态
        mBinding.etGraphicCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateVerifyButton()
            }
        })
    }

    /**
     * A null or empty string clears the image. Otherwise everything up to and including the first
     * comma is dropped, so "head,QUJD" decodes "QUJD". Bad base64 is caught and bytes that don't
     * form a bitmap are ignored; both keep the previous image.
     */
    fun loadCaptcha(img: String?) {
        if (TextUtils.isEmpty(img)) {
            mBinding.ivCaptcha.setImageDrawable(null)
            return
        }
        val base64 = if (img!!.contains(",")) img.substringAfter(",") else img
        try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bitmap != null) {
                mBinding.ivCaptcha.setImageBitmap(bitmap)
            }
        } catch (e: IllegalArgumentException) {
            // 忽略解码失败
        }
    }

    /**
     * 更新获取验证码按钮的状态
     * 
     * 只有当手机号和图形验证码都不为空时，按钮才可用
     */
    fun updateVerifyButton() {
        // 如果正在倒计时，不更新按钮状态
        if (!verifyCodeEnabled) {
            // During the countdown the button stays disabled; doOnComplete sets the flag back and
            // calls this method again.
            return
        }
        
        val phone = mBinding.etPhone.text.toString().trim()
        val phoneValid = !TextUtils.isEmpty(phone) && ValidateUtil.isPhone(phone)
        val graphicCaptcha = mBinding.etGraphicCaptcha.text.toString().trim()
        val graphicCaptchaValid = !TextUtils.isEmpty(graphicCaptcha)
        
        // 按钮可用条件：手机号和图形验证码都不为空，且手机号格式正确
        mBinding.btVerifyCode.isEnabled = phoneValid && verifyCodeEnabled && graphicCaptchaValid
    }

    /**
     * Handles taps by view id, and ids not listed do nothing.
     */
    fun onClick(view: View) {
        when (view.id) {
            // Tapping the captcha image asks the view model for a fresh one.
            R.id.iv_captcha -> {
                mViewModel?.loadCaptcha()
            }
            R.id.iv_check -> {
                mBinding.ivCheck.isSelected = !mBinding.ivCheck.isSelected
            }
            // Checks run in order: agreement ticked, no countdown running, phone format, then
            // captcha typed. The first failure stops the request, with a toast for every case
            // except the countdown.
            R.id.bt_verify_code -> {
                if (!mBinding.ivCheck.isSelected) {
                    ToastUtil.showShort("请阅读并同意用户协议和隐私协议")
                    return
                }
                if (!verifyCodeEnabled) {
                    return
                }
                if (!ValidateUtil.isPhone(mBinding.etPhone.editableText)) {
                    ToastUtil.showShort("手机号输入有误，请检查后重新输入")
                    return
                }
                
                // 检查图形验证码是否已输入
                val graphicCaptchaInput = mBinding.etGraphicCaptcha.text.toString().trim()
                if (TextUtils.isEmpty(graphicCaptchaInput)) {
                    ToastUtil.showShort(R.string.input_graphic_captcha_hint)
                    return
                }
                
                // 调用接口发送验证码
                mViewModel?.sendVerificationCode(
                    mBinding.etPhone.editableText.trim().toString(),
                    graphicCaptchaInput
                )
            }
        }
    }

    /** Answers the older screens that open this one: RESULT_OK after a login, RESULT_CANCELED when closed without one. */
    override fun finish() {
        // The code comes from the stored login state when the screen closes, not from the observer
        // that closed it. For example, pressing back while logged out gives RESULT_CANCELED.
        val code = if (UserInfoManager.isLogin()) RESULT_OK else RESULT_CANCELED
        setResult(code)
        // Listeners on "login_action" get the same code under "login_result_code".
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("login_action").putExtra("login_result_code", code))
        super.finish()
    }

    override fun onDestroy() {
        // Unregisters the receiver that initData registered.
        wechatAuthReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        compositeDisposable?.let {
            it.dispose()
            compositeDisposable = null
        }
        super.onDestroy()
    }

    /**
     * The flag is cleared and the button disabled before the first tick, so no second request can
     * start.
     */
    fun startCountdown(timeSeconds: Int) {
        val button = mBinding.btVerifyCode
        verifyCodeEnabled = false
        mBinding.btVerifyCode.isEnabled = false
        // intervalRange(0, n, 0, 1s) emits 0 to n-1, the first at once. With n = 60 the ticks run
        // from 0 to 59 seconds and then complete.
        val disposable = Flowable.intervalRange(0L, timeSeconds.toLong(), 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownObserver(button, timeSeconds))
            .doOnComplete(object : Action {
                override fun run() {
                    // Resets the flag before calling updateVerifyButton, which otherwise returns
                    // early.
                    verifyCodeEnabled = true
                    button.setText(R.string.get_verification_code)
                    
                    // 倒计时结束后，检查按钮状态
                    updateVerifyButton()
                }
            })
            .subscribe()

        compositeDisposable?.let { it.add(disposable) }
    }

    /**
     * Each title is located with indexOf, and its span starts one character before it and always
     * covers 6 characters, whatever the title's length. For example, a title at index 7 gets the
     * range 6 to 12. Both titles must appear in the tips text with room for that range.
     */
    fun buildProtocolText(): SpannableString {
        val contentProtocol = resources.getString(R.string.login_protocol_tips)
        val protocolTitle = getString(R.string.use_protocol)
        val protocolTitle2 = getString(R.string.privacy_protocol)
        val startIndexTitle = contentProtocol.indexOf(protocolTitle)
        val startIndexTitle2 = contentProtocol.indexOf(protocolTitle2)
        val spannableString1 = SpannableString(contentProtocol)
        // The click span and the colour span share one range, so the linked text is also the black
        // text.
        spannableString1.setSpan(
            UserProtocolSpan(),
            startIndexTitle - 1,
            startIndexTitle - 1 + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString1.setSpan(
            ForegroundColorSpan(resources.getColor(com.fenvolin.common.R.color.text_normal_black)),
            startIndexTitle - 1,
            startIndexTitle - 1 + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString1.setSpan(
            PrivacyProtocolSpan(),
            startIndexTitle2 - 1,
            startIndexTitle2 - 1 + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString1.setSpan(
            ForegroundColorSpan(resources.getColor(com.fenvolin.common.R.color.text_normal_black)),
            startIndexTitle2 - 1,
            startIndexTitle2 - 1 + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString1
    }

    /**
     * Opens the privacy policy page through SchemeManager with a fixed page title.
     */
    class PrivacyProtocolSpan : ClickableSpanWithoutUnderLine() {
        override fun onClick(view: View) {
            SchemeManager.startCommonJump(
                AppConfig.PRIVACY_PROTOCOL,
                params = SchemeManager.addWebTitle("隐私政策协议")
            )
        }
    }

    /**
     * Opens the user agreement page through SchemeManager with a fixed page title.
     */
    class UserProtocolSpan : ClickableSpanWithoutUnderLine() {
        override fun onClick(view: View) {
            SchemeManager.startCommonJump(AppConfig.USER_PROTOCOL, params = SchemeManager.addWebTitle("用户使用协议"))
        }
    }

    /**
     * Turns each countdown tick into the button label.
     */
    class CountdownObserver : Consumer<Long> {

        private val button: Button
        private val value: Int

        constructor(button: Button, value: Int) {
            this.button = button
            this.value = value
        }

        override fun accept(aLong: Long) {
            // Shows the remaining seconds. With value 60, tick 0 shows 60 and tick 59 shows 1.
            val text = String.format("%ds后重新获取", value - aLong)
            button.text = text
        }
    }

    /**
     * The trimmed code must be exactly 6 characters, or the method returns silently. The phone is
     * checked next, and only then does login start. The loading dialog shown here is dismissed by
     * the loginInfo observer.
     */
    fun attemptLogin(inputVerify: Boolean) {
        val verifyCode = mBinding.etVerifyCode.text.trim().toString()
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length != 6) {
            return
        }
        val phone = mBinding.etPhone.text.trim().toString()
        if (TextUtils.isEmpty(phone) || !ValidateUtil.isPhone(phone)) {
            if (inputVerify) {
                ToastUtil.showShort("请输入正确的手机号")
            }
            return
        }
        showLoadingDialog("正在登录")
        mViewModel?.login(phone, verifyCode)

    }
}
