/*
 * Runs when its Single is subscribed. It turns the key into a normalized lowercase form and looks
 * up a cached SearchAddress with that key. The given result is saved when no entry exists or the
 * existing entry has no results. On success it emits the same ResultSearch it was given, not data
 * read back from the cache.
 */
package app.location2;

import logging.AppLogger;

import com.obralix.norterio.models.location.SearchAddress;
import com.obralix.norterio.models.location.SearchAddressDao;
import com.obralix.norterio.models.search.ResultSearch;

import app.norterio.NorteRioManager;

import app.famous.FamousCityLoader;

import java.util.List;

import app.repository.AddressRepository;

public final class SearchAddressLoader implements io.reactivex.SingleOnSubscribe {
    public final String key;
    public final ResultSearch result;

    public SearchAddressLoader(String key, ResultSearch result) {
        this.key = key;
        this.result = result;
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        SearchAddress searchAddress;
        String key = this.key;
        ResultSearch result = this.result;
        try {
            // Without a daoSession the lookup is skipped and saveSearchResults runs;
            // saveSearchResults then finds no session either and writes nothing.
            AddressRepository searchRepo = NorteRioManager.getInstance().dao;
            // Lookup and save both use this same form of the key, so keys that differ only in
            // letter case map to one cache row.
            String lowerCase = FamousCityLoader.normalize(key).toLowerCase();
            if (searchRepo.daoSession != null) {
                SearchAddressDao searchAddressDao = searchRepo.daoSession.getSearchAddressDao();
                try {
                    org.greenrobot.greendao.query.QueryBuilder<SearchAddress> queryBuilder = searchAddressDao.queryBuilder();
                    queryBuilder.where(SearchAddressDao.Properties.Key.eq(lowerCase));
                    // unique() throws when more than one row matches. That, like any other query
                    // error, is logged and treated as no cached entry, so the results are saved
                    // again.
                    searchAddress = queryBuilder.build().unique();
                } catch (Exception queryError) {
                    AppLogger.warn(queryError);
                    searchAddress = null;
                }
            } else {
                searchAddress = null;
            }
            if (searchAddress == null) {
                SearchAddressCache.saveSearchResults(result, lowerCase, searchRepo);
            } else {
                List results = searchAddress.getResults();
                // An existing entry with an empty result list is filled again instead of being
                // left empty.
                if (results.isEmpty()) {
                    SearchAddressCache.saveSearchResults(result, lowerCase, searchRepo);
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
            emitter.onError(e);
        }
        emitter.onSuccess(result);
    }
}
