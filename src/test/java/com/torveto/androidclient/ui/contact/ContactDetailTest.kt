/*
 * Opens the colleague and customer detail activities with Robolectric, each given one parcelable
 * extra. It checks what they show, the intents they start for calls, mail, adding and picking a
 * customer, and the call records on their second page. The helpers poll frames because pages, area
 * lookups and records load asynchronously: list waits for a fragment's view, records switches the
 * pager and waits for data, and dialled waits for the next started activity and consumes it.
 * Customers and colleagues come from the server through ContactUtils, and colleagues are read back
 * from Room after the fetch.
 */
package com.torveto.androidclient.ui.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torveto.androidclient.*
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.contact.ContactUserInfoFragment
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.ui.detail.inner.InnerUserInfoFragment
import com.torveto.androidclient.ui.detail.record.ContactDetailRecordFragment
import com.torveto.androidclient.ui.tabbar.contact.select.SelectOuterUserActivity
import com.torveto.androidclient.utils.ContactUtils
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Colleague, customer, phone-book and unknown-number details against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailTest {
    companion object {
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.login()
        // Granted before each test, since the call buttons and rows are checked by the dial
        // intents they start.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
    }

    @After
    fun reset() = resetApp()

    /**
     * Builds and resumes an activity of type A with one parcelable extra under key.
     */
    private inline fun <reified A : FragmentActivity> open(key: String, value: android.os.Parcelable): A =
        Robolectric.buildActivity(A::class.java, Intent(app, A::class.java).putExtra(key, value)).setup().get()

    /**
     * The fetch fills Room first, then loadInnerContactsDb reads the stored colleagues; first
     * throws when the name is absent.
     */
    private fun colleague(name: String) = runBlocking { ContactUtils.requestInnerContacts(); ContactUtils.loadInnerContactsDb().first { it.name == name } }
    private fun customer(name: String) = runBlocking { ContactUtils.requestOuterContacts().first { it.name == name } }
    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads only the rows currently laid out as child views, taking the TextView with the given id
     * from each.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    private fun FragmentActivity.list(fragment: Class<*>): RecyclerView {
        waitUntil { frame(); supportFragmentManager.fragments.any { fragment.isInstance(it) && it.view != null } }
        // The fragment's root is either the RecyclerView itself or a layout that holds
        // R.id.rv_list.
        return supportFragmentManager.fragments.first { fragment.isInstance(it) }.requireView().let { it as? RecyclerView ?: it.findViewById(R.id.rv_list) }
    }
    /** The call-records tab: its records' indexes, newest first. */
    private fun FragmentActivity.records(): List<Int> {
        // Page 1 of the pager is the records tab; selecting it creates the fragment that list
        // waits for.
        findViewById<ViewPager2>(R.id.vp).currentItem = 1
        val rv = list(ContactDetailRecordFragment::class.java)
        // Waits for at least one record, so a page with none times out instead of returning an
        // empty list.
        waitUntil { frame(); (rv.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return (rv.adapter as BaseQuickAdapter<CallRecord, *>).data.map { it.index }
    }
    /**
     * Polls until an activity has been started, then consumes it, so consecutive calls see each
     * action in turn.
     */
    private fun FragmentActivity.dialled() = waitUntil { frame(); shadowOf(this).peekNextStartedActivity() != null }.let { shadowOf(this).nextStartedActivity }

    @Test
    fun colleagueDetailShowsDepartmentPathCallsAndMails() {
        val detail = open<InnerUserDetailActivity>("contactInner", colleague("陈晨"))
        // The header shows name, extension and mobile.
        assertEquals(listOf("陈晨", "8004", "13822223333"), listOf(R.id.tv_name, R.id.tv_exten, R.id.tv_phone).map { detail.text(it) })
        val info = detail.list(InnerUserInfoFragment::class.java)
        val rows = (info.adapter as BaseQuickAdapter<Pair<String, String?>, *>).data
        // The department path arrives after the first rows, so this waits until row 0 has a value.
        waitUntil { frame(); rows[0].second!!.isNotEmpty() }
        // The rows are the department path joined by '-', the job title, the mobile and the mail.
        assertEquals(listOf("销售部-华南销售组", "销售代表", "13822223333", "chenchen@torveto.example"), rows.map { it.second })

        // Clicking the phone row dials it, and clicking the mail row starts ACTION_SENDTO with a
        // mailto URI.
        info.clickRow(2)
        assertEquals("tel:13822223333", detail.dialled().dataString)
        info.clickRow(3)
        assertEquals(Intent.ACTION_SENDTO to "mailto:chenchen@torveto.example", detail.dialled().let { it.action to it.dataString })
        detail.findViewById<View>(R.id.btn_call).performClick()
        assertEquals("one extension is called at once", "tel:8004", detail.dialled().dataString)
        // records returns record indexes, so the colleague's page lists exactly two records.
        assertEquals("the server's records of both calls", 2, detail.records().size)
    }

    @Test
    fun severalExtensionsOfferAPicker() {
        val detail = open<InnerUserDetailActivity>("contactInner", colleague("刘洋"))
        detail.findViewById<View>(R.id.btn_call).performClick()
        // With several extensions, the call button shows a list dialog instead of dialling.
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("8005", "8015"), (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it) })
        // Position 1 is the second extension, 8015.
        picker.listView.performItemClick(null, 1, 1)
        assertEquals("tel:8015", detail.dialled().dataString)
    }

    @Test
    fun customerDetailShowsAreasFieldsAndItsCallRecords() {
        val detail = open<ContactUserDetailActivity>("contactOuter", customer("黄志明"))
        assertEquals("黄志明", detail.text(R.id.tv_name))
        val page = detail.supportFragmentManager.fragments.first { it is ContactUserInfoFragment }.requireView()
        val phones = page.findViewById<RecyclerView>(R.id.rv_phones)
        // Area names are looked up after the list shows, so this waits until every type label ends
        // with the city.
        waitUntil { frame(); phones.texts(R.id.tv_phone_type).all { it.endsWith("广州") } }
        assertEquals(listOf("13512345678", "020-87654321"), phones.texts(R.id.tv_phone))
        // Each label is the phone type, followed by the province and the city.
        assertEquals(listOf("手机 广东 广州", "办公 广东 广州"), phones.texts(R.id.tv_phone_type))
        // The area is cached in Room under digits only, so "020-87654321" is stored as
        // "02087654321".
        assertEquals("广东 广州", runBlocking { RoomHelper.appDatabase.phoneAreaDao().getPhoneArea("02087654321") }?.area)
        assertEquals("恒达贸易有限公司", page.findViewById<RecyclerView>(R.id.rv_infos).texts(R.id.tv_value)[0])
        // For a known customer only edit is offered; both add buttons stay hidden.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(R.id.btn_new, R.id.btn_add_exist, R.id.btn_edit).map { page.findViewById<View>(it).visibility })
        assertEquals("by customer id: the mobile's and the office line's calls", listOf(1, 6), detail.records())
    }

    @Test
    fun phoneBookContactRecordsAreMergedOverItsNumbersNewestFirst() {
        // A device contact, type 0, with two numbers; its record list merges the records of both
        // numbers.
        val contact = Contact("7", "本地周", null, listOf(Contact.Phone("item1", "手机电话", "186 1234 5678"), Contact.Phone("item2", "办公电话", "13512345678")), 0)
        assertEquals(listOf(1, 2), open<ContactUserDetailActivity>("contactOuter", contact).records())
    }

    @Test
    fun unknownNumberIsAddedAsNewOrToAnExistingCustomer() {
        // An unknown number has no customer behind it, so edit stays hidden and the add buttons
        // are used.
        val detail = open<ContactUserDetailActivity>("contactOuter", Contact("13987654321"))
        val page = detail.supportFragmentManager.fragments.first { it is ContactUserInfoFragment }.requireView()
        assertEquals(View.GONE, page.findViewById<View>(R.id.btn_edit).visibility)
        page.findViewById<View>(R.id.btn_new).performClick()
        val add = shadowOf(detail).nextStartedActivity
        // The new-customer form receives the number under the extra "number".
        assertEquals(ContactAddActivity::class.java.name to "13987654321", add.component!!.className to add.getStringExtra("number"))

        page.findViewById<View>(R.id.btn_add_exist).performClick()
        val select = shadowOf(detail).nextStartedActivityForResult.intent
        // The picker is built from the intent the detail started, so its result goes back with the
        // matching request.
        val picker = Robolectric.buildActivity(SelectOuterUserActivity::class.java, select).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rv_list)
        // Waits until the three server customers are listed.
        waitUntil { frame(); (rows.adapter as BaseQuickAdapter<Contact, *>).data.size == 3 }
        rows.clickRow((rows.adapter as BaseQuickAdapter<Contact, *>).data.indexOfFirst { it.name == "周杰" })
        // Handing back the picker's result makes the detail ask for confirmation in an
        // AlertDialog.
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("确定要将号码【13987654321】添加到联系人【周杰】？", confirm.findViewById<TextView>(android.R.id.message)!!.text)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the save, the detail shows 周杰, the customer the number now belongs to.
        waitUntil { frame(); detail.text(R.id.tv_name) == "周杰" }
        assertEquals("修改成功", lastToast())
        assertEquals("the free office field takes the number", "13987654321",
            customer("周杰").phones!!.first { it.item == "item2" }.value)
        assertEquals("now 周杰's, with the added number's voicemail", listOf(2, 4, 9), detail.records())
    }
}
