/*
 * Wraps an Android Context so it can be supplied wherever a ContextSource is expected.
 */
package app.context

import android.content.Context

class ContextSourceImpl(val context: Context) : ContextSource
