package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel

/** Settings screens' state: which screen opened this one, and this screen's name. */
class SettingsViewModel(val context: Context) : ViewModel() {
    var sourceScreen: String? = null
    var screenName: String = ""

    fun initScreen(sourceScreen: String?, screenName: String) {
        this.sourceScreen = sourceScreen
        this.screenName = screenName
    }
}

/** Builds SettingsViewModel with the Context. */
typealias SettingsViewModelFactory = ViewModelFactory
