package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.aqi.AqiRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import logging.AppLogger
import kotlin.coroutines.CoroutineContext

/** Base of the app's view models: the IO context for background work and the subscriptions ended with the model. */
abstract class BaseViewModel : ViewModel() {
    val ioContext: CoroutineContext = Dispatchers.IO
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /** Where screens launch the model's background work (database, network). */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    val defaultContext: CoroutineContext = Dispatchers.Default
    /** A failure of a coroutine launched with exceptionHandler, for the screen to show. */
    val dataFetchEvent = MutableLiveData<DataFetchEvent>()
    /** Logs a failure of a coroutine launched with it instead of crashing the app, and posts it. */
    val exceptionHandler = CoroutineExceptionHandler { _, e -> AppLogger.logException(e); dataFetchEvent.postValue(DataFetchEvent(e)) }
    val disposables = AqiRequest()

    /** Called once when the model is cleared; subclasses release listeners here. */
    open fun onDestroy() {
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        onDestroy()
    }
}

/** A failed fetch, with its cause. */
class DataFetchEvent(val error: Throwable)
