/*
 * Shared test helpers. A Robolectric shadow records every ToastUtils message, and loops pump the
 * main looper until a condition holds. resetApp clears state kept in singletons. StandIn runs
 * StandInServer inside the test JVM and logs in the way the login screen does.
 */
package com.torveto.androidclient

import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.torveto.androidclient.bean.LoginInfo
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.http.Api
import com.torveto.androidclient.http.HttpClient
import com.torveto.androidclient.http.requireSuccess
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.StandInServer

/** Records what the app shows through utilcode's ToastUtils (its own toasts are drawn as bitmaps). */
@Implements(ToastUtils::class)
class ShadowToastUtils {
    companion object {
        /**
         * Static, so it outlives a single test; resetApp clears it.
         */
        val shown = mutableListOf<String>()

        /** Where every public show() ends. */
        @JvmStatic
        @Implementation
        fun show(text: CharSequence?, duration: Int, utils: ToastUtils?) {
            shown += text.toString()
        }
    }
}

fun lastToast(): String? = ShadowToastUtils.shown.lastOrNull()

/** Runs the main looper until condition holds (network replies arrive on other threads). */
val app get() = RuntimeEnvironment.getApplication()

/**
 * idle runs only tasks that are already due and does not move the clock, while the real 20 ms
 * sleep lets other threads post replies. After timeoutMillis, check throws IllegalStateException.
 */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** waitUntil, moving the paused main looper's clock along so debounces and timers run. */
fun settle(condition: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

/** Ends any session and empties the app's tables: both live in singletons that outlast one test. */
fun resetApp() {
    UserManager.logout()
    RoomHelper.appDatabase.clearAllTables()
    ShadowToastUtils.shown.clear()
}

/** The stand-in server in this JVM, on the app's own port, with fresh state from its data file. */
object StandIn {
    const val MOBILE = "13800138000"
    private val log: Path = Path.of("target/standin-test.log")
    private var server: StandInServer? = null

    fun start() {
        // Stopping any running server first makes start a restart, with state reloaded from the
        // data file.
        server?.stop()
        server = StandInServer.start(8100, Path.of("stubs/server/data.json"), Path.of("target/standin/keystore.p12"), "standin", log)
    }

    fun stop() {
        server?.stop()
        server = null
    }

    /** The last login code the server logged for mobile. */
    fun loginCode(mobile: String): String =
        Files.readAllLines(log).last { it.startsWith("vcode $mobile ") }.substringAfterLast(' ')

    /** Logs in as the login screen does (code from the server's log), then exchanges keys. */
    fun login(mobile: String = MOBILE): LoginInfo = runBlocking {
        val api = HttpClient.getApiService<Api>("https://api.service.example:8100/")
        // The second argument is the current time in whole seconds: 12 345 ms gives 12.
        api.getVCode(mobile, System.currentTimeMillis() / 1000).requireSuccess()
        // data!! throws NullPointerException when the login reply carries no data.
        val info = api.login(mobile, loginCode(mobile)).requireSuccess().data!!
        info.mobile = mobile
        UserManager.loginInfo = info
        ContactUtils.requestChangeKey()
        info
    }
}
