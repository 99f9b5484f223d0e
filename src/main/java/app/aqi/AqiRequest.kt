package app.aqi

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The subscriptions of one owner (screen, view model, request), ended together by clear(). */
class AqiRequest {
    private val disposables = CompositeDisposable()

    fun track(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    fun clear() = disposables.clear()
}
