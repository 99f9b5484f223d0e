package app.repository;

import android.content.Context;
import android.preference.PreferenceManager;

import app.norterio.NorteRioManager;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.AddressDao;
import com.obralix.norterio.models.DaoSession;
import com.obralix.norterio.models.FamousCity;
import com.obralix.norterio.models.GeoPlace;
import com.obralix.norterio.models.GeoPlaceDao;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.obralix.norterio.models.weather.WeatherEntityDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import app.events.WeatherEventType;
import app.events.WeatherMessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved addresses and their stored weather in the "weather-db" database. The current-location
 * row is the one address with isCurrentAddress set; it is listed only while active (the current
 * location switched on), unless inactive rows are asked for.
 */
public class AddressRepository {
    public DaoSession daoSession;
    private Long lastAddressId;

    public AddressRepository(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public AddressRepository(Context context) {
        this(NorteRioManager.getInstance().getDao(context).daoSession);
    }

    /** The repository of the shared database, or null before it can be opened. */
    public static AddressRepository getInstance() {
        NorteRioManager manager = NorteRioManager.getInstance();
        return manager.getDao(manager.context);
    }

    private AddressDao addressDao() {
        return daoSession.getAddressDao();
    }

    /**
     * The non-ad addresses, current location first, then by priority and creation. Inactive rows
     * (the switched-off current location, a searched place not confirmed yet) only when asked for.
     */
    public ArrayList<Address> getAddresses(boolean includeInactive) {
        if (daoSession == null) return new ArrayList<>();
        QueryBuilder<Address> builder = addressDao().queryBuilder().where(AddressDao.Properties.IsAds.eq(false));
        if (!includeInactive) {
            builder.where(AddressDao.Properties.IsActive.eq(true));
        }
        builder.orderDesc(AddressDao.Properties.IsCurrentAddress)
                .orderAsc(AddressDao.Properties.Priority, AddressDao.Properties.Created, AddressDao.Properties.Id);
        return new ArrayList<>(builder.list());
    }

    public ArrayList<Address> loadAddresses(boolean includeInactiveCurrent) {
        return getAddresses(includeInactiveCurrent);
    }

    public ArrayList<Address> getAllAddress(boolean includeInactiveCurrent) {
        return getAddresses(includeInactiveCurrent);
    }

    public ArrayList<Address> getAddressList(boolean includeInactive) {
        return getAddresses(includeInactive);
    }

    public ArrayList<Address> getAllAddresses() {
        return getAddresses(false);
    }

    public ArrayList<Address> getAllAddresses(boolean includeInactive) {
        return getAddresses(includeInactive);
    }

    public void insertFamousCity(FamousCity city) {
        if (daoSession != null) daoSession.getFamousCityDao().insert(city);
    }

    /** Writes the address (inserted when it has no row yet); notify posts ADDRESS_LIST_CHANGED. */
    public void saveAddress(Address address, boolean notify) {
        if (daoSession == null || address == null) return;
        addressDao().insertOrReplace(address);
        if (notify) {
            WeatherMessageEvent event = new WeatherMessageEvent(WeatherEventType.ADDRESS_LIST_CHANGED);
            event.addressId = address.getId();
            EventBus.getDefault().post(event);
        }
    }

    public void addAddress(Address address, boolean notify) {
        saveAddress(address, notify);
    }

    /** Confirms a searched address: it becomes active and is listed from now on. */
    public void saveAddress(Long id) {
        Address address = id == null ? null : getAddressById(id);
        if (address != null && !address.isActive()) {
            address.setActive(true);
            addressDao().update(address);
        }
    }

    /** Deletes a saved address and its weather; notify posts DELETE_ADDRESS with its id. */
    public void deleteAddress(Address address, boolean notify) {
        if (address == null || address.getId() == null) return;
        Long id = address.getId();
        removeById(id);
        if (notify) {
            WeatherMessageEvent event = new WeatherMessageEvent(WeatherEventType.DELETE_ADDRESS);
            event.addressId = id;
            EventBus.getDefault().post(event);
        }
    }

    /** Deletes the current-location row and its weather (the current location was switched off). */
    public void deleteCurrentAddress() {
        Address current = getCurrentAddress();
        if (current != null) removeById(current.getId());
    }

    /** Adds the current-location row again (the current location was switched on). */
    public void createCurrentAddress() {
        activateCurrentAddress();
    }

    /** Writes the given addresses (e.g. after a reorder) in one transaction. */
    public void updateCurrentAddresses(List<Address> addresses) {
        if (daoSession == null || addresses == null) return;
        List<Address> stored = new ArrayList<>();
        for (Address address : addresses) {
            if (address.getId() != null) stored.add(address);
        }
        addressDao().updateInTx(stored);
    }

    public Address getAddressById(long id) {
        return daoSession == null ? null : addressDao().load(id);
    }

    public Address getAddress(long id) {
        return getAddressById(id);
    }

    public Address findAddressById(long id) {
        return getAddressById(id);
    }

    public Address findById(long id) {
        return getAddressById(id);
    }

    public Address getAddressInfo(long id) {
        return getAddressById(id);
    }

    public Address findByName(String addressName) {
        if (daoSession == null || addressName == null) return null;
        List<Address> list = addressDao().queryBuilder()
                .where(AddressDao.Properties.AddressName.eq(addressName), AddressDao.Properties.IsCurrentAddress.eq(false))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The saved address at exactly these coordinates, or null. */
    public Address findAddress(double latitude, double longitude) {
        if (daoSession == null) return null;
        List<Address> list = addressDao().queryBuilder()
                .where(AddressDao.Properties.Latitude.eq(latitude), AddressDao.Properties.Longitude.eq(longitude))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public Address getCurrentAddress() {
        if (daoSession == null) return null;
        List<Address> list = addressDao().queryBuilder()
                .where(AddressDao.Properties.IsCurrentAddress.eq(true)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Adds the current-location placeholder (no name, no coordinates) when it is missing. */
    public Address insertDefaultCurrentAddress() {
        Address current = getCurrentAddress();
        if (current != null || daoSession == null) return current;
        Address address = new Address();
        address.setCurrentAddress(true);
        address.setActive(true);
        address.setCreated(System.currentTimeMillis());
        addressDao().insert(address);
        return address;
    }

    public void activateCurrentAddress() {
        setCurrentAddressActive(true);
    }

    public void deactivateCurrentAddress() {
        setCurrentAddressActive(false);
    }

    private void setCurrentAddressActive(boolean active) {
        Address current = active ? insertDefaultCurrentAddress() : getCurrentAddress();
        if (current != null && current.isActive() != active) {
            current.setActive(active);
            addressDao().update(current);
        }
    }

    /** Makes the current-location row follow the current-location setting. */
    public void sync() {
        Context context = NorteRioManager.getInstance().context;
        if (context == null) return;
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_current_location_enable", false)) {
            activateCurrentAddress();
        } else {
            deactivateCurrentAddress();
        }
    }

    /** The address chosen as home, else the current-location row. */
    public Address getHomeAddress() {
        Context context = NorteRioManager.getInstance().context;
        if (context != null) {
            long homeId = PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_home_address_id", -1L);
            Address home = homeId == -1L ? null : getAddressById(homeId);
            if (home != null) return home;
        }
        return getCurrentAddress();
    }

    /** The address picked ahead as home, which PromotePrefetchedAction turns into the current location. */
    public Address getSelectedAddress() { return getHomeAddress(); }

    public void clearSelection() { clearHomeAddress(); }

    public void clearHomeAddress() {
        Context context = NorteRioManager.getInstance().context;
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("pref_home_address_id").apply();
        }
    }

    /**
     * Saves a location: the current-location row when isCurrentAddress is set (inserted when
     * missing), else a new address unless one stands at the same coordinates.
     */
    public Address saveLocation(String addressName, String city, String country, String countryCode, String timezone,
                                double latitude, double longitude, boolean isCurrentAddress, boolean fromLocationService) {
        if (daoSession == null) return null;
        Address address = isCurrentAddress ? getCurrentAddress() : findAddress(latitude, longitude);
        boolean isNew = address == null;
        if (isNew) {
            address = new Address();
            address.setCreated(System.currentTimeMillis());
            address.setActive(true);
        }
        address.setAddressName(addressName);
        address.setShortName(addressName);
        address.setCity(city);
        address.setCountry(country);
        address.setCountry_code(countryCode);
        address.setTimezone(timezone);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setCurrentAddress(isCurrentAddress);
        address.setFromLocationService(fromLocationService);
        if (isNew) {
            addressDao().insert(address);
        } else {
            addressDao().update(address);
        }
        lastAddressId = address.getId();
        return address;
    }

    public Address saveLocation(double latitude, double longitude) {
        return saveLocation("", "", "", "", "", latitude, longitude, false, false);
    }

    /** The address that saveLocation wrote last, else the newest row. */
    public Address getLastAddress() {
        if (daoSession == null) return null;
        if (lastAddressId != null) {
            Address address = getAddressById(lastAddressId);
            if (address != null) return address;
        }
        List<Address> list = addressDao().queryBuilder().orderDesc(AddressDao.Properties.Id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The place stored for these coordinate texts (four decimals), or null. */
    public GeoPlace getGeoPlace(String latitude, String longitude) {
        if (daoSession == null) return null;
        List<GeoPlace> list = daoSession.getGeoPlaceDao().queryBuilder()
                .where(GeoPlaceDao.Properties.Latitude.eq(latitude), GeoPlaceDao.Properties.Longitude.eq(longitude))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the address and its stored weather. */
    public void removeById(Long id) {
        if (daoSession == null || id == null) return;
        daoSession.getWeatherEntityDao().queryBuilder().where(WeatherEntityDao.Properties.AddressId.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.getWeatherEntityDao().detachAll();
        addressDao().deleteByKey(id);
    }

    private WeatherEntity findWeather(long addressId, boolean data30Days, boolean hourlyByTime) {
        if (daoSession == null) return null;
        List<WeatherEntity> list = daoSession.getWeatherEntityDao().queryBuilder()
                .where(WeatherEntityDao.Properties.AddressId.eq(addressId),
                        WeatherEntityDao.Properties.IsData30Days.eq(data30Days),
                        WeatherEntityDao.Properties.IsHourlyByTime.eq(hourlyByTime))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The stored forecast of an address, or null. */
    public WeatherEntity getWeatherEntity(long addressId) {
        return findWeather(addressId, false, false);
    }

    public WeatherEntity getWeatherById(long addressId) {
        return getWeatherEntity(addressId);
    }

    public WeatherEntity getWeatherEntityById(long addressId) {
        return getWeatherEntity(addressId);
    }

    public WeatherEntity getWeatherByAddressId(long addressId) {
        return getWeatherEntity(addressId);
    }

    private void replaceWeather(WeatherEntity entity, long addressId) {
        WeatherEntity old = findWeather(addressId, entity.getIsData30Days(), entity.getIsHourlyByTime());
        entity.setAddressId(addressId);
        entity.setId(old == null ? null : old.getId());
        if (entity.getUpdated() == 0L) entity.setUpdated(System.currentTimeMillis());
        daoSession.getWeatherEntityDao().insertOrReplace(entity);
    }

    /** Stores a downloaded forecast for the address and returns the address (null if unknown). */
    public Address saveWeatherData(WeatherEntity entity, long addressId) {
        Address address = getAddressById(addressId);
        if (address == null) return null;
        entity.setUpdated(System.currentTimeMillis());
        replaceWeather(entity, addressId);
        address.setWeatherEntity(entity);
        if (address.getTimezone() == null || address.getTimezone().isEmpty()) {
            address.setTimezone(entity.getTimezone());
            addressDao().update(address);
        }
        return address;
    }

    public void save30DaysData(WeatherEntity entity, long addressId) {
        if (daoSession == null) return;
        entity.setIsData30Days(true);
        entity.setUpdated(System.currentTimeMillis());
        replaceWeather(entity, addressId);
    }

    public void saveHourlyByTime(WeatherEntity entity, long addressId) {
        if (daoSession == null) return;
        entity.setIsHourlyByTime(true);
        entity.setUpdated(System.currentTimeMillis());
        replaceWeather(entity, addressId);
    }
}
