/*
 * Holds the signed-in session: login and profile data stored as JSON in key-value storage, the
 * selected device id, and values derived from them. Login state rests on the token inside
 * loginInfo, so the device and phone helpers return empty results once it is null.
 * getUserAvatarByFileId downloads an avatar into the external cache and returns its path.
 */
package com.torveto.androidclient.user

import android.net.Uri
import com.google.gson.JsonSyntaxException
import com.torveto.androidclient.app.TorveToApp
import com.torveto.androidclient.bean.LoginInfo
import com.torveto.androidclient.bean.UserInfo
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.utils.JsonUtils
import com.torveto.androidclient.utils.KVUtil
import com.torveto.androidclient.utils.getNotNull
import java.io.File
import java.io.FileOutputStream
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 当前登陆用户管理类
 * 首次读取时从本地存储加载并缓存，以后每次用都从缓存的成员变量中读取
 * 在设置/移除属性变更的时候同时修改成员变量中的缓存数据
 */
object UserManager {

    /**
     * Returns the cached object, or else parses the stored JSON. A parse failure is printed and
     * leaves the cache null, so the next read tries again. Setting null removes the stored key.
     */
    var loginInfo: LoginInfo? = null
        get() {
            if (field != null) {
                return field
            }
            val loginInfoStr = KVUtil.getString("loginInfo")
            if (loginInfoStr.isNullOrEmpty()) {
                return null
            }
            try {
                field = JsonUtils.gson.fromJson(loginInfoStr, LoginInfo::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return field
        }
        set(value) {
            field = value
            if (value == null) {
                KVUtil.remove("loginInfo")
            } else {
                KVUtil.putString("loginInfo", JsonUtils.toJson(value))
            }
        }

    /**
     * Uses the same caching and storage scheme as loginInfo, under the userInfo key.
     */
    var userInfo: UserInfo? = null
        get() {
            if (field != null) {
                return field
            }
            val userInfoStr = KVUtil.getString("userInfo")
            if (userInfoStr.isNullOrEmpty()) {
                return null
            }
            try {
                field = JsonUtils.gson.fromJson(userInfoStr, UserInfo::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return field
        }
        set(value) {
            field = value
            if (value == null) {
                KVUtil.remove("userInfo")
            } else {
                KVUtil.putString("userInfo", JsonUtils.toJson(value))
            }
        }

    /**
     * 判断是否已经登陆
     */
    fun isLogin(): Boolean {
        // The token is read through the loginInfo getter, so the first call may load the session
        // from storage.
        return getToken().isNotEmpty()
    }

    fun setDevId(value: String) {
        KVUtil.putString("currentDevId", value)
    }

    /**
     * Returns an empty string when not logged in, even if a device id is still stored.
     */
    fun getDevId(): String {
        if (!isLogin()) {
            return ""
        }
        val devId = KVUtil.getString("currentDevId")
        if (!devId.isNullOrEmpty()) {
            return devId
        }
        // 未保存当前设备时默认取第一个设备并保存
        val id = getNotNull(loginInfo?.devs?.firstOrNull()?.id)
        // Saving the choice keeps later calls on the same device until setDevId changes it.
        KVUtil.putString("currentDevId", id)
        return id
    }

    fun getDev(): LoginInfo.Dev? {
        return if (!isLogin()) {
            null
        } else {
            val devid = getDevId()
            // Null when the stored id matches none of the listed devices.
            loginInfo?.devs?.firstOrNull { it.id == devid }
        }
    }

    fun getToken(): String {
        return loginInfo?.token ?: ""
    }

    /**
     * Joins the selected device's phones, for example ["101", "102"] gives "101, 102". No device
     * or no list gives an empty string.
     */
    fun getPhones(): String {
        return getDev()?.phones?.joinToString(", ") ?: ""
    }

    fun getPhone(): String {
        return loginInfo?.mobile ?: ""
    }

    fun getUserName(): String {
        return userInfo?.name ?: ""
    }

    fun getAvatar(): String {
        return userInfo?.avatar.orEmpty().run {
            if (isEmpty()) {
                ""
            } else if (startsWith("http")) {
                this
            } else {
                // A value without an http prefix is treated as a file id and appended to the
                // avatar path. For example, "abc" gives
                // .../avatar/abc?devid=<id>&token=<token>&id_type=file.
                Uri.parse("https://api.service.example:8100/api/file/avatar/$this").buildUpon()
                    .appendQueryParameter("devid", getDevId())
                    .appendQueryParameter("token", getToken())
                    .appendQueryParameter("id_type", "file")
                    .build().toString()
            }
        }
    }

    fun getEmail(): String {
        return userInfo?.email ?: ""
    }

    fun getJob(): String {
        return userInfo?.job ?: ""
    }

    // Property forms of the getters above, for the callers that read them as properties.
    val token: String @JvmName("tokenProp") get() = getToken()
    var devId: String
        @JvmName("devIdProp") get() = getDevId()
        @JvmName("devIdPropSet") set(value) = setDevId(value)
    val dev: LoginInfo.Dev? @JvmName("devProp") get() = getDev()
    val phones: String @JvmName("phonesProp") get() = getPhones()
    val phone: String @JvmName("phoneProp") get() = getPhone()
    val userName: String @JvmName("userNameProp") get() = getUserName()
    val avatar: String @JvmName("avatarProp") get() = getAvatar()

    /**
     * Wipes all key-value entries first. The null assignments then clear the in-memory caches,
     * which the getters would otherwise keep returning.
     */
    fun logout() {
        KVUtil.clearAll()
        loginInfo = null
        userInfo = null
        RoomHelper.clearAllData()
    }


    /**
     * Any exception thrown, for example by the request or by file I/O, ends in null through
     * runCatching.
     */
    suspend fun getUserAvatarByFileId(fileId: String): String? = runCatching {
        val file = File(TorveToApp.context.externalCacheDir, "avatar_$fileId.png")
        // Deleting and recreating the file drops any earlier download for the same file id.
        file.delete()
        file.createNewFile()
        // A separate Retrofit instance is built on every call. It shares the app's OkHttp client
        // and uses scalars and Gson converters.
        val api = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.service.example:8100/")
            .build()
            .create(Api::class.java)
        val devid = getDevId()
        val response = api.getAvatar(fileId, devid, "file")
        response.byteStream().use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
                outputStream.flush()
            }
        }
        // An empty download yields null rather than a path to an empty file.
        if (file.exists() && file.length() > 0) {
            file.absolutePath
        } else {
            null
        }
    }.getOrNull()
}
