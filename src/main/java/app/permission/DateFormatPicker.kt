/*
 * Offers the patterns in DateFormatPatterns.PATTERNS as a list dialog. Each raw pattern is the
 * selectable item and is shown as the current time formatted with it.
 */
package app.permission

import com.obralix.weather.R

import androidx.fragment.app.FragmentActivity
import app.format.DateFormatPatterns
import app.utils.CollectionUtils

class DateFormatPicker(
  activity: FragmentActivity,
  screenName1: String
) : ListSelectionDialog<String>(activity, screenName1) {
  val dayNames: Array<String> = DateFormatPatterns.PATTERNS
  /**
   * Filled once at construction, so the samples show the creation time. It relies on dayNames
   * being declared above.
   */
  val formattedDates: ArrayList<String> = getList()

  override val items: List<String>
    get() = dayNames.asList()
  override val stringItems: List<String>
    get() = formattedDates
  override val titleRes: Int
    get() = R.string.settings_style_date_format_title
  override val popupName: String
    get() = "dateFormat"

  private fun getList(): ArrayList<String> {
    val list = ArrayList<String>()
    repeat(dayNames.size) { index ->
      list.add(dayNames[index]
        .let {
          CollectionUtils.getDateTime(
            System.currentTimeMillis(),
            it
          )
        })
    }
    return list
  }
}
