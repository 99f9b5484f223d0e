package app.permission

/** The unit pickers' name for the single-choice list dialog. */
typealias SettingListBase<T> = ListSelectionDialog<T>
