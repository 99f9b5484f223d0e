package app.callback

/** Done of a multi-select list: the selected items, the newly selected ones and the deselected ones. */
typealias SelectionDoneCallback = (LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>) -> Unit
