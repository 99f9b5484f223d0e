package app.notification2

import app.home.HomeCallback
import app.intent.ResultEvent
import app.intent.ResultListener

class ResultCallbackAdapter(val callback: HomeCallback) : ResultListener {
    /**
     * Throws ClassCastException when data is null or not a ResultEvent.
     */
    override fun onResult(data: Any?) = callback.invoke(data as ResultEvent)
}
