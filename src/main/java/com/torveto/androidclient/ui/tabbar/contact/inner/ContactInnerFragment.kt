/*
 * Builds the contact directory as a tree of department rows and user rows inside the LinearLayout
 * `vb.ll`. It rebuilds the whole tree whenever the search text in the parent fragment's
 * ContactViewModel or the root group in the activity's MainViewModel changes. setUpGroups clears
 * the layout and calls groupView for each top-level group. groupView recursively appends its own
 * row, then, while expanded, rows for matching users (userView) and for child groups. Tapping a
 * group flips its expand flag and rebuilds everything, and pull-to-refresh asks the activity view
 * model to reload.
 */
package com.torveto.androidclient.ui.tabbar.contact.inner

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.torveto.androidclient.R
import com.torveto.androidclient.base.BaseViewModel
import com.torveto.androidclient.base.BaseVmFragment
import com.torveto.androidclient.bean.ContactInner
import com.torveto.androidclient.bean.ContactInnerGroup
import com.torveto.androidclient.compose.component.DImage
import com.torveto.androidclient.databinding.FragmentContactInnerBinding
import com.torveto.androidclient.databinding.ItemContactBinding
import com.torveto.androidclient.ui.detail.inner.InnerUserDetailActivity
import com.torveto.androidclient.ui.main.MainViewModel
import com.torveto.androidclient.ui.main.userCount
import com.torveto.androidclient.ui.main.userSearchMatch
import com.torveto.androidclient.ui.tabbar.contact.ContactViewModel
import com.torveto.androidclient.utils.clickAnim
import com.torveto.androidclient.utils.notNull
import com.torveto.androidclient.view.HeadView

class ContactInnerFragment :
    BaseVmFragment<BaseViewModel, FragmentContactInnerBinding>(){
    /**
     * Scoped to the host activity, so this fragment reads the same contact tree and loading state
     * as anything else using that activity's MainViewModel.
     */
    private val activityViewModel by viewModels<MainViewModel>({ requireActivity() })
    /**
     * Scoped to the parent fragment, which owns the search input this list filters by.
     */
    private val parentViewModel by viewModels<ContactViewModel>({ requireParentFragment() })
    companion object {
        fun newInstance(): ContactInnerFragment {
            return ContactInnerFragment()
        }
    }

    /**
     * Draws one user row: the avatar image when a URL exists, otherwise a grey rounded square
     * showing the name's first character.
     */
    @Composable
    fun InnerUser(user: ContactInner) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 13.dp,vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (user.avatarUrl.isNotEmpty()) {
                DImage(
                    modifier = Modifier.size(40.dp),
                    src = user.avatarUrl,
                    error = painterResource(R.drawable.ic_head_default)
                )
            } else {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(40.dp)
                        .background(Color(0xFFD9D9D9), RoundedCornerShape(8.dp))
                ) {
                    // take(1) yields an empty string for an empty name, leaving the square blank.
                    Text(
                        text = user.name.notNull.take(1),
                        fontSize = 25.sp,
                        color = Color.White
                    )
                }
            }
            Text(
                text = user.name.notNull,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(start = 7.dp)
            )
        }
    }

    /**
     * Draws one department row with a fixed department icon and the group name.
     */
    @Composable
    fun UserGroup(group: ContactInnerGroup) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 13.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_department),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            Text(
                text = group.name.notNull,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(start = 7.dp)
            )
        }
    }

    override fun initView() {
        // Hides the soft keyboard only while the content scrolls down (scrollY growing), not when
        // scrolling back up.
        vb.sv.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                KeyboardUtils.hideSoftInput(requireActivity())
            }
        }
        vb.refreshLayout.setOnRefreshListener {
            // The refresh animation is stopped by the contactLoadingLiveData and errorLiveData
            // observers in observe, not here.
            activityViewModel.loadData(requireActivity(), true)
        }
    }

    /**
     * Rows are appended to the end of vb.ll, so the recursion produces a depth-first order: group,
     * its users, then its sub groups.
     */
    fun groupView(group: ContactInnerGroup) {
        var keyword = parentViewModel.searchInputLiveData.value.notNull.trim()
        // With a non-empty keyword, a group failing userSearchMatch is skipped along with all its
        // users and descendants.
        if (keyword.isNotEmpty() && !group.userSearchMatch(keyword)) return
        val binding = ItemContactBinding.inflate(layoutInflater, vb.ll, true)
        // Prefix the group name with the names of all its ancestors
        var name: String? = group.name
        var parentGroup = group.parentGroup
        while (parentGroup != null) {
            // Walks up every ancestor, so a group "Sales" under "East" under "HQ" becomes
            // "HQ-East-Sales".
            name = parentGroup.name + "-" + name
            parentGroup = parentGroup.parentGroup
        }
        // Groups whose combined name is null or empty get a fixed placeholder label instead.
        if (name.isNullOrEmpty()) {
            name = "其他（待设置部门）"
        }
        binding.ivExpandState.visibility = View.VISIBLE
        binding.ivExpandState.setImageResource(
            if (group.expand) R.drawable.ic_collapse else R.drawable
                .ic_expand
        )
        // The count depends on the keyword, e.g. "HQ-East-Sales(4)" while searching.
        binding.tvCName.text = name + "(" + group.userCount(keyword) + ")"
        // Groups without a parent get one department icon; nested groups get another.
        if (group.parentGroup == null) {
            binding.ivHead.setHeadImage(R.drawable.ic_department_1)
        } else {
            binding.ivHead.setHeadImage(R.drawable.ic_department_2)
        }
        binding.root.clickAnim {
            // Expand state is stored on the group object itself, so the full rebuild in
            // setUpGroups reads the new value.
            group.expand = !group.expand
            setUpGroups()
        }
        if (group.expand) {
            for (user in group.users.notNull) {
                // A user is shown if the keyword is a substring of the name or phone;
                // String.contains here is case-sensitive.
                if (keyword.isNotEmpty() && !user.name.notNull.contains(keyword) &&
                    !user.phone.notNull.contains(keyword)
                ) continue
                userView(user)
            }
            // Child groups follow this group's users and apply the same keyword filter
            // recursively.
            group.sub?.forEach {
                groupView(it)
            }
        }
    }


    fun userView(user: ContactInner) {
        val binding = ItemContactBinding.inflate(layoutInflater, vb.ll, true)
        binding.tvCName.text = user.name
        binding.ivHead.setHeadImage(url = user.avatarUrl, name = user.name)
        // Sets full width and wrap-content height on each user row.
        binding.root.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.root.clickAnim {
            InnerUserDetailActivity.start(requireContext(), user)
        }
    }

    override fun observe() {
        // Any change to the search text triggers a full rebuild from the current tree.
        parentViewModel.searchInputLiveData.observe(this) {
            setUpGroups()
        }
        activityViewModel.rootGroupLiveData.observe(this) {
            setUpGroups()
        }
        activityViewModel.contactLoadingLiveData.observe(this, {
            // The refresh header animates only while loading is true and is finished when it turns
            // false.
            if (it) vb.refreshLayout.autoRefreshAnimationOnly() else vb.refreshLayout.finishRefresh()
        })
        activityViewModel.errorLiveData.observe(this, {
            // Any error ends the refresh, marked as unsuccessful.
            vb.refreshLayout.finishRefresh(false)
        })
    }

    private fun setUpGroups() {
        // Does nothing until a root group has been loaded; otherwise all rows are discarded and
        // rebuilt.
        val group = activityViewModel.rootGroupLiveData.value ?: return
        vb.ll.removeAllViews()
        group.sub?.forEach {
            groupView(it)
            // Adds a divider 3 raw pixels high (not dp) after each top-level group, even when that
            // group was filtered out.
            vb.ll.addView(View(requireContext()).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3)
                setBackgroundColor(android.graphics.Color.parseColor("#F5F5F5"))
            })
        }
        // Users attached directly to the root come after all groups and use the same name-or-phone
        // filter as groupView.
        group.users?.forEach {
            val keyword = parentViewModel.searchInputLiveData.value.notNull.trim()
            if (keyword.isEmpty() || (it.name.notNull.contains(keyword) || it.phone.notNull.contains(
                    keyword
                ))
            ) {
                userView(it)
            }
        }
    }



}
