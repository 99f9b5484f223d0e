package app.items

/** A tappable option; a tap runs [onClick] when one is set. */
class OptionItem(val title: String, val onClick: (() -> Unit)? = null)
