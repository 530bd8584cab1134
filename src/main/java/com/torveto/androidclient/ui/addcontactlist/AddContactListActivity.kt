/*
 * Offers three ways to add a contact: scanning a code, entering one by hand, or importing a batch.
 * A scan result string goes to AddContactListViewModel.addScanResultCustomer, and a centered toast
 * is shown once the view model reports success. The other two options only open their own screens.
 */
package com.torveto.androidclient.ui.addcontactlist

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.databinding.ActivityAddContactListBinding
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.ui.addcontactlist.file.BatchAddContactActivity
import com.torveto.androidclient.ui.scan.ScanActivity
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.register
import com.torveto.androidclient.utils.toastCenter

class AddContactListActivity : BaseVmActivity<AddContactListViewModel, ActivityAddContactListBinding>() {


    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)
        
        vb.llScan.clickAnim {
            val scan = register(ScanActivity.ScanActivityLauncher()) {
                // A cancelled or empty scan ends here, so no request is sent.
                if (it.isNullOrBlank()) return@register

                viewModel.addScanResultCustomer(it){
                    toastCenter("添加成功")
                }
            }
            scan.launch(Unit)
        }


        vb.llLocal.clickAnim {
            ContactAddActivity.startAdd(this)
        }

        vb.llImport.clickAnim {
            startActivity(Intent(this, BatchAddContactActivity::class.java))
        }
    }

    companion object {
        /**
         * Entry point for other screens; it needs only a Context to start this activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddContactListActivity::class.java))
        }
    }
}
