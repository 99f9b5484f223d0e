package widget

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/** Shared widget refresh state: last failed refresh per address id and the widget ids being refreshed. */
object WidgetStateStore {
    /** Address id -> elapsedRealtime of its last failed refresh. */
    @JvmField
    val lastFailureTimes: MutableMap<Long, Long> = ConcurrentHashMap()

    /** Widget ids (as text) whose refresh is in progress. */
    @JvmField
    val refreshingWidgetIds: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())
}
