/*
 * Fetches call records for one contact and posts them to contactCallRecordsLiveData, which the
 * fragment observes. type decides how id is read: types 0 and -1 treat it as comma-separated phone
 * numbers and merge one request per number, type 1 sends it as userId, and type 2 sends it as
 * customerId. Records are decrypted when the response says so. The list is posted once right away,
 * and posted again after ContactUtils.addRelationToCallRecords calls back.
 */
package com.torveto.androidclient.ui.detail.record

import androidx.lifecycle.MutableLiveData
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.CallRecordWrapper
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.getPurePhoneNumber
import com.torveto.androidclient.utils.requireNotNull
import com.torveto.androidclient.utils.crypto.AesCrypt
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ContactDetailRecordViewModel : BaseViewModel() {
    /**
     * How id is read depends on type, so the fragment sets both before any request.
     */
    var id = ""
    var type = 0
    val contactCallRecordsLiveData: MutableLiveData<List<CallRecord>> = MutableLiveData()

    fun requestContactDetailCallRecords() {
        launch {
            val retrofit = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.backend.example:8100/")
                .build()

            val api = retrofit.create(Api::class.java)
            var encrypt = false
            val list = mutableListOf<CallRecord>()
            // Any other type makes no request and posts an empty list.
            when (type) {
                0, -1 -> {
                    // id may hold several comma-separated phone numbers
                    val numbers = id.split(",").filter { it.isNotBlank() }.map { it.getPurePhoneNumber() }
                    numbers.forEach {
                        val response: CallRecordWrapper = api.getCustomerCallRecords(number = it).requireSuccess().data.requireNotNull()
                        encrypt = response.encrypt
                        list.addAll(response.callRecords.orEmpty())
                    }
                    // Only this merged branch is sorted, newest callTime first, so the records
                    // from several numbers are interleaved by time.
                    list.sortByDescending { it.callTime }
                }
                1 -> {
                    val response: CallRecordWrapper = api.getCustomerCallRecords(userId = id).requireSuccess().data.requireNotNull()
                    encrypt = response.encrypt
                    list.addAll(response.callRecords.orEmpty())
                }
                2 -> {
                    val response: CallRecordWrapper = api.getCustomerCallRecords(customerId = id).requireSuccess().data.requireNotNull()
                    encrypt = response.encrypt
                    list.addAll(response.callRecords.orEmpty())
                }
            }

            // The peer field is replaced in place on each record, and this happens only when the
            // response's encrypt flag is true.
            if (encrypt) list.forEach { it.peer = AesCrypt.decrypt(it.peer) }
            // The list is shown and the progress dialog closed before the relation lookup, so the
            // screen does not wait for it.
            contactCallRecordsLiveData.value = list
            dismissProgressDialog()

            // The callback posts the same list instance again, so observers run a second time and
            // the adapter rebinds.
            ContactUtils.addRelationToCallRecords(list) {
                contactCallRecordsLiveData.value = list
            }
        }
    }
}
