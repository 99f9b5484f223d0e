/*
 * Serves pages from the fragments list, which must be filled before the pager asks for items;
 * while it is null the adapter reports zero pages.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.base.TrackedFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import weatherpage.WeatherPageFragment

class HomePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    var fragments: ArrayList<Fragment> ? = null

    override fun getItemCount(): Int {
        return fragments?.size?:0
    }

    override fun getItemId(position: Int): Long {
        // Position doubles as the stable id, so ids run from 0 to size-1.
        return position.toLong()
    }

    override fun createFragment(position: Int): Fragment {
        return fragments?.get(position)!!
    }

    fun firstFragment(): WeatherPageFragment ? {
        // Throws if the list is empty or page 0 is not a WeatherPageFragment.
        return fragments?.get(0) as WeatherPageFragment?
    }
}
