package app.home

import androidx.fragment.app.I_2
import androidx.fragment.app.l_2
import androidx.lifecycle.Lifecycle
import app.base.TrackedFragment
import h1.a_2
import weatherpage.WeatherPageFragment

class HomePagerAdapter(fm: I_2, lifecycle: Lifecycle) : a_2(fm, lifecycle) {
    var fragments: ArrayList<TrackedFragment> ? = null

    override fun e(): Int {
        return fragments?.size?:0
    }

    /**
     * The id is the position itself.
     */
    override fun f(position: Int): Long {
        return position.toLong()
    }

    override fun u(position: Int): l_2 {
        // Throws NullPointerException while fragments is null.
        return fragments?.get(position)!!
    }

    fun firstFragment(): WeatherPageFragment ? {
        // Throws if the list is empty, or ClassCastException if page 0 is not a
        // WeatherPageFragment.
        return fragments?.get(0) as WeatherPageFragment?
    }
}
