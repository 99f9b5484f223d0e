/*
 * Room database for air-quality data that hands out four DAOs through one process-wide instance.
 * Callers go through getInstance, which builds the database on first use and returns the same
 * object afterwards.
 */
package com.weather.airquality.database;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.aqi.dao.AqiDetailDao;
import app.aqi.dao.AqiForeCastDao;
import app.aqi.dao.AqiHistoricDao;
import app.aqi.dao.GeoPlaceDao2;

public abstract class AppDatabase extends RoomDatabase {
    public abstract GeoPlaceDao2 geoPlaceDao();
    public abstract AqiDetailDao aqiDetailDao();
    public  abstract AqiForeCastDao aqiForecastDao();
    public abstract AqiHistoricDao aqiHistoricDao();

    public static AppDatabase instance;

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Checked again under the lock so concurrent callers share one instance
                if (instance == null) {
                    Log.d("AppDatabase", "Creating new database instance");
                    // Uses the application context so the singleton holds no Activity. On a schema
                    // version change without a migration, Room drops and recreates the tables, and
                    // stored data is lost.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "air_quality")
                            .enableMultiInstanceInvalidation()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        Log.d("AppDatabase", "Getting the database instance");
        return instance;
    }
}
