/*
 * Independent helpers for screens. They tie coroutine work to lifecycle scopes so it ends with its
 * owner, return a result to the calling activity, register result launchers outside onCreate, and
 * open the shared confirm dialog with the usual button texts.
 */
package com.torveto.androidclient.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torveto.androidclient.view.ConfirmDialog
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun delayDo(owner: LifecycleOwner, delayMillis: Long, block: () -> Unit) {
    // Runs in lifecycleScope on the main thread, so the block never runs if the owner is destroyed
    // before delayMillis passes.
    owner.lifecycleScope.launch {
        delay(delayMillis)
        block()
    }
}

/** Runs block each time the fragment's view is resumed, cancelling it when paused. */
fun Fragment.repeatOnResume(block: suspend CoroutineScope.() -> Unit) {
    // Uses the view's lifecycle rather than the fragment's, so the block also stops when the view
    // is destroyed. Call it only once the view exists, because viewLifecycleOwner throws before
    // then.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}

fun Activity.finishWithResult(vararg pairs: Pair<String, Any?>) {
    // bundleOf throws IllegalArgumentException for any value type a Bundle cannot hold.
    setResult(Activity.RESULT_OK, Intent().putExtras(bundleOf(*pairs)))
    finish()
}

/**
 * One counter serves the whole process, so keys never repeat across activities: register_1,
 * register_2 and so on.
 */
private val resultKeys = AtomicInteger()

/**
 * Registers a one-shot result callback; unlike registerForActivityResult it may be called after the activity
 * has started (from clicks and permission callbacks).
 */
fun <I, O> ComponentActivity.register(contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> {
    // lateinit lets the callback refer to the launcher that register is still creating.
    lateinit var launcher: ActivityResultLauncher<I>
    launcher = activityResultRegistry.register("register_${resultKeys.incrementAndGet()}", contract) {
        // Unregistering before the callback runs means the launcher serves a single result.
        launcher.unregister()
        callback(it)
    }
    return launcher
}

/** A confirm dialog; an empty cancelText leaves only the confirm button. */
fun FragmentActivity.showTypicalDialog(
    title: String,
    content: String,
    cancelText: String = "取消",
    confirmText: String = "确定",
    onConfirm: () -> Unit
) = ConfirmDialog.show(this, title, content, cancelText.ifEmpty { null }, confirmText, onConfirm = onConfirm)
