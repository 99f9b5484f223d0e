/*
 * Builds a non-cancelable language dialog and carries out what follows a change.
 * showLanguageDialog resolves a language code from the given value, orders the labels and puts
 * them in a LanguageAdapter inside a dialog whose Apply button gets a LanguageSelectionCallback.
 * applyLanguageChange notifies the listener, posts a LANGUAGE_CHANGED event and shows a restart
 * message that a delayed task receives after 3000 ms. The dialog and handler fields hold the
 * latest dialog and the handler for that task.
 */
package app.language

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.text.BidiFormatter
import androidx.recyclerview.widget.RecyclerView
import app.common.DialogShowAction
import app.debugsettings.LanguageMenuItem
import app.events.EventMessage
import app.events.EventType
import app.listeners.MultiActionClickListener
import app.permission.DialogListenerRegistry
import app.utils.CollectionUtils
import app.util3.FirebasePrefs
import app.language.LanguageChangeTask as AdViewWrapper
import app.language.ViewTask as RecyclerPostTask
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.R
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weather.ui.base.dialog.BaseMaterialDialogBuilder
import com.obralix.weather.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Shows the language selection dialog and announces language changes.
 *
 * Lists the available languages, puts the system entry, English and the language
 * matching the given region first, refreshes widgets when needed and shows a
 * short message dialog after a change.
 */
class LanguagePicker(
    val mContext: Context,
    val listener: LanguageMenuItem?
) {
    /**
     * The latest built dialog; showLanguageDialog closes any earlier one through dismissDialog
     * before replacing it.
     */
    var dialog: MaterialDialog? = null
    val context: Context get() = mContext
    /**
     * Created only in applyLanguageChange, on the main looper, to post the delayed task.
     */
    var handler: Handler? = null

    /**
     * defaultLanguage may be a language code or a region code; the two passes below try it as each
     * in turn.
     */
    fun showLanguageDialog(defaultLanguage: String) {
        val context = mContext
        val languages = context.resources.getStringArray(R.array.app_languages)
        val languageList = ArrayList<Pair<String, String>>()

        var currentLanguageDisplayName = context.getString(R.string.lbl_system_lang)
        val localizedLanguageLocales = context.resources.getStringArray(R.array.localized_profiles_locales)
        val appLanguages = context.resources.getStringArray(R.array.app_languages).toList()

        var resolvedLanguageCode: String? = null
        // First pass: match the language part of entries shaped "xx_YY"; entries without an
        // underscore are skipped, and the language part must also appear in app_languages.
        for (raw in localizedLanguageLocales) {
            val parts = raw.split("_")
            if (parts.size > 1 && parts[0].equals(defaultLanguage, ignoreCase = true) &&
                appLanguages.contains(parts[0])
            ) {
                resolvedLanguageCode = parts[0]
                break
            }
        }
        if (resolvedLanguageCode == null) {
            // Second pass, only when the first found nothing: match the region part. With an entry
            // "pt_BR" and defaultLanguage "BR", the result is "pt" if app_languages contains "pt";
            // with no match it stays null.
            for (raw in localizedLanguageLocales) {
                val parts = raw.split("_")
                if (parts.size > 1 && parts[1].equals(defaultLanguage, ignoreCase = true) &&
                    appLanguages.contains(parts[0])
                ) {
                    resolvedLanguageCode = parts[0]
                    break
                }
            }
        }

        var hasRegionalVariant = false
        val currentLocaleCode = ContextInitializer.currentLanguage(context)

        // Every app language gets a label, but English and the language equal to
        // resolvedLanguageCode (ignoring case) stay out of languageList, because both are inserted
        // at fixed places further down.
        for (language in languages) {
            val locale = parseLocale(language)
            val name = formatLocaleName(locale)
            val capitalized = locale.getDisplayName(locale).capitalized()

            // The label of the language now in use is kept for preselection; with no match it
            // stays the system label.
            if (language.equals(currentLocaleCode, ignoreCase = true)) {
                currentLanguageDisplayName = name
            }
            // English is never added here; the flag is set only when English is also the resolved
            // language, and English is inserted below either way.
            if (language.equals("en", ignoreCase = true)) {
                if (language.equals(resolvedLanguageCode, ignoreCase = true)) {
                    hasRegionalVariant = true
                }
            } else {
                if (language.equals(resolvedLanguageCode, ignoreCase = true)) {
                    hasRegionalVariant = true
                } else {
                    languageList.add(Pair(capitalized, name))
                }
            }
        }

        if (languageList.size > 1) {
            // SnowTables orders the pairs; only the second element, the formatted label, is kept
            // afterwards.
            languageList.sortWith(SnowTables())
        }

        val languageNames = ArrayList(languageList.map { it.second })
        val englishDisplayName = formatLocaleName(parseLocale("en"))

        // Insertions at index 0 run in reverse, so the list starts with the system label, then
        // English, then the resolved language when it is not English and was found in
        // app_languages; a resolved "fr" gives system, English, the "fr" label, then the sorted
        // rest.
        if (!"en".equals(resolvedLanguageCode, ignoreCase = true) && hasRegionalVariant) {
            languageNames.add(0, formatLocaleName(parseLocale(resolvedLanguageCode!!)))
        }

        languageNames.add(0, englishDisplayName)
        languageNames.add(0, context.getString(R.string.lbl_system_lang).capitalized())

        // Labels are compared ignoring case, so the capitalized system row still matches the plain
        // system label; no match falls back to row 0.
        var selectedIndex = languageNames.indexOfFirst {
            it.equals(currentLanguageDisplayName, ignoreCase = true)
        }
        if (selectedIndex < 0) {
            selectedIndex = 0
        }

        // The callback gets the final labels and the resolution results, with hasRegionalVariant
        // boxed in a Ref.BooleanRef.
        val applyCallback = LanguageSelectionCallback(
            selectedIndex, this, languageNames, englishDisplayName,
            kotlin.jvm.internal.Ref.BooleanRef().also { it.element = hasRegionalVariant }, resolvedLanguageCode, languages
        )

        // Any failure while building or showing the dialog is only printed.
        try {
            dismissDialog()
            val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.layout_dialog_check_box, null, false)
            val recycler = dialogView.findViewById(R.id.recycler_view) as RecyclerView
            recycler.adapter = LanguageAdapter(languageNames, selectedIndex, listener)
            recycler.post(RecyclerPostTask(0, context, recycler))

            val currentScreenName = (context as? MainActivity)?.currentScreenName
            val builder = BaseMaterialDialogBuilder(context, currentScreenName, "ChangeLanguage")
            // Back presses and outside touches do not close the dialog.
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            builder.customView(dialogView, false)

            DialogListenerRegistry.register(builder, DialogShowAction(this, 1))

            dialog = builder.build()
            // Color 0 is fully transparent, so only the custom view's own background shows.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog?.show()

            dialogView.findViewById<View>(R.id.tv_apply).setOnClickListener(
                ApplyClickListener(this, applyCallback, recycler))
            dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener(
                MultiActionClickListener(this, 2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** From the drawer: the user's stored country (from SIM or IP, "US" when unknown) puts its language near the top. */
    fun showLanguageDialog(host: Class<*>) {
        showLanguageDialog(FirebasePrefs.getFirebasePrefs(mContext).getString("country", null)?.ifEmpty { null } ?: "US")
    }

    fun dismiss() = dismissDialog()

    /** Back from the system settings screen: the picker shows no permission state, so nothing changes. */
    fun onHandlePermissionView(activity: android.app.Activity) = Unit

    /**
     * Does nothing when no dialog was built or it is already closed.
     */
    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    fun applyLanguageChange() {
        listener?.let {
            val screen = it.presenter
            val pref = screen.mPreferencesHelper
            // The widget service gets command 4 with the screen name only when the ongoing
            // notification is off and the service is already running.
            if (!pref.isOngoingNotificationEnable && CollectionUtils.isServiceRunning(screen.appContext, WidgetsControllerService::class.java)) {
                WidgetsControllerService.sendCommand(4, screen.getScreenName(), true)
            }
            it.onLanguageChanged()
        }
        // Posted even when listener is null.
        EventBus.getDefault().post(EventMessage(EventType.LANGUAGE_CHANGED, null))

        val builder = BaseMaterialDialogBuilder(mContext, "language", "")
        builder.content(R.string.message_restart_app)
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        val mAlertDialog = builder.show()

        handler = Handler(Looper.getMainLooper())
        // After 3000 ms on the main thread, the task receives this picker and the message dialog.
        handler!!.postDelayed(AdViewWrapper(0, this, mAlertDialog), 3000)
    }

    companion object {
        /** Parses a language code, with an optional region after "-", into a Locale. */
        @JvmStatic
        fun parseLocale(language: String): Locale {
            // "pt-BR" gives Locale("pt", "BR") and "fr" gives Locale("fr"); anything after a
            // second "-" is ignored.
            val parts = language.split("-")
            return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        }

        /** Formats a locale as its own name followed by its English name in parentheses, wrapped for bidi display. */
        @JvmStatic
        fun formatLocaleName(locale: Locale): String {
            val originalName = locale.getDisplayName(locale).capitalized()
            val englishName = locale.getDisplayName(Locale.ENGLISH).capitalized()
            // English shows only its own name. When the English name already has a parenthesized
            // region, only the language name in its own tongue goes in front; otherwise both full
            // names are used, so "fr" becomes "Français (French)".
            val formatted = when {
                locale.language == "en" -> originalName
                englishName.contains("(") && englishName.contains(")") ->
                    locale.getDisplayLanguage(locale).capitalized() + " ($englishName)"
                else -> "$originalName ($englishName)"
            }
            // The wrap keeps right-to-left names from reordering the text around them.
            return BidiFormatter.getInstance().unicodeWrap(formatted)
        }

        /** Upper-cases the first letter and each letter after one of " '-/", lower-cases the rest. */
        @JvmStatic
        fun String.capitalized(): String {
            val stringBuilder = StringBuilder()
            var capitalizeNext = true
            val delimiters = " '-/"
            this.forEach { c ->
                val cc = if (capitalizeNext) c.uppercaseChar() else c.lowercaseChar()
                stringBuilder.append(cc)
                // Only a delimiter raises the next letter, so "new york" becomes "New York" and
                // "USA" becomes "Usa".
                capitalizeNext = delimiters.indexOf(cc) >= 0
            }
            return stringBuilder.toString()
        }
    }
}
