package loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Covers the screen with the given loading view while an app-open ad is being shown. */
class LoadingViewFragment(private val loadingView: View?) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (loadingView?.parent as? ViewGroup)?.removeView(loadingView)
        return loadingView
    }
}
