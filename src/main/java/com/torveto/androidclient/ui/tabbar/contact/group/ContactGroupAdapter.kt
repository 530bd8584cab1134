/*
 * Binds each contact subgroup to a data-bound row that shows only the group's name.
 */
package com.torveto.androidclient.ui.tabbar.contact.group

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.databinding.ItemGroupListBinding

class ContactGroupAdapter(layoutResId: Int) :
    BaseQuickAdapter<ContactInnerGroup, BaseDataBindingHolder<ItemGroupListBinding>>(layoutResId) {
    override fun convert(holder: BaseDataBindingHolder<ItemGroupListBinding>,
                         item: ContactInnerGroup) {
        // The binding is nullable; when it is absent the row keeps whatever text it had.
        holder.dataBinding?.tvName?.text = item.name
    }
}
