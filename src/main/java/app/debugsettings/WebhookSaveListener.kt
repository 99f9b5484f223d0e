/*
 * Saves webhook credentials from three text fields and switches debug logging to the webhook. Only
 * when all three trimmed values are non-empty does it store them, initialise WebhookApi and set
 * "test_log_mode" to "WEBHOOK". It then stores the values a second time, shows them in
 * tvWebhookInfo and confirms with a toast. If any value is empty, it shows only an error toast and
 * changes nothing.
 */
package app.debugsettings

import android.content.Context
import android.widget.EditText
import androidx.core.content.edit
import app.state.AppState
import app.util3.getFirebasePrefs
import app.utils.CollectionUtils
import com.gartevia.webhook.WebhookApi
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class WebhookSaveListener(
    private val groupInput: EditText,
    private val userInput: EditText,
    private val passwordInput: EditText,
    private val settingsFragment: SettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(
        dialog: MaterialDialog,
        which: DialogAction
    ) {
        val groupName = groupInput.text.toString().trim()
        val userName = userInput.text.toString().trim()
        val password = passwordInput.text.toString().trim()

        // Whitespace-only input counts as empty after trimming, so "  " fails the check.
        if (groupName.isNotEmpty() && userName.isNotEmpty() && password.isNotEmpty()) {
            // requireContext throws IllegalStateException if the fragment is not attached. Each
            // key is written in its own edit block, one apply per key.
            settingsFragment.requireContext().getFirebasePrefs()
                .edit {
                    putString("webhook_group_name", groupName)
                }
            settingsFragment.requireContext().getFirebasePrefs()
                .edit {
                    putString("webhook_user_name", userName)
                }
            settingsFragment.requireContext().getFirebasePrefs()
                .edit {
                    putString("webhook_password", password)
                }

            // Apply webhook configuration
            val context = settingsFragment.getAppContext()
            WebhookApi.initialize(groupName, userName, password)

            // Also apply test log mode to webhook
            val logManager = AppState.current
            // AppState.current is nullable, and its result is used only when it is an Application.
            // In any other case test_log_mode is not written, while the rest still runs.
            if (logManager != null) {
                val application = logManager.invoke() as? android.app.Application
                if (application != null) {
                    application.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
                        .edit {
                            putString("test_log_mode", "WEBHOOK")
                        }
                }
            }
            // The same three keys are written again, this time through the context from
            // getAppContext instead of requireContext.
            context.getFirebasePrefs()
                .edit {
                    putString("webhook_group_name", groupName)
                }
            context.getFirebasePrefs()
                .edit {
                    putString("webhook_user_name", userName)
                }
            context.getFirebasePrefs()
                .edit {
                    putString("webhook_password", password)
                }

            // Update UI to show current values
            settingsFragment.binding.tvWebhookInfo.text = "GroupName: $groupName\nUserName: $userName\nPassword: $password"

            CollectionUtils.showToast(settingsFragment.context, "Thiết lập đã được áp dụng!")
        } else {
            CollectionUtils.showToast(settingsFragment.context, "Vui lòng nhập đầy đủ thông tin!")
        }
    }
}
