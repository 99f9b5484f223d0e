/*
 * A shorter name for ActivityResultLauncher; both denote one type.
 */
package app.intent

import androidx.activity.result.ActivityResultLauncher

typealias ResultLauncher<I> = ActivityResultLauncher<I>
