/*
 * Places a call for a NumberCall through the dialer server: a Retrofit client is built on the
 * shared OkHttp client, and it sends the stored call type with either the hidden-number
 * identifiers or the AES-encrypted number. The reply decides what happens next: a direct reply
 * dials the returned number on the device, and a callback reply toasts the server message.
 */
package com.torveto.androidclient.utils

import androidx.fragment.app.FragmentActivity

import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.utils.crypto.AesCrypt

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import kotlin.coroutines.cancellation.CancellationException

/**
 * Progress is shown until the request finishes, whether it succeeds or fails; a cancelled request
 * leaves it to the closed screen.
 */
internal suspend fun callNumber(
    onProgress: (Boolean) -> Unit,
    numberCall: NumberCall,
    mActivity: FragmentActivity
) {
    onProgress(true)
    kotlin.runCatching {
        // Call type defaults to direct when nothing is stored, and orEmpty below still guards a
        // null return.
        val mCallType = KVUtil.getString("callType", "direct")
        val api = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.dialer.example:8100/")
            .build().create(Api::class.java)
        // Hidden numbers send index, uid, cid and item instead of the number; otherwise the number
        // goes out AES-encrypted.
        val result =
            if (numberCall.isHide) {
                api.call(
                    mode = mCallType.orEmpty(),
                    index = numberCall.index,
                    uid = numberCall.uid,
                    cid = numberCall.cid,
                    item = numberCall.item
                )
            } else {
                api.call(AesCrypt.encrypt(numberCall.number), mCallType.orEmpty())
            }
        // A reply without data throws here and ends in onFailure, which toasts the exception
        // message.
        val data = requireNotNull(result.data)
        if (data.mode == "callback") {
            result.message?.toastCenter()
        }
        data
    }.onSuccess { callResult ->
        onProgress(false)
        if (callResult.mode == "direct") {
            ContactUtils.realCall(mActivity, callResult.num)
        }
    }.onFailure {
        // Cancellation (the caller's screen closed) goes on to the caller, with no toast.
        if (it is CancellationException) throw it
        onProgress(false)
        it.message?.toastCenter()
    }
}
