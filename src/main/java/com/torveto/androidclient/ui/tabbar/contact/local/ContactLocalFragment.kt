/*
 * Shows the local contacts as a list sorted by pinyinChar and filtered by the parent's search
 * text, with an alphabet index bar kept in step with scrolling. Contacts and loading and error
 * state come from the activity-scoped MainViewModel, and the search text comes from the parent
 * fragment's ContactViewModel. Each of the two list observers rebuilds the list using the other's
 * current value, so the adapter shows the latest contacts filtered by the latest query, whichever
 * changed last. Pull-to-refresh asks MainViewModel to reload, and the loading and error streams
 * end the refresh animation.
 */
package com.torveto.androidclient.ui.tabbar.contact.local

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.databinding.FragmentContactLocalBinding
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.main.MainViewModel
import com.torveto.androidclient.ui.tabbar.contact.ContactViewModel
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.ui.main.searchMatch
import com.torveto.androidclient.view.HeadView
import com.torveto.androidclient.view.IndexBar
import com.torveto.androidclient.view.addDivider
import android.widget.TextView

class ContactLocalFragment : BaseVmFragment<BaseViewModel, FragmentContactLocalBinding>() {

    companion object {
        fun newInstance(): ContactLocalFragment {
            return ContactLocalFragment()
        }
    }

    /**
     * Scoped to the activity, so it is the same instance that anything else scoping MainViewModel
     * to this activity sees.
     */
    private val activityViewModel: MainViewModel by viewModels({ requireActivity() })
    /**
     * Scoped to the parent fragment, which is how search text typed there reaches this list.
     */
    private val parentViewModel: ContactViewModel by viewModels({ requireParentFragment() })

    private val adapter by lazy {
        object : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_contact) {
            override fun convert(holder: BaseViewHolder, item: Contact) {

                holder.getView<TextView>(R.id.tv_c_name).text = item.name

                holder.getView<HeadView>(R.id.iv_head).setHeadImage(url = item.avatarUrl, name = item.name)


            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                ContactUserDetailActivity.start(requireContext(), item)

            }
        }
    }

    override fun initView() {
        vb.rvList.adapter = adapter
        vb.rvList.addDivider(55f)

        vb.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    //列表往下滑时隐藏键盘
                    KeyboardUtils.hideSoftInput(requireActivity())
                }
                // The cast requires rvList to use a LinearLayoutManager; any other manager throws
                // ClassCastException here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // The position is -1 when nothing is visible, and the size check keeps getItem
                // within the current data.
                if (firstVisibleItem != -1 && firstVisibleItem < adapter.data.size) {
                    val char = adapter.getItem(firstVisibleItem).pinyinChar
                        ?.firstOrNull()?.uppercaseChar()?.toString()
                    // The string range compares lexicographically, so only single uppercase
                    // letters pass. For example, pinyinChar "li" gives "L", while "3x" or null
                    // gives "#".
                    val letter = if (char != null && char in "A".."Z") char else "#"
                    vb.indexBar.setSelection(letter)
                }
            }
        })

        vb.refreshLayout.setOnRefreshListener {
            activityViewModel.loadData(requireActivity(), true)
        }

        vb.indexBar.setOnIndexChangedListener(object : IndexBar.OnIndexChangedListener {
            override fun onIndexChanged(letter: String) {
                vb.tvIndexOverlay.text = letter
                vb.tvIndexOverlay.visibility = View.VISIBLE
                // This finds the first contact in the sorted list whose initial matches the
                // touched letter. If none matches, it gets -1 and the list does not move.
                val targetPosition = adapter.data.indexOfFirst {
                    val char = it.pinyinChar?.firstOrNull()?.uppercaseChar()?.toString()
                    // "#" collects contacts whose initial is not a letter
                    if (letter == "#") {
                        char == null || char !in "A".."Z"
                    } else {
                        letter == char
                    }
                }
                if (targetPosition != -1) {
                    val layoutManager = vb.rvList.layoutManager as LinearLayoutManager
                    // An offset of 0 puts the matching contact at the top of the list, not just
                    // somewhere on screen.
                    layoutManager.scrollToPositionWithOffset(targetPosition, 0)
                }

            }

            // The overlay letter shows only while the index bar is being touched.
            override fun onIndexTouchEnd() {
                vb.tvIndexOverlay.visibility = View.GONE
            }
        })
    }

    override fun observe() {
        activityViewModel.localContactsLiveData.observe(this) {
            // This reads the current query, so a reload keeps whatever filter the user has typed.
            val text = parentViewModel.searchInputLiveData.value.getNotNull()
            if (text.isBlank()) {
                adapter.setList(it.sortedBy { it.pinyinChar })
            } else {
                adapter.setList(it.filter { it.searchMatch(text) }.sortedBy { it.pinyinChar })
            }

        }

        // Contacts may still be null before the first load, hence the safe calls.
        parentViewModel.searchInputLiveData.observe(this) { input ->
            if (input.isBlank()) {
                adapter.setList(activityViewModel.localContactsLiveData.value?.sortedBy { it.pinyinChar })
            } else {
                adapter.setList(activityViewModel.localContactsLiveData.value?.filter { it.searchMatch(input) }
                    ?.sortedBy { it.pinyinChar })
            }
        }

        activityViewModel.contactLoadingLiveData.observe(this) {
            if (it) {
                // This keeps the refresh indicator in step with loads, including loads that did
                // not start from a pull.
                vb.refreshLayout.autoRefreshAnimationOnly()
            } else {
                vb.refreshLayout.finishRefresh()
            }
        }

        activityViewModel.errorLiveData.observe(this) {
            // Passing false ends the refresh as failed, so the indicator does not keep spinning
            // after an error.
            vb.refreshLayout.finishRefresh(false)
        }
    }
}
