package app.aqi.dao;

import androidx.annotation.NonNull;

import P0.h_2;
import P0.l_2;

/**
 * No WHERE clause, so the whole AQIForeCast table is emptied.
 */
public final class AqiForeCastDeleteAll extends l_2 {
    @Override
    @NonNull
    public final String c() {
        return "DELETE FROM AQIForeCast";
    }

    public AqiForeCastDeleteAll(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
