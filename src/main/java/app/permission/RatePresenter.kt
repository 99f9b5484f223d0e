package app.permission

/** The rate-app prompt. */
object RatePresenter {
    /** What the host does with the prompt's answers. */
    interface DialogCallbacks {
        fun onRate()

        fun onLater()
    }
}
