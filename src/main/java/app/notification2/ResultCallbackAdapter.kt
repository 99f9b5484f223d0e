/*
 * Lets a HomeCallback be registered as an ActivityResultCallback by forwarding each result to it
 * unchanged.
 */
package app.notification2

import app.home.HomeCallback
import androidx.activity.result.ActivityResult as ResultEvent
import androidx.activity.result.ActivityResultCallback

class ResultCallbackAdapter(val callback: HomeCallback) : ActivityResultCallback<ResultEvent> {
    override fun onActivityResult(data: ResultEvent) {
        callback.invoke(data)
    }
}
