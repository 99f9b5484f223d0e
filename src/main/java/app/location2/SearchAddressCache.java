/*
 * Static helpers for a local cache of address-search results, keyed by a search string.
 * createSearchTask wraps a SearchAddressLoader in an RxJava Single. That loader calls
 * saveSearchResults, which converts the results to entities and stores them linked to one
 * SearchAddress row. insertAddress goes the other way and rebuilds an AddressComponent from a
 * stored entity into a map keyed by address name.
 */
package app.location2;

import logging.AppLogger;

import com.obralix.norterio.models.DaoSession;
import com.obralix.norterio.models.location.SearchAddress;
import com.obralix.norterio.models.location.SearchAddressEntity;
import com.obralix.norterio.models.search.AddressComponent;
import com.obralix.norterio.models.search.ResultSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.repository.AddressRepository;

public final class SearchAddressCache {

    public static void insertAddress(SearchAddressEntity searchAddressEntity, HashMap addressMap) {
        String addressName = searchAddressEntity.getAddress_name();
        AddressComponent addressComponent = new AddressComponent();
        addressComponent.formatted_address = addressName;
        addressComponent.insertLocation(searchAddressEntity.getLatitude(), searchAddressEntity.getLongitude());
        addressComponent.insertComponents(searchAddressEntity);
        // The first entity with a given name wins. Later entities with the same name, and any with
        // a null name, are dropped even though their component was built.
        if (addressName != null && !addressMap.containsKey(addressName)) {
            addressMap.put(addressName, addressComponent);
        }
    }

    public static io.reactivex.Single createSearchTask(String keySearch, ResultSearch resultSearch) {
        // Returns null instead of a Single for a null or empty key or a result without a list, so
        // callers must check before subscribing. resultSearch itself must not be null.
        if (keySearch == null || keySearch.isEmpty() || resultSearch.results == null) {
            return null;
        }
        SearchAddressLoader searchAddressLoader = new SearchAddressLoader(keySearch, resultSearch);
        return io.reactivex.Single.create(searchAddressLoader);
    }

    public static void saveSearchResults(ResultSearch resultSearch, String lowerCase, AddressRepository addressRepository) {
        SearchAddress searchAddress = new SearchAddress();
        searchAddress.setKey(lowerCase);
        List<AddressComponent> list = resultSearch.results;
        ArrayList<SearchAddressEntity> entityList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            try {
                // A result that fails to convert is logged and skipped, so one bad entry does not
                // stop the others.
                SearchAddressEntity fromAddressComponent = SearchAddressEntity.fromAddressComponent(list.get(i));
                entityList.add(fromAddressComponent);
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
        // When no entity converted, nothing is written, so an empty result never creates a
        // SearchAddress row for the key.
        if (entityList.isEmpty()) {
            return;
        }
        if (addressRepository.daoSession != null) {
            DaoSession daoSession = addressRepository.daoSession;
            try {
                // The parent row is saved first so that its id exists before each entity's
                // searchAddressId is set to it.
                daoSession.getSearchAddressDao().save(searchAddress);
                if (!entityList.isEmpty()) {
                    com.obralix.norterio.models.location.SearchAddressEntityDao searchAddressEntityDao = daoSession.getSearchAddressEntityDao();
                    for (SearchAddressEntity searchAddressEntity : entityList) {
                        searchAddressEntity.setSearchAddressId(searchAddress.getId());
                        searchAddressEntityDao.save(searchAddressEntity);
                    }
                }
            } catch (Exception e) {
                // A failure partway through leaves the rows already saved in place; the error is
                // only logged.
                AppLogger.error(e);
            }
        }
    }
}
