package com.torveto.androidclient.standin

import android.app.Application
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.ApiException
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.KVUtil
import com.torveto.androidclient.utils.crypto.AesCrypt
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's data calls against the stand-in server, through the app's own code. */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIn.start()
        @AfterClass @JvmStatic fun stop() = StandIn.stop()
    }

    private val api = HttpClient.getApiService<Api>("https://api.app-backend.example:8100/")

    @After
    fun reset() = resetApp()

    @Test
    fun exchangedKeyEncryptsBothWays() = runBlocking {
        StandIn.login()
        val firstKey = KVUtil.getString("changeKey")
        ContactUtils.requestChangeKey()
        assertNotEquals("a new pair on every exchange", firstKey, KVUtil.getString("changeKey"))
        val encrypted = AesCrypt.encrypt("13512345678")
        assertEquals("13512345678", AesCrypt.decrypt(encrypted))
        // The server decrypts the phone it is sent and encrypts the customer it answers with.
        val customer = ContactUtils.queryCustomerByPhoneNumber("135-1234-5678")
        assertEquals("黄志明", customer?.name)
        assertTrue(customer!!.phones!!.any { it.value == "13512345678" })
    }

    @Test
    fun directoryCustomersAndAreasAreStored() = runBlocking {
        StandIn.login()
        val root = ContactUtils.requestInnerContacts()
        assertEquals("王强", root.users?.single()?.name)
        val stored = ContactUtils.loadInnerContactsDb().associateBy { it.id }
        assertEquals("张伟", stored["u101"]?.name)
        assertEquals("137****5678", stored["u103"]?.phone)
        assertEquals("销售部", RoomHelper.appDatabase.contactInnerGroupDao().queryInnerContactGroup(stored["u101"]?.groupId)?.name)

        ContactUtils.requestOuterContacts()
        assertEquals(setOf("黄志明", "周杰", "吴芳"), ContactUtils.loadOuterListDb().map { it.name }.toSet())

        val area = ContactUtils.getPhoneArea("13512345678")!!.area
        assertEquals(area, RoomHelper.appDatabase.phoneAreaDao().getPhoneArea("13512345678")?.area)
    }

    @Test
    fun anUnknownTokenLogsOutAndOpensLogin() = runBlocking {
        StandIn.login()
        UserManager.loginInfo = UserManager.loginInfo!!.copy(token = "expired")
        val error = runCatching { ContactUtils.requestOuterContacts() }.exceptionOrNull()
        assertEquals(4, (error as ApiException).code)
        assertFalse(UserManager.isLogin())
        val next = shadowOf(RuntimeEnvironment.getApplication() as Application).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }

    @Test
    fun serverRulesWrongCodeAndDuplicateCustomer() = runBlocking {
        api.getVCode(StandIn.MOBILE, 0)
        val wrong = api.login(StandIn.MOBILE, "000000")
        assertNotEquals(0, wrong.code)
        assertEquals("验证码错误", wrong.message)

        StandIn.login()
        val body = """{"name":"重复","phones":[{"item":"item1","name":"手机电话","value":"13512345678"}],
            "devid":"${UserManager.getDevId()}","token":"${UserManager.getToken()}"}"""
        assertEquals(24, api.addCustomer(body.toRequestBody("application/json".toMediaType())).code)
    }
}
