/*
 * Binds contact search results for the phone tab into rows with name, a relation-type label,
 * avatar and phone, and turns each row's call button into a dial action. The owning PhoneFragment
 * is held so the call can be started from its host activity. Row taps themselves are wired by the
 * fragment, not here.
 */
package com.torveto.androidclient.ui.tabbar.phone

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.NumberCall
import com.torveto.androidclient.bean.SearchContact
import com.torveto.androidclient.utils.ContactUtils
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.view.HeadView

class ContactSearchAdapter(private val fragment: PhoneFragment, layoutResId: Int) :
    BaseQuickAdapter<SearchContact, BaseViewHolder>(
        layoutResId
    ) {
    override fun convert(holder: BaseViewHolder, item: SearchContact) {
        holder.setText(R.id.tv_name, item.name)
        holder.getView<TextView>(R.id.tv_type).apply {
            this.visibility = View.VISIBLE
            // Types 0 and 1 each get their own label, and every other type, including 2, falls to
            // the third one.
            this.text =
                if (item.relation.type == 0) "本机" else if (item.relation.type == 1) "内部" else "外部"
        }

        holder.getView<HeadView>(R.id.iv_head).setHeadImage(
            url = item.avatar,
            name = item.name
        )

        holder.setText(R.id.tv_info, item.phone)
        // The fragment's activity is cast to BaseVmActivity at tap time, so a host of any other
        // type throws ClassCastException.
        clickAnim(holder.getView(R.id.iv_make_call)) {
            // uid comes from contactInner for any type. cid and item are sent only
            // for type 2, with item read from the first phone entry's item. Each is null when
            // missing.
            ContactUtils.callNumber(
                activity = fragment.requireActivity() as BaseVmActivity<*, *>,
                NumberCall(
                    number = item.phone,
                    uid = item.relation.contactInner?.id,
                    cid = if (item.relation.type == 2) {
                        item.relation.contact?.id
                    } else null,
                    item = if (item.relation.type == 2) {
                        item.relation.contact?.phones?.elementAtOrNull(0)?.item
                    } else null
                )
            )
        }
    }
}
