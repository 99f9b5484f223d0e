package app.search

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.extensions.setVisibleOrGone
import app.ui.binding.SearchBinding
import com.blankj.utilcode.util.KeyboardUtils

/** The keyboard's search key: hides the keyboard and runs the full search for the typed text. */
class EditorActionListener(private val fragment: SearchFragment, private val binding: SearchBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        KeyboardUtils.hideSoftInput(binding.etSearch)
        val keyword = binding.etSearch.text.toString().trim()
        if (keyword.isNotEmpty()) fragment.submitSearch(keyword)
        return true
    }
}

/** A tap on the search box is logged, except the first one when the opener asked to skip it. */
class FocusTouchListener(private val fragment: SearchFragment) : View.OnTouchListener {
    private var skipNext = fragment.arguments?.getBoolean(SearchFragment.EXTRA_IGNORE_LOG_FOCUS_FIRST_TIME) == true

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            if (skipNext) skipNext = false else fragment.logButtonClick("searchBox")
        }
        return false
    }
}

/** The row under the local results: runs the full search for the typed text. */
class SuggestionClickListener(private val fragment: SearchFragment, private val binding: SearchBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val keyword = binding.etSearch.text.toString().trim()
        if (keyword.isEmpty()) return
        KeyboardUtils.hideSoftInput(binding.etSearch)
        fragment.submitSearch(keyword)
    }
}

/** The debounced update of scheduleUiUpdate: the full-search row shows only while local results are listed. */
class UiUpdateRunnable(private val fragment: SearchFragment, private val hasListData: Boolean) : Runnable {
    override fun run() {
        fragment.binding?.layoutTextSearch?.setVisibleOrGone(hasListData)
    }
}
