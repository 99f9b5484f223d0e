package com.obralix.weather.data.local.db;

import dao.HistoryDao;
import dao.HistoryDao_Impl;

import e1.o_2;
import e1.u_2;
import e1.w_2;

import i1.j_2;
import i1.k_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
   @Override
   protected o_2 a() {
      // Both maps are empty: there are no shadow tables or views, and History is the only table
      // named.
      HashMap _shadowTablesMap = new HashMap<>(0);
      HashMap _viewTables = new HashMap<>(0);
      return new o_2(this, _shadowTablesMap, _viewTables, "History");
   }

   @Override
   protected k_2 b(e1.f_2 config) {
      w_2 _openCallback = new w_2(config, new w_2.b_2(1) {
         @Override
         public void createAllTables(j_2 db) {
            db.f("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `created` INTEGER NOT NULL)");
            // The unique index means two History rows can never share a title.
            db.f("CREATE UNIQUE INDEX IF NOT EXISTS `index_History_title` ON `History` (`title`)");
            db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash is the same literal passed with the open callback below; change both
            // together when the schema changes.
            db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1abb426d0bfb538428529cbb00026610')");
         }

         @Override
         public void dropAllTables(j_2 db) {
            db.f("DROP TABLE IF EXISTS `History`");
            if (AppDatabase_Impl.this.h != null) {
               int size = AppDatabase_Impl.this.h.size();
               for (int i = 0; i < size; i++) {
                  ((u_2.b_2) AppDatabase_Impl.this.h.get(i)).b(db);
               }
            }
         }

         @Override
         public void onCreate(j_2 db) {
            if (AppDatabase_Impl.this.h != null) {
               int size = AppDatabase_Impl.this.h.size();
               for (int i = 0; i < size; i++) {
                  ((u_2.b_2) AppDatabase_Impl.this.h.get(i)).a(db);
               }
            }
         }

         @Override
         public void onOpen(j_2 db) {
            AppDatabase_Impl.this.a = db;
            AppDatabase_Impl.this.f(db);
            if (AppDatabase_Impl.this.h != null) {
               int size = AppDatabase_Impl.this.h.size();
               for (int i = 0; i < size; i++) {
                  ((u_2.b_2) AppDatabase_Impl.this.h.get(i)).c(db);
               }
            }
         }

         @Override
         public void onPreMigrate(j_2 db) {
            g1.b_2.a(db);
         }

         @Override
         public void onPostMigrate(j_2 db) {
         }

         @Override
         public w_2.c_2 onValidateSchema(j_2 db) {
            HashMap _columnsHistory = new HashMap<>(4);
            // Expected columns must mirror the CREATE TABLE above; any difference makes the
            // comparison below fail.
            _columnsHistory.put("id", new g1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
            _columnsHistory.put("uuid", new g1.d_2.a_2("uuid", "TEXT", true, 0, null, 1));
            _columnsHistory.put("title", new g1.d_2.a_2("title", "TEXT", true, 0, null, 1));
            _columnsHistory.put("created", new g1.d_2.a_2("created", "INTEGER", true, 0, null, 1));
            HashSet _foreignKeysHistory = new HashSet<>(0);
            HashSet _indicesHistory = new HashSet<>(1);
            // Must match the unique index created above in name, uniqueness, the title column and
            // ascending order.
            _indicesHistory.add(new g1.d_2.e_2("index_History_title", true, Arrays.asList(new String[]{"title"}),
                  Arrays.asList(new String[]{"ASC"})));
            g1.d_2 _infoHistory = new g1.d_2("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
            g1.d_2 _existingHistory = g1.d_2.a(db, "History");
            // On a mismatch the result carries false and a message with both the expected and the
            // found schema.
            if (!_infoHistory.equals(_existingHistory)) {
               return new w_2.c_2(false, "History(com.obralix.weather.data.models.History).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
            } else {
               return new w_2.c_2(true, null);
            }
         }
      }, "1abb426d0bfb538428529cbb00026610", "f8404491a6116fe6f616c3ae7b8c9e37");
      k_2.b_2 _sqliteConfig = k_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
      return config.c.a(_sqliteConfig);
   }

   @Override
   protected Map c() {
      HashMap _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public void clearAllTables() {
      // Clearing does disk I/O and is refused on the main thread.
      super.assertNotMainThread();
      j_2 _db = super.getOpenHelper().Z();
      try {
         // The delete runs in a transaction; the finally block ends it and still checkpoints even
         // if the delete throws.
         super.beginTransaction();
         _db.f("DELETE FROM `History`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Checkpoint the write-ahead log, then vacuum when not in WAL mode.
         _db.a0("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.s0()) {
            _db.f("VACUUM");
         }
      }
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecsMap) {
      // No auto-migrations are declared.
      return Arrays.asList(new f1.b_2[0]);
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }
}
