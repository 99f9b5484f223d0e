package app.aqi.dao;

import androidx.annotation.NonNull;

import P0.h_2;
import P0.l_2;

/**
 * Deletes by id through a plain id-keyed statement.
 */
public final class AqiForeCastDeleteById extends l_2 {
    @Override
    @NonNull
    public final String c() {
        // A single id placeholder; the trailing space does not change the SQL.
        return "DELETE FROM AQIForeCast WHERE id=? ";
    }

    public AqiForeCastDeleteById(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
