/*
 * Empty BaseDialog subclass whose protected constructor passes a null activity to the base.
 */
package com.obralix.weather.ui.dialogs;

public final class ThemeWelcomeDialog extends BaseDialog {
    protected ThemeWelcomeDialog() {
        super(null);
    }
}
