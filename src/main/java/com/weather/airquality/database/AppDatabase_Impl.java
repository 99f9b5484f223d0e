package com.weather.airquality.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import java.util.HashMap;

import app.aqi.dao.AqiDetailDao;
import app.aqi.dao.AqiDetailDaoImpl;
import app.aqi.dao.AqiForeCastDao;
import app.aqi.dao.AqiForecastDaoImpl;
import app.aqi.dao.AqiHistoricDao;
import app.aqi.dao.AqiHistoricDaoImpl;
import app.aqi.dao.GeoPlaceDao2;
import app.aqi.dao.GeoPlaceEntityInserter;

/** The Room implementation of the air-quality cache: AQIDetail, AQIForeCast, AQIHistoric and GeoPlace rows. */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String IDENTITY_HASH = "6f1c5d1e0b7a4c2f9e3d8a7b6c5d4e3f";
    private static final String[] TABLES = {"AQIDetail", "AQIForeCast", "AQIHistoric", "GeoPlace"};

    private volatile AqiDetailDao aqiDetailDao;
    private volatile AqiForeCastDao aqiForecastDao;
    private volatile AqiHistoricDao aqiHistoricDao;
    private volatile GeoPlaceDao2 geoPlaceDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                StringBuilder detail = new StringBuilder("CREATE TABLE IF NOT EXISTS `AQIDetail` (`id` TEXT NOT NULL");
                for (String column : new String[]{"mAqi", "aqiCN", "mCity", "mDominentpol", "mIdx", "mCo", "mHumidity", "mNo2",
                        "mO3", "mPressure", "mPm25", "mSo2", "mTemp", "mWind", "mainAqiUs", "mainAQiCn", "location", "mPm25Cn",
                        "concP25", "mPm10", "mPm10Cn", "concPm10", "mO32Cn", "concO3", "mNo2Cn", "concNo2", "mSo2Cn", "concSo2",
                        "mCoCn", "concCo", "mTempMin", "mWindDirection", "timeString", "name", "rawCity", "state", "country"}) {
                    detail.append(", `").append(column).append("` TEXT");
                }
                db.execSQL(detail.append(", `updatedTime` INTEGER NOT NULL, PRIMARY KEY(`id`))").toString());
                db.execSQL("CREATE TABLE IF NOT EXISTS `AQIForeCast` (`forecastRecord` TEXT, `forecastDays` TEXT, `forecastDailyRecords` TEXT, `id` TEXT NOT NULL, `uTime` INTEGER NOT NULL, `pday` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `AQIHistoric` (`id` TEXT NOT NULL, `hitoric` TEXT, `uTime` INTEGER NOT NULL, `hourOffset` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GeoPlace` (`locationId` TEXT NOT NULL, `latitude` TEXT, `longitude` TEXT, PRIMARY KEY(`locationId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public synchronized AqiDetailDao aqiDetailDao() {
        if (aqiDetailDao == null) {
            aqiDetailDao = new AqiDetailDaoImpl(this);
        }
        return aqiDetailDao;
    }

    @Override
    public synchronized AqiForeCastDao aqiForecastDao() {
        if (aqiForecastDao == null) {
            aqiForecastDao = new AqiForecastDaoImpl(this);
        }
        return aqiForecastDao;
    }

    @Override
    public synchronized AqiHistoricDao aqiHistoricDao() {
        if (aqiHistoricDao == null) {
            aqiHistoricDao = new AqiHistoricDaoImpl(this);
        }
        return aqiHistoricDao;
    }

    @Override
    public synchronized GeoPlaceDao2 geoPlaceDao() {
        if (geoPlaceDao == null) {
            GeoPlaceEntityInserter inserter = new GeoPlaceEntityInserter(this);
            geoPlaceDao = place -> {
                assertNotSuspendingTransaction();
                beginTransaction();
                try {
                    inserter.insert(place);
                    setTransactionSuccessful();
                } finally {
                    endTransaction();
                }
            };
        }
        return geoPlaceDao;
    }
}
