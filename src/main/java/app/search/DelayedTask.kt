/*
 * A Runnable whose work is chosen by kind. Kind 0 focuses the search field and shows the keyboard.
 * Kind 1 notifies Room observers for the given table names. Any other value sets a text on an
 * animated view and, while the activity is still loading, schedules a follow-up task.
 */
package app.search

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.room.InvalidationTracker
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView
import app.ui.binding.SearchBinding
import app.extensions.removeEllipsisAndDots
import app.language.LanguageChangeTask

class DelayedTask(val kind: Int, val form: Any?, val subject: Any?) : Runnable {
    override fun run(): Unit = when (kind) {
        0 -> run {
            val searchFragment = form as SearchFragment
            // Returns before casting subject when the fragment has no context or is hidden.
            if (searchFragment.context == null || searchFragment.isHidden) return@run
            val searchBinding = subject as SearchBinding
            // The field gets focus before the keyboard request, so the input method knows which
            // view to attach to.
            searchBinding.editText.requestFocus()
            val mgr = searchFragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.showSoftInput(searchBinding.editText, InputMethodManager.SHOW_IMPLICIT)
        }
        1 -> run {
            // form is Room's MultiInstanceInvalidationClient, a class internal to Room: its tracker is read by name
            val mInvalidationTracker = form!!.javaClass.getMethod("getInvalidationTracker").invoke(form) as InvalidationTracker
            // The spread operator passes the array as the varargs list of table names.
            val tablesNames = subject as Array<String>
            mInvalidationTracker.notifyObserversByTableNames(*tablesNames)
        }
        else -> run {
            val context = subject as MainActivity
            val updateString = context.getText(2131821070)
            // The resource text goes through removeEllipsisAndDots before it is shown.
            val text = removeEllipsisAndDots(updateString)
            val textAndAnimationView = form as TextAndAnimationView
            textAndAnimationView.setText(text)
            // Only while isLoading is true, it posts a LanguageChangeTask of kind 1 on the
            // activity's handler, to run 3000 ms later.
            if (context.isLoading) context.handler.postDelayed(LanguageChangeTask(1, textAndAnimationView,
                context), 3000)
        }
    }
}
