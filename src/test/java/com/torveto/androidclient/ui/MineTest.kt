package com.torveto.androidclient.ui

import android.graphics.Color
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.lastToast
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.help.HelpActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.set.SettingActivity
import com.torveto.androidclient.ui.tabbar.mine.MineFragment
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.KVUtil
import com.torveto.androidclient.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MineTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    private val mine get() = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()

    @After
    fun reset() = resetApp()

    /** Logged in, on the Mine tab (the contacts permission request of the start left aside). */
    private fun openMine() {
        StandIn.login()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.vb.vp.setCurrentItem(3, false)
        waitUntil { mine.vb.btnStatus.isShown }
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
    }

    @Test
    fun showsMeAndChangesStatusRefreshedOnResume() {
        openMine()
        assertEquals("张伟", mine.vb.tvUserName.text.toString())
        assertEquals(StandIn.MOBILE, mine.vb.tvAccountNumber.text.toString())
        assertEquals("托维通信（演示）", mine.vb.tvGroupName.text.toString())
        assertEquals("ORGID:d1001", mine.vb.tvOrgId.text.toString())
        assertEquals("UICID:02088880001-8001", mine.vb.tvUicId.text.toString())
        waitUntil { mine.vb.ivProfileImage.loaded()?.contains("api/file/avatar/av-zhang") == true }
        assertEquals("工作中", mine.vb.btnStatus.text.toString())

        mine.vb.btnStatus.performClick()
        assertEquals(listOf("工作中", "勿扰"), bottomListTexts())
        pickInBottomList(1)
        waitUntil { mine.vb.btnStatus.text.toString() == "勿扰" }
        assertEquals(Color.parseColor("#EA2216"), mine.vb.btnStatus.currentTextColor)

        // Changed elsewhere: the tab shows it when it is resumed again.
        runBlocking { HttpClient.getApiService<Api>().setStatus("d1001", "normal") }
        controller.pause().resume()
        waitUntil { mine.vb.btnStatus.text.toString() == "工作中" }
        assertEquals(Color.parseColor("#1AFA29"), mine.vb.btnStatus.currentTextColor)
    }

    @Test
    fun switchingOrganisationRenewsKeysClearsDataAndRestartsMain() {
        openMine()
        runBlocking { ContactUtils.requestOuterContacts() }
        val key = KVUtil.getString("changeKey")
        mine.vb.ivChange.performClick()
        assertEquals(listOf("托维通信（演示）", "星河贸易有限公司"), bottomListTexts())
        pickInBottomList(1)
        waitUntil { shadowOf(main).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("d2001", UserManager.devId)
        assertNotEquals(key, KVUtil.getString("changeKey"))
        assertEquals(emptyList<Any>(), runBlocking { ContactUtils.loadOuterListDb() })

        // No network: the switch back fails, is told, and the organisation stays.
        StandIn.stop()
        try {
            mine.vb.ivChange.performClick()
            pickInBottomList(0)
            waitUntil { lastToast()?.startsWith("更换异常") == true }
            assertEquals("d2001", UserManager.devId)
        } finally {
            StandIn.start()
        }
    }

    @Test
    fun rowsOpenSettingsHelpAndAbout() {
        openMine()
        mine.vb.llSetting.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        mine.vb.llHelp.performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertEquals(listOf("https://app.example/agt/guanyu.html" to "关于我们"), main.webPages(mine.vb.llAbout))
    }
}
