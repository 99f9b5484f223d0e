/*
 * Loads an address from the local database off the main thread and publishes it through LiveData.
 * It also turns temperature-format setting events from EventBus into a unit-changed signal. The
 * fragment registers it on EventBus, and it unregisters itself in onDestroy.
 */
package app.home.callbacks

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obralix.norterio.models.Address
import app.events.EventMessage
import app.events.EventType
import app.events.SettingEventType
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.BaseViewModel
import app.norterio.NorteRioManager

class RadarViewModel : BaseViewModel() {

    /** Where the address lookups run. */
    val backgroundContext get() = ioContext
    private val addresLiveData = MutableLiveData<Address>()
    private val unitChangedLiveData = MutableLiveData<Unit>()

    fun getUnitChangedLiveData() = unitChangedLiveData

    /**
     * Only UNIT_SETTING_CHANGED events whose data is an ArrayList containing
     * TEMPERATURE_FORMAT_CHANGED emit; any other setting change is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventMessage) {
        if (message.type == EventType.UNIT_SETTING_CHANGED) {
            val data = message.data
            if (data is ArrayList<*>) {
                if (data.contains(SettingEventType.TEMPERATURE_FORMAT_CHANGED)) {
                    unitChangedLiveData.postValue(Unit)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    val addressLiveData: MutableLiveData<Address>
        get() = addresLiveData

    /**
     * Ids of zero or below, such as the -1 default, are skipped; a missing row posts nothing, so
     * observers keep the previous address.
     */
    fun loadAddress(context: Context, id: Long) {
        if (id > 0) {
            viewModelScope.launch(backgroundContext) {
                val db = NorteRioManager.getInstance().getDao(context)
                val address = db.getAddressById(id)
                address?.let {
                    addresLiveData.postValue(it)
                }
            }
        }
    }
}
