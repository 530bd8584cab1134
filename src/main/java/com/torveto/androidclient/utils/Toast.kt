/*
 * The String extensions show a long toast with a grey background and white text through
 * ToastUtils' non-system toast, either at the default position or centred. The nullable wrappers
 * pass their text to these extensions.
 */
package com.torveto.androidclient.utils

import android.graphics.Color

import androidx.annotation.UiThread

import com.blankj.utilcode.util.ToastUtils

@UiThread
fun String.toast() {
    // An empty string shows nothing, and this includes a null turned empty by the wrappers.
    if (isEmpty()) return
    ToastUtils.getDefaultMaker()
        .setNotUseSystemToast()
        .setBgColor(Color.parseColor("#999999"))
        .setTextColor(Color.WHITE)
        .setDurationIsLong(true)
        .show(this)
}


@UiThread
fun String.toastCenter() {
    if (isEmpty()) return
    ToastUtils.getDefaultMaker()
        .setNotUseSystemToast()
        .setBgColor(Color.parseColor("#999999"))
        .setTextColor(Color.WHITE)
        .setGravity(android.view.Gravity.CENTER, 0, 0)
        .setDurationIsLong(true)
        .show(this)
}

/**
 * This function and the extension would both compile to a static toast(String), so the JVM name is
 * changed to avoid the clash.
 */
@JvmName("toastMsg")
fun toast(msg: String?) = msg.orEmpty().toast()

@JvmName("toastCenterMsg")
fun toastCenter(msg: String?) = msg.orEmpty().toastCenter()
