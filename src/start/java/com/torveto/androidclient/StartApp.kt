/*
 * Runs the whole app under Robolectric on a 360×720 dp xhdpi screen with native graphics. It
 * starts StandInServer, opens the launcher intent, and follows each activity the current one
 * starts until none is pending. show then prints the resumed screen's class, lifecycle state and
 * visible texts, and saves a PNG of its decor view. When start.login is set and the login screen
 * is reached, logIn fills in the SMS form. Following then continues from login, and the launcher
 * is opened once more.
 */
package com.torveto.androidclient

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.torveto.androidclient.ui.login.ui.LoginActivity
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * Starts the app as Android would, against the stand-in server: TorveToApp, then the launcher activity of the
 * manifest, following the activities it starts. Prints where it lands and saves a screenshot under target/ (native
 * graphics).
 * With -Dstart.login=<mobile> it first logs in through the login screen, then starts the app again.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.login=13800138000]
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val app = RuntimeEnvironment.getApplication()
    private val log = Path.of("target/start-server.log")

    @Test
    fun start() {
        // Deleting the old log keeps logIn from reading a code logged in an earlier run.
        Files.deleteIfExists(log)
        val server = StandInServer.start(8100, Path.of("stubs/server/data.json"), Path.of("target/standin/keystore.p12"), "standin", log)
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var landed = follow(launcher)
            val mobile = System.getProperty("start.login")
            if (mobile != null && landed.get() is LoginActivity) {
                logIn(landed.get() as LoginActivity, mobile)
                // Continues from the login screen to wherever openMain leads, then opens the
                // launcher again to see where a logged-in start lands.
                show(follow(null, landed).get(), "after-login")
                landed = follow(launcher)
            }
            show(landed.get(), "start")
        } finally {
            // The server stops even when a step throws, which frees its port for the next run.
            server.stop()
        }
    }

    /** Opens intent (or continues from current) and follows the activities started until none is. */
    private fun follow(intent: Intent?, from: ActivityController<Activity>? = null): ActivityController<Activity> {
        var controller = from ?: open(intent!!)
        while (true) {
            settle()
            // Pops queued start intents until one names a component. Those without a component are
            // dropped, and later ones stay queued for the next round.
            val next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null } ?: break
            controller.pause().stop()
            // A finishing activity, such as the login screen after openMain, is destroyed; one
            // still running stays stopped behind the next.
            if (controller.get().isFinishing) controller.destroy()
            controller = open(next)
        }
        return controller
    }

    private fun open(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** Lets timers run and network replies arrive. */
    private fun settle() = repeat(30) {
        // Thirty rounds move the main looper's clock 3 s in all, and the real 30 ms sleeps give
        // OkHttp threads time to post their replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(30)
    }

    /** Types the number, asks for a code, reads it from the server's log, types it, ticks the agreement, confirms. */
    private fun logIn(login: LoginActivity, mobile: String) {
        login.vb.loginotherButton.performClick()
        login.vb.etPhone.setText(mobile)
        login.vb.btnGetCode.performClick()
        settle()
        // Reads lines shaped "vcode <mobile> <code>"; the last one for this number is the code
        // just requested.
        val code = Files.readAllLines(log).last { it.startsWith("vcode $mobile ") }.substringAfterLast(' ')
        login.vb.etCode.setText(code)
        // The box must be ticked before confirming, because agreed() blocks the confirm click
        // otherwise.
        login.vb.chkAgree.isChecked = true
        login.vb.btnConfirm.performClick()
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("[$name] resumed: ${activity.javaClass.name} (${(activity as LifecycleOwner).lifecycle.currentState})")
        println("[$name] visible texts: " + texts(root).joinToString(" | "))
        val png = File("target/start-$name.png")
        // The bitmap takes the decor view's laid-out size, 720 px wide for 360 dp at 2 px per dp.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$name] screenshot: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        // EditText is tested before TextView because it is a subclass; an empty field reports its
        // hint in parentheses.
        view is EditText -> listOf(view.text.ifEmpty { "(${view.hint})" }.toString())
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
