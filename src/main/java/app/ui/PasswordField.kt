package app.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/**
 * A password input with a show/hide toggle (ToggleClickListener case 1 switches the masking of
 * [input]); the toggle shows as selected while the text is readable.
 */
class PasswordField(@JvmField val input: EditText?, private val toggle: View) {
    fun updateIcon() {
        toggle.isSelected = input != null && input.transformationMethod !is PasswordTransformationMethod
    }
}
