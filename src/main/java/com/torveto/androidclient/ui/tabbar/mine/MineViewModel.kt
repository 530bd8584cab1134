/*
 * Loads the current user's profile and status from the Api service and publishes them through two
 * LiveData holders, and sends status changes back. Every request builds its own Retrofit instance
 * over the shared HttpClient.okHttpClient and is keyed by UserManager.getDevId(). The profile is
 * also copied into UserManager.userInfo as it arrives.
 */
package com.torveto.androidclient.ui.tabbar.mine

import androidx.lifecycle.MutableLiveData
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.Status
import com.torveto.androidclient.bean.UserInfo
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.requireNotNull
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class MineViewModel : BaseViewModel() {

    /**
     * Stays empty until requestUserInfo has received and stored a profile.
     */
    private val userInfoLiveData = MutableLiveData<UserInfo>()

    /**
     * Written by both requestUserInfo and updateStatus, so observers see whichever of them wrote
     * last.
     */
    private val statusLiveData: MutableLiveData<Status> = MutableLiveData()


    fun getUserInfoLiveData() = userInfoLiveData

    fun getStatusLiveData() = statusLiveData

    /**
     * The two requests run one after the other in the same block, so the status call starts only
     * after the profile has been stored, and a failure in the profile chain skips it;
     * showErrorToast is passed as false.
     */
    fun requestUserInfo() {
        launch({
            userInfoLiveData.value = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example:8100/")
                .build()
                .create(Api::class.java)
                .getUserInfo(UserManager.getDevId())
                .requireSuccess()
                .data
                ?.user
                .requireNotNull()
                .also { UserManager.userInfo = it }

            statusLiveData.value = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example:8100/")
                .build()
                .create(Api::class.java)
                .getStatus(UserManager.getDevId())
                .requireSuccess()
                .data
                .requireNotNull()
        }, showErrorToast = false)
    }


    /**
     * A null status sends nothing; otherwise status.status must be non-null, or the !! throws
     * before any request is built.
     */
    fun updateStatus(status: Status?) {
        if (status == null) {
            return
        }
        launch({
            Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example:8100/")
                .build()
                .create(Api::class.java)
                .setStatus(UserManager.getDevId(), status.status!!)
                .requireSuccess()
            // Set only after the request chain returns, so the new status shows only once the
            // server call has gone through.
            statusLiveData.value = status
        })
    }
}
