package com.torveto.androidclient.utils

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.CustomerField
import com.torveto.androidclient.database.RoomHelper

suspend fun readLocalContacts2(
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
            // The contact id is the selection argument for every query below and becomes the
            // stored contact's id.
            val contactId = cursor.getString(idIndex)
            val displayName = cursor.getString(nameIndex)
            val hasPhone = cursor.getInt(hasPhoneIndex)

            // 读取地址信息
            var address = ""
            // Each data kind takes its own query per contact, and only the first matching row is
            // used, so a second address or email is ignored.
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
                // Uses the first configured "others" field whose name contains the keyword, taking
                // its name and item. Otherwise it falls back to the default label with a null
                // item. The same rule applies to email, note and company.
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

            // Starts as empty rather than null so the blank check below covers both an empty
            // cursor and a null column value.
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
                    // For the organization MIME type, DATA holds the company name.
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

            // HAS_PHONE_NUMBER lets contacts without numbers skip the phone query.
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

                    // Unlike the other kinds, every phone row is collected, in cursor order. That
                    // order decides which field.phones title each number gets.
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
            // A contact with no non-blank number is dropped, even if an address, email, note or
            // company was found for it.
            if (phones.isNotEmpty()) {
                val phoneTitles = field.phones
                // Each phone's name and item are replaced by the title at the same position in
                // field.phones. When there is no title at that index, or field.phones is null,
                // both become null, so the type label set just below is not kept.
                phones.forEachIndexed { index, phone ->
                    phone.item = phoneTitles?.getOrNull(index)?.item
                    phone.name = phoneTitles?.getOrNull(index)?.name
                }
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

    // The stored local contacts are cleared and replaced with this list. Any contacts the caller
    // already put in the list are stored too.
    val userDao = RoomHelper.appDatabase.contactDao()
    userDao.deleteAllLocalContacts() // 先清空旧数据
    userDao.insertContacts(contacts)
}
