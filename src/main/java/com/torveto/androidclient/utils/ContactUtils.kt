/*
 * Gathers the app's contact and calling helpers in one object. It reads the device address book
 * through ContentResolver queries. It fetches field definitions and the internal and external
 * directories from the backend through a Retrofit Api built fresh on each call, and stores each
 * result in Room after clearing the old rows. Remote replies go through requireSuccess and
 * requireNotNull, so a failed reply or a null payload throws to the caller; getPhoneArea is the
 * exception and returns null. callNumber first runs requestChangeKey, which stores a new key pair
 * in KVUtil, then hands over to the top-level callNumber, while realCall dials on the device.
 */
package com.torveto.androidclient.utils

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.permissionx.guolindev.PermissionX
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.base.GlobalData
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.bean.CustomerField
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.bean.PhoneArea
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.crypto.AesCrypt
import com.torveto.androidclient.utils.crypto.KeyPair
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Keeps no state of its own: results persist in Room tables and KVUtil, and every network method
 * builds its own Api instance.
 */
object ContactUtils {
    /**
     * Each distinct contacts value re-runs matchRelations against the same callRecords list, so
     * the caller should launch this in a job it can cancel.
     */
    suspend fun addRelationToCallRecords(
        callRecords: List<CallRecord?>?,
        immediate: Boolean = false,
        onSuccess: (suspend () -> Unit)? = null,
    ) {
        // A null list returns at once without subscribing to the flow, but an empty list still
        // subscribes.
        if (callRecords == null) {
            return
        }

        // Values are dropped until 1000 ms pass without a new one, unless immediate is set. Equal
        // values are skipped. collectLatest cancels a running match when newer contacts arrive, so
        // onSuccess may not run for a superseded value. The flow never ends.
        GlobalData.contactsDataFlow
            .debounce(if (immediate) 0L else 1000L)
            .distinctUntilChanged()
            .collectLatest { matchRelations(it, callRecords, onSuccess) }
    }

    /**
     * Without onProgress, a BaseVmActivity shows its loading popup while the call is set up.
     */
    fun callNumber(
        activity: FragmentActivity,
        numberCall: NumberCall,
        onProgress: ((Boolean) -> Unit)? = null
    ) {
        // If onProgress is null and the activity is not a BaseVmActivity, the fallback does
        // nothing and no loading is shown.
        val progress: (Boolean) -> Unit = onProgress ?: { loading ->
            (activity as? BaseVmActivity<*, *>)?.run { if (loading) showLoading() else dismissLoading() }
        }
        // A null or empty number stops here with a centered toast, before any coroutine or key
        // exchange starts.
        if (numberCall.number.isNullOrEmpty()) {
            toastCenter("无号码")
            return
        }

        // Runs in the activity's lifecycleScope, so the key exchange and the call are cancelled if
        // the activity is destroyed.
        activity.lifecycleScope.launch(block = {
            //1.请求业务员密钥
            progress.invoke(true)
            try {
                // The key exchange runs before dialling. If it fails, the dialog's confirm button
                // dials the number on the device.
                withContext(Dispatchers.IO) { requestChangeKey() }
            } catch (e: Exception) {
                // Loading is cleared before the dialog opens, so the popup does not stay over it;
                // the exception message is shown when there is one.
                progress.invoke(false)
                activity.showTypicalDialog(title = "提示", content = e.message ?: "网络错误", cancelText = "", confirmText = "拨打") {
                    realCall(activity, numberCall.number)
                }
                // Leaves the coroutine so the server-side call is never attempted when the key
                // exchange failed.
                return@launch
            }

            //2.开始拨打: the server places the call with the exchanged key (utils/CallNumber.kt)
            com.torveto.androidclient.utils.callNumber(progress, numberCall, activity)
        })
    }

    /**
     * A null or empty number does nothing; otherwise the CALL_PHONE permission decides how the
     * number is dialled.
     */
    internal fun realCall(activity: FragmentActivity, number: String?) {
        if (!number.isNullOrEmpty()) {
            PermissionX.init(activity)
                .permissions(Manifest.permission.CALL_PHONE)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
                    } else {
                        // Without the permission, ACTION_DIAL only opens the dialer with the
                        // number filled in, which needs no permission; the user must press call.
                        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
                    }
                }
        }
    }

    /** 查询当前的手机号来自的城市  */
    suspend fun getPhoneArea(phone: String?): PhoneArea? {
        // Any exception, whether from the database, the network, a failed reply or null data, is
        // printed and becomes null, so callers see a missing area rather than an error.
        try {
            if (phone.isNullOrBlank())
                return null

            // The same purePhone is the cache key, the remote query and the stored row key, so a
            // repeated lookup for that number is served from Room.
            val purePhone = getPurePhoneNumber(phone)

            // 从对象实例中获取数据源
            val areaDao = RoomHelper.appDatabase.phoneAreaDao()

            // A cached row returns without any network request.
            areaDao.getPhoneArea(purePhone)?.let { return it }

            val remote = Retrofit.Builder()
                .client(HttpClient.okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.app-backend.example:8100/")
                .build()
                .create(Api::class.java)
            // A failed reply or missing data throws here, and the catch below turns it into null.
            val res = requireNotNull(remote.getPhoneCity(purePhone).requireSuccess().data)
            // A blank city is neither cached nor returned, so the next call for this number asks
            // the server again.
            if (res.city.isNullOrBlank())
                return  null

            val phoneArea = PhoneArea(purePhone, res.city)
            areaDao.insertPhoneArea(phoneArea)

            return phoneArea
        } catch (e: Exception) {
            e.printStackTrace()

            return null
        }
    }

    /** 获取外部客户个人信息字段  */
    suspend fun requestCustomerField(): CustomerField {
        // Unlike getPhoneArea, errors here are not caught; readLocalContacts calls this first and
        // fails with it.
        val remote = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.app-backend.example:8100/")
            .build()
            .create(Api::class.java)

        val wrapper = requireNotNull(remote.getCustomerField(UserManager.getDevId()).requireSuccess().data)

        val tels = mutableListOf<CustomerField.Field>()
        val others = mutableListOf<CustomerField.Field>()
        // Stays empty when no item has the key name.
        var name = ""

        // Flattens the items of every group into three buckets. The item keyed name sets the name,
        // and if several have that key the last one wins. Tel items keep only item, name and
        // value. All other items also keep data and multiple.
        wrapper.groups?.forEach { it.items?.forEach {
            if (it.item == "name") {
                name = it.value.orEmpty()
            } else if (it.isTel) {
                tels.add(CustomerField.Field(item = it.item, name = it.name, value = it.value))
            } else {
                others.add(
                    CustomerField.Field(
                        it.data,
                        it.item,
                        it.name,
                        it.value,
                        it.multiple
                    )
                )
            }
        } }

        return CustomerField(name = name, others = others, phones = tels)
    }

    suspend fun requestChangeKey() {
        // Logged-out users skip the exchange, so whatever keys KVUtil already holds stay as they
        // are.
        if (!UserManager.isLogin())
            return

        // A new pair is made on every call and only the public half is sent; the private half
        // stays on the device.
        val pairKey = KeyPair()
        val publicKey = pairKey.publicKey.toBase64()
        val privateKey = pairKey.privateKey.toBase64()

        // 请求交换密钥
        val remote = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.app-backend.example:8100/")
            .build()
            .create(Api::class.java)
        // The payload is read as a map; a missing key entry is stored as an empty string rather
        // than throwing.
        val res = requireNotNull(remote.exchangeKey(UserManager.getDevId(), publicKey).requireSuccess().data)

        // Both values are written only after the request succeeds, so a failed exchange leaves the
        // previous key and private key in place together.
        KVUtil.putString("changeKey", res["key"] ?: "")
        KVUtil.putString("privateKey", privateKey)
    }

    //region 本地联系人
    /** 读取本地联系人: reads and stores them through readAndStoreLocalContacts, then sorts by pinyin initial  */
    suspend fun readLocalContacts(context: Context): List<Contact> {
        // The list is filled in place by readAndStoreLocalContacts, which also writes it to Room
        // before pinyin initials are assigned below.
        val result: MutableList<Contact> = mutableListOf()

        //1.5 字段配置
        val customerField = requestCustomerField()

        // The resolver queries and the Room writes run on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) { readAndStoreLocalContacts(context.contentResolver, result, customerField, context) }

        // Sorting looks only at the first pinyin character, and sortedBy is stable, so two names
        // with the same initial keep their cursor order.
        result.forEach { it.pinyinChar =  PinyinUtils.getPinyinFirstChar(it.name) }
        return result.sortedBy { it.pinyinChar }
    }

    /**
     * For each contact row it runs separate queries for address, email, note, organisation and
     * phones. It keeps the first row of each detail kind but every phone. Contacts with no
     * non-blank phone are dropped. Afterwards all stored local contacts are replaced by the list,
     * even if the outer query returns null and the list is empty.
     */
    private suspend fun readAndStoreLocalContacts(
        resolver: ContentResolver,
        contacts: MutableList<Contact>,
        field: CustomerField,
        context: Context
    ) {
        resolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID)
            val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)

            while (cursor.moveToNext()) {
                val phones = mutableListOf<Contact.Phone>()
                val others = mutableListOf<Contact.Other>()
                val contactId = cursor.getString(idIndex)
                val displayName = cursor.getString(nameIndex)
                // HAS_PHONE_NUMBER is 1 or 0; only a positive value triggers the phone query
                // further down.
                val hasPhone = cursor.getInt(hasPhoneIndex)

                // 读取地址信息
                var address = ""
                // moveToFirst means that when a contact has several postal addresses, only the
                // first one is used.
                resolver.query(
                    CommonDataKinds.StructuredPostal.CONTENT_URI,
                    null,
                    "${ContactsContract.Data.CONTACT_ID} = ?",
                    arrayOf(contactId),
                    null
                )?.use { addrCursor ->
                    if (addrCursor.moveToFirst()) {
                        val street =
                            addrCursor.getString(addrCursor.getColumnIndex(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS))
                        address = street.orEmpty()
                    }
                }
                if (address.isNotBlank()) {
                    // The label and item come from the first server field whose name contains the
                    // address text; with no match the default label is used and item stays null.
                    val addressField = field.others?.find {
                        it.name?.contains("地址") == true
                    }
                    others.add(
                        Contact.Other(
                            name = addressField?.name ?: "联系地址",
                            value = address,
                            item = addressField?.item
                        )
                    )
                }

                // Starts empty and may become null from getString; isNullOrBlank treats both the
                // same, so no entry is added in either case.
                var email: String? = ""
                resolver.query(
                    CommonDataKinds.Email.CONTENT_URI,
                    null,
                    CommonDataKinds.Email.CONTACT_ID + " = ?",
                    arrayOf(contactId),
                    null
                )?.use { emailCursor ->
                    if (emailCursor.moveToFirst()) {
                        email =
                            emailCursor.getString(emailCursor.getColumnIndex(CommonDataKinds.Email.DATA))
                    }
                }
                if (!email.isNullOrBlank()) {
                    // Any of three spellings in a server field name matches; the first matching
                    // field wins, and otherwise the label is Email with a null item.
                    val emailField = field.others?.find {
                        it.name?.contains("邮箱") == true || it.name?.contains("邮件") == true || it.name?.contains(
                            "Email"
                        ) == true
                    }
                    others.add(
                        Contact.Other(
                            name = emailField?.name ?: "Email",
                            value = email,
                            item = emailField?.item
                        )
                    )
                }

                var note: String? = ""
                // Filtering on MIMETYPE picks the note row out of the generic Data table; only the
                // first note row is read.
                resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                    arrayOf(
                        contactId,
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
                    ),
                    null
                )?.use { noteCursor ->
                    if (noteCursor.moveToFirst()) {
                        note =
                            noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE))
                    }
                }
                if (!note.isNullOrBlank()) {
                    val noteField = field.others?.find {
                        it.name?.contains("备注") == true
                    }
                    others.add(
                        Contact.Other(
                            name = noteField?.name ?: "备注",
                            value = note,
                            item = noteField?.item
                        )
                    )
                }

                var corporation: String? = ""
                // Same Data-table lookup with the organisation MIME type; Organization.DATA holds
                // the company name, and only the first organisation row is read.
                resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.MIMETYPE} = ?",
                    arrayOf(
                        contactId,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                    ),
                    null
                )?.use { org ->
                    if (org.moveToFirst()) {
                        corporation =
                            org.getString(org.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA))
                    }
                }
                if (!corporation.isNullOrBlank()) {
                    val corpField = field.others?.find {
                        it.name?.contains("单位名称") == true
                    }
                    others.add(
                        Contact.Other(
                            name = corpField?.name ?: "单位名称",
                            value = corporation,
                            item = corpField?.item
                        )
                    )
                }

                // Contacts flagged as having no phone skip this query and end up dropped by the
                // isNotEmpty check below.
                if (hasPhone > 0) {
                    // 获取该联系人的手机号
                    val phonesCursor = resolver.query(
                        CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(contactId),
                        null
                    )

                    phonesCursor?.use { phoneCursor ->
                        val numberIndex = phoneCursor.getColumnIndex(CommonDataKinds.Phone.DATA)

                        // Unlike the other details, every phone row of the contact is read.
                        while (phoneCursor.moveToNext()) {
                            // 1. 获取电话号码
                            val phoneNumber = phoneCursor.getString(numberIndex)
                            val phoneType = phoneCursor.getInt(
                                phoneCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.TYPE)
                            )
                            val customLabel = phoneCursor.getString(
                                phoneCursor.getColumnIndexOrThrow(CommonDataKinds.Phone.LABEL)
                            )

                            // 3. 内置类型（如手机、座机）
                            val typeString = CommonDataKinds.Phone.getTypeLabel(
                                context.resources,
                                phoneType,
                                customLabel
                            ).toString()
                            // 5. 过滤空号码并加入列表
                            if (phoneNumber.isNotBlank()) {
                                phones.add(Contact.Phone(name = typeString, value = phoneNumber))
                            }
                        }
                    }
                }
                // Phones take the server phone fields by position and overwrite the device label.
                // For example, three numbers against two server fields leave the third phone with
                // a null item and a null name.
                if (phones.isNotEmpty()) {
                    val phoneTitles = field.phones
                    phones.forEachIndexed { index, phone ->
                        phone.item = phoneTitles?.getOrNull(index)?.item
                        phone.name = phoneTitles?.getOrNull(index)?.name
                    }
                    // One more query per kept contact; contacts with no photo get a null avatar.
                    val avatarUri = ContactUtils.getContactPhotoUri(context, contactId)
                    contacts.add(
                        Contact(
                            contactId,
                            displayName,
                            others,
                            phones,
                            0,
                            avatarUri?.toString()
                        )
                    )
                }
            }
        }

        // Old local rows are removed first, so afterwards the table holds only this read.
        val contactDao = RoomHelper.appDatabase.contactDao()
        contactDao.deleteAllLocalContacts() // 先清空旧数据
        contactDao.insertContacts(contacts)
    }

    /** 加载本地数据库联系人  */
    suspend fun loadLocalContactsDb(): MutableList<Contact> {
        // Delegates to the top-level loadLocalContactsDb on the IO dispatcher and returns a
        // mutable list.
        return withContext(Dispatchers.IO) {
            com.torveto.androidclient.utils.loadLocalContactsDb().toMutableList()
        }
    }
    //endregion

    //region 内部通讯录
    suspend fun loadInnerContactsDb(): MutableList<ContactInner> {
        return withContext(Dispatchers.IO) {
            com.torveto.androidclient.utils.loadInnerContactsDb().toMutableList()
        }
    }

    /**
     * Walks the group tree depth-first and tags each user with its own group's id before adding
     * it, so a user in a nested group carries the innermost group's id. Run it after addGroups for
     * the same group, because addGroups fills in missing ids.
     */
    private fun MutableList<ContactInner>.addUsers(group: ContactInnerGroup) {
        group.users?.forEach { it.groupId = group.id }

        addAll(getNotNull(group.users))

        group.sub?.forEach { addUsers(it) }
    }

    /**
     * Adds each group before its children (pre-order) and links each child back through
     * parentGroup. Groups without an id get a random UUID, so those ids differ from one request to
     * the next.
     */
    private fun MutableList<ContactInnerGroup>.addGroups(group: ContactInnerGroup) {
        if (group.id.isNullOrEmpty())
            group.id = UUID.randomUUID().toString()

        add(group)
        group.sub?.forEach {
            it.parentGroup = group

            addGroups(it)
        }
    }

    /** 请求内部联系人并存入数据库  */
    suspend fun requestInnerContacts(): ContactInnerGroup {
        // 请求数据
        val remote = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.app-backend.example:8100/")
            .build()
            .create(Api::class.java)
        val res = requireNotNull(remote.getInnerUsers(UserManager.getDevId()).requireSuccess().data)

        // 解密处理
        val contactList: MutableList<ContactInner> = mutableListOf()
        val groups: MutableList<ContactInnerGroup> = mutableListOf()

        // addGroups must run first, because it assigns the ids that addUsers then copies into each
        // user's groupId.
        getNotNull(res.groups).forEach {
            groups.addGroups(it)
            contactList.addUsers(it)
        }

        contactList.forEach {
            // The encrypt flag covers the whole reply; when it is false, values are stored exactly
            // as received.
            if (res.encrypt) {
                it.name = AesCrypt.decrypt(it.name)
                it.phone = AesCrypt.decrypt(it.phone)
                it.email = AesCrypt.decrypt(it.email)
                it.job = AesCrypt.decrypt(it.job)
            }
        }

        // 存入数据库
        RoomHelper.appDatabase.contactInnerDao().deleteAll()
        RoomHelper.appDatabase.contactInnerDao().insertInnerContacts(contactList)

        RoomHelper.appDatabase.contactInnerGroupDao().deleteAll()
        RoomHelper.appDatabase.contactInnerGroupDao().insertInnerContactGroups(groups)

        // The root's direct users come from the first top-level group with a null or empty name;
        // named top-level groups become its children, and nested groups are not searched for a
        // default.
        val defaultGroupUsers = res.groups?.find { it.name.isNullOrEmpty() }?.users //默认分组
        val noneEmptyGroup = res.groups?.filter { !it.name.isNullOrEmpty() }.orEmpty()

        // The synthetic root with id "-1" is built for the caller only and is not in the stored
        // group list.
        return ContactInnerGroup(id = "-1", name = "", users = defaultGroupUsers, sub = noneEmptyGroup)
    }
    //endregion

    //region 外部通讯录
    suspend fun loadOuterListDb(): MutableList<Contact> {
        return withContext(Dispatchers.IO) {
            com.torveto.androidclient.utils.loadOuterListDb().toMutableList()
        }
    }

    suspend fun loadOuterContactByIdDb(contactId: String?): Contact? {
        // A null or empty id returns null without touching the database.
        return if (!contactId.isNullOrEmpty()) {
            withContext(Dispatchers.IO) { com.torveto.androidclient.utils.loadOuterContactByIdDb(contactId) }
        } else null
    }

    /** 通过手机号查询外部客户信息  */
    suspend fun queryCustomerByPhoneNumber(phone: String?): Contact? {
        // 请求数据
        val purePhone = getPurePhoneNumber(phone)
        // Returns null before any request when normalising leaves no digits to query.
        if (purePhone.isEmpty())
            return null

        val remote = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.app-backend.example:8100/")
            .build()
            .create(Api::class.java)
        // The phone is sent encrypted and only the first returned customer is considered; a null
        // payload throws, while an empty list returns null below.
        val wrapper = requireNotNull(remote.getOuterUsers(UserManager.getDevId(), phone = AesCrypt.encrypt(purePhone)).requireSuccess().data)

        val cn = wrapper.data?.firstOrNull() ?: return null
        val encrypted = wrapper.encrypt

        val id = cn.id
        // An item keyed name found below overrides this top-level name.
        var name = if (encrypted) AesCrypt.decrypt(cn.name) else cn.name
        val avatar = cn.avatar

        val phones = mutableListOf<Contact.Phone>()
        val others = mutableListOf<Contact.Other>()

        //单个联系人的多个号码
        cn.groups?.forEach {
            it.items?.forEach {
                val itemValue = if (encrypted) AesCrypt.decrypt(it.value) else it.value
                if (it.item == "name") {
                    name = itemValue
                } else if (it.isTel) {
                    phones.add(Contact.Phone(it.item, it.name, itemValue))
                } else {
                    others.add(Contact.Other(
                        it.data,
                        it.item,
                        it.name,
                        itemValue,
                        it.multiple
                    ))
                }
            }
        }

        // Type 2 marks server customers here, while readAndStoreLocalContacts builds device
        // contacts with 0 in that position.
        val result = Contact(
            id = id,
            name = name,
            others = others,
            phones = phones,
            type = 2,
            avatar = avatar,
        )


        // The server match is accepted only if one of its phones normalises to the same value that
        // was queried; otherwise null is returned even though a customer came back.
        return if (phones.any { getPurePhoneNumber(it.value) == purePhone }) {
            result
        } else {
            null
        }
    }

    /** 获取外部联系人列表  */
    suspend fun requestOuterContacts(): List<Contact> {
        // 请求数据
        val remote = Retrofit.Builder()
            .client(HttpClient.okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://api.app-backend.example:8100/")
            .build()
            .create(Api::class.java)
        // Unlike queryCustomerByPhoneNumber, a null payload is tolerated and gives an empty list,
        // which still clears every stored external contact below.
        val wrapper = remote.getOuterUsers(UserManager.getDevId()).requireSuccess().data
        val res = wrapper?.data.orEmpty()
        val encrypted = wrapper?.encrypt ?: false

        // 解密处理
        val contactList: MutableList<Contact> = mutableListOf<Contact>()

        // Same per-customer mapping as queryCustomerByPhoneNumber: decrypted values, a name item
        // that overrides the name, tel items as phones and the rest as others.
        res.forEach { cn ->
            val id = cn.id
            var name = if (encrypted) AesCrypt.decrypt(cn.name) else cn.name
            val avatar = cn.avatar

            val phones = mutableListOf<Contact.Phone>()
            val others = mutableListOf<Contact.Other>()

            //单个联系人的多个号码
            cn.groups?.forEach {
                it.items?.forEach {
                    val itemValue = if (encrypted) AesCrypt.decrypt(it.value) else it.value
                    if (it.item == "name") {
                        name = itemValue
                    } else if (it.isTel) {
                        phones.add(Contact.Phone(it.item, it.name, itemValue))
                    } else {
                        others.add(Contact.Other(
                            it.data,
                            it.item,
                            it.name,
                            itemValue,
                            it.multiple
                        ))
                    }
                }
            }
            contactList.add(Contact(
                id = id,
                name = name,
                others = others,
                phones = phones,
                type = 2,
                avatar = avatar,
            ))
        }

        // Pinyin initials are set before the Room insert, so the stored rows carry them.
        contactList.forEach { it.pinyinChar =  PinyinUtils.getPinyinFirstChar(it.name) }

        // 存入数据库
        RoomHelper.appDatabase.contactDao().deleteAllOuterContacts()
        RoomHelper.appDatabase.contactDao().insertContacts(contactList)
        return contactList
    }
    //endregion

    internal fun getContactPhotoUri(context: Context, contactId: String?): Uri? {
        // Projects only PHOTO_URI for the given id; a null cursor, no matching row or a null
        // column all give null.
        return context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, arrayOf<String>(ContactsContract.Contacts.PHOTO_URI),
            ContactsContract.Contacts._ID + " = ?", arrayOf(contactId), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val photoUriString = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                if (photoUriString != null) {
                    Uri.parse(photoUriString)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }
}
