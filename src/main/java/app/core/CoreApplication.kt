package app.core

import androidx.multidex.MultiDexApplication

/** Base of the program's Application (AbsLifeCycleApplication), kept multidex as the earlier version was. */
abstract class CoreApplication : MultiDexApplication()
