/*
 * Implementers supply an id and an index computed from a given total.
 */
package app.util;

public interface IdentifiedItem {

    int resolveIndex(int total);

    int getId();
}
