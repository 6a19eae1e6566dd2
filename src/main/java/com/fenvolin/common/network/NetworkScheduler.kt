package com.fenvolin.common.network

import k.b.a.a.b.b
import k.b.a.b.c0
import k.b.a.b.u
import k.b.a.j.a_2

object NetworkScheduler {
    /**
     * 统一处理线程切换
     */
    fun <T> compose(): u<T, T> {
        return u<T, T> { observable ->
            observable
                //设置 subscribeOn 操作的线程（或调度器对象）。
                //如果既设置这里（即 io 操作符之前），又设置在 it.observeOn 操作符之后。则只有第一次设置生法，后续的设置都不会生效。
                .subscribeOn(a_2.b())
                //设置 observeOn 后续操作的线程。
                .observeOn(b.b())
        }
    }

    fun <T> composeSingle(): c0<T, T> { // 统一处理线程调度，这里指定在 observeOn 之后的操作在主线程里运行
        return c0{
            it.n(a_2.b())
                .j(b.b())
        }
    }
}
