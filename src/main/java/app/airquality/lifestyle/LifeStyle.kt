package app.airquality.lifestyle

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obralix.weather.R

/**
 * The groups of people the air-quality screen gives advice for, in the order of the fields of
 * HealthRecommendations (the screen picks the advice by ordinal). Groups without an icon of their
 * own show the general one.
 */
enum class LifeStyle(@StringRes val title: Int, @DrawableRes val icon: Int, @DrawableRes val selectedIcon: Int) {
    GENERAL_POPULATION(R.string.lifestyle_general_population, R.drawable.ic_disease_general, R.drawable.ic_disease_general),
    CHILDREN(R.string.lifestyle_children, R.drawable.ic_disease_general, R.drawable.ic_disease_general),
    ELDERLY(R.string.lifestyle_elderly, R.drawable.ic_disease_general, R.drawable.ic_disease_general),
    PREGNANT_WOMEN(R.string.lifestyle_pregnant_women, R.drawable.ic_disease_general, R.drawable.ic_disease_general),
    LUNG_DISEASES(R.string.lifestyle_lung_diseases, R.drawable.ic_disease_respiratory, R.drawable.ic_disease_respiratory),
    ACTIVE(R.string.lifestyle_active, R.drawable.ic_disease_active, R.drawable.ic_disease_active),
    HEART_DISEASES(R.string.lifestyle_heart_diseases, R.drawable.ic_disease_heart, R.drawable.ic_disease_heart)
}
