/*
 * On any activity result, whatever its code or data, launches FullscreenNotificationCoroutine for
 * the fragment in the activity's lifecycle scope.
 */
package app.listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.extensions.lifecycleScope
import app.base.BaseActivity
import kotlinx.coroutines.launch

class ResultCallback(private val holder: BaseActivity, private val fragment: DailyTimeDialogFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        holder.lifecycleScope.launch { FullscreenNotificationCoroutine(holder, fragment).invokeSuspend(null) }
    }
}
