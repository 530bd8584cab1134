/*
 * Builds the personal tab. It shows the signed-in user's phone, name, avatar and current
 * organization, all read from UserManager, and its rows open other screens. Two bottom-list
 * pickers change state: one switches organization by setting UserManager.devId, then requesting
 * new keys, clearing the Room data and restarting the main screen; the other passes a chosen
 * Status to the view model. On resume, the organization labels are redrawn and user info is
 * requested. The observers in observe() then repaint the name, the avatar and the status button
 * from LiveData updates.
 */
package com.torveto.androidclient.ui.tabbar.mine

import android.content.Intent
import android.graphics.Color
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.bean.LoginInfo
import com.torveto.androidclient.bean.Status
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.databinding.FragmentMineBinding
import com.torveto.androidclient.ui.edit.EditUserInfoActivity
import com.torveto.androidclient.ui.help.HelpActivity
import com.torveto.androidclient.ui.main.MainActivity
import com.torveto.androidclient.ui.myQr.MyQrActivity
import com.torveto.androidclient.ui.set.SettingActivity
import com.torveto.androidclient.ui.webview.WebviewActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.toastCenter
import com.torveto.androidclient.utils.loadImage
import com.torveto.androidclient.utils.repeatOnResume
import com.torveto.androidclient.view.BottomListDialog
import kotlinx.coroutines.launch

/**
 * The view model and the view binding are typed by the BaseVmFragment parameters and reached as
 * viewModel and vb.
 */
class MineFragment : BaseVmFragment<MineViewModel, FragmentMineBinding>() {


    companion object {
        fun newInstance() = MineFragment()
    }

    override fun initView() {
        vb.ivProfileImage.clickAnim { startActivity(Intent(activity, EditUserInfoActivity::class.java)) }
        vb.btnNameCard.clickAnim { startActivity(Intent(activity, MyQrActivity::class.java)) }
        vb.llSetting.clickAnim { startActivity(Intent(activity, SettingActivity::class.java)) }
        vb.llHelp.clickAnim { startActivity(Intent(activity, HelpActivity::class.java)) }
        // The page address and title go to the web view as extras keyed "url" and "title".
        vb.llAbout.clickAnim {
            val intent = Intent(activity, WebviewActivity::class.java)
            intent.putExtra("url", "https://app.example/agt/guanyu.html")
            intent.putExtra("title", "关于我们")
            startActivity(intent)
        }

        vb.ivChange.clickAnim {
            val devs = UserManager.loginInfo?.devs.getNotNull()
            // This yields -1 when no entry has the current devId, for example when the list is
            // empty.
            val index = devs.indexOfFirst { it.id == UserManager.devId }
            // Picking the organization that is already current does nothing, because the callback
            // compares ids before changing anything.
            BottomListDialog.show<LoginInfo.Dev>(
                requireContext(), "选择更换组织",
                showStringIfo = { it?.name }, items = devs, selectIndex = index
            ) { _, item ->
                if (UserManager.devId != item?.id) {
                    // The id changes before the coroutine starts, as the key request is made for
                    // it; if a step below fails, the previous organization is set back.
                    val previousDevId = UserManager.devId
                    UserManager.devId = item?.id.getNotNull()
                    // Switching organization: fetch new keys, wipe local data and restart the main screen
                    lifecycleScope.launch {
                        showLoading()
                        // The order matters: new keys first, then the local wipe, then the main
                        // screen restart. If any step throws, the later steps are skipped and the
                        // error is shown.
                        try {
                            ContactUtils.requestChangeKey()
                            RoomHelper.clearAllDataSuspend()
                            MainActivity.start(requireContext())
                        } catch (e: Throwable) {
                            lllog("更换异常：${e.message}")
                            UserManager.devId = previousDevId
                            toastCenter("更换异常：${e.message}")
                        }
                        // Because the catch takes every Throwable, the loading indicator is
                        // dismissed on both the success and the failure path.
                        dismissLoading()
                    }
                }
            }
        }

        vb.tvAccountNumber.text = UserManager.phone
        vb.tvUserName.text = UserManager.userName
        vb.ivProfileImage.loadImage(activity = activity, url = UserManager.avatar)

        vb.btnStatus.clickAnim {
            // If no status has been emitted yet, the normal status is preselected.
            val status = viewModel.getStatusLiveData().value ?: Status.normal()
            val items = listOf(
                Status.normal(),
                Status.busy()
            )
            // The match uses Status equality through indexOf, so the preselected row depends on
            // how Status defines equals.
            BottomListDialog.show<Status>(
                requireContext(),
                title = "选择更换状态",
                showStringIfo = { it?.statusStr },
                items = items,
                selectIndex = items.indexOf(status)
            ) { _, item ->
                viewModel.updateStatus(item)
            }
        }
    }

    override fun initData() {
        // The user-info request's result comes back through the observer registered in observe(),
        // not here.
        repeatOnResume {
            refreshDev()
            viewModel.requestUserInfo()
        }
    }


    /**
     * Reads UserManager at call time, so it shows whichever devId is set; devId 7, for example, is
     * shown as "ORGID:7".
     */
    fun refreshDev() {
        vb.tvGroupName.text = UserManager.dev?.name
        vb.tvOrgId.text = "ORGID:${UserManager.devId}"
        vb.tvUicId.text = "UICID:${UserManager.phones}-${UserManager.dev?.exten.getNotNull()}"
    }

    override fun observe() {
        super.observe()
        // The emitted value is not read; the name and the avatar are taken from UserManager again.
        viewModel.getUserInfoLiveData().observe(this) {
            vb.tvUserName.text = UserManager.userName
            vb.ivProfileImage.loadImage(activity = activity, url = UserManager.avatar)
        }
        viewModel.getStatusLiveData().observe(this) {
            // The button is made visible only once a status arrives. A busy status gets red text
            // and the busy icon, and any other status gets green text and the working icon.
            vb.btnStatus.isVisible = true
            vb.btnStatus.text = it.statusStr
            vb.btnStatus.setTextColor(Color.parseColor(if (it.isBusy) "#EA2216" else "#1AFA29"))
            vb.btnStatus.setIconResource(if (it.isBusy) R.drawable.ic_status_busy else R.drawable.ic_status_working)
        }
    }

}
