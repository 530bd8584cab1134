/*
 * Builds a help screen whose three rows each open WebviewActivity, passing a page address in the
 * "url" extra and a heading in the "title" extra. Two rows use fixed addresses. The feedback row
 * builds its address from the logged-in user's web token held by UserManager.
 */
package com.torveto.androidclient.ui.help

import android.content.Intent
import android.os.Bundle

import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityHelpBinding
import com.torveto.androidclient.ui.webview.WebviewActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.toastCenter

class HelpActivity : BaseVmActivity<BaseViewModel, ActivityHelpBinding>() {

    /**
     * Pads the root view for the status bar before any click handlers are attached to the
     * binding's rows.
     */
    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)

        vb.llNew.clickAnim {
            this.startActivity(Intent(this, WebviewActivity::class.java).apply {
                putExtra("url", "https://portal.example/agt/xinshou.html")
                putExtra("title", "新手入门")
            })
        }

        vb.llFeedback.clickAnim {
            // A null loginInfo and an empty token both lead to the same result: a centered toast
            // appears and no page opens.
            val webToken = UserManager.loginInfo?.webToken
            if (webToken.isNullOrEmpty()) {
               toastCenter("未找到用户信息")
                return@clickAnim
            }
            this.startActivity(Intent(this, WebviewActivity::class.java).apply {
                // The token is appended as-is as the token query parameter.
                putExtra("url", "https://api.portal.example:8100/api/feedback/view?token=" + webToken)
                putExtra("title", "意见反馈")
            })
        }

        vb.llIntroduce.clickAnim {
            this.startActivity(Intent(this, WebviewActivity::class.java).apply {
                putExtra("url", "https://portal.example/agt/gongneng.html")
                putExtra("title", "功能介绍")
            })
        }
    }

}
