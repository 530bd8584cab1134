/*
 * Checks the Room DAOs against RoomHelper's shared database, reading back through the ContactUtils
 * loaders. The tests show that contacts split into local and outer lists by type and that list
 * fields survive storage. They also show that groups and phone areas are found by id and that
 * clearAllDataSuspend empties the inner contacts. Each test runs its suspend calls inside
 * runBlocking.
 */
package com.torveto.androidclient.database

import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.bean.PhoneArea
import com.torveto.androidclient.utils.ContactUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    private val db = RoomHelper.appDatabase

    /**
     * Every contact has one phone made of 135 followed by its id, so id 2 gives 1352.
     */
    private fun contact(id: String, name: String, type: Int) =
        Contact(id, name, listOf(Contact.Other(listOf("A", "B"), "item4", "单位名称", "托维", true)),
            listOf(Contact.Phone("item1", "手机电话", "135$id")), type, null)

    @Test
    fun contactsAreSplitByTypeAndListsSurviveStorage() = runBlocking {
        db.contactDao().insertContacts(listOf(contact("1", "周杰", 0), contact("2", "黄志明", 2), Contact("13900000000")))
        // The type 0 contact and the number-only contact load as local, the latter named by its
        // number; the type 2 contact is the only outer one.
        assertEquals(setOf("周杰", "13900000000"), ContactUtils.loadLocalContactsDb().map { it.name }.toSet())
        val outer = ContactUtils.loadOuterListDb().single()
        assertEquals("HUANG", outer.pinyinChar)
        assertEquals(listOf(Contact.Phone("item1", "手机电话", "1352")), outer.phones)
        assertEquals(listOf("A", "B"), outer.others?.single()?.data)
        assertEquals("黄志明", ContactUtils.loadOuterContactByIdDb("2")?.name)
        assertNull(ContactUtils.loadOuterContactByIdDb(null))

        // Deleting the outer contacts leaves both local rows, and the local delete then empties
        // them.
        db.contactDao().deleteAllOuterContacts()
        assertEquals(0, ContactUtils.loadOuterListDb().size)
        assertEquals(2, ContactUtils.loadLocalContactsDb().size)
        db.contactDao().deleteAllLocalContacts()
        assertEquals(0, ContactUtils.loadLocalContactsDb().size)
    }

    @Test
    fun innerUsersGroupsAndAreasAreFoundById() = runBlocking {
        // extens is a list column and reads back in its stored order.
        db.contactInnerDao().insertInnerContacts(listOf(ContactInner("u1", null, "a@b", listOf("8001", "8011"), "经理", "张伟", "136", "g11")))
        assertEquals(listOf("8001", "8011"), ContactUtils.loadInnerContactsDb().single().extens)
        db.contactInnerGroupDao().insertInnerContactGroups(listOf(
            ContactInnerGroup("g1", "销售部", "", 1), ContactInnerGroup("g11", "华南销售组", "g1", 1)))
        val group = db.contactInnerGroupDao().queryInnerContactGroup("g11")
        assertEquals("华南销售组", group?.name)
        // The group's parent id finds its parent group, and a null id finds nothing.
        assertEquals("销售部", db.contactInnerGroupDao().queryInnerContactGroup(group?.parent)?.name)
        assertNull(db.contactInnerGroupDao().queryInnerContactGroup(null))

        db.phoneAreaDao().insertPhoneArea(PhoneArea("13512345678", "广州"))
        assertEquals("广州", db.phoneAreaDao().getPhoneArea("13512345678")?.area)

        RoomHelper.clearAllDataSuspend()
        assertEquals(0, ContactUtils.loadInnerContactsDb().size)
        assertEquals("phone areas stay after a logout", "广州", db.phoneAreaDao().getPhoneArea("13512345678")?.area)
    }
}
