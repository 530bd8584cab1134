/*
 * Binds each group member to a data-bound contact row with a name and a head image.
 */
package com.torveto.androidclient.ui.tabbar.contact.group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.databinding.ItemContactBinding

class ContactUserAdapter(layoutResId: Int) :
    BaseQuickAdapter<ContactInner, BaseDataBindingHolder<ItemContactBinding>>(layoutResId) {
    override fun convert(holder: BaseDataBindingHolder<ItemContactBinding>, item: ContactInner) {
        holder.dataBinding?.run {
            tvCName.text = item.name
            // The head view gets both the avatar URL and the name, unlike the outer contact rows,
            // which pass only a name.
            ivHead.setHeadImage(url = item.avatarUrl, name = item.name)
        }
    }
}
