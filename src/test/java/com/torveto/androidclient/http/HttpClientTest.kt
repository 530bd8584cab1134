package com.torveto.androidclient.http

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.torveto.androidclient.bean.LoginInfo
import com.torveto.androidclient.user.UserManager
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HttpClient's interceptor, against a plain local HTTP server that records the bodies it receives. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    private val bodies = mutableListOf<JsonObject>()
    private lateinit var server: HttpServer
    private lateinit var api: Api

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            bodies += JsonParser().parse(exchange.requestBody.reader().readText()).asJsonObject
            val reply = """{"code":0,"message":"ok"}""".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        api = HttpClient.getApiService("http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        UserManager.logout()
    }

    @Test
    fun formFieldsArePostedAsJsonWithBooleansAndStrings() = runBlocking {
        api.getVCode("13800138000", 1700000000)
        api.getInnerUsers("d1")
        assertEquals("""{"mobile":"13800138000","timestamp":"1700000000"}""", bodies[0].toString())
        assertEquals(true, bodies[1]["group"].asBoolean)
        assertEquals(true, bodies[1]["encrypt"].asJsonPrimitive.isBoolean)
        assertFalse("no token while logged out", bodies[1].has("token"))
    }

    @Test
    fun loggedInCallsCarryTokenAndCurrentDeviceOverridingTheirOwn() = runBlocking {
        UserManager.loginInfo = LoginInfo(listOf(LoginInfo.Dev("8001", "d1", "org", null, null)), 0, null, "tok", null, null)
        api.getStatus("other")
        assertEquals("tok", bodies[0]["token"].asString)
        assertEquals("d1", bodies[0]["devid"].asString)
    }
}
