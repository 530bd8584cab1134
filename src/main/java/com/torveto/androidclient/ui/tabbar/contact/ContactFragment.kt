/*
 * Builds the contacts tab: a ViewPager2 of three child pages tied to tab titles, plus a search
 * box. Every edit in the box is written to ContactViewModel.searchInputLiveData for the pages to
 * observe. The pages and titles lists share indices: tab 0 is the company list, tab 1 the
 * customers and tab 2 the phone book.
 */
package com.torveto.androidclient.ui.tabbar.contact

import androidx.core.widget.doAfterTextChanged
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.databinding.FragmentContactBinding
import com.torveto.androidclient.ui.tabbar.contact.inner.ContactInnerFragment
import com.torveto.androidclient.ui.tabbar.contact.local.ContactLocalFragment
import com.torveto.androidclient.ui.tabbar.contact.outer.ContactOuterFragment

/** Contacts tab: a search box over three child pages, company (内部), customers (外部) and the phone book. */
class ContactFragment : BaseVmFragment<ContactViewModel, FragmentContactBinding>() {

    companion object {
        fun newInstance() = ContactFragment()
    }

    override fun initView() {
        val pages = listOf(ContactInnerFragment.newInstance(), ContactOuterFragment.newInstance(), ContactLocalFragment.newInstance())
        val titles = listOf(getString(R.string.inter_text), getString(R.string.out_text), "手机通讯录")
        // Child fragments of this one: the pages reach the shared ContactViewModel through requireParentFragment().
        vb.vp.adapter = object : FragmentStateAdapter(this) {
            // Hands out the instances built above, so each position always maps to the same page
            // object.
            override fun createFragment(position: Int) = pages[position]
            override fun getItemCount() = pages.size
        }
        // Keeping all three pages alive lets each one react to the search text even while another
        // tab is showing.
        vb.vp.offscreenPageLimit = pages.size
        TabLayoutMediator(vb.tab, vb.vp) { tab, position -> tab.text = titles[position] }.attach()
        // A null Editable becomes the empty string, so observers always receive text.
        vb.etSearch.doAfterTextChanged { viewModel.searchInputLiveData.value = it?.toString().orEmpty() }
    }
}
