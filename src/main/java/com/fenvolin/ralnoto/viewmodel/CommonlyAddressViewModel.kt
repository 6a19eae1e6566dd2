/*
 * Loads and deletes the user's common addresses through the RenteVo API and publishes the results
 * as LiveData for the screen to observe. Both calls run through NetworkScheduler and subscribeData
 * with this view model as owner. On failure, both show the server's message in a short toast and
 * leave their LiveData unchanged.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.renteVo.RenteVoApi
import com.fenvolin.common.base.BaseRequestParam
import com.fenvolin.common.base.BaseViewModel
import com.fenvolin.common.extension.subscribeData
import com.fenvolin.common.network.ApiClient
import com.fenvolin.common.network.NetworkScheduler
import com.fenvolin.common.utils.ToastUtil
import com.fenvolin.ralnoto.model.CommonlyAddress

/** The user's commonly used addresses: the list from the server, and deleting one. */
class CommonlyAddressViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    /**
     * ApiClient.instance must be set before this view model is built, or the !! throws.
     */
    private val api: RenteVoApi = ApiClient.instance!!.createRetrofit(RenteVoApi::class)
    private val addresses = MutableLiveData<List<CommonlyAddress>>()
    private val deleted = MutableLiveData<CommonlyAddress>()

    fun addressList(): LiveData<List<CommonlyAddress>> = addresses

    /** The address the server has just deleted. */
    fun deleteResult(): LiveData<CommonlyAddress> = deleted

    fun fetchAddresses() {
        // A null list becomes empty and null entries are dropped, so a successful fetch always
        // publishes a non-null list without nulls.
        api.listCommonlyAddresses(BaseRequestParam().addCommonParamWithMap()).compose(NetworkScheduler.compose())
            .subscribeData(this, { addresses.value = it.orEmpty().filterNotNull() }, { _, message -> ToastUtil.showShort(message) })
    }

    fun deleteAddress(address: CommonlyAddress) {
        // Publishes the same object that was passed in, not anything read from the reply, so
        // observers can match it against their own list.
        api.deleteCommonlyAddress(address).compose(NetworkScheduler.compose())
            .subscribeData(this, { deleted.value = address }, { _, message -> ToastUtil.showShort(message) })
    }
}
