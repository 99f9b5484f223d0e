package com.obralix.norterio.models.location;

import com.obralix.norterio.models.DaoSession;

import java.util.List;

/**
 * A cached address search, stored in the SEARCH_ADDRESS table under its normalized, lower-cased
 * key. Its results are the SEARCH_ADDRESS_ENTITY rows whose SEARCH_ADDRESS_ID is this id.
 */
public class SearchAddress {
    private Long id;
    private String key;

    private transient List<SearchAddressEntity> results;
    private transient DaoSession daoSession;

    public SearchAddress() {
    }

    public SearchAddress(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    /** The cached results, read once from the database; empty when none are stored. */
    public List<SearchAddressEntity> getResults() {
        if (results == null) {
            if (daoSession == null || id == null) {
                return new java.util.ArrayList<>();
            }
            results = daoSession.getSearchAddressEntityDao().queryBuilder()
                    .where(SearchAddressEntityDao.Properties.SearchAddressId.eq(id)).list();
        }
        return results;
    }

    public void resetResults() {
        results = null;
    }
}
