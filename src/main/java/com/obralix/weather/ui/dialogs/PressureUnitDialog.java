/*
 * Single-choice dialog for the pressure unit. BaseChooseSingleDialog gets the unit display names
 * as its items and the PressureUnit constants, in values() order, as the selectable values, under
 * the pressure unit title.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import java.util.List;

import res.AppStrings;

import units.PressureUnit;

public final class PressureUnitDialog extends BaseChooseSingleDialog<PressureUnit> {
    private final List unitNames;
    private final PressureUnit[] units;

    public PressureUnitDialog(FragmentActivity activity) {
        super(activity);
        this.units = PressureUnit.values();
        this.unitNames = PressureUnit.Companion.getDisplayNames(activity);
    }

    @Override
    public List getItems() {
        return unitNames;
    }

    @Override
    public int getTitleRes() {
        return AppStrings.pressure_unit_title;
    }

    @Override
    public List getSelectableList() {
        // Builds a new list from the array on each call; the array itself is created once per
        // dialog.
        return ArraysKt.toList(units);
    }
}
