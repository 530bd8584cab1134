/*
 * Shows one contact group, passed in as a Parcelable extra, as two separate lists of its subgroups
 * and its users, with the group's name as the title. Tapping a subgroup opens another instance of
 * this same screen for that subgroup, so nested groups are walked one activity per level. Tapping
 * a user opens that user's detail screen. Both adapters are lazy and are first created when init
 * attaches them.
 */
package com.torveto.androidclient.ui.tabbar.contact.group

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.databinding.ActivityContactGroupListBinding
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.utils.addStatusBarPadding
import com.torveto.androidclient.utils.getNotNull
import com.torveto.androidclient.view.addDivider

class ContactGroupListActivity :
    BaseVmActivity<BaseViewModel, ActivityContactGroupListBinding>() {

    companion object {
        /**
         * The extra key "group" must match the key read back in the group property.
         */
        fun start(context: Context, group: ContactInnerGroup?) {
            context.startActivity(
                Intent(context, ContactGroupListActivity::class.java)
                    .putExtra("group", group)
            )
        }
    }

    /**
     * This is read once on first access. It is null when the screen starts without a group, and
     * every later use goes through null-safe calls.
     */
    private val group: ContactInnerGroup? by lazy {
        intent.getParcelableExtra("group")
    }

    private val groupAdapter: ContactGroupAdapter by lazy {
        ContactGroupAdapter(R.layout.item_group_list).apply {
            setOnItemClickListener { _, _, position ->
                start(this@ContactGroupListActivity, getItem(position))
            }
        }
    }

    private val userAdapter: ContactUserAdapter by lazy {
        ContactUserAdapter(R.layout.item_contact).apply {
            setOnItemClickListener { _, _, position ->
                val item: ContactInner = getItem(position)
                InnerUserDetailActivity.start(this@ContactGroupListActivity, item)
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        addStatusBarPadding(vb.root)
        vb.rvGroupList.adapter = groupAdapter
        vb.rvUserList.adapter = userAdapter
        vb.topbar.setTitle(group?.name.getNotNull())
        // Both lists are filled from the same group object, which is read once from the intent.
        groupAdapter.setList(group?.sub)
        userAdapter.setList(group?.users)
        vb.rvGroupList.addDivider(height = 2, color = Color.parseColor("#E7E7E7"), horizontal = true)
        vb.rvUserList.addDivider(height = 2, color = Color.parseColor("#E7E7E7"), horizontal = true)
    }

}
