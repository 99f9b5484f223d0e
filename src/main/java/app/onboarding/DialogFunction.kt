/*
 * Three callbacks chosen by kind. Kind 0 finishes a DialogHost. Kind 1 reverts the bad-weather
 * warning switch after showing a cancellation toast. Any other kind returns a cloudy background as
 * a Bitmap from a Context target.
 */
package app.onboarding

import android.content.Context
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.utils.CollectionUtils
import app.weather.warningsettings.NotificationBadWeatherWarningFragment
import com.obralix.weather.R

class DialogFunction(
    val target: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as DialogHost).finish()
                Unit
            }
            1 -> {
                val fragment = target as NotificationBadWeatherWarningFragment
                // The last argument is passed through to CollectionUtils.showToast unchanged.
                CollectionUtils.showToast(fragment.requireContext(), R.string.msg_cancelled_ads_removal_requirements, 1)
                // Turning the switch back off makes the UI match the cancelled enable.
                fragment.mBinding.switchWarning.setChecked(false)
                Unit
            }
            else -> {
                val drawable = ContextCompat.getDrawable(target as Context, R.drawable.bg_cloudy)
                (drawable as VectorDrawable).toBitmap()
            }
        }
    }
}
