package app.home2

import android.content.Context
import androidx.lifecycle.S_2
import androidx.lifecycle.V_2

class NavigationViewModelFactory(private val context: Context) : V_2.b_2 {

    /**
     * Returns a NavigationMenuLocationViewModel whatever modelClass asks for, so the cast to T is
     * unchecked.
     */
    override fun <T : S_2> a(modelClass: Class<T>): T {
        return NavigationMenuLocationViewModel(context) as T
    }
}
