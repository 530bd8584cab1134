/*
 * Uploads a new avatar image as a multipart POST and publishes the resulting avatar to
 * avatarLiveData for EditUserInfoActivity. updateUserAvatar turns dialogStatus on, builds the
 * request inside launch and enqueues it. The OkHttp callbacks turn dialogStatus off, then either
 * store the returned path in UserManager and post it, or report an error through onError.
 */
package com.torveto.androidclient.ui.edit

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.http.ApiResult
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.FileUtils
import com.torveto.androidclient.utils.JsonUtils
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.toastCenter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class EditUserViewModel : BaseViewModel() {

    /**
     * Holds the avatar string published after a successful upload; it is posted from the OkHttp
     * callback thread.
     */
    val avatarLiveData = MutableLiveData<String>()

    fun updateUserAvatar(file: File) {
        // Both callbacks post false first, so the dialog closes on network failure, error response
        // and success alike.
        dialogStatus.postValue(true)
        // the loading dialog is driven by dialogStatus above, so the base one stays off
        launch({
            // A new client is built for each upload; callTimeout caps the whole call, including
            // sending the file, at 60 seconds.
            val client = OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .build()
            // If getMimeType returns a string that cannot be parsed, toMediaTypeOrNull yields null
            // and the file part is sent without a content type.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("devid", UserManager.devId)
                .addFormDataPart("token", UserManager.token)
                .addFormDataPart("file", file.name, file.asRequestBody(FileUtils.getMimeType(file).toMediaTypeOrNull()))
                .build()
            val request = Request.Builder()
                .url("https://api.app.example:8100/api/client/updateavatar")
                .post(requestBody)
                .build()
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is
            // why every LiveData update here uses postValue.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    dialogStatus.postValue(false)
                    onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    dialogStatus.postValue(false)
                    if (response.isSuccessful) {
                        // string() reads the whole body and closes it; a missing body becomes an
                        // empty string.
                        val body = response.body?.string().orEmpty()
                        // An empty body and malformed JSON both leave result null, which ends at
                        // the error below with the message 请求失败:null.
                        val result = if (body.isNotEmpty()) {
                            try {
                                JsonUtils.gson.fromJson(body, ApiResult::class.java)
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            null
                        }
                        if (result != null && result.isSuccess) {
                            // Gson turns a JSON object in an untyped data field into a Map, so
                            // data {path: a.jpg} yields path a.jpg; a missing data or path gives
                            // null and falls through to the error.
                            val path = (result.data as Map<*, *>?)?.get("path") as String?
                            lllog("上传结果：$path", "接口")
                            if (path != null) {
                                toastCenter("更新成功")
                                UserManager.userInfo?.avatar = path
                                // Assigning userInfo to itself passes the object, whose avatar was
                                // just changed in place, back through the property's setter.
                                UserManager.userInfo = UserManager.userInfo
                                // The posted value is read back from UserManager.avatar rather
                                // than taken from path, so the activity gets it in the same form
                                // it loaded at start.
                                avatarLiveData.postValue(UserManager.avatar)
                                // This return is what skips the error report below; a success
                                // response without a path still reaches it.
                                return
                            }
                        }
                        onError(Exception("请求失败:${result?.message}"))
                    } else {
                        // The unread body is closed here to release the connection, since only the
                        // success branch consumes it.
                        response.close()
                        onError(Exception("请求失败:${response.message}"))
                    }
                }
            })
        }, showLoading = false)
    }
}
