/*
 * Base fragment that mirrors the activity. The view model is resolved by reflection and the
 * binding inflated in onCreateView, then observe, initView and initData run in onViewCreated.
 * Showing loading is passed to the host activity and skipped when the host is not a
 * BaseVmActivity.
 */
package com.torveto.androidclient.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.ViewModelProvider
import com.torveto.androidclient.utils.inflateWithGeneric
import java.lang.reflect.ParameterizedType

abstract class BaseVmFragment<VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    lateinit var vb: VB

    lateinit var viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This runs on every view creation; ViewModelProvider(this) returns the same
        // fragment-scoped instance when the view is recreated.
        initViewModel()
        // Passing false leaves the root unattached, because the fragment manager adds the returned
        // view to the container itself.
        vb = inflateWithGeneric(inflater, container, false)
        return  vb.root
    }

    open fun observe() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        viewModel.dialogStatus.observe(viewLifecycleOwner) { status ->
            if (status) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) { text ->
            showLoading(text ?: "加载中")
        }
    }

    open fun initViewModel() {
        //创建viewModel
        val type = javaClass.genericSuperclass as ParameterizedType
        // As in the activity, the subclass must directly fix VM as its first type argument.
        val vmClass = type.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this)[vmClass]
    }

    /**
     * 初始化 UI 控件
     */
    open fun initView() {

    }

    /**
     * 初始化数据
     */
    open fun initData() {

    }

    fun showLoading(text: String = "加载中") {
        // requireActivity throws if the fragment is not attached.
        if (requireActivity() is BaseVmActivity<*, *>) {
            (requireActivity() as BaseVmActivity<*, *>).showLoading(text)
        }
    }

    fun dismissLoading() {
        if (requireActivity() is BaseVmActivity<*, *>) {
            (requireActivity() as BaseVmActivity<*, *>).dismissLoading()
        }
    }

    // 获取上下文（避免 null）


    fun getCtx(): Context {
        // This throws when the fragment is detached instead of returning null.
        return requireContext()
    }
}
