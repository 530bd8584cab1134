/*
 * Shows a centered popup with an optional title, a content text and two buttons, and reports which
 * button was tapped as an int code (0 for cancel, 1 for confirm) before it dismisses itself. The
 * companion helpers build the dialog through XPopup with outside-touch and back-press dismissal
 * turned off, so the buttons are the only way to close it. They turn the int code into onConfirm
 * or onCancel calls. showConfirm passes a null cancel label, which hides the cancel button and
 * leaves a single fixed-width confirm button.
 */
package com.torveto.androidclient.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.torveto.androidclient.R
import com.torveto.androidclient.databinding.DialogCommonBinding
import com.torveto.androidclient.utils.click
import com.torveto.androidclient.utils.dp

class ConfirmDialog(
    context: Context,
    private val title: String? = null,
    val content: CharSequence?,
    val gravity: Int = Gravity.CENTER,
    private val cancel: String? = "取消",
    private val confirm: String? = "确定",
    private val onClick: (Int) -> Unit
) :
    CenterPopupView(context) {
    /**
     * Bound in onCreate from popupImplView, so reading it before the popup is created throws.
     */
    private lateinit var vb: DialogCommonBinding

    /**
     * XPopup inflates this layout into popupImplView before onCreate runs, which is why the
     * binding can be taken there.
     */
    override fun getImplLayoutId() = R.layout.dialog_common
    override fun onCreate() {
        super.onCreate()
        vb = DialogCommonBinding.bind(popupImplView)
        // A null or empty title hides the title row instead of leaving a blank gap.
        if (title.isNullOrEmpty()) {
            vb.tvTitle.visibility = View.GONE
        } else {
            vb.tvTitle.visibility = View.VISIBLE
            vb.tvTitle.text = this@ConfirmDialog.title
        }
        // Only a SpannableString gets LinkMovementMethod, which lets its clickable spans receive
        // taps. The transparent highlight stops tapped links from flashing a colored background.
        // Other CharSequence types are shown as plain text.
        if (content is SpannableString) {
            vb.tvContent.movementMethod = LinkMovementMethod.getInstance();
            vb.tvContent.highlightColor = Color.TRANSPARENT
        }
        vb.tvContent.text = content
        vb.tvContent.gravity = gravity
        vb.btnCancel.text = cancel
        vb.btnConfirm.text = confirm
        // Each button calls onClick first and then dismisses, so the callback runs while the
        // dialog is still attached.
        vb.btnCancel.click {
            onClick.invoke(0)
            dismiss()
        }
        vb.btnConfirm.click {
            onClick.invoke(1)
            dismiss()
        }
        // Only a null label hides cancel; an empty string still shows an empty button. With one
        // button left, confirm gets a fixed 140dp width.
        if (cancel == null) {
            vb.btnCancel.visibility = View.GONE
            vb.btnConfirm.apply {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    this.width = 140.dp
                }
            }
        }
    }


    companion object {
        /**
         * Any code other than 1 goes to onCancel, so a null onCancel means cancel just closes the
         * dialog.
         */
        fun show(
            context: Context,
            title: String,
            content: CharSequence?,
            cancel: String?,
            confirm: String?,
            gravity: Int = Gravity.CENTER,
            showClose: Boolean = false,
            onCancel: (() -> Unit)? = null,
            onConfirm: () -> Unit
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    ConfirmDialog(
                        context,
                        title,
                        content,
                        gravity,
                        cancel,
                        confirm,
                    ) {
                        if (it == 1) {
                            onConfirm()
                        } else {
                            onCancel?.invoke()
                        }
                    }
                ).show()
        }

        /**
         * Keeps the constructor's default cancel and confirm labels; the cancel tap only
         * dismisses.
         */
        fun show(
            context: Context,
            title: String,
            content: CharSequence?,
            gravity: Int = Gravity.CENTER,
            onConfirm: () -> Unit
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    ConfirmDialog(
                        context,
                        title,
                        content,
                        gravity
                    ) {
                        if (it == 1) {
                            onConfirm()
                        }
                    }
                ).show()
        }


        /**
         * The fifth argument is the cancel label, and null drops the cancel button. A null
         * onConfirm makes confirm only close the dialog.
         */
        fun showConfirm(
            context: Context,
            title: String,
            content: CharSequence?,
            gravity: Int = Gravity.CENTER,
            onConfirm: (() -> Unit)? = null
        ) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    ConfirmDialog(
                        context,
                        title,
                        content,
                        gravity,
                        null
                    ) {
                        if (it == 1) {
                            onConfirm?.invoke()
                        }
                    }
                ).show()
        }
    }
}
