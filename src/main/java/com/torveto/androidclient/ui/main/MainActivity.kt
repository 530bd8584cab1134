/*
 * Hosts four tab pages in a ViewPager2 driven by a bottom navigation bar and feeds them from
 * MainViewModel. init registers a receiver for the add-outer-contact broadcast, builds the pager
 * and starts the first contact load. onDestroy unregisters the receiver, so the two must stay
 * paired. A matching broadcast only refetches the outer contact list through the view model.
 */
package com.torveto.androidclient.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torveto.androidclient.base.BaseVmActivity
import com.torveto.androidclient.base.Const
import com.torveto.androidclient.databinding.ActivityMainBinding
import com.torveto.androidclient.ui.tabbar.MessageFragment
import com.torveto.androidclient.ui.tabbar.contact.ContactFragment
import com.torveto.androidclient.ui.tabbar.mine.MineFragment
import com.torveto.androidclient.ui.tabbar.phone.PhoneFragment
import com.torveto.androidclient.utils.NavigationViewPagerMediator
import com.torveto.androidclient.utils.immerseStatus

class MainActivity : BaseVmActivity<MainViewModel, ActivityMainBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun beforeInit() {
        immerseStatus()
    }

    override fun init(savedInstanceState: Bundle?) {
        // RECEIVER_EXPORTED lets broadcasts with this action from other apps reach the receiver as
        // well.
        registerReceiver(broadcastReceiver, IntentFilter().also {
            it.addAction(Const.ACTION_ADD_OUTER_CONTACT)
        }, RECEIVER_EXPORTED)
        val fragmentArray = arrayListOf(
            PhoneFragment.newInstance(),
            MessageFragment.newInstance(),
            ContactFragment.newInstance(),
            MineFragment.newInstance()
        )
        vb.vp.adapter = object : FragmentStateAdapter(this) {
            // The same fragment instances from the list are handed out, so list order decides
            // which page sits at each position.
            override fun createFragment(position: Int) = fragmentArray[position]
            override fun getItemCount() = fragmentArray.size
        }
        // Keeping every page offscreen means the fragments are never destroyed and recreated
        // when tabs switch.
        vb.vp.offscreenPageLimit = fragmentArray.size
        // Swiping is off, so pages change only through the bottom navigation that the mediator
        // links to the pager.
        vb.vp.isUserInputEnabled = false
        NavigationViewPagerMediator(vb.bottomNavigation, vb.vp).attach()
        // isRefresh is false, so the phone book is reread only when the daily rule or an empty
        // cache calls for it.
        viewModel.loadData(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
    }

    /**
     * Property initialisers run at construction, before init, so the receiver object already
     * exists when init registers it.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Const.ACTION_ADD_OUTER_CONTACT) {
                viewModel.addOuterContact()
            }
        }
    }
}
