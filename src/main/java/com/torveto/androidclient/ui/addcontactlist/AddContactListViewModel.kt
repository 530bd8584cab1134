/*
 * Turns scanned MECARD-style text into a contact and posts it as JSON to the customer-add
 * endpoint, together with the stored device id and token. The work runs inside the base class's
 * launch, and the success callback fires only after the response passes both checks.
 */
package com.torveto.androidclient.ui.addcontactlist

import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.JsonUtils
import com.torveto.androidclient.utils.requireNotNull

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class AddContactListViewModel : BaseViewModel() {

    fun addScanResultCustomer(text: String, onSuccess: () -> Unit) {
        launch {
            // Expected format: MECARD:N:<name>;TEL:<phone>;;
            val trimToEnd = text.removePrefix("MECARD:")
            var name: String? = null
            var phone: String? = null
            // For example "MECARD:N:Ann;TEL:123,456;;" splits into "N:Ann", "TEL:123,456" and two
            // empty parts, giving name Ann and phone 123; a repeated field keeps its last value
            // and a missing one stays null.
            trimToEnd.split(";").forEach {
                if (it.startsWith("N:")) {
                    name = it.substringAfter("N:")
                }
                if (it.startsWith("TEL:")) {
                    // The app's own card (MyQrActivity) joins its numbers and extension with
                    // commas: the first number is kept.
                    phone = it.substringAfter("TEL:").substringBefore(",").trim()
                }
            }

            val params = mapOf<String, Any?>(
                "name" to name,
                "phones" to listOf(
                    mapOf("item" to "item1", "name" to "手机电话", "value" to phone)
                ),
                "devid" to UserManager.getDevId(),
                "token" to UserManager.getToken()
            )



            // Retrofit tries converters in order, so the scalars factory handles plain strings and
            // primitives and Gson takes the rest.
            val api = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.contacts-service.example:8100/")
                .build()
                .create(Api::class.java)

            val body = JsonUtils.toJson(obj = params)
            val request = body.toRequestBody("application/json".toMediaTypeOrNull())
            val result = api.addCustomer(request).requireSuccess()
            requireNotNull(result.data)

            // Reached only when requireSuccess and requireNotNull both return normally.
            onSuccess()
        }
    }
}
