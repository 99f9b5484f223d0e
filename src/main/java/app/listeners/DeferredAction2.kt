/*
 * Runs one of several deferred actions chosen by kind, casting target to the type that action
 * expects. A target that does not match its kind fails with a ClassCastException when invoked.
 * Only kind 2 returns a real value, a bitmap; every other branch falls through to return Unit.
 */
package app.listeners

import android.content.Context
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.di.AppServices
import app.events.EventMessage
import app.events.EventType
import app.notification2.PermissionUtils
import app.onboarding.DialogDismissListener
import app.onboarding.DialogHost
import app.permission.SuggestAddWidgetDialog
import app.permission.TaskController
import app.suggestion.SuggestAddWidgetListener
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus

class DeferredAction2(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment = target as DailyTimeDialogFragment
                fragment.clearPending()
            }
            1 -> {
                val host = target as DialogHost
                // If the host has a dialog, a dismiss listener bound to the host is attached;
                // otherwise the host handles the missing-dialog case.
                host.getDialog()?.let { dialog ->
                    dialog.setDismissListener(DialogDismissListener(host))
                } ?: host.handleMissingDialog()
            }
            2 -> {
                val context = target as Context
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_baseline_broken_image_24)
                // The cast requires the resource to load as a VectorDrawable; toBitmap then
                // renders it at its intrinsic size.
                return (drawable as VectorDrawable).toBitmap()
            }
            3 -> {
                val controller = target as TaskController
                // The steps run in this order: log "later", run the optional completion callback,
                // then close the controller.
                controller.logAction("later")
                controller.onDone?.invoke()
                controller.close()
            }
            else -> {
                val activity = target as MainActivity
                activity.let { act ->
                    if (act.shouldShowAddWidgetDialog) {
                        // The dialog is built from the activity's current screen name and
                        // timestamp and kept in suggestDialog, with a dismiss listener bound to
                        // the activity.
                        SuggestAddWidgetDialog(act, act.currentScreenName, act.currentTimestamp).apply {
                            setDismissListener(SuggestAddWidgetListener(act))
                            act.suggestDialog = this
                        }
                        EventBus.getDefault().post(EventMessage(EventType.SHOW_DIALOG_SUGGEST_ADD_WIDGET, act.homeFragment?.currentAddress))

                        // Clearing the flag and saving the shown preference keeps the suggestion
                        // from being offered again; when it is not offered, the consent dialog
                        // gets its chance instead.
                        act.shouldShowAddWidgetDialog = false
                        AppServices.getInstance().getPreferencesHelper(act).putBoolean("PREF_SUGGEST_ADD_WIDGET_DIALOG_SHOWN", true)
                    } else {
                        act.tryShowConsentDialog()
                    }

                    // This runs after either branch: when fine and coarse location are not both
                    // granted, the home fragment refreshes its location permission state.
                    if (!PermissionUtils.hasFineAndCoarseLocationPermission(act)) {
                        act.homeFragment?.updateLocationPermission(act)
                    }
                }
            }
        }
        return Unit
    }
}
