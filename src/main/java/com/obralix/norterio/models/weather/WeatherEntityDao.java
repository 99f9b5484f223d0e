/*
 * Maps WeatherEntity to the WEATHER_ENTITY SQLite table for greenDAO. It creates and drops the
 * table, binds an entity's fields to statement parameters on insert and update, and builds
 * entities back from cursor rows. The currently, hourly and daily blocks pass through
 * GsonPropertyConverter, so they are written as JSON text and parsed again on every read. Column
 * positions must agree across the Properties ordinals, the CREATE TABLE order, the 1-based bind
 * indexes and the cursor offsets. Each loaded entity gets the session through attachEntity.
 */
package com.obralix.norterio.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.obralix.norterio.models.DaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_ENTITY". The stored forecast of each address; currently, hourly and daily are JSON text.
 */
public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    /**
     * createTable and dropTable spell out the same table name literally, so a rename must change
     * all three places.
     */
    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Properties of entity WeatherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AddressId = new Property(1, long.class, "addressId", false, "ADDRESS_ID");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Timezone = new Property(4, String.class, "timezone", false, "TIMEZONE");
        public final static Property Offset = new Property(5, double.class, "offset", false, "OFFSET");
        /**
         * The three block properties are typed String because the column holds the JSON text, not
         * the object.
         */
        public final static Property Currently = new Property(6, String.class, "currently", false, "CURRENTLY");
        public final static Property Hourly = new Property(7, String.class, "hourly", false, "HOURLY");
        public final static Property Daily = new Property(8, String.class, "daily", false, "DAILY");
        public final static Property Updated = new Property(9, long.class, "updated", false, "UPDATED");
        public final static Property Language = new Property(10, String.class, "language", false, "LANGUAGE");
        /**
         * Booleans are stored as INTEGER columns holding 1 or 0.
         */
        public final static Property IsData30Days = new Property(11, boolean.class, "isData30Days", false, "IS_DATA30_DAYS");
        public final static Property IsHourlyByTime = new Property(12, boolean.class, "isHourlyByTime", false, "IS_HOURLY_BY_TIME");
        public final static Property TimeHourlyByTime = new Property(13, long.class, "timeHourlyByTime", false, "TIME_HOURLY_BY_TIME");
    }

    /**
     * One converter per block type, each rebuilding the JSON into its own class.
     */
    private final PropertyConverter<Currently, String> currentlyConverter = new GsonPropertyConverter<>(Currently.class);
    private final PropertyConverter<Hourly, String> hourlyConverter = new GsonPropertyConverter<>(Hourly.class);
    private final PropertyConverter<Daily, String> dailyConverter = new GsonPropertyConverter<>(Daily.class);
    /**
     * Only the two-argument constructor sets this. Under the one-argument constructor, attached
     * entities get a null session and can't reload their current conditions.
     */
    private DaoSession daoSession;

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }

    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"ADDRESS_ID\" INTEGER NOT NULL," + // 1: addressId
                "\"LATITUDE\" REAL NOT NULL," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 3: longitude
                "\"TIMEZONE\" TEXT," + // 4: timezone
                "\"OFFSET\" REAL NOT NULL," + // 5: offset
                "\"CURRENTLY\" TEXT," + // 6: currently
                "\"HOURLY\" TEXT," + // 7: hourly
                "\"DAILY\" TEXT," + // 8: daily
                "\"UPDATED\" INTEGER NOT NULL," + // 9: updated
                "\"LANGUAGE\" TEXT," + // 10: language
                "\"IS_DATA30_DAYS\" INTEGER NOT NULL," + // 11: isData30Days
                "\"IS_HOURLY_BY_TIME\" INTEGER NOT NULL," + // 12: isHourlyByTime
                "\"TIME_HOURLY_BY_TIME\" INTEGER NOT NULL" + // 13: timeHourlyByTime
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is already gone raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        // Bindings are cleared first because the statement is reused. A value skipped because it
        // is null then goes in as NULL rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite assigns the row id through AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each parameter index is the column ordinal plus one: addressId, ordinal 1, binds to
        // index 2.
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(5, timezone);
        }
        stmt.bindDouble(6, entity.getOffset());
        Currently currently = entity.getCurrently();
        if (currently != null) {
            // The block is serialized to JSON on every insert or update; a null block leaves the
            // column NULL.
            stmt.bindString(7, currentlyConverter.convertToDatabaseValue(currently));
        }
        Hourly hourly = entity.getHourly();
        if (hourly != null) {
            stmt.bindString(8, hourlyConverter.convertToDatabaseValue(hourly));
        }
        Daily daily = entity.getDaily();
        if (daily != null) {
            stmt.bindString(9, dailyConverter.convertToDatabaseValue(daily));
        }
        stmt.bindLong(10, entity.getUpdated());
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(11, language);
        }
        // true binds 1 and false binds 0; readEntity treats any nonzero value as true.
        stmt.bindLong(12, entity.getIsData30Days() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsHourlyByTime() ? 1L : 0L);
        stmt.bindLong(14, entity.getTimeHourlyByTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        // The same bindings as the DatabaseStatement version, for Android's own statement type, so
        // a column change must be made in both methods.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(5, timezone);
        }
        stmt.bindDouble(6, entity.getOffset());
        Currently currently = entity.getCurrently();
        if (currently != null) {
            stmt.bindString(7, currentlyConverter.convertToDatabaseValue(currently));
        }
        Hourly hourly = entity.getHourly();
        if (hourly != null) {
            stmt.bindString(8, hourlyConverter.convertToDatabaseValue(hourly));
        }
        Daily daily = entity.getDaily();
        if (daily != null) {
            stmt.bindString(9, dailyConverter.convertToDatabaseValue(daily));
        }
        stmt.bindLong(10, entity.getUpdated());
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(11, language);
        }
        stmt.bindLong(12, entity.getIsData30Days() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsHourlyByTime() ? 1L : 0L);
        stmt.bindLong(14, entity.getTimeHourlyByTime());
    }

    @Override
    protected final void attachEntity(WeatherEntity entity) {
        // After the base attach, the entity receives this DAO's session, which
        // getCurrentlyObjectOrFromDatabaseIfNull needs to reload its block.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order, which matches the column ordinals. Nullable
        // columns are checked with isNull first. The three JSON columns are parsed here, so every
        // read costs up to three Gson parses.
        WeatherEntity entity = new WeatherEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.getLong(offset + 1), //
            cursor.getDouble(offset + 2), //
            cursor.getDouble(offset + 3), //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), //
            cursor.getDouble(offset + 5), //
            cursor.isNull(offset + 6) ? null : currentlyConverter.convertToEntityProperty(cursor.getString(offset + 6)), //
            cursor.isNull(offset + 7) ? null : hourlyConverter.convertToEntityProperty(cursor.getString(offset + 7)), //
            cursor.isNull(offset + 8) ? null : dailyConverter.convertToEntityProperty(cursor.getString(offset + 8)), //
            cursor.getLong(offset + 9), //
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), //
            cursor.getShort(offset + 11) != 0, //
            cursor.getShort(offset + 12) != 0, //
            cursor.getLong(offset + 13) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        // Refills an existing entity from a row and sets every field, so nothing from its earlier
        // state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressId(cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setTimezone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOffset(cursor.getDouble(offset + 5));
        entity.setCurrently(cursor.isNull(offset + 6) ? null : currentlyConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setHourly(cursor.isNull(offset + 7) ? null : hourlyConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDaily(cursor.isNull(offset + 8) ? null : dailyConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setUpdated(cursor.getLong(offset + 9));
        entity.setLanguage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Read as a short and compared with 0, matching the 1 or 0 written by bindValues.
        entity.setIsData30Days(cursor.getShort(offset + 11) != 0);
        entity.setIsHourlyByTime(cursor.getShort(offset + 12) != 0);
        entity.setTimeHourlyByTime(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        // Copies the id SQLite assigned back onto the entity, so later updates and database
        // reloads can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeatherEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        // Expects a non-null entity; an entity that hasn't been inserted yet has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that stored entities may be updated and refreshed in place.
        return true;
    }

}
