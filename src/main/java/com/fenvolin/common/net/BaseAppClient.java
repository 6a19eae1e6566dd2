/*
 * Builds and caches one Retrofit instance for a host that a subclass supplies. The OkHttp client
 * under it forces JSON content headers, logs full bodies in debug builds, applies fixed timeouts
 * and parses JSON with Gson. Subclasses provide hostUrl() and cacheFileName(). retrofit() builds
 * the client on its first call and returns the same instance afterwards. setCacheStrategy adds a
 * disk cache and an interceptor that serves cached responses while the device is offline, and it
 * works on whatever builder it is given.
 */
package com.fenvolin.common.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolin.common.constant.PublicApplication;
import com.fenvolin.common.util.LogUtil;
import com.zt.publicmodule.core.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseAppClient {
    /**
     * Holds the built instance. retrofit() rebuilds only while this is null, so clearing it makes
     * the next call pick up a new hostUrl().
     */
    public Retrofit retrofit = null;

    /**
     * 添加请求头
     */
    public void addHeader(OkHttpClient.Builder httpClient) {
        //增加请求头
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any value already set, so every request goes out with JSON
                // Content-Type and Accept. The method and body are carried over unchanged.
                request = request.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("Accept", "application/json")
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(request);
            }
        });
    }

    /**
     * 日志
     */
    public void addLogger(OkHttpClient.Builder httpClient) {
        //DEBUG模式，日志
        if (PublicApplication.isDebug()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level prints headers and the full request and response bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(interceptor);
        }
    }

    public Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added. Because the header
            // interceptor is added before the logger, logged requests already show the JSON
            // headers.
            addHeader(httpClient);
            addLogger(httpClient);
            httpClient.connectTimeout(15, TimeUnit.SECONDS);
            httpClient.readTimeout(20, TimeUnit.SECONDS);
            httpClient.writeTimeout(20, TimeUnit.SECONDS);
            // Lets OkHttp retry connection failures silently, on top of the 15 s connect limit and
            // the 20 s read and write limits.
            httpClient.retryOnConnectionFailure(true);
            OkHttpClient client = httpClient.build();
            LogUtil.d("getCustomConfig", "Retrofit hostUrl = " + hostUrl());
            // Routes every String field through NullStringToEmptyAdapterFactory ahead of Gson's
            // own handling.
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
            // Retrofit requires the base URL to end in "/", so hostUrl() must return it that way
            // or build() throws. Callbacks from enqueue() are posted to the main looper, so
            // listeners may touch views directly.
            retrofit = new Retrofit.Builder()
                    .baseUrl(hostUrl())
                    .client(client)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // as Retrofit does on Android
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 设置缓存策略
     * 无网络时，缓存时间为4周，有网络时缓存时间为0
     */
    public void setCacheStrategy(OkHttpClient.Builder httpClient) {
        File httpCacheDirectory = new File(PublicApplication.getApplication().getCacheDir(), cacheFileName());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk space, in a subfolder of the app cache
        // directory named by cacheFileName().
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);//50M
        Interceptor mCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // With no connection the request is marked FORCE_CACHE. OkHttp then answers from
                // the cache, or with a 504 if nothing is cached, instead of going to the network.
                if (!NetworkUtils.isNetworkAvailable(PublicApplication.getApplication().getApplicationContext())) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)//先使用缓存
                            .build();
                }
                // Online responses get max-age=0, so a stored copy has to be revalidated before it
                // is reused.
                Response originalResponse = chain.proceed(request);
                // Connectivity is checked again after the call, so the rewritten headers follow
                // the state at response time. The "jalrodex" header is removed in both branches.
                if (NetworkUtils.isNetworkAvailable(PublicApplication.getApplication().getApplicationContext())) {
                    //有网络时  设置缓存为默认值
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 0)
                            .removeHeader("jalrodex")
                            .build();
                } else {
                    //无网络时，设置超时为4周
                    int maxStale = 60 * 60 * 24 * 28;
                    // maxStale is 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days of
                    // accepted staleness.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("jalrodex")
                            .build();
                }
            }
        };
        // The cache and the interceptor are both attached to the builder passed in, so this must
        // run before that builder's build().
        httpClient.cache(cache).addInterceptor(mCacheInterceptor);
    }

    /**
     * 缓存文件名称
     */
    public abstract String cacheFileName();

    /**
     * 服务域名
     */
    public abstract String hostUrl();
}
