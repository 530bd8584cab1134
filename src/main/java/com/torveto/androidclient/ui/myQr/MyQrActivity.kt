/*
 * Shows a contact card built from the signed-in user's data in UserManager, with a MECARD QR code
 * that has the app logo drawn into its centre. The card's container view is the shared source for
 * three click actions: save to the gallery, share through shareImageToWeChat, and attach to an
 * ACTION_SEND intent in setEmail. Each action draws that view into a bitmap at its current size
 * and writes it as a PNG in the external cache directory. The save action then hands the file to
 * FileUtils.saveImageToAlbum, while the two sharing actions expose it through a FileProvider
 * content URI. Below Android Q, saving first asks for the storage write permission through
 * PermissionX.
 */
package com.torveto.androidclient.ui.myQr

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.core.view.isVisible
import com.king.zxing.util.CodeUtils
import com.permissionx.guolindev.PermissionX
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityMyqrBinding
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.requireNotNull
import com.torveto.androidclient.utils.loadImage
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.toastCenter

class MyQrActivity : BaseVmActivity<BaseViewModel, ActivityMyqrBinding>() {
    override fun init(savedInstanceState: Bundle?) {
        vb.ivHead.loadImage(
            activity = this,
            url = UserManager.getAvatar()
        )
        vb.topbar.addStatusBarPadding()
        // Joins the phone value and the device's exten with a hyphen, so phones 123 and exten 45
        // display as 123-45.
        vb.tvNumber.text = "${UserManager.getPhones()}-${(UserManager.getDev()?.exten).getNotNull()}"
        vb.tvUserName.text = UserManager.getUserName()
        vb.tvPosition.text = UserManager.getJob()
        // The position line is hidden when the job text is empty, so no blank row is left on the
        // card.
        vb.tvPosition.isVisible = UserManager.getJob().isNotEmpty()
        vb.tvCompany.text = (UserManager.getDev()?.name).getNotNull()
        // MECARD fields are separated by semicolons, and TEL carries the phone value and the exten
        // separated by a comma. For example, name A, phone 123, exten 45, job B and company C give
        // MECARD:N:A;TEL:123,45;NOTE:B;ORG:C.
        val contents =
            "MECARD:N:${UserManager.getUserName()};TEL:${UserManager.getPhones()}," +
                    "${(UserManager.getDev()?.exten).getNotNull()};NOTE:${UserManager.getJob()};" +
                    "ORG:${(UserManager.getDev()?.name).getNotNull()}"
        // The code is requested at 800 pixels with 0.3f passed alongside the logo bitmap; the logo
        // comes from drawableToBitmap, which returns null when the drawable cannot be loaded.
        val qrBitmap = CodeUtils.createQRCode(
            contents,
            800,
            drawableToBitmap(
                ContextCompat.getDrawable(this, R.drawable.logo_black)
            ),
            0.3f
        )
        // When generation returns null, the image view keeps whatever its layout already shows.
        if (qrBitmap != null) vb.ivQrCode.setImageBitmap(qrBitmap)
        vb.btnSaveImage.clickAnim {
            // Only versions below Q request the storage permission before saving. From Q onward
            // the save runs directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PermissionX.init(this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            // The cache file name is fixed, so each save deletes and recreates the
                            // same file before writing it.
                            saveImageToGallery(this, vb.container, "二维码.jpg")
                        } else {
                            toastCenter("请到设置中开启存储权限")
                        }
                    }
            } else {
                saveImageToGallery(this, vb.container, "二维码.jpg")
            }
        }
        vb.btnShareWechat.clickAnim {
            shareImageToWeChat(this, vb.container)
        }
        vb.btnSetEmail.clickAnim {
            setEmail(this, vb.container)
        }
    }

    /**
     * Renders the card view to a PNG and offers it through a chooser built from an intent pinned
     * to one package. Of the exceptions that can occur here, only ActivityNotFoundException is
     * caught.
     */
    fun shareImageToWeChat(context: Context, view: View) {
        view.requireNotNull { "图片为空" }
        // A millisecond timestamp names the file, so each share writes a new file in the external
        // cache directory.
        val file = File(externalCacheDir, "${System.currentTimeMillis()}.png")
            .also {
                // Deleting before creating guarantees an empty file even if the same name already
                // exists.
                if (it.exists()) it.delete()
                it.createNewFile()
            }
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out with a non-zero size.
        val bitmap = createBitmap(view.width, view.height)
        val canvas = Canvas(bitmap)
        view.draw(canvas) // 将 View 绘制到 Bitmap
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        // 2. 生成 Uri
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            file
        )
        // 3. 创建分享 Intent
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*" // 设置分享类型为图片
            putExtra(Intent.EXTRA_STREAM, uri) // 添加图片 Uri
            // Setting the package limits the share intent to that single app instead of every app
            // that accepts images.
            setPackage("com.tencent.mm") // 指定微信包名
            // The read grant lets the receiving app open the content URI served under the package
            // name plus the .provider authority.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // 授予临时权限
        }
        try {
            context.startActivity(Intent.createChooser(shareIntent, "分享到微信"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show()
        }
    }

    fun saveImageToGallery(context: Context, view: View?, fileName: String) {
        // Any exception from file creation, drawing or the album copy is turned into a failure
        // toast that shows its message. The success toast appears only when every step completes.
        runCatching {
            view.requireNotNull { "图片为空" }
            val file = File(externalCacheDir, fileName)
                .also {
                    if (it.exists()) it.delete()
                    it.createNewFile()
                }
            // 1. 创建 Bitmap 并绘制 View

            val bitmap = createBitmap(view!!.width, view.height)
            val canvas = Canvas(bitmap)
            view.draw(canvas)

            // 2. 保存 Bitmap 到文件
            file.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // The PNG already written to the cache is passed to FileUtils.saveImageToAlbum, and
            // anything it throws is reported through onFailure.
            FileUtils.saveImageToAlbum(file, context)
        }.onFailure {
            Toast.makeText(context, "保存失败: ${it.message}", Toast.LENGTH_SHORT).show()
        }.onSuccess {
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 跳转到邮箱应用
     *
     * @param context 上下文对象
     * @param view 视图对象
     */
    fun setEmail(context: Context, view: View?) {
        // Follows the same write-to-cache path as shareImageToWeChat, using a new timestamped file
        // for each call.
        val file = File(externalCacheDir, "${System.currentTimeMillis()}.png")
            .also {
                if (it.exists()) it.delete()
                it.createNewFile()
            }
        // 1. 创建 Bitmap 并绘制 View
        val bitmap = createBitmap(view!!.width, view.height)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        // 2. 保存 Bitmap 到文件
        file.outputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        // 3. 生成文件 Uri
        val fileUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            file
        )
        // 4. 创建邮件 Intent
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            // No package or chooser is set, so any app that accepts an image/png ACTION_SEND can
            // receive the file together with the text below.
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // 添加邮件正文: the card's name and number
            putExtra(Intent.EXTRA_TEXT, "${vb.tvUserName.text} ${vb.tvNumber.text}")
        }
        // 5. 启动邮件应用
        try {
            // The intent is started directly. The catch shows a toast when no activity can handle
            // it.
            context.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "未找到可用的邮件应用", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 将Drawable转换为Bitmap
     *
     * 此函数接收一个Drawable对象作为参数，并返回相应的Bitmap对象它处理了Drawable固有宽度和高度为0的特殊情况，
     * 通过将宽度或高度设置为1，防止创建一个无效的Bitmap它还设置了Drawable的边界，以适应Bitmap的大小，
     * 当Drawable被绘制到Canvas上时，能正确地占据整个Bitmap
     *
     * @param drawable 需要转换的Drawable对象，可能为空
     * @return 如果Drawable对象不为空，则返回相应的Bitmap对象；如果Drawable对象为空，则返回空
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        // 检查drawable是否为空，若为空则返回空
        drawable ?: return null

        // 使用Drawable的固有宽度和高度创建Bitmap，如果固有宽度或高度为0，则使用1作为默认值
        val bitmap = createBitmap(
            drawable.intrinsicWidth.takeIf { it > 0 } ?: 1,
            drawable.intrinsicHeight.takeIf { it > 0 } ?: 1)

        // 创建Canvas对象，并设置其大小与Bitmap相同
        val canvas = Canvas(bitmap)

        // 设置Drawable的边界，使其适应Bitmap的大小
        drawable.setBounds(0, 0, canvas.width, canvas.height)

        // 将Drawable绘制到Bitmap上
        drawable.draw(canvas)

        // 返回转换后的Bitmap对象
        return bitmap
    }

}
