/*
 * Robolectric tests that drive the phone tab of MainActivity through its real views. Each test
 * starts the StandIn server, logs in, fetches the inner and outer contacts, builds the activity
 * and waits for matched records, then checks the rows, the missed filter, search, navigation and
 * call placing. Rows are read from the attached children of two RecyclerViews. Started screens are
 * read from Robolectric's queue of started intents, which nextStarted drains. The server starts
 * before every test and stops once after the class, and resetApp runs after every test.
 */
package com.torveto.androidclient.ui.tabbar.phone

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torveto.androidclient.R
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.lastToast
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.newCall.CallActivity
import com.torveto.androidclient.ui.record.RecordVoiceActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.DateUtils
import com.torveto.androidclient.utils.KVUtil
import com.torveto.androidclient.settle
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The phone tab inside MainActivity, against the stand-in server's records of d1001 and the contacts stored in Room. */
@RunWith(RobolectricTestRunner::class)
class PhoneFragmentTest {
    companion object {
        /**
         * Runs once after every test of the class has finished, whereas start runs before each
         * one.
         */
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    /**
     * Set only by openPhoneTab, which every test calls first; the getters below read it, so
     * touching them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var screen: ActivityController<MainActivity>
    /**
     * Getters rather than stored values, so each access looks the view up again in the current
     * activity; list holds the call records and found the contacts that match a search.
     */
    private val activity get() = screen.get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.rv_list)
    private val found get() = activity.findViewById<RecyclerView>(R.id.rv_contact)

    /** Fresh server state for each test: placed calls add records. */
    @Before fun start() = StandIn.start()
    @After fun reset() = resetApp()

    /** Logs in, stores the directory and customers, opens the main screen and waits for the matched records. */
    private fun openPhoneTab() {
        StandIn.login()
        // runBlocking waits for both contact requests to finish, so the contacts are stored before
        // the activity is built.
        runBlocking { ContactUtils.requestInnerContacts(); ContactUtils.requestOuterContacts() }
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A row named after the colleague on extension 8002 appears only once records have loaded
        // and been matched, since an unmatched row shows its number as the name.
        settle { rows(list).any { it.text(R.id.tv_name) == "李娜" } }
    }

    /**
     * childCount counts only the views the RecyclerView has attached, not the adapter's items, so
     * every count assumes all rows fit on screen; the tv_name filter drops children without one,
     * such as the empty view.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_name) != null }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * An unmatched record shows its number as the name, while a matched one ends its info with a
     * space and the number, as in the info checked in the first test; first throws
     * NoSuchElementException when no row fits.
     */
    private fun row(number: String) = rows(list).first { it.text(R.id.tv_name) == number || it.text(R.id.tv_info).endsWith(" $number") }
    /**
     * single throws unless exactly one PhoneFragment is attached, and it gives the tests access to
     * the tab's viewModel and vb.
     */
    private fun phone() = activity.supportFragmentManager.fragments.filterIsInstance<PhoneFragment>().single()
    /** The next screen started, past the main screen's contacts permission request. */
    private fun nextStarted(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
    /**
     * Only sets the text; the tests then settle until the lists reflect it.
     */
    private fun search(text: String) = activity.findViewById<EditText>(R.id.et_search).setText(text)

    @Test
    fun recordsAreDecryptedMatchedAndFilteredToMissed() {
        openPhoneTab()
        // Nine records are listed for d1001 before any call is placed; later counts of 10 include
        // the record a call adds.
        assertEquals(9, rows(list).size)
        row("13512345678").run {
            assertEquals("黄志明", text(R.id.tv_name))
            assertEquals("外部", text(R.id.tv_type))
            assertEquals("广东 广州 13512345678", text(R.id.tv_info))
            // The expected text comes from the same formatter, so this checks that the record's
            // microsecond time reaches the row, not the format itself.
            assertEquals(DateUtils.formatMicroReadTime(1797213900000000), text(R.id.tv_time))
            assertEquals(true, shown(R.id.iv_record))
        }
        row("8002").run { assertEquals("李娜" to "内部", text(R.id.tv_name) to text(R.id.tv_type)) }
        row("13600000000").run { assertEquals("colleague matched by phone", "王强", text(R.id.tv_name)) }
        assertEquals(true, row("18612345678").shown(R.id.iv_call_outbound))
        // A missed record: a voice-mail icon but no recording, no type label, and its name in red.
        row("13987654321").run {
            assertEquals(true to false, shown(R.id.iv_voice_mail) to shown(R.id.iv_record))
            assertEquals(false, shown(R.id.tv_type))
            assertEquals(Color.parseColor("#FF3B30"), findViewById<TextView>(R.id.tv_name).currentTextColor)
        }

        // rb_unbound keeps only the two missed records, in the order checked below.
        activity.findViewById<View>(R.id.rb_unbound).performClick()
        settle { rows(list).size == 2 }
        assertEquals(listOf("13987654321", "02166668888"), rows(list).map { it.text(R.id.tv_name) })
        // Calling a missed number back and returning from the dialler merges the new record; the tab stays filtered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        row("02166668888").findViewById<View>(R.id.iv_make_call).performClick()
        // The first intent that is not a permission request shows the call went out; pause and
        // resume then act as coming back to the app.
        settle { nextStarted() != null }
        screen.pause().resume()
        // allRecords holds every record regardless of the filter, so reaching 10 shows the new
        // record arrived even while the visible list stays at two.
        settle { phone().viewModel.allRecords.size == 10 }
        // Advances the main looper's clock by two seconds, so posted and delayed work runs before
        // the filtered count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, rows(list).size)
        activity.findViewById<View>(R.id.rb_all).performClick()
        settle { rows(list).size == 10 }
        // The new record for the number called back is listed first, in grey rather than the red
        // of a missed record.
        rows(list)[0].run { assertEquals("02166668888" to Color.parseColor("#8a8a8e"), text(R.id.tv_name) to findViewById<TextView>(R.id.tv_name).currentTextColor) }
    }

    @Test
    fun searchFiltersRecordsAndListsContactsOrShowsTheEmptyView() {
        openPhoneTab()
        search("周")
        // The search narrows the record list and fills the contact list at the same time.
        settle { rows(found).isNotEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_contact).visibility)
        // substringAfterLast(' ') takes the number from the end of the info; info without a space
        // is kept whole.
        assertEquals(listOf("18612345678", "13312341234"), rows(list).map { it.text(R.id.tv_info).substringAfterLast(' ') })
        rows(found).single().run { assertEquals(listOf("周杰", "外部", "18612345678"), listOf(text(R.id.tv_name), text(R.id.tv_type), text(R.id.tv_info))) }

        search("无此人")
        // The list has no record rows left but holds a view with id iv, the empty view; the
        // condition waits for both.
        settle { rows(list).isEmpty() && list.findViewById<View>(R.id.iv) != null }
        search("")
        // Clearing the search brings back all nine records and hides the tv_contact header.
        settle { rows(list).size == 9 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_contact).visibility)
    }

    @Test
    fun aRecordOpensPlaybackItsContactOrADetailForTheNumber() {
        openPhoneTab()
        // Clicks start their screens at once, so nextStarted is read without settle; a record with
        // a recording opens playback.
        row("13512345678").performClick()
        nextStarted()!!.run {
            assertEquals(RecordVoiceActivity::class.java.name, component!!.className)
            assertEquals(1, getParcelableExtra<CallRecord>("callRecord")!!.index)
        }
        // A record matched to a customer opens the outer contact and one matched to a colleague
        // opens the inner contact, each passed as a parcelable extra.
        row("18612345678").performClick()
        assertEquals("c1002", nextStarted()!!.getParcelableExtra<Contact>("contactOuter")!!.id)
        row("8002").performClick()
        assertEquals("u102", nextStarted()!!.getParcelableExtra<ContactInner>("contactInner")!!.id)
        // An unmatched number still opens ContactUserDetailActivity, with a Contact whose first
        // phone is that number.
        row("02166668888").performClick()
        nextStarted()!!.run {
            assertEquals(ContactUserDetailActivity::class.java.name, component!!.className)
            assertEquals("02166668888", getParcelableExtra<Contact>("contactOuter")!!.phones!![0].value)
        }
        // The tab's own call button opens CallActivity instead of dialling.
        phone().vb.ivMakeCall.performClick()
        assertEquals(CallActivity::class.java.name, nextStarted()!!.component!!.className)
        // A contact found by search opens its detail screen; for this colleague that is
        // InnerUserDetailActivity.
        search("刘洋")
        settle { rows(found).isNotEmpty() }
        rows(found).single().performClick()
        assertEquals(InnerUserDetailActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun callButtonsPlaceTheCallThroughTheServer() {
        openPhoneTab()
        // Granted so the call buttons can place calls; nextStarted skips any permission-request
        // intents the main screen still starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // A masked record number goes by its index; the server answers with the number to dial.
        row("137****2222").findViewById<View>(R.id.iv_make_call).performClick()
        // Each pass pops one intent: null returns false and keeps settle waiting, and the first
        // real intent must be ACTION_CALL to the number the server answered with, or assertEquals
        // fails at once.
        settle { nextStarted()?.let { assertEquals(Intent.ACTION_CALL to "tel:13711112222", it.action to it.dataString); true } ?: false }
        // A colleague's masked phone goes by uid.
        search("赵敏")
        settle { rows(found).isNotEmpty() }
        // The colleague's phone is shown masked as well, so the number dialled below can only come
        // from the server.
        assertEquals("137****5678", rows(found).single().text(R.id.tv_info))
        rows(found).single().findViewById<View>(R.id.iv_make_call).performClick()
        settle { nextStarted()?.let { assertEquals("tel:13712345678", it.dataString); true } ?: false }
        // Callback mode: the server rings the user, the app only shows its message.
        KVUtil.putString("callType", "callback")
        // Clearing the search restores the nine records, so the row for 13512345678 can be found
        // again.
        search("")
        settle { rows(list).size == 9 }
        row("13512345678").findViewById<View>(R.id.iv_make_call).performClick()
        settle { lastToast() == "回拨已发起，请注意接听" }
        // No call intent is started: in callback mode the app places no call itself.
        assertNull(nextStarted())
    }

    @Test
    fun noNumberOnlyToastsAndAFailedKeyExchangeOffersTheDeviceDialler() {
        openPhoneTab()
        // An empty number gives only a toast; the rest of the test takes the path with a real
        // number.
        ContactUtils.callNumber(activity, NumberCall(""))
        assertEquals("无号码", lastToast())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // d9999 is not d1001, the device whose records the server holds, and the call then ends in
        // a dialog instead of an intent.
        UserManager.setDevId("d9999")
        row("13512345678").findViewById<View>(R.id.iv_make_call).performClick()
        settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.btnConfirm) != null }
        // btnConfirm is looked up inside the latest dialog; its label and the tel: intent after
        // the click show the device dialler is offered with the plain number.
        val confirm = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnConfirm)
        assertEquals("拨打", confirm.text.toString())
        confirm.performClick()
        settle { nextStarted()?.let { assertEquals("tel:13512345678", it.dataString); true } ?: false }
    }
}
