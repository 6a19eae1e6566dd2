/*
 * Runs the bus-ride QR code screen. It asks the view model for a code through riseRidingCode,
 * turns the returned hex string into a QR bitmap, or shows an error panel whose button action
 * depends on the result code. While the fragment is visible, a main-thread handler asks for the
 * code again every 60 seconds, and hiding the fragment cancels the pending request. Results come
 * back through LiveData observers registered in initData, as do banner, ride-activity and account
 * data and the app-wide login, logout and real-name events from LiveDataBus. The retry button
 * carries a string tag that showException writes and handleTagClick reads, so the tag names in
 * both places must match.
 */
package app.buscode.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.code.R
import com.fenvolin.code.databinding.FragmentCodeBinding
import com.fenvolin.code.model.CodeDataInfo
import com.fenvolin.code.model.RideActivityInfo
import com.fenvolin.code.viewmodel.BusCodeViewModel
import com.fenvolin.common.base.BaseBindingFragment
import com.fenvolin.common.constants.AppConfig
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.extension.d
import com.fenvolin.common.extension.getPx
import com.fenvolin.common.manager.SchemeManager
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.model.LoginInfo
import com.fenvolin.common.utils.UmengUtils
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import app.qrcode.HexConverter
import app.qrcode.QrCodeGenerator
import app.ui.adapter.BannerImageAdapter
import java.io.UnsupportedEncodingException

class BusCodeFragment : BaseBindingFragment<FragmentCodeBinding, BusCodeViewModel>(), View.OnClickListener {

    // 定时刷码机制：每 60 秒重新获取一次动态码
    private var rideActivityInfo: RideActivityInfo? = null
    /**
     * 60 * 1000 gives 60000 ms between two automatic code requests.
     */
    private val refreshIntervalMs = 60 * 1000L
    /**
     * Each run fetches without the loading dialog and then reschedules itself, so one post from
     * onVisible starts an endless 60-second chain. Only removeCallbacks in onInvisible ends the
     * chain.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            fetchCode(false)
            handler?.postDelayed(this, refreshIntervalMs)
        }
    }
    /**
     * The banner click listener indexes this list, and updateBanners replaces it, so a click
     * always resolves against the latest data.
     */
    private var bannerBlocks: MutableList<ConfigBlock> = mutableListOf()
    private val handler: Handler? = Handler(Looper.getMainLooper())

    override fun getLayoutRes(): Int = R.layout.fragment_code

    @SuppressLint("SetTextI18n")
    override fun initData() {
        mViewModel?.loadCodeBanner()

        // toMutableList creates a new list, so updateBanners keeps its own copy rather than the
        // LiveData's value.
        mViewModel?.bannerLiveData?.observe(this) { data ->
            updateBanners(data?.toMutableList())
        }
        mViewModel?.rideActivityLiveData?.observe(this) { info ->
            updateRideActivity(info)
        }
        // 数据回调
        mViewModel?.codeDataLiveData?.observe(this) {
            // This is the only place the loading dialog from fetchCode(true) is dismissed, so
            // every code request needs a codeDataLiveData emission to close it.
            dismissLoadingDialog()
            showCodeData(it)
        }
        // After login, the code is fetched again, the details panel and card number become
        // visible, and the account is reloaded so the accountLiveData observer below can fill in
        // the card number.
        LiveDataBus.getInstance().with("LOGIN_SUCCESS", LoginInfo::class.java)
            .observe(this) {
                //重新获取二维码
                fetchCode(false)
                mBinding.rlQrcodeDetails.llQrcodeDetails.visibility = View.VISIBLE;
                mBinding.tvCardNo.visibility = View.VISIBLE
                mViewModel?.refreshAccountInfo()
            }

        // "-99" is not a server code. showException uses it as the local not-logged-in case, which
        // sets the retry button tag to "login".
        LiveDataBus.getInstance().with("LOGOUT", Boolean::class.java)
            .observe(this) {
                //显示未登录
                showException("-99")
                mBinding.rlQrcodeDetails.llQrcodeDetails.visibility = View.GONE;
                mBinding.tvCardNo.text = ""
                mBinding.tvCardNo.visibility = View.GONE
            }

        LiveDataBus.getInstance().with(
            "USER_REAL_NAME_STATE_UPDATE",
            LoginInfo::class.java
        ).observe(this) {
            //重新获取二维码
            fetchCode(false)
        }
        // This checks the login state once at setup, and later changes arrive through the
        // LOGIN_SUCCESS and LOGOUT observers above.
        if (!UserInfoManager.isLogin()) {
            mBinding.tvCardNo.visibility = View.GONE
        } else {
            mBinding.tvCardNo.visibility = View.VISIBLE
            mViewModel?.refreshAccountInfo()
        }
        // A null body leaves the previous text in place. Only a non-null account replaces it, for
        // example with "NO.12345".
        mViewModel?.accountLiveData?.observe(this) { body ->
            if (body != null) {
                mBinding.tvCardNo.text = "NO." + body.ecardNo
            }
        }

    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // 调整状态栏占位高度，避免被状态栏挡住
        var layoutParams = mBinding.statsubarPlaceholder.layoutParams
        // The placeholder's height is set to the status bar height, so the content below it starts
        // under the status bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        mBinding.statsubarPlaceholder.layoutParams = layoutParams

        setupBanner()

        mBinding.tvPayType.setOnClickListener(this)
        mBinding.rlQrcodeDetails.llTakeBusRecords.setOnClickListener(this)
        mBinding.rlQrcodeDetails.llBalanceDeposit.setOnClickListener(this)
        mBinding.rlQrcodeDetails.llBalanceDetails.setOnClickListener(this)

        mBinding.rlQrcodeDetails.llCardDetails.setOnClickListener(this)

        mBinding.rlTakeBusExceptionNew.btnRetry.setOnClickListener(this)
        mBinding.rlTakeBusQrcodeNew.ivQrcode.setOnClickListener(this)
        mBinding.rlTakeBusQrcodeNew.llCodeRefresh.setOnClickListener(this)
        mBinding.llRideActivity.setOnClickListener(this)
    }

    /**
     * Pass true for user-initiated refreshes, which show a dialog, and false for timer and event
     * refreshes, which run silently.
     */
    private fun fetchCode(enableLoading: Boolean) {
        if (enableLoading) showLoadingDialog()
        mViewModel?.riseRidingCode()
    }

    private fun openCardDetail() {
        SchemeManager.startCommonJump("/code/cardDetail", true)
    }

    private fun openCardExplain() {
        SchemeManager.startCommonJump(AppConfig.CARD_EXPLAIN)
    }

    private fun openWithdrawResult() {
        SchemeManager.startCommonJump("/code/withdrawResult", true)
    }

    private fun openFeedback() {
        SchemeManager.startCommonJump(AppConfig.UNIAPP_FEEDBACK)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The retry button's action is not fixed. It is read from the tag that the last
            // showException call set.
            R.id.btn_retry -> v?.apply { handleTagClick(this) }
            // The QR image and the refresh row trigger the same fetch. showRefreshSuccess turns
            // both off for 3 seconds after a successful code so they cannot be tapped repeatedly.
            R.id.ll_code_refresh,
            R.id.iv_qrcode -> fetchCode(true)

            R.id.ll_take_bus_records -> openBalanceRecords()

            R.id.ll_balance_deposit -> openRecharge()

            R.id.ll_balance_details,
            R.id.tv_pay_type -> openCardDetail()
            R.id.ll_card_details -> openCardExplain()
            // This uses the detailUrl from the last value passed to updateRideActivity, and the
            // URL may be null if none has arrived.
            R.id.ll_ride_activity -> SchemeManager.startCommonJump(rideActivityInfo?.detailUrl)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // The banner's auto-loop stops while the screen is hidden and starts again in onVisible.
        mBinding.banner.stop()
        // 不可见时暂停定时刷码任务
        handler?.removeCallbacks(refreshRunnable)
    }


    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        mBinding.banner.start()
        // 可见时立即刷新一次码并启动定时任务
        handler?.post(refreshRunnable)

        // The login state is checked again each time the fragment becomes visible, because a
        // logout may have happened while it was hidden.
        if (UserInfoManager.isLogin()) {
            mBinding.rlQrcodeDetails.llQrcodeDetails.visibility = View.VISIBLE;
        } else {
            showException("-99")
            mBinding.rlQrcodeDetails.llQrcodeDetails.visibility = View.GONE;
        }
    }

    private fun openLogin() {
        SchemeManager.startCommonJump("/user_center/LoginActivity")
    }

    private fun openRecharge() {
        SchemeManager.startCommonJump("/code/rechargeIndex", true)
    }

    private fun openBalanceRecords() {
        SchemeManager.startCommonJump("/code/BalanceRecordActivity", true)
    }

    private fun handleTagClick(view: View) {
        // A missing or non-string tag gives null, which matches no branch, so the click does
        // nothing.
        val buttonType = view.tag as? String
        when (buttonType) {
            "withdraw" -> openWithdrawResult()
            "recharge" -> openRecharge()
            "contactUs" -> openFeedback()
            "login" -> openLogin()
            "payOrder" -> openBalanceRecords()
            "generateCode" -> fetchCode(true)
        }
    }

    private fun showCodeData(codeDataInfo: CodeDataInfo) {
        // An empty codeData means the request failed. A null resultCode becomes "", which falls
        // into the unknown-error branch of showException.
        if (TextUtils.isEmpty(codeDataInfo?.codeData)) {
            showException(codeDataInfo.resultCode ?: "")
            return
        }
        // The decoding runs in two steps: hex text is turned into raw bytes, and those bytes are
        // turned into a Latin-1 string, which is the content that gets encoded into the QR bitmap.
        val originalByte = HexConverter.hexStringToBytes(codeDataInfo.codeData)
        var bitmap: Bitmap? = null
        try {
            val content: String = HexConverter.bytesToLatin1String(originalByte)
            val target = mBinding.rlTakeBusQrcodeNew.ivQrcode
            // The bitmap is sized to the image view's layout size: the view may be hidden and not yet
            // laid out (width 0) when the first code arrives.
            bitmap = QrCodeGenerator.createQrBitmap(
                content,
                target.layoutParams.width,
                target.layoutParams.height,
                null,
                5
            )
            "生码成功".d()
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        // bitmap stays null if the encoding throws, and the failure then shows through the same
        // error panel as a server result code.
        if (bitmap != null) {
            mBinding.rlTakeBusQrcodeNew.llCode.visibility = View.VISIBLE
            mBinding.rlTakeBusExceptionNew.llException.visibility = View.GONE
            mBinding.rlTakeBusQrcodeNew.ivQrcode.setImageBitmap(bitmap)
            showRefreshSuccess()
        } else {
            showException(codeDataInfo!!.resultCode ?: "")
        }
    }

    private fun setupBanner() {
        mBinding.banner.addBannerLifecycleObserver(this)
        // The adapter is built from the list that bannerBlocks points to at setup time. Later data
        // is pushed in through setDatas in updateBanners.
        mBinding.banner.setAdapter(BannerImageAdapter(bannerBlocks))
        mBinding.banner.setLoopTime(3000L)
        mBinding.banner.setBannerRound2(BannerUtils.dp2px(6f).toFloat())
        mBinding.banner.setIndicator(RectangleIndicator(activity))
        mBinding.banner.setIndicatorHeight(BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorWidth(
            BannerUtils.dp2px(3f).toInt(),
            BannerUtils.dp2px(10f).toInt()
        )
        mBinding.banner.setIndicatorSpace(BannerUtils.dp2px(3f).toInt())
        mBinding.banner.setIndicatorNormalColor(resources.getColor(com.fenvolin.common.R.color.layer_light_gray))
        mBinding.banner.setIndicatorSelectedColor(resources.getColor(com.fenvolin.common.R.color.white))
        // The size check skips a click whose position lies beyond the current list, so no
        // IndexOutOfBounds is thrown. Valid clicks are counted with UmengUtils and then open the
        // block's page.
        mBinding.banner.setOnBannerListener(object : OnBannerListener<Any?> {
            override fun OnBannerClick(data: Any?, position: Int) {
                if (bannerBlocks.size > position) {
                    val adInfo = bannerBlocks[position]
                    UmengUtils.onEvent("Ride_Bottombanner")
                    SchemeManager.startPage(adInfo)
                }
            }
        })
    }

    /**
     * This hides the code area, shows the exception area, and sets the title, hint, button text
     * and button tag together for one case. For example, "30054" shows the insufficient-balance
     * texts and tags the button "recharge", which opens the recharge page.
     */
    private fun showException(resultCode: String) {
        val title = mBinding.rlTakeBusExceptionNew.tvException
        val describe = mBinding.rlTakeBusExceptionNew.tvExceptionTip
        val button = mBinding.rlTakeBusExceptionNew.btnRetry
        mBinding.rlTakeBusQrcodeNew.llCode.visibility = View.GONE
        mBinding.rlTakeBusExceptionNew.llException.visibility = View.VISIBLE
        // "00001" and "00002" share the network-weak texts. Any code that is not listed, including
        // "", falls into else, which, like the network case, retries code generation.
        when (resultCode) {
            "-99" -> {
                title.setText(R.string.has_no_login_please_login)
                describe.setText(R.string.please_click_btn_to_login)

                button.setText(R.string.please_click_to_login)

                button.tag = "login"

            }
            "00001", "00002" -> {
                title.setText(R.string.network_weak)
                describe.setText(R.string.please_check_network)
                button.setText(R.string.retry)

                button.tag = "generateCode"
            }
            "30002" -> {
                title.setText(R.string.tqr_balance_withdraw_msg)
                describe.setText(R.string.please_click_btn_to_check_progress)
                button.setText(R.string.tqr_check_progress)

                button.tag = "withdraw"
            }
            "30054" -> {
                title.setText(R.string.balance_insufficient_please_recharge)
                describe.setText(R.string.balance_insufficient_recharge_to_gen_code)
                button.setText(R.string.immediate_recharge)

                button.tag = "recharge"
            }

            "30253" -> {
                title.setText(R.string.account_freeze_up)
                describe.setText(R.string.please_contact_us_to_solve)
                button.setText(R.string.contact_us)

                button.tag = "contactUs"
            }
            else -> {
                title.setText(R.string.qrcode_un_known_err_msg)
                describe.setText(R.string.qrcode_un_known_err_tips)
                button.setText(R.string.retry)

                button.tag = "generateCode"
            }
        }
    }

    /**
     * The success icon and text stay for 3000 ms, and then the normal refresh icon, text and
     * clickability come back.
     */
    private fun showRefreshSuccess() {
        //生码成功后暂时禁用二维码与刷新按钮的点击
        mBinding.rlTakeBusQrcodeNew.ivQrcode.isClickable = false
        mBinding.rlTakeBusQrcodeNew.llCodeRefresh.isClickable = false
        mBinding.rlTakeBusQrcodeNew.ivCodeRefresh.setImageResource(R.drawable.icon_code_refresh_success)
        mBinding.rlTakeBusQrcodeNew.tvCodeRefresh.setText(R.string.refresh_code_success)
        handler?.postDelayed({
            //恢复enable
            mBinding.rlTakeBusQrcodeNew.ivQrcode.isClickable = true
            mBinding.rlTakeBusQrcodeNew.llCodeRefresh.isClickable = true
            mBinding.rlTakeBusQrcodeNew.ivCodeRefresh.setImageResource(R.drawable.icon_code_refresh)
            mBinding.rlTakeBusQrcodeNew.tvCodeRefresh.setText(R.string.click_refresh_code)
        }, 3000)
    }

    /**
     * The list is cleared before the empty check, so an empty or null update leaves bannerBlocks
     * empty and click lookups then find nothing.
     */
    private fun updateBanners(commonAdInfos: MutableList<ConfigBlock>?) {
        bannerBlocks.clear()
        if (commonAdInfos == null || commonAdInfos.isEmpty()) {
            mBinding.banner.visibility = View.GONE
            return
        }
        bannerBlocks = commonAdInfos
        mBinding.banner.visibility = View.VISIBLE
        mBinding.banner.setDatas(bannerBlocks)

        var layoutParams = mBinding.banner.layoutParams
        // With zero or one block, looping, the indicator and swiping are switched off. Two or more
        // blocks turn them on and set the indicator colors again.
        if (bannerBlocks.size <= 1) {
            mBinding.banner.isAutoLoop(false)
            mBinding.banner.indicator.indicatorView.visibility = View.GONE
            mBinding.banner.setUserInputEnabled(false)
        } else {
            mBinding.banner.isAutoLoop(true)
            mBinding.banner.indicator.indicatorView.visibility = View.VISIBLE
            mBinding.banner.setIndicatorNormalColor(resources.getColor(com.fenvolin.common.R.color.layer_light_gray))
            mBinding.banner.setIndicatorSelectedColor(resources.getColor(com.fenvolin.common.R.color.white))

            mBinding.banner.setUserInputEnabled(true)
        }
        // The banner width is the screen width minus 24.getPx(), and the height keeps an 87:351
        // ratio. For example, a width of 1008 px gives 1008 * 87 / 351 = 249.8, which is cut down
        // to 249 px.
        layoutParams.width = (resources.displayMetrics.widthPixels - 24.getPx()).toInt()
        layoutParams.height = (layoutParams.width * 87f / 351f).toInt()
        mBinding.banner.layoutParams = layoutParams

    }
    /**
     * The info is stored even when it is hidden, because the ride-activity click reads its
     * detailUrl.
     */
    private fun updateRideActivity(info : RideActivityInfo?){
        rideActivityInfo = info
        // Only showName decides whether the entry is shown. A non-null info with a null showName
        // hides it all the same.
        if(info?.showName != null){
            mBinding.llRideActivity.visibility = View.VISIBLE
            mBinding.tvRideActivity.text = rideActivityInfo?.showName
        } else {
            mBinding.llRideActivity.visibility = View.GONE
            mBinding.tvRideActivity.text = ""
        }
    }
}
