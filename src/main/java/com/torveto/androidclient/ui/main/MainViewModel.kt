/*
 * Loads the main screen's contact data and publishes it through LiveData fields. The
 * activity-facing loadData asks for read and write contacts permission and records the answer. It
 * then inserts the user's own number into the phone book if it is missing and calls the
 * three-argument loadData. That overload shows cached database lists, fetches inner and outer
 * contacts over the network, and rereads the device phone book at most once a day unless forced.
 * addOuterContact refetches only the outer list.
 */
package com.torveto.androidclient.ui.main

import android.Manifest
import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.permissionx.guolindev.PermissionX
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.lllog

class MainViewModel : BaseViewModel() {

    /**
     * 需要维护的成员变量
     */
    val localContactsLiveData = MutableLiveData<List<Contact>>()
    /**
     * Placeholder until requestInnerContacts returns; afterwards it holds the same object last
     * posted to rootGroupLiveData.
     */
    var rootGroup = ContactInnerGroup("", "")
    val rootGroupLiveData = MutableLiveData<ContactInnerGroup>()
    val outerContactsLiveData = MutableLiveData<List<Contact>>()
    val contactLoadingLiveData = MutableLiveData<Boolean>()
    val contactPermissionAllowedLiveData = MutableLiveData<Boolean>()

    fun loadData(activity: FragmentActivity, isRefresh: Boolean = false) {
        // The callback runs whether or not permission is granted, so the rest of the load always
        // happens.
        PermissionX.init(activity)
            .permissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
            .request { allGranted, grantedList, deniedList ->
                //通讯录权限被用户设置是否授权的标识
                contactPermissionAllowedLiveData.value = allGranted
                //新建一个本机号码保存
                writeLocalContacts(activity)
                // allGranted gates only the phone-book read; the cache and network steps run even
                // when permission is denied.
                loadData(activity, isRefresh, allGranted)
            }
    }

    /**
     * 写入本机号码
     */
    private fun writeLocalContacts(activity: FragmentActivity) {
        lllog("写入通讯录-本机号码")
        val localPhone = UserManager.getPhones()
        // Nothing is inserted when there is no local phone, or when the phone book already holds it.
        if (localPhone.isNotEmpty() && !hasPhoneNumber(activity, localPhone))
            // The display name is stored as the contact's given name.
            insertContact(activity, "UIC·XIN工作号", localPhone)
    }

    /** Without the contacts permission the phone book cannot be read, and this gives false. */
    private fun hasPhoneNumber(context: Context, phoneNumber: String): Boolean = runCatching {
        // The match is exact text equality on NUMBER, so "123 4567" and "1234567" count as
        // different numbers.
        context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone._ID), ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
            arrayOf(phoneNumber), null)?.use { it.count > 0 } == true
    }.getOrDefault(false)

    /**
     * 添加一个通讯录联系人
     */
    fun insertContact(context: Context, displayName: String, phoneNumber: String) {
        // 创建一个新的通讯录联系人
        val operations = ArrayList<ContentProviderOperation>()
        // A null account type and name make a device-local raw contact. The later inserts point at
        // this operation, index 0.
        operations.add(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build()
        )

        // The back reference fills RAW_CONTACT_ID with the id made by operation 0, so that insert
        // must stay first.
        operations.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                )
                .withValue(
                    ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                    displayName
                )
                .build()
        )

        // The number row is typed as mobile and tied to the same raw contact.
        operations.add(
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                    0
                )
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                )
                .withValue(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    phoneNumber
                )
                .withValue(
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                )
                .build()
        )

        // 执行批量操作
        try {
            // Any failure, including a missing write permission, is printed and swallowed, and the
            // caller gets no signal.
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadData(context: Context, isRefresh: Boolean, contactPermissionAllowed: Boolean) {
        launch({
            /**
             * 加载本地数据库
             */
            lllog("加载本地数据库-通讯录")
            val dbLocals = ContactUtils.loadLocalContactsDb()
            lllog("加载本地数据库-外部联系人")
            val dbOuters = ContactUtils.loadOuterListDb()
            // 两份缓存都有数据时才不显示加载状态
            var isNeedRequest = true
            var isLocalEmpty = true
            if (dbLocals.isNotEmpty()) {
                localContactsLiveData.value = dbLocals
                isLocalEmpty = false
            }
            if (dbOuters.isNotEmpty()) {
                outerContactsLiveData.value = dbOuters
                // Loading stays hidden only when both caches hold rows. With locals and outers
                // both filled, isLocalEmpty is false and isNeedRequest becomes false. With locals
                // empty and outers filled it stays true, and with outers empty it is never changed
                // from true.
                isNeedRequest = isLocalEmpty
            }
            contactLoadingLiveData.value = isNeedRequest
            /**
             * 请求网络数据
             */
            lllog("请求内部联系人")
            // The same fetched group goes to both the LiveData and the rootGroup field.
            rootGroupLiveData.value = ContactUtils.requestInnerContacts().also {
                rootGroup = it
            }

            lllog("请求外部联系人")
            ContactUtils.requestOuterContacts().also {
                // The network list replaces whatever cached outer list was posted above.
                outerContactsLiveData.value = it
            }

            /**
             * 加载手机通讯录，每天只加载一次
             */
            if (contactPermissionAllowed) {
                val sp = context.getSharedPreferences("contact", Context.MODE_PRIVATE)
                val lastLoadTime = sp.getLong("localContactLastLoadTime", 0L)
                // 86400000 毫秒即一天
                if (System.currentTimeMillis() - lastLoadTime > 86400000L || isRefresh || dbLocals.isEmpty()) {
                    lllog("读取本地通讯录")
                    localContactsLiveData.value = ContactUtils.readLocalContacts(context)
                    lllog("读取本地通讯录完成。。。")
                    // The timestamp is written only after the read returns, so an exception in the
                    // read leaves the old time in place.
                    sp.edit().putLong("localContactLastLoadTime", System.currentTimeMillis())
                        .apply()
                } else {
                    lllog("通讯录已经有数据，当日不再加载")
                }
            }
        }, onComplete = {
            contactLoadingLiveData.value = false
        })
    }

    /**
     * Unlike loadData, no onComplete is passed, so contactLoadingLiveData is left unchanged.
     */
    fun addOuterContact() {
        launch({
            ContactUtils.requestOuterContacts().also {
                outerContactsLiveData.value = it
            }
        })
    }
}
