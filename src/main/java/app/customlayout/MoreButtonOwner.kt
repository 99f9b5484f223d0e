package app.customlayout

import android.view.View

/** A home section content view that carries its own "more" button. */
interface MoreButtonOwner<T : View> {
    val moreButton: T?
}
