/*
 * Binds each outer contact to a row by view id, setting its name and a head image built from the
 * name alone, since no URL is passed.
 */
package com.torveto.androidclient.ui.tabbar.contact.select

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torveto.androidclient.R
import com.torveto.androidclient.bean.Contact
import com.torveto.androidclient.view.HeadView

class SelectOuterUserAdapter(layoutResId: Int) :
    BaseQuickAdapter<Contact, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Contact) {
        holder.setText(R.id.tv_c_name, item.name)
        holder.getView<HeadView>(R.id.iv_head)
            .setHeadImage(name = item.name)
    }
}
