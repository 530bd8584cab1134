package com.torveto.androidclient.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.lastToast
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.edit.EditUserInfoActivity
import com.torveto.androidclient.ui.help.HelpActivity
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.protocol.ProtocolActivity
import com.torveto.androidclient.ui.set.SettingActivity
import com.torveto.androidclient.ui.webview.WebviewActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.KVUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Clicks each row and returns the (url, title) of the web page it opens. */
fun Activity.webPages(vararg rows: View): List<Pair<String?, String?>> = rows.map {
    it.performClick()
    val next = shadowOf(this).nextStartedActivity
    assertEquals(WebviewActivity::class.java.name, next.component?.className)
    next.getStringExtra("url") to next.getStringExtra("title")
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    @After
    fun reset() = resetApp()

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun callTypeIsStoredAndShown() {
        var s = settings()
        assertEquals("呼叫方式: 自动", s.vb.tvCallType.text.toString())
        s.vb.llCallType.performClick()
        chooseInAlert(1)
        assertEquals("呼叫方式: 回拨", s.vb.tvCallType.text.toString())
        assertEquals("callback", KVUtil.getString("callType"))
        s = settings()
        assertEquals("呼叫方式: 回拨", s.vb.tvCallType.text.toString())
        s.vb.llCallType.performClick()
        chooseInAlert(0)
        assertEquals("direct", KVUtil.getString("callType"))
        s.vb.llCallType.performClick()
        chooseInAlert(2)
        assertEquals("呼叫方式: 自动", s.vb.tvCallType.text.toString())
        assertEquals("", KVUtil.getString("callType"))
    }

    @Test
    fun updateCheckAndProtocolPages() {
        val s = settings()
        assertEquals("1.6.8", s.vb.tvVersion.text.toString())
        s.vb.llUpdate.performClick()
        assertEquals("当前是最新版本", ShadowToast.getTextOfLatestToast())
        s.vb.llPrivacy.performClick()
        val p = Robolectric.buildActivity(ProtocolActivity::class.java, shadowOf(s).nextStartedActivity).setup().get()
        val base = "https://app.example/agt/"
        assertEquals(listOf(
            base + "yonghu.html" to "用户协议", base + "yinsizy.html" to "隐私政策摘要", base + "yinsizc.html" to "隐私政策",
            base + "gerenxinxi.html" to "收集个人信息明示清单", base + "disanfang.html" to "第三方信息共享清单",
        ), p.webPages(p.vb.llUserAgreement, p.vb.llPrivacyBrief, p.vb.llPrivacy, p.vb.llPersonalCollect, p.vb.llOther))
    }

    @Test
    fun helpPagesAndFeedbackNeedAWebToken() {
        val info = StandIn.login()
        var h = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals(listOf(
            "https://portal.example/agt/xinshou.html" to "新手入门",
            "https://api.portal.example:8100/api/feedback/view?token=${info.webToken}" to "意见反馈",
            "https://portal.example/agt/gongneng.html" to "功能介绍",
        ), h.webPages(h.vb.llNew, h.vb.llFeedback, h.vb.llIntroduce))
        UserManager.loginInfo = info.copy(webToken = null)
        h = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        h.vb.llFeedback.performClick()
        assertEquals("未找到用户信息", lastToast())
        assertEquals(null, shadowOf(h).nextStartedActivity)
    }

    @Test
    fun logoutFromSettingsAndFromProfile() {
        for (screen in listOf(SettingActivity::class.java, EditUserInfoActivity::class.java)) {
            StandIn.login()
            val a = Robolectric.buildActivity(screen).setup().get()
            a.findViewById<View>(com.torveto.androidclient.R.id.ll_logout).performClick()
            chooseInAlert(1)
            assertTrue("cancel keeps the login", UserManager.isLogin())
            a.findViewById<View>(com.torveto.androidclient.R.id.ll_logout).performClick()
            chooseInAlert(0)
            assertFalse(UserManager.isLogin())
            assertTrue(a.isFinishing)
            val next = shadowOf(a).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, next.component?.className)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        }
    }
}
