package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** An owner whose lifecycle a [LifecycleObserverImpl] follows. */
interface LifecycleHost : LifecycleOwner

/** Follows the lifecycle of [host]; each instance is added as its own observer. */
class LifecycleObserverImpl(val host: LifecycleHost) : DefaultLifecycleObserver
