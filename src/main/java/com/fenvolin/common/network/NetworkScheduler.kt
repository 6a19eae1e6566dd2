/*
 * Provides reusable RxJava transformers that subscribe a stream on the io scheduler and deliver
 * its results on the Android main thread, one for Observable and one for Single, for use with
 * compose() on network calls.
 */
package com.fenvolin.common.network

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object NetworkScheduler {
    /**
     * 统一处理线程切换
     */
    fun <T : Any> compose(): ObservableTransformer<T, T> {
        // Each call returns a new transformer; apply it with compose() before subscribing.
        return ObservableTransformer<T, T> { observable ->
            observable
                //设置 subscribeOn 操作的线程（或调度器对象）。
                //如果既设置这里（即 io 操作符之前），又设置在 it.observeOn 操作符之后。则只有第一次设置生法，后续的设置都不会生效。
                .subscribeOn(Schedulers.io())
                //设置 observeOn 后续操作的线程。
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T : Any> composeSingle(): SingleTransformer<T, T> { // 统一处理线程调度，这里指定在 observeOn 之后的操作在主线程里运行
        return SingleTransformer{
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
