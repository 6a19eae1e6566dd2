/*
 * Gives screen view models one place to collect the Rx subscriptions they start, so that clearing
 * the view model disposes all of them together.
 */
package com.fenvolin.common.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * View model of a screen. Requests it starts are disposed when it is cleared.
 */
open class BaseViewModel(val mApplication: Application) : AndroidViewModel(mApplication), LifecycleObserver {

    private val mCompositeDisposable = CompositeDisposable()

    /** Called once the screen has built its view and observes this view model. */
    open fun attachView() {}

    /**
     * RxJava's CompositeDisposable disposes a subscription at once if it is added after the
     * composite has been disposed, so nothing outlives onCleared.
     */
    fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    override fun onCleared() {
        mCompositeDisposable.dispose()
        super.onCleared()
    }
}
