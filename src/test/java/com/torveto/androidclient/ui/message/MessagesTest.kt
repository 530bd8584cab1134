package com.torveto.androidclient.ui.message

import android.Manifest
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torveto.androidclient.R
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.tabbar.MessageFragment
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.DateUtils
import com.torveto.androidclient.settle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message tab of the main screen and a conversation, against the SMS threads of d1001 on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    /**
     * Clears app state after each test, so one test's login and data do not leak into the next.
     */
    @After fun reset() = resetApp()

    /**
     * Reads only attached children, so rows scrolled out of view are missed.
     */
    private fun texts(rv: RecyclerView, id: Int) =
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Every row of the list as its adapter binds it (a conversation is longer than the screen). */
    @Suppress("UNCHECKED_CAST")
    private fun bound(rv: RecyclerView, id: Int) = (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
        (0 until a.itemCount).mapNotNull { a.createViewHolder(rv, a.getItemViewType(it)).apply { a.bindViewHolder(this, it) }
            .itemView.findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * Selecting the bottom-navigation item must move the pager to page 1; the assertion fails
     * early if the tab mapping changes.
     */
    private fun messageTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_message
        assertEquals(1, main.findViewById<ViewPager2>(R.id.vp).currentItem)
        return main
    }

    /**
     * Drains the queue of started activities and skips intents that have neither a component class
     * nor `ACTION_CALL`; it returns null once the queue is empty, because `nextStartedActivity`
     * then gives null and the sequence ends.
     */
    private fun nextStarted(): Intent? = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .firstOrNull { it.component?.className != null || it.action == Intent.ACTION_CALL }

    @Test
    fun conversationsOpenAThreadThatSendsAndCallsBack() {
        StandIn.login()
        val main = messageTab()
        val list = main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.childCount == 3 }
        assertEquals(listOf("13512345678", "13987654321", "18612345678"), texts(list, R.id.titleText))
        assertEquals("好的，谢谢！", texts(list, R.id.previewText)[0])
        // The server timestamp is in microseconds, and it goes through the same formatter the row
        // uses.
        assertEquals(DateUtils.formatMicroReadTime(1797212160000000), texts(list, R.id.dateText)[0])

        list.getChildAt(0).performClick()
        val open = nextStarted()!!
        assertEquals(MessageDetailActivity::class.java.name, open.component!!.className)
        assertNotEquals("the number goes on as the server sent it", "13512345678", open.getStringExtra("mobile"))
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, open).setup().get()
        val thread = detail.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("13512345678", detail.findViewById<TextView>(R.id.iv_name).text.toString())
        // The adapter holds 6 items but `bound` gives 3 texts, because `mapNotNull` drops items
        // whose view has no `phoneTypeTextView`.
        settle { thread.adapter?.itemCount == 6 }
        assertEquals(listOf("张经理，报价单收到了，下午方便通话吗？", "可以的，下午三点给您回电。", "好的，谢谢！"), bound(thread, R.id.phoneTypeTextView))
        assertEquals(DateUtils.formatMicroReadTime(1797211800000000), bound(thread, R.id.phonetimeView)[0])

        detail.findViewById<EditText>(R.id.messageInput).run {
            setText("明天上午见")
            // The editor action DONE is what sends the typed text.
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        // Sending adds two adapter items (6 to 8); the new text is then the last bound message.
        settle { thread.adapter?.itemCount == 8 }
        assertEquals("明天上午见", bound(thread, R.id.phoneTypeTextView).last())

        // `CALL_PHONE` is granted before the click, so the call button starts a direct
        // `ACTION_CALL` and not another intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        detail.findViewById<android.view.View>(R.id.iv_edit).performClick()
        // The check inside `also` only runs on the first call intent found; a wrong action or
        // number fails the test at once.
        settle { nextStarted()?.also { assertEquals(Intent.ACTION_CALL to "tel:13512345678", it.action to it.dataString) } != null }
    }

    @Test
    fun anExpiredLoginEndsTheSessionAndReturnsToLogin() {
        // The rest of the login is kept and only the token is replaced, so the first server call
        // fails for this token.
        UserManager.loginInfo = StandIn.login().copy(token = "expired")
        val main = messageTab()
        // Waits until the main screen finishes itself after the rejected request.
        settle { main.isFinishing }
        assertFalse(UserManager.isLogin())
        assertTrue("opened from the screen in a fresh task",
            generateSequence { shadowOf(main).nextStartedActivity }.any {
                // Because the infix `or` binds tighter than `==`, the flags must equal exactly
                // `NEW_TASK` | `CLEAR_TASK`, with no other flag set.
                it.component?.className == LoginActivity::class.java.name &&
                    it.flags == Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
    }
}
