/*
 * Fetches home-screen data from ConfigApi and publishes it to the UI through LiveData fields that
 * the matching getters hand out. Each load method builds request parameters with BaseRequestParam,
 * applies NetworkScheduler.compose and subscribes with subscribeData tied to this view model; most
 * failure handlers publish null. loadOpenAd works differently: it keeps the first returned block,
 * downloads that block's image into an "openAds" folder, and caches the block through
 * CacheDataUtil with the URL replaced by the local path. refreshCollectedLines counts saved lines
 * in the local database and starts a sync only when there is at least one.
 */
package com.fenvolin.xining.viewmodel

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import app.core.buslive.util.BusLiveManager
import network.api.ConfigApi
import com.alibaba.android.arouter.utils.TextUtils
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.common.base.BaseApp
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.model.ConfigBlock
import com.fenvolin.common.model.HomeConfigResponse
import com.fenvolin.common.model.UniappInfo
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.CacheDataUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class HomeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val api: ConfigApi =
        ApiClient.instance!!.createRetrofit(ConfigApi::class)

    /**
     * Filled by loadMessageList, not by a dedicated banner request.
     */
    private val bannerBlocks: MutableLiveData<List<ConfigBlock>> = MutableLiveData<List<ConfigBlock>>()
    private val newsBlocks: MutableLiveData<List<ConfigBlock>> = MutableLiveData<List<ConfigBlock>>()
    private val openAdBlocks: MutableLiveData<List<ConfigBlock>> = MutableLiveData<List<ConfigBlock>>()
    private val uniappInfos: MutableLiveData<List<UniappInfo>> = MutableLiveData<List<UniappInfo>>()

    private val homeConfig: MutableLiveData<HomeConfigResponse> = MutableLiveData<HomeConfigResponse>()

    fun loadCustomConfig() {
        val params = BaseRequestParam().addCommonParamWithMap()
        // Uses setValue rather than postValue, which LiveData only allows on the main thread, so
        // this relies on the subscriber callbacks arriving there.
        api.getCustomConfig(params).compose(NetworkScheduler.compose())
            .subscribeData<List<UniappInfo>>(
                this,
                { result -> uniappInfos.value = result },
                { errorCode, errorMsg -> uniappInfos.value = null })
    }

    fun loadHomeConfig() {
        val params = BaseRequestParam().addCommonParamWithMap()
        api.homeConfigData(params).compose(NetworkScheduler.compose())
            .subscribeData<HomeConfigResponse>(
                this,
                { result -> homeConfig.postValue(result) },
                { errorCode, errorMsg -> homeConfig.postValue(null) })
    }

    /**
     * The getters return the mutable LiveData itself, so observers and any caller that writes to
     * it share this one instance.
     */
    fun getHomeConfig(): MutableLiveData<HomeConfigResponse> {
        return homeConfig
    }

    fun getBannerBlocks(): MutableLiveData<List<ConfigBlock>> {
        return bannerBlocks
    }

    fun loadMessageList(page: Int) {
        val map: MutableMap<String, Any> = HashMap()
        map.put("page", page)
        // This fixed value is sent on every message-list request; only the page changes between
        // calls.
        map.put("programTypeId", 140)
        api.getMessageList(BaseRequestParam().addCommonParamWithMap(map))
            .compose(NetworkScheduler.compose())
            .subscribeData<List<ConfigBlock>>(
                this,
                { result ->
                    if (result != null && result.isNotEmpty()) {
                        bannerBlocks.postValue(result)
                    } else {
                        bannerBlocks.postValue(null)
                    }
                },
                { errorCode, errorMsg -> bannerBlocks.postValue(null) })
    }

    fun loadNewsList(page: Int, pageSize: Int) {
        // The caller's page and pageSize are sent as "page" and "limit".
        val params = BaseRequestParam().addCommonParamWithMap(
            mapOf(
                "code" to "MODE43",
                "page" to page,
                "limit" to pageSize
            )
        )
        api.newsList(params).compose(NetworkScheduler.compose())
            .subscribeData<List<ConfigBlock>>(
                this,
                { result -> newsBlocks.postValue(result) },
                { errorCode, errorMsg -> newsBlocks.postValue(null) })
    }

    fun getNewsBlocks(): MutableLiveData<List<ConfigBlock>> {
        return newsBlocks
    }

    fun loadOpenAdInfo() {
        val params: MutableMap<String, Any> = HashMap()
        params.put("page", 1)
        params.put("code", "MODE2")
        // Asks for page 1 with a limit of 1000 in a single call, so no further pages are ever
        // requested.
        params.put("limit", 1000)
        api.getOpenAdInfo(BaseRequestParam().addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeData<List<ConfigBlock>>(
                this,
                { result -> openAdBlocks.postValue(result) },
                { errorCode, errorMsg -> openAdBlocks.postValue(null) })
    }

    fun getOpenAdBlocks(): MutableLiveData<List<ConfigBlock>> {
        return openAdBlocks
    }

    /**
     * Calls the same endpoint as loadOpenAdInfo with a different code and no paging. No error
     * handler is passed, so a failed request runs neither branch below.
     */
    fun loadOpenAd() {
        val params = BaseRequestParam().addCommonParamWithMap(
            mapOf("code" to "MODE10")
        )
        api.getOpenAdInfo(params).compose(NetworkScheduler.compose())
            .subscribeData<List<ConfigBlock>>(this, { result ->
                if (!result.isNullOrEmpty() && !TextUtils.isEmpty(
                        result[0].bannerImageUrl
                    ) && Patterns.WEB_URL.matcher(result[0].bannerImageUrl).matches()
                ) {
                    downloadBannerImage(result[0])
                } else {
                    // Any other result removes the cached ad, so the cache never keeps one that
                    // the latest response did not back with a usable URL.
                    CacheDataUtil.clearOpenAdInfo()
                }
            })
    }

    // Downloads the open-ad image into "openAds" and caches the ad info once it is stored locally
    private fun downloadBannerImage(block: ConfigBlock) {
        if (TextUtils.isEmpty(block.bannerImageUrl)) return
        val dir = BaseApp.appContext.getExternalFilesDir(null)
        val destDir = File(dir, "openAds")
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        val fileIndex = block.bannerImageUrl!!.lastIndexOf("/")
        // The name keeps its leading slash. For example, ".../a/b.png" gives "/b.png", which
        // File(destDir, ...) resolves to destDir/b.png.
        val filename = block.bannerImageUrl!!.substring(fileIndex, block.bannerImageUrl!!.length)
        val file = File(destDir, filename)
        // A file already on disk is cached with its local path, and no new download starts.
        if (file.exists()) {
            // Mutates the caller's block, storing the absolute local path where the remote URL
            // was.
            block.bannerImageUrl = file.absolutePath
            CacheDataUtil.setOpenAdInfo(block)
            return
        }
        // The task is created from the remote URL before any mutation; the listener swaps in the
        // path only on completion.
        val downloadTask = FileDownloader.getImpl().create(block.bannerImageUrl)
        downloadTask.setPath(file.absolutePath)
        // One automatic retry after a failed attempt.
        downloadTask.setAutoRetryTimes(1)
        downloadTask.setListener(object : FileDownloadListener() {
            override fun completed(task: BaseDownloadTask?) {
                // The cache is updated only after a successful download, using the path the
                // downloader reports.
                block.bannerImageUrl = task?.targetFilePath
                CacheDataUtil.setOpenAdInfo(block)
            }

            override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
            // Download errors are ignored, so whatever ad was cached before stays as it was.
            override fun error(task: BaseDownloadTask?, e: Throwable?) {}
            override fun warn(task: BaseDownloadTask?) {}
        })
        // Starts asynchronously; this method returns before the file is written.
        downloadTask.start()
    }

    fun getUniappInfos(): MutableLiveData<List<UniappInfo>> {
        return uniappInfos
    }

    fun refreshCollectedLines() {
        CollectedLineDatabase.getDatabase(mApplication).collectedLineDao().countCollectedLines("YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle()).subscribeData(this, { result ->
                if (result!! > 0) {
                    BusLiveManager.instance?.syncCollectedLines()
                }
            })
    }
}
