/*
 * Zero-argument function with two branches chosen by caseId. Case 0 asks for overlay permission
 * through the nav menu's activity and returns Unit; any other value returns whether the Context
 * target has location permission.
 */
package app.debugsettings;

import android.content.Context;
import android.os.Build;

import app.base.BaseActivity;
import app.weather.startup.PermissionCallback;
import app.notification2.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationPermissionAction implements Function0 {
    public final int caseId;
    public final Object target;

    public LocationPermissionAction(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.caseId == 0) {
            NavMenuFragment navMenuFragment = (NavMenuFragment) this.target;
            BaseActivity baseActivity = navMenuFragment.mainActivity;
            if (baseActivity != null) {
                int requestCode = PermissionUtils.pendingRequestCode;
                // Requests only when overlay permission is missing and the device runs API level
                // 23 or later; the activity's permissionLauncher is set to a callback bound to
                // this fragment before the request starts.
                if (!PermissionUtils.hasOverlayPermission(navMenuFragment.requireContext()) && Build.VERSION.SDK_INT >= 23) {
                    baseActivity.permissionLauncher = new PermissionCallback(navMenuFragment);
                    PermissionUtils.requestOverlayPermission(baseActivity, baseActivity.settingsLauncher);
                }
            }
            return Unit.INSTANCE;
        }
        Context context = (Context) this.target;
        int requestCode = PermissionUtils.pendingRequestCode;
        return PermissionUtils.hasLocationPermission(context);
    }
}
