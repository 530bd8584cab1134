/*
 * Shows the detail screen for one internal contact, read from the "contactInner" intent extra that
 * start() puts in. The header shows the avatar, the name, the first extension and the phone
 * number. Below it, a ViewPager2 holds the info fragment and the call-record fragment, and
 * TabLayoutMediator links it to the tab row. The call button runs call(), which dials an extension
 * through ContactUtils and asks the user to pick one when there are several.
 */
package com.torveto.androidclient.ui.detail.inner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.databinding.ActivityInnerUserDetailBinding
import com.torveto.androidclient.ui.detail.record.ContactDetailRecordFragment
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.click
import com.torveto.androidclient.utils.getNotNull

class InnerUserDetailActivity : BaseVmActivity<BaseViewModel, ActivityInnerUserDetailBinding>() {

    /**
     * Read lazily from the intent on first use. It is null when the activity was started without
     * the extra that start() puts in, so every use below goes through safe calls.
     */
    private val contactInner by lazy { intent.getParcelableExtra<ContactInner>("contactInner") }

    override fun init(savedInstanceState: Bundle?) {
        vb.topbar.addStatusBarPadding()
        // Both fragments are created once here and handed out by position. The record fragment
        // gets 1 and the contact id, with orEmpty() used when there is no contact.
        val fragments = listOf(InnerUserInfoFragment.newInstance(contactInner), ContactDetailRecordFragment.newInstance(1, contactInner?.id.orEmpty()))
        // Tab titles are looked up by the same position as the fragments, so the two lists must
        // keep the same length and order.
        val list = listOf("基本信息", "通话记录")
        vb.vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        vb.vp.setCurrentItem(0)
        vb.ivHead.setHeadImage(url = contactInner?.avatarUrl, name = contactInner?.name)
        vb.tvName.text = contactInner?.name
        // The extension row appears only when the contact has at least one extension, and it shows
        // only the first one. call() is what handles the rest.
        vb.llExtens.isVisible = contactInner?.extens.getNotNull().isNotEmpty()
        vb.tvExten.text = contactInner?.extens.getNotNull().firstOrNull()
        // isInvisible keeps the view's layout space when there is no phone number, unlike the
        // isVisible toggle used for the extension row.
        vb.tvPhone.isInvisible = contactInner?.phone.isNullOrEmpty()
        vb.tvPhone.text = contactInner?.phone
        vb.btnCall.click {
            call()
        }
        TabLayoutMediator(vb.tab, vb.vp) { tab, pos ->
            tab.text = list[pos]
        }.attach()
    }

    /**
     * Chooses by the number of extensions. With more than one, a dialog lists them all, and
     * picking item 1 dials list[1]. With exactly one, it dials that one directly. With none, it
     * shows a toast.
     */
    private fun call() {
        val list = contactInner?.extens.getNotNull()
        if (list.size > 1) {
            // Several extensions: let the user pick which one to dial
            AlertDialog.Builder(this)
                .setItems(list.toTypedArray()) { dialog, which ->
                    val exten=list[which]
                    val numberCall = NumberCall(number=exten,uid=contactInner?.id)
                    ContactUtils.callNumber(this, numberCall)
                }
                .show()
        } else if (list.size == 1) {
            val exten=list[0]
            val numberCall = NumberCall(number=exten,uid=contactInner?.id)
            ContactUtils.callNumber(this, numberCall)
        } else {
            Toast.makeText(this, "无电话号码", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * The only launcher shown here, and it stores the contact under the same key the lazy
         * property reads.
         */
        fun start(context: Context, contactInner: ContactInner) {
            context.startActivity(Intent(context, InnerUserDetailActivity::class.java).apply {
                putExtra("contactInner", contactInner)
            })
        }
    }
}
