package app.notification2

import app.home.HomeCallback
import androidx.activity.result.ActivityResult as ResultEvent
import listener.ResultListener

class ResultCallbackAdapter(val callback: HomeCallback) : ResultListener {
    /**
     * Throws ClassCastException when data is null or not a ResultEvent.
     */
    override fun onResult(data: Any?) = callback.invoke(data as ResultEvent)
}
