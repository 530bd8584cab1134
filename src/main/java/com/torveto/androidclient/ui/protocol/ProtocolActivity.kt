/*
 * Displays the agreement and policy menu and opens each document in the in-app web view. Every row
 * follows the same pattern: build an Intent for WebviewActivity, attach the page address under
 * "url" and the heading under "title", then start it. Nothing is returned to this screen, so each
 * page is only viewed. The base ViewModel is enough because the screen keeps no state of its own.
 */
package com.torveto.androidclient.ui.protocol

import android.content.Intent
import android.os.Bundle
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityProtocolBinding
import com.torveto.androidclient.ui.webview.WebviewActivity
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim

/**
 * 协议说明界面
 */
class ProtocolActivity : BaseVmActivity<BaseViewModel, ActivityProtocolBinding>() {
    override fun init(savedInstanceState: Bundle?) {
        // Pads the root view by the status bar height so the rows are not drawn under it.
        vb.root.addStatusBarPadding()
        // clickAnim wraps the handler with a press animation. The other four rows repeat this
        // block with a different page and title.
        vb.llUserAgreement.clickAnim {
            val intent = Intent(this@ProtocolActivity, WebviewActivity::class.java)
            // The receiving activity reads these two extras by the keys "url" and "title", so
            // those names must stay the same on both sides.
            intent.putExtra("url", "https://app.example/agt/yonghu.html")
            intent.putExtra("title", "用户协议")
            startActivity(intent)
        }
        vb.llPrivacyBrief.clickAnim {
            val intent = Intent(this@ProtocolActivity, WebviewActivity::class.java)
            intent.putExtra("url", "https://app.example/agt/yinsizy.html")
            intent.putExtra("title", "隐私政策摘要")
            startActivity(intent)
        }
        vb.llPrivacy.clickAnim {
            val intent = Intent(this@ProtocolActivity, WebviewActivity::class.java)
            intent.putExtra("url", "https://app.example/agt/yinsizc.html")
            intent.putExtra("title", "隐私政策")
            startActivity(intent)
        }
        vb.llPersonalCollect.clickAnim {
            val intent = Intent(this@ProtocolActivity, WebviewActivity::class.java)
            intent.putExtra("url", "https://app.example/agt/gerenxinxi.html")
            intent.putExtra("title", "收集个人信息明示清单")
            startActivity(intent)
        }
        vb.llOther.clickAnim {
            val intent = Intent(this@ProtocolActivity, WebviewActivity::class.java)
            intent.putExtra("url", "https://app.example/agt/disanfang.html")
            intent.putExtra("title", "第三方信息共享清单")
            startActivity(intent)
        }
    }

}
