package app.language

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Apply of the language dialog: the picked row goes to [onApply], then the dialog closes. */
class ApplyClickListener(
    private val picker: LanguagePicker,
    private val onApply: (LanguageAdapter?) -> Unit,
    private val recycler: RecyclerView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onApply(recycler.adapter as? LanguageAdapter)
        picker.dismissDialog()
    }
}

/** A tap on a language row or on its radio button checks that row. */
class RowClickListener(private val adapter: LanguageAdapter, private val position: Int) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        adapter.notifyDataSetChanged()
    }
}

typealias RadioClickListener = RowClickListener

/** Orders languages by their display name. */
class SnowTables : Comparator<Pair<String, String>> {
    override fun compare(a: Pair<String, String>, b: Pair<String, String>): Int = a.first.compareTo(b.first)
}
