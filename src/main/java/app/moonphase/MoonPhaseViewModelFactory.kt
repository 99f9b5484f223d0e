package app.moonphase

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.norterio.NorteRioManager

/** Builds the moon phase view model with the saved-address store of [context]. */
class MoonPhaseViewModelFactory : ViewModelProvider.Factory {
    var context: Context? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = MoonPhaseViewModel()
        viewModel.loadJob = NorteRioManager.getInstance().getDao(context!!)
        return viewModel as T
    }
}
