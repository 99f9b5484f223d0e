/*
 * Maps Address objects to rows of the ADDRESS table and back, for the greenDAO framework. The
 * Properties list, the CREATE TABLE text, both bindValues methods and both readEntity methods must
 * agree on one column order, 0 to 14, with id first. Binding uses positions one higher, since SQL
 * parameters count from 1. On insert the framework binds values, runs the statement, then calls
 * updateKeyAfterInsert to store the new row id. On load it calls readEntity, then attachEntity,
 * which hands the owning DaoSession to the entity.
 */
package com.obralix.norterio.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS". The saved locations.
 */
public class AddressDao extends AbstractDao<Address, Long> {

    /**
     * Table name, matching the quoted name that createTable and dropTable put into their SQL.
     */
    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries the column index, Java type, field name, primary-key flag and
         * column name. The index must match the cursor offset used in readEntity; for example,
         * Latitude is index 7 and is read from offset + 7. Only Id is flagged as the primary key,
         * stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressName = new Property(1, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property ShortName = new Property(2, String.class, "shortName", false, "SHORT_NAME");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Country_code = new Property(4, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property Timezone = new Property(6, String.class, "timezone", false, "TIMEZONE");
        public final static Property Latitude = new Property(7, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(8, double.class, "longitude", false, "LONGITUDE");
        public final static Property IsCurrentAddress = new Property(9, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public final static Property IsActive = new Property(10, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsAds = new Property(11, boolean.class, "isAds", false, "IS_ADS");
        public final static Property FromLocationService = new Property(12, boolean.class, "fromLocationService", false, "FROM_LOCATION_SERVICE");
        public final static Property Priority = new Property(13, int.class, "priority", false, "PRIORITY");
        public final static Property Created = new Property(14, long.class, "created", false, "CREATED");
    }

    /**
     * Session passed to each loaded entity by attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    public AddressDao(DaoConfig config) {
        super(config);
    }

    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nullable Java types (Long, String) map to columns without NOT NULL, while primitives
        // (double, boolean, int, long) get NOT NULL, so those columns always hold a value.
        // Booleans are stored as INTEGER 0 or 1. AUTOINCREMENT keeps SQLite from reusing the id of
        // a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"ADDRESS_NAME\" TEXT," + // 1: addressName
                "\"SHORT_NAME\" TEXT," + // 2: shortName
                "\"COUNTRY\" TEXT," + // 3: country
                "\"COUNTRY_CODE\" TEXT," + // 4: country_code
                "\"CITY\" TEXT," + // 5: city
                "\"TIMEZONE\" TEXT," + // 6: timezone
                "\"LATITUDE\" REAL NOT NULL," + // 7: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 8: longitude
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL," + // 9: isCurrentAddress
                "\"IS_ACTIVE\" INTEGER NOT NULL," + // 10: isActive
                "\"IS_ADS\" INTEGER NOT NULL," + // 11: isAds
                "\"FROM_LOCATION_SERVICE\" INTEGER NOT NULL," + // 12: fromLocationService
                "\"PRIORITY\" INTEGER NOT NULL," + // 13: priority
                "\"CREATED\" INTEGER NOT NULL" + // 14: created
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Clearing first matters if the statement is reused. A null field below is simply not
        // bound, and without this it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is column 0 (_id). A null id leaves it NULL, so SQLite assigns a new row
            // id on insert.
            stmt.bindLong(1, id);
        }
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(3, shortName);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(7, timezone);
        }
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getLongitude());
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.isCurrentAddress() ? 1L : 0L);
        stmt.bindLong(11, entity.isActive() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsAds() ? 1L : 0L);
        stmt.bindLong(13, entity.getFromLocationService() ? 1L : 0L);
        stmt.bindLong(14, entity.getPriority());
        stmt.bindLong(15, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        // Same binding as the DatabaseStatement version, for the plain Android statement type.
        // Both must change together when a column is added.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(2, addressName);
        }
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(3, shortName);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(5, country_code);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(7, timezone);
        }
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getLongitude());
        stmt.bindLong(10, entity.isCurrentAddress() ? 1L : 0L);
        stmt.bindLong(11, entity.isActive() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsAds() ? 1L : 0L);
        stmt.bindLong(13, entity.getFromLocationService() ? 1L : 0L);
        stmt.bindLong(14, entity.getPriority());
        stmt.bindLong(15, entity.getCreated());
    }

    @Override
    protected final void attachEntity(Address entity) {
        // The base class registers the entity first; then the entity receives this DAO's session,
        // which is null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at column offset + 0, and returns null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code reads
        // a plain query (offset 0) or a row where these columns start later. String and id columns
        // are checked for NULL first; NOT NULL columns are read directly. Example: IS_ACTIVE
        // holding 1 at offset + 10 gives getShort 1, and 1 != 0, so active is true.
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.getDouble(offset + 7), //
            cursor.getDouble(offset + 8), //
            cursor.getShort(offset + 9) != 0, //
            cursor.getShort(offset + 10) != 0, //
            cursor.getShort(offset + 11) != 0, //
            cursor.getShort(offset + 12) != 0, //
            cursor.getInt(offset + 13), //
            cursor.getLong(offset + 14) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Refreshes an existing object in place with the same column layout as the constructing
        // readEntity, so the two must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimezone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.getDouble(offset + 7));
        entity.setLongitude(cursor.getDouble(offset + 8));
        entity.setCurrentAddress(cursor.getShort(offset + 9) != 0);
        entity.setActive(cursor.getShort(offset + 10) != 0);
        entity.setIsAds(cursor.getShort(offset + 11) != 0);
        entity.setFromLocationService(cursor.getShort(offset + 12) != 0);
        entity.setPriority(cursor.getInt(offset + 13));
        entity.setCreated(cursor.getLong(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        // After insert, the new SQLite row id is written into the entity and returned as the key;
        // for example, the first row in an empty table gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Address entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        // An entity counts as stored once its id is set. Unlike getKey, this expects a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls, which rewrite the row identified by the entity's id.
        return true;
    }

}
