/*
 * Shows a launch screen that starts a key refresh in the background and, after a short delay,
 * routes to the main screen if a user is signed in, or to login if not.
 */
package com.torveto.androidclient.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.torveto.androidclient.app.TorveToApp
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.delayDo
import kotlinx.coroutines.launch

/**
 * 启动页，检查登录状态后跳转
 */
class SplashActivity: ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on the app-wide scope so the refresh can go on after this activity finishes; any
        // throwable is caught and dropped.
        TorveToApp.globalScope.launch {
            try {
                ContactUtils.requestChangeKey()
            } catch (e: Throwable) {
                // 失败时忽略
            }
        }
        delayDo(this, 500) {
            if (UserManager.isLogin()) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            finish()
        }
    }
}
