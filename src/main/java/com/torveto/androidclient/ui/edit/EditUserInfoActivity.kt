/*
 * Shows the signed-in user's avatar, phone and name from UserManager and lets the user change the
 * avatar or log out. Tapping the head row opens a chooser. The camera branch captures into a cache
 * file and the local-image branch picks an image, and once permissions are granted both hand a
 * File to EditUserViewModel.updateUserAvatar. The view model uploads it and posts the new avatar
 * to avatarLiveData, and observe reloads that value into ivAvatar. Logout clears UserManager and
 * starts LoginActivity in a fresh task.
 */
package com.torveto.androidclient.ui.edit

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.UriUtils
import com.permissionx.guolindev.PermissionX
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityEditUserBinding
import com.torveto.androidclient.ui.login.ui.LoginActivity
import com.torveto.androidclient.ui.myQr.MyQrActivity
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.FileUtils
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.loadImage
import com.torveto.androidclient.utils.register
import com.torveto.androidclient.utils.toastCenter
import java.io.File

/**
 * 描述:编辑用户信息
 */
class EditUserInfoActivity : BaseVmActivity<EditUserViewModel, ActivityEditUserBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)

        vb.llHead.clickAnim {
            changeAvatarImage()
        }
        vb.llLogout.clickAnim(::logout)

        // Avatar, phone and name are read from UserManager only once, here; after that only the
        // avatar is refreshed, through avatarLiveData in observe.
        vb.ivAvatar.loadImage(activity = this, url = UserManager.avatar)

        vb.llCard.clickAnim {
            startActivity(Intent(this, MyQrActivity::class.java))
        }
        vb.tvAccount.text = UserManager.phone
        vb.tvName.text = UserManager.userName
    }

    /**
     * 登出
     */
    fun logout(v: View) {
        val options = arrayOf(
            "确认",
            "取消",
        )
        // setItems shows the options as a list, so tapping either entry dismisses the dialog;
        // tapping 取消 reaches the empty else branch and does nothing.
        AlertDialog.Builder(this)
            .setTitle("确认退出登录？")
            .setItems(options) { _, index ->
                when (index) {
                    // Index 0 is "确认" in options, so the array order and these branches must change
                    // together.
                    0 -> {
                        UserManager.logout()
                        val intent = Intent(this, LoginActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK removes every activity of the current
                        // task before LoginActivity starts, so Back cannot return to screens of
                        // the logged-out user.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        this.finish()
                    }
                    else -> {
                    }
                }
            }.show()
    }

    fun startCamera() {
        // The fixed name in the external cache means each capture overwrites the previous photo;
        // the file is created before permission is asked so the camera has an existing target.
        val fileImage = File(externalCacheDir, "temp.jpg")
        if (!fileImage.exists()) {
            fileImage.createNewFile()
        }
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // TakePicture writes the photo to the given Uri and reports only a Boolean, so
                    // on success the upload reads the same fileImage; on cancel or failure nothing
                    // is uploaded.
                    val takePicture = this.register(ActivityResultContracts.TakePicture()) { success ->
                        if (success) {
                            viewModel.updateUserAvatar(fileImage)
                        }
                    }
                    // The camera app needs a Uri to write to rather than a file path, and
                    // UriUtils.file2Uri provides that Uri for fileImage.
                    val uri = UriUtils.file2Uri(fileImage)
                    takePicture.launch(uri)
                } else {
                    toastCenter("请到设置中开启相机权限")
                }
            }
    }

    fun selectFile() {
        // From API 33 the storage permission is split into per-media permissions. All three are
        // requested here, and allGranted is false if any one is denied, so the picker opens only
        // when all three are granted.
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
            )
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionX.init(this)
            .permissions(*permissions.toTypedArray())
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Only image MIME types are offered; a null uri means nothing was chosen and
                    // is ignored without a message.
                    FileUtils.selectFile(this, arrayOf("image/*")) { uri ->
                        uri?.let {
                            // uri2File can return null when the Uri cannot be resolved to a file,
                            // and then the 文件不存在 toast is shown instead of an upload.
                            val file = UriUtils.uri2File(uri)
                            if (file != null) viewModel.updateUserAvatar(file) else toastCenter("文件不存在")
                        }
                    }
                } else {
                    toastCenter("请到设置中开启读取文件权限")
                }
            }
    }

    override fun observe() {
        super.observe()
        // Each value posted after a successful upload reloads the avatar; the observer is tied to
        // this activity's lifecycle.
        viewModel.avatarLiveData.observe(this) {
            vb.ivAvatar.loadImage(activity = this, url = it)
        }
    }

    fun changeAvatarImage() {
        val options = arrayOf(
            "相机",
            "本地图片",
        )
        // No title or cancel button is set, so closing the dialog without choosing leaves the
        // avatar unchanged.
        AlertDialog.Builder(this).apply {
            setItems(options) { _, index ->
                when (index) {
                    // These indexes follow options: 0 opens the camera and 1 picks a local image.
                    0 -> {
                        startCamera()
                    }
                    1 -> {
                        selectFile()
                    }
                    else -> {
                    }
                }
            }
            show()
        }
    }
}
