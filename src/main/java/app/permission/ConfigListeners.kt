package app.permission

import android.content.ComponentCallbacks
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer

// Configuration listeners of a ComponentActivity (our activity library lacks them), relayed through
// ComponentCallbacks; a listener equal to a registered one removes it.
private val configCallbacks = HashMap<Consumer<Configuration>, ComponentCallbacks>()

fun ComponentActivity.addOnConfigurationChangedListener(listener: Consumer<Configuration>) {
    val callbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) = listener.accept(newConfig)
        override fun onLowMemory() {}
    }
    configCallbacks.put(listener, callbacks)?.let { unregisterComponentCallbacks(it) }
    registerComponentCallbacks(callbacks)
}

fun ComponentActivity.removeOnConfigurationChangedListener(listener: Consumer<Configuration>) {
    configCallbacks.remove(listener)?.let { unregisterComponentCallbacks(it) }
}
