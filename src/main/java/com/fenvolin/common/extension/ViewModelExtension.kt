/*
 * Attaches a lazily created LiveData to each view model through a weak map, so the view model
 * needs no field for it, and an entry goes once its view model is garbage collected.
 */
package com.fenvolin.common.extension

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvolin.common.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/** Runs a block on the main thread for as long as the view model lives (suspending calls such as Room's leave it meanwhile). */
fun BaseViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

private val loadingDialogs = WeakHashMap<BaseViewModel, MutableLiveData<Boolean>>()

/** Set to false when the view model's work ends; a screen that shows a loading dialog for it observes this to close the dialog. */
val BaseViewModel.loadingDialog: MutableLiveData<Boolean>
    get() = synchronized(loadingDialogs) { loadingDialogs.getOrPut(this) { MutableLiveData() } }

/** Tells the screen that the work it shows a loading dialog for has ended. */
fun BaseViewModel.dismissLoadingDialog() {
    // setValue throws when called off the main thread.
    loadingDialog.value = false
}
