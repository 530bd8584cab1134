/*
 * Shows one contact on two tabs, a basic-info page and a call-record page. The static start puts
 * the contact into the intent under "contactOuter", init reads it back into the view model's
 * LiveData, and observe builds the pager, header and tabs from each non-null contact that LiveData
 * emits. Because the view model can replace the contact later, the whole page is built again for
 * every new value.
 */
package com.torveto.androidclient.ui.detail.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.databinding.ActivityContactUserDetailBinding
import com.torveto.androidclient.ui.detail.record.ContactDetailRecordFragment
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.notNull

class ContactUserDetailActivity : BaseVmActivity<ContactUserDetailViewModel, ActivityContactUserDetailBinding>() {

    companion object {
        fun start(context: Context, contact: Contact) {
            Intent(context, ContactUserDetailActivity::class.java).apply {
                // The key must match the one read back in init.
                putExtra("contactOuter", contact)
            }.also { context.startActivity(it) }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        vb.topbar.addStatusBarPadding()
        viewModel.contactLiveData.value = intent.getParcelableExtra("contactOuter")
    }

    override fun observe() {
        super.observe()
        // Runs for the value set in init and again for each later replacement, creating a new
        // adapter and tab mediator each time.
        viewModel.contactLiveData.observe(this) { contact ->
            if (contact != null) {
                initView(contact)
            }
        }
    }

    private fun initView(contact: Contact) {
        val type = contact.type
        val fragments = listOf(
            ContactUserInfoFragment.newInstance(contact),
            ContactDetailRecordFragment.newInstance(
                type,
                when (type) {
                    1 -> ""
                    0, -1 -> contact.phones.notNull.joinToString(",") { it.value.toString() }
                    2 -> contact.id
                    else -> ""
                }
            )
        )
        // The titles mean basic info and call records and are looked up by pager position, so
        // their order must match the fragments list.
        val tabTitles = listOf("基本信息", "通话记录")
        vb.vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        vb.vp.currentItem = 0
        vb.ivHead.setHeadImage(url = contact.avatarUrl, name = contact.name)
        vb.tvName.text = contact.name
        TabLayoutMediator(vb.tab, vb.vp) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

}
