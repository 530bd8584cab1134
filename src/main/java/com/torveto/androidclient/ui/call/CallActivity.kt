/*
 * Shows a phone dial pad whose keys come from a fixed list of CallNumber entries rendered in a
 * RecyclerView. Every key press rewrites input, and its setter both refreshes the displayed number
 * and asks the view model to search local contacts for it. The view model's contact result is
 * observed to switch between the matched contact's name and type and a new-contact button. Local
 * data is requested in init, after the adapter is attached.
 */
package com.torveto.androidclient.ui.call

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.databinding.ActivityCallBinding
import com.torveto.androidclient.utils.ContactUtils

class CallActivity : BaseVmActivity<CallViewModel, ActivityCallBinding>() {

    /**
     * 已输入电话
     */
    var input: String = ""
        set(value) {
            // Every assignment to input, including += and the substring on delete, runs this
            // setter, so each key press updates the shown number and starts a fresh local search;
            // writing the backing field alone would skip both.
            field = value
            vb.tvNumber.text = value
            viewModel.searchLocalRelations(value)
        }

    /**
     * 数字
     * type: 0 普通数字, 1 拨号, 2 完成, 3 删除
     */
    data class CallNumber(val number: String, val letters: String, val type: Int = 0)

    /**
     * 数字列表
     */
    val callNumbers = mutableListOf(
        CallNumber("1", ""),
        CallNumber("2", "ABC"),
        CallNumber("3", "DEF"),
        CallNumber("4", "GHI"),
        CallNumber("5", "JKL"),
        CallNumber("6", "MNO"),
        CallNumber("7", "PQRS"),
        CallNumber("8", "TUV"),
        CallNumber("9", "WXYZ"),
        CallNumber("*", ""),
        CallNumber("0", "+"),
        CallNumber("#", ""),
        CallNumber("", "", 2),
        CallNumber("", "", 1),
        CallNumber("", "", 3),
    )

    /**
     * Binds callNumbers in list order: twelve digit keys, then the finish, dial and delete action
     * keys; the type of each entry, not its position, decides its look and its click behaviour.
     */
    private val adapter by lazy {
        object :
            BaseQuickAdapter<CallNumber, BaseViewHolder>(R.layout.item_call, callNumbers) {
            override fun convert(holder: BaseViewHolder, item: CallNumber) {
                val groupNumber = holder.getView<Group>(R.id.group_number)
                val tvNumber = holder.getView<TextView>(R.id.tv_number)
                val tvLetters = holder.getView<TextView>(R.id.tv_letters)
                val ivDial = holder.getView<ImageView>(R.id.iv_dial)
                tvNumber.text = item.number
                tvLetters.text = item.letters
                val vBg = holder.getView<MaterialCardView>(R.id.v_bg)
                // Action keys (types 1 to 3) share a white card and swap the digit group for an
                // icon, while digit keys use a grey card and hide the icon; both visibilities are
                // set in each branch because item views are recycled.
                when (item.type) {
                    // 完成
                    2 -> {
                        vBg.setCardBackgroundColor(Color.WHITE)
                        groupNumber.visibility = View.GONE
                        ivDial.visibility = View.VISIBLE
                        ivDial.setImageResource(R.drawable.ic_dial_finish)
                    }
                    // 拨号
                    1 -> {
                        vBg.setCardBackgroundColor(Color.WHITE)
                        groupNumber.visibility = View.GONE
                        ivDial.visibility = View.VISIBLE
                        ivDial.setImageResource(R.drawable.iv_dial)
                    }
                    // 删除
                    3 -> {
                        vBg.setCardBackgroundColor(Color.WHITE)
                        groupNumber.visibility = View.GONE
                        ivDial.visibility = View.VISIBLE
                        ivDial.setImageResource(R.drawable.ic_dial_delete)
                    }
                    // 普通数字
                    0 -> {
                        vBg.setCardBackgroundColor(Color.parseColor("#E5E5E5"))
                        groupNumber.visibility = View.VISIBLE
                        ivDial.visibility = View.GONE
                    }
                }
                // The listener is replaced on every bind and captures this item, so a recycled
                // view always acts for the key it currently shows.
                vBg.setOnClickListener {
                    when (item.type) {
                        0 -> {
                            input += item.number
                        }
                        1 -> {
                            // Dials whatever has been typed so far, which may be an empty string.
                            ContactUtils.callNumber(this@CallActivity, NumberCall(input))
                        }
                        2 -> {
                            // Finish closes the screen through the back dispatcher, so any
                            // registered back callbacks run first.
                            onBackPressedDispatcher.onBackPressed()
                        }
                        3 -> {
                            // Delete drops the last character, so "1385" becomes "138"; on empty
                            // input nothing is assigned and no search runs.
                            if (input.isNotEmpty()) {
                                input = input.substring(0, input.length - 1)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        vb.rvNumbers.adapter = adapter
        // Local contact data is requested once per creation; later searches are started by the
        // input setter.
        viewModel.loadLocalData()
    }

    override fun observe() {
        super.observe()
        viewModel.contactInfoLiveData.observe(this) {
            // A null result means no local match: the new-contact button shows only when something
            // has been typed, so an empty pad shows neither the button nor a contact.
            if (it == null) {
                vb.llUserInfo.visibility = View.GONE
                vb.btnNew.visibility = if (input.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                vb.btnNew.visibility = View.GONE
                vb.llUserInfo.visibility = View.VISIBLE
                vb.tvName.text = it.name
                vb.tvType.text = it.type
            }
        }
    }

    companion object {
        /**
         * Starts the screen with no extras; a caller outside an Activity must arrange a new-task
         * flag itself, since none is added here.
         */
        fun start(context: Context) = context.startActivity(Intent(context, CallActivity::class.java))
    }
}
