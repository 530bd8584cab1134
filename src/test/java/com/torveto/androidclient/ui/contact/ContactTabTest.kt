/*
 * Builds MainActivity under Robolectric and reaches ContactFragment's three child pages. The
 * directory page is drawn as rows in a LinearLayout, while the customer and phone-book pages are
 * each a RecyclerView over a BaseQuickAdapter. openTab logs in and polls until all three pages
 * have content, so device contacts and server customers are added before it when a page should
 * show them, and after it to test refreshing. Search, the index bar, pull to refresh and the add
 * broadcast are driven through the views. The once-a-day phone-book read and the fallback to
 * stored lists are checked on a MainViewModel built directly.
 */
package com.torveto.androidclient.ui.contact

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.torveto.androidclient.*
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.ui.addcontactlist.AddContactListActivity
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.main.MainViewModel
import com.torveto.androidclient.ui.tabbar.contact.ContactFragment
import com.torveto.androidclient.ui.tabbar.contact.inner.ContactInnerFragment
import com.torveto.androidclient.ui.tabbar.contact.local.ContactLocalFragment
import com.torveto.androidclient.ui.tabbar.contact.outer.ContactOuterFragment
import com.torveto.androidclient.utils.ContactUtils
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contacts tab inside the main screen: its three pages, loaded from Room, the server and the phone book. */
@RunWith(RobolectricTestRunner::class)
class ContactTabTest {
    companion object {
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    @Before
    fun setUp() {
        StandIn.start()
        phoneBook()
    }

    @After
    fun reset() = resetApp()

    /**
     * Set by openTab; tests that never call it must not touch main, tab or the page getters.
     */
    private lateinit var main: MainActivity
    private lateinit var tab: ContactFragment

    private fun openTab() {
        // Login happens here rather than in setUp, so tests that skip openTab call StandIn.login
        // themselves.
        StandIn.login()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = main.supportFragmentManager.fragments.first { it is ContactFragment } as ContactFragment
        // The customer page counts its header row, so more than one item means at least one
        // customer; the phone-book page needs only one contact.
        waitUntil { frame(); tab.childFragmentManager.fragments.size == 3 && inner.childCount > 0 && outer.adapter!!.itemCount > 1 && local.adapter!!.itemCount > 0 }
    }

    /**
     * Finds the tab's child fragment by type; first throws if that page is not attached.
     */
    private inline fun <reified F : Fragment> page() = tab.childFragmentManager.fragments.first { it is F }
    private val inner get() = page<ContactInnerFragment>().requireView().findViewById<LinearLayout>(R.id.ll)
    private val outer get() = page<ContactOuterFragment>().requireView().findViewById<RecyclerView>(R.id.rv_list)
    private val local get() = page<ContactLocalFragment>().requireView().findViewById<RecyclerView>(R.id.rv_list)
    /**
     * The adapter's data excludes the header row, so data index i sits at adapter position i + 1.
     */
    private fun RecyclerView.data() = (adapter as BaseQuickAdapter<Contact, *>).data.map { it.name }
    /**
     * Sets the search text, then passes once through waitUntil, with a condition that already
     * holds, before the lists are read.
     */
    private fun search(text: String) { tab.requireView().findViewById<TextView>(R.id.et_search).text = text; waitUntil { true } }

    @Test
    fun pagesShowDirectoryCustomersAndPhoneBook() {
        addDeviceContact("李雷", "139 1111 2222")
        openTab()
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tab)
        // The titles, in order, are internal, external and phone book.
        assertEquals(listOf("内部", "外部", "手机通讯录"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        // Directory: top groups with their counts, the unnamed group's users at the end; stored decrypted.
        assertEquals(listOf("销售部(3)", "技术部(2)", "王强"), inner.names())
        // Six colleagues are stored: 销售部 counts 3 including its subgroup's 陈晨, 技术部 has 2, and 王强
        // makes the sixth.
        assertEquals(6, runBlocking { ContactUtils.loadInnerContactsDb() }.size)
        // Expanding a group lists its own users, then its subgroups with their counts, all before
        // the next top group.
        inner.row("销售部(3)").performClick()
        assertEquals(listOf("销售部(3)", "张伟", "赵敏", "销售部-华南销售组(1)", "技术部(2)", "王强"), inner.names())
        inner.row("销售部-华南销售组(1)").performClick()
        // Index 4 is the expanded subgroup's user, after the group, 张伟, 赵敏 and the subgroup row.
        assertEquals("陈晨", inner.names()[4])
        // Clicking the top group again collapses it together with its open subgroup.
        inner.row("销售部(3)").performClick()
        assertEquals(listOf("销售部(3)", "技术部(2)", "王强"), inner.names())
        inner.row("王强").performClick()
        assertEquals("王强", shadowOf(main).nextStartedActivity.also { assertEquals(InnerUserDetailActivity::class.java.name, it.component!!.className) }
            .getParcelableExtra<ContactInner>("contactInner")!!.name)

        // Customers A–Z by pinyin below the header; a row opens its detail, the header the add hub.
        assertEquals(listOf("黄志明", "吴芳", "周杰"), outer.data())
        // Position 3 is data index 2, 周杰, because the header takes position 0.
        outer.clickRow(3)
        assertEquals("周杰", shadowOf(main).nextStartedActivity.getParcelableExtra<Contact>("contactOuter")!!.name)
        // The add entry sits in the header at position 0.
        outer.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ll_new).performClick()
        assertEquals(AddContactListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Phone book: the device's contacts, with the device's own work number written to it, stored in Room.
        assertEquals(true, main.viewModel.contactPermissionAllowedLiveData.value)
        assertEquals(listOf("李雷", "UIC·XIN工作号"), local.data())
        // The work-number contact carries a single number.
        assertEquals(listOf("02088880001"), (local.adapter as BaseQuickAdapter<Contact, *>).data[1].phones!!.map { it.value })
        // Both phone-book entries are stored in Room.
        assertEquals(2, runBlocking { RoomHelper.appDatabase.contactDao().getLocalContacts() }.size)
        local.clickRow(0)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ContactUserDetailActivity::class.java.name, opened.component!!.className)
        // Type 0 marks a phone-book contact.
        assertEquals(0, opened.getParcelableExtra<Contact>("contactOuter")!!.type)
    }

    @Test
    fun searchFiltersEveryPageAndClearingRestoresTheSortedLists() {
        addDeviceContact("李雷", "13911112222")
        openTab()
        search("李")
        assertEquals("groups without a hit are hidden; counts are of hits", listOf("技术部(1)"), inner.names())
        assertEquals(listOf<String>(), outer.data())
        assertEquals(listOf("李雷"), local.data())
        // A digit string matches customer numbers, but no colleague.
        search("1331234")
        assertEquals("a customer's numbers match too", listOf("周杰"), outer.data())
        assertEquals(listOf<String>(), inner.names())
        search("1391111")
        assertEquals(listOf("李雷"), local.data())
        // Reloads with refresh on while the query stays set.
        main.viewModel.loadData(main, true)
        // dialogStatus turning false marks the end of the reload.
        waitUntil { frame(); main.viewModel.dialogStatus.value == false }
        assertEquals("a reload keeps the number's match", listOf("李雷"), local.data())
        search("")
        // Clearing the query restores the full lists in their sorted order.
        assertEquals(listOf("销售部(3)", "技术部(2)", "王强"), inner.names())
        assertEquals(listOf("黄志明", "吴芳", "周杰"), outer.data())
        assertEquals(listOf("李雷", "UIC·XIN工作号"), local.data())
    }

    @Test
    fun indexBarShowsTheLetterAndScrollsToItsFirstCustomer() {
        StandIn.login()
        val names = listOf("安一", "白一", "陈一", "丁一", "范一", "高一", "金一", "孔一", "林一", "马一", "牛一", "彭一", "钱一", "石一", "田一", "谢一", "杨一", "郑一")
        // Eighteen customers, one per initial, get the numbers 13900000000 to 13900000017 from the
        // %02d index.
        names.forEachIndexed { i, name -> serverCustomer(name, "139000000%02d".format(i)) }
        openTab()
        val page = page<ContactOuterFragment>().requireView()
        // The refresh header collapsing at the load's end would move the list under the finger.
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // 1 header + 3 existing customers + 18 added = 22 items.
        waitUntil { frame(); outer.adapter!!.itemCount == 1 + 3 + names.size && main.viewModel.contactLoadingLiveData.value == false && refresh.state == RefreshState.None }
        val bar = page.findViewById<android.view.View>(R.id.index_bar)
        val overlay = page.findViewById<TextView>(R.id.tv_index_overlay)
        // Touching H shows the letter in the overlay and scrolls the list.
        bar.touchLetter("H")
        frame()
        assertEquals(android.view.View.VISIBLE, overlay.visibility)
        assertEquals("H", overlay.text)
        val first = (outer.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // The first visible position is the first H customer; its data index is one less because
        // of the header.
        assertEquals("黄志明", (outer.adapter as BaseQuickAdapter<Contact, *>).getItem(first - 1).name)
        // Lifting the finger hides the overlay.
        bar.touchLetter("H", up = true)
        assertEquals(android.view.View.GONE, overlay.visibility)
        val phoneBook = page<ContactLocalFragment>().requireView()
        // The phone-book page has its own index bar and overlay.
        phoneBook.findViewById<android.view.View>(R.id.index_bar).touchLetter("A")
        assertEquals(android.view.View.VISIBLE, phoneBook.findViewById<TextView>(R.id.tv_index_overlay).visibility)
    }

    @Test
    fun pullToRefreshReadsThePhoneBookAgainAndTheBroadcastRefetchesCustomers() {
        openTab()
        // Both are added after the tab has loaded, so only a refresh or the broadcast can show
        // them.
        addDeviceContact("韩梅梅", "13922223333")
        serverCustomer("郑新", "13944445555")
        val refresh = page<ContactLocalFragment>().requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // autoRefresh is started only once the layout is idle.
        waitUntil { frame(); refresh.state == RefreshState.None }
        refresh.autoRefresh()
        // Polls until the phone-book list, read again, contains the new contact.
        waitUntil { frame(); "韩梅梅" in local.data() }
        assertTrue("a refresh fetches the customers too", "郑新" in outer.data())
        assertEquals("the work number is written once", 1, local.data().count { it == "UIC·XIN工作号" })

        serverCustomer("安心", "13966667777")
        // This is the same broadcast that the batch import and the customer form send after
        // adding.
        main.sendBroadcast(Intent("action_add_outer_contact"))
        waitUntil { "安心" in outer.data() }
        // 安心 sorts first by pinyin, ahead of 黄志明.
        assertEquals("安心", outer.data().first())
    }

    @Test
    fun thePhoneBookIsReadOnceADayUnlessRefreshed() {
        StandIn.login()
        // Built directly, so the loads can be checked without any screen.
        val vm = MainViewModel()
        fun load(refresh: Boolean) {
            // refresh chooses between rereading the device and reusing the stored list once the
            // device has been read within the day.
            vm.loadData(app, refresh, true)
            // Each load has ended once dialogStatus turns false.
            waitUntil { vm.dialogStatus.value == false }
        }
        addDeviceContact("李雷", "13911112222")
        load(false)
        assertEquals(listOf("李雷"), vm.localContactsLiveData.value!!.map { it.name })
        assertEquals(setOf("黄志明", "吴芳", "周杰"), vm.outerContactsLiveData.value!!.map { it.name }.toSet())
        addDeviceContact("韩梅梅", "13922223333")
        load(false)
        assertEquals("read today already: the stored list", listOf("李雷"), vm.localContactsLiveData.value!!.map { it.name })
        load(true)
        // The reread list is sorted, so 韩梅梅 comes before 李雷.
        assertEquals(listOf("韩梅梅", "李雷"), vm.localContactsLiveData.value!!.map { it.name })
        addDeviceContact("王五", "13933334444")
        // Moves the stored last-read time back by 86,400,001 ms, one millisecond more than 24
        // hours. The next plain load therefore counts as a day later and reads the device, giving
        // 3 contacts.
        app.getSharedPreferences("contact", 0).edit().putLong("localContactLastLoadTime", System.currentTimeMillis() - 86_400_001).commit()
        load(false)
        assertEquals("a day later", 3, vm.localContactsLiveData.value!!.size)
    }

    @Test
    fun storedListsAreShownWhenTheServerFails() {
        StandIn.login()
        runBlocking {
            // Stored before the server stops: a type 2 customer and a type 0 phone-book contact.
            RoomHelper.appDatabase.contactDao().insertContacts(listOf(
                Contact("c9", "缓存客户", null, listOf(Contact.Phone("item1", "手机电话", "13500000000")), 2),
                Contact("9", "缓存联系人", null, listOf(Contact.Phone("item1", "手机电话", "13600000000")), 0)))
        }
        // With StandIn stopped, the load's server request fails.
        StandIn.stop()
        val vm = MainViewModel()
        vm.loadData(app, false, true)
        // The load ends with an error set, and the lists fall back to what Room holds.
        waitUntil { vm.errorLiveData.value != null }
        assertEquals(listOf("缓存客户"), vm.outerContactsLiveData.value!!.map { it.name })
        assertEquals(listOf("缓存联系人"), vm.localContactsLiveData.value!!.map { it.name })
        // The loading flag is cleared even after the failure.
        assertEquals(false, vm.contactLoadingLiveData.value)
    }
}
