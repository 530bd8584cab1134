/*
 * Keeps the contact shown on the detail page and adds a phone number to it on the server. The add
 * path checks the number, loads the customer field schema, places the number in the first phone
 * field the contact has not filled, and submits every schema field with the contact's values. It
 * then fetches the outer contacts again and reads this contact back by id. The reloaded contact
 * replaces the LiveData value, which the activity observes to redraw.
 */
package com.torveto.androidclient.ui.detail.contact

import androidx.lifecycle.MutableLiveData
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.CustomerField
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.JsonUtils
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.notNull
import com.torveto.androidclient.utils.requireNotNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ContactUserDetailViewModel : BaseViewModel() {

    /**
     * Null until the activity sets it from its intent; after a successful add it holds the contact
     * reloaded from the database.
     */
    val contactLiveData = MutableLiveData<Contact?>()

    /**
     * 向外部联系人添加电话号码：号码会写入一个尚未有值的电话字段，
     * 然后提交全部字段并重新加载该联系人
     */
    fun addPhoneNumberToContact(
        phone: String?,
        contact: Contact,
        onSuccess: (contactNew: Contact?) -> Unit
    ) {
        launch {
            // Both checks throw inside launch, so onSuccess is not called for an empty or already
            // present number; the duplicate test compares exact strings.
            if (phone.isNullOrEmpty()) throw IllegalArgumentException("号码为空")
            if (contact.phones?.any { it.value == phone } == true) throw IllegalArgumentException("该号码已经添加")
            val fields = ContactUtils.requestCustomerField()
            // Takes the first schema phone field whose item is not used by a filled phone of the
            // contact: with schema items A and B, and the contact holding A="123" and B empty, B
            // is chosen.
            val nullPhoneItem = fields.phones.notNull
                .find { it.item !in contact.phones?.filter { !it.value.isNullOrEmpty() }?.map { it.item }.notNull }
                .requireNotNull { "没有可以添加的电话字段" }
            // Mutates the passed contact by replacing its phones with a copy plus the new entry.
            contact.phones = contact.phones.notNull.toMutableList().apply {
                add(Contact.Phone(nullPhoneItem.item, nullPhoneItem.name, phone))
            }

            val items = mutableListOf<CustomerField.FieldSubmit>()
            items.add(CustomerField.FieldSubmit("name", contact.name))
            // Every schema field is sent, not just the changed one, using the contact's value or
            // the notNull fallback when the contact lacks that item.
            items.addAll(fields.phones.notNull.map {
                CustomerField.FieldSubmit(
                    it.item,
                    contact.phones?.find { ph -> ph.item == it.item }?.value.notNull
                )
            })
            items.addAll(fields.others.notNull.map {
                CustomerField.FieldSubmit(
                    it.item,
                    contact.others?.find { ot -> ot.item == it.item }?.value.notNull
                )
            })
            val params = mapOf(
                "id" to contact.id,
                "items" to items,
                "devid" to UserManager.devId,
                "token" to UserManager.token
            )
            val json = JsonUtils.toJson(params)
            // The minus operator builds a new map without the token just for the log; json still
            // carries the token.
            lllog(JsonUtils.toJson(params - "token"))
            showProgressDialog()
            // Scalars is registered before Gson, so it gets the first chance to convert each type.
            val api = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.contact-service.example:8100/")
                .build()
                .create(Api::class.java)
            api.modifyCustomer(
                json.toRequestBody("application/json".toMediaTypeOrNull())
            )
                .requireSuccess()
            // Reached only after requireSuccess returns; the outer contacts are fetched again
            // before the database lookup by id.
            ContactUtils.requestOuterContacts()
            val result = ContactUtils.loadOuterContactByIdDb(contact.id)
            // A null result leaves the shown contact as it was, but onSuccess still receives null.
            if(result!=null){
                contactLiveData.value = result
            }
            onSuccess(result)
        }
    }


}
