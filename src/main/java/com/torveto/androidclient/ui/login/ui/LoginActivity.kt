/*
 * Drives the login screen. The default button asks OneKeyAuth for a carrier token and passes it to
 * the view model. The SMS form collects a phone number and a code for viewModel.login. Both
 * sign-in paths need the agreement box ticked, but asking for a code does not, and both end in
 * openMain. Requesting a code starts a 60-second countdown that keeps the button disabled and is
 * cancelled in onDestroy.
 */
package com.torveto.androidclient.ui.login.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import carrier.OneKeyAuth
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityLoginBinding
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.webview.WebviewActivity
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.click
import com.torveto.androidclient.utils.toastCenter

/**
 * Login: one-key sign-in with this phone's number through the carrier, or the SMS-code form ("其他方式").
 */
class LoginActivity : BaseVmActivity<LoginViewModel, ActivityLoginBinding>() {

    private var countDown: CountDownTimer? = null

    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)
        vb.loginButton.click {
            // With no token, the returned error text fills the error banner and the user stays on
            // this screen.
            if (agreed()) OneKeyAuth.requestToken { token, error ->
                if (token != null) {
                    viewModel.oneKeyLogin(token) { openMain() }
                } else {
                    vb.tvErrorInfo.text = error
                    vb.llError.visibility = View.VISIBLE
                }
            }
        }
        vb.loginotherButton.click { showSmsForm() }
        vb.btnOpen.click { showSmsForm() }
        // Neither the agreement nor an empty number is checked here. The trimmed text goes
        // straight to requestCode, and the countdown starts only from the view model's callback.
        vb.btnGetCode.click {
            viewModel.requestCode(vb.etPhone.text.toString().trim()) { startCountDown() }
        }
        vb.btnConfirm.click {
            val phone = vb.etPhone.text.toString().trim()
            val code = vb.etCode.text.toString().trim()
            when {
                // agreed() has already shown its toast, so this branch only stops.
                !agreed() -> Unit
                phone.isEmpty() -> toastCenter("请输入手机号")
                code.isEmpty() -> toastCenter("请输入验证码")
                else -> viewModel.login(phone, code) { openMain() }
            }
        }
        vb.tvUserAgreement.click { WebviewActivity.start(this, "https://app.example/agt/yonghu.html", "用户协议") }
        vb.tvPrivacy.click { WebviewActivity.start(this, "https://app.example/agt/yinsizc.html", "隐私政策") }
    }

    /**
     * The toast appears on every guarded click while the box is unticked, so the user is told why
     * nothing happened.
     */
    private fun agreed(): Boolean {
        if (!vb.chkAgree.isChecked) toastCenter("请先阅读并同意用户协议和隐私政策")
        return vb.chkAgree.isChecked
    }

    private fun showSmsForm() {
        vb.llError.visibility = View.GONE
        vb.loginButton.visibility = View.GONE
        vb.loginotherButton.visibility = View.GONE
        vb.llContent.visibility = View.VISIBLE
    }

    private fun startCountDown() {
        vb.btnGetCode.isEnabled = false
        countDown = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds. 59 400 ms left gives (59 400 + 999) / 1000 = 60, and
                // 1 ms left gives 1.
                vb.btnGetCode.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                vb.btnGetCode.isEnabled = true
                vb.btnGetCode.text = "获取验证码"
            }
        }.start()
    }

    private fun openMain() {
        MainActivity.start(this)
        // Finishing the screen keeps Back in MainActivity from returning to login.
        finish()
    }

    override fun onDestroy() {
        // Stops a running countdown so its ticks do not write to the views of a destroyed screen.
        countDown?.cancel()
        super.onDestroy()
    }
}
