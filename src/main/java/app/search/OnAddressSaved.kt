package app.search

/** The same after-save step when the address is saved without the confirm dialog. */
typealias OnAddressSaved = ActionCallback
