/*
 * Concrete database for schema version 1, holding a single History table. Its open helper's
 * delegate creates or drops the tables and checks the on-disk History schema against the expected
 * one. It also stores the opened database and forwards create, open and destructive-migration
 * events to any registered callbacks. The invalidation tracker watches History so observers learn
 * of writes to it, and clearAllTables empties that table.
 */
package com.obralix.weather.data.local.db;

import dao.HistoryDao;
import dao.HistoryDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // There are no shadow or view tables, so the tracker only follows direct writes to History.
      HashMap _shadowTablesMap = new HashMap<>(0);
      HashMap _viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "History");
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The 1 is the schema version this helper expects; the two hashes passed after the delegate
      // are what RoomOpenHelper checks against the hash stored in the file on open.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // With AUTOINCREMENT, SQLite does not reuse ids of deleted rows, and each column is
            // NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `created` INTEGER NOT NULL)");
            // The unique index makes a second row with an existing title violate the constraint.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_History_title` ON `History` (`title`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 holds the identity hash that later opens compare; INSERT OR REPLACE keeps
            // exactly one such row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1abb426d0bfb538428529cbb00026610')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Runs for destructive migration; callbacks are told only after the table is gone.
            db.execSQL("DROP TABLE IF EXISTS `History`");
            // mCallbacks is null when none were registered, so each loop guards against that and
            // reads the size once.
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int size = AppDatabase_Impl.this.mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
               }
            }
         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int size = AppDatabase_Impl.this.mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
               }
            }
         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The database is stored and the tracker initialised before callbacks run, so their
            // onOpen sees a ready database.
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int size = AppDatabase_Impl.this.mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
               }
            }
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes FTS sync triggers before migrations run so they cannot interfere with table
            // changes.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected columns; the fourth argument is the primary-key position, 1 for id and 0
            // for the rest, and the third marks NOT NULL.
            HashMap _columnsHistory = new HashMap<>(4);
            _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsHistory.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
            _columnsHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            _columnsHistory.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
            HashSet _foreignKeysHistory = new HashSet<>(0);
            HashSet _indicesHistory = new HashSet<>(1);
            _indicesHistory.add(new TableInfo.Index("index_History_title", true, Arrays.asList(new String[]{"title"}),
                  Arrays.asList(new String[]{"ASC"})));
            TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
            // Reads the table as it exists on disk; any extra or missing column, or a missing
            // unique index on title, makes the comparison below fail.
            TableInfo _existingHistory = TableInfo.read(db, "History");
            if (!_infoHistory.equals(_existingHistory)) {
               // The failure message shows both schemas so the mismatch can be read from it.
               return new RoomOpenHelper.ValidationResult(false, "History(com.obralix.weather.data.models.History).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
            } else {
               return new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }, "1abb426d0bfb538428529cbb00026610", "f8404491a6116fe6f616c3ae7b8c9e37");
      // The factory in the configuration decides which SQLite helper is built around this
      // callback.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   protected Map getRequiredTypeConverters() {
      // Maps the DAO class to the converters it declares it needs.
      HashMap _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public void clearAllTables() {
      // Rejects calls from the main thread before touching the database.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // The delete commits only because setTransactionSuccessful runs before endTransaction.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `History`");
         super.setTransactionSuccessful();
      } finally {
         // Ending in finally closes the transaction even if the delete throws, rolling it back in
         // that case.
         super.endTransaction();
         // Checkpoint the write-ahead log, then vacuum when not in WAL mode.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
         // open.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecsMap) {
      // No auto-migrations and no specs are supplied.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }
}
