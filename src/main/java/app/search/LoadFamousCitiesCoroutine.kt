/*
 * Loads all famous cities sorted by name, flags those whose name matches a saved address, and
 * posts the list to the view model's famousCities.
 */
package app.search

import android.text.TextUtils
import com.obralix.norterio.models.FamousCity
import com.obralix.norterio.models.FamousCityDao

@Suppress("FunctionName")
fun SearchViewModel.`LoadFamousCitiesCoroutine`() {
    val daoSession = addressRepository.daoSession
    // Without a DAO session an empty list is still posted, so observers always receive a value.
    val data: List<FamousCity> = if (daoSession == null) {
        ArrayList<FamousCity>()
    } else {
        val builder = daoSession.getFamousCityDao().queryBuilder()
        builder.orderAsc(FamousCityDao.Properties.Address_name)
        builder.build().list()
    }
    if (data.isNotEmpty()) {
        // Mark the famous cities that are already among the saved addresses
        val savedAddresses = addressRepository.loadAddresses(false)
        for (city in data) {
            // Names must match exactly; break stops at the first match, so duplicate saved names
            // are harmless.
            for (address in savedAddresses) {
                val addressName = address.getAddressName()
                if (TextUtils.equals(city.getAddress_name(), addressName)) {
                    city.setSelected(true)
                    break
                }
            }
        }
    }
    famousCities.postValue(data)
}
