/*
 * Dispatches toolbar and button clicks for several screens, with actionId choosing the branch and
 * target cast to its expected type. The branches are a debug dialog for the Daily/Tomorrow
 * notification time spread in minutes, back navigation from three screens, an advanced location
 * search, the location-permission explanation dialog shown when the welcome screen is cancelled,
 * and two delegations. The search branch records the query, publishes a status, disposes any
 * pending search and enqueues a new request whose SearchCallback carries the query and mode.
 */
package app.debugsettings

import app.debugsettings.ScheduleSaveListener as ScheduleApplyListener
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.norterio.models.search.AddressComponent
import app.analytics.BackEvent
import app.analytics.AnalyticsEvent
import app.base.ScreenAnalyticsFragment
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.isActivityAlive
import app.extensions.trackClickEvent
import app.weather3.SearchMode
import app.language.ContextInitializer
import app.widget.settings.MainFragment
import kotlin.Triple as SearchResult
import app.navigation.ActionRunnable as ManualSearchAction
import app.navigation.WelcomeFragment
import app.listeners.DetailOrAllowClickListener
import app.listeners.DailyTimeDialogFragment as NotificationSettingsFragment
import app.notification.style.NotificationLayoutFragment
import app.request.SearchCallback
import app.norterio.NorteRioManager
import app.permission.LocationPermissionExplainDialog
import app.permission.ManualSearchClickListener
import app.home.callbacks.DeferredAction as PermissionAllowAction
import app.search.SearchFragment
import app.style.ui.StylePreviewFragment
import app.utils.PreferenceReader
import app.weatherapi.WeatherApiClient

/**
 * Any actionId other than 0 to 6 treats target as a Runnable.
 */
class ToolbarClickListener(val target: Any, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    // These are the spread choices in minutes. The same list feeds the dialog
                    // items and the Apply listener.
                    val secondOptions = listOf(0, 1, 2, 3, 5, 10)
                    // The stored milliseconds default to 300000 and are divided by 60000 with
                    // truncation, so the default gives 5, which is index 4. A stored 90000 ms
                    // gives 1. A stored 240000 ms gives 4, which is not in the list, so indexOf
                    // gives -1.
                    val currentMin = (PreferenceReader.getLong(fragment.context, "test_" + "schedule_around_ms", 300000L).toLong() / 60_000L).toInt()
                    val selectedIdx = secondOptions.indexOf(currentMin)
                    val dialog = AlertDialog2.Builder(activity)
                    dialog.cancelable(false)
                    dialog.canceledOnTouchOutside(false)
                    dialog.title("Biên độ rải giờ Daily/Tomorrow notification (± phút)")
                    dialog.items(secondOptions)
                    dialog.itemsCallbackSingleChoice(selectedIdx, DialogDismissListener())
                    dialog.negativeText("Cancel")
                    dialog.positiveText("Apply")
                    // The Apply listener receives the same secondOptions list the dialog shows.
                    dialog.onPositive(ScheduleApplyListener(fragment, activity, secondOptions))
                    dialog.show()
                }
            }
            1 -> {
                // The back event is tracked before the fragment is used. requireActivity below
                // throws if the fragment is detached.
                trackClickEvent(BackEvent.BACK)
                val fragment = target as NotificationSettingsFragment
                val activity = fragment.requireActivity()
                // Going through the dispatcher lets registered back callbacks run before the
                // default back handling.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                val notificationEvent = AnalyticsEvent.NOTIFICATION_ONGOING_ON
                val fragment = target as NotificationLayoutFragment
                fragment.logAction("back", "")
                val activity = fragment.requireActivity()
                activity.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val fragment = target as SearchFragment
                val binding = fragment.binding
                // With a null binding the whole branch is skipped, including the empty-ad update
                // at the end.
                if (binding != null) {
                    val searchEvent = AnalyticsEvent.SEARCH_LOCATION_SUGGESTION
                    fragment.logAction("advancedSearch", "")
                    val viewModel = fragment.viewModel
                    // The trimmed text is stored as lastSearchText before the emptiness check, so
                    // an empty query is recorded too.
                    val query = binding.edtSearch.text.toString().trim()
                    viewModel.lastSearchText = query
                    val statusResults = viewModel.statusResults
                    val mode = SearchMode.ADVANCED
                    // An empty query publishes an empty result list in ADVANCED mode and status
                    // (2, query) without any request. A non-empty query publishes (0, query) and
                    // starts a search.
                    if (TextUtils.isEmpty(query)) {
                        viewModel.addressResults.value = SearchResult(query, ArrayList<AddressComponent>(), mode)
                        statusResults.value = Pair(2, query)
                    } else {
                        statusResults.value = Pair(0, query)
                        val repository = viewModel.searchClient
                        repository.currentQuery = query
                        // Drop a search that is still running before starting a new one
                        val subscription = repository.pendingSubscription
                        // dispose is called only when a subscription exists and is not already
                        // disposed.
                        if (subscription != null && !subscription.isDisposed()) {
                            subscription.dispose()
                        }
                        val callback = repository.callback
                        val context = repository.context
                        // The observer is built from the repository's context and callback and is
                        // tagged with the query and mode, so the result it handles carries them.
                        val observer = SearchCallback(context, callback)
                        observer.query = query
                        observer.mode = mode
                        // The request is made with the language code taken from the repository
                        // context and is handed the observer through enqueue.
                        NorteRioManager.getInstance().repository
                            .search(query, ContextInitializer.getLanguageCode(context), true)
                            .enqueue(observer)
                    }
                    // This runs for both empty and non-empty queries.
                    fragment.updateEmptyAdView(false, false)
                }
            }
            4 -> {
                val eventName = BackEvent.BACK.eventName
                val fragment = target as StylePreviewFragment
                fragment.logButtonClick(eventName)
                // The ?. chain does nothing when the fragment has no activity, though the click is
                // already logged.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            5 -> {
                val fragment = target as WelcomeFragment
                fragment.logAction("cancel", "")
                fragment.activity?.let { activity ->
                    val dialog = LocationPermissionExplainDialog(activity, fragment.getStartTime())
                    // The Allow and Manual buttons run these actions through their click
                    // listeners, which also receive the explanation dialog.
                    val onAllow = PermissionAllowAction(fragment, 1)
                    val onManual = ManualSearchAction(fragment, 0)
                    val dialog2 = Dialog(activity)
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog2.setCanceledOnTouchOutside(true)
                    // ColorDrawable(0) is fully transparent, so only the inflated layout is
                    // visible.
                    dialog2.window?.setBackgroundDrawable(ColorDrawable(0))
                    val binding = dialog.binding
                    val viewRoot = binding.rootView
                    val screenWidth = ScreenUtils.getScreenWidth()
                    // The width is the screen width minus 40 dp converted to pixels. For example,
                    // a 1080 px screen at density 3.0 loses 120 px, giving 960 px.
                    val paddingPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 40.toFloat(), activity.resources.displayMetrics
                    ).toInt()
                    val widthPx = screenWidth - paddingPx
                    dialog2.setContentView(viewRoot, ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT))
                    dialog.adjustWidth(binding.contentContainer)
                    binding.btnAllow.setOnClickListener(DetailOrAllowClickListener(1, dialog, onAllow))
                    binding.btnManual.setOnClickListener(ManualSearchClickListener(dialog, onManual))
                    // The plain dialog is attached to the explanation dialog before showDialog is
                    // handed dialog.dialog.
                    dialog.dialog = dialog2
                    // If the activity is no longer alive, the dialog is built but never shown.
                    if (activity.isActivityAlive()) {
                        dialog.showDialog(dialog.dialog)
                    }
                }
            }
            6 -> {
                (target as MainFragment).handleSecondaryClick()
            }
            else -> {
                // The default branch runs the Runnable directly on the click thread.
                val runnable = target as Runnable
                runnable.run()
            }
        }
    }
}
