/*
 * Shows an account-deletion screen whose confirm button stays disabled during a countdown started
 * in initViews, then asks for confirmation in a dialog before calling the view model's unregister.
 * The countdown runs on an RxJava interval whose subscription is kept in a CompositeDisposable
 * created just before it and disposed in onDestroy. The result comes back through the
 * unregisterResult LiveData observed in initData, which on success broadcasts on the event bus,
 * logs out and finishes.
 */
package com.fenvolin.usercenter.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.common.base.BaseBindingActivity
import com.fenvolin.common.core.LiveDataBus
import com.fenvolin.common.dialog.CommonAlertDialog
import com.fenvolin.common.dialog.DialogFactory
import com.fenvolin.common.manager.UserInfoManager
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.usercenter.R
import com.fenvolin.usercenter.databinding.ActivityUnregisterBinding
import com.fenvolin.usercenter.viewmodel.UserViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import java.util.concurrent.TimeUnit

@Route(path = "/user_center/deleteAccount")
class UnRegisterActivity : BaseBindingActivity<ActivityUnregisterBinding, UserViewModel>() {

    /**
     * Holds the countdown subscription, so onDestroy can stop it while the screen is going away.
     */
    var disposables: CompositeDisposable?= null

    override fun getDefaultTitle(): String {
        return "注销账号"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_unregister
    }

    override fun initData() {
        mViewModel?.unregisterResult?.observe(this, Observer { it ->
            dismissLoadingDialog()
            // A false or null result only closes the loading dialog, so the user stays on this
            // screen with no message.
            if (it == true){
                ToastUtil.showShort("注销成功")
                // The CLOSE_UNREGISTER post comes before logout, so observers of that key hear
                // about the deletion; after that, local login state is cleared and the screen
                // closes.
                LiveDataBus.getInstance().with("CLOSE_UNREGISTER",Boolean::class.java).postValue(true)
                UserInfoManager.logout()
                finish()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.tvContinue.setOnClickListener {
            finish()
        }
        mBinding.tvUnregister.setOnClickListener {
            showUnregisterDialog()
        }
        // This must run before startCountdown, because the subscription is added through a
        // null-safe call and would otherwise not be tracked for disposal.
        disposables = CompositeDisposable()
        startCountdown(20)
    }

    fun startCountdown(timeSeconds: Int) {
        val tvUnregister = mBinding.tvUnregister
        mBinding.tvUnregister.isEnabled = false
        // Emits 0 up to timeSeconds-1, one per second with no initial delay. With 20, the label
        // runs from 20s down to 1s, and completion follows right after the last tick.
        val subscribe = Flowable.intervalRange(
            0L, timeSeconds.toLong(), 0L, 1L, TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(tvUnregister, timeSeconds))
            .doOnComplete(Action { //倒计时结束时，执行此处代码
                tvUnregister.text = "确认注销"
                mBinding.tvUnregister.isEnabled = true
            }).subscribe()
        disposables?.add(subscribe)
    }


    fun showUnregisterDialog(){
        val dialog = DialogFactory.createAlertDialog(
            "提示",
            "您是否确认进行此操作，此操作不可恢复",
            "确认",
            "取消",
            object : CommonAlertDialog.OnButtonClickListener {
                override fun onPositiveClick(view: View?) {
                    showLoadingDialog()
                    mViewModel?.unregister()
                }

                override fun onNegativeClick(view: View?) {
                }

            }
        )
        dialog.show(supportFragmentManager)
    }

    override fun onDestroy() {
        // Disposing stops further ticks from writing to the views of a destroyed activity.
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }
}
