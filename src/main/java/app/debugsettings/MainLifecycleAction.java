/*
 * Zero-argument function with three branches on caseId: 0 turns off the weather alert on the nav
 * menu fragment, 1 registers a lifecycle observer for the host, and any other value returns
 * whether the Context has full location permission.
 */
package app.debugsettings;

import android.content.Context;

import app.lifecycle.LifecycleHost;
import app.lifecycle.LifecycleObserverImpl;
import app.notification2.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainLifecycleAction implements Function0 {
    public final int caseId;
    public final Object target;

    public MainLifecycleAction(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseId;
        if (i == 0) {
            NavMenuFragment navMenuFragment = (NavMenuFragment) this.target;
            navMenuFragment.disableWeatherAlert();
            return Unit.INSTANCE;
        } else if (i == 1) {
            LifecycleHost host = (LifecycleHost) this.target;
            // Every call adds a new observer object, so invoking case 1 twice registers two
            // observers.
            host.getLifecycle().addObserver(new LifecycleObserverImpl(host));
            return Unit.INSTANCE;
        } else {
            Context context = (Context) this.target;
            int requestCode = PermissionUtils.pendingRequestCode;
            return PermissionUtils.hasFullLocationPermission(context);
        }
    }
}
