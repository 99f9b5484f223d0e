/*
 * Stores SearchAddress objects, a Long id and a key string, in the SEARCH_ADDRESS table, binding
 * and reading in the two-column order id, key. Besides row mapping, attachEntity hands the
 * DaoSession to each entity greenDAO attaches, and SearchAddress.getResults needs that session to
 * query its result rows in SEARCH_ADDRESS_ENTITY by id. Without a session or an id, getResults
 * returns an empty list.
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
 * DAO for table "SEARCH_ADDRESS". Cached address searches by normalized key.
 */
public class SearchAddressDao extends AbstractDao<SearchAddress, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS";

    /**
     * Properties of entity SearchAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to _id at position 0 and Key to KEY at position 1; these ordinals are the cursor
         * offsets and one less than the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity then passes null on, and
     * getResults on those entities returns an empty list.
     */
    private DaoSession daoSession;

    public SearchAddressDao(DaoConfig config) {
        super(config);
    }

    public SearchAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY has no UNIQUE constraint or index, so inserting a key that is already stored adds a
        // second row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"KEY\" TEXT" + // 1: key
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddress entity) {
        // Reset first so a null key binds as NULL rather than a value left by the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unset id stays NULL and SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddress entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    /**
     * Keeps the base attach behavior, then gives the entity this DAO's session so its lazy
     * getResults query can run.
     */
    @Override
    protected final void attachEntity(SearchAddress entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchAddress readEntity(Cursor cursor, int offset) {
        // Rebuilds an entity from _id and KEY only; its results are not read here but loaded later
        // by getResults.
        SearchAddress entity = new SearchAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) //
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchAddress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchAddress entity, long rowId) {
        // Stores the new row id on the entity; before this getResults has no id and returns an
        // empty list without caching it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchAddress entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchAddress entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
