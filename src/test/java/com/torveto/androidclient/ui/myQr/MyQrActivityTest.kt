package com.torveto.androidclient.ui.myQr

import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import com.king.zxing.util.CodeUtils
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.edit.EditUserInfoActivity
import com.torveto.androidclient.ui.tabbar.mine.MineViewModel
import com.torveto.androidclient.user.UserManager
import com.torveto.androidclient.waitUntil
import java.io.ByteArrayOutputStream
import java.io.InputStream
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The QR card: real pixels (native graphics), so the codes the card shows are decoded back; a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class MyQrActivityTest {
    companion object {
        /**
         * The text every QR image must decode to; its TEL field holds the extension after a comma,
         * while the card shows "02088880001-8001".
         */
        const val MECARD = "MECARD:N:张伟;TEL:02088880001,8001;NOTE:销售经理;ORG:托维通信（演示）"

        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Before
    fun login() {
        StandIn.login()
        // Loads the profile from the server; the card reads `UserManager.userInfo`, so the wait
        // below must finish before any card is opened.
        MineViewModel().requestUserInfo()
        waitUntil { UserManager.userInfo != null }
    }

    @After
    fun reset() = resetApp()

    /** The card as the profile page opens it. */
    private fun openCard(): MyQrActivity {
        val profile = Robolectric.buildActivity(EditUserInfoActivity::class.java).setup().get()
        // The card is opened with the intent the profile started, so the extras are exactly what
        // the profile passes.
        profile.vb.llCard.performClick()
        return Robolectric.buildActivity(MyQrActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
    }

    /**
     * Decodes encoded image bytes to a bitmap, then reads the QR text from it; it depends on
     * native graphics holding real pixels.
     */
    private fun decode(input: InputStream?): String? = CodeUtils.parseCode(BitmapFactory.decodeStream(input))

    @Test
    fun cardShowsMyDetailsAndQrCodeOfMyMecard() {
        val card = openCard()
        assertEquals("张伟", card.vb.tvUserName.text.toString())
        assertEquals("销售经理", card.vb.tvPosition.text.toString())
        assertEquals("托维通信（演示）", card.vb.tvCompany.text.toString())
        assertEquals("02088880001-8001", card.vb.tvNumber.text.toString())
        assertEquals(MECARD, CodeUtils.parseCode((card.vb.ivQrCode.drawable as BitmapDrawable).bitmap))
        // The avatar comes from the server (a 64 px PNG) in place of the layout's 96 px default head.
        waitUntil { card.vb.ivHead.drawable.intrinsicWidth == 64 }
    }

    @Test
    fun saveCardToAlbum() {
        val card = openCard()
        val album = ByteArrayOutputStream()
        // The first row the media store hands out; Robolectric has no media store, the test keeps the image.
        val row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        // The bytes the card writes to media row 1 go into `album`, so they can be decoded
        // afterwards.
        shadowOf(card.contentResolver).registerOutputStream(row, album)
        card.vb.btnSaveImage.performClick()
        // The toast shows that the save path ran to its end.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // Exactly one insert is expected, and its values carry the file name.
        val insert = shadowOf(card.contentResolver).insertStatements.single().contentValues
        assertEquals("二维码.jpg", insert.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(MECARD, decode(album.toByteArray().inputStream()))
        // A single update clears `IS_PENDING` after the bytes are written, which makes the image
        // visible to other apps.
        assertEquals(0, shadowOf(card.contentResolver).updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
    }

    @Test
    fun shareCardToWeChatOrByMail() {
        val card = openCard()
        card.vb.btnShareWechat.performClick()
        val chooser = shadowOf(card).nextStartedActivity
        // The share goes through a chooser; the real send intent is carried inside it as
        // `EXTRA_INTENT`.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("com.tencent.mm", send.`package`)
        // The send intent must carry the read-grant flag so the receiving app can open the content
        // URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The image is served under the app's own provider authority and read back here through
        // the same resolver.
        assertEquals("com.torveto.androidclient.provider", image.authority)
        assertEquals(MECARD, decode(card.contentResolver.openInputStream(image)))

        // No mail app on this device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        // With activity checks on, no activity resolves a mail intent, so the click shows the
        // toast and starts nothing.
        card.vb.btnSetEmail.performClick()
        assertEquals("未找到可用的邮件应用", ShadowToast.getTextOfLatestToast())
        // A mail app that takes images.
        val mailApp = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(card.packageManager).addActivityIfNotPresent(mailApp)
        // The filter matches `ACTION_SEND` with any image type in the default category, which
        // makes the mail intent resolvable.
        shadowOf(card.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND, "image/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        card.vb.btnSetEmail.performClick()
        val mail = shadowOf(card).nextStartedActivity
        assertEquals("image/png", mail.type)
        // The text is the name and the card's display number, joined by one space.
        assertEquals("张伟 02088880001-8001", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(MECARD, decode(card.contentResolver.openInputStream(mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)))
    }
}
