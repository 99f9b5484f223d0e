/*
 * Acts as a Function0 whose invoke behaviour is chosen by kind, with source cast per kind: a
 * ThemeRenderer for 0 and an IgnoreBatteryOptimizeScreen otherwise.
 */
package app.util;

import app.permission.IgnoreBatteryOptimizeScreen;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The result depends on kind: an apk path String, or Unit after cancelling.
 */
public final class DeferredResultFunction implements Function0 {

    public final int kind;
    public final Object source;

    public DeferredResultFunction(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // The lazy value is cast to String, so the holder must produce one. Example: a
                // directory of /files/themes and a name of dark give /files/themes/dark.apk where
                // the separator is a slash.
                return (String) ApkPathHolder.apkPathLazy.getValue() + File.separator +
                        ((ThemeRenderer) source).name + ".apk";
            default:
                IgnoreBatteryOptimizeScreen screen = (IgnoreBatteryOptimizeScreen) source;
                screen.logClick("Cancel");
                screen.handleCancel();
                screen.dismiss();
                return Unit.INSTANCE;
        }
    }
}
