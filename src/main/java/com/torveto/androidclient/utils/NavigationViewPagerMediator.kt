/*
 * Keeps a BottomNavigationView and a ViewPager2 in step both ways. attach runs the optional
 * config, then links pages to menu items by index.
 */
package com.torveto.androidclient.utils

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView

/** BottomNavigationView联动ViewPager2 */
class NavigationViewPagerMediator(
    val bottomNavigationView: BottomNavigationView,
    val viewpager: ViewPager2,
    private val config: ((bottomNavigationView: BottomNavigationView, viewpager: ViewPager2) -> Unit)? = null,
) {

    fun attach() {
        config?.invoke(bottomNavigationView, viewpager)
        // 反向点击页面改变bottom-nav联动方法
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // position is used directly as a menu index, so the pager must not have more pages
                // than the menu has items.
                bottomNavigationView.menu.getItem(position).also { it.isChecked = true }
            }
        })
        // 通过此方法确认bottom-nav点击位置对应viewpager位置
        bottomNavigationView.setOnItemSelectedListener {
            for (index in 0 until bottomNavigationView.menu.size()) {
                val menuItem = bottomNavigationView.menu.getItem(index)
                // The tapped item's index is found by itemId, and passing false for smoothScroll
                // jumps there without animating through the pages between.
                if (it.itemId == menuItem.itemId) viewpager.setCurrentItem(index, false)
            }
            // Returning true lets the tapped item show as selected.
            true
        }
    }
}
