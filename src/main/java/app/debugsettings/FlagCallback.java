/*
 * Kotlin one-argument callback that picks its action by id: id 0 refreshes a navigation drawer's
 * news and lock items and then its toggle states, and any other id clears the pending warning on a
 * MainActivity. It returns Unit in both cases. The argument is cast to Boolean before the switch,
 * so a non-Boolean argument fails even for id 0.
 */
package app.debugsettings;

import com.obralix.weather.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

    public final class FlagCallback implements Function1 {
        public final int id;
        public final Object target;

        public FlagCallback(Object target, int id) {
            this.id = id;
            this.target = target;
        }

        @Override // kotlin.jvm.functions.Function1
        public final Object invoke(Object obj) {
            int i = this.id;
            Boolean flag = (Boolean) obj;
            switch (i) {
                case 0:
                    NavMenuFragment navMenuFragment = (NavMenuFragment) this.target;
                    navMenuFragment.updateNewsAndLockItems();
                    navMenuFragment.refreshToggleStates();
                    return Unit.INSTANCE;
                default:
                    // Unboxing throws on a null flag, so this branch needs a non-null Boolean.
                    flag.booleanValue();
                    ((MainActivity) this.target).pendingWarning = null;
                    return Unit.INSTANCE;
            }
        }
    }
