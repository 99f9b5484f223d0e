/*
 * Turns a nested forecast object into JSON text for a database column and back. It uses one shared
 * Gson instance and the class given to the constructor to rebuild the object.
 */
package com.obralix.norterio.models.weather;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a nested forecast block as JSON text in one column.
 */
public class GsonPropertyConverter<T> implements PropertyConverter<T, String> {
    private static final Gson GSON = new Gson();
    private final Class<T> type;

    public GsonPropertyConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        // Null maps to null in both directions, so an absent block is stored as a NULL column.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
