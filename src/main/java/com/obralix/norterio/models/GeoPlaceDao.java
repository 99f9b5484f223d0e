/*
 * Maps GeoPlace objects to rows of the GEO_PLACE table through greenDAO's AbstractDao, keyed by a
 * Long. The ordinals in Properties fix one column order, and createTable, both bindValues
 * overloads (bind index = ordinal + 1) and both readEntity overloads (cursor index = offset +
 * ordinal) all share it. On insert the entity's fields are bound, SQLite assigns the row id when
 * none is given, and updateKeyAfterInsert copies that id back onto the entity. Coordinates are
 * kept as TEXT like the address fields, so any lookup on LATITUDE or LONGITUDE compares strings,
 * not numbers: "45.5" and "45.50" are different values.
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
 * DAO for table "GEO_PLACE". Reverse-geocoded places by coordinate text.
 */
public class GeoPlaceDao extends AbstractDao<GeoPlace, Long> {

    /**
     * Table name; it must match the quoted name used in createTable, dropTable and any raw SQL on
     * this table.
     */
    public static final String TABLENAME = "GEO_PLACE";

    /**
     * Properties of entity GeoPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must equal the column positions in createTable and the cursor offsets in
         * readEntity; reordering one without the others shifts every field. Id is flagged as
         * primary key and maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property Full_address_name = new Property(3, String.class, "full_address_name", false, "FULL_ADDRESS_NAME");
        public final static Property Short_address_name = new Property(4, String.class, "short_address_name", false, "SHORT_ADDRESS_NAME");
        public final static Property Country_code = new Property(5, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
    }

    /**
     * Set only by the two-argument constructor and null with the one-argument one; no method of
     * this class reads it.
     */
    private DaoSession daoSession;

    public GeoPlaceDao(DaoConfig config) {
        super(config);
    }

    public GeoPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every open; with false a second call fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite picks the id when none is bound and
        // does not reuse ids of deleted rows; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_PLACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"LATITUDE\" TEXT," + // 1: latitude
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"FULL_ADDRESS_NAME\" TEXT," + // 3: full_address_name
                "\"SHORT_ADDRESS_NAME\" TEXT," + // 4: short_address_name
                "\"COUNTRY_CODE\" TEXT," + // 5: country_code
                "\"CITY\" TEXT" + // 6: city
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws from SQLite; true lets it
        // run on a database that never had the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_PLACE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement in column order: parameter n holds the property with
     * ordinal n-1, e.g. city (ordinal 6) goes to parameter 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoPlace entity) {
        // The statement is reused across entities; clearing first makes every field that is null
        // here bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform's SQLiteStatement; both
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoPlace entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(6, country_code);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL _id reads as null rather than getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GeoPlace readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row; each column goes through isNull first, so a NULL _id
        // stays null instead of becoming 0.
        GeoPlace entity = new GeoPlace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), //
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GeoPlace entity, int offset) {
        // Overwrites every field of an existing entity from the row, for in-place reloads such as
        // refresh, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFull_address_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_address_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(GeoPlace entity, long rowId) {
        // Writes the row id SQLite chose back onto the entity, so a later update or delete targets
        // the same row; the id is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GeoPlace entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GeoPlace entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; a set id makes
        // greenDAO's save update rather than insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh on GeoPlace objects.
        return true;
    }

}
