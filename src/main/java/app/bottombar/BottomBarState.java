/*
 * Float fields for a cutoff diameter, two corners and a FAB margin, layered on f_2 and marked
 * Cloneable.
 */
package app.bottombar;

import B3.f_2;

public final class BottomBarState extends f_2 implements Cloneable {

    public float cutoffDiameter;

    public float startCorner;

    public float endCorner;

    public float fabMargin;
}
