package helper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Runs the given action on every activity result; the result itself is not read. */
class ActivityResultHandler(private val onResult: () -> Unit) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        onResult()
    }
}
