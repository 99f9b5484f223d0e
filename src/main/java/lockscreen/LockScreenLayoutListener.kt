package lockscreen

import android.view.ViewTreeObserver
import app.lockscreen.LockScreenView
import app.ui.binding.SwipeItemBinding
import app.utils.PreferenceReader

/**
 * First layout of the lock-screen weather in portrait: the content height measured then is stored
 * in "pref_lock_screen_content_height" and kept fixed, so later updates reuse it without measuring.
 */
class LockScreenLayoutListener(
    private val binding: SwipeItemBinding,
    private val view: LockScreenView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val recycler = binding.hourlyRecycler
        recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val height = binding.weatherContent.height
        if (height <= 0) return
        PreferenceReader.put(recycler.context, "pref_lock_screen_content_height", height)
        binding.weatherContent.layoutParams.height = height
    }
}
