/*
 * Retrofit service describing the client's HTTP endpoints for login and session upkeep, device
 * status, inner and outer contact directories, calls, call records and customer edits. Nearly
 * every method is a suspend function returning the ApiResult envelope, which callers check with
 * requireSuccess; the avatar download is the exception. In form-encoded methods, Retrofit drops
 * any field whose value is null, so the nullable defaults act as optional filters. Defaults read
 * from UserManager are evaluated on each call, so they pick up the current token or device id.
 */
package com.torveto.androidclient.http

import com.torveto.androidclient.bean.CallRecordWrapper
import com.torveto.androidclient.bean.CallResult
import com.torveto.androidclient.bean.ContactInnerWrapper
import com.torveto.androidclient.bean.ContactOuterWrapper
import com.torveto.androidclient.bean.CustomerFieldWrapper
import com.torveto.androidclient.bean.LoginInfo
import com.torveto.androidclient.bean.PhoneCity
import com.torveto.androidclient.bean.RefreshToken
import com.torveto.androidclient.bean.Status
import com.torveto.androidclient.bean.UserInfoWrapper
import com.torveto.androidclient.user.UserManager
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Paths beginning with a slash, as in oneKeyLogin and getOuterUsers, resolve against the host root
 * in Retrofit and discard any path on the base URL. The other paths are appended to the base URL's
 * path, so the two styles only reach the same place when the base URL ends at the host.
 */
interface Api {
    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api/client/vcode")
    suspend fun getVCode(
        @Field("mobile") mobile: String,
        @Field("timestamp") timestamp: Long,
    ): ApiResult<String>

    /**
     * 登录(默认使用验证码)
     */
    @FormUrlEncoded
    @POST("api/client/login")
    suspend fun login(
        @Field("mobile") mobile: String,
        @Field("vcode") vcode: String,
    ): ApiResult<LoginInfo>

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("/api/client/cmcc")
    suspend fun oneKeyLogin(
        @Field("token") token: String,
        @Field("appid") appId: String,
    ): ApiResult<LoginInfo>

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("api/client/fresh")
    suspend fun freshToken(@Field("token") token: String = UserManager.token): ApiResult<RefreshToken>

    /**
     * Sends the device id with a key and gets back a map of strings whose keys are chosen by the
     * server.
     */
    @FormUrlEncoded
    @POST("api/client/exchangekey")
    suspend fun exchangeKey(
        @Field("devid") devId: String,
        @Field("key") key: String,
    ): ApiResult<Map<String, String>>

    /**
     * The payload is typed Any, so callers can rely only on code and message without a cast.
     */
    @FormUrlEncoded
    @POST("api/client/setstatus")
    suspend fun setStatus(@Field("devid") devId: String, @Field("status") status: String): ApiResult<Any>

    /**
     * Reads back the device's status as a Status object, keyed by the same devid that setStatus
     * uses.
     */
    @FormUrlEncoded
    @POST("api/client/status")
    suspend fun getStatus(@Field("devid") devId: String): ApiResult<Status>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/client/userinfo")
    suspend fun getUserInfo(@Field("devid") devId: String): ApiResult<UserInfoWrapper>

    /**
     * 获取内部通讯录
     */
    @FormUrlEncoded
    @POST("api/client/users")
    suspend fun getInnerUsers(
        @Field("devid") devId: String,
        @Field("group") group: Boolean = true,
        @Field("encrypt") encrypt: Boolean = true,
    ): ApiResult<ContactInnerWrapper>

    @GET("api/file/avatar/{id}")
    @Streaming
    suspend fun getAvatar(
        @Path("id") id: String,
        @Query("devid") devId: String,
        @Query("id_type") idType: String,
        @Query("token") token: String = UserManager.token,
    ): ResponseBody

    /**
     * 获取自定义字段
     */
    @FormUrlEncoded
    @POST("api/client/nullcustomer")
    suspend fun getCustomerField(@Field("devid") devId: String): ApiResult<CustomerFieldWrapper>

    /**
     * 获取外部通讯录
     */
    @FormUrlEncoded
    @POST("/api/client/customers")
    suspend fun getOuterUsers(
        @Field("devid") devId: String,
        @Field("encrypt") encrypt: Boolean = true,
        @Field("phone") phone: String? = null,
    ): ApiResult<ContactOuterWrapper>

    /**
     * 呼叫
     * @param num 被叫号码
     */
    @FormUrlEncoded
    @POST("api/client/call")
    suspend fun call(
        @Field("dstnum") num: String? = null,
        @Field("mode") mode: String,
        @Field("index") index: Int? = null,
        @Field("uid") uid: String? = null,
        @Field("cid") cid: String? = null,
        @Field("item") item: String? = null,
        @Field("encrypt") encrypt: Boolean = true,
    ): ApiResult<CallResult>

    /**
     * 获取通话记录
     */
    @FormUrlEncoded
    @POST("api/client/cdr")
    suspend fun getCallRecords(
        @Field("encrypt") encrypt: Boolean = true,
        @Field("devid") devId: String = UserManager.devId,
    ): ApiResult<CallRecordWrapper>

    /**
     * 客户通话记录
     * @param number 查询指定号码的通话记录
     * @param customerId 查询指定客户的通话记录
     */
    @FormUrlEncoded
    @POST("api/client/qcdr")
    suspend fun getCustomerCallRecords(
        @Field("customerid") customerId: String? = null,
        @Field("userid") userId: String? = null,
        @Field("number") number: String? = null,
        @Field("encrypt") encrypt: Boolean = true,
    ): ApiResult<CallRecordWrapper>

    /**
     * 添加客户
     */
    @POST("api/client/addcustomer")
    suspend fun addCustomer(@Body params: RequestBody): ApiResult<String>

    /**
     * 修改客户信息
     */
    @POST("api/client/modcustomer")
    suspend fun modifyCustomer(@Body params: RequestBody): ApiResult<String>

    /**
     * 查询号码对应的地区
     */
    @FormUrlEncoded
    @POST("api/client/hcode")
    suspend fun getPhoneCity(@Field("number") phone: String): ApiResult<PhoneCity>
}
