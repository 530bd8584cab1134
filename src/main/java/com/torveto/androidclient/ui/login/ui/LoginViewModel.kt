/*
 * Handles phone-number sign-in by requesting verification codes, logging in with a mobile and
 * code, or logging in with a one-key token, each inside BaseViewModel's launch. Every call builds
 * its own Retrofit instance on the shared HttpClient.okHttpClient, with the scalars converter
 * registered ahead of Gson, and checks the reply with requireSuccess. A successful login stores
 * the LoginInfo in UserManager and calls ContactUtils.requestChangeKey before passing it to the
 * caller's callback.
 */
package com.torveto.androidclient.ui.login.ui

import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.LoginInfo
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.requireNotNull
import com.torveto.androidclient.utils.toastCenter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class LoginViewModel : BaseViewModel() {
    
    /**
     * Sends the current time in whole seconds (milliseconds divided by 1000) with the number,
     * toasts the server's message only when it is non-null, and then calls onSuccess, with no
     * loading indicator.
     */
    fun requestCode(mobile: String, onSuccess: () -> Unit) {
        launch(block = {
            // Mainland mobile numbers: 11 digits starting with "1"
            if (mobile.isEmpty() || mobile.length != 11 || !mobile.startsWith("1")) {
                // This is thrown before any request is built, so a number like "2345678901" (10
                // digits) never reaches the server, and the exception is left to launch to report.
                throw IllegalArgumentException("请输入正确的手机号")
            }
            val retrofit = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example:8100/")
                .build()
            val api = retrofit.create(Api::class.java)
            val result = api.getVCode(mobile, System.currentTimeMillis() / 1000)
            result.requireSuccess().message?.toastCenter()
            onSuccess()
        }, showLoading = false, showErrorToast = true)
    }
    
    /**
     * The caller's mobile is written onto the returned LoginInfo before it is stored, so
     * UserManager keeps the number used to sign in.
     */
    fun login(mobile: String, vcode: String, onSuccess: (LoginInfo) -> Unit) {
        launch(block = {
            val retrofit = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example:8100/")
                .build()
            val api = retrofit.create(Api::class.java)
            val result = api.login(mobile, vcode)
            val loginInfo = result.requireSuccess().data.requireNotNull()
            loginInfo.mobile = mobile
            UserManager.loginInfo = loginInfo
            ContactUtils.requestChangeKey()
            onSuccess(loginInfo)
        }, showErrorToast = true)
    }
    
    /**
     * Unlike login, this leaves the mobile field as the server returned it and sends the token
     * with an app id instead.
     */
    fun oneKeyLogin(token: String, onSuccess: (LoginInfo) -> Unit) {
        launch(block = {
            val retrofit = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.service.example:8100/")
                .build()
            val api = retrofit.create(Api::class.java)
            val result = api.oneKeyLogin(token, "YOUR_APP_ID")
            val loginInfo = result.requireSuccess().data.requireNotNull()
            UserManager.loginInfo = loginInfo
            ContactUtils.requestChangeKey()
            onSuccess(loginInfo)
        }, showErrorToast = true)
    }
}
