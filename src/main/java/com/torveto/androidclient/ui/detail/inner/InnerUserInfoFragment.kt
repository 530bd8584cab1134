/*
 * Shows a contact's basic fields as label/value rows in a RecyclerView: department, job, phone and
 * email. initView fills the list with an empty department value. initData then builds the
 * department path from the Room group table in a coroutine and writes it into row 0. Tapping the
 * phone row dials the number and shows a loading indicator, and tapping a valid email row opens a
 * mail app.
 */
package com.torveto.androidclient.ui.detail.inner

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.database.RoomHelper
import com.torveto.androidclient.databinding.FragmentInnerUserInfoBinding
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.view.addDivider

import kotlinx.coroutines.launch

class InnerUserInfoFragment : BaseVmFragment<BaseViewModel, FragmentInnerUserInfoBinding>() {

    /**
     * Set by newInstance and null if the arguments hold no contact.
     */
    private val contactInner by lazy { arguments?.getParcelable<ContactInner>("contactInner") }

    /**
     * Row behaviour is chosen by comparing label text. These labels must match the ones built in
     * initView exactly, including the inner spaces.
     */
    private val adapter by lazy { object : BaseQuickAdapter<Pair<String, String?>, BaseViewHolder>(R.layout.item_inner_user_info) {
        override fun convert(holder: BaseViewHolder, item: Pair<String, String?>) {
            holder.setText(R.id.tv_key, item.first)
            holder.setText(R.id.tv_value, item.second)
            // The call icon appears only on the phone row, and only when that row has a non-empty
            // value.
            holder.getView<View>(R.id.iv_call).isVisible = item.first == "手    机" && !item.second.isNullOrEmpty()
        }
    }.apply {
        setOnItemClickListener { adapter, view, position ->
            val item = getItem(position)
            if (item.first == "手    机") {
                val numberCall = NumberCall(number=item.second, uid = contactInner?.id)
                // The callback shows the loading indicator on true and dismisses it on false.
                ContactUtils.callNumber(requireActivity(), numberCall) {
                    if (it) showLoading() else dismissLoading()
                }
            } else if (item.first == "邮    箱") {
                // Only values that match Patterns.EMAIL_ADDRESS open a mail app, so a tap on an
                // empty or malformed value does nothing.
                if (!item.second.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(item.second.getNotNull()).matches()) {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:${item.second}")
                    // startActivity throws when no installed app handles mailto, and that case
                    // becomes a toast instead of a crash.
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(context, "未找到可用的邮件应用", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }}

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            val groupId = contactInner?.groupId
            var deptName=""
            val dao = RoomHelper.appDatabase.contactInnerGroupDao()
            // Each pass puts the current group's name in front of the path so far, then moves to
            // its parent. For example, group Sales with parent East gives "Sales" and then
            // "East-Sales", and the walk stops when a lookup returns null.
            var group=dao.queryInnerContactGroup(groupId)
            // Walk up the group hierarchy to build the full department path
            while (group != null) {
                deptName=if(deptName.isEmpty()) group.name.getNotNull() else "${group.name}-$deptName"
                group=dao.queryInnerContactGroup(group.parent)
            }
            // setData(0, …) relies on the department row being at index 0 of the list set in
            // initView. If no group is found, the department value stays empty.
            adapter.setData(0, Pair("部    门", deptName))
        }
    }

    override fun initView() {
        val list: MutableList<Pair<String, String?>> = mutableListOf(
            Pair("部    门", ""),
            Pair("职    位", contactInner?.job),
            Pair("手    机", contactInner?.phone),
            Pair("邮    箱", contactInner?.email),
        )
        vb.rvList.addDivider(14f, 14f, 3, Color.parseColor("#4dd9d9d9"))
        vb.rvList.adapter = adapter
        adapter.setList(list)
    }

    companion object {

        /**
         * The contact may be null, and it is bundled under the same key the lazy property reads.
         */
        fun newInstance(contactInner: ContactInner?): InnerUserInfoFragment {
            return InnerUserInfoFragment().apply {
                arguments = bundleOf("contactInner" to contactInner)
            }
        }
    }
}
