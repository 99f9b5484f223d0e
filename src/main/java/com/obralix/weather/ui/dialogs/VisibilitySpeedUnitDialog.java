/*
 * Offers a single-choice dialog for the visibility speed unit, pairing the display names of every
 * VisibilitySpeedUnit constant with the constants themselves.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import res.AppStrings;

import units.VisibilitySpeedUnit;

import java.util.List;

public final class VisibilitySpeedUnitDialog extends BaseChooseSingleDialog<VisibilitySpeedUnit> {
    private final List<String> options;

    public VisibilitySpeedUnitDialog(FragmentActivity activity) {
        super(activity);
        options = VisibilitySpeedUnit.Companion.getDisplayNames(activity);
    }

    private final VisibilitySpeedUnit[] units = VisibilitySpeedUnit.values();

    @Override
    public List<String> getItems() {
        return options;
    }

    @Override
    public int getTitleRes() {
        return AppStrings.visibilityUnit;
    }

    @Override
    public List<VisibilitySpeedUnit> getSelectableList() {
        // Wraps the cached values() array in a new list on each call, in declaration order.
        return ArraysKt.toList(units);
    }
}
