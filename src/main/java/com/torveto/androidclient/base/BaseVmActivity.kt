/*
 * Base activity that, on creation, gets its view model class from the first type argument of its
 * direct generic superclass, inflates the binding and wires the view model's loading signals to
 * one reused XPopup loading dialog. Subclass hooks run in the order beforeInit, observe, init.
 */
package com.torveto.androidclient.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.torveto.androidclient.utils.inflateWithGeneric
import com.torveto.androidclient.utils.lllog
import java.lang.reflect.ParameterizedType

/**
 * description:Activity基类
 */
abstract class BaseVmActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    private var loadingDialog: LoadingPopupView? = null

    /**
     * The dialog is built only once; later calls just reset the title and show it again, so
     * dismissOnBack only takes effect on the first call.
     */
    fun showLoading(text: String = "加载中", dismissOnBack: Boolean = false) {
        if (loadingDialog == null) {
            loadingDialog =
                XPopup.Builder(this)
                    .dismissOnBackPressed(dismissOnBack)
                    .dismissOnTouchOutside(false)
                    .asLoading(text)
        }
        loadingDialog?.setTitle(text)?.show()
    }

    fun dismissLoading() {
        loadingDialog?.smartDismiss()
    }

    lateinit var viewModel: VM
    lateinit var vb: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        lllog(javaClass.simpleName, "页面")

        // This runs before viewModel and vb are set, so overrides must not touch either.
        beforeInit()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 获取 VM 的类型参数
        val type = javaClass.genericSuperclass as ParameterizedType
        // The concrete activity must directly extend BaseVmActivity with concrete type arguments,
        // or one of these casts fails at runtime.
        val vmClass = type.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this)[vmClass]

        vb = inflateWithGeneric(layoutInflater)
        setContentView(vb.root)

        // Observers are attached before init, so loading signals raised during init are shown.
        observe()

        init(savedInstanceState)
    }

    open fun beforeInit() {

    }

    open fun init(savedInstanceState: Bundle?) {
    }

    open fun observe() {
        viewModel.dialogStatus.observe(this) { isShow ->
            if (isShow) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        // Any progress update shows the dialog, and null falls back to the default label; only a
        // false dialogStatus dismisses it.
        viewModel.progressLiveData.observe(this) { text ->
            showLoading(text ?: "加载中")
        }
    }

}
