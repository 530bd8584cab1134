/*
 * Robolectric tests of QR scanning for adding a customer, with native graphics so album images
 * keep their real pixels. `ShadowAlbumMedia` replaces Robolectric's `MediaStore` image shadow with
 * the framework's own `getBitmap`, so a PNG registered at a content URI is truly decoded. Camera
 * results are passed to `onScanResultCallback` by hand, and album picks go through `pickImage`.
 * The tests cover the path from scan to added customer, decoding an album image, an image with no
 * code, and refusing the camera permission.
 */
package com.torveto.androidclient.ui.scan

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.net.Uri
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.FrameMetadata
import com.king.zxing.util.CodeUtils
import com.torveto.androidclient.StandIn
import com.torveto.androidclient.app
import com.torveto.androidclient.lastToast
import com.torveto.androidclient.resetApp
import com.torveto.androidclient.ui.addcontactlist.AddContactListActivity
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.waitUntil
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static

/** Robolectric's MediaStore shadow answers every album image with a blank bitmap; this one lets the framework read it. */
@Implements(MediaStore.Images.Media::class)
class ShadowAlbumMedia {
    /**
     * The static `getBitmap` is intercepted and sent straight back to the framework code through
     * the reflector.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap = reflector(Framework::class.java).getBitmap(cr, url)
    }

    @ForType(MediaStore.Images.Media::class)
    interface Framework {
        @Static @Direct
        fun getBitmap(cr: ContentResolver, url: Uri): Bitmap
    }
}

/** Scanning a QR code to add a customer; the camera is an inert stand-in, so camera results are handed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowAlbumMedia::class])
class ScanActivityTest {
    companion object {
        /**
         * The TEL field holds a mobile number, then a comma and a space before a landline with its
         * extension; the customer is later looked up by the first number.
         */
        const val MECARD = "MECARD:N:李雷;TEL:13622223333, 02088880009,8009;NOTE:经理;ORG:托维;"

        @BeforeClass @JvmStatic fun startServer() = StandIn.start()
        @AfterClass @JvmStatic fun stopServer() = StandIn.stop()
    }

    @Before
    fun login() {
        // Each test starts logged in.
        StandIn.login()
    }

    @After
    fun reset() = resetApp()

    /**
     * Opens the scan screen on its own, without a result-waiting caller.
     */
    private fun openScan(): ScanActivity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()

    /** Picks an album image made of bitmap and waits until the decode on the IO thread is over. */
    private fun pickImage(scan: ScanActivity, image: Bitmap) {
        // Clicking the album button must start an `ACTION_PICK` for result.
        scan.findViewById<android.view.View>(com.torveto.androidclient.R.id.btn_album).performClick()
        val pick = shadowOf(scan).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val uri = Uri.parse("content://media/external/images/media/7")
        // The bitmap is encoded as PNG, which is lossless, so the decode sees exactly these
        // pixels.
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The PNG bytes are served at the URI the pick result will carry.
        shadowOf(app.contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        // Delivering the result starts the decode off the main thread; callers wait on its
        // effects.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun scannedMecardBecomesCustomer() {
        // The camera permission is granted so the scan screen does not ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val add = Robolectric.buildActivity(AddContactListActivity::class.java).setup().get()
        add.vb.llScan.performClick()
        // The scan screen is built from the intent the add screen launched for a result.
        val opened = shadowOf(add).nextStartedActivityForResult.intent
        val scan = Robolectric.buildActivity(ScanActivity::class.java, opened).setup().get()
        // Three corner points are given, as a QR result has them.
        val points = arrayOf(ResultPoint(100f, 100f), ResultPoint(300f, 100f), ResultPoint(100f, 300f))
        // The callback gets an empty NV21 frame of 640×480 with rotation 0, so only the carried
        // result is read.
        scan.onScanResultCallback(
            AnalyzeResult(ByteArray(0), ImageFormat.NV21, FrameMetadata(640, 480, 0), Result(MECARD, null, points, BarcodeFormat.QR_CODE))
        )
        assertTrue(scan.isFinishing)
        // The scan's result code and intent are handed back to the add screen, as the system would
        // do.
        shadowOf(add).receiveResult(opened, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        waitUntil { lastToast() == "添加成功" }
        // The new customer is found by the first number in the card.
        val customer = runBlocking { ContactUtils.queryCustomerByPhoneNumber("13622223333") }
        assertEquals("李雷", customer?.name)
    }

    @Test
    fun albumImageIsDecodedAndReturned() {
        val scan = openScan()
        // A 400 px QR code of the card is offered as the album image.
        pickImage(scan, CodeUtils.createQRCode(MECARD, 400))
        waitUntil { scan.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // The launcher's `parseResult` turns the result back into the scanned text.
        assertEquals(MECARD, ScanActivity.ScanActivityLauncher().parseResult(shadowOf(scan).resultCode, shadowOf(scan).resultIntent))
    }

    @Test
    fun albumImageWithoutCodeIsNotRecognised() {
        val scan = openScan()
        // `eraseColor(-1)` fills the image with opaque white, so there is no code to find.
        pickImage(scan, Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) })
        waitUntil { lastToast() == "未识别到二维码" }
        // When nothing is recognised, the screen stays open for another try.
        assertFalse(scan.isFinishing)
    }

    @Test
    fun refusingTheCameraClosesTheScreen() {
        val scan = openScan()
        // Opening the screen asks only for the camera permission.
        val asked = shadowOf(scan).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The denial is passed straight to the permission callback, which shows a toast and closes
        // the screen.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("未开启【相机】权限，请到设置中开启", lastToast())
        assertTrue(scan.isFinishing)
    }
}
