/*
 * Packs one of three deferred actions into a single no-argument function, picked by kind. Kind 0
 * finishes work on a WeatherNewsService, kind 1 tells a startup step handler to try showing, and
 * any other kind looks up a DAO for a wearable helper's context.
 */
package ads.config;

import com.obralix.weather.AbsLifeCycleApplication;
import com.obralix.weather.BaseApplication;
import com.obralix.weather.services.WeatherNewsService;

import helper.AppStartupQueueHelper;
import app.norterio.NorteRioManager;
import app.wearable.WearableHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0 {
    public final int kind;
    public final Object obj;

    public DeferredInvoker(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                WeatherNewsService service = (WeatherNewsService) obj;
                // Both pending fields are cleared before finishWork runs.
                service.pendingRequest = null;
                service.pendingCallback = null;
                AbsLifeCycleApplication application = BaseApplication.instance;
                // The application instance may be null, in which case the app-open ad state is
                // left alone and the work is still finished.
                if (application != null) {
                    application.updateAppOpenAdState(false);
                }
                service.finishWork();
                return Unit.INSTANCE;
            }
            case 1:
                ((AppStartupQueueHelper.StepHandler) obj).tryShow();
                return Unit.INSTANCE;
            // Every kind other than 0 or 1 lands here and returns the DAO itself rather than Unit.
            default: {
                WearableHelper helper = (WearableHelper) obj;
                return NorteRioManager.getInstance().getDao(helper.context);
            }
        }
    }
}
