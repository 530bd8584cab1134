/*
 * Builds ContactAddActivity with Robolectric from three kinds of intent: a bare number, the edit
 * request of a customer detail, or a contact read from the device. It then drives the Compose form
 * through semantics matchers on an empty compose rule. Saving is checked through the toast, then
 * on the server through requestOuterContacts, and for device contacts through deviceRows and Room.
 * form waits for the fields to compose before a test touches them, and confirm presses the save
 * button and polls until the expected toast arrives.
 */
package com.torveto.androidclient.ui.contact

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torveto.androidclient.*
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.ui.add.ContactAddViewModel
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.contact.ContactUserInfoFragment
import com.torveto.androidclient.utils.ContactUtils
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Compose customer form: add, edit a customer, save a phone-book contact to the company's customers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class ContactAddTest {
    companion object {
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    /**
     * The rule is empty because Robolectric builds each activity; the rule only gives access to
     * the composed semantics.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.login()
        phoneBook()
    }

    @After
    fun reset() = resetApp()

    private fun form(intent: Intent): ContactAddActivity {
        val activity = Robolectric.buildActivity(ContactAddActivity::class.java, intent.setClass(app, ContactAddActivity::class.java)).setup().get()
        // Polls up to 10 seconds until more than five text fields exist, a count the form reaches
        // only once its fields have been composed.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > 5 }
        return activity
    }
    /**
     * hasText matches a field's label or placeholder as well as its content, so a field can be
     * found by either.
     */
    private fun input(hint: String) = compose.onNode(hasSetTextAction() and hasText(hint))
    /**
     * Phone fields are picked out by position alone: text fields whose left edge lies beyond 100
     * px in the root. This holds for this form at the configured screen size, and their current
     * texts come back in screen order.
     */
    private fun phones() = compose.onAllNodes(hasSetTextAction() and SemanticsMatcher("phone") { it.boundsInRoot.left > 100 })
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.EditableText].text }
    /**
     * hasText("", substring = true) holds for any node that has text, so its negation keeps only
     * clickable nodes without text, and dropdowns are excluded. What remains are the per-row
     * delete buttons, indexed by row.
     */
    private fun deletePhone(row: Int) = compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and
        SemanticsMatcher("not a dropdown") { Role.DropdownList != it.config.getOrElseNullable(SemanticsProperties.Role) { null } })[row].performClick()
    private fun confirm(toast: String) {
        compose.onNodeWithText("确定").performClick()
        // The toast is checked after every frame, because validation and saving report only
        // through it.
        waitUntil { compose.waitForIdle(); frame(); lastToast() == toast }
    }
    /**
     * single fails the test if no customer, or more than one, has the name.
     */
    private fun customer(name: String) = runBlocking { ContactUtils.requestOuterContacts().single { it.name == name } }

    @Test
    fun addingRequiresANameAndAPhoneThenSendsTheCustomerAndTellsTheList() {
        // The number extra fills the first phone field and leaves one empty field after it.
        val activity = form(Intent().putExtra("number", "13987654321"))
        assertEquals("prefilled with the unknown number", listOf("13987654321", ""), phones())
        confirm("请输入姓名")
        input("姓名").performTextInput("新客户")
        // Removing the prefilled number leaves no phone at all, so the next save stops at the
        // phone check.
        deletePhone(0)
        confirm("请输入电话信息")
        // Two more fields bring the form to its maximum of three, after which the add button is
        // gone.
        compose.onNodeWithText("添加号码").performClick()
        compose.onNodeWithText("添加号码").performClick()
        assertEquals("all three configured phone fields shown", 0, compose.onAllNodesWithText("添加号码").fetchSemanticsNodes().size)
        // Each input goes to the first field still showing the placeholder. Once field 0 holds
        // text it no longer matches, so the second input lands in field 1.
        compose.onAllNodes(hasSetTextAction() and hasText("请输入"))[0].performTextInput("02011112222")
        compose.onAllNodes(hasSetTextAction() and hasText("请输入"))[0].performTextInput("+86 (139) 1111-2222")
        // Deleting the first row moves the second number up and keeps the third, empty field.
        deletePhone(0)
        assertEquals("rows keep their own number", listOf("+86 (139) 1111-2222", ""), phones())
        input("单位名称").performTextInput("新公司")
        // Opens the customer-level dropdown and picks level B.
        compose.onNode(hasText("客户等级") and hasClickAction()).performClick()
        compose.onNodeWithText("B 普通").performClick()
        confirm("添加成功")
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "action_add_outer_contact" })
        val added = customer("新客户")
        // The empty phone field is not saved, and others keep the company first and then the
        // level.
        assertEquals(listOf("+86 (139) 1111-2222"), added.phones!!.map { it.value })
        assertEquals(listOf("新公司", "B 普通"), added.others!!.map { it.value })
    }

    @Test
    fun editingACustomerSendsEveryFieldAndUpdatesTheDetail() {
        // The customer comes from the server and is passed as the parcelable the detail expects.
        val detail = Robolectric.buildActivity(ContactUserDetailActivity::class.java,
            Intent(app, ContactUserDetailActivity::class.java).putExtra("contactOuter", customer("黄志明"))).setup().get()
        detail.findViewById<View>(R.id.btn_edit).performClick()
        val request = shadowOf(detail).nextStartedActivityForResult.intent
        // The form is opened with a copy of the edit request, so its extras carry the customer.
        val edit = form(Intent(request))
        assertEquals(listOf("13512345678", "020-87654321"), phones())
        // The job field is found by its current value and then replaced.
        input("采购经理").performTextReplacement("采购总监")
        confirm("修改成功")
        // The save sets the form's result intent, so it is handed back only after the toast; the
        // detail then reloads.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        // Polls until the detail's info list shows the new value.
        waitUntil { frame(); detail.supportFragmentManager.fragments.any { it is ContactUserInfoFragment && it.view != null &&
            (it.requireView().findViewById<RecyclerView>(R.id.rv_infos).adapter as BaseQuickAdapter<Contact.Other, *>).data.any { o -> o.value == "采购总监" } } }
        assertEquals("采购总监", customer("黄志明").others!!.single { it.name == "职位" }.value)
    }

    @Test
    fun aPhoneBookContactIsSavedToTheChosenMatchingCustomerAndRewrittenOnTheDevice() {
        // The returned device id is used later for the device rows and as the Room key.
        val id = addDeviceContact("黄生", "135 1234 5678", "18612345678")
        // single requires the device phone book to hold exactly this one contact.
        val local = runBlocking { ContactUtils.readLocalContacts(app) }.single()
        val edit = form(Intent().putExtra("contact", local))
        assertEquals("its numbers in their fields", listOf("135 1234 5678", "18612345678"), phones())
        input("黄生").performTextReplacement("黄先生")
        input("单位名称").performTextInput("恒达")
        // Saving a device contact first asks in a confirm dialog, then offers the customers
        // matching its numbers in a list dialog. This helper goes through both steps and returns
        // the list dialog.
        fun openPicker(): android.app.Dialog {
            compose.onNodeWithText("确定").performClick()
            ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btnConfirm) != null }.findViewById<View>(R.id.btnConfirm).performClick()
            waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.recyclerView) != null } }
            return ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.recyclerView) != null }
        }
        // Cancelling the first list has to leave the form usable: the test waits for the view
        // model's loadingFlow to report false, then runs the whole sequence again.
        openPicker().cancel()
        waitUntil { frame(); !ViewModelProvider(edit)[ContactAddViewModel::class.java].loadingFlow.value }
        val picker = openPicker().findViewById<RecyclerView>(R.id.recyclerView)
        // One customer is offered per number: the first number belongs to 黄志明 and the second to
        // 周杰.
        assertEquals("each number's customer offered", listOf("黄志明", "周杰"), (picker.adapter as BaseQuickAdapter<String, *>).data)
        // Choosing 黄志明 saves the form to that customer, so c1001 now carries the new name.
        picker.clickRow(0)
        waitUntil { compose.waitForIdle(); frame(); lastToast() == "修改成功" }
        assertEquals("c1001", customer("黄先生").id)
        // The device contact is rewritten from the form: the new name, both numbers as typed, and
        // the company as organization.
        assertEquals(setOf("vnd.android.cursor.item/name" to "黄先生", "vnd.android.cursor.item/phone_v2" to "135 1234 5678",
            "vnd.android.cursor.item/phone_v2" to "18612345678", "vnd.android.cursor.item/organization" to "恒达"), deviceRows(id).toSet())
        val stored = runBlocking { RoomHelper.appDatabase.contactDao().run { queryOuterContactById("c1001") to queryOuterContactById("$id") } }
        // Room keeps both records, renamed: the customer as type 2 under its server id and the
        // device contact as type 0 under its device id.
        assertEquals(listOf(2 to "黄先生", 0 to "黄先生"), stored.toList().map { it!!.type to it.name })
    }
}
