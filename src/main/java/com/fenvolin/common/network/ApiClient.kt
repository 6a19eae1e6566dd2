/*
 * Builds Retrofit service proxies that all share one OkHttpClient held by a lazily created
 * singleton. The client is built once, when the singleton is constructed. It gets fixed timeouts
 * and the token and parameter interceptors, plus body logging and Gander inspection in debug
 * builds. get() caches one proxy per interface, keyed by its qualified name, and builds it through
 * the KClass overload at the fixed base URL. The createRetrofit overloads can also be called
 * directly: they build a new Retrofit on every call and cache nothing, and the host-taking ones
 * point the proxy at another server.
 */
package com.fenvolin.common.network

import com.fenvolin.common.api.ICommonApi
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.constants.AppConfig

import androidx.collection.ArrayMap

import com.ashokvarma.gander.GanderInterceptor

import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 *
 * 创建 ApiService
 *
 */
class ApiClient private constructor() {

    companion object {
        //双重锁保证服务的单例模式
        @Volatile
        var instance: ApiClient? = null
            get() {
                // The outer check skips the lock once the instance exists. The inner check, under
                // the class lock, stops two threads that both saw null from building two
                // instances, and @Volatile makes the assignment visible to other threads.
                if (field == null) {
                    synchronized(ApiClient::class.java) {
                        if (field == null) {
                            field = ApiClient()
                        }
                    }
                }
                return field
            }
            private set(instance) {
                field = instance
            }
    }

    /**
     * Proxy cache for get(): the key is the interface's qualified name and the value is the proxy
     * Retrofit created for it.
     */
    private val services = ArrayMap<String, Any>()

    private var client: OkHttpClient? = initOKHttpClient()

    //重写 OkHttpClient 设置必要拦截器等
    private fun initOKHttpClient(): OkHttpClient? {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Application interceptors run in the order they are added, so the logger, added after
        // ParameterInterceptor, records requests with the common parameters already merged in.
        val builder = OkHttpClient().newBuilder().readTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(ParameterInterceptor())

        if (AppConfig.IS_DEBUG) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor).addInterceptor(
                GanderInterceptor(BaseApp.appContext)
                    .showNotification(true)
            )
        }
        return builder.build()
    }


    ///根据请求的服务，创建 ApiService
    fun <T : ICommonApi> get(apiService: KClass<T>): T {
        if (!services.containsKey(apiService.qualifiedName)) {
            // A class without a qualified name, such as a local or anonymous one, makes the !!
            // throw here.
            services[apiService.qualifiedName!!] = createRetrofit(apiService)
        }
        // Unchecked cast: the entry stored under this name was created from the same interface, so
        // it is a T.
        return services[apiService.qualifiedName!!] as T
    }

    fun <T> createRetrofit(apiInterface: Class<T>?): T {
        return Retrofit.Builder()
            //baseurl要以/结尾
            .baseUrl("http://bus-api.example:8081")
            //RxJava3 工厂
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            //convertFactory 指定 返回值转换的方法(用何种方式解析数据)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client!!)
            .build()
            .create(apiInterface)
    }

    //generics
    fun <T : Any> createRetrofit(apiInterface: KClass<T>): T {
        return Retrofit.Builder()
            //baseurl要以/结尾
            .baseUrl("http://bus-api.example:8081")
            //RxJava3 工厂
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            //convertFactory 指定 返回值转换的方法(用何种方式解析数据)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client!!)
            .build().create(apiInterface.java)
    }

    //用于创建其他Host
    fun <T> createRetrofit(apiInterface: Class<T>, host: String): T {
        return Retrofit.Builder()
            //baseurl要以/结尾
            .baseUrl(host)
            //RxJava3 工厂
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            //convertFactory 指定 返回值转换的方法(用何种方式解析数据)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client!!)
            .build()
            .create(apiInterface)
    }

    //用于创建Host 的 用 generics
    fun <T : Any> createRetrofit(apiInterface: KClass<T>, host: String): T {
        return Retrofit.Builder()
            //baseurl要以/结尾
            .baseUrl(host)
            //RxJava3 工厂
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            //convertFactory 指定 返回值转换的方法(用何种方式解析数据)
            .addConverterFactory(MoshiConverterFactory.create())
            .client(client!!)
            .build()
            .create(apiInterface.java)
    }


}
