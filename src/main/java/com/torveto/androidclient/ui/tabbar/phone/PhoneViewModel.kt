/*
 * Loads call records from the server, decrypts two fields when the response is flagged as
 * encrypted, and merges them into the in-memory list `allRecords`, which it publishes through
 * `callRecordListLiveData`. Two collectors start in `init`. One keeps snapshots of the local,
 * inner and outer contact lists from `GlobalData.contactsDataFlow`. The other runs `doSearch`
 * after input passed to `search` settles for 500 ms. `doSearch` filters `allRecords` and the three
 * contact snapshots, so search results depend on what `requestList` and the contact collector have
 * already stored.
 */
package com.torveto.androidclient.ui.tabbar.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.GlobalData
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.RelationModel
import com.torveto.androidclient.bean.SearchContact
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.getPurePhoneNumber
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.requireNotNull
import com.torveto.androidclient.utils.crypto.AesCrypt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class PhoneViewModel : BaseViewModel() {

    val callRecordListLiveData = MutableLiveData<List<CallRecord>>()
    val searchUsersLiveData = MutableLiveData<List<SearchContact>>()

    val inSearch = MutableLiveData(false)

    /**
     * Mutated in place by `requestList` and read by `doSearch`. After a refresh the LiveData
     * receives this same list instance, not a copy.
     */
    val allRecords: MutableList<CallRecord> = ArrayList()
    var innerUsers = listOf<ContactInner>()
    var outerUsers = listOf<Contact>()
    var localUsers = listOf<Contact>()

    private val _searchInputFlow = MutableStateFlow<String>("")

    init {
        viewModelScope.launch {
            // The contact lists stay empty until the flow emits and then stays quiet for one
            // second, so an early search finds no contacts.
            GlobalData.contactsDataFlow
                .debounce(1000)
                .distinctUntilChanged()
                .collectLatest {
                    // The triple is read positionally: first is local, second is inner, third is
                    // outer.
                    localUsers = it.first
                    innerUsers = it.second
                    outerUsers = it.third
                }
        }
        // Because the StateFlow starts with "", `doSearch("")` runs once at startup and publishes
        // whatever `allRecords` holds then.
        viewModelScope.launch {
            _searchInputFlow
                .debounce(500)
                .distinctUntilChanged()
                .collectLatest {
                    // `viewModelScope` runs on the main dispatcher, so `doSearch` can set LiveData
                    // values directly.
                    doSearch(it)
                }
        }
    }

    // 通话记录
    fun requestList(isRefresh: Boolean = false) {
        launch {
            lllog("请求通话记录")

            val api = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.example:8100/")
                .build()
                .create(Api::class.java)
            val result = api.getCallRecords().requireSuccess()
            val callRecordWrapper = result.data.requireNotNull()

            // 解密 customer 和 peer
            val newAllCall = withContext(Dispatchers.IO) {
                callRecordWrapper.callRecords
                    ?.map {
                        // Decryption runs only when the wrapper's `encrypt` flag is true. The
                        // records are modified in place, and the same objects are returned.
                        if (callRecordWrapper.encrypt) {
                            it.peer = AesCrypt.decrypt(it.peer)
                            it.customer = AesCrypt.decrypt(it.customer)
                        }
                        it
                    }
                    .getNotNull()
            }

            // 合并一下数据
            if (isRefresh) {
                allRecords.clear()
                allRecords.addAll(newAllCall)
                callRecordListLiveData.value = allRecords
            } else {
                // The subtraction depends on `CallRecord` equality. For example, if 30 records are
                // fetched and 25 equal ones are already held, the 5 others are inserted at the
                // front. When nothing is new, the return skips the publishing, dialog dismissal
                // and relation lookup below.
                val list = newAllCall - allRecords.toSet()
                if (list.isEmpty()) {
                    lllog("通话记录没有更新")
                    return@launch
                }
                lllog("通话记录有更新, 新插入条数：${list.size}")
                allRecords.addAll(0, list)
            }

            // 最终设置到UI
            callRecordListLiveData.value = allRecords.take(20)
            dismissProgressDialog()
            lllog("通话记录请求成功")

            // 添加联系人信息
            ContactUtils.addRelationToCallRecords(allRecords) {
                // Runs after `ContactUtils` attaches contact relations to the records, and
                // republishes every record.
                callRecordListLiveData.value = allRecords
            }
        }
    }

    fun search(input: String) {
        // Setting a value equal to the current one emits nothing, so `doSearch` is not rerun for
        // it.
        _searchInputFlow.value = input
    }

    // 过滤所有数据
    private fun doSearch(input: String) {
        // Blank input restores the full record list and clears the contact results.
        if (input.isBlank()) {
            callRecordListLiveData.value = allRecords
            searchUsersLiveData.value = listOf()
            inSearch.value = false
            return
        }
        // A peer number containing "*" never matches on peer, though the record can still match by
        // customer or display name.
        inSearch.value = true

        // 先过滤掉通话记录
        callRecordListLiveData.value = allRecords
            .filter { it.customer?.contains(input) == true
                    || (it.peer?.contains(input) == true && it.peer?.contains("*") == false)
                    || it.displayName?.contains(input) == true }

        // A single-digit input filters only the call records. `searchUsersLiveData` keeps its
        // previous value.
        if (input.length <= 1 && TextUtils.isDigitsOnly(input)) {
            return
        }

        // 内部联系人
        val innerUserList = innerUsers.filter {
            getPurePhoneNumber(it.phone).contains(input)
                    || (it.extens?.firstOrNull { exten -> exten.contains(input) } != null)
                    || (it.name?.contains(input) == true)
        }.map {
            // The returned number depends on what matched. A name match returns the phone, or the
            // first extension if the phone is empty. A phone match returns the phone. Otherwise
            // the first extension containing the input is returned.
            val realNumber = when {
                getNotNull(it.name).contains(input) -> {
                    if (it.phone.isNullOrEmpty()) it.extens?.firstOrNull() else it.phone
                }
                getPurePhoneNumber(it.phone).contains(input) -> {
                    it.phone
                }
                else -> {
                    it.extens?.firstOrNull { exten -> exten.contains(input) }
                }
            }
            // The type codes here are 1 for inner, 2 for outer and 0 for local contacts.
            SearchContact(realNumber, RelationModel(
                contactInner = it,
                type = 1,
            ))
        }

        // 外部联系人
        val outerUserList = outerUsers.filter {
            (it.phones?.firstOrNull { phone -> getPurePhoneNumber(phone.value).contains(input) } != null)
                    || (it.name?.contains(input) == true)
        }.map {
            // On a name match the first phone is returned, even if a later phone contains the
            // input.
            val realNumber = if (getNotNull(it.name).contains(input)) {
                it.phones?.firstOrNull()?.value
            } else {
                it.phones?.firstOrNull { phone -> getPurePhoneNumber(phone.value).contains(input) }?.value
            }
            SearchContact(realNumber, RelationModel(
                contact = it,
                type = 2,
            ))
        }

        // 本地联系人
        val localUserList = localUsers.filter {
            (it.phones?.firstOrNull { phone -> getPurePhoneNumber(phone.value).contains(input) } != null)
                    || (it.name?.contains(input) == true)
        }.map {
            // Uses the same number choice as the outer list, with type 0.
            val realNumber = if (getNotNull(it.name).contains(input)) {
                it.phones?.firstOrNull()?.value
            } else {
                it.phones?.firstOrNull { phone -> getPurePhoneNumber(phone.value).contains(input) }?.value
            }
            SearchContact(realNumber, RelationModel(
                contact = it,
                type = 0,
            ))
        }

        // 最后只返回50个
        searchUsersLiveData.value = (innerUserList + outerUserList + localUserList).take(50)
    }
}
