/*
 * Builds the settings screen: it shows and edits the stored call type, shows a version label and
 * an update toast, opens the privacy page, and signs out after a confirm dialog. The call type is
 * the only setting kept here, under the key callType in KVUtil; it is read once in init and
 * written on each pick.
 */
package com.torveto.androidclient.ui.set

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivitySettingBinding
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.protocol.ProtocolActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.KVUtil
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim

class SettingActivity: BaseVmActivity<BaseViewModel, ActivitySettingBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)

        // 呼叫方式
        val savedType = KVUtil.getString("callType", "")
        // Only "direct" and "callback" have their own label, so an empty or any other stored value
        // shows as 自动, and the default of "" lands there.
        val typeLabel = when (savedType) {
            "direct" -> "直拨"
            "callback" -> "回拨"
            else -> "自动"
        }
        vb.tvCallType.text = "呼叫方式: $typeLabel"
        vb.llCallType.clickAnim {
            val types = arrayOf("直拨", "回拨", "自动")
            AlertDialog.Builder(this)
                .setTitle("呼叫方式")
                .setItems(types) { _, which ->
                    vb.tvCallType.text = "呼叫方式: ${types[which]}"
                    // The picked index maps back onto stored values in dialog order; picking 自动
                    // (which = 2) saves "", which the when above reads as 自动 on the next start.
                    KVUtil.putString("callType", when (which) {
                        0 -> "direct"
                        1 -> "callback"
                        else -> ""
                    })
                }
                .show()
        }

        // 当前版本
        vb.tvVersion.text = "1.6.8"
        vb.llUpdate.clickAnim {
            Toast.makeText(this, "当前是最新版本", Toast.LENGTH_SHORT).show()
        }

        // 隐私政策
        vb.llPrivacy.clickAnim {
            startActivity(Intent(this, ProtocolActivity::class.java))
        }

        // 退出登录
        vb.llLogout.clickAnim {
            logout(it)
        }
    }

    fun logout(v: View) {
        AlertDialog.Builder(this)
            .setTitle("确认退出登录？")
            .setItems(arrayOf("确认","取消")) { _, which ->
                if (which == 0) {
                    UserManager.logout()
                    val intent = Intent(this, LoginActivity::class.java)
                    // CLEAR_TASK with NEW_TASK drops every screen in the task, so pressing back
                    // from login cannot return to signed-in pages.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                }
            }.show()
    }
}
