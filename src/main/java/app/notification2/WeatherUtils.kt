/*
 * Gathers static helpers for the weather screens and notifications. Address lookups go through the
 * NorteRioManager DAO in a fallback chain: getAddressOrDefault tries the given id, then the home
 * address, then getAddressExcluding, and getAddressesById reuses that chain for a single id.
 * createMainIntent builds the MainActivity launch intent, and getNotificationPendingFlags supplies
 * PendingIntent flags. The remaining helpers produce colours, time patterns, unit labels, digits,
 * rounded bitmaps and a confirm dialog.
 */
package app.notification2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import app.di.AppServices
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.listeners.DeferredRunnable
import app.permission.DailyNotificationExplainDialog
import app.norterio.NorteRioManager
import com.obralix.weather.R
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.AddressDao

object WeatherUtils {
    /** Logs the click of a today-page section control. */
    fun reportAnalyticEvent(page: weatherpage.AndroidPageEnum, section: weatherpage.EffectCategory, control: weatherpage.AdTrigger) =
        app.extensions.trackClickEvent(weatherpage.SectionClickEvent(page, section, control))


    @JvmField
    var lastAddressId = 0L

    /** elapsedRealtime of the last accepted click of the screens that share this 300 ms guard. */
    @JvmField
    var lastClickTime = 0L

    /**
     * One process-wide dialog slot, null until a caller assigns it; as a static field it outlives
     * the screen that created the dialog.
     */
    @JvmField
    @SuppressLint("StaticFieldLeak")
    var sharedInstance: AlertDialog2? = null

    /**
     * Crops the width×height region at (left, top) and rounds it by corner; returns null for a
     * zero-sized source, while createBitmap throws IllegalArgumentException when the region passes
     * the edge, e.g. left 50 plus width 200 on a 220 px bitmap.
     */
    @JvmStatic
    fun roundCorners(bitmap: Bitmap, width: Int, height: Int, corner: Float, left: Int, top: Int): Bitmap? {
        if (bitmap.width != 0 && bitmap.height != 0) {
            val source = Bitmap.createBitmap(bitmap, left, top, width, height)
            val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val paint = Paint()
            paint.isAntiAlias = true
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val rect = Rect(0, 0, width, height)

            // The rounded rectangle is drawn first as a mask: with SRC_IN the source pixels
            // survive only where that shape has pixels, so the corners outside it stay
            // transparent.
            canvas.drawRoundRect(rectF, corner, corner, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(source, rect, rect, paint)
            return output
        } else {
            return null
        }
    }

    /**
     * Returns oldAddressId's address when it exists and is active, else the home address, else the
     * first stored address; -1 means no id. E.g. id 7 inactive with home id 3 stored gives address
     * 3. The home address is not checked for isActive.
     */
    @JvmStatic
    fun getAddressOrDefault(context: Context, oldAddressId: Long): Address? {
        val preferencesHelper = AppServices.instance.getPreferencesHelper(context)

        val sharedInstance = NorteRioManager.getInstance()
        val addressDao = sharedInstance.getDao(context)

        var address : Address?  = if (oldAddressId != -1L) {
            addressDao?.getAddressById(oldAddressId)
        } else {
            null
        }

        if (address?.isActive == false) {
            address = null
        }

        val homeAddressId = preferencesHelper.homeAddressId

        if (address == null && homeAddressId != -1L) {
            address = addressDao?.getAddressById(homeAddressId)
        }

        return address ?: getAddressExcluding(context, null)
    }

    /**
     * Returns the first address from getAddresses(false) whose id differs from excludeId, or null
     * when none is left; a null DAO counts as an empty list.
     */
    @JvmStatic
    fun getAddressExcluding(context: Context, excludeId: Long?): Address? {
        val sharedInstance = NorteRioManager.getInstance()
        val addressDao = sharedInstance.getDao(context)
        val addresses = addressDao?.getAddresses(false) ?: ArrayList()

        val filterArray = addresses.filter {
            it.id != excludeId
        }

        return if (filterArray.isNotEmpty()) {
            filterArray.first()
        } else {
            null
        }
    }

    /**
     * The id goes into extras only when positive but always into the action, so intents for
     * different addresses differ under Intent.filterEquals and their PendingIntents do not replace
     * each other; e.g. id 12 gives address_12, the default gives address_-1 with no extra.
     */
    @JvmStatic
    fun createMainIntent(
        context: Context, addressId: Long = -1L, openFrom: String?, flags: Int = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    ): Intent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = flags
        if (addressId > 0) {
            intent.putExtra("address_id", addressId)
        }
        intent.action = "address_" + addressId
        if (openFrom != null) {
            intent.putExtra("extra_open_from", openFrom)
        }
        return intent
    }

    /**
     * [createMainIntent] for callers that pass every argument and mark in defaultMask the ones
     * left at their default: bit 1 (2) the address id, bit 3 (8) the flags; 10 keeps both.
     */
    @JvmStatic
    fun createMainIntentDefault(context: Context, addressId: Long = -1L, openFrom: String? = null, flags: Int? = null, defaultMask: Int = 0): Intent {
        val id = if (defaultMask and 2 != 0) -1L else addressId
        // A null flags value also falls back to the default flags even when bit 3 is clear; e.g.
        // mask 2 with flags given keeps those flags but resets the id to -1.
        return if (flags == null || defaultMask and 8 != 0) createMainIntent(context, id, openFrom) else createMainIntent(context, id, openFrom, flags)
    }

    /**
     * With exactly one id the fallback chain runs, so the result may be the home or first address,
     * or null; otherwise the query returns active non-ad addresses in ids, by ascending priority.
     * A missing session or any exception gives an empty list.
     */
    @JvmStatic
    fun getAddressesById(context : Context, ids: List<Long>?) : List<Address>? {
        val sharedInstance = NorteRioManager.getInstance().dao

        val size = ids?.size ?: 0

        return if (size == 1) {
            getAddressOrDefault(context, ids?.first() ?: -1L)?.let {
                listOf(it)
            }
        } else {
            val daoSession = sharedInstance.daoSession ?: return ArrayList()
            try {
                val addressDao = daoSession.addressDao
                // detachAll drops the DAO's cached entities so the list is built from freshly
                // loaded rows.
                addressDao.detachAll()

                val queryBuilder = addressDao.queryBuilder()
                queryBuilder.where(
                    AddressDao.Properties.IsAds.eq(false),
                    AddressDao.Properties.IsActive.eq(true),
                    AddressDao.Properties.Id.`in`(ids)
                )
                queryBuilder.orderAsc(AddressDao.Properties.Priority)

                ArrayList(queryBuilder.build().list())
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
        }
    }

    @JvmStatic
    fun getNotificationPendingFlags(): Int {
        var pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT
        // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is added there;
        // earlier versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = pendingFlags or PendingIntent.FLAG_MUTABLE
        }
        return pendingFlags
    }

    /**
     * Resolves textColorSecondary through the theme, reads the colour from the resolved data, and
     * yields white both as the default (-0x1 is the same int as Color.WHITE) and on any exception.
     */
    @JvmStatic
    @ColorInt
    fun getSecondaryTextColor(activity: Activity): Int {
        try {
            val textColorSecondary = TypedValue()
            val theme = activity.theme
            theme.resolveAttribute(
                android.R.attr.textColorSecondary, textColorSecondary, true
            )
            val typedArray = activity.obtainStyledAttributes(
                textColorSecondary.data, intArrayOf(android.R.attr.textColorSecondary)
            )// Get the color value
            val textColorSecondaryInt = typedArray.getColor(0, -0x1)
            // The TypedArray is recycled only after the colour is read, since it must not be read
            // once recycled.
            typedArray.recycle()
            return textColorSecondaryInt
        } catch (e: Exception) {
            return Color.WHITE
        }
    }

    /** The theme's textColorPrimary, read as getSecondaryTextColor reads the secondary one. */
    @JvmStatic
    @ColorInt
    fun getPrimaryColor(activity: Activity): Int = try {
        val value = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)
        val typedArray = activity.obtainStyledAttributes(value.data, intArrayOf(android.R.attr.textColorPrimary))
        typedArray.getColor(0, Color.WHITE).also { typedArray.recycle() }
    } catch (e: Exception) {
        Color.WHITE
    }

    @JvmStatic
    fun getTimeFormat(context: Context): String {
        val preferencesHelper = AppServices.instance.getPreferencesHelper(context)
        // true selects the 24-hour pattern, e.g. 14:05, and false the 12-hour one with a marker,
        // e.g. 02:05 PM.
        return (if (preferencesHelper.isTimeFormat)
            "HH:mm"
        else
            "hh:mm a")
    }

    @JvmStatic
    fun getPressureUnitLabel(context : Context, unit: Pressure) : String {
        // Units are matched by their toString text; any unit outside these four gives an empty
        // label.
        val unitName = unit.toString()
        return if (unitName == Pressure.mmHg.toString())
            context.getString(R.string.unit_mmHg)
        else if (unitName == Pressure.inHg.toString())
            context.getString(R.string.unit_inHg)
        else if (unitName == Pressure.hPa.toString())
            context.getString(R.string.unit_hPa)
        else if (unitName == Pressure.mBar.toString())
            context.getString(R.string.unit_mbar)
        else
            ""
    }

    @JvmStatic
    fun getWindSpeedUnitLabel(context : Context, unit: WindSpeed) : String {
        // Same matching as the pressure labels across five wind-speed units, with an empty string
        // for any other.
        val unitName = unit.toString()
        return if (unitName == WindSpeed.Kmh.toString())
            context.getString(R.string.unit_kmh)
        else if (unitName == WindSpeed.Mph.toString())
            context.getString(R.string.unit_mph)
        else if (unitName == WindSpeed.Ms.toString())
            context.getString(R.string.unit_ms)
        else if (unitName == WindSpeed.Knot.toString())
            context.getString(R.string.unit_kt)
        else if (unitName == WindSpeed.Fts.toString())
            context.getString(R.string.unit_fts)
        else
            ""
    }

    /** Today's date in the date format the user chose. */
    fun getInfoText(context: Context): String = app.utils.CollectionUtils.getDateTime(
        System.currentTimeMillis(), AppServices.getInstance().getPreferencesHelper(context).dateFormat)

    /** The wind speed in the chosen unit, with its label. */
    fun getWindSpeedText(context: Context, mph: Double): String = WeatherFormatter.formatWindSpeed(context, mph)

    /** The compass direction of the bearing, e.g. "NE". */
    fun getWindDirectionText(context: Context?, bearing: Double): String = WeatherFormatter.getCompassDirection(context, bearing)

    /**
     * Every Unicode digit becomes its ASCII value through getNumericValue and the two listed
     * separators become a period, so Arabic-Indic digits come out as plain 0-9; other characters
     * pass through unchanged.
     */
    @JvmStatic
    fun normalizeNumber(input: String): String {
        val sb = StringBuilder()
        for (item in input) {
            when {
                item.isDigit() -> sb.append(Character.getNumericValue(item))
                item == '\u066b' -> sb.append("\u002E")
                item == '\u060c' -> sb.append("\u002E")
                else -> sb.append(item)
            }
        }
        return sb.toString()
    }

    /**
     * Builds a DailyNotificationExplainDialog for the screen and address, and returns what its
     * newInstance gives for the shared title and message with a kind 1 DeferredRunnable as the
     * positive action.
     */
    @JvmStatic
    fun showConfirmDialog(activity: FragmentActivity, screenName: String, addressId: Long) : Dialog? {
        val builder = DailyNotificationExplainDialog(activity, screenName, addressId, null)
        val title = activity.getString(R.string.dialog_message_title)
        val message = activity.getString(R.string.dialog_message_content)
        val onPositiveCallback = DeferredRunnable(null, 1)

        return builder.newInstance(
            title, message, onPositiveCallback
        )
    }
}
