package com.torveto.androidclient.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.app
import com.torveto.androidclient.lastToast
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.webview.WebviewActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.KVUtil
import com.torveto.androidclient.waitUntil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    @After
    fun reset() {
        System.clearProperty("carrier.onekey.token")
        resetApp()
    }

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun codeLoginOpensMain() {
        val a = open()
        assertEquals(View.GONE, a.vb.llContent.visibility)
        a.vb.loginotherButton.performClick()
        assertEquals(View.VISIBLE, a.vb.llContent.visibility)
        a.vb.etPhone.setText("1380013800")
        a.vb.btnGetCode.performClick()
        waitUntil { lastToast() != null }
        assertEquals("请输入正确的手机号", lastToast())
        a.vb.etPhone.setText(StandIn.MOBILE)
        a.vb.btnGetCode.performClick()
        waitUntil { lastToast() == "验证码已发送" }
        assertFalse(a.vb.btnGetCode.isEnabled)
        assertEquals("60s", a.vb.btnGetCode.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(a.vb.btnGetCode.isEnabled)
        assertEquals("获取验证码", a.vb.btnGetCode.text.toString())
        a.vb.etCode.setText("000000")
        a.vb.btnConfirm.performClick()
        assertEquals("请先阅读并同意用户协议和隐私政策", lastToast())
        a.vb.chkAgree.isChecked = true
        a.vb.btnConfirm.performClick()
        waitUntil { lastToast() == "验证码错误" }
        a.vb.etCode.setText(StandIn.loginCode(StandIn.MOBILE))
        a.vb.btnConfirm.performClick()
        waitUntil { a.isFinishing }
        assertTrue(UserManager.isLogin())
        assertEquals(StandIn.MOBILE, UserManager.phone)
        assertTrue(KVUtil.getString("changeKey").orEmpty().isNotEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun oneKeyLoginAndItsErrorPanel() {
        val a = open()
        a.vb.loginButton.performClick()
        assertEquals("请先阅读并同意用户协议和隐私政策", lastToast())
        assertTrue("the agreement is on the first screen", a.vb.chkAgree.isShown)
        a.vb.chkAgree.isChecked = true
        a.vb.loginButton.performClick()
        waitUntil { a.vb.llError.visibility == View.VISIBLE }
        assertEquals("本机号码一键登录不可用", a.vb.tvErrorInfo.text.toString())

        System.setProperty("carrier.onekey.token", "onekey-stand-in-token")
        assertTrue(a.vb.loginButton.isShown)
        a.vb.loginButton.performClick()
        waitUntil { a.isFinishing }
        assertEquals("13900139000", UserManager.phone)
        assertEquals("d1002", UserManager.devId)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)

        a.vb.btnOpen.performClick()
        assertEquals(View.VISIBLE, a.vb.llContent.visibility)
        assertEquals(View.GONE, a.vb.llError.visibility)
        assertTrue("the agreement stays with the SMS form", a.vb.chkAgree.isShown)
    }

    @Test
    fun agreementAndPrivacyOpenTheirPages() {
        val a = open()
        a.vb.tvUserAgreement.performClick()
        var next = shadowOf(a).nextStartedActivity
        assertEquals("https://app.example/agt/yonghu.html", next.getStringExtra("url"))
        assertEquals("用户协议", next.getStringExtra("title"))
        a.vb.tvPrivacy.performClick()
        next = shadowOf(a).nextStartedActivity
        assertEquals("https://app.example/agt/yinsizc.html", next.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebviewActivity::class.java, next).setup().get()
        assertEquals("隐私政策", web.vb.topbar.vb.tvTitle.text.toString())
        assertEquals("https://app.example/agt/yinsizc.html", shadowOf(web.vb.webView).lastLoadedUrl)
    }

    @Test
    fun expiredLoginOnAScreenShowsLoginWithEmptyBackStack() {
        StandIn.login()
        UserManager.loginInfo = UserManager.loginInfo!!.copy(token = "expired")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { !UserManager.isLogin() }
        // HttpClient's interceptor and the message tab: each opens the login screen in a fresh task.
        val logins = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == LoginActivity::class.java.name }.toList()
        assertTrue(logins.isNotEmpty() && logins.all { it.flags == Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
        assertNull(KVUtil.getString("loginInfo"))
    }
}
