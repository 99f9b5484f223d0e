package app.click

import android.view.View

/** A click action on a view, run by the shared click listeners. */
typealias ViewClickAction = (View) -> Unit
