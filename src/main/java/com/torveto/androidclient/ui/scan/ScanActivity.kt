/*
 * Scans QR codes, either from the live camera or from a picked gallery image, and returns the
 * decoded text to the caller. The camera path runs through the library's analyzer, which is set to
 * decode QR codes only, into onScanResultCallback. The gallery path runs through
 * selectFileLauncher and decodes on the IO dispatcher. Both paths finish with the text under
 * EK_SCAN_RESULT, which ScanActivityLauncher reads back. A looping animator moves the laser line
 * and is cancelled in onDestroy.
 */
package com.torveto.androidclient.ui.scan

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.util.PermissionUtils
import com.king.camera.scan.util.PointUtils
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import com.king.zxing.util.CodeUtils
import com.torveto.androidclient.R
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.click
import com.torveto.androidclient.utils.dp
import com.torveto.androidclient.utils.finishWithResult
import com.torveto.androidclient.utils.lllog
import com.torveto.androidclient.utils.toast
import com.torveto.androidclient.utils.toastCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 识别二维码
 */
class ScanActivity : BarcodeCameraScanActivity() {
    private var scanValueAnimator: ValueAnimator? = null
    /**
     * Accepts a result only when the code is RESULT_OK and the returned Intent has a data Uri. A
     * cancelled picker does nothing.
     */
    private val selectFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            result.data
                ?.takeIf { result.resultCode == RESULT_OK }
                ?.data
                ?.let { uri: Uri ->
                    lifecycleScope.launch {
                        val ret: String? = withContext(Dispatchers.IO) {
                            // Loading and decoding the bitmap both run inside runCatching, so an
                            // unreadable image or a decode error gives null instead of a crash.
                            runCatching { CodeUtils.parseCode(MediaStore.Images.Media.getBitmap(contentResolver, uri)) }
                                .getOrNull()
                        }
                        // A null result shows a toast and keeps the screen open, so the user can
                        // scan or pick again.
                        ret?.let { finishWithResult(EK_SCAN_RESULT to it) } ?: toast("未识别到二维码")
                    }
                }
        }

    override fun initUI() {
        super.initUI()
        findViewById<View>(R.id.toolbar).addStatusBarPadding()
        viewfinderView.setViewfinderStyle(1)
        findViewById<View>(R.id.btn_album).click { selectImage() }
        // The laser view starts moving as soon as the UI is built, before any result arrives.
        findViewById<View>(R.id.iv_laser).startAnimation()
    }

    private fun View.startAnimation(){
        // The view moves from 0 down to the screen height minus 400.dp over 3000 ms. RESTART makes
        // it jump back to the top on each loop instead of reversing.
        scanValueAnimator = ValueAnimator.ofFloat(0f, (ScreenUtils.getScreenHeight() - 400.dp).toFloat()).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 3000
            addUpdateListener {
                lllog("动画， ${it.animatedValue}")
                // translationY moves the view without changing the layout, so the other views stay
                // where they are.
                translationY = it.animatedValue as Float
            }
            start()
        }
    }


    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
    }

    override fun createAnalyzer(): Analyzer<Result> {
        val config = DecodeConfig()
        // QR_CODE_HINTS limits decoding to QR codes, and full-area scan analyzes the whole frame
        // rather than only the viewfinder box.
        config.hints = DecodeFormatManager.QR_CODE_HINTS
        config.isFullAreaScan = true
        return QRCodeAnalyzer(config)
    }

    override fun getLayoutId(): Int = R.layout.activity_scan

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats forever, so it must be cancelled here or it keeps updating the view
        // after the activity is gone.
        scanValueAnimator?.cancel()
    }

    /**
     * The camera starts only after the CAMERA permission is granted. If it is refused, the screen
     * explains where to enable it and closes.
     */
    override fun requestCameraPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        if (PermissionUtils.requestPermissionsResult(
                Manifest.permission.CAMERA, permissions, grantResults
            )
        ) {
            startCamera()
        } else {
            toastCenter("未开启【相机】权限，请到设置中开启")
            finish()
        }
    }

    private fun selectImage() {
        val imageIntent = Intent(Intent.ACTION_PICK)
        imageIntent.type = "image/*"
        imageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        selectFileLauncher.launch(imageIntent)
    }
    
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Stops analysis first, so more frames cannot trigger this callback while the current
        // result is being handled.
        cameraScan.setAnalyzeImage(false)
        displayResultPoint(result)
        // Only non-blank text closes the screen and returns a value; after a blank one analysis
        // goes on.
        result.result.text?.takeIf { it.isNotBlank() }?.let { finishWithResult(EK_SCAN_RESULT to it) }
            ?: cameraScan.setAnalyzeImage(true)
    }

    /**
     * Marks the detected code by averaging its result points. For example, points (10,20), (30,40)
     * and (50,60) give a centre of (30,40) in bitmap pixels. PointUtils.transform then maps that
     * centre into viewfinder coordinates. When no points are found, nothing is drawn.
     */
    private fun displayResultPoint(result: AnalyzeResult<Result>) {
        val bitmapWidth = result.bitmapWidth
        val bitmapHeight = result.bitmapHeight
        val resultPoints: Array<ResultPoint> = result.result.resultPoints
        val size = resultPoints.size
        if (size > 0) {
            var x = 0f
            var y = 0f
            for (point in resultPoints) {
                x += point.x
                y += point.y
            }
            val centerX = (x / size).toInt()
            val centerY = (y / size).toInt()
            val viewfinderPoint: Point = PointUtils.transform(centerX, centerY, bitmapWidth, bitmapHeight, viewfinderView.width, viewfinderView.height)
            viewfinderView.showResultPoints(listOf(viewfinderPoint))
        }
    }

    /**
     * Callers register this contract to open the scanner and get the text back, or null.
     */
    class ScanActivityLauncher : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent = Intent(context, ScanActivity::class.java)

        /**
         * Cancelling, pressing back, or a missing extra all give null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(EK_SCAN_RESULT) else null
    }

    companion object {
        /**
         * Both finishWithResult calls and parseResult use this key, so changing it on one side
         * alone would make every result come back as null.
         */
        const val EK_SCAN_RESULT = "key_scan_result"
    }
}
