/*
 * Shows toasts through one cached Toast built on the application context. A new message replaces
 * the text of the toast on screen instead of queuing behind it. The first call fixes the duration:
 * later calls only use setText, so showLong and showMsg keep whatever length the toast was created
 * with.
 */
package com.torveto.androidclient.utils

import android.annotation.SuppressLint
import android.widget.Toast

import androidx.annotation.StringRes

import com.torveto.androidclient.app.TorveToApp

object ToastUtil {
    /**
     * Shared by all three methods and created only from TorveToApp.context.
     */
    @SuppressLint("StaticFieldLeak")
    private var mToast: Toast? = null

    fun showLong(msg: String) {
        if (mToast == null) {
            mToast = Toast.makeText(
                TorveToApp.context,
                msg,
                Toast.LENGTH_LONG
            )
        } else mToast!!.setText(msg)
        mToast?.show()
    }

    fun showMsg(msg: String) {
        if (mToast == null) {
            mToast = Toast.makeText(
                TorveToApp.context,
                msg,
                Toast.LENGTH_SHORT
            )
        } else mToast!!.setText(msg)
        mToast?.show()
    }

    fun show(@StringRes resId: Int) {
        // getText returns a CharSequence, which keeps any styling in the resource.
        val msg = TorveToApp.context.getText(resId)
        if (mToast == null) {
            mToast = Toast.makeText(
                TorveToApp.context,
                msg,
                Toast.LENGTH_SHORT
            )
        } else mToast!!.setText(msg)
        mToast?.show()
    }
}
