/*
 * Logging helpers for task queues. One writes a FINE line with the queue name, padded message and
 * task name; the other renders a nanosecond duration rounded into a six-character field.
 */
package app.tasks

import java.util.logging.Logger

/**
 * Logs [message] for [task] on queue [q] at FINE level.
 */
fun logTask(logger: Logger, task: Task2, q: SettingListBase, message: String) {
    logger.fine("${q.name} ${String.format("%-22s", message)}: ${task.name}")
}

/**
 * Formats a duration in nanoseconds, rounded to s, ms or µs and padded to 6 characters.
 */
fun formatDuration(nanoseconds: Long): String {
    val tempNanos : Long
    val prefix: String
    val truncatedValue: Long

    when {
        // Negative values round away from zero by subtracting half a unit before the truncating
        // division. For example, -1,500,000 ns becomes -2,000,000, which prints " -2 ms".
        nanoseconds <= -999500000L -> {
            tempNanos = nanoseconds - 500000000L
            prefix = " s "
            truncatedValue = tempNanos / 1000000000L
        }
        nanoseconds <= -999500L -> {
            tempNanos = nanoseconds - 500000L
            prefix = " ms"
            truncatedValue = tempNanos / 1000000L
        }
        nanoseconds <= 0L -> {
            tempNanos = nanoseconds - 500L
            prefix = " µs"
            truncatedValue = tempNanos / 1000L
        }
        // Thresholds sit half a unit below 1000, so rounding never prints 1000. For example,
        // 999,500 ns falls to the ms case: adding 500,000 gives 1,499,500, which prints "  1 ms".
        nanoseconds < 999500L -> {
            tempNanos = nanoseconds + 500L
            prefix = " µs"
            truncatedValue = tempNanos / 1000L
        }
        nanoseconds < 999500000L -> {
            tempNanos = nanoseconds + 500000L
            prefix = " ms"
            truncatedValue = tempNanos / 1000000L
        }
        else -> {
            tempNanos = nanoseconds + 500000000L
            prefix = " s "
            truncatedValue = tempNanos / 1000000000L
        }
    }

    // %6s only pads on the left, so longer results such as large second counts keep their full
    // width.
    return String.format("%6s", "$truncatedValue$prefix")
}
