package widgets

/** Told the text of the label chosen on a two-label unit toggle. */
fun interface UnitToggleListener {
    fun onToggleValueChanged(value: String)
}
