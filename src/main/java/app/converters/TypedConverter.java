/*
 * Exposes the class each converter handles.
 */
package app.converters;

public interface TypedConverter {
    Class<?> getSupportedType();
}
