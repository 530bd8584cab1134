/*
 * View helpers for pixel sizes, clicks, status-bar insets and generic ViewBinding inflation.
 * inflateWithGeneric finds the binding class through bindingClass, which reads the caller's
 * superclass type arguments. It then calls that class's static inflate by reflection, so a base
 * class can inflate its subclass's layout without being told which one it is.
 */
package com.torveto.androidclient.utils

import android.app.Activity
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.ParameterizedType

/**
 * Rounds to the nearest pixel using the system display density: 10.dp at density 2.75 gives 27.5 +
 * 0.5, which becomes 28.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun View.click(block: (View) -> Unit) = setOnClickListener(block)

/** A click that also plays a short press animation. */
@JvmName("clickAnimExt")
fun View.clickAnim(block: (View) -> Unit) = setOnClickListener { v ->
    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(80)
        .withEndAction { v.animate().scaleX(1f).scaleY(1f).setDuration(80) }
    // The block runs at once, not after the 160 ms press animation.
    block(v)
}

fun clickAnim(view: View, block: (View) -> Unit) = view.clickAnim(block)

/** Screens draw edge to edge: keeps the view's content below the status bar. */
@JvmName("addStatusBarPaddingExt")
fun View.addStatusBarPadding() =
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)

/**
 * Adds to the existing top padding, so calling it twice on one view adds the status-bar height
 * twice.
 */
fun addStatusBarPadding(view: View) = view.addStatusBarPadding()

fun Activity.immerseStatus() = BarUtils.transparentStatusBar(this)

/** Inflates the ViewBinding class that this object's class declares as a type argument of its superclass. */
fun <VB : ViewBinding> Any.inflateWithGeneric(inflater: LayoutInflater): VB =
    bindingClass<VB>().getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB

fun <VB : ViewBinding> Any.inflateWithGeneric(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
    bindingClass<VB>().getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, inflater, parent, attach) as VB

/**
 * Walks from the runtime class up through its superclasses and takes the first type argument that
 * is a ViewBinding class. For LoginActivity, BaseVmActivity<LoginViewModel, ActivityLoginBinding>
 * yields ActivityLoginBinding. A type variable is not a Class, so a generic base passes the search
 * on to its own superclass.
 */
private fun <VB : ViewBinding> Any.bindingClass(): Class<VB> {
    var type: Class<*>? = javaClass
    while (type != null) {
        (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments
            ?.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
            ?.let { return it as Class<VB> }
        type = type.superclass
    }
    throw IllegalStateException("no ViewBinding type argument on ${javaClass.name}")
}
