/*
 * Declares the abstract Room database type plus two schema migrations, version 1 to 2 and version
 * 2 to 3, each created once in the static initializer and held in private constants. The empty
 * Companion holder's public constructor takes a marker argument and just delegates to the private
 * one.
 */
package com.obralix.weather.data.local.db;

import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppDatabase extends RoomDatabase {
   public static final Companion companion = new Companion(null);
   private static final Migration1To2 MIGRATION_1_2;
   private static final Migration2To3 MIGRATION_2_3;

   static {
      MIGRATION_1_2 = new Migration1To2();
      MIGRATION_2_3 = new Migration2To3();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }

   // Adds the content column to History.
   private static final class Migration1To2 extends Migration {
      public Migration1To2() {
         // Room applies this step only when opening a version 1 file that must reach version 2.
         super(1, 2);
      }

      @Override
      public void migrate(SupportSQLiteDatabase database) {
         // SQLite only accepts a NOT NULL added column if it carries a default, which existing
         // rows then receive.
         database.execSQL("ALTER TABLE History ADD COLUMN content TEXT NOT NULL DEFAULT''");
      }
   }

   // Creates the Record table.
   private static final class Migration2To3 extends Migration {
      public Migration2To3() {
         super(2, 3);
      }

      @Override
      public void migrate(SupportSQLiteDatabase database) {
         // Neither column is NOT NULL, so name may be null; without IF NOT EXISTS the step fails
         // if Record already exists.
         database.execSQL("CREATE TABLE `Record` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
      }
   }
}
