/*
 * Shows a contact's call history in a swipe-to-refresh list. newInstance stores a type and an id
 * in the arguments, and initData copies them into the view model and asks for the records. observe
 * then puts each posted list into the adapter and mirrors the view model's dialogStatus onto the
 * refresh spinner. Tapping a row opens RecordVoiceActivity only when that record's record flag is
 * true.
 */
package com.torveto.androidclient.ui.detail.record

import android.graphics.Color
import androidx.core.os.bundleOf
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.databinding.FragmentContactDetailRecordBinding
import com.torveto.androidclient.ui.record.RecordVoiceActivity
import com.torveto.androidclient.ui.tabbar.phone.UserCallRecordAdapter
import com.torveto.androidclient.utils.repeatOnResume
import com.torveto.androidclient.view.addDivider

class ContactDetailRecordFragment : BaseVmFragment<ContactDetailRecordViewModel, FragmentContactDetailRecordBinding>() {
    companion object {
        /**
         * The "type" and "id" keys must match the keys read in initData, or the view model falls
         * back to type 0 with an empty id.
         */
        fun newInstance(type: Int, id: String): ContactDetailRecordFragment {
            return ContactDetailRecordFragment().apply {
                arguments = bundleOf("type" to type, "id" to id)
            }
        }
    }

    private val adapter: UserCallRecordAdapter by lazy {
        UserCallRecordAdapter { callRecord ->
            if (callRecord.record) RecordVoiceActivity.start(requireContext(), callRecord)
        }
    }

    override fun initData() {
        // With no arguments, type becomes 0 and id becomes empty, so the request takes the
        // phone-number branch and finds no numbers.
        viewModel.type = arguments?.getInt("type") ?: 0
        viewModel.id = arguments?.getString("id").orEmpty()
        repeatOnResume {
            // A request is made only while no list has been posted yet, so coming back to the
            // screen after a load does not fetch again. The user can still reload by pulling to
            // refresh.
            if (viewModel.contactCallRecordsLiveData.value == null) {
                viewModel.requestContactDetailCallRecords()
            }
        }
    }

    override fun initView() {
        vb.rvList.adapter = adapter
        vb.refreshView.setOnRefreshListener {
            viewModel.requestContactDetailCallRecords()
        }
        vb.rvList.addDivider(dividerHeight = 2, color = Color.parseColor("#E7E7E7"))
    }

    override fun observe() {
        viewModel.contactCallRecordsLiveData.observe(this) {
            adapter.setList(it)
            // Setting the empty view after the list lets an empty result show layout_empty instead
            // of a blank list.
            adapter.setEmptyView(R.layout.layout_empty)
        }
        viewModel.dialogStatus.observe(this) {
            vb.refreshView.isRefreshing = it
        }
    }
}
