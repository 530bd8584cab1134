/*
 * Backs a screen that creates or edits a customer. It loads the server's field definitions through
 * ContactUtils, fills the observable name, phones and others that the UI edits, and later
 * validates and posts them. One of requestCustomerFieldsNew or requestCustomerFieldsEdit has to
 * run first, because addPhoneItem reads customerField and submitLocalEdit reads contact. submitAdd
 * posts a new customer, and submitEdit and submitLocalEdit post a modification and write the
 * result to the Room contact table. submitLocalEdit also matches existing customers by phone
 * number and rewrites the device address-book rows through updateLocalContact. A failing require
 * or requireSuccess throws inside launch and stops every later step of that submit.
 */
package com.torveto.androidclient.ui.add

import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.compose.runtime.mutableStateListOf
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.CustomerField
import com.torveto.androidclient.compose.base.BaseComposeViewModel
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.JsonUtils
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.requireNotEmpty
import com.torveto.androidclient.utils.requireNotNull
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ContactAddViewModel: BaseComposeViewModel() {
    /**
     * Only requestCustomerFieldsEdit sets this, and submitLocalEdit dereferences it with !!, so
     * that path needs the edit load to have run first.
     */
    private var contact: Contact? = null

    /**
     * This holds the latest field definitions. It is assigned inside the request coroutines, so it
     * stays null until the first request has returned.
     */
    var customerField: CustomerField? = null

    /**
     * These are snapshot-state lists, so the composable UI redraws whenever the request methods
     * clear and refill them.
     */
    val phones = mutableStateListOf<Contact.Phone>()
    val others = mutableStateListOf<Contact.Other>()

    val name = MutableStateFlow("")
    /**
     * This is set to the number of phone definitions the server returns, while phones may hold
     * fewer entries (at most two for a new contact).
     */
    val phoneFieldItemCount = MutableStateFlow(0)

    /**
     * This picks the first defined phone field whose item is not yet in phones. For example, with
     * definitions A, B and C and phones holding A and B, it adds C with an empty value. It returns
     * without change when no definitions are loaded or every field is already used.
     */
    fun addPhoneItem() {
        val phone = customerField?.phones?.firstOrNull { field ->
            phones.none { phone -> phone.item == field.item }
        } ?: return
        phones.add(Contact.Phone(phone.item, phone.name, ""))
    }

    /**
     * For a new contact this builds one phone per definition from its default value and puts
     * phoneNumber into the first one. With three definitions and "123", phones becomes [first
     * field = "123", second field's default], and the third can be added later through
     * addPhoneItem.
     */
    fun requestCustomerFieldsNew(phoneNumber: String?) {
        launch {
            val customerField = ContactUtils.requestCustomerField().also { customerField = it }
            phoneFieldItemCount.value = customerField.phones.getNotNull().size
            val phones = customerField.phones.getNotNull()
                .map { Contact.Phone(it.item, it.name, it.value) }
            if (!phoneNumber.isNullOrEmpty()) {
                // This writes to the local copy before it is published, so the UI never sees the
                // list without the number.
                phones.firstOrNull()?.value = phoneNumber
            }
            // Clearing before addAll replaces the contents, so calling this again does not
            // duplicate rows.
            this@ContactAddViewModel.phones.clear()
            this@ContactAddViewModel.phones.addAll(phones.take(2))
            this@ContactAddViewModel.others.clear()
            this@ContactAddViewModel.others.addAll(customerField.others.getNotNull()
                .map { field -> Contact.Other(field.data, field.item, field.name, field.value) })
        }
    }

    /**
     * This matches the contact's values to the definitions by item. Phones left without a value
     * are dropped, but every defined other field is kept, even when empty, so it can still be
     * filled in. Contact values whose item has no definition are not carried over.
     */
    fun requestCustomerFieldsEdit(contact: Contact?) {
        launch {
            this@ContactAddViewModel.contact = contact
            val customerField = ContactUtils.requestCustomerField().also { customerField = it }
            name.value = contact?.name.getNotNull()
            phoneFieldItemCount.value = customerField.phones.getNotNull().size
            phones.clear()
            phones.addAll(customerField.phones.getNotNull().map { field ->
                val phone = contact?.phones?.firstOrNull { phone -> phone.item == field.item }
                Contact.Phone(field.item, field.name, phone?.value)
            }.filter { !it.value.isNullOrEmpty() })
            others.clear()
            others.addAll(customerField.others.getNotNull().map { field ->
                val other = contact?.others?.firstOrNull { other -> other.item == field.item }
                Contact.Other(field.data, field.item, field.name, other?.value, field.multiple)
            })
        }
    }

    fun submitAdd(onSuccess: suspend (Contact) -> Unit) {
        launch {
            // The name is checked before the phones, so an empty name reports its message first.
            val name = name.value.requireNotEmpty { "请输入姓名" }
            require(phones.any { !it.value.isNullOrEmpty() }) {
                "请输入电话信息"
            }
            // The name goes first, followed only by phones and other fields that have a value. A
            // field that is left empty is not sent at all.
            val items = arrayListOf<CustomerField.FieldSubmit>()
            items += CustomerField.FieldSubmit("name", name)
            for (phone in phones) {
                if (phone.value.isNullOrEmpty()) continue
                items += CustomerField.FieldSubmit(phone.item, phone.value)
            }
            for (other in others) {
                if (other.value.isNullOrEmpty()) continue
                items += CustomerField.FieldSubmit(other.item, other.value)
            }
            // devid and token from UserManager wrap the items, and this whole map becomes the JSON
            // body.
            val params = mapOf("devid" to UserManager.devId,
                "token" to UserManager.token,
                "items" to items)
            // These snapshots are taken before the suspending network call, so the contact
            // returned to onSuccess reflects the values at submit time.
            val phonesMap = phones.filter { !it.value.isNullOrEmpty() }.map {
                mapOf("item" to it.item, "name" to it.name, "value" to it.value)
            }
            val othersMap = others.filter { !it.value.isNullOrEmpty() }.map {
                mapOf("item" to it.item, "name" to it.name, "value" to it.value)
            }
            val json = JsonUtils.toJson(params)
            lllog("请求参数：${JsonUtils.toJson(items)}")
            // A Retrofit instance is built for each call. The scalars converter is added before
            // Gson, and Retrofit tries converters in the order they were added.
            val api = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.contacts-app.example:8100/")
                .build()
                .create(Api::class.java)
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())
            val response = api.addCustomer(body)
            // The response has to pass requireSuccess and carry non-null data before a contact is
            // built. The data itself is not used afterwards.
            response.requireSuccess().data.requireNotNull()
            val phones = phonesMap.map {
                Contact.Phone(it["item"],
                    it["name"],
                    it["value"])
            }
            val others = othersMap.map {
                Contact.Other(item = it["item"],
                    name = it["name"],
                    value = it["value"])
            }
            // The id is a fresh random UUID, and nothing is stored here. Storing is left to
            // onSuccess, as submitLocalEdit does.
            val contact = Contact(UUID.randomUUID().toString(), name, others, phones, 2)
            onSuccess(contact)
        }
    }

    /**
     * This replaces all of one contact's device data rows in a single batch: it deletes them, then
     * inserts the name, each phone and, when present, email, address, company and note. It runs
     * synchronously on the calling thread through the ContentResolver.
     */
    fun updateLocalContact(context: Context, contact: Contact) {
        val id = contact.id
        // id is the contact's; its data rows are written under its raw contact, whose id differs.
        val rawId = context.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
            arrayOf(ContactsContract.RawContacts._ID), ContactsContract.RawContacts.CONTACT_ID + "=?", arrayOf(id), null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: id
        val operation = ArrayList<ContentProviderOperation>()
        // The selection has no MIMETYPE filter, so every data kind linked to this contact id is
        // deleted, not only phones, and it all gets rebuilt below.
        operation += ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
            .withSelection(CommonDataKinds.Phone.CONTACT_ID + "=?", arrayOf(id)).build()
        val name = contact.name
        // Other fields are matched by their display label against fixed Chinese and English names,
        // and the first match wins.
        val address = contact.others?.firstOrNull { other ->
            other.name == "地址" || other.name == "联系地址" || other.name == "Address" }?.value
        val company = contact.others?.firstOrNull { other -> other.name == "单位" ||
                other.name == "公司" || other.name == "Company" || other.name == "单位名称" }?.value
        val email = contact.others?.firstOrNull { other ->
            other.name == "邮箱" || other.name == "Email" }?.value
        val note = contact.others?.firstOrNull { other ->
            other.name == "备注" || other.name == "Note" }?.value
        operation += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name).build()
        contact.phones?.forEach { phone ->
            lllog(phone.name + " - " + phone.value)
            operation += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                .withValue(ContactsContract.Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Phone.NUMBER, phone.value)
                .withValue(CommonDataKinds.Phone.TYPE, when (phone.name) {
                    "办公电话", "办公" -> CommonDataKinds.Phone.TYPE_WORK
                    else -> CommonDataKinds.Phone.TYPE_MOBILE
                }).build()
        }
        // Each optional row is inserted only when its value is non-empty.
        if (!email.isNullOrEmpty()) {
            operation += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                .withValue(ContactsContract.Data.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Email.ADDRESS, email).build()
        }
        if (!address.isNullOrEmpty()) {
            operation += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                .withValue(ContactsContract.Data.MIMETYPE, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address).build()
        }
        if (!company.isNullOrEmpty()) {
            operation += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                .withValue(ContactsContract.Data.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Organization.COMPANY, company).build()
        }
        if (!note.isNullOrEmpty()) {
            operation += ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId)
                .withValue(ContactsContract.Data.MIMETYPE, CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Note.NOTE, note).build()
        }
        // applyBatch runs the operations in list order, so the delete comes before the inserts. It
        // throws if an operation fails.
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operation)
    }

    /**
     * This looks up remote customers by each phone. With no match it adds a new customer. With
     * several distinct matches it lets the user choose through onSelectCustomer, and with one
     * match it takes that one. It then modifies the chosen customer and updates the device rows
     * and Room.
     */
    fun submitLocalEdit(context: Context,
                        onSelectCustomer: suspend (List<Contact>) -> String?,
                        onSuccess: (Contact) -> Unit) {
        launch {
            val api = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.contacts-app.example:8100/")
                .build()
                .create(Api::class.java)

            val name = name.value.requireNotEmpty { "请输入姓名" }
            var selectId = ""

            val find = arrayListOf<Contact>()
            // Each entry in phones gets its own query, and every hit is appended. The same
            // customer can therefore appear several times in find.
            for (phone in phones) {
                val query = ContactUtils.queryCustomerByPhoneNumber(phone.value)
                lllog("手机号：${phone.value}，查找外部联系人：${JsonUtils.toJson(query)}")
                if (query != null) find += query
            }

            // When nothing matches, submitAdd posts a new customer. The local copy then keeps the
            // edited contact's id with type 0 instead of the UUID that submitAdd generated.
            if (find.isEmpty()) {
                lllog("找不到外部联系人， 新增")
                // The new customer is stored locally under the id of the contact being edited
                submitAdd {
                    val id = this@ContactAddViewModel.contact!!.id
                    val localContact = Contact(id,
                        name,
                        others.filter { !it.value.isNullOrEmpty() },
                        phones.filter { !it.value.isNullOrEmpty() },
                        0)
                    RoomHelper.appDatabase.contactDao().insertContact(localContact)
                    onSuccess(localContact)
                }
                return@launch
            }

            // Matches are collapsed by id first. A null choice from onSelectCustomer ends the
            // coroutine with nothing changed.
            if (find.distinctBy { it.id }.size > 1) {
                lllog("找到多个外部联系人，用户选择")
                selectId = onSelectCustomer(find)?: return@launch
                lllog("用户选择了外部联系人：$selectId")
            }

            // After a choice the distinct count is still above one, so this is skipped and the
            // chosen id stays. For find = [X, X] the count is one, and X is used.
            if (find.distinctBy { it.id }.size == 1) {
                lllog("只有一个联系人， 编辑")
                selectId = find[0].id!!
            }

            // The phone check comes after the lookup and any selection, so the user may be asked
            // to choose before this fails.
            require(phones.any { !it.value.isNullOrEmpty() }) {
                "请输入电话信息"
            }

            // Unlike submitAdd, this sends every defined field, with each value passed through
            // getNotNull, including fields the user left without a value.
            val customerField = ContactUtils.requestCustomerField()
            val items = arrayListOf<CustomerField.FieldSubmit>()
            items += CustomerField.FieldSubmit("name", name)
            customerField.phones?.forEach { field ->
                val phone = phones.firstOrNull { phone -> phone.item == field.item }
                items += CustomerField.FieldSubmit(field.item, phone?.value.getNotNull())
            }
            customerField.others?.forEach { field ->
                val other = others.firstOrNull { other -> other.item == field.item }
                items += CustomerField.FieldSubmit(field.item, other?.value.getNotNull())
            }
            val params = mapOf("devid" to UserManager.devId,
                "token" to UserManager.token,
                "items" to items,
                "id" to selectId)
            val json = JsonUtils.toJson(params)
            lllog("请求参数：${JsonUtils.toJson(items)}")
            // Two records come out of one edit: one keyed by the server id with type 2, and one
            // keyed by the local contact id with type 0.
            val contact = Contact(selectId, name,
                others.filter { !it.value.isNullOrEmpty() },
                phones.filter { !it.value.isNullOrEmpty() }, 2)
            val localContact = Contact(this@ContactAddViewModel.contact!!.id, name,
                others.filter { !it.value.isNullOrEmpty() },
                phones.filter { !it.value.isNullOrEmpty() }, 0)
            // The device rows are rewritten before modifyCustomer is called. A failing request
            // therefore leaves them changed while Room is not written.
            updateLocalContact(context, localContact)
            lllog("请求参数：${JsonUtils.toJson(items)}")
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())
            val response = api.modifyCustomer(body)
            response.requireSuccess()
            // Both records are inserted, and onSuccess only receives the local one.
            val dao = RoomHelper.appDatabase.contactDao()
            dao.insertContact(contact)
            dao.insertContact(localContact)
            onSuccess(localContact)
        }
    }

    /**
     * A null id returns at once without launching anything. Otherwise this sends the same full
     * field list as submitLocalEdit, with the given id.
     */
    fun submitEdit(id: String?, onSuccess: (Contact) -> Unit) {
        if (id == null) return
        launch {
            val api = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.contacts-app.example:8100/")
                .build()
                .create(Api::class.java)
            val name = name.value.requireNotEmpty { "请输入姓名" }
            require(phones.any { !it.value.isNullOrEmpty() }) {
                "请输入电话信息"
            }
            val customerField = ContactUtils.requestCustomerField()
            val items = arrayListOf<CustomerField.FieldSubmit>()
            items += CustomerField.FieldSubmit("name", name)
            customerField.phones?.forEach { field ->
                val phone = phones.firstOrNull { phone -> phone.item == field.item }
                items += CustomerField.FieldSubmit(field.item, phone?.value.getNotNull())
            }
            customerField.others?.forEach { field ->
                val other = others.firstOrNull { other -> other.item == field.item }
                items += CustomerField.FieldSubmit(field.item, other?.value.getNotNull())
            }
            val params = mapOf("devid" to UserManager.devId,
                "token" to UserManager.token,
                "items" to items,
                "id" to id)
            val json = JsonUtils.toJson(params)
            lllog("请求参数：${JsonUtils.toJson(items)}")
            // The type is copied from the contact loaded for editing, or is -1 when none was
            // loaded.
            val contactEdit = Contact(id, name,
                others.filter { !it.value.isNullOrEmpty() },
                phones.filter { !it.value.isNullOrEmpty() },
                this@ContactAddViewModel.contact?.type?: -1)
            lllog("请求参数：${JsonUtils.toJson(items)}")
            val body = json.toRequestBody("application/json".toMediaTypeOrNull())

            val response = api.modifyCustomer(body)
            response.requireSuccess()
            val dao = RoomHelper.appDatabase.contactDao()
            // Room is written only after requireSuccess has passed.
            dao.insertContact(contactEdit)
            onSuccess(contactEdit)
        }
    }
}
