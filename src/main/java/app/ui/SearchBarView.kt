package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

/** A search field whose clear button shows only while the field holds text. */
class SearchBarView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField var editText: EditText? = null
    @JvmField var clearButton: View? = null

    fun updateClearButton() {
        clearButton?.visibility = if (editText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
