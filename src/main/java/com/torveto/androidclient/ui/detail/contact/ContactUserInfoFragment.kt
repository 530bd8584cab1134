/*
 * Shows a contact's phone numbers and other fields in two lists, and lets the user call a number,
 * send an email, or create, extend or edit the contact. The contact comes from the fragment
 * arguments, set by newInstance, and feeds both adapters lazily. initView attaches the adapters
 * and wires the buttons. initData then looks up an area for each number off the main thread and
 * refreshes the phone list. Edits and added numbers go to the view model owned by the hosting
 * activity, not to this fragment's own contact.
 */
package com.torveto.androidclient.ui.detail.contact

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.databinding.FragmentContactUserInfoBinding
import com.torveto.androidclient.ui.add.ContactAddActivity
import com.torveto.androidclient.ui.tabbar.contact.select.SelectOuterUserActivity
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.click
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.toast
import com.torveto.androidclient.view.addDivider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description: 用户信息
 */
class ContactUserInfoFragment :
    BaseVmFragment<BaseViewModel, FragmentContactUserInfoBinding>() {

    /**
     * Scoped to the activity rather than this fragment, so values written here stay with the
     * activity after the fragment goes away.
     */
    private val activityViewModel by viewModels<ContactUserDetailViewModel>({ requireActivity() })

    companion object {
        fun newInstance(contact: Contact?) = ContactUserInfoFragment().apply {
            arguments = bundleOf("contact" to contact)
        }
    }

    /**
     * Null when the fragment has no arguments or a null contact. Every use below goes through safe
     * calls except the edit button, which is shown only when this is non-null.
     */
    private val contact by lazy { arguments?.getParcelable<Contact>("contact") }

    /**
     * Maps a phone number to its area text. initData fills it once, and each phone row reads it
     * when it binds.
     */
    private val phoneAreas = mutableMapOf<String, String>()

    private val phoneAdapter by lazy {
        object : BaseQuickAdapter<Contact.Phone, BaseViewHolder>(
            R.layout.item_contact_user_info_phone,
            contact?.phones?.toMutableList()
        ) {
            override fun convert(holder: BaseViewHolder, item: Contact.Phone) {
                holder.setText(R.id.tv_phone, item.value)
                val area = phoneAreas[item.value].getNotNull()
                // Strips 电话 from the type label before adding the area, so a name of 手机电话 becomes
                // 手机 followed by the area.
                holder.setText(R.id.tv_phone_type, "${item.name?.replace("电话", "")} $area")
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val phone = getItem(position)
                ContactUtils.callNumber(
                    requireActivity(),
                    NumberCall(phone.value, cid = contact?.id, item = phone.item)
                ) {
                    // The callback's flag toggles the loading indicator: true shows it and false
                    // dismisses it.
                    if (it) showLoading() else dismissLoading()
                }

            }
        }
    }

    private val otherAdapter by lazy {
        object : BaseQuickAdapter<Contact.Other, BaseViewHolder>(
            R.layout.item_inner_user_info,
            contact?.others?.toMutableList()
        ) {
            override fun convert(holder: BaseViewHolder, item: Contact.Other) {
                holder.setText(R.id.tv_key, item.name)
                holder.setText(R.id.tv_value, item.value)
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                val value = item.value

                // Only values that match the platform email pattern respond to a tap; tapping any
                // other row does nothing.
                if (!value.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:$value")
                    }
                    // If no app handles mailto, starting the activity throws. That case ends in a
                    // long toast instead of a crash.
                    try {
                        context.startActivity(emailIntent)
                    } catch (e: Exception) {
                        Toast.makeText(context, "未找到可用的邮件应用", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun initView() {
        vb.rvInfos.addDivider()
        vb.rvPhones.addDivider()
        vb.rvPhones.adapter = phoneAdapter
        vb.rvInfos.adapter = otherAdapter
        // Type -1 shows the create and add-to-existing buttons, and any other type shows edit. The
        // two sets are never visible together, and without a contact neither shows.
        vb.btnNew.isVisible = contact?.type == -1
        vb.btnAddExist.isVisible = vb.btnNew.isVisible
        vb.btnEdit.isVisible = contact != null && contact?.type != -1
        vb.btnNew.clickAnim {
            // The new contact is pre-filled with the first phone number only, or with null when
            // there are no phones.
            ContactAddActivity.startAdd(requireContext(), contact?.phones?.firstOrNull()?.value)
        }
        vb.btnAddExist.click {
            SelectOuterUserActivity.start(requireActivity()) {
                addPhoneToExistContact(it)
            }
        }

        vb.btnEdit.click {
            // The non-null assertion holds because this button is visible only when contact is
            // non-null. The edited contact is pushed into the shared live data.
            ContactAddActivity.startEdit(requireActivity(), contact!!) {
                activityViewModel.contactLiveData.value = it
            }
        }
    }

    private fun addPhoneToExistContact(selectContact: Contact?) {
        if (selectContact == null) return
        // Only the first number is offered to the selected contact, even when this contact has
        // several.
        val num = contact?.phones?.firstOrNull()?.value
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定要将号码【$num】添加到联系人【${selectContact.name}】？")
            .setPositiveButton("确定") { _, _ ->
                activityViewModel.addPhoneNumberToContact(num, selectContact) {
                    // The toast appears only when the view model invokes this callback.
                    toast("修改成功")
                }
            }
            .setNegativeButton("取消", null)
            .show()

    }

    override fun initData() {
        // Lookups run on the IO dispatcher. The job belongs to the fragment's lifecycle scope, so
        // it is cancelled when that scope ends.
        lifecycleScope.launch(Dispatchers.IO) {
            val areas = mutableMapOf<String, String>()
            contact?.phones?.mapNotNull { it.value }?.forEach {
                val area = ContactUtils.getPhoneArea(it)
                // A number whose lookup returns null gets no entry and binds without area text.
                if (area != null) {
                    areas[it] = area.area
                }
            }

            // The map and the adapter are touched on the main thread only, and rows bound earlier
            // lack the area until this refresh.
            withContext(Dispatchers.Main) {
                phoneAreas.putAll(areas)
                // Rebinds every row, since any of them may have gained an area.
                phoneAdapter.notifyDataSetChanged()
            }
        }
    }

}
