package app.contract

import android.content.Context
import android.content.Intent

public abstract class ResultContract<I, O> {
    /**
     * Creates the intent to launch for the given input.
     */
    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts a result code and the returned intent into [O].
     */
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result for the given input without launching anything,
     * or null when a launch is needed. Returns null by default.
     */
    public open fun getSynchronousResult(
        context: Context,
        input: I
    ): SyncResult<O>? {
        return null
    }

    /**
     * A synchronous result container for [ResultContract].
     */
    public class SyncResult<T>(public val value: T)
}
