/*
 * ViewModel base whose launch runs suspend work in viewModelScope and publishes loading and error
 * state as observable flows.
 */
package com.torveto.androidclient.compose.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * compose封装的ViewModel
 */
open class BaseComposeViewModel : ViewModel() {

    //加载状态
    val loadingFlow = MutableStateFlow(false)
    //错误信息
    val errorFlow = MutableStateFlow<Throwable?>(null)

    fun <T> launch(
        onSuccess: (T) -> Unit = {},
        onError: (Throwable) -> Unit = {},
        block: suspend CoroutineScope.() -> T
    ) {
        viewModelScope.launch {
            loadingFlow.value = true
            // Failures go to errorFlow and onError; a later success leaves errorFlow holding the
            // last failure.
            runCatching {
                block.invoke(this)
            }.onFailure {
                errorFlow.value = it
                onError.invoke(it)
            }.onSuccess {
                onSuccess.invoke(it)
            }
            // Runs after either outcome, resetting loading whether block succeeded or failed.
            loadingFlow.value = false
        }
    }

}
