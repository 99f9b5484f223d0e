/*
 * Gives each entity type its own DAO, all sharing one database and this session. The constructor
 * copies each registered DaoConfig from the map built by DaoMaster, so the identity scopes of
 * different sessions stay apart. It sets the scope kind on each copy, builds the DAO on that copy
 * and registers the DAO under its entity class. clear empties every scope, so later loads build
 * fresh objects from the database.
 */
package com.obralix.norterio.models;

import com.obralix.norterio.models.location.SearchAddress;
import com.obralix.norterio.models.location.SearchAddressDao;
import com.obralix.norterio.models.location.SearchAddressEntity;
import com.obralix.norterio.models.location.SearchAddressEntityDao;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.obralix.norterio.models.weather.WeatherEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity of the "weather-db" database.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; clear works on these, not on DaoMaster's originals.
     */
    private final DaoConfig addressDaoConfig;
    private final DaoConfig famousCityDaoConfig;
    private final DaoConfig geoPlaceDaoConfig;
    private final DaoConfig weatherEntityDaoConfig;
    private final DaoConfig searchAddressDaoConfig;
    private final DaoConfig searchAddressEntityDaoConfig;

    private final AddressDao addressDao;
    private final FamousCityDao famousCityDao;
    private final GeoPlaceDao geoPlaceDao;
    private final WeatherEntityDao weatherEntityDao;
    private final SearchAddressDao searchAddressDao;
    private final SearchAddressEntityDao searchAddressEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, so clone would throw
        // here. All six DAO classes must therefore be registered there.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);
        famousCityDaoConfig = daoConfigMap.get(FamousCityDao.class).clone();
        famousCityDaoConfig.initIdentityScope(type);
        geoPlaceDaoConfig = daoConfigMap.get(GeoPlaceDao.class).clone();
        geoPlaceDaoConfig.initIdentityScope(type);
        weatherEntityDaoConfig = daoConfigMap.get(WeatherEntityDao.class).clone();
        weatherEntityDaoConfig.initIdentityScope(type);
        searchAddressDaoConfig = daoConfigMap.get(SearchAddressDao.class).clone();
        searchAddressDaoConfig.initIdentityScope(type);
        searchAddressEntityDaoConfig = daoConfigMap.get(SearchAddressEntityDao.class).clone();
        searchAddressEntityDaoConfig.initIdentityScope(type);

        // Passing this session lets each DAO hand it to the entities it loads, as
        // AddressDao.attachEntity does.
        addressDao = new AddressDao(addressDaoConfig, this);
        famousCityDao = new FamousCityDao(famousCityDaoConfig, this);
        geoPlaceDao = new GeoPlaceDao(geoPlaceDaoConfig, this);
        weatherEntityDao = new WeatherEntityDao(weatherEntityDaoConfig, this);
        searchAddressDao = new SearchAddressDao(searchAddressDaoConfig, this);
        searchAddressEntityDao = new SearchAddressEntityDao(searchAddressEntityDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic calls, given only an
        // entity, find the right DAO.
        registerDao(Address.class, addressDao);
        registerDao(FamousCity.class, famousCityDao);
        registerDao(GeoPlace.class, geoPlaceDao);
        registerDao(WeatherEntity.class, weatherEntityDao);
        registerDao(SearchAddress.class, searchAddressDao);
        registerDao(SearchAddressEntity.class, searchAddressEntityDao);
    }

    public void clear() {
        // After clearing, objects already held by callers stay usable but are no longer the cached
        // instance for their id.
        addressDaoConfig.clearIdentityScope();
        famousCityDaoConfig.clearIdentityScope();
        geoPlaceDaoConfig.clearIdentityScope();
        weatherEntityDaoConfig.clearIdentityScope();
        searchAddressDaoConfig.clearIdentityScope();
        searchAddressEntityDaoConfig.clearIdentityScope();
    }

    public AddressDao getAddressDao() { return addressDao; }
    public FamousCityDao getFamousCityDao() { return famousCityDao; }
    public GeoPlaceDao getGeoPlaceDao() { return geoPlaceDao; }
    public WeatherEntityDao getWeatherEntityDao() { return weatherEntityDao; }
    public SearchAddressDao getSearchAddressDao() { return searchAddressDao; }
    public SearchAddressEntityDao getSearchAddressEntityDao() { return searchAddressEntityDao; }
}
