package keyboard

import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.obralix.weather.ui.main.MainActivity

/** Hides the bottom banner while the soft keyboard is open, and shows it again once it closes. */
class SoftInputListener(private val activity: MainActivity) : KeyboardUtils.OnSoftInputChangedListener {
    override fun onSoftInputChanged(height: Int) {
        activity.getBannerContainer().visibility = if (height > 0) View.GONE else View.VISIBLE
    }
}
