/*
 * Maps SearchAddressEntity objects to the SEARCH_ADDRESS_ENTITY table, the result rows of cached
 * address searches. Property ordinals fix the eight-column order shared by createTable, both
 * bindValues overloads and both readEntity overloads. Rows point to their SearchAddress through
 * SEARCH_ADDRESS_ID, which SearchAddress.getResults queries with Properties.SearchAddressId.
 * Latitude and longitude are primitive doubles in NOT NULL REAL columns, so they are bound and
 * read without null checks, unlike every other field.
 */
package com.obralix.norterio.models.location;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.obralix.norterio.models.DaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ADDRESS_ENTITY". The results of each cached search.
 */
public class SearchAddressEntityDao extends AbstractDao<SearchAddressEntity, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    /**
     * Properties of entity SearchAddressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column position and cursor offset and is one less than the bind
         * index; e.g. Country_code is ordinal 7 and bind index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchAddressId = new Property(1, Long.class, "searchAddressId", false, "SEARCH_ADDRESS_ID");
        public final static Property Address_name = new Property(2, String.class, "address_name", false, "ADDRESS_NAME");
        /**
         * double.class, not Double, marks the coordinates as primitive, matching their NOT NULL
         * columns.
         */
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property City = new Property(5, String.class, "city", false, "CITY");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Country_code = new Property(7, String.class, "country_code", false, "COUNTRY_CODE");
    }

    /**
     * Kept from the two-argument constructor; no method here reads it, and unlike SearchAddressDao
     * there is no attachEntity override.
     */
    private DaoSession daoSession;

    public SearchAddressEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchAddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEARCH_ADDRESS_ID is a plain INTEGER with no foreign key or index, so deleting a
        // SearchAddress leaves its rows here, and lookups by it are not backed by an index.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"SEARCH_ADDRESS_ID\" INTEGER," + // 1: searchAddressId
                "\"ADDRESS_NAME\" TEXT," + // 2: address_name
                "\"LATITUDE\" REAL NOT NULL," + // 3: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 4: longitude
                "\"CITY\" TEXT," + // 5: city
                "\"COUNTRY\" TEXT," + // 6: country
                "\"COUNTRY_CODE\" TEXT" + // 7: country_code
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds in column order; the coordinates skip the null check because a double cannot be null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddressEntity entity) {
        // Clearing first makes each null reference field bind NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long searchAddressId = entity.getSearchAddressId();
        // A null searchAddressId leaves SEARCH_ADDRESS_ID NULL, and no getResults query returns
        // such a row.
        if (searchAddressId != null) {
            stmt.bindLong(2, searchAddressId);
        }
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
        // Always bound, so an entity built without coordinates stores 0.0 and 0.0 and still meets
        // NOT NULL.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(8, country_code);
        }
    }

    /**
     * Same order for the platform SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddressEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long searchAddressId = entity.getSearchAddressId();
        if (searchAddressId != null) {
            stmt.bindLong(2, searchAddressId);
        }
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(8, country_code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchAddressEntity readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are read with getDouble directly since NOT NULL guarantees a value; the
        // others go through isNull to keep NULL as null.
        SearchAddressEntity entity = new SearchAddressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.getDouble(offset + 3), //
            cursor.getDouble(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), //
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchAddressEntity entity, int offset) {
        // Refills an existing entity in place, with the same column offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchAddressId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAddress_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchAddressEntity entity, long rowId) {
        // Copies the id SQLite assigned onto the entity after insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchAddressEntity entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchAddressEntity entity) {
        // Needs a non-null entity; a set id makes greenDAO's save update rather than insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update and refresh run on these entities.
        return true;
    }

}
