/*
 * Holds the state for a lock-screen settings popup tied to a LockScreenService: its dialog, a
 * switch-item binding, and values created lazily on first access. binding wraps a lateinit field,
 * so it must be assigned before it is read. popupName casts lazySecond to String and throws if the
 * value is not a String.
 */
package app.permission

import android.app.Dialog
import app.di.AppServices
import app.lazyinit.InitFunction0
import app.notification2.ProviderFunction0
import app.ui.binding.ItemSwitchSettingBinding
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.LockScreenService

class LockScreenController(val service: LockScreenService) {
    val context: LockScreenService get() = service
    var dialog: Dialog? = null
    lateinit var mBinding: ItemSwitchSettingBinding
    var binding: ItemSwitchSettingBinding
        get() = mBinding
        set(value) { mBinding = value }
    val preferences: PreferencesHelper by lazy { AppServices.getInstance().getPreferencesHelper(service) }
    val lazyFirst by lazy(ProviderFunction0(this, 1))
    val lazySecond by lazy(InitFunction0(1))
    val popupName: String get() = lazySecond as String
    @JvmField val screenTracker = lazy(app.notification2.DispatchFunction0(this, 1))
}
