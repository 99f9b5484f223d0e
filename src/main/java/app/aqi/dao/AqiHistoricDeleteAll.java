package app.aqi.dao;

import androidx.annotation.NonNull;

import P0.h_2;
import P0.l_2;

/**
 * No WHERE clause, so the whole AQIHistoric table is emptied.
 */
public final class AqiHistoricDeleteAll extends l_2 {
    @Override
    @NonNull
    public final String c() {
        return "DELETE FROM AQIHistoric";
    }

    public AqiHistoricDeleteAll(h_2 roomDatabase) {
        super(roomDatabase);
    }
}
