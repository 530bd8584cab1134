/*
 * Lets the caller pick one outer contact and hands it back through a result callback. The view
 * model loads the contacts, and the observed LiveData fills the list. A tap finishes the screen
 * with the tapped contact under the "user" key.
 */
package com.torveto.androidclient.ui.tabbar.contact.select

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.databinding.ActivitySelectOuterUserBinding
import com.torveto.androidclient.R
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.finishWithResult
import com.torveto.androidclient.utils.register
import com.torveto.androidclient.view.addDivider

class SelectOuterUserActivity :
    BaseVmActivity<SelectOuterUserViewModel, ActivitySelectOuterUserBinding>() {

    companion object {
        /**
         * Registers the result handler and then launches at once. Any result code other than
         * RESULT_OK, such as leaving with back, reports null to onResult.
         */
        fun start(activity: ComponentActivity, onResult: (Contact?) -> Unit) {
            activity.register(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    onResult(it.data?.getParcelableExtra("user"))
                } else {
                    onResult(null)
                }
            }.launch(
                Intent(activity, SelectOuterUserActivity::class.java)
            )
        }
    }

    private val adapter: SelectOuterUserAdapter by lazy {
        SelectOuterUserAdapter(R.layout.item_contact).apply {
            setOnItemClickListener { _, _, position ->
                finishWithResult("user" to getItem(position))
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)
        vb.rvList.adapter = adapter
        vb.rvList.addDivider(55f, height = 2, color = Color.parseColor("#F2F2F6"))
        viewModel.loadData()
    }

    override fun observe() {
        super.observe()
        // Each emission replaces the whole list, so the cached contacts are swapped out when the
        // requested ones arrive.
        viewModel.outerContactsLiveData.observe(this) {
            adapter.setList(it)
        }
    }

}
