/*
 * Shows the contact list as a searchable, letter-indexed list, with a header row that opens the
 * add-contacts screen. Contacts come from the activity-scoped MainViewModel. They are filtered by
 * the search text held in the parent fragment's ContactViewModel, sorted by pinyinChar and pushed
 * into the adapter. The index bar and the list drive each other: scrolling highlights the letter
 * of the first visible contact, and touching a letter scrolls to that letter's first contact.
 * Because of the header row, positions must be shifted by headerLayoutCount when moving between
 * adapter rows and data rows.
 */
package com.torveto.androidclient.ui.tabbar.contact.outer

import android.graphics.Color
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
import com.torveto.androidclient.databinding.FragmentContactOuterBinding
import com.torveto.androidclient.databinding.HeadContactOuterBinding
import com.torveto.androidclient.ui.addcontactlist.AddContactListActivity
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.main.MainViewModel
import com.torveto.androidclient.ui.tabbar.contact.ContactViewModel
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.ui.main.searchMatch
import com.torveto.androidclient.view.HeadView
import com.torveto.androidclient.view.IndexBar
import com.torveto.androidclient.view.addDivider

class ContactOuterFragment : BaseVmFragment<BaseViewModel, FragmentContactOuterBinding>() {

    companion object {
        fun newInstance() = ContactOuterFragment()
    }

    /**
     * Scoped to the host activity, so the contact list, loading flag and errors come from the
     * instance other screens share.
     */
    private val activityViewModel by viewModels<MainViewModel>(
        ownerProducer = { requireActivity() })
    /**
     * Scoped to the parent fragment, which owns the search input this list filters on.
     */
    private val parentViewModel by viewModels<ContactViewModel>(
        ownerProducer = { requireParentFragment() })

    private val adapter by lazy {
        object : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_contact) {
            override fun convert(holder: BaseViewHolder, item: Contact) {
                holder.setText(R.id.tv_c_name, item.name)
                holder.getView<HeadView>(R.id.iv_head)
                    .setHeadImage(0, item.avatarUrl, null, item.name, false)
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val contact = getItem(position)
                ContactUserDetailActivity.start(requireContext(), contact)
            }
        }
    }

    override fun initView() {
        val headView = HeadContactOuterBinding.inflate(layoutInflater, vb.rvList, false).apply {
            llNew.clickAnim {
                AddContactListActivity.start(requireContext())
            }
        }.root

        // The header takes the first adapter row, which is why the scroll and index code below
        // offset positions by headerLayoutCount.
        adapter.addHeaderView(headView)
        vb.rvList.adapter = adapter
        vb.rvList.addDivider(55f, 0f, 2, Color.parseColor("#F2F2F6"))
        vb.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the user is dragging toward later rows, so the keyboard is
                // dismissed.
                if (dy > 0) KeyboardUtils.hideSoftInput(requireActivity())

                val lm = recyclerView.layoutManager as LinearLayoutManager
                // Adapter positions count the header row; data positions do not.
                val firstVisibleItemPosition = lm.findFirstVisibleItemPosition() - adapter.headerLayoutCount

                // Negative while nothing is laid out (NO_POSITION) or while the header is the first
                // visible row.
                if (firstVisibleItemPosition < 0) return
                // Keeps getItem from being called with a row past the data, for example after
                // setList has just shrunk the list.
                if (firstVisibleItemPosition >= adapter.data.size) return
                val item = adapter.getItem(firstVisibleItemPosition)
                // For example, a pinyinChar of "zhang" gives "Z", while a null or empty value
                // gives null and falls into "#".
                val char = item.pinyinChar?.firstOrNull()?.uppercaseChar()?.toString()
                // Anything outside A..Z is grouped under "#"
                val letter = if (char == null || char !in "A".."Z") "#" else char
                vb.indexBar.setSelection(letter)
            }
        })
        // Hides the keyboard a second time, through the view's generic scroll-change callback,
        // when scrollY grows.
        vb.rvList.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) KeyboardUtils.hideSoftInput(requireActivity())
        }
        vb.refreshLayout.setOnRefreshListener {
            activityViewModel.loadData(requireActivity(), true)
        }

        vb.indexBar.setOnIndexChangedListener(object : IndexBar.OnIndexChangedListener {

            override fun onIndexChanged(letter: String) {
                vb.tvIndexOverlay.text = letter
                vb.tvIndexOverlay.visibility = View.VISIBLE

                // The list is sorted by pinyinChar, so the first match is the start of that
                // letter's block. "#" matches contacts with no initial or a non-letter initial.
                val position = adapter.data.indexOfFirst {
                    val char = it.pinyinChar?.firstOrNull()?.uppercaseChar()?.toString()
                    if (letter == "#") char == null || char !in "A".."Z" else char == letter
                }
                // -1 means no contact has that letter. The overlay still shows the letter, but the
                // list does not move.
                if (position != -1) {
                    (vb.rvList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position + adapter.headerLayoutCount, 0
                    )
                }
            }

            override fun onIndexTouchEnd() {
                vb.tvIndexOverlay.visibility = View.GONE
            }
        })
    }

    override fun observe() {
        // Applies the current search key again, so reloaded contacts respect a filter that is
        // already active.
        activityViewModel.outerContactsLiveData.observe(this) { list ->
            val key = parentViewModel.searchInputLiveData.value.getNotNull()
            if (key.isBlank()) adapter.setList(list.sortedBy { it.pinyinChar })
            else adapter.setList(list.filter { it.searchMatch(key) }.sortedBy { it.pinyinChar })
        }
        // Filters the last loaded contacts rather than reloading. If nothing has loaded yet, the
        // value is null and null is passed to setList.
        parentViewModel.searchInputLiveData.observe(this) { key ->
            if (key.isBlank()) {
                adapter.setList(activityViewModel.outerContactsLiveData.value?.sortedBy { it.pinyinChar })
            } else {
                adapter.setList(activityViewModel.outerContactsLiveData.value?.filter { it.searchMatch(key) }
                    ?.sortedBy { it.pinyinChar })
            }
        }
        activityViewModel.contactLoadingLiveData.observe(this) {
            // Plays only the refresh animation, so a load started elsewhere does not also fire the
            // refresh listener's loadData.
            if (it) vb.refreshLayout.autoRefreshAnimationOnly()
            else vb.refreshLayout.finishRefresh()
        }
        // Any error stops the refresh indicator and marks that refresh as failed.
        activityViewModel.errorLiveData.observe(this) { vb.refreshLayout.finishRefresh(false) }
    }
}
