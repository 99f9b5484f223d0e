package app.base

import y1.b_2
import y1.g_2

/**
 * Runs only the pair's Runnable; dialog, action and the pair's first element are ignored.
 */
class PairRunnableCallback(val pair: Pair<*, Runnable>) : g_2.f_2 {
    override fun c(dialog: g_2, action: b_2) {
        pair.second.run()
    }
}
