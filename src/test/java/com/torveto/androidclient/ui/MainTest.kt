package com.torveto.androidclient.ui

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torveto.androidclient.R
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.app
import com.torveto.androidclient.app.TorveToApp
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.tabbar.mine.MineFragment
import com.torveto.androidclient.user.UserManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.torveto.androidclient.waitUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Taps row i of the bottom list dialog on screen. */
fun pickInBottomList(i: Int) {
    val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)!!
    waitUntil { list.findViewHolderForAdapterPosition(i) != null }
    list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
}

fun bottomListTexts(): List<String> {
    val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)!!
    waitUntil { list.childCount > 0 }
    return (0 until list.childCount).map { (list.getChildAt(it) as android.widget.TextView).text.toString() }
}

@RunWith(RobolectricTestRunner::class)
class MainTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    @After
    fun reset() = resetApp()

    @Test
    fun menuAndPagesStayInStep() {
        StandIn.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame("the running application", app, TorveToApp.getApp())
        val nav = main.vb.bottomNavigation
        val vp = main.vb.vp
        assertEquals(listOf("电话", "消息", "通讯录", "我的"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        assertFalse(vp.isUserInputEnabled)
        val pages = { (0..3).mapNotNull { main.supportFragmentManager.findFragmentByTag("f$it") } }
        waitUntil { pages().size == 4 }

        nav.findViewById<View>(R.id.nav_mine).performClick()
        assertEquals(3, vp.currentItem)
        nav.findViewById<View>(R.id.nav_message).performClick()
        assertEquals(1, vp.currentItem)
        vp.setCurrentItem(2, false)
        assertEquals(R.id.nav_contact, nav.selectedItemId)
        vp.setCurrentItem(0, false)
        assertEquals(R.id.nav_phone, nav.selectedItemId)
        assertTrue("every page stays alive", pages().all { it.isAdded && it.view != null })
    }

    @Test
    fun startLoadsContactsAndTheBroadcastReloadsCustomers() {
        StandIn.login()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.viewModel.outerContactsLiveData.value != null }
        assertEquals("王强", main.viewModel.rootGroupLiveData.value?.users?.single()?.name)
        // A customer added elsewhere (as the add screens do), then their broadcast.
        val body = """{"name":"郑新","phones":[{"item":"item1","name":"手机电话","value":"13600001111"}],
            "devid":"${UserManager.getDevId()}","token":"${UserManager.getToken()}"}"""
        runBlocking { HttpClient.getApiService<Api>().addCustomer(body.toRequestBody("application/json".toMediaType())) }
        app.sendBroadcast(Intent("action_add_outer_contact"))
        waitUntil { main.viewModel.outerContactsLiveData.value!!.any { it.name == "郑新" } }
    }
}
