/*
 * Date-format picker. The values returned on Done are the format strings from DateFormatUtils, and
 * the rows shown are the date-format setting items. The two are matched by position, so both
 * sources must list the formats in the same order.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.ArraysKt;

import format.DateFormatUtils;

import java.util.List;

import res.AppStrings;

import settings.SettingOptions;

public final class DateFormatDialog extends BaseChooseSingleDialog<String> {
    @Override
    public int getTitleRes() {
        return AppStrings.DATE_FORMAT;
    }

    private final String[] dateFormats;
    private final List dateFormatList;

    @Override
    public List getItems() {
        return this.dateFormatList;
    }

    @Override
    public List getSelectableList() {
        return ArraysKt.toList(dateFormats);
    }

    public DateFormatDialog(FragmentActivity activity) {
        super(activity);
        this.dateFormats = DateFormatUtils.INSTANCE.getDateFormats();
        this.dateFormatList = SettingOptions.INSTANCE.getDateFormatItems();
    }
}
