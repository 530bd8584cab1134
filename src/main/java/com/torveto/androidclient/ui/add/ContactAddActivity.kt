/*
 * Adds a new contact or edits an existing one; the mode depends only on whether a Contact arrived
 * in the "contact" intent extra. startAdd opens the screen with an optional prefilled number.
 * startEdit opens it for a result and hands the returned Contact to a callback. MainContent reads
 * all form state from ContactAddViewModel, asks it once to load the fields for the current mode,
 * and sends the top bar's confirm to one of three submit paths.
 */
package com.torveto.androidclient.ui.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torveto.androidclient.base.Const
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.compose.base.BaseComposeActivity
import com.torveto.androidclient.utils.finishWithResult
import com.torveto.androidclient.utils.format
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.utils.register
import com.torveto.androidclient.utils.toastCenter
import com.torveto.androidclient.view.BottomListDialog
import com.torveto.androidclient.view.ConfirmDialog

class ContactAddActivity : BaseComposeActivity() {
    companion object {
        fun startAdd(context: Context, number: String? = null) {
            context.startActivity(Intent(context, ContactAddActivity::class.java)
                .putExtra("number", number))
        }

        /**
         * Only a RESULT_OK result with a non-null "contact" extra reaches onSuccess, so a
         * cancelled or empty result is dropped silently. Both edit paths below finish with that
         * same key.
         */
        fun startEdit(activity: ComponentActivity, contact: Contact, onSuccess: (Contact) -> Unit) {
            activity.register(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val newContact = it.data?.getParcelableExtra<Contact>("contact")
                    if (newContact != null) {
                        onSuccess(newContact)
                    }
                }
            }.launch(Intent(activity, ContactAddActivity::class.java)
                .putExtra("contact", contact))
        }
    }

    private val number by lazy { intent.getStringExtra("number") }
    private val contact by lazy { intent.getParcelableExtra<Contact>("contact") }
    /**
     * Since startAdd never puts a contact, it always opens add mode, even when a number is passed.
     */
    private fun isEdit() = contact != null
    @Composable
    override fun MainContent() {
        val viewModel: ContactAddViewModel = viewModel()
        val loading by viewModel.loadingFlow.collectAsStateWithLifecycle()
        val error by viewModel.errorFlow.collectAsStateWithLifecycle()
        val phones = viewModel.phones
        val others = viewModel.others
        val name by viewModel.name.collectAsStateWithLifecycle()
        val phoneCount by viewModel.phoneFieldItemCount.collectAsStateWithLifecycle()
        // Keyed on the error value, so a toast shows whenever the error changes to a new non-null
        // value. An equal error emitted again does not show it twice.
        LaunchedEffect(error) {
            error?.let {
                it.format().toastCenter()
            }
        }
        // Keyed on Unit, so the load runs once each time this content enters composition. It
        // passes the contact in edit mode or the optional number in add mode.
        LaunchedEffect(Unit) {
            if (isEdit()) {
                viewModel.requestCustomerFieldsEdit(contact)
            } else {
                viewModel.requestCustomerFieldsNew(number)
            }
        }
        val onBack: () -> Unit = {
            onBackPressedDispatcher.onBackPressed()
        }
        val onConfirm: () -> Unit = {
            if (isEdit()) {
                // A contact with type 0 needs the user's confirmation and goes through
                // submitLocalEdit. Any other type is saved directly through submitEdit with its
                // id.
                if (contact?.type == 0) {
                    ConfirmDialog.show(this, "提示", "本次编辑保存会将此信息保存至贵单位云端通讯录，请您确认是否保存？", "取消", "确定") {
                        viewModel.submitLocalEdit(this@ContactAddActivity, { data ->
                            // Drop duplicate matches by id before letting the user pick one
                            val seenIds: MutableSet<String> = HashSet()
                            val list: MutableList<Contact> = mutableListOf()
                            for (contact in data) {
                                if (seenIds.add(contact.id)) {
                                    list.add(contact)
                                }
                            }
                            // The lambda returns the picked contact's id, or null when the dialog
                            // yields none. The dedup keeps the first contact of each id in order,
                            // so ids a, b, a become a, b.
                            BottomListDialog.show(this, "查询到多个外部联系人，请选择要保存到联系人", list, { it?.name.getNotNull() })?.id
                        }
                        ) {
                            "修改成功".toastCenter()
                            finishWithResult("contact" to it)
                        }
                    }
                } else {
                    viewModel.submitEdit(contact?.id) {
                        "修改成功".toastCenter()
                        finishWithResult("contact" to it)
                    }
                }
            } else {
                viewModel.submitAdd {
                    // The broadcast is sent before leaving so listeners for this action can
                    // refresh. Unlike edit mode, add mode returns no result to the caller.
                    sendBroadcast(Intent(Const.ACTION_ADD_OUTER_CONTACT))
                    "添加成功".toastCenter()
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        ContentAddContent(loading) {
            ContentAddTopbar(isEdit(), onBack, onConfirm)
            ContactAddNameInput(name) {
                viewModel.name.value = it
            }
            PhoneInputContent {
                for (phone in phones) {
                    val phoneFields = viewModel.customerField?.phones.getNotNull()
                    val onDeleteClick: () -> Unit = {
                        phones.remove(phone)
                    }
                    // Keyed by the phone, so a row's remembered text stays with its phone when a row above is deleted.
                    key(phone) { PhoneInputItem(phone, phoneFields, onDeleteClick) }
                }
                // The add button shows only while there are fewer rows than phoneCount. With a
                // limit of 3 and three rows it stays hidden until a row is deleted.
                if (phones.size < phoneCount) {
                    PhoneInputAdd {
                        viewModel.addPhoneItem()
                    }
                }
            }
            for (other in others) {
                // A field with non-empty data gets a selector, while null or empty data falls back
                // to free text input.
                if (other.data?.isNotEmpty() == true) {
                    ContactAddSelect(other)
                } else {
                    ContactAddInput(other)
                }
            }
        }
    }
}
