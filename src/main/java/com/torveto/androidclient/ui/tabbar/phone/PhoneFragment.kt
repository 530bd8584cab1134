/*
 * Hosts the phone tab: a call-record list with an all/missed filter and pull-to-refresh, plus a
 * search box whose contact results fill a second list. PhoneViewModel supplies records, search
 * results, the search flag and the loading flag as LiveData, which observe() binds to the views.
 * Each new record list goes through the typeIndex setter, so the selected filter always applies.
 * Taps on linked records and on search rows both go through toContactDetail.
 */
package com.torveto.androidclient.ui.tabbar.phone

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.bean.CallRecord
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.bean.RelationModel
import com.torveto.androidclient.databinding.FragmentPhoneBinding
import com.torveto.androidclient.ui.detail.contact.ContactUserDetailActivity
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.ui.newCall.CallActivity
import com.torveto.androidclient.ui.record.RecordVoiceActivity
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.view.addDivider

class PhoneFragment : BaseVmFragment<PhoneViewModel, FragmentPhoneBinding>() {
    /**
     * Setting this re-filters the latest record list into the adapter. Index 0 shows everything,
     * and any other value keeps only missed calls.
     */
    var typeIndex = 0
        set(value) {
            field = value

            val list = viewModel.callRecordListLiveData.value ?: emptyList()

            if (value == 0) {
                adapter.setList(list)
            } else {
                val newList = arrayListOf<CallRecord>()
                list.forEach {
                    // && binds tighter than ||, so a record passes when it is inbound with zero
                    // billed seconds, or when it has voicemail at all, the same rule
                    // UserCallRecordAdapter uses for its missed icon.
                    if (
                        it.direction == "inbound" &&
                        it.billSec == 0 ||
                        it.voicemail
                    ) {
                        newList.add(it)
                    }
                }

                adapter.setList(newList)
            }
        }

    private val adapter: CallRecordAdapter by lazy {
        // The order of the when sets priority: a record with a recording or voicemail opens
        // playback even if it is linked to a contact. Only unlinked records fall through to a
        // detail page built from the bare peer number.
        CallRecordAdapter(
            onItemClick = {
                when {
                    // 有录音或语音留言
                    it.record || it.voicemail -> {
                        RecordVoiceActivity.start(requireContext(), it)
                    }

                    // 跳转详情
                    it.relation != null -> {
                        toContactDetail(it.relation!!)
                    }

                    // 未关联联系人
                    else -> {
                        ContactUserDetailActivity.start(requireContext(), Contact(it.peer.orEmpty()))
                    }
                }
            },
            onCallClick = {
                ContactUtils.callNumber(
                    activity = requireActivity() as BaseVmActivity<*, *>,
                    NumberCall(number = it.peer, index = it.index)
                )
            }
        )
    }

    // 联系人搜索结果
    private val contactAdapter by lazy {
        ContactSearchAdapter(this, R.layout.item_contact_search).also {
            it.setOnItemClickListener { _, _, position ->
                val relation = it.getItem(position).relation
                toContactDetail(relation)
            }
        }
    }

    companion object {
        fun newInstance() = PhoneFragment()
    }

    override fun initView() {
        vb.ivMakeCall.setOnClickListener {
            CallActivity.start(requireContext())
        }

        // Pull-to-refresh requests with true, while onResume requests with false. The spinner is
        // stopped by the dialogStatus observer, not here.
        vb.refreshView.setOnRefreshListener {
            viewModel.requestList(true)
        }

        vb.rvList.adapter = adapter

        vb.rgTab.setOnCheckedChangeListener { _, checkedId ->
            typeIndex = when (checkedId) {
                R.id.rb_all -> 0
                R.id.rb_unbound -> 1
                else -> 0
            }
        }

        vb.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                // 向下滚，收起键盘
                KeyboardUtils.hideSoftInput(vb.etSearch)
            }
        })

        vb.rvList.addDivider(14f, 14f, 3, Color.parseColor("#4dd9d9d9"))

        vb.rvContact.adapter = contactAdapter
        vb.rvContact.addDivider(14f, 14f, 3, Color.parseColor("#4dd9d9d9"))
        vb.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit, including clearing the box, starts a search, and the results and
            // inSearch flag come back through the observers.
            override fun afterTextChanged(s: Editable?) {
                viewModel.search(s.toString())
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // Records are requested on every resume, so coming back from a call or detail screen
        // reloads the list.
        viewModel.requestList(false)
    }

    override fun initData() {
    }

    override fun observe() {
        viewModel.inSearch.observe(this) {
            vb.tvContact.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.dialogStatus.observe(this) {
            vb.refreshView.isRefreshing = it
        }

        viewModel.callRecordListLiveData.observe(this) {
            // The selected tab's filter (all / missed) is applied to every new list.
            typeIndex = typeIndex
            // The empty layout is set on every update, and the adapter shows it only while the
            // filtered list is empty.
            adapter.setEmptyView(R.layout.layout_empty)
        }

        viewModel.searchUsersLiveData.observe(this) {
            contactAdapter.setList(it)
        }
    }

    /**
     * Types 0 and 2 need contact to be non-null, and type 1 needs contactInner to be non-null. Any
     * other type does nothing. It is initialized at construction, before any click handler in the
     * lazy adapters can call it.
     */
    private val toContactDetail: (relation: RelationModel) -> Unit = {
        when (it.type) {
            0 -> {
                ContactUserDetailActivity.start(requireContext(), it.contact!!)
            }

            1 -> {
                InnerUserDetailActivity.start(requireContext(), it.contactInner!!)
            }

            2 -> {
                ContactUserDetailActivity.start(requireContext(), it.contact!!)
            }
        }
    }
}
