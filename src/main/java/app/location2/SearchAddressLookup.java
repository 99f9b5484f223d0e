/*
 * Answers a location search from the local cache. On subscribe it looks up the single cached entry
 * for the query's normalized, lower-cased key and folds each stored result into an ordered map. It
 * then emits the map's values. There is no network call, so the Single succeeds even when the
 * database session or the cache entry is absent.
 */
package app.location2;

import app.famous.FamousCityLoader;
import app.norterio.NorteRioManager;
import app.repository.AddressRepository;

import com.obralix.norterio.models.location.SearchAddress;
import com.obralix.norterio.models.location.SearchAddressDao;
import com.obralix.norterio.models.location.SearchAddressEntity;
import com.obralix.norterio.models.search.AddressComponent;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Emits the results cached under the normalized, lower-cased query (the key SearchAddressLoader
 * saves under), one per address name; an empty list when nothing is cached.
 */
public final class SearchAddressLookup implements io.reactivex.SingleOnSubscribe<ArrayList<AddressComponent>> {
    public final String key;

    public SearchAddressLookup(String key) {
        this.key = key;
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter<ArrayList<AddressComponent>> emitter) {
        // Insertion order is kept, so results come out in the order they were cached.
        LinkedHashMap<String, AddressComponent> found = new LinkedHashMap<>();
        AddressRepository searchRepo = NorteRioManager.getInstance().dao;
        // Without an open database session, the lookup is skipped and an empty list is emitted.
        if (searchRepo.daoSession != null) {
            // unique() returns the single row for the key, or null when there is none.
            SearchAddress cached = searchRepo.daoSession.getSearchAddressDao().queryBuilder()
                    .where(SearchAddressDao.Properties.Key.eq(FamousCityLoader.normalize(key).toLowerCase())).build().unique();
            if (cached != null) {
                for (SearchAddressEntity entity : cached.getResults()) {
                    SearchAddressCache.insertAddress(entity, found);
                }
            }
        }
        // The values are copied into a new list, so a cache miss still succeeds with zero items
        // rather than an error.
        emitter.onSuccess(new ArrayList<>(found.values()));
    }
}
