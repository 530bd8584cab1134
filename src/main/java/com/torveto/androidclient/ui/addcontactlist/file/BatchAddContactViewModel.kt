/*
 * Imports rows of contact data by posting one add-customer request per row, after first fetching
 * the account's custom field definitions. Phone and address values in each request are tagged with
 * the item and name of fields found by Chinese name substrings, so the server files them under
 * those fields. Rows are sent one after another inside a single launch block. Counts of created
 * and already-existing contacts reach onSuccess only after every row has gone through, and any
 * other server response stops the loop by throwing.
 */
package com.torveto.androidclient.ui.addcontactlist.file

import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.ApiException
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.JsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 批量导入文件到联系人ViewModel
 */
class BatchAddContactViewModel : BaseViewModel() {

    /**
     * 批量创建联系人
     * @param data 字符串数组
     */
    fun batchAddContact(data: List<List<String>>, onSuccess: (success: Int, repeat: Int) -> Unit) {
        launch({
            val customerField = ContactUtils.requestCustomerField()

            // The first phone field whose name contains 手机 or 联系方式 receives column 1; if none
            // matches, its item and name are sent as null while the value is still sent.
            val phoneField1 = customerField.phones?.firstOrNull {
                it.name?.contains("手机") == true || it.name?.contains("联系方式") == true
            }

            val phoneField2 = customerField.phones?.firstOrNull {
                it.name?.contains("办公") == true
            }

            val otherField = customerField.others?.firstOrNull {
                it.name?.contains("联系地址") == true || it.name?.contains("地址") == true
            }

            var success = 0
            var repeat = 0

            // Each row is read by position as name, mobile, office phone, address; missing
            // trailing columns become empty strings, so the row ["Li", "138"] sends office phone
            // and address as "".
            data.forEach {
                val name = if (0 < it.size) it[0] else ""
                val phone1 = if (1 < it.size) it[1] else ""
                val phone2 = if (2 < it.size) it[2] else ""
                val address = if (3 < it.size) it[3] else ""
                val params = mutableMapOf<String, Any?>()
                params["name"] = name
                params["phones"] =
                    listOf(
                        mapOf(
                            "item" to phoneField1?.item,
                            "name" to phoneField1?.name,
                            "value" to phone1
                        ),
                        mapOf(
                            "item" to phoneField2?.item,
                            "name" to phoneField2?.name,
                            "value" to phone2
                        ),
                    )
                params["others"] = listOf(
                    mapOf(
                        "item" to otherField?.item,
                        "name" to otherField?.name,
                        "value" to address
                    )
                )
                // Device id and token are carried inside the JSON body, not as headers.
                params["devid"] = UserManager.getDevId()
                params["token"] = UserManager.getToken()

                val json = JsonUtils.toJson(params)

                // A Retrofit instance is built for every row on the shared OkHttp client; the
                // scalars converter is registered before Gson, so it is tried first for the types
                // it supports.
                val api = Retrofit.Builder()
                    .client(HttpClient.okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.contacts.example:8100/")
                    .build()
                    .create(Api::class.java)
                val body = json.toRequestBody("application/json".toMediaTypeOrNull())
                val response = api.addCustomer(body)

                // 24: 联系人已存在
                when {
                    // Code 24 means the contact already exists and counts as a repeat; any other
                    // failure throws ApiException, so later rows are never sent and onSuccess is
                    // not called, while rows sent before it stay created.
                    response.isSuccess -> success++
                    response.code == 24 -> repeat++
                    else -> throw ApiException(response)
                }
            }
            // Called once with both totals; an empty list reports (0, 0) after only the field
            // lookup.
            onSuccess(success, repeat)
        })
    }
}
