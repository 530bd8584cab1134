/*
 * Runs screen work in viewModelScope, so it is cancelled when the ViewModel is cleared, and
 * reports state through LiveData that the host screen observes. launch sets dialogStatus around
 * the block and routes failures, while the dialog and error helpers do the same from any thread.
 */
package com.torveto.androidclient.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torveto.androidclient.utils.format
import com.torveto.androidclient.utils.toastCenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel of the BaseVmActivity / BaseVmFragment screens: dialogStatus drives the host's loading popup,
 * errorLiveData carries failures of launch().
 */
open class BaseViewModel : ViewModel() {

    val dialogStatus = MutableLiveData(false)
    val progressLiveData = MutableLiveData<String?>()
    val errorLiveData = MutableLiveData<Throwable>()

    /**
     * The short form keeps the defaults: the loading popup is shown and failures are toasted.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, onComplete = null)

    /**
     * Runs block in viewModelScope. The loading popup shows while it runs and is always hidden when it ends;
     * a failure goes to errorLiveData and, with showErrorToast, is shown as a toast.
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        showLoading: Boolean = true,
        showErrorToast: Boolean = true,
        onComplete: (() -> Unit)? = null
    ): Job = viewModelScope.launch {
        // Set directly because viewModelScope runs on the main thread.
        if (showLoading) dialogStatus.value = true
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorLiveData.value = e
            if (showErrorToast) e.format().toastCenter()
        } finally {
            dialogStatus.value = false
            // onComplete runs after success, failure and cancellation alike.
            onComplete?.invoke()
        }
    }

    fun showProgressDialog() = setDialogStatus(true)

    fun dismissProgressDialog() = setDialogStatus(false)

    private fun setDialogStatus(show: Boolean) {
        // setValue is allowed only on the main thread; elsewhere postValue hands the change over,
        // so it lands later.
        if (Looper.myLooper() == Looper.getMainLooper()) dialogStatus.value = show else dialogStatus.postValue(show)
    }

    /** For failures on other threads (OkHttp callbacks). */
    fun onError(e: Throwable) {
        // Both the error and the toast are handed to the main thread, since the caller may be on
        // any thread.
        errorLiveData.postValue(e)
        Handler(Looper.getMainLooper()).post { e.format().toastCenter() }
    }
}
