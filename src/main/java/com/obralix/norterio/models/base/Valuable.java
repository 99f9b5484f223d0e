package com.obralix.norterio.models.base;

/**
 * A value that a chart can plot.
 */
public interface Valuable {
    float getValue();
}
