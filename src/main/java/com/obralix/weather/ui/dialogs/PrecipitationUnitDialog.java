/*
 * Single-choice dialog for the precipitation unit. BaseChooseSingleDialog gets the unit display
 * names as its items and the PrecipitationUnit constants, in values() order, as the selectable
 * values, under the precipitation unit title.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import java.util.List;

import res.AppStrings;

import units.PrecipitationUnit;

public final class PrecipitationUnitDialog extends BaseChooseSingleDialog<PrecipitationUnit> {
    private final List unitNames;
    private final PrecipitationUnit[] units;

    public PrecipitationUnitDialog(FragmentActivity activity) {
        super(activity);
        this.units = PrecipitationUnit.values();
        this.unitNames = PrecipitationUnit.Companion.getDisplayNames(activity);
    }

    @Override
    public List getItems() {
        return unitNames;
    }

    @Override
    public int getTitleRes() {
        return AppStrings.precipitation_unit_title;
    }

    @Override
    public List getSelectableList() {
        // Builds a new list from the array on each call; the array itself is created once per
        // dialog.
        return ArraysKt.toList(units);
    }
}
