/*
 * Checks that matchRelations labels call records against the phone book, colleagues and customers
 * in a fixed order: the record's customerId, then a colleague's extension or phone, then a
 * customer's phone, then the phone book. The relation type is 2 for a customer, 1 for a colleague
 * and 0 for the phone book. Unmatched records keep a null relation, and a null record in the list
 * is passed over.
 */
package com.torveto.androidclient.utils

import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchRelationsTest {

    private fun record(index: Int, peer: String, customerId: String? = null) =
        CallRecord(0, 0, null, null, customerId, "inbound", 0, index, peer, false, false)

    private fun contact(id: String, name: String, phone: String, type: Int, avatar: String? = null) =
        Contact(id, name, null, listOf(Contact.Phone("item1", "手机", phone)), type, avatar)

    @Test
    fun customerIdThenColleagueThenCustomerPhoneThenPhoneBook() = runBlocking {
        val local = listOf(contact("l1", "本地张", "13600000000", 0, "content://photo/1"), contact("l2", "本地李", "13700000000", 0))
        // The colleague's phone is written with dashes yet matches 13600000000, and 8001 matches
        // through the extension list.
        val inner = listOf(ContactInner("u1", null, null, listOf("8001"), null, "张伟", "136-0000-0000"))
        val outer = listOf(contact("c1", "黄志明", "13600000000", 2), contact("c2", "周杰", "13800000000", 2))
        val records = listOf(
            record(1, "13600000000", customerId = "c1"),
            record(2, "13600000000"),
            record(3, "8001"),
            record(4, "13800000000"),
            record(5, "13700000000"),
            record(6, "13999999999"),
            null,
        )
        var done = false
        // The callback has run by the time matchRelations returns inside runBlocking.
        matchRelations(Triple(local, inner, outer), records) { done = true }

        assertEquals(true, done)
        // Record 2 shares its phone with customer c1 and phone book entry l1 but becomes a
        // colleague, since only record 1 names c1 by customerId.
        assertEquals(listOf(2, 1, 1, 2, 0), records.take(5).map { it!!.relation!!.type })
        assertEquals("黄志明", records[0]!!.displayName)
        assertEquals("the phone book's photo is used for the matched customer", "content://photo/1", records[0]!!.avatar)
        assertEquals("张伟", records[1]!!.displayName)
        assertEquals("周杰", records[3]!!.displayName)
        assertEquals("本地李", records[4]!!.displayName)
        assertNull(records[5]!!.relation)
    }
}
