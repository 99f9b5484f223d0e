/*
 * A Runnable whose action is chosen by type, with the meaning of param1 and param2 depending on
 * that type; a mismatched argument makes the cast throw. Type 0 restarts MainActivity with a
 * language-changed extra and then dismisses a dialog. Any other type resets a text view to the
 * GPS-waiting title.
 */
package app.language

import ads.AdsManager2
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.removeEllipsisAndDots
import logging.AppLogger
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView

class LanguageChangeTask(private val type: Int, private val param1: Any?, private val param2: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val helper = param1 as LanguagePicker
                try {
                    AdsManager2.getInstance().skipNext = true
                    val restartIntent = Intent(helper.context, MainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task with
                    // the existing activities finished, so the whole UI is recreated.
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    restartIntent.putExtra("EXTRA_LANGUAGE_CHANGED", true)
                    helper.context.startActivity(restartIntent)
                } catch (e: Exception) {
                    AppLogger.d(e)
                    // If the restart throws, the dialog is deliberately left open.
                    return
                }

                val dialog = param2 as AlertDialog2
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            else -> {
                // The title is passed through removeEllipsisAndDots before it is shown.
                val updatedTitle = removeEllipsisAndDots((param2 as MainActivity).getText(R.string.waiting_using_the_gps_positioning_system_title))
                (param1 as TextAndAnimationView).setText(updatedTitle)
            }
        }
    }
}
