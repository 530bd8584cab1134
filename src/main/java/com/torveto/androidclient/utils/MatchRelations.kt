/*
 * Attaches a RelationModel to call records in place, using three contact lists passed in one
 * Triple, then runs the optional callback. Records are skipped when null, when the peer is empty
 * or when a relation is already set, so a second run fills only records that still have none.
 * Every phone comparison passes both sides through getPurePhoneNumber, and the matched local
 * contact's avatar is carried onto the linked contact.
 */
package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.RelationModel

/**
 * Links each call record to at most one contact, in priority order: enterprise contact by
 * customerId, inner contact by phone or extension, enterprise contact by phone, then local
 * contact. type is 2 for enterprise, 1 for inner and 0 for local.
 */
internal suspend fun matchRelations(
    triple: Triple<List<Contact>, List<ContactInner>, List<Contact>>,
    callRecords: List<CallRecord?>,
    onSuccess: (suspend () -> Unit)?
) {
    // Triple order is local, inner, enterprise, so callers must pack the lists in that order.
    val localContacts = triple.first
    val innerContacts = triple.second
    val enterpriseContacts = triple.third

    "数据变化了：${localContacts.size}-${innerContacts.size}-${enterpriseContacts.size}".lllog()

    callRecords.forEach { callRecord ->
        if (callRecord == null) return@forEach
        if (callRecord.peer.isNullOrEmpty()) {
            return@forEach
        }
        if (callRecord.relation != null) {
            return@forEach
        }
        callRecord.relation = null
        // The local match is looked up once up front because each branch below uses it as the
        // avatar source.
        val peerPure = getPurePhoneNumber(callRecord.peer ?: return@forEach)
        //是否在本地联系人里 获取一次
        val localContact = localContacts.firstOrNull {
            getNotNull(it.phones).any { map -> getPurePhoneNumber(map.value) == peerPure }
        }
        "匹配内部联系人${callRecord.index},peer = ${callRecord.peer}  ${callRecord.displayName}  ${localContact?.name}".lllog()

        // 关联为企业联系人
        if (!callRecord.customerId.isNullOrEmpty()) {
            val enterpriseContact =
                enterpriseContacts.find { it.id == callRecord.customerId }
            if (enterpriseContact != null) {
                // The customerId match goes through Contact.copyContact before taking the local
                // avatar, while the phone-number branches below write the avatar onto the listed
                // contact itself.
                val relationContact = Contact.copyContact(enterpriseContact)
                localContact?.let {
                    if (!localContact.avatar.isNullOrEmpty()) {
                        relationContact.avatar = localContact.avatar
                    }
                }
                callRecord.relation = RelationModel(
                    contact = relationContact,
                    type = 2
                )
                return@forEach
            }
        }

        // 如果没有customerId ，则看看关联到了哪里
        //是否在内部里
        val innerContact = innerContacts.firstOrNull {
            //手机号
            getPurePhoneNumber(it.phone) == peerPure ||
                    //iface号码里
                    getNotNull(it.extens).any { map -> getPurePhoneNumber(map) == peerPure }
        }
        // An inner match is checked before a phone match in the enterprise list, so a number
        // present in both links as type 1.
        if (innerContact != null) {
            //如果有头像 则反正头像
            localContact?.let {
                if (!localContact.avatar.isNullOrEmpty()) {
                    innerContact.avatar = localContact.avatar
                }
            }
            callRecord.relation = RelationModel(
                contactInner = innerContact,
                type = 1
            )
            return@forEach
        }
        //是否在企业里
        val enterpriseContact =
            enterpriseContacts.firstOrNull {
                getNotNull(it.phones).any { map -> getPurePhoneNumber(map.value) == peerPure }
            }
        if (enterpriseContact != null) {
            //如果有头像 则反正头像
            localContact?.let {
                if (!localContact.avatar.isNullOrEmpty()) {
                    enterpriseContact.avatar = localContact.avatar
                }
            }
            callRecord.relation = RelationModel(
                contact = enterpriseContact,
                type = 2
            )
            return@forEach
        }
        // 是否在本地联系人里最后检查
        if (localContact != null) {
            // With no match anywhere, relation stays null, since it was set to null above.
            callRecord.relation =
                RelationModel(
                    contact = localContact,
                    type = 0
                )
        }

    }
    "添加关联成功".lllog()
    // Called only after every record was checked, even when none gained a relation.
    onSuccess?.invoke()
}
